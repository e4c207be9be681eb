// Stand-in for IndicatorView, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class IndicatorView extends android.os.Handler {
    public final java.util.Queue<Crouton> croutonQueue = new java.util.concurrent.LinkedBlockingQueue<>();
    public static IndicatorView instance;
    public IndicatorView() { super(android.os.Looper.getMainLooper()); }
    public static IndicatorView getInstance() { if (instance == null) { instance = new IndicatorView(); } return instance; }
}
