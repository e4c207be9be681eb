/*
 * Marks a capture task as a preview task; declares no members of its own.
 */
package com.seldaro.library.camera.basecamera.v2.capture2;

public interface PreviewTask extends CaptureTask {
}
