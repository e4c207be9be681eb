package com.seldaro.library.camera.basecamera.v2.holder;

// The capability to set a value to the container.
public interface Setter<T> {
    /**
     * Replaces the held value; no validation is applied here.
     */
    void set(T value);
}
