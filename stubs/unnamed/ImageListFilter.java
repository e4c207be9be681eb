// Stand-in for ImageListFilter, an outside SDK internal (mobile ads) that is not served: keeps the images that loaded (drops nulls).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ImageListFilter implements ValueFunction<List<Object>, List<NativeImage>> {
    public static final ImageListFilter INSTANCE = new ImageListFilter();

    @Override
    public List<NativeImage> apply(List<Object> input) {
        List<NativeImage> images = new ArrayList<>();
        for (Object item : input) {
            if (item != null) {
                images.add((NativeImage) item);
            }
        }
        return images;
    }
}
