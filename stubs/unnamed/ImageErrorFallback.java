// Stand-in for ImageErrorFallback, an outside SDK internal (mobile ads) that is not served: an image that failed to load becomes no image.
package unnamed;

public final class ImageErrorFallback implements ValueFunction<Exception, Object> {
    @Override
    public Object apply(Exception error) {
        return null;
    }
}
