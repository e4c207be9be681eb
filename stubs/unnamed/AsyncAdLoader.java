// Stand-in for AsyncAdLoader, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface AsyncAdLoader<T, U> {
    AsyncResult<CachedAdResult> loadAdAsync(unnamed.AdLoadRequest a0, unnamed.ComponentBuilderFactory a1);
}
