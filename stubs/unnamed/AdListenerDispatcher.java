// Stand-in for AdListenerDispatcher, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AdListenerDispatcher {
    public void dispatch(java.util.function.Consumer<AdStatusListener> a0) {}
}
