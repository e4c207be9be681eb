// Stand-in for ImageDecoder, an outside SDK internal (mobile ads) that is not served: decodes the downloaded image bytes into a drawable.
package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public final class ImageDecoder implements ValueFunction<byte[], Object> {
    public final ImageDownloader downloader;
    public final double scale;
    public final boolean transparent;

    public ImageDecoder(ImageDownloader downloader, double scale, boolean transparent) {
        this.downloader = downloader;
        this.scale = scale;
        this.transparent = transparent;
    }

    @Override
    public Object apply(byte[] data) {
        if (data == null) {
            return null;
        }
        return new BitmapDrawable(null, BitmapFactory.decodeByteArray(data, 0, data.length));
    }
}
