// Stand-in for OwnerHolder, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class OwnerHolder {
    public OwnerCallback callback;
}
