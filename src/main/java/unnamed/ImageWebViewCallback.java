/*
 * Turns a boolean load result into completion of an image web-view loader. Success resolves the
 * loader with its own result field, and failure rejects it with AdLoadError code 1.
 */
package unnamed;

public final class ImageWebViewCallback implements LoadResultListener {
    public final ImageWebViewLoader webView;

    @Override
    public final void onImageLoaded(boolean loaded) {
        ImageWebViewLoader loader = this.webView;
        if (loaded) {
            loader.resolve(loader.result);
            return;
        }
        loader.reject(new AdLoadError(1, "Image Web View failed to load."));
    }

    public ImageWebViewCallback(ImageWebViewLoader loader) {
        this.webView = loader;
    }

}
