// Stand-in for RequiredImageCheck, an outside SDK internal (mobile ads) that is not served: a required image that did not load fails the ad.
package unnamed;

public final class RequiredImageCheck implements ChainFunction<Object, Object> {
    public final Task task;

    public RequiredImageCheck(Task task) {
        this.task = task;
    }

    @Override
    public AsyncResult<Object> apply(Object image) {
        if (image == null) {
            return new FailedResult<>(new ResponseError(0, "Image is required but could not be loaded."));
        }
        return FutureUtils.immediate(image);
    }
}
