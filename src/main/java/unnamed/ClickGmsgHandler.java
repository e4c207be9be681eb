/*
 * Handles a click message for an ad event by reading the target URL from the "u" parameter and
 * letting AdClickRouter resolve it into a task. A ClickCallback holding the event, bridge and
 * listener is then attached to that task through the shared SDK executor.
 */
package unnamed;

import java.util.Map;

public final class ClickGmsgHandler implements EventListener {
    public final WebViewBridge webViewBridge;
    public final ClickListener listener;

    public ClickGmsgHandler(WebViewBridge webViewBridge, ClickListener clickListener) {
        this.webViewBridge = webViewBridge;
        this.listener = clickListener;
    }

    @Override // unnamed.EventListener
    public final void handleClick(Object source, Map params) {
        WebViewBridge webViewBridge = this.webViewBridge;
        ClickListener clickListener = this.listener;
        AdEvent adEvent = (AdEvent) source;
        String url = (String) params.get("u");
        // A message without "u" is only logged, and neither a task nor a callback is created.
        if (url == null) {
            AdLog.logWarning("URL missing from click GMSG.");
            return;
        }
        Task task = AdClickRouter.resolveClickUrl(adEvent, url);
        ClickCallback clickCallback = new ClickCallback(adEvent, webViewBridge, clickListener);
        Executor2 executor = SdkExecutors.executor;
        task.addListener(new ListenerWrapper<>(task, clickCallback), executor);
    }
}
