// Stand-in for TaskWrapper2, an outside SDK internal (mobile ads) that is not served: hands a task's value to onSuccess, or tells onFailure.
package unnamed;

public final class TaskWrapper2<T> implements FutureCallback2<T> {
    public final LoadCallback<T> success;
    public final Callback failure;

    public TaskWrapper2(LoadCallback<T> success, Callback failure) {
        this.success = success;
        this.failure = failure;
    }

    @Override
    public void onSuccess(T value) {
        success.onResult(value);
    }

    @Override
    public void onFailure(Throwable throwable) {
        failure.onComplete();
    }
}
