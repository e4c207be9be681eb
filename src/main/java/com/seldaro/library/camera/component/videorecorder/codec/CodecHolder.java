/*
 * Gives callers access to a Codec instance through one getter.
 */
package com.seldaro.library.camera.component.videorecorder.codec;

public interface CodecHolder {
    Codec getCodec();
}
