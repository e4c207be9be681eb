/*
 * Sends a saved image to one specific external app, showing a recommendation dialog first when
 * that app is missing or on the first share. showShareDialog chooses between the dialog and a
 * direct share. When the app is absent, the dialog's button opens a landing page or starts a
 * download; otherwise it shares through runShareOnUiThread. Sharing checks that the app handles
 * the custom action, builds a URI for the file and starts an explicit activity. The singleton
 * keeps one dialog per activity and the latest file path.
 */
package com.seldaro.makeupsenior.saveshare.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.storage.FileUtils;
import com.seldaro.library.util.system.AppUtils;
import com.seldaro.makeupcore.modular.router.AppModuleRouter;
import com.seldaro.makeupcore.util.LandingPageUtils;
import com.seldaro.makeupcore.util.StoragePaths;
import com.seldaro.makeupcore.util.UpdateChecker;
import com.seldaro.makeupsenior.processing.MtxxDialogPrefs;

import java.io.File;
import java.util.List;

import androidx.core.content.FileProvider;
import unnamed.StringResIds;

/**
 * 小秀秀分享的管理类，如果没有安装小秀秀或第一次分享，那么弹出提示框，否则直接分享
 */
public class ShareManager
{

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ShareManager instance;
    private ShareDialog dialog;
    private Activity dialogActivity;
    /**
     * Latest path passed to showShareDialog; a reused dialog's button shares this value rather
     * than the path from the call that built it.
     */
    private String pendingFilePath;

    private String targetPackage = "com.mt.mtxx.mtxx";//分享的目标app
    private String shareAction = "com.seldaro.intent.action.MEIHUA";
    private String downloadUrl = "https://download.example/app.apk";//Google渠道不使用这个
    /**
     * Landing page used on the Google channel; other channels download from downloadUrl instead.
     */
    private String landingUrl = "http://m.onelink.me/ONELINK_ID";//Google渠道使用的Onelink


    public static ShareManager getInstance()
    {
        if (instance == null)
        {
            synchronized (ShareManager.class)
            {
                if (instance == null)
                {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    //判断目标分享app是不是安装了
    private boolean isShareTargetInstalled(Activity activity, String targetPackage, String shareAction)
    {
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = new Intent();
        intent.setPackage(targetPackage);
        intent.setAction(shareAction);
        intent.setType("image/*");
        // MATCH_DEFAULT_ONLY limits the results to activities that accept the default category, as
        // an implicit startActivity would require.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfos.size() > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Always goes through runOnUiThread, which runs the share immediately when already on the main
     * thread.
     */
    private void runShareOnUiThread(final Activity activity, final String filePath)
    {
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                sendImageToTargetApp(activity, filePath);
            }
        });
    }

    private void sendImageToTargetApp(Activity activity, String filePath)
    {
        if (isShareTargetInstalled(activity, targetPackage, shareAction))
        {
            try
            {
                Intent intent = new Intent();
                intent.setPackage(targetPackage);
                File file = new File(filePath);
                // A missing file is skipped silently, and no intent is sent.
                if (file.exists())
                {
                    Uri uri = null;
                    // From API 24 a file URI in an intent can throw, so a FileProvider content URI
                    // with a read grant is used there instead.
                    if (Build.VERSION.SDK_INT >= 24)
                    {
                        uri = FileProvider.getUriForFile(activity, "com.seldaro.makeup.ownfileprovider", file);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    else
                    {
                        uri = Uri.fromFile(file);
                    }
                    // An explicit component, so the intent goes straight to that activity instead
                    // of through resolution.
                    intent.setComponent(new ComponentName("com.mt.mtxx.mtxx", "com.seldaro.mtxx.img.IMGMainActivity"));
                    intent.setDataAndType(uri, "image/*");
                    intent.setAction(shareAction);
                    activity.startActivity(intent);
                }
            } catch (Exception e)
            {
                Debug.error(e);
            }
        }
        else
        {
            // When no activity handles the action, this falls back to launching the package.
            AppUtils.launchApp(activity, targetPackage);
        }
    }

    /**
     * 让分享的弹窗显示
     */
    public void showShareDialog(final Activity activity, final String filePath)
    {
        // The dialog is reused while the activity is the same; the listener shares the latest
        // file path, and a new activity gets a fresh dialog.
        pendingFilePath = filePath;
        // A dialog built for another activity is dropped, so the new activity gets its own dialog
        // window.
        if (dialog != null && dialogActivity != activity)
        {
            dialog = null;
        }
        if (dialog == null)
        {
            dialogActivity = activity;
            dialog = new ShareDialog.Builder(activity).setCanceledOnTouchOutside(false).setPositiveButton(StringResIds.start_now, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Checked again at click time, because the app may have been installed while
                    // the dialog was open.
                    if (!AppUtils.isPackageInstalled(targetPackage))
                    {
                        if (activity == null)
                        {
                            dialog.dismiss();
                            return;
                        }
                        if (UpdateChecker.isGoogleChannel())
                        {
                            LandingPageUtils.openLandingPage(activity, landingUrl, targetPackage);
                        }
                        else
                        {
                            try
                            {
                                String saveFilePath = StoragePaths.downloadDir;
                                FileUtils.createFile(saveFilePath);
                                Debug.debug("Go_BeautyCam", "美妆相机/B+下载 downUrl=" + downloadUrl + " savePath=" + saveFilePath);
                                AppModuleRouter.download(activity, downloadUrl, saveFilePath, false);
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        dialog.dismiss();
                    }
                    else //安装了，那么直接分享出去
                    {
                        // Installed case: shares without dismissing here, because ShareDialog's
                        // button handler dismisses after this listener returns.
                        runShareOnUiThread(activity, pendingFilePath);
                    }
                }
            }).create();
        }

        // Example: while the app is absent the dialog shows on every call; once it is present, the
        // dialog shows once, the flag is recorded, and later calls share directly.
        if (!AppUtils.isPackageInstalled(targetPackage))//小秀秀未安装
        {
            dialog.show();
        }
        else
        {
            if (!MtxxDialogPrefs.isShowGoMtxxDialog())//记录用户是否第一次分享，如果是第一次就展示提醒的dialog
            {
                MtxxDialogPrefs.setShowGoMtxxDialog(true);
                dialog.show();
            }
            else
            {
                // A direct share uses the filePath argument, which equals the pendingFilePath set
                // above.
                runShareOnUiThread(activity, filePath);
            }
        }

    }

    /*
     * 关闭分享dialog
     * */
    public void dismissDialog()
    {
        // Clearing the reference makes the next showShareDialog build a new dialog, even for the
        // same activity.
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }
    }

}
