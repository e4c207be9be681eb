// Stand-in for ValueFactory, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface ValueFactory<T> extends InstanceProvider<T> {
    T get();
}
