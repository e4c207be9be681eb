/*
 * Sends each visibility change to the AdEvent as "onAdVisibilityChanged", with a map whose
 * "isVisible" entry is "1" or "0".
 */
package unnamed;

import java.util.HashMap;

public final class VisibilityReporter implements VisibilityListener {
    public final AdEvent bridge;

    public VisibilityReporter(AdEvent adEvent) {
        this.bridge = adEvent;
    }

    @Override
    public final void onVisibilityChanged(VisibilityEvent visibilityEvent) {
        EventSink sink = this.bridge;
        HashMap map = new HashMap<>();
        map.put("isVisible", visibilityEvent.visible ? "1" : "0");
        sink.sendEvent("onAdVisibilityChanged", map);
    }
}
