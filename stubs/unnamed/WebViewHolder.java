// Stand-in for WebViewHolder, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class WebViewHolder {
    public WebViewHolder(android.webkit.WebView a0) {}
    public void clear() {}
}
