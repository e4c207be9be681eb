// Stand-in for the image source of an outside SDK internal (mobile ads) that is not served: there is no network fetch here, so every image fails to download.
package unnamed;

import java.io.IOException;

public final class ImageSource {
    public AsyncResult<byte[]> zza(String url) {
        return new FailedResult<>(new IOException("Image download is not available: " + url));
    }
}
