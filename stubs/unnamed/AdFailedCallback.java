// Stand-in for AdFailedCallback, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AdFailedCallback implements java.util.function.Consumer<AdStatusListener> {
    public AdFailedCallback(unnamed.AdErrorInfo a0, String a1, String a2) {}
    public void accept(AdStatusListener a0) {}
}
