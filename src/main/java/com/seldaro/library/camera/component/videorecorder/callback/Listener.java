/*
 * A single-method callback through which the texture encoder passes status text.
 */
package com.seldaro.library.camera.component.videorecorder.callback;

/**
 * Receives status messages of the texture encoder (e.g. its GL thread failing).
 */
public interface Listener {
    void onMessage(String message);
}
