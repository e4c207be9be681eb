// Stand-in for BaseWebBridge, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class BaseWebBridge {
    public WebViewHolder webViewRef;
    public void sendResponse(Message2 a0, Payload a1) {}
    public void destroy() {}
    public void initialize() {}
    public void dispatch(Message2 a0, Payload a1, org.json.JSONObject a2) {}
}
