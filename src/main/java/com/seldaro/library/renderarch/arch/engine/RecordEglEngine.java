/*
 * Names a RenderThread with a fixed tag and returns that same tag from getName.
 */
package com.seldaro.library.renderarch.arch.engine;

public class RecordEglEngine extends RenderThread {
    final static String TAG = "MTRecordEglEngine";

    public RecordEglEngine() {
        super(TAG);
    }

    @Override
    public String getName() {
        return TAG;
    }
}
