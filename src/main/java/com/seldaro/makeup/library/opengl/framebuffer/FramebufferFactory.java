/*
 * Creates framebuffers through GLES20, either bare or with a newly allocated texture of the given
 * size attached, so calls need a current GL context.
 */
package com.seldaro.makeup.library.opengl.framebuffer;

import android.opengl.GLES20;

import com.seldaro.makeup.library.opengl.util.GlLogger;

/**
 * 创建{@link Framebuffer}对象的工厂类
 **/
public class FramebufferFactory {

    /**
     * 没有和Texture做绑定，需要之后主动关联
     * @return a new FrameBuffer object
     */
    public static Framebuffer createFramebuffer() {
        GlLogger.debug("GLFboFactory","create");
        int[] fbos = new int[1];
        // Generates exactly one name; the returned Framebuffer still needs a texture through
        // attachTexture before it can be rendered into.
        GLES20.glGenFramebuffers(1, fbos, 0);
        GlLogger.debug("GLFboFactory","createFbo id:" + fbos[0]);
        return new Framebuffer(fbos[0]);
    }

    /**
     * 创建一个Framebuffer对象，同时关联创建一个图片尺寸为[width,height]的Texture对象
     */
    public static Framebuffer createFramebufferWithTexture(int width, int height) {
        Texture texture = TextureFactory.createTexture(width, height);//创建一个纹理
        Framebuffer framebuffer = createFramebuffer();
        framebuffer.attachTexture(texture);
        return framebuffer;
    }

}
