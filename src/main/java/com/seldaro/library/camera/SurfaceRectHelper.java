/*
 * Works out where the camera preview sits on screen in three results: a display rectangle fitted
 * to the layout's aspect ratio inside the view margins, a preview rectangle scaled to cover it,
 * and the display's place inside the preview as fractions from 0 to 1. setViewSize and
 * updateLayout recompute all three in that order, because updatePreview reads displayRect.
 * setSizeInfo recomputes only the last two, and setOrientation and setValidRectEnabled take effect
 * at the next recompute. Changed flags come from comparing against the last stored rectangles, and
 * every result goes to the one RectCallback given at construction.
 */
package com.seldaro.library.camera;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.RectF;

import com.seldaro.library.camera.util.Logger2;

public class SurfaceRectHelper {
    public static String TAG = "MTCameraSurfaceRectHelper";

    public interface RectCallback {
        void onPreviewSizeRectChanged(RectF validRect, boolean displayRectChanged, Rect displayRect,
                                      boolean previewSizeRectChanged, Rect previewSizeRect);
        void onDisplayRectChanged(RectF validRect, Rect displayRect);
    }

    private MTCamera.PreviewSize sizeInfo;
    private MTCamera.LayoutConfig layoutConfig;
    private int viewHeight, viewWidth, orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * These keep the last computed rectangles; each update compares against them to get its
     * changed flag.
     */
    private Rect lastPreviewRect = new Rect();
    private Rect lastDisplayRect = new Rect();

    private RectCallback callback;

    public SurfaceRectHelper(RectCallback callback) {
        this.callback = callback;
    }

    private Rect displayRect = new Rect();
    private Rect previewRect = new Rect();
    private RectF rectF = new RectF(0f, 0f, 1f, 1f);
    // whole frame, reported while valid-rect reporting is off
    private RectF fullRectF = new RectF(0f, 0f, 1f, 1f);
    /**
     * After this, the next update reports any non-empty rectangle as changed. View size,
     * orientation and validRectEnabled are kept.
     */
    public void reset() {
        layoutConfig = null;
        sizeInfo = null;
        lastPreviewRect.set(0, 0, 0, 0);
        lastDisplayRect.set(0, 0, 0, 0);
        previewRect.set(0, 0, 0, 0);
        displayRect.set(0, 0, 0, 0);
        rectF .set(0f, 0f, 1f, 1f);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
    /**
     * Height comes before width here. The fractions are always reported with notification on.
     */
    public void setViewSize(int viewHeight, int viewWidth) {
        this.viewHeight = viewHeight;
        this.viewWidth = viewWidth;
        updateRectF(updateDisplayRect(), updatePreview());
    }

    /**
     * A new preview size cannot move the display rectangle, so only the preview is recomputed and
     * displayChanged is passed as false.
     */
    public void setSizeInfo(MTCamera.PreviewSize sizeInfo) {
        this.sizeInfo = sizeInfo;
        updateRectF(false, updatePreview());
    }


    public boolean updateLayout(MTCamera.LayoutConfig config) {
        return updateLayout(config, true);
    }

    /**
     * config must be non-null because its fields are read at once. Positive config dimensions
     * replace the stored view size. The boolean is passed on as notify: with false the fractions
     * are recomputed but no callback fires. Returns whether displayRect changed.
     */
    public boolean updateLayout(MTCamera.LayoutConfig config, boolean rectF) {
        layoutConfig = config;
        if (config.width > 0 && config.height > 0) {
            viewHeight = config.height;
            viewWidth = config.width;
        }
        boolean displayChanged = updateDisplayRect();
        boolean previewSizeChanged = updatePreview();
        updateRectF(displayChanged, previewSizeChanged, rectF);
        return displayChanged;
    }

    private boolean updateDisplayRect() {
        // Without a config, a view size or an aspect ratio, displayRect keeps its old value and
        // false is returned.
        if (layoutConfig == null || viewHeight == 0 || viewWidth == 0 || layoutConfig.aspectRatio == null) return false;

        int l = layoutConfig.marginLeft;
        int t = layoutConfig.marginTop;
        // b holds the right edge and r the bottom edge.
        int b = viewWidth - layoutConfig.marginRight;
        int r = viewHeight - layoutConfig.marginBottom;

        int displayWidth = b - l;
        int displayHeight = r - t;

        MTCamera.AspectRatio aspectRatio = layoutConfig.aspectRatio;
        // the full-screen ratio follows the current view size
        if (aspectRatio == MTCamera.CoverMode.FULL_SCREEN) {
            MTCamera.CoverMode.updateFullScreen(viewHeight, viewWidth);
        }

        int realWidth, realHeight;
        // Starts from the full width and shrinks to the full height if the result is too tall.
        // Example: a 1080x1920 view with no margins and value 4/3 gives height 1080 × 1.333 + 0.5
        // = 1440, which fits.
        if (displayHeight > displayWidth) {
            float gap = aspectRatio.value();
            realWidth = displayWidth;
            realHeight = (int) (realWidth * gap + 0.5f);
            if (realHeight > displayHeight) {
                realHeight = displayHeight;
                realWidth = (int) (realHeight / gap + 0.5f);
            }
        } else {
            float gap = 1f / aspectRatio.value();
            realWidth = displayWidth;
            realHeight = (int) (realWidth * gap + 0.5f);
            if (realHeight > displayHeight) {
                realHeight = displayHeight;
                realWidth = (int) (realHeight / gap + 0.5f);
            }
        }

        int startX, startY, endX, endY;
        // horizontalGravity picks the vertical placement: 1 is top, 2 is bottom, and anything else
        // is centred. The rectangle is always centred horizontally, so the example gives (0, 240,
        // 1080, 1680).
        switch (layoutConfig.horizontalGravity) {
            case 1:
                startX = (displayWidth - realWidth) / 2 + layoutConfig.marginLeft;
                startY = t;
                endX = startX + realWidth;
                endY = startY + realHeight;
                break;
            case 2:
                startX = (displayWidth - realWidth) / 2 + layoutConfig.marginLeft;
                endY = r;
                startY = endY - realHeight;
                endX = startX + realWidth;
                break;
            default:
                startX = (displayWidth - realWidth) / 2 + layoutConfig.marginLeft;
                startY = (displayHeight - realHeight) / 2 + layoutConfig.marginTop;
                endX = startX + realWidth;
                endY = startY + realHeight;
        }

        // The rectangle is then slid back inside the margins with its height kept, which is
        // possible because the height never exceeds displayHeight.
        startY += layoutConfig.spacing;
        endY += layoutConfig.spacing;

        if (startY < t) {
            endY += t - startY;
            startY = t;
        } else if (endY > r) {
            startY -= endY - r;
            endY = r;
        }

        displayRect.set(startX, startY, endX, endY);

        boolean changed = !displayRect.equals(lastDisplayRect);
        if (changed) {
            lastDisplayRect.set(displayRect);
        }
        return changed;
    }

    private boolean updatePreview() {
        MTCamera.PreviewSize sizeInfo = this.sizeInfo;
        MTCamera.LayoutConfig layoutConfig = this.layoutConfig;
        // With no preview size both sizes stay 0, realWidth and realHeight come out 0, and
        // previewRect ends up empty.
        if (layoutConfig == null) return false;
        Rect displayRect = this.displayRect;

        // landscape keeps the preview size's axes, any other orientation swaps them
        int pSizeHeight = 0, pSizeWidth = 0;
        if (sizeInfo != null) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                pSizeHeight = sizeInfo.width;
                pSizeWidth = sizeInfo.height;
            } else {
                pSizeHeight = sizeInfo.height;
                pSizeWidth = sizeInfo.width;
            }
        }

        // Dividing by the smaller factor scales the preview until it covers displayRect on both
        // axes. Example: portrait with preview 1920x1080 over (0, 240, 1080, 1680) gives 1 and
        // 1.33, so min is 1 and the preview is 1080x1920.
        float gHeight = pSizeHeight / (float) displayRect.width();
        float gWidth = pSizeWidth / (float) displayRect.height();

        float min = Math.min(gHeight, gWidth);

        // preview size scaled to cover displayRect
        int realWidth = (int) ((float) pSizeHeight / min + 0.5f), realHeight = (int) ((float) pSizeWidth / min + 0.5f);

        // position x of top left corner if realWidth equals displayRect's width
        int startX = displayRect.left;
        // position y of top left corner if realHeight equals displayRect's height
        int t = displayRect.top;

        // offset of cropping
        int bt, ht;

        bt = (realWidth - displayRect.width()) / 2;

        // verticalGravity 1 aligns the tops, 2 the bottoms, and anything else centres them. In the
        // example ht is 240, so the preview top lands at 0.
        switch (layoutConfig.verticalGravity) {
            case 1:
                ht = 0;
                break;
            case 2:
                ht = realHeight - displayRect.height();
                break;
            default:
                ht = (realHeight - displayRect.height()) / 2;
                break;
        }

        t = t - ht;
        int y = t + layoutConfig.verticalOffset;
        int b = t + layoutConfig.verticalOffset + realHeight;

        // verticalOffset is undone as far as needed to keep displayRect covered, so the example
        // gives previewRect (0, 0, 1080, 1920).
        if (y > displayRect.top) {
            b -= y - displayRect.top;
            y = displayRect.top;
        } else if (b < displayRect.bottom) {
            y -= b - displayRect.bottom;
            b = displayRect.bottom;
        }

        int l, r;
        l = startX - bt;
        r = startX + realWidth - bt;

        previewRect.set(l, y, r, b);


        boolean changed = !previewRect.equals(lastPreviewRect);
        if (changed) {
            lastPreviewRect.set(previewRect);
        }
        return changed;
    }

    private boolean validRectEnabled = true;
    public void setValidRectEnabled(boolean enabled) {
        validRectEnabled = enabled;
    }

    private void updateRectF(boolean displayChanged, boolean previewChanged) {
        updateRectF(displayChanged, previewChanged, true);
    }

    /**
     * With valid-rect reporting off, notified updates first send fullRectF, while
     * onDisplayRectChanged still gets the computed fractions.
     */
    private void updateRectF(boolean displayChanged, boolean previewChanged, boolean notify) {
        if (!validRectEnabled && notify) {
            callback.onPreviewSizeRectChanged(fullRectF, displayChanged, displayRect, previewChanged, previewRect);
        }

        final Rect previewRect = this.previewRect;
        final Rect displayRect = this.displayRect;

        // Without notify, empty rectangles are allowed too. Rect.contains is false for an empty
        // previewRect, which leaves the whole frame.
        if ((!previewRect.isEmpty() && !displayRect.isEmpty()) || !notify) {
            float left = 0f, right = 1f, top = 0f, bottom = 1f;
            // Example: (0, 240, 1080, 1680) inside (0, 0, 1080, 1920) keeps left 0 and right 1,
            // while top is 240/1920 = 0.125 and bottom is 1680/1920 = 0.875.
            boolean contains = previewRect.contains(displayRect);
            if (contains) {
                float previewWidth = previewRect.width(), previewHeight = previewRect.height();
                float displayWidth = displayRect.width(), displayHeight = displayRect.height();

                float offsetX = displayRect.left - previewRect.left, offsetY = displayRect.top - previewRect.top;

                if (displayWidth != previewWidth) {
                    left = offsetX / previewWidth;
                    right = (offsetX + displayWidth) / previewWidth;
                }

                if (displayHeight != previewHeight) {
                    top = offsetY / previewHeight;
                    bottom = (offsetY + displayHeight) / previewHeight;
                }
            }

            rectF.set(left, top, right, bottom);

            if (notify) {
                callback.onDisplayRectChanged(rectF, displayRect);
                if (validRectEnabled) {
                    callback.onPreviewSizeRectChanged(rectF, displayChanged, displayRect, previewChanged, previewRect);
                }
            }
        } else {
            // Reached only with notify on and a rectangle still empty, so the previous fractions
            // are sent again.
            if (Logger2.isEnabled()) {
                Logger2.d(TAG, "updateValidRectF but neither displayRect nor previewSizeRect is ready");
            }
            callback.onPreviewSizeRectChanged(rectF, displayChanged, displayRect, previewChanged, previewRect);
        }
    }
}
