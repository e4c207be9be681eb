// Stand-in for ClickCallback, an outside SDK internal (mobile ads) that is not served: told the resolved click URL; the stand-in opens nothing.
package unnamed;

public final class ClickCallback implements FutureCallback2<Object> {
    public final AdEvent adEvent;
    public final WebViewBridge bridge;
    public final ClickListener listener;

    public ClickCallback(AdEvent adEvent, WebViewBridge bridge, ClickListener listener) {
        this.adEvent = adEvent;
        this.bridge = bridge;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object value) {
    }

    @Override
    public void onFailure(Throwable throwable) {
    }
}
