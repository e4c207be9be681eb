package com.seldaro.library.renderarch.gles.resource;

/**
 * Shared monitor that Fbo, Texture and their factories synchronize GL calls on.
 */
public class GlLock {

    /**
     * 所有gl资源的创建、绑定和删除都在此锁内执行
     */
    public static final Object LOCK = new Object();
}
