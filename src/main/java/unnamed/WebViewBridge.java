/*
 * Owns a JavaScript-enabled WebView. Initialize creates the view, exposes each handler to the page
 * and records when loading began. Destroy clears the shared reference and posts a DelayedDestroy
 * whose delay depends on that start time. sendResponse copies the payload's params into a JSON
 * object before dispatching.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class WebViewBridge extends BaseWebBridge {

  public WebView webView;
  public final Map<String, JsHandler> jsHandlers;
  public Long loadStartTime = null;

  public WebViewBridge(Map<String, JsHandler> jsHandlers) {
    this.jsHandlers = jsHandlers;
  }

  @Override
  public final void sendResponse(Message2 msg, Payload payload) {
    JSONObject data = new JSONObject();
    Map extra = Collections.unmodifiableMap(payload.params);
    for (String key : (Set<String>) extra.keySet()) {
      // Each param value is cast to JsHandler as it is copied; a value of another type fails the
      // cast.
      JsonUtil.put(data, key, (JsHandler) extra.get(key));
    }
    dispatch(msg, payload, data);
  }

  @Override
  public final void destroy() {
    webViewRef.clear();
    // Milliseconds since initialize; with no start time it counts as 4000, giving the 2000 ms
    // floor. For 1500 ms elapsed the delay is 2500; for 3500 it is 2000.
    long loadingTime =
        (loadStartTime == null) ? 4000L : TimeUnit.MILLISECONDS
            .convert(System.nanoTime() - loadStartTime, TimeUnit.NANOSECONDS);
    // Keep the view for up to four seconds after loading started, but at least two.
    long delay = Math.max(4000L - loadingTime, 2000L);
    // A Handler built with no looper uses the calling thread's, so destroy must run on a thread
    // that has one.
    new Handler().postDelayed(new DelayedDestroy(this), delay);
    webView = null;
  }

  @Override
  public final void initialize() {
    webView = new WebView(ContextHolder.instance.context);
    webView.getSettings().setJavaScriptEnabled(true);

    webViewRef = new WebViewHolder(webView);
    if (webView != null && !TextUtils.isEmpty(null)) {
      webView.loadUrl("javascript: ".concat("null"));
    }

    Iterator<String> iterator = jsHandlers.keySet().iterator();
    // Each handler is exposed to the page's JavaScript under its action name.
    while (iterator.hasNext()) {
      String action = iterator.next();
      JsHandler handler = jsHandlers.get(action);
      webView.addJavascriptInterface(handler, action);
    }

    // System.nanoTime, so the elapsed time measured in destroy ignores wall-clock changes.
    loadStartTime = System.nanoTime();
  }
}
