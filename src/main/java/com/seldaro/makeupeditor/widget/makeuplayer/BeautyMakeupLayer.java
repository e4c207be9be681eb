/*
 * Base class for a layer that draws over a BeautyMakeupBaseView and handles its touches. The type
 * parameter lets each subclass get its own view type from getView without casting. The view is
 * fixed when the layer is constructed.
 */
package com.seldaro.makeupeditor.widget.makeuplayer;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * One drawing layer over a {@link BeautyMakeupBaseView}: it draws after the picture and receives
 * the view's touch events.
 */
public abstract class BeautyMakeupLayer<V extends BeautyMakeupBaseView> {

    private final V view;

    public BeautyMakeupLayer(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    /** Draws the layer in view coordinates. */
    public abstract void drawContent(Canvas canvas);

    /** Receives every touch event the view handles. */
    public abstract void handleTouch(MotionEvent event);
}
