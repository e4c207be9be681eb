/*
 * Builds a solid ColorDrawable from a color string, with gray "#e8e8e8" as the fallback.
 */
package com.seldaro.makeupsenior.processing;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;

public class ColorDrawables {
    public static ColorDrawable createColorDrawable(String colorString) {
        ColorDrawable placeholder;
        if (TextUtils.isEmpty(colorString)) {
            colorString = "#e8e8e8";
        }
        try {
            placeholder = new ColorDrawable(Color.parseColor(colorString));
        } catch (Exception e) {
            placeholder = new ColorDrawable(Color.parseColor("#e8e8e8"));
        }

        return placeholder;
    }

}
