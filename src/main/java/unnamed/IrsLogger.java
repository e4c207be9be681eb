/*
 * log passes the event name unchanged to Analytics.getInstance().logEvent; the constructor keeps
 * only the application context.
 */
package unnamed;

import android.content.Context;

/**
 * Logs ad events ("irs_<placement>_<event>") to the app's event log.
 */
public final class IrsLogger {
    public static IrsLogger instance;
    public final Context context;

    public IrsLogger(Context context) {
        this.context = context.getApplicationContext();
    }

    public void log(String event) {
        Analytics.getInstance().logEvent(event);
    }
}
