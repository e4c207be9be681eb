/*
 * A callback with one visit method, called once for each item the caller walks over.
 */
package com.seldaro.makeup.library.camerakit.aiengine;

/** Visits each listener of a detector in turn. */
public interface Visitor<T> {
    void visit(T item);
}
