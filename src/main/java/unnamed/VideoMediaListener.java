/*
 * Listener that, when notified, records a "_videoMediaView" event through the controller's event
 * sink while synchronized on that sink. It supplies no overlay JSON and ignores touches.
 */
package unnamed;

import android.view.MotionEvent;

import org.json.JSONObject;

public final class VideoMediaListener implements MediaViewListener {
    public final VideoMediaController owner;

    public VideoMediaListener(VideoMediaController controller) {
        this.owner = controller;
    }

    @Override
    public final void notifyVideoMediaView() {
        // Read once, so the null check and the lock apply to the same sink even if the
        // controller's field changes meanwhile.
        MediaEventSink eventSink = this.owner.eventSink;
        if (eventSink != null) {
            synchronized (eventSink) {
                eventSink.delegate.recordEvent("_videoMediaView");
            }
        }
    }

    @Override
    public final JSONObject getOverlayJson() {
        return null;
    }

    @Override
    public final void onTouch(MotionEvent motionEvent) {
    }
}
