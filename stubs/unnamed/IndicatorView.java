// Stand-in for Crouton's Manager (the Crouton library is not served): the main-thread handler that holds the queue of Croutons to show.
package unnamed;

/**
 * Unlike Crouton's Manager, getInstance here is not synchronized.
 */
public class IndicatorView extends android.os.Handler {
    public final java.util.Queue<Crouton> croutonQueue = new java.util.concurrent.LinkedBlockingQueue<>();
    public static IndicatorView instance;
    public IndicatorView() { super(android.os.Looper.getMainLooper()); }
    public static IndicatorView getInstance() { if (instance == null) { instance = new IndicatorView(); } return instance; }
}
