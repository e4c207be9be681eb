// Stand-in for FutureReturningFunction, an outside SDK internal (mobile ads) that is not served: ignores its input and continues with the given future.
package unnamed;

public final class FutureReturningFunction<I, O> implements ChainFunction<I, O> {
    public final TaskSource2<O> task;

    public FutureReturningFunction(TaskSource2<O> task) {
        this.task = task;
    }

    @Override
    public AsyncResult<O> apply(I input) {
        return task;
    }
}
