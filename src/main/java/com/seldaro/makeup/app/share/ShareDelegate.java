/*
 * Shows a share dialog for one activity and carries out the chosen share through a ShareFragment
 * attached to that activity. attach must run before share, because share reads the fragment's
 * context. handleActivityResult and handleNewIntent forward to the same fragment when it is
 * present. The dialog is kept between calls and dismissed by release.
 */
package com.seldaro.makeup.app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.seldaro.makeupshare.ShareDialog;
import com.seldaro.makeupshare.ShareFragment;
import com.seldaro.makeupshare.ShareSelectListener;
import com.seldaro.makeupshare.platform.SharePlatform;
import com.seldaro.makeupshare.platform.SharePlatformManager;
import com.seldaro.makeupshare.statistics.SharePlatformStatistics;
import com.seldaro.mtcpweb.share.ShareParams;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.List;

import unnamed.FragmentTransactor;

public class ShareDelegate {

    /**
     * Receives activity results and new intents and performs the actual share; null until attach
     * runs.
     */
    private ShareFragment shareFragment;
    /**
     * Built on the first share and reused after that; null again after release.
     */
    private ShareDialog shareDialog;

    public void attach(Activity activity) {
        // The activity must be a FragmentActivity, otherwise this cast throws ClassCastException.
        final FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        // Tagging the fragment with activity.toString() lets a second attach on the same activity
        // find the fragment already added, instead of adding another.
        String TAG = activity.toString();
        shareFragment = (ShareFragment) fragmentManager.findFragmentByTag(TAG);
        if (shareFragment == null) {
            shareFragment = ShareFragment.newInstance((SharePlatformStatistics.Module) null);
            final FragmentTransactor fragmentTransaction = new FragmentTransactor(fragmentManager);
            fragmentTransaction.add(shareFragment, TAG);
            fragmentTransaction.commit();
        }
    }

    /**
     * Dismisses only while the dialog is showing, but clears the reference either way, so the next
     * share builds a new dialog.
     */
    private void dismissDialog() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        shareDialog = null;
    }

    public void release() {
        dismissDialog();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareFragment != null) {
            shareFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void handleNewIntent(Intent intent) {
        if (shareFragment != null) {
            shareFragment.handleNewIntent(intent);
        }
    }

    public void share(final ShareParams shareParams) {
        final Context context = shareFragment.getContext();
        // A fragment that is not attached to its activity has no context, and then nothing is
        // shown.
        if (context == null) {
            return;
        }
        final String title = shareParams.shareTitle;
        final String url = shareParams.shareUrl;
        // Empty or null content falls back to the app name, and an empty image URL falls back to a
        // fixed image address.
        final String content = TextUtils.isEmpty(shareParams.shareContent) ? context.getString(R.string.app_name)
                : shareParams.shareContent;
        final String image = TextUtils.isEmpty(shareParams.shareImageUrl) ? "https://static.example/3d19d66e-c035-4a7c-9cd6-4eb5ff84659c.png"
                : shareParams.shareImageUrl;
        // The platform list depends on whether the params carry a URL; the second argument is
        // always true here.
        List<SharePlatform> shareItems = SharePlatformManager.getInstance()
                .getPlatforms(!TextUtils.isEmpty(shareParams.shareUrl), true);
        final ShareSelectListener listener = new ShareSelectListener() {

            @Override
            public void onPlatformSelected(SharePlatform sharePlatform) {
                // The user may pick a platform after the fragment is detached, so the share runs
                // only while the fragment is still added.
                if (getShareFragment(ShareDelegate.this) != null && getShareFragment(ShareDelegate.this).isAdded()) {
                    getShareFragment(ShareDelegate.this).share(sharePlatform, title, content, url, image);
                }
            }
        };
        // When the dialog is reused its listener is replaced on every call, so a selection always
        // shares the latest params.
        if (shareDialog == null) {
            shareDialog = new ShareDialog.Builder(context).setPlatforms(shareItems).setListener(listener).build();
        } else {
            shareDialog.setPlatforms(shareItems);
            shareDialog.setListener(listener);
        }
        try {
            shareDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the listener read the delegate's current fragment at selection time rather than a value
     * captured when share was called.
     */
    public static ShareFragment getShareFragment(ShareDelegate shareDelegate) {
        return shareDelegate.shareFragment;
    }
}
