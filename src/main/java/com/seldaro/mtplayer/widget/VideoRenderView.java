package com.seldaro.mtplayer.widget;

import com.seldaro.mtplayer.PlayerEvents;

/**
 * Implemented by a SurfaceView renderer (type 0) and a TextureView renderer (type 1).
 */
public interface VideoRenderView
{
    void release();
    
    void setVideoSize(int width, int height);
    
    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);
    
    boolean hasSurface();
    
    default void setVideoPadding(int left, int right) {
    }

    /** Sample aspect ratio under its short name. */
    default void setVideoSar(int sarNum, int sarDen) {
        setVideoSampleAspectRatio(sarNum, sarDen);
    }

    /** The size the view is laid out in; views that size themselves from the display ignore it. */
    default void setLayoutSize(int width, int height) {
    }
    
    void setDisplaySize(int w, int h);
    
    int getRenderViewType();
    
    void setKeepScreenOn(boolean onOff);
    
    void setLayoutMode(int layoutMode);
    
    void setPlayer(PlayerEvents player);
    
    void setVideoRotation(int degree);
    
}
