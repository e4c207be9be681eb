// Stand-in for MediaViewListener, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

import android.view.MotionEvent;
import org.json.JSONObject;

public interface MediaViewListener {
    void notifyVideoMediaView();
    JSONObject getOverlayJson();
    void onTouch(MotionEvent a0);
}
