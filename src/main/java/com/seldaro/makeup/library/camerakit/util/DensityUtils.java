/*
 * Converts dp to whole pixels by adding 0.5 before the int cast: at density 2.75, 5 dp is 13.75,
 * plus 0.5 gives 14.25, which casts to 14.
 */
package com.seldaro.makeup.library.camerakit.util;

import android.content.Context;

/** dp to pixel conversion of the camera kit. */
public class DensityUtils {
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
