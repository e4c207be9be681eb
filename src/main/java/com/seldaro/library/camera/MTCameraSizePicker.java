/*
 * Chooses one camera size from a list by passing it through an ordered chain of filters and then
 * taking the entry at a percentage position among the survivors. Filters are added with addFilter
 * and run in insertion order inside applyFilters, each receiving the previous filter's output.
 * pickSize calls applyFilters and then selectBySize, and falls back to the caller's default when
 * nothing is left. Two filters are provided: one keeps sizes near a list of aspect ratios, and one
 * keeps sizes at or above, or at or below, a width and height limit.
 */
package com.seldaro.library.camera;

import com.seldaro.library.camera.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class MTCameraSizePicker {
    private List<SizeFilter> filters = new ArrayList<>();

    /**
     * layer is a percentage through the list order, clamped to 0..100. For example, with 5 sizes,
     * layer 50 gives ceil(2.5)-1 = index 2, layer 100 gives index 4, and layer 1 gives
     * ceil(0.05)-1 = index 0.
     */
    private <Size extends MTCamera.CameraSize> Size selectBySize(List<Size> sizes, int layer) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        int count = sizes.size();
        if (count == 1) {
            return sizes.get(0);
        }

        if (layer > 100) {
            layer = 100;
        } else if (layer < 0) {
            layer = 0;
        }

        int index;
        if (layer == 0) {
            index = 0;
        } else {
            index = (int) Math.ceil(count * layer / 100f) - 1;
        }

        return sizes.get(index);
    }

    public <Size extends MTCamera.CameraSize> Size pickSize(List<Size> sizes, int layer, Size defaultSize) {
        sizes = applyFilters(sizes);
        if (sizes == null || sizes.isEmpty()) {
            return defaultSize;
        }
        Size result = selectBySize(sizes, layer);
        if (result == null) {
            result = defaultSize;
        }
        return result;
    }

    /**
     * Returns null, not an empty list, for null or empty input or as soon as any filter leaves
     * nothing. With no filters, the input list itself is returned.
     */
    public <Size extends MTCamera.CameraSize> List<Size> applyFilters(List<Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }

        int i = 0;
        List<Size> result = sizes;
        while ((i < this.filters.size())) {
            result = filters.get(i).filter(result);
            if (result == null || result.isEmpty()) {
                result = null;
                break;
            }
            i++;
        }

        return result;
    }


    public void addFilter(SizeFilter filter) {
        this.filters.add(filter);
    }

    public interface SizeFilter {
        <Size extends MTCamera.CameraSize> List<Size> filter(List<Size> sizes);
    }

    public static class AspectRatioFilter implements SizeFilter {
        public int matchMode; // 0: exact, 1: fuzzy, 2: exact, then fuzzy
        public float tolerance;
        public float[] ratios;

        public AspectRatioFilter(int matchMode, float tolerance, float... ratios) {
            this.matchMode = matchMode;
            this.tolerance = tolerance;
            this.ratios = ratios;
        }

        private boolean isWithinTolerance(float ratio, float targetRatio, float tolerance) {
            return Math.abs(ratio - targetRatio) <= tolerance;
        }

        @Override
        public <Size extends MTCamera.CameraSize> List<Size> filter(List<Size> sizes) {
            // Each target ratio is tried in order, and only the matches for the first ratio that
            // has any are returned, so later ratios act as fallbacks. A matchMode other than 0, 1
            // or 2, or null ratios, yields an empty list.
            List<Size> ratioSizes = new ArrayList<>();
            if (ratios != null) {
                for (float ratio : ratios) {
                    // 1.精确匹配
                    if (matchMode == 0 || matchMode == 2) {
                        for (Size size : sizes) {
                            float sizeRatio = size.width / (float) size.height;
                            // Zero tolerance means float equality: 1440x1080 gives 1.3333334,
                            // equal to 4/3f, but 1280x736 (about 1.739) misses 16/9f. With
                            // tolerance 0.05, the fuzzy pass would accept it.
                            if (isWithinTolerance(sizeRatio, ratio, 0f)) {
                                ratioSizes.add(size);
                            }
                        }
                        if (Logger2.isEnabled()) Logger2.log("MTCameraSizePicker", "AspectRatioFilter exact match results: " + ratioSizes);
                    }

                    // 2.模糊匹配
                    if (matchMode == 1 || matchMode == 2) {
                        // In mode 2, the fuzzy pass runs only when the exact pass found nothing
                        // for this ratio.
                        if (ratioSizes.isEmpty()) {
                            for (Size size : sizes) {
                                float sizeRatio = size.width / (float) size.height;
                                if (isWithinTolerance(sizeRatio, ratio, tolerance)) {
                                    ratioSizes.add(size);
                                }
                            }
                        }
                        if (Logger2.isEnabled()) Logger2.log("MTCameraSizePicker", "AspectRatioFilter fuzzy match results: " + ratioSizes);
                    }
                    if (!ratioSizes.isEmpty()) {
                        // 找到一个符合要求的即可
                        break;
                    }
                }
            }
            return ratioSizes;
        }
    }

    public static class SizeLimitFilter implements SizeFilter {
        private int width;
        private int height;
        private int mode; // 0: at least the limits, otherwise: at most

        public SizeLimitFilter(int width, int height, int mode) {
            this.width = width;
            this.height = height;
            this.mode = mode;
        }

        @Override
        public <Size extends MTCamera.CameraSize> List<Size> filter(List<Size> sizes) {
            List<Size> filtered = new ArrayList<>();

            // the size's width is checked against the height limit and its height against the width limit
            for (Size size : sizes) {
                if (mode == 0) {
                    // Limits are inclusive: with width 720, height 1280 and mode 0, both 1920x1080
                    // and 1280x720 are kept, while 960x540 is dropped.
                    if (size.width >= height && size.height >= width) {
                        filtered.add(size);
                    }
                } else {
                    if (size.width <= height && size.height <= width) {
                        filtered.add(size);
                    }
                }
            }

            if (Logger2.isEnabled()) Logger2.log("MTCameraSizePicker", "SizeLimitFilter match results: " + filtered);
            return filtered;
        }
    }
}
