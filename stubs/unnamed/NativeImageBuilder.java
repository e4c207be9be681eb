// Stand-in for NativeImageBuilder, an outside SDK internal (mobile ads) that is not served: wraps a decoded drawable with the image's URL, scale and size.
package unnamed;

import android.net.Uri;

public final class NativeImageBuilder implements ValueFunction<Object, NativeImage> {
    public final String url;
    public final double scale;
    public final int width;
    public final int height;

    public NativeImageBuilder(String url, double scale, int width, int height) {
        this.url = url;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }

    @Override
    public NativeImage apply(Object drawable) {
        return new NativeImage(drawable, Uri.parse(url), scale, width, height);
    }
}
