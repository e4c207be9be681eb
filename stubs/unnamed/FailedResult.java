// Stand-in for FailedResult, an outside SDK internal (mobile ads) that is not served: a future that has already failed.
package unnamed;

public final class FailedResult<T> extends SettableTask<T> {
    public FailedResult(Throwable failure) {
        setException(failure);
    }
}
