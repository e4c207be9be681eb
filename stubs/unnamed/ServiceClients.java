// Stand-in for ServiceClients, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ServiceClients {
    public ServiceClients(unnamed.ClickListener a0, unnamed.WebViewBridge a1, Object a2, Object a3) {}
}
