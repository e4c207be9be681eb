// Stand-in for WebViewLoadCheck, an outside SDK internal (mobile ads) that is not served: a web view that is missing fails the ad.
package unnamed;

public final class WebViewLoadCheck implements ChainFunction<Object, Object> {
    public final Task task;

    public WebViewLoadCheck(Task task) {
        this.task = task;
    }

    @Override
    public AsyncResult<Object> apply(Object webView) {
        if (webView == null) {
            return new FailedResult<>(new ResponseError(0, "Web view could not be created."));
        }
        return FutureUtils.immediate(webView);
    }
}
