/*
 * Renders a source bitmap offscreen through a chain of face renderers on a GL thread, then hands
 * the final framebuffer to a display target. Most operations are queued through glDispatcher and
 * run under mLock, so the GL fields are touched by one task at a time. Expected order: start()
 * creates the texture drawer, loadImage() uploads the image and two framebuffers, face data and
 * masks are set, then requestRender() draws. stop() releases the drawer, buffers, textures and
 * source bitmap.
 */
package com.seldaro.makeup.library.arcorekit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.seldaro.makeup.library.arcorekit.renderer.Renderer;
import com.seldaro.makeup.library.arcorekit.tracking.TrackResult;
import com.seldaro.makeup.library.arcorekit.util.ARCoreKitLog;
import com.seldaro.makeup.library.opengl.framebuffer.DoubleFramebuffer;
import com.seldaro.makeup.library.opengl.framebuffer.Framebuffer;
import com.seldaro.makeup.library.opengl.framebuffer.FramebufferFactory;
import com.seldaro.makeup.library.opengl.framebuffer.Texture;
import com.seldaro.makeup.library.opengl.framebuffer.TextureDrawer;
import com.seldaro.makeup.library.opengl.framebuffer.TextureFactory;
import com.seldaro.makeup.library.opengl.util.GlLog;

import java.util.ArrayList;
import java.util.List;

public class GLOffscreenRenderEngine {

    public interface RenderFinishListener {
        void onRenderFinished();
    }

    public interface FrameLoadListener {
        void onLoadFinished(boolean succeed);
    }

    /** Render Dependencies */
    private com.seldaro.makeup.library.arcorekit.render.Renderer displayTarget;
    private GLThreadDispatcher glDispatcher;
    /**
     * Renderers run in insertion order on each render; addRenderer keeps each instance once.
     */
    private List<Renderer> renderers = new ArrayList<>();

    public GLOffscreenRenderEngine(com.seldaro.makeup.library.arcorekit.render.Renderer display, GLThreadDispatcher dispatcher) {
        glDispatcher = dispatcher;
        displayTarget = display;
    }

    /**
     * Must be queued before requestRender can draw, because requestRender returns early while
     * mProgram is null.
     */
    public void start() {
        postToGlThread(new Runnable() {
            @Override
            public void run() {
                ARCoreKitLog.debug("GLOffscreenRenderEngine", "start()...");
                mProgram = new TextureDrawer();

                for (Renderer render : renderers) {
                    render.onStart();
                }
            }
        });
    }

    public void stop(boolean async) {
        Runnable stopTask = new Runnable() {
            @Override
            public void run() {
                ARCoreKitLog.debug("GLOffscreenRenderEngine", "stop()...");

                for (Renderer render : renderers) {
                    render.onStop();
                }

                // glFinish blocks until queued GL commands complete, so nothing still pending uses
                // the buffers and textures released next.
                GLES20.glFinish();

                if (mProgram != null) {
                    mProgram.release();
                    mProgram = null;
                }
                releaseGlResources();

                // This is the bitmap passed to loadImage, so after stop the caller's bitmap is
                // recycled too.
                if (mSourceBitmap != null) {
                    mSourceBitmap.recycle();
                    mSourceBitmap = null;
                }
            }
        };

        // stop(false) runs on the calling thread under mLock; its GLES20 calls act on the context
        // current on that thread, so it needs the engine's GL context there.
        if (async) {
            postToGlThread(stopTask);
        } else {
            synchronized (mLock) {
                stopTask.run();
            }
        }
    }

    /** Buffers */
    private DoubleFramebuffer mDoubleFbo;
    private Texture mBitmapTexture;
    private Texture mHairMaskTexture;
    private Texture mEraserMaskTexture;

    /** face data */
    private TrackResult mFaceData;

    /** source bitmap */
    private Bitmap mSourceBitmap;

    public Bitmap getSourceBitmap() {
        return mSourceBitmap;
    }

    /** Thread-Safe lock */
    private final Object mLock = new Object();

    public void loadImage(final Bitmap bitmap, final FrameLoadListener listener) {
        postToGlThread(new Runnable() {
            @Override
            public void run() {
                // f turns true only after every allocation step finishes; the finally block
                // reports it even if an exception escapes.
                boolean f = false;
                try {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // Assigned before allocation, so getSourceBitmap returns the new bitmap
                        // even if texture creation then fails.
                        mSourceBitmap = bitmap;

                        // 1. 释放之前加载的图片资源
                        releaseGlResources();

                        // releaseGlResources above also drops the hair and eraser masks, so masks
                        // for an earlier image must be set again after a new load.
                        final int width = bitmap.getWidth();
                        final int height = bitmap.getHeight();

                        // 2. 创建Framebuffer
                        Framebuffer framebuffer1 = FramebufferFactory.createFramebufferWithTexture(width, height);
                        // Both framebuffers match the bitmap size and requestRender takes its
                        // viewport from them; a 720x1280 bitmap gives two 720x1280 targets.
                        Framebuffer framebuffer2 = FramebufferFactory.createFramebufferWithTexture(width, height);
                        mDoubleFbo = new DoubleFramebuffer(framebuffer1, framebuffer2);

                        // 3. 创建图片纹理
                        mBitmapTexture = TextureFactory.createTextureFromBitmap(bitmap);
                        f = true;
                    } else {
                        ARCoreKitLog.warning("GLOffscreenRenderEngine", "loadImage()... bitmap invalidate");
                    }
                } finally {
                    if (listener != null) {
                        listener.onLoadFinished(f);
                    }
                }
            }
        });
    }

    private TextureDrawer mProgram;

    public void setFaceData(final TrackResult faceData) {
        postToGlThread(new Runnable() {
            @Override
            public void run() {
                // Queued like the other setters, so it applies to renders queued after it, not to
                // one already running.
                mFaceData = faceData;
            }
        });
    }

    public void requestRender(final RenderFinishListener listener) {
        postToGlThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 图片加载错误，检查loadImage方法调用栈
                    if (mProgram == null || mDoubleFbo == null || mBitmapTexture == null) {
                        ARCoreKitLog.warning("GLOffscreenRenderEngine",
                            "requestRender()... mProgram == null || mDoubleFbo == null || mBitmapTexture == null");
                        return;
                    }

                    // The front buffer is the first renderer's input and the back buffer its
                    // output.
                    Framebuffer currentInputFbo = mDoubleFbo.getFront();
                    Framebuffer currentOutputFbo = mDoubleFbo.getBack();

                    final int viewportWidth = currentInputFbo.getTextureWidth();
                    final int viewportHeight = currentInputFbo.getTextureHeight();
                    GLES20.glViewport(0, 0, viewportWidth, viewportHeight);

                    // clear current buffer
                    if (currentInputFbo.bind()) {
                        // The original image is redrawn into the front buffer on every render, so
                        // results of earlier renders do not pile up.
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                        // draw origin texture on current buffer
                        mProgram.draw(mBitmapTexture.getId());
                    } else {
                        ARCoreKitLog.warning("GLOffscreenRenderEngine",
                            "requestRender()... inputFbo.bindToCurrentGL() failed.");
                        return;
                    }

                    // face render
                    for (Renderer renderer : renderers) {
                        // Renderers with face drawing off are skipped and leave the buffers
                        // unchanged.
                        if (!renderer.isFaceEnabled()) continue;

                        renderer.setFaceInfo(mFaceData);
                        GlLog.log("[" + renderer + "].dispatchFaceData");

                        // Masks are passed only when present and valid; a renderer otherwise keeps
                        // whatever it was last given.
                        if (mHairMaskTexture != null && mHairMaskTexture.isValid()) {
                            renderer.setHairMaskTexture(mHairMaskTexture.getId(), mHairMaskTexture.getWidth(), mHairMaskTexture.getHeight());
                            GlLog.log("[" + renderer + "].dispatchHairMaskTexture");
                        }

                        if (mEraserMaskTexture != null && mEraserMaskTexture.isValid()) {
                            renderer.setEraserMaskTexture(mEraserMaskTexture.getId(), mEraserMaskTexture.getWidth(), mEraserMaskTexture.getHeight());
                            GlLog.log("[" + renderer + "].dispatchEraserMaskTexture");
                        }

                        // render with current buffer as input, and draw result on given buffer
                        int faceResultTexId = renderer.drawFace(
                            currentInputFbo.getId(),
                            currentOutputFbo.getId(),
                            currentInputFbo.getTexture().getId(),
                            currentOutputFbo.getTexture().getId(),
                            viewportWidth,
                            viewportHeight);
                        GlLog.log("[" + renderer + "].render");

                        // update result texture
                        mDoubleFbo.updateResult(faceResultTexId);
                        // Input and output are re-read after updateResult, so the next renderer
                        // takes whatever front and back buffers follow from the previous
                        // renderer's result texture.
                        currentInputFbo = mDoubleFbo.getFront();
                        currentOutputFbo = mDoubleFbo.getBack();
                    }

                    if (displayTarget != null) {
                        // The display gets the shared drawer and the result framebuffer, which is
                        // the cleared source image if no renderer ran.
                        displayTarget.draw(mProgram, new FboHolder(mDoubleFbo.getResult()));
                        GlLog.log("[" + displayTarget + "].display");
                    }
                } finally {
                    // The listener runs in every case, including the early returns for missing
                    // resources or a failed bind.
                    if (listener != null) {
                        listener.onRenderFinished();
                    }
                }
            }
        });
    }

    public void addRenderer(Renderer renderer) {
        // Duplicates are found with contains, which uses equals. This runs on the caller's thread,
        // not through the GL queue.
        if (renderers.contains(renderer)) {
            return;
        }

        renderers.add(renderer);
    }

    /**
     * Wraps the result framebuffer so the display target gets it as one object.
     */
    public class FboHolder {
        private Framebuffer fbo;
        public FboHolder(Framebuffer fbo) {
            this.fbo = fbo;
        }

        public Framebuffer getFbo() {
            return fbo;
        }
    }

    /**
     * Each field is nulled after release, so a repeated call skips what is already gone.
     */
    private void releaseGlResources() {
        if (null != mDoubleFbo) {
            mDoubleFbo.release();
            mDoubleFbo = null;
        }

        if (null != mBitmapTexture) {
            mBitmapTexture.release();
            mBitmapTexture = null;
        }

        if (null != mHairMaskTexture) {
            mHairMaskTexture.release();
            mHairMaskTexture = null;
        }

        if (null != mEraserMaskTexture) {
            mEraserMaskTexture.release();
            mEraserMaskTexture = null;
        }
    }

    /**
     * The engine takes over the given texture and releases the one it replaces; releaseGlResources
     * releases it too.
     */
    public void setHairMaskTextureAsync(final Texture texture) {
        postToGlThread(new Runnable() {
            @Override
            public void run() {
                if (mHairMaskTexture != null) {
                    mHairMaskTexture.release();
                }
                mHairMaskTexture = texture;
            }
        });
    }

    public void setEraserMaskTextureAsync(final Texture texture) {
        postToGlThread(new Runnable() {
            @Override
            public void run() {
                if (mEraserMaskTexture != null) {
                    mEraserMaskTexture.release();
                }
                mEraserMaskTexture = texture;
            }
        });
    }

    /**
     * The texture is created in this task, but replacing the mask is queued as a second task, so
     * it lands after any work already queued.
     */
    public void setEraserMask(final Bitmap eraserMask) {
        postToGlThread(new Runnable() {
            @Override
            public void run() {
                if (eraserMask != null && !eraserMask.isRecycled()) {
                    Texture tex = TextureFactory.createTextureFromBitmap(eraserMask);
                    setEraserMaskTextureAsync(tex);
                } else {
                    ARCoreKitLog.warning("GLOffscreenRenderEngine", "setEraserMask()... eraserMask invalidate");
                }
            }
        });
    }

    /**
     * Decodes the file into a hair mask; a file that fails to decode is ignored. The bitmap is
     * recycled once uploaded, since only the texture is kept.
     */
    public void loadImageFile(final String path) {
        postToGlThread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap == null) {
                    return;
                }
                final Texture texture = TextureFactory.createTextureFromBitmap(bitmap);
                bitmap.recycle();
                setHairMaskTextureAsync(texture);
            }
        });
    }

    /**
     * Returns once the task is queued; it later runs under mLock so it never overlaps stop(false)
     * or another queued task.
     */
    public void postToGlThread(final Runnable r) {
        glDispatcher.dispatch(new Runnable() {
            @Override
            public void run() {
                synchronized (mLock) {
                    r.run();
                }
            }
        });
    }

    /**
     * Like postToGlThread, but blocks the caller until the task has run on the GL thread.
     */
    public void postSynchronized(final Runnable r) {
        glDispatcher.dispatchAndWait(new Runnable() {
            @Override
            public void run() {
                synchronized (mLock) {
                    r.run();
                }
            }
        });
    }
}
