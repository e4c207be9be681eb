// Stand-in for MediaEventSink, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class MediaEventSink {
    public EventRecorder delegate;
}
