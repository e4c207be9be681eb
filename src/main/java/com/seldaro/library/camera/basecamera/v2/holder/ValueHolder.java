package com.seldaro.library.camera.basecamera.v2.holder;

// A simple wrapper which uses getter to expose {@code get} method and setter to expose {@code set} method.
public class ValueHolder<T> implements Getter<T>, Setter<T> {

    /**
     * Not volatile or locked, so the value is only seen reliably on the thread that set it.
     */
    private T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        // Returns the same reference that was set, without copying it.
        return value;
    }

    @Override
    public void set(T value) {
        this.value = value;
    }
}
