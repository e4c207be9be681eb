/*
 * Ties an activity and its screen tag to at most one campaign dialog at a time. showDialogAsync
 * builds and shows the dialog on the UI thread, and the pause, resume and dismiss methods pass the
 * activity's lifecycle to it. A dialog appears only when MakeupOperateDialog.create returns one,
 * and a display event is logged for operate-type dialogs.
 */
package com.seldaro.makeupoperation;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.seldaro.library.analytics.AnalyticsAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 运营广告弹窗管理
 */
public class OperateDialogManager {

    private Activity mActivity;
    private String fromTag;
    private MakeupOperateDialog dialog = null;

    public OperateDialogManager(Activity activity, String fromTag) {
        this.fromTag = fromTag;
        this.mActivity = activity;
    }

    private void showDialog(final Bundle bundle) {
        // Each call replaces the stored dialog with a new one or with null, so an earlier dialog
        // can no longer be reached by pause, resume or dismiss.
        dialog = MakeupOperateDialog.create(mActivity, fromTag, new MakeupOperateDialog.Callback() {
            @Override
            public void onUrlOpen(String url) {

            }

            @Override
            public void onClose() {

            }
        });

        if (dialog != null && !dialog.isShowing()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The bundle carries the source tag and is attached before show, so activities
                    // opened from non-web links in the page receive it.
                    dialog.setExtras(bundle);
                    dialog.show();
                    if (dialog.getType() == MakeupOperateDialog.TYPE_OPERATE) {
                        // Reads the entry cached by the findOperatingData call inside create and
                        // logs its a value.
                        OperateData operateData = OperateDataManager.getInstance().getOperatingData();
                        if (operateData != null) {
                            Map<String, String> params = new HashMap<>(1);
                            params.put("运营弹窗展示", operateData.a + "");
                            AnalyticsAgent.logEvent("operwindowappr", params);
                        }
                    }
                }
            });
        }
    }

    public void pauseDialog() {
        if (dialog != null) {
            dialog.pauseWebView();
        }
    }

    public void resumeDialog() {
        if (dialog != null) {
            dialog.resumeWebView();
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    /**
     * 异步显示运营广告对话框
     */
    public void showDialogAsync() {
        // Does nothing for a finishing activity or an empty tag; otherwise creation is posted to
        // the UI thread, where create runs its own network and data checks.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(fromTag)) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString(OperateDialogManager.EXTRA_OPERATE_DIALOG_FROM, fromTag);
                showDialog(bundle);
            }
        });
    }

    public static final String EXTRA_OPERATE_DIALOG_FROM = "EXTRA_OPERATE_DIALOG_FROM";

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
