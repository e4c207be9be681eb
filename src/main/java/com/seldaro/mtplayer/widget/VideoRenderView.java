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
    
    void setVideoPadding(int left, int right);
    
    void setDisplaySize(int w, int h);
    
    int getRenderViewType();
    
    void setKeepScreenOn(boolean onOff);
    
    void setLayoutMode(int layoutMode);
    
    void setPlayer(PlayerEvents player);
    
    void setVideoRotation(int degree);
    
}
