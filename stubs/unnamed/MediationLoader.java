// Stand-in for MediationLoader, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class MediationLoader {
    public java.util.concurrent.atomic.AtomicReference currentAdapter;
    public void reportStatus(String a0, boolean a1) {}
}
