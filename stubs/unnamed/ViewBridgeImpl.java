// Stand-in for ViewBridgeImpl, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ViewBridgeImpl {
    public AdLoadCompletionHandler completionHandler;
}
