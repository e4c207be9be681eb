// Stand-in for the image loader's global settings (the in-tree renamed copy of an image loader): keeps the picture shown when a load fails.
package makeup.image.request.config;

public final class ImageLoadConfig {
    private static int failureDrawable;

    private ImageLoadConfig() {
    }

    public static void setFailureDrawable(int drawableId) {
        failureDrawable = drawableId;
    }
}
