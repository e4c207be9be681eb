// Stand-in for AsyncAdLoader, an outside SDK internal (mobile ads) that is not served: loads an ad asynchronously from a request.
package unnamed;

public interface AsyncAdLoader<R, T> {
    AsyncResult<T> loadAdAsync(AdLoadRequest request, ComponentBuilderFactory<R> builderFactory);

    default Object getResult() {
        return null;
    }
}
