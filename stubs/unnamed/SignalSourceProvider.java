// Stand-in for SignalSourceProvider, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class SignalSourceProvider {
    public SignalSource get() { return null; }
}
