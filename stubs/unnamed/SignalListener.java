// Stand-in for SignalListener, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface SignalListener {
    void deliverSignal(String a0);
}
