/*
 * Draws each incoming camera texture onto a window surface, as the optional final stage of a
 * render pipeline. The GL context comes from setup and the window from setSurface; a WindowSurface
 * is built only once both have arrived, and it lasts until destroySurface or reset releases it.
 * For each frame, process checks the enabled flag, the surface and the crop match, then draws
 * within the display rect and swaps buffers. After a drawn frame it may run the registered actions
 * and time the gap since the previous frame. DisplayState holds the crop, size and first-frame
 * flags that other threads write and process reads.
 */
package com.seldaro.library.camera.component.preview;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.util.Clock;
import com.seldaro.library.renderarch.util.DeviceQuirks;
import com.seldaro.library.renderarch.util.FrameMatrixHelper;
import com.seldaro.library.renderarch.arch.GlConstants;
import com.seldaro.library.renderarch.arch.GlDrawer;
import com.seldaro.library.renderarch.arch.RenderTexturePrograms;
import com.seldaro.library.renderarch.arch.Size2;
import com.seldaro.library.renderarch.arch.ViewRect;
import com.seldaro.library.renderarch.arch.data.frame.FrameState;
import com.seldaro.library.renderarch.arch.stage.DetectorStage;
import com.seldaro.library.renderarch.arch.input.InputCallbacks;
import com.seldaro.library.renderarch.gles.EglCore;
import com.seldaro.library.renderarch.gles.WindowSurface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.SqlHelper;

public class ScreenTextureOutputReceiver extends DetectorStage {
    private static final String TAG = "ScreenTextureOutputReceiver";

    private final ViewRect viewRect;
    /**
     * One-element array reused on every draw; process writes the incoming texture id into slot 0
     * before handing it to the drawer.
     */
    private int[] textureIds;
    /**
     * Full screen height is used to flip top-left Rect coordinates into GL's bottom-left origin
     * for the viewport and scissor.
     */
    private volatile Size2 screenSize;
    /**
     * Display orientation, default 1, combined with each frame's orientation when building the
     * display matrix.
     */
    private int orientation;
    private float[] frameMatrix;
    private WindowSurface displaySurface; // window surface to render
    private EglCore eglCore;
    private Object surface;
    private List<InputCallbacks.ActionCallback> actions;

    private final DisplayState displayState;

    private volatile boolean enabled = true;
    /**
     * Set by setSurfaceSize and cleared once the window surface reports the target size, or by
     * destroySurface.
     */
    private volatile boolean pendingResize;
    /**
     * When true, process holds back drawing while a resize is pending.
     */
    private volatile boolean waitForSurfaceSize;
    private volatile int clearColor = Color.BLACK;

    /**
     * Null until the first drawn frame; afterwards the time of the last drawn frame in
     * nanoseconds.
     */
    private Long lastFrameTime;
    /**
     * Sticky: once any frame gap is too long, this stays true until resetTiming.
     */
    private boolean slow;

    /**
     * Counts the extra clears done on devices that need them; reset when a surface is created or
     * the display rect changes.
     */
    private int clearCount;

    /**
     * Groups the state that setters on other threads write and process reads. rectLock guards crop
     * and firstFrameRendered, previewLock guards previewRect and sizeLock guards displaySize.
     */
    public class DisplayState {
        private volatile boolean firstFrameRendered;

        private volatile CropRect crop;

        private WindowSurface windowSurface;

        private ReadWriteLock rectLock = new ReentrantReadWriteLock();
        private final RectF previewRect = new RectF();

        private final Size2 displaySize = new Size2();
        private ReadWriteLock sizeLock = new ReentrantReadWriteLock();

        private ReadWriteLock previewLock = new ReentrantReadWriteLock();

        private volatile Size2 targetSize = new Size2();
        /**
         * Set by setTargetSize. Once set, every isReadyToDraw call compares the window size
         * against targetSize.
         */
        private AtomicBoolean sizeChanged = new AtomicBoolean();

        private DisplayState() {}

        public void setTargetSize(int width, int height) {
            targetSize = new Size2(width, height);
            sizeChanged.set(true);
        }

        /**
         * Changes the crop only after a CropRect has been installed through
         * setFirstFrameRendered(render, crop); before that the call does nothing.
         */
        public void setCropRect(Rect crop) {
            rectLock.writeLock().lock();
            if (this.crop != null) {
                this.crop.set(crop);
            }
            rectLock.writeLock().unlock();
        }

        public void setPreviewRect(RectF previewRect) {
            previewLock.writeLock().lock();
            this.previewRect.set(previewRect);
            previewLock.writeLock().unlock();
        }

        public void setScreenSize(Size2 size2) {
            sizeLock.writeLock().lock();
            displaySize.copyFrom(size2);
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, SqlHelper.newBuilder("setScreenSize,size:").append(size2.toString()).toString());
            }
            sizeLock.writeLock().unlock();
        }

        public void setWindowSurface(WindowSurface windowSurface) {
            this.windowSurface = windowSurface;
        }

        /**
         * Raising this flag makes the next frame that passes isReadyToDraw run the actions, which
         * lower it again.
         */
        public void setFirstFrameRendered(boolean rendered) {
            rectLock.writeLock().lock();
            firstFrameRendered = rendered;
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, SqlHelper.newBuilder("updateFirstFrameRenderStatus:").append(firstFrameRendered).toString());
            }
            rectLock.writeLock().unlock();
        }

        /**
         * Installs the crop object that matchesCrop compares frames against, and sets the flag
         * under the same lock so both change together.
         */
        public void setFirstFrameRendered(boolean rendered, CropRect crop) {
            rectLock.writeLock().lock();
            this.crop = crop;
            firstFrameRendered = rendered;
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, SqlHelper.newBuilder("updateFirstFrameRenderStatus:").append(firstFrameRendered).toString());
            }
            rectLock.writeLock().unlock();
        }

        private boolean isFirstFrameDrawn() {
            rectLock.readLock().lock();
            try {
                return firstFrameRendered;
            } finally {
                rectLock.readLock().unlock();
            }
        }

        /**
         * Reads the window surface handed over when initWindowSurface creates it, so that must
         * happen before this is called.
         */
        public boolean isSizeMatched() {
            return targetSize.matches(windowSurface.getWidth(), windowSurface.getHeight());
        }

        /**
         * True only when the first-frame flag is raised and, if a target size was ever requested,
         * the window already has that size.
         */
        public boolean isReadyToDraw(FrameState frame) {
            boolean sizeMatchedTarget = true;

            if (sizeChanged.get() && !isSizeMatched()) {
                sizeMatchedTarget = false;

                if (Logger2.isEnabled()) {
                    Logger2.warn(TAG, SqlHelper.newBuilder("SurfaceView surface size changed or not yet,mTargetSize:")
                            .append(targetSize.width).append("x").append(targetSize.height).append("mWindowSurface:")
                            .append(windowSurface.getWidth()).append("x").append(windowSurface.getHeight())
                            .toString());
                }
            }

            return sizeMatchedTarget && isFirstFrameDrawn();
        }

        /**
         * A frame matches only when a crop is installed and equals the frame's rect exactly; with
         * no crop, every frame is rejected.
         */
        public boolean matchesCrop(FrameState frame) {
            rectLock.readLock().lock();
            try {
                if (crop != null) {
                    return crop.matches(frame.rect);
                }
            } finally {
                rectLock.readLock().unlock();
            }
            return false;
        }

        private void clearTarget() {
            targetSize.set(0, 0);
        }

        /**
         * Sets the target size in place to 0 x 0.
         */
        public static void resetTarget(DisplayState state) {
            state.clearTarget();
        }
    }


    /**
     * Holds its own Rect, so set copies values instead of keeping the caller's object; a null
     * starting rect is created on the first set.
     */
    public static class CropRect {
        private Rect rect;

        public CropRect(Rect rect) {
            this.rect = rect;
        }

        public void set(Rect rect) {
            if (this.rect == null) {
                this.rect = new Rect();
            }

            this.rect.set(rect);
        }

        public boolean matches(Rect rect) {
            return this.rect != null
                    && rect != null
                    && this.rect.equals(rect);
        }
    }

    /**
     * Starts with the default display matrix and orientation 1; no surface exists until setup and
     * setSurface have both run.
     */
    public ScreenTextureOutputReceiver() {
        this.textureIds = new int[1];
        this.displayState = new DisplayState();
        this.frameMatrix = GlConstants.DEFAULT_DISPLAY_MATRIX;
        this.orientation = 1;
        this.actions = new ArrayList();
        this.viewRect = new ViewRect();
        this.screenSize = new Size2();
        this.slow = false;
        this.waitForSurfaceSize = false;
    }

    @Override
    public boolean isOptional() {
        return true;
    }

    @Override
    public void setup(EglCore eglCore) {
        // Locks on this instance, as setSurface, destroySurface, reset and the synchronized
        // process do, so a surface is never created or released while a frame is drawn.
        synchronized(this) {
            this.eglCore = eglCore;
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG,"[LifeCycle]onPrepareGLContext eglCore:" + (eglCore != null) + ",surface:" + (this.surface != null));
            }

            this.initWindowSurface();
        }
    }

    /**
     * Either order of setup and setSurface works, because the second call finds both values
     * present and creates the window surface.
     */
    public void setSurface(Object surface) {
        synchronized(this) {
            this.surface = surface;
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG,"[LifeCycle]onPrepareGLContext eglCore:" + (this.eglCore != null) + ",surface:" + (this.surface != null));
            }

            this.initWindowSurface();
        }
    }

    /**
     * Releases the GL surface only when asked; the stored surface is cleared only if it is the
     * same object passed in. The target size and pending resize are dropped in every case.
     */
    public void destroySurface(Object surface, boolean release) {
        synchronized(this) {
            if (release && this.displaySurface != null) {
                if (Logger2.isEnabled()) {
                    Logger2.debug(TAG,"[LifeCycle]onDestroySurface release surface success \uff0c stop preview step(3/4)");
                }
                this.displaySurface.release();
                this.displaySurface = null;
            }
            if (this.surface == surface) {
                this.surface = null;
            }
            DisplayState.resetTarget(displayState);
            pendingResize = false;
        }
    }

    // while a resize is pending, waits until the window surface has the requested size; returns whether to draw
    private boolean checkSizeAndClear() {
        boolean clear = false;
        boolean draw = true;
        if (pendingResize) {
            if (displayState.isSizeMatched()) {
                pendingResize = false;
                clear = true;
                draw = true;
            } else { // size not matched yet, skip
                clear = false;
                draw = false;
            }
        }

        if (clear) { // clear
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG,"force swap buffer");
            }
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glClearColor(Color.red(clearColor), Color.green(clearColor), Color.blue(clearColor), Color.alpha(clearColor));
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            displaySurface.swapBuffers();
        }

        if (!draw) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glClearColor(Color.red(clearColor), Color.green(clearColor), Color.blue(clearColor), Color.alpha(clearColor));
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            displaySurface.swapBuffers();
        }

        return draw;
    }

    /**
     * Returns false when disabled, when no window surface exists, or when the frame's rect differs
     * from the crop. It returns true in every other case, including frames held back while waiting
     * for the surface size.
     */
    @Override
    public synchronized boolean process(RenderTexturePrograms deps, FrameState frame, int textureId) {
        if (!enabled) {
            return false;
        }

        if (displaySurface == null) {
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG,"onOutPutTexture: mDisplaySurface is null!");
            }
            return false;
        }

        // if crop not match, skip render
        if (!displayState.matchesCrop(frame)) {
            return false;
        }

        // Read before drawing so that a flag raised for this frame triggers the actions after its
        // buffer swap.
        boolean drawReady = displayState.isReadyToDraw(frame);

        // On devices that need it, clears the default framebuffer for the first two frames after a
        // surface is created or the display rect is set.
        if (clearCount < 2 && DeviceQuirks.needsInitialClear()) { // only clear 2 frame
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glClearColor(Color.red(clearColor), Color.green(clearColor), Color.blue(clearColor), Color.alpha(clearColor));
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            ++clearCount;
        }

        // set display view rect for texture drawer
        updateViewRect(frame.rect, frame.paused, frame.rotation, frame.dstRect, frame.texture.getTextureWidth(), frame.texture.getTextureHeight());

        viewRect.apply();

        // Runs after the viewport is applied, so a blank frame presented here still covers the
        // current view rect.
        if (waitForSurfaceSize) {
            if (!checkSizeAndClear()) {
                if (Logger2.isEnabled()) {
                    Logger2.debug(TAG,"isDrawNeedForceViewSurfaceSizeEqual false");
                }
                return true;
            }

        }

        updateFrameMatrix(frame.orientation);
        float[] matrix = frameMatrix;
        int[] textures = textureIds;

        textures[0] = textureId;

        GlDrawer drawer = deps.getOverlayProgram();

        // The view rect can be larger than the display rect when the frame is scaled to fill it,
        // so the scissor clips drawing to the display rect. With screen height 1920 and rect
        // bottom 1500, the scissor's y is 420.
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        // limit drawing to the display rect
        GLES20.glScissor(frame.rect.left, screenSize.height - frame.rect.bottom,
                frame.rect.width(), frame.rect.height());

        drawer.draw(GlConstants.FULL_RECT_BUFFER,
                GlConstants.FULL_RECT_TEX_BUFFER,
                textures,
                GLES20.GL_TEXTURE_2D,
                0,
                GlConstants.IDENTITY_MATRIX,
                matrix);

        // cancel
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);

        // swap buffer
        displaySurface.swapBuffers();

        // first frame drawn: reset the flag and run the registered actions
        if (drawReady) {
            runActions();
        }

        // check if this is a slow device
        if (lastFrameTime == null) {
            lastFrameTime = Clock.nowNanos();
        } else {
            long lastFrameTime = this.lastFrameTime;
            frame.timer.startProcess("frame_render_interval", lastFrameTime);
            long currFrameTime = Clock.nowNanos();
            frame.timer.endProcess("frame_render_interval", currFrameTime);
            slow = slow || isSlowFrame(Clock.nanosToMillis(currFrameTime - lastFrameTime));
            if (this.lastFrameTime == null) {
                return true;
            }

            this.lastFrameTime = currFrameTime;
        }


        return true;
    }

    /**
     * Takes milliseconds: a gap of 250 counts as slow, while exactly 200 does not.
     */
    public static boolean isSlowFrame(long diff) {
        return diff > 200L;
    }

    public void resetTiming() {
        slow = false;
        lastFrameTime = null;
    }

    public boolean isSlow() {
        return slow;
    }

    /**
     * Lowers the flag before running the actions, so they run once for each time the flag is
     * raised. They run on the render thread while the instance lock is held.
     */
    private void runActions() {
        setFirstFrameRendered(false);

        for(int i = 0, size = actions.size(); i < size; ++i) {
            actions.get(i).run();
        }
    }

    public void setClearColor(int color) {
        clearColor = color;
    }

    public void setScreenSize(int width, int height) {
        screenSize = new Size2(width, height);
        displayState.setScreenSize(screenSize);
    }

    public void setDisplayRect(Rect rect) {
        displayState.setCropRect(rect);
        clearCount = 0;
    }

    public void setPreviewRect(RectF rect) {
        displayState.setPreviewRect(rect);
    }

    public void addAction(InputCallbacks.ActionCallback action) {
        actions.add(action);
    }

    /**
     * Scale that makes the target fill width x height. If both sides are larger it takes the
     * smaller ratio; if both are smaller it takes the larger one. In the mixed case it uses the
     * ratio of the side that is not smaller. For example, 1080x1920 against 960x1080 gives
     * min(1.125, 1.78) = 1.125.
     */
    private float fitScale(int width, int height, int targetWidth, int targetHeight) {
        float widthScale = 1.0F * width / targetWidth;
        float heightScale = 1.0F * height / targetHeight;
        if(width >= targetWidth && height >= targetHeight) {
            return Math.min(widthScale, heightScale);
        } else if(width < targetWidth && height < targetHeight) {
            return Math.max(widthScale, heightScale);
        } else {
            return width < targetWidth?heightScale:widthScale;
        }
    }

    private int ceilScale(float scale, int width) {
        return (int) Math.ceil(scale * width);
    }

    /**
     * When the isDisplay argument is true, the viewport is simply the display rect with y flipped.
     * Otherwise the texture is scaled to fill the display rect and centred in it. For orientation
     * 90, frameDisplayRect 0.5 x 1.0, texture 1920x1080 and display 1080x1920, the target is
     * 960x1080 and the scale 1.125. That gives a 2160x1215 viewport offset by -540 and 352.
     */
    private void updateViewRect(Rect displayRect, boolean isDisplay, int frameOrientation, RectF frameDisplayRect, int width, int height) {
        Size2 size = this.screenSize;
        if(isDisplay) {
            this.viewRect.width = displayRect.width();
            this.viewRect.height = displayRect.height();
            this.viewRect.x = displayRect.left;
            this.viewRect.y = size.height - displayRect.bottom;
        } else {
            float fw;
            float fh;
            // At 0 or 180 degrees the display-rect fractions and the texture sides are swapped
            // before scaling; other orientations use them as given.
            if(frameOrientation != 0 && frameOrientation != 180) {
                fw = frameDisplayRect.width();
                fh = frameDisplayRect.height();
            } else {
                fw = frameDisplayRect.height();
                fh = frameDisplayRect.width();
                int tempWidth = width;
                width = height;
                height = tempWidth;
            }

            int cw = ceilScale(fw, width);
            int ch = ceilScale(fh, height);
            float scale = fitScale(displayRect.width(), displayRect.height(), cw, ch);
            this.viewRect.width = ceilScale(scale, width);
            this.viewRect.height = ceilScale(scale, height);
            // Integer halves of the leftover space centre the viewport; they go negative when the
            // scaled frame is larger than the display rect.
            width = (displayRect.width() - this.viewRect.width) / 2;
            height = (displayRect.height() - this.viewRect.height) / 2;
            this.viewRect.x = displayRect.left + width;
            this.viewRect.y = size.height - displayRect.bottom + height;
        }

    }

    private void updateFrameMatrix(int frameOrientation) {
        this.frameMatrix = FrameMatrixHelper.getDisplayMatrix(this.orientation, frameOrientation);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void reset() {
        if (Logger2.isEnabled()) {
            Logger2.debug(TAG,"[LifeCycle]onReleaseGLContext");
        }
        synchronized(this) {
            if (this.displaySurface != null) {
                if (Logger2.isEnabled()) {
                    Logger2.debug(TAG,"[LifeCycle]onReleaseGLContext release surface success stop preview step(3/4)");
                }
                this.displaySurface.release();
                this.displaySurface = null;
            }
            this.eglCore = null;
        }
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setFirstFrameRendered(boolean render) {
        displayState.setFirstFrameRendered(render);
    }

    public void setFirstFrameRendered(boolean render, CropRect crop) {
        displayState.setFirstFrameRendered(render, crop);
    }

    public void setSurfaceSize(int width, int height) {
        // Only records the request; process waits for the window to reach this size only when
        // waitForSurfaceSize is also set.
        displayState.setTargetSize(width, height);

        pendingResize = true;
    }

    public void setWaitForSurfaceSize(boolean set) {
        waitForSurfaceSize = set;
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    /**
     * Requires both a surface and a GL context. It keeps an existing WindowSurface, makes a new
     * one current and shares it with DisplayState.
     */
    private void initWindowSurface() {
        if (surface != null && eglCore != null) {
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG,"[LifeCycle]tryIniWindowSurface");
            }
            if (displaySurface == null) {
                displaySurface = new WindowSurface(eglCore, surface, false);
                displayState.setWindowSurface(displaySurface);
                displaySurface.makeCurrent();
                clearCount = 0;
            }
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG,"[LifeCycle] preview prepare end prepare preview step(3/4)");
            }
        } else {
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG,"[LifeCycle]tryIniWindowSurface but not all params ready");
            }
        }
    }

    @Override
    public boolean isFinished() {
        // Binds the window surface's context as a side effect, and reports false when no surface
        // exists.
        return this.displaySurface != null? displaySurface.makeCurrent():false;
    }

    @Override
    public String getName() {
        return "ScreenTextureOutputReceiver";
    }

}
