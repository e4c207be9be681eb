/*
 * Marks a Runnable as a capture task; adds no methods.
 */
package com.seldaro.library.camera.basecamera.v2.capture2;

public interface CaptureTask extends Runnable {
}
