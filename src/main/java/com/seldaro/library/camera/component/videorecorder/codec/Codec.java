/*
 * Declares the operations a frame codec exposes: mode, size, level, parameter and timestamp setup,
 * matrix application, and conversion of byte frames into a new array.
 */
package com.seldaro.library.camera.component.videorecorder.codec;

public interface Codec {
    int getCount();
    int getMode();
    byte[] getBuffer();
    int setMode(int newMode);
    int setSize(int width, int height, int sourceFormat);
    int getLevelIndex(float faceLifting);
    int setTimestamp(long timestamp);
    int setLevel(float level);
    int applyMatrix(final float[] matrix, int size);
    int setParams(float aspectRatio, float faceLifting, float eye, float cheek, float mouse);
    byte[] convert(byte[] data, final int width);
}
