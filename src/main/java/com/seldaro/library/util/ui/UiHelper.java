/*
 * Walks a view tree to request new layout passes.
 */
package com.seldaro.library.util.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * View tree helpers.
 */
public class UiHelper {

    /**
     * Asks the fragment's root for a new layout pass once it is on screen, and with deep also each
     * child group, so sizes read before the first start are measured again.
     */
    public static void adjustLayout(ViewGroup root, boolean deep) {
        if (root == null) {
            return;
        }
        root.requestLayout();
        if (deep) {
            // Depth-first over ViewGroup children only; plain views get no call of their own, and
            // deep false stops after the root.
            for (int i = 0; i < root.getChildCount(); i++) {
                View child = root.getChildAt(i);
                if (child instanceof ViewGroup) {
                    adjustLayout((ViewGroup) child, true);
                }
            }
        }
    }
}
