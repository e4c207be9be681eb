/*
 * Interface that produces String signals for queries, clicks and views from a Context. It also
 * accepts touch events, registered views and three-integer measurements.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public interface SignalCollector {
    String getAdSignalsForView(Context context, View view, Activity activity);

    String getClickSignals(Context context, String str, View view, Activity activity);

    String getQuerySignals(Context context);

    String getSignals(Context context, String str, View view);

    void recordMeasurement(int i, int i2, int i3);

    void recordTouch(MotionEvent motionEvent);

    void registerView(View view);
}
