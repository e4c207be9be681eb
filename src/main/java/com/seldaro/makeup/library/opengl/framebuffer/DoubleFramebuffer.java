/*
 * Pairs two framebuffers for ping-pong rendering: a pass reads from one and writes into the other,
 * and updateResult records which one now holds the output. After updateResult matches either
 * texture id, the result is the front buffer, which leaves the back free for the next write.
 */
package com.seldaro.makeup.library.opengl.framebuffer;

import com.seldaro.makeup.library.opengl.util.GlLogger;

/**
 * 一组双缓存
 */
public class DoubleFramebuffer {

    private static final String TAG = "GLDoubleFbo";

    private Framebuffer front;

    private Framebuffer back;

    /**
     * 最近一次输出结果所在的Fbo
     */
    private Framebuffer result;

    public DoubleFramebuffer(Framebuffer fbo1, Framebuffer fbo2) {
        front = fbo1;
        back = fbo2;
        result = front;
    }

    public Framebuffer getFront() {
        return front;
    }

    /**
     * 根据结果纹理id更新result；结果在back中时交换front和back
     */
    public void updateResult(int resultTexture) {
        // Example: front holds texture 5 and back holds texture 7; updateResult(7) marks the back
        // as the result and swaps, so front now holds 7 and the buffer with 5 becomes the back.
        if (resultTexture == front.getTexture().getId()) {
            result = front;
        } else if (resultTexture == back.getTexture().getId()) {
            result = back;
            swap();
        } else {
            GlLogger.error(TAG, "invalidate resultTexture:" + resultTexture);
        }
    }

    public Framebuffer getBack() {
        return back;
    }

    public Framebuffer getResult() {
        return result;
    }

    public void swap() {
        Framebuffer temp = front;
        front = back;
        back = temp;
    }

    public void release() {
        if (front != null) {
            front.release();
            front = null;
        }


        if (back != null) {
            back.release();
            back = null;
        }
    }

}
