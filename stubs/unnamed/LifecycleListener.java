// Stand-in for LifecycleListener, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface LifecycleListener {
    void dispatchStart(LifecycleComponent a0);
    void dispatchStop(LifecycleComponent a0);
}
