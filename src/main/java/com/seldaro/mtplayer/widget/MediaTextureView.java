/*
 * Renders video on a TextureView. It wraps the SurfaceTexture in a Surface and passes that to the
 * player once both the texture and a player exist. Each texture's Surface is kept in a static weak
 * map shared by all instances, so the same texture always yields the same Surface. When the
 * texture is destroyed or the view is released, the player's onSurfaceTextureDestroying decides
 * whether the Surface and texture are freed here. Layout uses VideoLayoutHelper, and rotation,
 * mirroring and scale are then applied as view transforms.
 */
package com.seldaro.mtplayer.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import com.seldaro.mtplayer.PlayerEvents;
import com.seldaro.mtplayer.logging.VideoLayoutHelper;

import java.util.WeakHashMap;

public class MediaTextureView extends TextureView implements TextureView.SurfaceTextureListener, VideoRenderView
{
    private static final String logTag = MediaTextureView.class.getSimpleName();
    
    /**
     * Weak keys let an entry go once its texture is no longer referenced elsewhere; only the two
     * helpers below read or change the map.
     */
    private static WeakHashMap<SurfaceTexture, Surface> surfaceMap = new WeakHashMap<>();
    
    private PlayerEvents player;
    
    /**
     * The player's last answer from onSurfaceTextureDestroying. While no player is set, the
     * previous answer is reused, starting from true.
     */
    private boolean shouldReleaseSurface = true;
    
    private int videoWidth = 0;
    private int videoHeight = 0;
    private int sarNum = 0;
    private int sarDen = 0;
    
    private int layoutMode = 1;
    private int displayWidth = -1;
    private int displayHeight = -1;
    private float displayScale = 1;
    private int videoRotation = 0;
    
    private boolean mirrorX = false;
    private boolean mirrorY = false;
    private int paddingX = 0;
    private int paddingY = 0;
    
    private Matrix transformMatrix = new Matrix();

    
    public MediaTextureView(Context context)
    {
        super(context);
        init();
    }
    
    public MediaTextureView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }
    
    private static Surface removeSurface(SurfaceTexture surfaceTexture)
    {
        return surfaceMap.remove(surfaceTexture);
    }
    
    /**
     * With create false this only looks up, which lets hasSurface avoid allocating a Surface.
     */
    private static Surface getOrCreateSurface(SurfaceTexture surfaceTexture, boolean create)
    {
        if (surfaceTexture == null)
        {
            return null;
        }
        
        Surface surface = surfaceMap.get(surfaceTexture);
        
        if (surface == null && create)
        {
            surface = new Surface(surfaceTexture);
            surfaceMap.put(surfaceTexture, surface);
        }
        
        return surface;
    }


    private void applyRotation(int degrees, float aspectRatio)
    {
        // For quarter turns the view is scaled so the rotated content fills the laid-out box. At
        // 1600 by 900 the aspect is about 1.78, giving an X scale of 0.5625 and a Y scale of 1.78.
        if (Math.abs(degrees) == 90 || Math.abs(degrees) == 270)
        {
            if (mirrorX)
            {
                // A negative scale mirrors the content along that axis.
                this.setScaleX(-1 / aspectRatio);
            }
            else
            {
                this.setScaleX(1 / aspectRatio);
            }
            if (mirrorY)
            {
                this.setScaleY( -aspectRatio);
            }
            else
            {
                this.setScaleY(aspectRatio);
            }
        }
        else
        {
            if (mirrorX)
            {
                this.setScaleX(-1);
            }
            else
            {
                this.setScaleX(1);
            }
            if (mirrorY)
            {
                this.setScaleY(-1);
            }
            else
            {
                this.setScaleY(1);
            }
        }
        
        // The rotation turns the view around its pivot, which is its centre unless a pivot has
        // been set.
        this.setRotation(degrees);
    }

    
    private void init()
    {
        setSurfaceTextureListener(this);
    }
    
    private void updateLayout()
    {
        if ((videoWidth > 0) && (videoHeight > 0))
        {
            int[] res = VideoLayoutHelper.computeVideoLayout(getContext(),
                    layoutMode,
                    displayWidth, displayHeight,
                    videoWidth, videoHeight,
                    sarNum, sarDen,
                    videoRotation);
            
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null && (res[0] != lp.width || res[1] != lp.height))
            {
                lp.width = res[0];
                lp.height = res[1];
                setLayoutParams(lp);
            }
            
            // The width-to-height ratio of the computed layout drives the quarter-turn scaling.
            applyRotation(videoRotation, (float) res[0] / res[1]);
        }
    }
    
    private void attachSurface()
    {
        SurfaceTexture surfaceTexture = getSurfaceTexture();
        if (surfaceTexture != null)
        {
            if (player != null)
            {
                // Creates and caches the Surface on first use, so later calls reuse the same one.
                player.setSurface(getOrCreateSurface(surfaceTexture, true));
            }
        }
    }
    
    //---------------VideoRenderView-----------------
    @Override
    public void release()
    {
        SurfaceTexture surfaceTexture = getSurfaceTexture();
        
        if (player != null)
        {
            // The assignment stores the player's answer. False keeps the Surface cached for reuse
            // with the same texture.
            if (shouldReleaseSurface = player.onSurfaceTextureDestroying(surfaceTexture))
            {
                player.setSurface(null);
            }
        }
        
        player = null;
        
        if (shouldReleaseSurface)
        {
            //Have to remove old Surface from surfaceMap
            Surface surface = removeSurface(surfaceTexture);
            if (surface != null)
            {
                surface.release();
            }
        }
    }
    
    @Override
    public void setVideoSize(int width, int height)
    {
        videoWidth = width;
        videoHeight = height;
        updateLayout();
    }
    
    @Override
    public void setVideoSampleAspectRatio(int sarNum, int sarDen)
    {
        this.sarNum = sarNum;
        this.sarDen = sarDen;
        updateLayout();
    }
    
    @Override
    public boolean hasSurface()
    {
        // Only looks up, so this is true once a Surface has been created for the current texture.
        return getOrCreateSurface(getSurfaceTexture(), false) != null;
    }
    
    @Override
    public void setVideoPadding(int paddingX, int paddingY)
    {
        this.paddingX = paddingX;
        this.paddingY = paddingY;
        // Applied only when the video size is known; otherwise the values are just stored.
        if (videoWidth != 0 && videoHeight != 0)
        {
            // Enlarges the content so the padded edges fall outside the view: padding 15 on a
            // width of 1280 gives an X scale of 1 + 16/1280 = 1.0125.
            transformMatrix.setScale(1 + ((float) (paddingX + 1) / videoWidth),
                    1 + ((float) (paddingY + 1) / videoHeight)
            );
            
            setTransform(transformMatrix);
        }
    }
    
    @Override
    public void setDisplaySize(int displayWidth, int displayheight)
    {
        this.displayWidth = displayWidth;
        this.displayHeight = displayheight;
        updateLayout();
    }
    
    @Override
    public final int getRenderViewType()
    {
        // 1: TextureView based renderer
        return 1;
    }
    
    @Override
    public void setLayoutMode(int layoutMode)
    {
        this.layoutMode = layoutMode;
        updateLayout();
    }
    
    @Override
    public void setPlayer(PlayerEvents player)
    {
        // Setting the same player again does nothing, so setSurface isn't called twice.
        if (this.player == player)
        {
            return;
        }
        
        this.player = player;
        
        if (player != null)
        {
            // Without a texture yet, onSurfaceTextureAvailable attaches the Surface once the
            // texture appears.
            if (getSurfaceTexture() != null)
            {
                attachSurface();
            }
            
        }
        invalidate();
        requestLayout();
    }
    
    @Override
    public void setVideoRotation(int degree)
    {
        this.videoRotation = degree;
        updateLayout();
    }
    
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height)
    {
        Log.d(logTag, "----------onSurfaceTextureAvailable " + surfaceTexture);
        // The Surface is attached only if a player is already set.
        attachSurface();
    }
    
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height)
    {
        
    }
    
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture)
    {
        Log.d(logTag, "----------onSurfaceTextureDestroyed");
        if (player != null)
        {
            if (shouldReleaseSurface = player.onSurfaceTextureDestroying(surfaceTexture))
            {
                player.setSurface(null);
            }
        }
        
        if (shouldReleaseSurface)
        {
            //Have to remove old Surface from surfaceMap
            Surface surface = removeSurface(surfaceTexture);
            if (surface != null)
            {
                surface.release();
            }
        }
        // Returning true lets the TextureView release the texture; false keeps it alive along with
        // its cached Surface.
        return shouldReleaseSurface;
    }
    
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture)
    {
        
    }
    
}
