// Stand-in for HandlerObserver, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class HandlerObserver {
    public HandlerObserver(android.os.Handler a0, android.content.Context a1, unnamed.ObserverHelper a2, unnamed.MeasurementManager a3) {}
}
