package com.seldaro.library.camera.basecamera.v2.capture;

import java.io.Closeable;

/**
 * An image buffer that can be closed.
 */
public interface CloseableImageBuffer extends Closeable {
}
