// Stand-in for OverlayDispatcher, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class OverlayDispatcher {
    public void dispatch(java.util.function.Consumer<OverlayEventListener> a0) {}
}
