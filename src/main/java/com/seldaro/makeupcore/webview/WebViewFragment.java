/*
 * Hosts a CommonWebView in a fragment and relays its events to a host through Callback.
 * newInstance puts a CommonWebViewExtra into the arguments; onViewCreated reads it back, builds
 * the loading dialog and error layout, wires PageClient, ScriptListener and ChromeClient to the
 * web view, and loads the URL with headers from WebViewHeaders. PageClient routes clicked URLs and
 * toggles the dialog and error layout, ChromeClient handles full-screen custom views and titles,
 * and ScriptListener turns bridge commands into dialog and share calls. Picker results come back
 * through onActivityResult and are sent to the page as image scripts.
 */
package com.seldaro.makeupcore.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.net.NetworkUtil;
import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupcore.dialog.LottieProgressDialog;
import com.seldaro.makeupcore.protocol.mtscript.MTScriptExecutor;
import com.seldaro.makeupcore.util.UrlChecks;
import com.seldaro.makeupcore.widget.scroll.ObservableWebView;
import com.seldaro.makeupcore.widget.scroll.ScrollHelper;
import com.seldaro.makeupcore.widget.toast.ToastHelper;
import com.seldaro.schemetransfer.SchemeTransfer;
import com.seldaro.webview.core.CommonWebChromeClient;
import com.seldaro.webview.core.CommonWebView;
import com.seldaro.webview.listener.MTCommandScriptListener;
import com.seldaro.webview.mtscript.MTCommandOpenCameraScript;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.TextUtil;

/*
 通用的webview fragment
 负责初始化webview
 */
public class WebViewFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = TextUtil.appendClassName(WebViewFragment.class, TextUtil.newBuilder("Debug_"));
    private ObservableWebView webView;
    private CommonWebViewExtra extra;
    /** While set, links that are neither web nor bridge links are not followed. */
    private boolean navigationBlocked;
    /**
     * Optional host receiver; every use is null-checked, so events arriving before setCallback are
     * dropped.
     */
    private Callback callback;
    /**
     * Shown on page start and on bridge loading requests; dismissed on success, error, a bridge
     * request or destroy.
     */
    private Dialog loadingDialog2;
    /**
     * Made visible by a page error; tapping it retries, and the next successful load hides it.
     */
    private View errorLayout;

    /**
     * The extra is stored under the class's simple name, the same key initExtra reads back.
     */
    public static WebViewFragment newInstance(CommonWebViewExtra extra) {
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(CommonWebViewExtra.class.getSimpleName(), extra);
        webViewFragment.setArguments(bundle);
        return webViewFragment;

    }

    private void initViews(View rootView) {
        loadingDialog2 = new LottieProgressDialog.Builder(getActivity())
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .build();

        webView = rootView.findViewById(IdRes.webview_fragment_wb);
        webView.setOnScrollListener(new ScrollHelper.OnScrollListener() {
            @Override
            public void onScrolled(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                super.onScrolled(view, scrollX, scrollY, oldScrollX, oldScrollY);
                if (callback != null) {
                    callback.onScrollChanged(scrollX, scrollY);
                }
            }
        });

        errorLayout = rootView.findViewById(IdRes.common_webview_net_error_layout);
        errorLayout.setOnClickListener(this);

        // 初始化Webview
        setupWebView();
    }

    /**
     * Falls back to an empty extra so later code can read its fields; must run before initViews,
     * because setupWebView loads from it.
     */
    private void initExtra() {
        if (getArguments() != null) {
            extra = getArguments().getParcelable(CommonWebViewExtra.class.getSimpleName());
        }

        if (extra == null) {
            extra = new CommonWebViewExtra();
        }
    }

    private void setupWebView() {
        webView.setIsCanDownloadApk(true);
        webView.setIsCanSaveImageOnLongPress(true);
        webView.setCommonWebViewListener(new PageClient());
        webView.setMTCommandScriptListener(new ScriptListener(this));
        webView.setWebChromeClient(new ChromeClient());
        webView.getSettings().getUserAgentString();
        // The from header comes from the extra, and nothing is loaded while the URL is empty.
        HashMap<String, String> headerMap = WebViewHeaders.buildHeaders(extra.mFrom);
        if (extra != null && !TextUtils.isEmpty(extra.mUrl)) {
            webView.loadUrl(extra.mUrl, headerMap);
        }
    }

    public void shareCurrentPage() {
        // Runs the page's own share-info function; does nothing before the view exists.
        loadUrl("javascript:WebviewJsBridge.callSharePageInfo()");
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void loadUrl(String weburl) {
        if (webView != null) {
            webView.loadUrl(weburl);
        }
    }

    public void share(String title, String content, String url, String imageUrl,
                      MTCommandScriptListener.ShareCallback shareCallback) {
        if (callback != null) {
            callback.onShare(title, content, url, imageUrl, shareCallback);
        }
    }

    /**
     * Returns true when a history entry was consumed, and false when there is no history or no
     * view yet, so the caller can close instead.
     */
    public boolean goBack2() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * The web view sees every result first; for request codes 1281, 1282 and 1283 with RESULT_OK
     * and a non-empty FILE_PATH extra, the image path is also sent to the page.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, intent);
            if ((requestCode == 1281
                    || requestCode == 1282
                    || requestCode == 1283) && resultCode == Activity.RESULT_OK
                    && intent != null) {
                String path = intent.getStringExtra("FILE_PATH");
                if (!TextUtils.isEmpty(path)) {
                    // 1283 时附带素材ID
                    if (requestCode == 1283) {
                        String code = intent.getStringExtra("materialId");
                        // This path goes through JsScriptFactory, which uses its stored sizes and
                        // tags the material id; the other two codes use the inherited camera
                        // script.
                        JsScriptFactory.sendImageToWebView(webView, path, code);
                    } else {
                        MTCommandOpenCameraScript.postImageInfoToH5(webView, path);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.common_webview_net_error_layout) {
            if (!NetworkUtil.isNetworkAvailable(BaseApplication.getApplication())) {
                ToastHelper.showRes(R.string.error_network);
                return;
            }
            webView.reload();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.meitu_webview_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }

        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initExtra();
        initViews(view);
    }

    /**
     * Static and holding the fragment only weakly, so the web view's listener does not keep a
     * destroyed fragment alive; each callback is ignored once the fragment is gone.
     */
    public static class ScriptListener extends H5CommandListener {

        private WeakReference<WebViewFragment> activityRef;

        public ScriptListener(WebViewFragment webViewFragment) {
            this.activityRef = new WeakReference(webViewFragment);
        }

        @Override
        public void onWebViewLoadingStateChanged(Context context, boolean isShow) {
            Debug.info(TAG, "onWebViewLoadingStateChanged---isShow:" + isShow);
            if (activityRef != null && activityRef.get() != null) {
                WebViewFragment webViewFragment = activityRef.get();
                if (webViewFragment.loadingDialog2 != null) {
                    if (isShow) {
                        if (!webViewFragment.loadingDialog2.isShowing()) {
                            webViewFragment.loadingDialog2.show();
                        }
                    } else {
                        if (webViewFragment.loadingDialog2.isShowing()) {
                            webViewFragment.loadingDialog2.dismiss();
                        }
                    }
                }
            }
        }

        @Override
        public void onWebViewShare(Context context, String shareImageUrl, String shareTitle,
                                   String shareContent, String shareUrl, MTCommandScriptListener.ShareCallback shareCallback) {
            Debug.info(TAG, "onWebViewShare--shareTitle:" + shareTitle + "--shareImageUrl:" + shareImageUrl);
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().share(shareTitle, shareContent, shareUrl, shareImageUrl, shareCallback);
            }
        }

        @Override
        public void onWebViewSharePhoto(Context context, String shareTitle, String imagePath, int isAllowToWechat,
                                        MTCommandScriptListener.ShareCallback shareCallback) {
            Debug.info(TAG, "onWebViewSharePhoto---shareTitle:" + shareTitle);
            if (activityRef != null && activityRef.get() != null) {
                String shareContent = shareTitle;
                String shareUrl = "";
                activityRef.get().share(shareTitle, shareContent, shareUrl, imagePath, shareCallback);
            }
        }
    }


    /**
     * Inner class, so it reads the fragment's dialog, error layout and callback directly.
     */
    public class PageClient extends DefaultWebViewListener {
        @Override
        public boolean onInterruptExecuteScript(CommonWebView webView, Uri uri) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return true;
            }

            String url = uri.toString();
            Debug.info(TAG, "onInterruptExecuteScript-->>url: " + url);
            String scheme = uri.getScheme();
            if ("mtec".equals(scheme)) {
                SchemeTransfer.getInstance().processUri(getActivity(), uri);
                return true;
            } else if (URLUtil.isNetworkUrl(url) || URLUtil.isJavaScriptUrl(url)) {
                return false;
            } else if (WebViewFragment.this.navigationBlocked) {
                return true;
            } else {
                // 处理MTCommand
                if (MTScriptExecutor.handleUrl(getActivity(), webView, url)) {
                    return true;
                }

                if (WebViewUriUtil.isShareSwitchUri(uri)) {
                    boolean isShareEnabled = WebViewUriUtil.isShareEnabled(uri);
                    if (callback != null) {
                        callback.onSpecialScheme(isShareEnabled);
                    }
                }
            }
            return false;
        }

        private PageClient() {
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            Debug.info(TAG, "onPageStarted() called with: url = [" + url + "]");
            loadingDialog2.show();
            if (callback != null) {
                callback.onPageStarted2(url);
            }
        }

        /**
         * Any error dismisses the dialog and shows the error layout. For error code -10 the view
         * steps back in history and, if the failing URL passes either UrlChecks test, opens it
         * with an ACTION_VIEW intent; both -10 paths return before clearView. Other codes, or an
         * exception such as no activity for that intent, end by clearing the view behind the error
         * layout.
         */
        public void onPageError(WebView webView, int errorCode, String description, String failingUrl) {
            try {
                loadingDialog2.dismiss();
                errorLayout.setVisibility(View.VISIBLE);
                if (errorCode == -10) {
                    WebViewFragment.this.webView.goBack();
                    if (UrlChecks.isMtCommandUrl(failingUrl) || UrlChecks.isMakeupUrl(failingUrl)) {
                        Uri content_url = Uri.parse(failingUrl);
                        Intent intent = new Intent("android.intent.action.VIEW", content_url);
                        startActivity(intent);
                        return;
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            WebViewFragment.this.webView.clearView();
        }

        /**
         * Clears the view and hides the error layout only if an earlier error showed it, so a
         * normal load leaves the view untouched.
         */
        public void onPageSuccess(WebView webView, String url) {
            Debug.info(TAG, "onPageFinished url=" + url);
            loadingDialog2.dismiss();
            if (errorLayout.getVisibility() == View.VISIBLE) {
                WebViewFragment.this.webView.clearView();
                errorLayout.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Holds at most one custom full-screen view, shown in the web view's place, plus the callback
     * that releases it.
     */
    public class ChromeClient extends CommonWebChromeClient {

        private View customView;
        private WebChromeClient.CustomViewCallback customViewCallback;

        public ChromeClient() {
        }

        /**
         * A second request while one is shown is refused by reporting the new view hidden at once.
         * Otherwise the web view is hidden and the custom view added to its parent, which must be
         * a ViewGroup.
         */
        public void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback paramCustomViewCallback) {
            if (this.customView != null) {
                paramCustomViewCallback.onCustomViewHidden();
                return;
            }
            webView.setVisibility(View.GONE);
            onWebViewRequestFullScreen(true);
            ViewGroup localFrameLayout = (ViewGroup) webView.getParent();
            localFrameLayout.addView(paramView);
            this.customView = paramView;
            this.customViewCallback = paramCustomViewCallback;
            localFrameLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Reverses onShowCustomView and releases the stored callback exactly once; does nothing
         * when no custom view is shown.
         */
        public void onHideCustomView() {
            if (this.customView == null)
                return;
            this.customView.setVisibility(View.GONE);
            onWebViewRequestFullScreen(false);
            ViewGroup localFrameLayout = (ViewGroup) webView.getParent();
            localFrameLayout.removeView(this.customView);
            this.customView = null;
            if (this.customViewCallback != null) {
                this.customViewCallback.onCustomViewHidden();
                this.customViewCallback = null;
            }
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            if (extra != null && TextUtils.isEmpty(extra.mTitle) &&
                    !extra.mUrl.equals(title)) {
                if (callback != null) {
                    callback.onReceivedTitle2(webView, title);
                }
            }
        }

        @Override
        public void onWebViewRequestFullScreen(boolean requestFullScreen) {
            super.onWebViewRequestFullScreen(requestFullScreen);
            if (callback != null) {
                callback.onFullScreenChanged(requestFullScreen);
            }
        }
    }

    /**
     * Host hooks, all skipped while no callback is set; onSpecialScheme receives the share flag
     * parsed from a share-switch URL.
     */
    public interface Callback {
        void onFullScreenChanged(boolean fullScreen);

        void onScrollChanged(int scrollX, int scrollY);

        void onSpecialScheme(boolean value);

        void onPageStarted2(String url);

        void onReceivedTitle2(WebView view, String title);

        void onShare(String title, String content, String url, String imageUrl, MTCommandScriptListener.ShareCallback shareCallback);
    }

}
