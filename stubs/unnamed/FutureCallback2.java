// Stand-in for the future callback of an outside SDK internal (mobile ads) that is not served: told the value or the failure of a future.
package unnamed;

public interface FutureCallback2<T> {
    void onSuccess(T value);

    void onFailure(Throwable throwable);
}
