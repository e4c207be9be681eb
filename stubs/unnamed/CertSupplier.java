// Stand-in for CertSupplier, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class CertSupplier {
    public Object provide() { return null; }
}
