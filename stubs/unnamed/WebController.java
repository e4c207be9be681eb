// Stand-in for WebController, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class WebController {
    public void setPayload(String a0) {}
}
