// Stand-in for SignalsSource, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class SignalsSource {
    public SignalsSource(String a0, SignalSource a1, Object a2) {}
}
