// Stand-in for AdWebView, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AdWebView extends EventSink {
    public WebController getController() { return null; }
}
