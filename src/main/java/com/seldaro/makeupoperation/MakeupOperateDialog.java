package com.seldaro.makeupoperation;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.seldaro.library.analytics.AnalyticsAgent;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.library.util.net.NetworkUtil;
import com.seldaro.makeupcore.modular.router.AppModuleRouter;
import com.seldaro.makeupcore.widget.CommonCloseLinerLayout;
import com.seldaro.webview.core.CommonWebChromeClient;
import com.seldaro.webview.core.CommonWebView;
import com.seldaro.webview.core.CommonWebViewClient;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StringHelper;

/**
 * 运营广告对话框
 */
public class MakeupOperateDialog extends Dialog {

    /**
     * Lets the caller see link taps and explicit closes. onUrlOpen fires for every intercepted URL
     * before any routing, while onClose fires only from the close control, not on back press or a
     * programmatic dismiss.
     */
    public interface Callback {
        void onUrlOpen(String url);
        void onClose();
    }

    private static final String TAG = StringHelper.appendClassName(MakeupOperateDialog.class, StringHelper.newBuilder("Debug_"));

    private ProgressBar progressBar;
    private CommonWebView webView;

    /**
     * Target folder for files the page asks to download, set in the constructor to the download
     * folder under external storage and passed to AppModuleRouter.download.
     */
    private String downloadDir = null;

    private String fromTag;

    /**
     * Holds the chosen entry's a value for operate-type dialogs and -1 otherwise; the click
     * analytics event is logged only when it is above zero.
     */
    private int dataId;

    /**
     * Optional bundle copied into the ACTION_VIEW intent for non-web links; OperateDialogManager
     * puts the source tag here under EXTRA_OPERATE_DIALOG_FROM.
     */
    private Bundle extras;

    /**
     * One of the TYPE_ constants, assigned by create after construction; it decides which
     * recommend analytics events are logged.
     */
    private int type;

    private Callback listener;

    /**
     * Sends every download the page starts to downloadFile instead of letting the web view handle
     * it.
     */
    public class DownloadHandler implements DownloadListener {
        private DownloadHandler() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                long contentLength) {
            downloadFile(url);
        }
    }

    /**
     * Private, so instances come only from create, which guarantees a non-empty URL and sets the
     * type afterwards.
     */
    private MakeupOperateDialog(Context context, String url, int dataId, Callback listener, String tag) {
        super(context, R.style.MDDialog_Translucent);
        downloadDir = Environment.getExternalStorageDirectory() + "/download/";
        this.fromTag = tag;
        this.listener = listener;
        this.dataId = dataId;

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(LayoutRes.dialog_operate_ad, null);

        // Close-control and window setup are wrapped so that a failure there is only printed and
        // the web view is still set up.
        try {
            CommonCloseLinerLayout closeLinerLayout = (CommonCloseLinerLayout) layout.findViewById(
                    R.id.common_dialog_close_ll);
            closeLinerLayout.setCanFlingDownClose(false);
            // The callback is notified first, then cancel runs, which also fires the cancel
            // listener set in create.
            closeLinerLayout.setOnCloseListener(new CommonCloseLinerLayout.OnCloseListener() {
                @Override
                public void onClose() {
                    if (listener != null) {
                        listener.onClose();
                    }
                    cancel();
                }
            });
            Window window = getWindow();

            window.setWindowAnimations(R.style.MakeupDialogWindowAnim);
            WindowManager.LayoutParams wl = window.getAttributes();
            // Fixed size of 295 by 437 dp, converted to pixels for the current screen density.
            wl.width = DensityUtil.dpToPx(295.0F);
            wl.height = DensityUtil.dpToPx(437.0F);
            window.setAttributes(wl);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        progressBar = (ProgressBar)layout.findViewById(IdRes.dialog_operate_progressbar);
        webView = (CommonWebView)layout.findViewById(IdRes.dialog_operate_webview);
        webView.setWebViewClient(createWebViewClient(context));
        // Hides the bar at 100; any lower value, such as 40 when a new page starts after one
        // finished, makes it visible again and updates it.
        webView.setWebChromeClient(new CommonWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setDownloadListener(new DownloadHandler());
        webView.loadUrl(url);

        setContentView(layout);

        // This later call overrides the true set in the try block, so touches outside do not close
        // the dialog, while back press still cancels it because it stays cancelable.
        setCanceledOnTouchOutside(false);
    }

    public static boolean isMaterialUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("makeup://usematerial");
    }

    public static boolean isMakeupUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("makeup://usemakeup");
    }

    /**
     * Every link the page tries to open passes through here in a fixed order: analytics, then the
     * callback, then routing by source tag and scheme.
     */
    private CommonWebViewClient createWebViewClient(Context context) {
        return new CommonWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (dataId > 0) {
                    Map<String, String> params = new HashMap<>(1);
                    params.put("运营弹窗点击", dataId + "");
                    AnalyticsAgent.logEvent("operwindowclick", params);
                }

                // The recommend-confirm event uses the manager's current recommended entry and is
                // logged only for dialogs created with the recommended type.
                OperateData operateData = OperateDataManager.getInstance().getRecommendedData();
                if (getType() == MakeupOperateDialog.TYPE_RECOMMENDED) {
                    if (operateData != null) {
                        Map<String, String> params = new HashMap<>(1);
                        params.put("首页弹窗推荐确定", operateData.b + "");
                        AnalyticsAgent.logEvent("fprecommend_yes", params);
                    }
                }

                if (listener != null) {
                    listener.onUrlOpen(url);
                }

                if ("MakeupBeautySeniorActivity".equals(fromTag)) {
                    // 只响应特定操作
                    if (isMaterialUrl(url)) {
                        Uri uri = Uri.parse(url);
                        String partId = uri.getQueryParameter("partid");
                        String materialId = uri.getQueryParameter("id");
                        // Both partid and id are required. If either is missing, nothing is posted
                        // and the dialog stays open, but true is still returned so the web view
                        // does not load the link.
                        if (!TextUtils.isEmpty(partId) && !TextUtils.isEmpty(materialId)) {
                            EventBus.getDefault().post(new PartSelectEvent(partId, materialId));
                            dismiss();
                        }

                        return true;
                    } else if (isMakeupUrl(url)) {
                        Uri uri = Uri.parse(url);
                        String makeupCategoryId = uri.getQueryParameter("categoryid");
                        String makeupId = uri.getQueryParameter("makeupid");
                        // Unlike the material case, either categoryid or makeupid is enough, and
                        // the missing one is passed on as it is, possibly null.
                        if (!TextUtils.isEmpty(makeupCategoryId) || !TextUtils.isEmpty(makeupId)) {
                            EventBus.getDefault().post(
                                    new MakeupSelectEvent(makeupCategoryId, makeupId));
                            dismiss();
                        }
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

                // http, https and javascript links are left to the web view client's own handling;
                // any other scheme is handed to the system as a view intent.
                if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)
                        || URLUtil.isJavaScriptUrl(url)) {

                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    // If starting the activity throws, the exception is printed; the dialog is
                    // cancelled either way, and returning true stops the web view loading the URI.
                    try {
                        Intent it2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (extras != null) {
                            it2.putExtras(extras);
                        }
                        context.startActivity(it2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cancel();
                    return true;
                }
            }
        };
    }

    /**
     * TYPE_OPERATE is package-visible so OperateDialogManager can compare it with getType.
     */
    private static final int TYPE_NORMAL = 0; //普通
    private static final int TYPE_RECOMMENDED = 1; //首页推荐
    static final int TYPE_OPERATE = 2; //运营弹窗

    /**
     * create a MakeupOperateDialog object.
     */
    public static MakeupOperateDialog create(Context context, String fromTag, Callback listener) {
        // Returns null instead of a dialog when offline, when the tag is empty, when there is no
        // data, or when no entry yields a URL, so callers must check for null.
        if (!NetworkUtil.isNetworkAvailable(context)) return null;
        if (TextUtils.isEmpty(fromTag)) return null;

        OperateData recommendedData = OperateDataManager.getInstance().getRecommendedData();
        if (recommendedData == null && OperateDataManager.getInstance().getDataList() == null) {
            Debug.info(TAG, "null data");
            return null;
        }

        int type = TYPE_NORMAL;
        int dataId = -1;
        String url = "";

        Debug.info(TAG, "tag="+fromTag+",url="+url);

        // On the main screen an operate entry for the tag wins, and the recommended entry is used
        // only when none exists and it was not recorded before; other screens only ever get
        // operate entries.
        if ("MakeupMainActivity".equals(fromTag)) {
            OperateData operateData = OperateDataManager.getInstance().findOperatingData(context, fromTag);
            if (operateData != null) {
                Debug.info(TAG, "show mOperatingData");
                url = operateData.g;
                dataId = operateData.a;
                // Recorded at creation rather than at show time, so later lookups exclude this
                // entry even if the dialog is never shown.
                PopupRecordStore.recordShown(context, operateData);
                type = TYPE_OPERATE;
            } else if (recommendedData != null && !PopupRecordStore.isRecorded(context, recommendedData)) {
                Debug.info(TAG, "show mRecommendedData");
                url = recommendedData.g;
                // recordShown ignores entries whose a is zero or less, so such a recommended entry
                // is never recorded and can be offered again on later calls.
                PopupRecordStore.recordShown(context, recommendedData);
                type = TYPE_RECOMMENDED;
            }
        } else {
            OperateData operateData = OperateDataManager.getInstance().findOperatingData(context, fromTag);
            if (operateData != null) {
                url = operateData.g;
                dataId = operateData.a;
                PopupRecordStore.recordShown(context, operateData);
                type = TYPE_OPERATE;
            }
        }

        if (TextUtils.isEmpty(url)) {
            return null;
        }
        final MakeupOperateDialog dialog = new MakeupOperateDialog(context, url, dataId, listener, fromTag);
        // Cancelling by back press, by the close control or by opening a non-web link logs the
        // recommend-decline event for recommended dialogs.
        dialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                OperateData operateData = OperateDataManager.getInstance().getRecommendedData();
                if (dialog.getType() == MakeupOperateDialog.TYPE_RECOMMENDED) {
                    if (operateData != null) {
                        Map<String, String> params = new HashMap<>(1);
                        params.put("首页弹窗推荐取消", operateData.b + "");
                        AnalyticsAgent.logEvent("fprecommend_no", params);
                    }
                }
            }
        });
        // Set after construction; it is read only later, by the click and cancel callbacks and by
        // the caller.
        dialog.setType(type);
        return dialog;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }


    private void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Empty URLs are ignored, and the download is started with the application context rather than
     * the dialog's.
     */
    private void downloadFile(String downUrl) {
        if (!TextUtils.isEmpty(downUrl)) {
            AppModuleRouter.download(BaseApplication.getApplication()
                    .getApplicationContext(), downUrl, downloadDir, true);
        }
    }

    /**
     * Pause and resume let the owning activity pass its lifecycle to the web view; both do nothing
     * without a web view.
     */
    public void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void resumeWebView() {
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Destroys the web view after dismissing, so the dialog cannot be reused; cancel also ends
     * here.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (webView != null) {
            webView.destroy();
        }
    }
}
