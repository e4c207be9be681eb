// Stand-in for ClickCallback, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ClickCallback {
    public ClickCallback(unnamed.AdEvent a0, unnamed.WebViewBridge a1, unnamed.ClickListener a2) {}
}
