// Stand-in for InstanceProvider, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface InstanceProvider<T> {
    T get();
    default T zzb() { return get(); }
}
