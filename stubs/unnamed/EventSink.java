// Stand-in for EventSink, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class EventSink {
    public void sendEvent(String a0, java.util.HashMap a1) {}
}
