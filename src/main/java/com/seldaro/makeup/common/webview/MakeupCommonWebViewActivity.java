/*
 * Hosts a WebViewFragment in a full-screen page with a top bar, and connects page callbacks to
 * sharing and login. onCreate adds or reuses the web fragment and a headless ShareFragment, sets
 * up the top bar, then registers EventBridge with EventBus. The web callback updates the title,
 * toggles the share button and opens a reusable ShareDialog whose selection hands shareParams to
 * the ShareFragment. A LoginRequestEvent stores a JavaScript callback name and opens the account
 * screen. Each later ScriptEvent is then sent back to the page as a script through
 * webFragment.loadUrl.
 */
package com.seldaro.makeup.common.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;

import com.seldaro.library.account.event.LoginRequestEvent;
import com.seldaro.library.account.util.AccountSdkLog;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.net.NetworkUtil;
import com.seldaro.makeupaccount.event.ScriptEvent;
import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupcore.modular.extra.UserCenterExtra;
import com.seldaro.makeupcore.modular.router.UserCenterModuleRouter;
import com.seldaro.makeupcore.webview.CommonWebViewExtra;
import com.seldaro.makeupcore.webview.EmptyWebViewCallback;
import com.seldaro.makeupcore.webview.WebViewFragment;
import com.seldaro.makeupcore.widget.bar.MDTopBarView;
import com.seldaro.makeupcore.widget.toast.ToastHelper;
import com.seldaro.makeupshare.ShareDialog;
import com.seldaro.makeupshare.ShareFragment;
import com.seldaro.makeupshare.ShareSelectListener;
import com.seldaro.makeupshare.model.ShareParams;
import com.seldaro.makeupshare.platform.SharePlatform;
import com.seldaro.makeupshare.platform.SharePlatformManager;
import com.seldaro.makeupshare.statistics.SharePlatformStatistics;
import com.seldaro.webview.listener.MTCommandScriptListener;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.FragmentTransactor;

public class MakeupCommonWebViewActivity extends MTBaseActivity {

    private static final String TAG = "Debug_" + MakeupCommonWebViewActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.makeup_common_webview_activity);
        
        // initWebFragment must run before initTopBar: it is the only place extra is read from the
        // Intent, and initTopBar uses extra for the first title. When a restored fragment is
        // found, extra stays null and the title arrives later through onReceivedTitle2.
        initWebFragment();
        initTopBar();
        initShareFragment();
        
        // Registered after the fragments and top bar exist, because EventBridge handlers use
        // webFragment; the matching unregister is in onDestroy.
        EventBus.getDefault().register(eventBridge);
    }
    
    private WebViewFragment webFragment;

    private void initWebFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looking the fragment up by tag reuses one the FragmentManager restored, so a recreated
        // activity does not add a second WebViewFragment to the container.
        webFragment = (WebViewFragment) fragmentManager.findFragmentByTag(WebViewFragment.TAG);

        if (null == webFragment) {
            extra = getIntent().getParcelableExtra(CommonWebViewExtra.class.getSimpleName());
            webFragment = WebViewFragment.newInstance(extra);
            FragmentTransactor transactor = new FragmentTransactor(fragmentManager);
            transactor.addOp(R.id.fragment_container, webFragment,
                WebViewFragment.TAG, 1);
            transactor.commit();
        }
        // The callback is set on both new and restored fragments, so events reach this activity
        // instance's top bar and dialog.
        webFragment.setCallback(webViewCallback);
    }

    private ShareFragment shareFragment;

    public void initShareFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The share fragment is added without a container and is tagged with shareModule's enum
        // name, so lookup and add use the same tag.
        shareFragment = (ShareFragment) fragmentManager.findFragmentByTag(shareModule.name());

        if (null == shareFragment) {
            shareFragment = ShareFragment.newInstance(shareModule);
            FragmentTransactor transactor = new FragmentTransactor(fragmentManager);
            transactor.add(shareFragment, shareModule.name());
            transactor.commit();
        }
    }
    
    /**
     * Assigned when the activity object is constructed, so it is already set when onCreate calls
     * initShareFragment even though it is declared below that method.
     */
    private SharePlatformStatistics.Module shareModule = SharePlatformStatistics.Module.UNDEFINE;

    public static Intent createIntent(Context context, CommonWebViewExtra extra) {
        Intent intent = new Intent(context, MakeupCommonWebViewActivity.class);
        Bundle bundle = new Bundle();
        // The key is the extra class's simple name, the same key initWebFragment reads back.
        bundle.putParcelable(CommonWebViewExtra.class.getSimpleName(), extra);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Wraps a bare URL in an otherwise default extra, leaving mTitle unset so the title comes from
     * the page.
     */
    public static Intent createIntent(Context context, String url) {
        CommonWebViewExtra extra = new CommonWebViewExtra();
        extra.mUrl = url;
        return createIntent(context, extra);
    }

    private CommonWebViewExtra extra;
    private EventBridge eventBridge = new EventBridge();
    /**
     * Anonymous callback created with the activity; it reads topBar, shareDialog and shareFragment
     * only when called, so it relies on onCreate having set them first.
     */
    private EmptyWebViewCallback webViewCallback = new EmptyWebViewCallback() {
        @Override
        public void onReceivedTitle2(WebView view, String title) {
            topBar.setTitle(title);
        }

        @Override
        public void onShare(final String title, final String content, final String url,
            final String imageUrl, final MTCommandScriptListener.ShareCallback shareCallback) {
            super.onShare(title, content, url, imageUrl, shareCallback);
            shareParams = ShareParams.Builder.create(title, content, url, imageUrl);
            currentShareCallback = shareCallback;

            // The first argument is true only when url is non-empty, so a share with a link can
            // get a different platform list than one without.
            List<SharePlatform> shareList = SharePlatformManager.getInstance().getPlatforms(!TextUtils.isEmpty(url), true);

            // The dialog is built once and reused; later shares only refresh its platforms. Its
            // listener reads shareParams and currentShareCallback when a platform is picked, so it
            // uses the latest share request, not the one that built the dialog.
            if (null == shareDialog) {
                // No dialog is built for an activity that is already destroyed.
                if (isDestroyed()) return;
                shareDialog = new ShareDialog.Builder(MakeupCommonWebViewActivity.this)
                    .setPlatforms(shareList)
                    .setListener(new ShareSelectListener() {
                        @Override
                        public void onPlatformSelected(SharePlatform platform) {
                            // Selections that isRapidRepeat(500L) reports as repeats are dropped
                            // before anything is reported or shared.
                            if (MTBaseActivity.isRapidRepeat(500L)) return;

                            if (currentShareCallback != null) {
                                // Success goes back to the page as soon as a platform is chosen,
                                // before shareTo runs.
                                currentShareCallback.onShareSuccess(platform.getPlatformName());
                            }

                            SharePlatformStatistics.report(shareModule, platform);

                            // shareTo runs only while the headless fragment is attached.
                            if (null != shareFragment && shareFragment.isAdded()) {
                                shareFragment.shareTo(platform, shareParams.getTitle(),
                                    shareParams.getDescription(),
                                    shareParams.getUrl(), shareParams.getImageUrl());
                            }
                        }
                    }).build();
            } else {
                shareDialog.setPlatforms(shareList);
            }
            // An exception from show() is caught and printed, so a failed show does not end the
            // activity.
            try {
                shareDialog.show();
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onSpecialScheme(boolean isSpecial) {
            // The right button is the share button; it shows only while the page reports a special
            // scheme.
            if (isSpecial) {
                topBar.showRightButton();
            } else {
                topBar.hideRightButton();
            }
        }
    };
    private ShareParams shareParams;
    private MTCommandScriptListener.ShareCallback currentShareCallback;
    private ShareDialog shareDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to both fragments, because the web page and the share platforms may each have
        // started the returning activity.
        if (null != webFragment) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (null != shareFragment) {
            shareFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private MDTopBarView topBar;

    private void initTopBar() {
        topBar = (MDTopBarView) findViewById(R.id.top_bar);
        useImmersiveMode(topBar);
        // The share button starts hidden; only onSpecialScheme(true) shows it.
        topBar.hideRightButton();
        if (null != extra
            && !TextUtils.isEmpty(extra.mTitle)) {
            topBar.setTitle(extra.mTitle);
        }

        topBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goBack2 returning false means there was no page history to step back through, so
                // the back button closes the activity; onBackPressed follows the same rule.
                if (!webFragment.goBack2()) {
                    MakeupCommonWebViewActivity.this.finish();
                }
            }
        });

        topBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the share is refused with a toast and shareCurrentPage is not
                // called.
                if (!NetworkUtil.isNetworkAvailable(BaseApplication.getApplication())) {
                    ToastHelper.show(BaseApplication.getApplication().getResources().getString(R.string.webview_share_no_network));
                    return;
                }
                webFragment.shareCurrentPage();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A back press that steps back in the web history is consumed; only when goBack2 returns
        // false does the system back run.
        if (webFragment.goBack2()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (null != shareFragment) {
            // New intents go to the share fragment, since the activity itself keeps no share state
            // from them.
            shareFragment.handleNewIntent(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed if still showing so it does not outlive its window.
        if (null != shareDialog && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }

        EventBus.getDefault().unregister(eventBridge);
    }

    /**
     * Receives EventBus events on the main thread and links a login request from the page to later
     * script callbacks.
     */
    public class EventBridge {
        /**
         * Set by a LoginRequestEvent and never cleared here, so every later ScriptEvent goes to
         * the last callback name received.
         */
        private String pendingCallback;

        private EventBridge() {}

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(LoginRequestEvent event) {
            if (null == event) return;

            pendingCallback = event.getCallbackName();
            AccountSdkLog.debug("js callback:" + pendingCallback);

            UserCenterExtra extra = new UserCenterExtra();
            extra.mFrom = 5;
            UserCenterModuleRouter.startUserAccount(MakeupCommonWebViewActivity.this, extra);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ScriptEvent event) {
            // A ScriptEvent that arrives before any LoginRequestEvent, or once webFragment is
            // null, is ignored.
            if (!TextUtils.isEmpty(pendingCallback) && null != webFragment) {
                webFragment.loadUrl(buildDispatchScript(pendingCallback, event.getType(), event.getData()));
            }
        }

        /**
         * Only the event name is escaped; type and data are joined unquoted, so data becomes a
         * JavaScript expression. E.g. "cb", 1, "{}" gives
         * javascript:WebviewJsBridge.dispatchEvent('cb',{type:1,data:{}});
         */
        private String buildDispatchScript(String eventName, int type, String data) {
            return "javascript:WebviewJsBridge.dispatchEvent('" + escapeJsString(eventName) + "',{"
                + "type:" + type + ","
                + "data:" + data + "});";
        }

        private String escapeJsString(String value) {
            StringBuilder sb = new StringBuilder(value.length());
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                if (Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '.') {
                    sb.append(c);
                } else {
                    sb.append(String.format(Locale.US, "\\u%04x", (int) c));
                }
            }
            return sb.toString();
        }
    }
}
