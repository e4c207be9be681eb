/*
 * Holds one guide child's mask renderer, anchor rectangle and drawing bounds.
 */
package com.seldaro.makeupcore.userguide.layout;

import android.graphics.Rect;

import com.seldaro.makeupcore.userguide.base.MaskRenderer;

public class GuideTag {
    public MaskRenderer guide;
    public Rect anchorRect;
    public Rect bounds;
}
