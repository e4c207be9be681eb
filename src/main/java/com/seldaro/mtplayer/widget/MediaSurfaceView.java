/*
 * Renders video on a SurfaceView. It hands its SurfaceHolder to a PlayerEvents player whenever
 * both exist, and detaches it when the surface is destroyed or the view is released. Video size,
 * sample aspect ratio, display size and layout mode are stored and passed to VideoLayoutHelper,
 * whose result becomes the view's width and height. Padding and rotation are not applied here;
 * those calls only log an error.
 */
package com.seldaro.mtplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.seldaro.mtplayer.PlayerEvents;
import com.seldaro.mtplayer.logging.VideoLayoutHelper;

public class MediaSurfaceView extends SurfaceView implements SurfaceHolder.Callback, VideoRenderView
{
    private static final String logTag = MediaSurfaceView.class.getSimpleName();
    
    private PlayerEvents player;
    
    /**
     * Non-null only between surfaceCreated and surfaceDestroyed; hasSurface reports exactly this.
     */
    private SurfaceHolder surfaceHolder;
    
    /**
     * Zero until the player reports a size, which keeps updateLayout from doing anything.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;
    private int sarNum = 0;
    private int sarDen = 0;
    
    private int layoutMode = 1;
    /**
     * Holds -1 until setDisplaySize is called and is passed to the layout helper as is.
     */
    private int displayWidth = -1;
    private int displayHeight = -1;
    
    public MediaSurfaceView(Context context)
    {
        super(context);
        init();
    }
    
    public MediaSurfaceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }
    
    private void init()
    {
        getHolder().addCallback(this);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setBackgroundColor(android.graphics.Color.TRANSPARENT);
    }
    
    private void updateLayout()
    {
        // Nothing is laid out until both video dimensions are positive.
        if ((videoWidth > 0) && (videoHeight > 0))
        {
            // Rotation is always passed as 0 because this view can't rotate its content.
            int[] res = VideoLayoutHelper.computeVideoLayout(getContext(),
                    layoutMode,
                    displayWidth, displayHeight,
                    videoWidth, videoHeight,
                    sarNum, sarDen,
                    0);
            ViewGroup.LayoutParams lp = getLayoutParams();
            // The layout params change only when the computed size differs, which avoids needless
            // layout passes.
            if (lp != null && (res[0] != lp.width || res[1] != lp.height))
            {
                lp.width = res[0];
                lp.height = res[1];
                setLayoutParams(lp);
            }
            
            if (surfaceHolder != null)
            {
                // Makes the surface buffer match the video's pixel size, whatever the on-screen
                // size set above is.
                surfaceHolder.setFixedSize(videoWidth, videoHeight);
            }
            
        }
    }
    
    //------------------VideoRenderView----------------
    @Override
    public void release()
    {
        if (player != null)
        {
            // Detaches the surface from the player before the reference is dropped.
            player.setDisplay(null);
        }
        
        player = null;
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
        updateLayout();    //Request new layout
    }
    
    @Override
    public boolean hasSurface()
    {
        return surfaceHolder != null;
    }
    
    @Override
    public void setVideoPadding(int paddingX, int paddingY)
    {
        Log.e("", "SurfaceView doesn't support video padding!\n");
    }
    
    @Override
    public void setDisplaySize(int displayWidth, int displayheight)
    {
        this.displayWidth = displayWidth;
        this.displayHeight = displayheight;
        updateLayout();    //Request new layout
    }
    
    @Override
    public final int getRenderViewType()
    {
        // 0: SurfaceView based renderer
        return 0;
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
        this.player = player;
        
        // If the surface already exists it is attached now; otherwise surfaceCreated attaches it
        // later.
        if (player != null)
        {
            if (surfaceHolder != null)
            {
                player.setDisplay(surfaceHolder);
            }
            
            player.setScreenOnWhilePlaying(true);
        }
        invalidate();
        requestLayout();
    }
    
    @Override
    public void setVideoRotation(int degree)
    {
        Log.e("", "SurfaceView doesn't support rotation (" + degree + ")!\n");
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h)
    {
        Log.d(logTag, "---------surfaceChanged w=" + w + " h" + h);
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder)
    {
        Log.d(logTag, "---------surfaceCreated :  holder : " + surfaceHolder + "  --[obj]" + hashCode());
        
        this.surfaceHolder = surfaceHolder;
        
        // Covers the case where the player was set before the surface existed.
        if ((player != null) && (surfaceHolder != null))
        {
            player.setDisplay(surfaceHolder);
        }
        
    }
    
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder)
    {
        Log.d(logTag, "----------surfaceDestroyed");
        // Cleared first so hasSurface is false before the player is detached.
        this.surfaceHolder = null;
        
        if (player != null)
        {
            player.setDisplay(null);
        }
    }
    
}
