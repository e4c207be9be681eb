/*
 * Returns the stored task for a non-null value. Otherwise it returns a failed result carrying
 * ResponseError code 1.
 */
package unnamed;

public final class TaskWrapper implements ResultTransform {
    public final AsyncResult task;

    public TaskWrapper(AsyncResult task) {
        this.task = task;
    }

    @Override
    public final AsyncResult then(Object value) {
        if (value == null) {
            return new FailedResult<>(new ResponseError(1, "Retrieve required value in native ad response failed."));
        }
        return this.task;
    }
}
