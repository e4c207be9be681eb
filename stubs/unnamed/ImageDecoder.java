// Stand-in for ImageDecoder, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ImageDecoder {
    public ImageDecoder(unnamed.ImageDownloader a0, double a1, boolean a2) {}
}
