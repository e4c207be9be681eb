// Stand-in for AdEvent, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AdEvent extends unnamed.EventSink {
    public Object getAdConfig() { return null; }
    public Object getRequestInfo() { return null; }
    public Object getContext() { return null; }
    public ViewBridge getViewBridge() { return null; }
    public void dispatchEvent(String a0, org.json.JSONObject a1) {}
    public ViewController getViewController() { return null; }
    public Object getView() { return null; }
    public void registerListener(String a0, unnamed.EventListener a1) {}
    public void setAdSize(unnamed.AdSize a0) {}
}
