// Stand-in for AdsService, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AdsService {
    public AdsService(Object a0, java.util.concurrent.Executor a1, unnamed.IvSource a2, Object a3, Object a4, unnamed.SignalSource a5, unnamed.ClickListener a6, unnamed.WebViewBridge a7, unnamed.NetworkSource a8, unnamed.ClockSource a9) {}
}
