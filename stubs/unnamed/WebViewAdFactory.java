// Stand-in for WebViewAdFactory, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class WebViewAdFactory {
    public java.util.concurrent.Executor executor;
}
