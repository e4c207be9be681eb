/*
 * Keeps makeup layers by id in a LinkedHashMap and calls each in insertion order for drawing and
 * for touches. Both passes iterate over a copy of the values, so a layer can add or clear layers
 * during a callback without a ConcurrentModificationException.
 */
package com.seldaro.makeupeditor.widget.makeuplayer;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The layers of a makeup view by id, drawn and touched in the order they were added. Adding a
 * layer under an id already used replaces the old one.
 */
public class LayerManager {

    private final Map<String, BeautyMakeupLayer> layers = new LinkedHashMap<>();

    public void addLayer(String layerId, BeautyMakeupLayer layer) {
        // Removing first moves a replaced id to the end of the order. A plain put would keep the
        // old position.
        layers.remove(layerId);
        layers.put(layerId, layer);
    }

    public void clear() {
        layers.clear();
    }

    public void drawAll(Canvas canvas) {
        for (BeautyMakeupLayer layer : new ArrayList<>(layers.values())) {
            layer.drawContent(canvas);
        }
    }

    public void dispatchTouch(MotionEvent event) {
        for (BeautyMakeupLayer layer : new ArrayList<>(layers.values())) {
            layer.handleTouch(event);
        }
    }
}
