/*
 * Turns ad lifecycle calls into named log events. Each report method passes a fixed event word to
 * sendEvent, which logs irs_<placement>_<event> through one shared IrsLogger.
 */
package unnamed;

import android.content.Context;

public class IrsReporter {

    public final Context context;
    public final String placement;

    public IrsReporter(Context context, String placement) {
        this.placement = placement;
        this.context = context;
    }

    public void reportSuccess() {
        sendEvent(this.placement, "success");
    }

    public void reportDismiss() {
        sendEvent(this.placement, "dismiss");
    }

    public void reportError(String reason) {
        sendEvent(this.placement, "error");
    }

    public void reportImpression() {
        sendEvent(this.placement, "impress");
    }


    public void onEventLogged(String name) {

    }

    /**
     * The shared logger is created on first use with this reporter's context and reused afterward;
     * e.g. placement home with reportDismiss logs irs_home_dismiss.
     */
    public final void sendEvent(String placement, String event) {
        Context context = this.context;
        // 懒加载单例日志器
        if (IrsLogger.instance == null) {
            IrsLogger.instance = new IrsLogger(context);
        }
        IrsLogger.instance.log("irs_" + placement + "_" + event);
    }
}
