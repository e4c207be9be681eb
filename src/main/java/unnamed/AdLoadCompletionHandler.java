/*
 * Runs when a load completes: it copies the result's payload onto the web view's controller when
 * both exist, then hands the listener's pending result to its deliver method.
 */
package unnamed;

public final class AdLoadCompletionHandler implements CompletionListener {
    public final AdLoadResult response;

    public final AdWebView session;

    public final AdLoadListener listener;

    public AdLoadCompletionHandler(AdLoadResult adLoadResult, AdWebView adWebView,
                                   AdLoadListener adLoadListener) {
        this.response = adLoadResult;
        this.session = adWebView;
        this.listener = adLoadListener;
    }

    @Override
    public final void onComplete(boolean z) {
        AdLoadResult result = this.response;
        AdWebView webView = this.session;
        AdLoadListener loadListener = this.listener;
        // Skips the copy when either the payload or the controller is null, so delivery still
        // happens in both cases.
        if (!(result.details.payload == null || webView.getController() == null)) {
            webView.getController().setPayload(result.details.payload);
        }
        loadListener.deliver(loadListener.pendingResult);
    }
}
