/*
 * Reacts to an ad event by flagging the holder's state tracker as having received one, then asking
 * the tracker to update.
 */
package unnamed;

import java.util.Map;

public final class AdEventListener implements EventListener {
    public final AdHolder adHolder;

    public AdEventListener(AdHolder adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public final void handleEvent(Object source, Map params) {
        // The cast throws ClassCastException when the source is not an AdEvent.
        AdEvent adEvent = (AdEvent) source;
        AdStateTracker tracker = this.adHolder.stateTracker;
        tracker.eventReceived = true;
        tracker.update();
    }
}
