package com.seldaro.library.camera.basecamera.v2.holder;

// The capability to get a value from the container.
public interface Getter<T> {
    /**
     * Called from whatever thread needs the value, so it may return a different value on each
     * call.
     */
    T get();
}
