// Stand-in for AdEvent, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AdEvent extends AdWebView {
    public ViewBridge getViewBridge() { return null; }
    public void dispatchEvent(String a0, org.json.JSONObject a1) {}
    public ViewController getViewController() { return null; }
    public void registerListener(String a0, unnamed.EventListener a1) {}
    public void setAdSize(unnamed.AdSize a0) {}
    public android.view.View getView() { return null; }
    public AdSignalConfig getAdConfig() { return null; }
    public AdRequestInfo2 getRequestInfo() { return null; }
    public android.content.Context getContext() { return null; }
}
