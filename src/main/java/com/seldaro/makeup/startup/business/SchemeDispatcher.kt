/*
 * Routes an incoming URI to the right screen. dispatch sends file and content URIs to
 * handleIntentAction, which chooses a path from the launching intent's action. Image-editing
 * actions go to startSeniorMakeupFromOtherApp, which decodes the image off the main thread, stores
 * it in BitmapHolder and opens the senior makeup screen. Other URIs go to PushProtocol if they
 * match a known scheme; otherwise MainActivity opens. The launching activity is finished once the
 * next screen starts, except when a result must be returned to the caller.
 */
package com.seldaro.makeup.startup.business

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import com.seldaro.library.analytics.AnalyticsAgent
import com.seldaro.library.util.Debug.Debug
import com.seldaro.library.util.bitmap.BitmapUtil
import com.selfiecameraforgirl.magicmakeupforbeauty21.R
import com.evririo.main.MainActivity
import com.seldaro.makeup.push.PushProtocol
import com.seldaro.makeupcore.modular.extra.BeautyMakeupExtra
import com.seldaro.makeupcore.modular.model.ClassFilter
import com.seldaro.makeupcore.modular.prefs.BitmapHolder
import com.seldaro.makeupcore.modular.router.SeniorMakeupModuleRouter
import com.seldaro.makeupcore.protocol.UrlSchemes
import com.seldaro.makeupcore.util.ActivityTransitions
import com.seldaro.makeupcore.util.QualityUtil
import com.seldaro.makeupcore.widget.toast.ToastHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

object SchemeDispatcher {

    private val TAG = "Debug_" + SchemeDispatcher::class.java.simpleName

    @JvmStatic
    fun dispatch(activity: Activity, uri: Uri) {

        Debug.info(
            TAG, "dispatch() called with: activity = [" + activity + "], uri = [" + uri + "]"
        )

        val uriString = uri.toString()

        // File and content URIs are checked before any scheme matching, so a shared image is never
        // handled as a push link.
        if (URLUtil.isFileUrl(uriString) || URLUtil.isContentUrl(uriString)) {
            handleIntentAction(activity, uri)
            return
        }

        when {
            UrlSchemes.isMakeupFb(uriString) -> {
                // The fb-style URI is rebuilt from its host alone and then processed by
                // PushProtocol, so the original path and query are not carried over.
                val fbUri = PushProtocol.withHost(uri.host)
                PushProtocol.process(activity, Uri.parse(fbUri))
            }

            PushProtocol.isMakeupScheme(uriString) -> {
                PushProtocol.process(activity, uri)

            }

            else -> {
                // Unrecognised URIs fall back to the main screen, and the dispatching activity is
                // closed.
                activity.startActivity(Intent(activity, MainActivity::class.java))
                finishActivity(activity)
            }
        }

    }

    private fun finishActivity(activity: Activity) {
        activity.finish()
    }

    private fun startSeniorMakeupFromOtherApp(activity: Activity, imageUri: Uri,
        needResult: Boolean = false, savePath: String? = null) {

        Debug.debug(TAG, "startSeniorMakeupFromOtherApp() called with: activity = [$activity], imageUri = [$imageUri], needResult = [$needResult], savePath = [$savePath]")

        // Decoding runs on the IO dispatcher, and the UI steps after it resume on Main.
        CoroutineScope(Dispatchers.Main).launch {
            val bitmap = withContext(Dispatchers.IO) {

                // The same maximum is passed for both dimensions, so the decoded bitmap is bounded
                // by a square of that side.
                val maxWidth = QualityUtil.getPictureSaveMaxWidth()
                BitmapUtil.decodeUri(activity, imageUri, maxWidth, maxWidth)
            }

            // If the decode fails or the bitmap is unusable, a toast is shown and the activity
            // closes without starting makeup.
            if (!BitmapUtil.isUsable(bitmap)) {
                ToastHelper.showRes(R.string.makeup_picture_not_found)
                finishActivity(activity)
                return@launch
            }

            //确保有只有一张对应的图片来进行美妆
            BitmapHolder.reset()

            val pictureSession = BitmapHolder.getInstance()
            pictureSession.setBitmap(bitmap)

            val classFilter = ClassFilter()
            // A new ClassFilter is posted on the default EventBus before the makeup screen is
            // started.
            EventBus.getDefault().post(classFilter)

            val beautyExtra = BeautyMakeupExtra()
            beautyExtra.mFromAlbum = true
            beautyExtra.mFromOtherAppExtra.mFromOtherApp = true
            beautyExtra.mFromOtherAppExtra.mFromOtherAppNeedResult = needResult
            beautyExtra.mFromOtherAppExtra.mPicSavePath = savePath
            // request code 8 only when the calling app expects a result
            val requestCode = if (needResult) 8 else -1

            SeniorMakeupModuleRouter.startSeniorMakeup(activity, beautyExtra, requestCode)
            ActivityTransitions.enterFade(activity)
            // When a result is expected, the activity stays open to receive it for the request
            // code above; otherwise it closes after the fade transition.
            if (!needResult) {
                finishActivity(activity)
            }

        }
    }

    private fun handleIntentAction(activity: Activity, uri: Uri) {
        val intent = activity.intent
        // If the intent has no action, the activity closes and nothing starts.
        val action: String = intent.action ?: run {
            finishActivity(activity)
            return
        }

        when (action) {
            // Standard share and edit intents open makeup with no result expected and no save
            // path.
            Intent.ACTION_SEND, Intent.ACTION_EDIT -> startSeniorMakeupFromOtherApp(activity, uri)

            "com.seldaro.makeup.intent.action.MAKEUPBEAUTY", "com.seldaro.makeup.intent.action.ONEKEYMAKEUPBEAUTY" -> {
                val map = HashMap<String, String>(1)

                // The logged value records which of the two custom actions launched the app, under
                // one fixed key.
                val string = if (action == "com.seldaro.makeup.intent.action.MAKEUPBEAUTY") {
                    "自拍分享页"
                } else "高级美颜分享页"

                map["美颜相机调起美妆相机"] = string
                AnalyticsAgent.logEvent("dsfapp_pz", map)

                startSeniorMakeupFromOtherApp(activity, uri)
            }
            "com.seldaro.makeup.intent.action.MEIOS_EDIT" -> {
                // Only this action expects a result; the save path comes from the
                // ThirdPlatformSavePath extra and may be null.
                val thirdPlatformSavePath = intent.getStringExtra("ThirdPlatformSavePath")
                startSeniorMakeupFromOtherApp(activity, uri, true, thirdPlatformSavePath)
            }
            else -> {
                // Any other action closes the activity without opening another screen.
                finishActivity(activity)
            }
        }
    }
}
