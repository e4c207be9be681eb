// Stand-in for RequestLogSink, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface RequestLogSink {
    void logError(RequestState a0, Object a1, Throwable a2);
}
