// Stand-in for ValueSupplier, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface ValueSupplier {
    Object get();
}
