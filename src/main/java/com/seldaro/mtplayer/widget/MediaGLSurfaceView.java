/*
 * A GLSurfaceView that renders video through OpenGL ES 2: on the GL thread its renderer creates a
 * texture, wraps it in a SurfaceTexture and hands a Surface built on it to the player. Each newly
 * decoded frame triggers requestRender, and onDrawFrame latches that frame, then passes the
 * transform matrix, video size, rotation and sample aspect ratio to MediaRenderer before drawing.
 * Sizes, rotation and layout mode set from outside are kept in fields and turned into layout
 * params through LayoutCalculator. The player and the surface can arrive in either order;
 * whichever arrives second connects them.
 */
package com.seldaro.mtplayer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.ViewGroup;

import com.seldaro.mtplayer.PlayerEvents;
import com.seldaro.mtplayer.logging.LayoutCalculator;
import com.seldaro.mtplayer.render.MediaRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Android view for OpenGL ES drawing. This view create a Opengl thread for video rendering.
 */
public class MediaGLSurfaceView extends GLSurfaceView implements VideoRenderView {

    /**
     * Written by the setters and read on the GL thread in onDrawFrame on every frame.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;
    private int displayWidth = 0;
    private int displayHeight = 0;
    private int layoutMode = 1;
    /**
     * -1 means no explicit layout size has been given.
     */
    private int layoutWidth = -1;
    private int layoutHeight = -1;
    private int videoRotation = 0;
    private PlayerEvents player;
    private Surface surface;
    private SurfaceRenderer renderer;
    /**
     * True only for positive ratio parts and passed to the renderer alongside the raw values.
     */
    private boolean sarNumValid = false;
    private boolean sarDenValid = false;
    private int sarNum = 0;
    private int sarDen = 0;

    private static final String TAG = "MediaGLSurfaceView";

    public MediaGLSurfaceView(Context context) {
        super(context);
        setupRenderer(null);
    }

    public MediaGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupRenderer(null);
    }

    /**
     * A null renderer argument is replaced by a default MediaRenderer.
     */
    private void setupRenderer(MediaRenderer renderer) {
        // 使用版本
        setEGLContextClientVersion(2);
        // 渲染器
        if(renderer == null){
            renderer = new MediaRenderer();
        }
        this.renderer = new SurfaceRenderer(renderer);
        // GLSurfaceView requires the client version before setRenderer and setRenderer before
        // setRenderMode; in the dirty mode set below, frames are drawn only when onFrameAvailable
        // requests them.
        setRenderer(this.renderer);
        // 主动调用模式
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        // 设置背景色
        setBackgroundColor(Color.TRANSPARENT);
    }

    public class SurfaceRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

        private MediaRenderer renderer;
        // 绑定纹理
        private int textureId;
        /**
         * 4x4 texture transform filled from the SurfaceTexture on each frame.
         */
        private float[] transformMatrix = new float[16];
        // surface对应对Opengl纹理的接口
        private SurfaceTexture surfaceTexture;

        public SurfaceRenderer(MediaRenderer renderer) {
            this.renderer = renderer;
        }

        /**
         * 获取渲染器
         */
        public MediaRenderer getRenderer() {
            return renderer;
        }

        /**
         * 在视图被创建时调用
         */
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            textureId = getRenderer().createTexture(-1, getContext());
            // A negative id means texture creation failed; no SurfaceTexture exists, so
            // onDrawFrame returns early and the player never gets a surface.
            if (textureId < 0) {
                return;
            }

            surfaceTexture = new SurfaceTexture(textureId);
            surfaceTexture.setOnFrameAvailableListener(this);
            // 用SurfaceTexture创建Surface给播放内核做视频画面输出
            onSurfaceReady(new Surface(surfaceTexture));
        }

        /**
         * 在视图像素变化时调用
         */
        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            getRenderer().setViewportSize(width, height);
        }

        /**
         * 在视图绘制时调用
         */
        @Override
        public void onDrawFrame(GL10 gl) {
            if (surfaceTexture == null) {
                return;
            }
            // Latching the frame and reading its matrix are kept together so the matrix matches
            // the frame just latched.
            synchronized (this) {
                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(transformMatrix);
                getRenderer().setTransformMatrix(transformMatrix); // the matrix from surfaceTexture has been changed
            }
            getRenderer().setVideoSize(videoWidth, videoHeight);// 视频宽高
            getRenderer().setVideoRotation(videoRotation);// 视频旋转角度
            getRenderer().setSarValid(sarNumValid, sarDenValid);
            getRenderer().setVideoSar(sarNum, sarDen);

            getRenderer().draw();
        }

        /**
         * 在surfaceTexture获取到新数据时调用
         */
        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            requestRender(); // 调用后会执行一次 onDrawFrame
        }
    }

    /**
     * Runs on the GL thread; the surface is kept so that a player set later via setPlayer can
     * receive it.
     */
    private void onSurfaceReady(Surface surface) {
        Log.d(TAG,"----------glSurfaceReady");
        this.surface = surface;
        if (player != null) {
            // 把surface传递给播放器
            player.setSurface(surface);
        }
    }

    public void setLutImage(Bitmap bitmap) {
        renderer.getRenderer().setLutImage(bitmap);
    }

    @Override
    public void setLayoutSize(int width, int height) {
        layoutWidth = width;
        layoutHeight = height;
        updateLayoutSize();
    }

    @Override
    public void setVideoSampleAspectRatio(int sarNum, int sarDen) {
        this.sarNum = sarNum;
        this.sarDen = sarDen;
        // e.g. a ratio of 0:1 marks the numerator invalid and the denominator valid.
        this.sarNumValid = sarNum > 0;
        this.sarDenValid = sarDen > 0;
    }

    @Override
    public void setDisplaySize(int displayWidth, int displayHeight) {
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        updateLayoutSize();
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        updateLayoutSize();
    }

    @Override
    public void setVideoRotation(int rotation) {
        videoRotation = rotation;
        updateLayoutSize();
    }

    @Override
    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
        updateLayoutSize();
    }

    @Override
    public void setPlayer(PlayerEvents player) {
        this.player = player;
        if (player != null) {
            if (surface != null) {
                // 如果surface已经准备好,直接交给播放器
                player.setSurface(surface);
            }
            // Asks the player to keep the screen on through this view's holder.
            player.setScreenOnWhilePlaying(true, getHolder());
        }
        invalidate();
        requestLayout();
    }

    @Override
    public void release() {
        // Only detaches the surface from the player; the Surface itself is kept for the next
        // setPlayer.
        if (player != null) {
            player.setSurface(null);
        }
        player = null;
    }

    @Override
    public boolean hasSurface() {
        return surface != null;
    }

    private void updateLayoutSize() {
        // Nothing happens until the video size is known, i.e. both dimensions are positive.
        if (videoWidth > 0 && videoHeight > 0) {
            // 计算layout
            int[] layout = LayoutCalculator.calculate(getContext(), layoutMode, layoutWidth, layoutHeight,
                    videoWidth, videoHeight, displayWidth, displayHeight, videoRotation);
            ViewGroup.LayoutParams lp = getLayoutParams();
            // Layout params are written back only when width or height changed, so unchanged
            // results cause no new layout request.
            if (lp != null && (layout[0] != lp.width || layout[1] != lp.height)) {
                lp.width = layout[0];
                lp.height = layout[1];
                setLayoutParams(lp);
            }
        }
    }

    @Override
    public final int getRenderViewType() {
        // Must match the GL type number in MTVideoView.setRenderViewType, which start compares
        // against to decide whether to rebuild the view.
        return 2;
    }

}
