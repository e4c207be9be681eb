// Stand-in for InstanceFactory, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface InstanceFactory<T> extends InstanceProvider<T> {
    default T get() { return zzb(); }
    default T zzb() { return provide(); }
    default T provide() { return get(); }
}
