/*
 * A FrameLayout that stacks a video render view at index 0, a cover ImageView and an optional
 * inflated controller view, and drives a MediaPlayerController that start() either takes from
 * PlayerCache by video path or creates from the stored decoder config. Every setter stores its
 * value in a field and, when a player exists, pushes it at once; createPlayer then replays all of
 * them, so a new player gets the same settings as the one before it. The view registers itself for
 * all nine player callbacks, updates cover, render view and controller from them, and forwards
 * most events to the listener the caller set. As MediaController.PlaybackControl it also answers
 * the controller's position, duration, seek, play and pause requests.
 */
package com.seldaro.mtplayer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seldaro.mtplayer.PlayerEvents;
import com.seldaro.mtplayer.PlayerOptions;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;
import com.seldaro.mtplayer.ReleaseExecutor;
import com.seldaro.mtplayer.SourceResolver;
import com.seldaro.mtplayer.logging.PlayerCache;

/**
 * Display a video, optional controller and an optional cover image by given path.
 */
public class MTVideoView extends FrameLayout implements PlayerEvents.OnBufferingUpdateListener,
        PlayerEvents.OnCompletionListener, PlayerEvents.OnErrorListener,
        PlayerEvents.OnInfoListener, PlayerEvents.OnNativeInvokeListener,
        PlayerEvents.OnPlayStateChangeListener, PlayerEvents.OnPreparedListener,
        PlayerEvents.OnSeekCompleteListener, PlayerEvents.OnVideoSizeChangedListener, MediaController.PlaybackControl {

    /**
     * Caller-supplied listeners, any of which may be null; each player callback below does its own
     * view work and delegates to the matching one here.
     */
    private PlayerEvents.OnCompletionListener completionListener;
    private PlayerEvents.OnPreparedListener preparedListener;
    private PlayerEvents.OnInfoListener infoListener;
    private PlayerEvents.OnErrorListener errorListener;
    private PlayerEvents.OnSeekCompleteListener seekCompleteListener;
    private PlayerEvents.OnNativeInvokeListener nativeInvokeListener;
    private PlayerEvents.OnPlayStateChangeListener playStateChangeListener;
    private PlayerEvents.OnBufferingUpdateListener bufferingProgressListener;
    // 点击播放按钮后触发
    private View.OnClickListener playListener;

    private View controllerView;
    /**
     * Fraction of the view height, measured from the top, in which a touch shows the controller;
     * e.g. 0.3 on a 1000 px tall view shows it only for touches with y below 300.
     */
    private float touchShowControllerArea = .0F;
    /**
     * Cached so that createPlayer can apply it to each newly built player.
     */
    private int nativeLogLevel = 8;

    /**
     * Handed to the controller in setMediaController; returning true consumes the touch, and
     * returning false lets it fall through to other handlers.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // only touches in the upper part of the view (by touchShowControllerArea) show the controller
            int height = getHeight();
            if (mediaController != null && event.getY() < touchShowControllerArea * height) {
                mediaController.show();
                return true;
            }
            return false;
        }
    };

    private String videoPath;
    private SourceResolver downloader;

    /**
     * Null until start or attachPlayer; release sets it back to null, so the next start builds or
     * fetches a new one.
     */
    private MediaPlayerController player;
    private int videoWidth = 0;
    private int videoHeight = 0;
    /**
     * Filled only by onVideoSizeChanged and exposed through the getters below.
     */
    private int videoSarNum = 0;
    private int videoSarDen = 0;
    private MediaController mediaController;

    /**
     * Cached player settings, replayed by createPlayer into every new player.
     */
    private long maxLoadingTime = 0;
    private float playbackRate = 1.0F;
    private float audioVolume = 1.0F;
    /**
     * Last rotation reported by info event 4; it is applied only when autoRotate is set and the
     * value is non-zero.
     */
    private int infoRotation = 0;
    private int videoRotation = 0;
    private boolean autoRotate = true;
    /**
     * Numerator and denominator arrive in separate info events (10 and 11) and are combined in
     * setSurfaceSize.
     */
    private int infoSarNum = 0;
    private int infoSarDen = 0;
    /**
     * Ratio currently applied to the render view, reapplied whenever setRenderViewType builds a
     * new one.
     */
    private int sarNum = 0;
    private int sarDen = 0;
    private boolean autoPadding = true;

    private boolean looping = false;
    private boolean autoPlay = true;
    private boolean hardRealTime = false;
    // seek进行中时,缓冲满也不隐藏缓冲面板
    private boolean seeking = false;

    private VideoRenderView renderView;
    private ImageView coverView;
    private boolean renderVisible = true;
    private boolean screenOnWhilePlaying = false;
    /**
     * Passed to the render view in setLayoutMode and reapplied to each new render view.
     */
    private int layoutMode = 1;
    /**
     * Pushed to the render view only when both values are positive, so the MATCH_PARENT defaults
     * (negative) leave the render view's own size alone.
     */
    private int layoutWidth = LayoutParams.MATCH_PARENT;
    private int layoutHeight = LayoutParams.MATCH_PARENT;
    private int streamType = 0;
    /**
     * Chooses the render view class in setRenderViewType: 2 is GL, 1 is texture, anything else
     * (including the default 0) is a surface view.
     */
    private int renderViewType;
    private boolean ignoreVideoSAR = false;

    // 新建播放器时使用的解码配置
    private PlayerOptions decoderConfig = new PlayerOptions();

    public MTVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shared setup: read XML attributes first, then wrap any inflated controller view.
        initView(context, attrs);
    }

    public MTVideoView(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        // controllerView is set only if readAttributes inflated a layout, so the controller must
        // be wrapped after the attributes are read.
        if (controllerView != null) {
            setMediaControllerView(controllerView);
        }
    }

    /**
     * Users set attribute to this view from xml file.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Without attributes no cover ImageView is created, so setCoverVisible does nothing for
        // views built in code.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MTVideoView);
        // Only keep screen on when the player is playing, use this to replace XML attribute 'keepScreenOn=true'
        screenOnWhilePlaying = typedArray.getBoolean(R.styleable.MTVideoView_keep_screen_on_while_playing, false);

        // -1 means no render view is created here; start creates one of renderViewType later.
        int value = typedArray.getInt(R.styleable.MTVideoView_render_view, -1);
        if (value > -1) {
            // Init render view.
            setRenderViewType(context, value);
        }
        // Init cover view.
        coverView = new ImageView(context);
        // Added after any render view, so the cover draws above the video; it stays hidden until
        // showCover or setCoverVisible(true).
        addView(coverView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        coverView.setVisibility(GONE);

        int controllerViewLayout = typedArray.getResourceId(R.styleable.MTVideoView_media_controller_layout, 0);
        if (controllerViewLayout != 0) {
            // Inflate controller view.
            inflateControllerView(context, controllerViewLayout);
        }
        // Set touch area to show controller view
        touchShowControllerArea = typedArray.getFloat(R.styleable.MTVideoView_touch_show_controller_area, .0F);
        // TypedArray must be recycled once all attributes are read.
        typedArray.recycle();
    }

    private void inflateControllerView(Context context, int layoutId) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then attached with addView's default layout params.
        controllerView = inflater.inflate(layoutId, null);
        addView(controllerView);
    }

    /**
     * Order matters: listeners and render view are attached to the new player before the setters
     * run; each setter sees a non-null player and pushes its cached value.
     */
    private void createPlayer() {
        player = new MediaPlayerController(decoderConfig);
        player.setIgnoreSar(ignoreVideoSAR);
        // Init player listeners.
        attachPlayerListeners(player);
        if (renderView != null) {
            // Tell your player to render video on this view.
            player.attachView(renderView);
        }
        // Set player properties.
        player.setScreenOnWhilePlaying(screenOnWhilePlaying);
        setNativeLogLevel(nativeLogLevel);
        setStreamType(streamType);
        setMaxLoadingTime(maxLoadingTime);
        setPlaybackRate(playbackRate);
        setAudioVolume(audioVolume);
        setLooping(looping);
        setAutoPlay(autoPlay);
        setHardRealTime(hardRealTime);
        setDownloader(downloader);
    }

    /**
     * Shows the cover even when there is no player, so the view always ends in its idle look.
     */
    private void stopPlayer() {
        if (player != null) {
            player.stop();
        }
        showCover();
    }

    /**
     * Resets and hides the controller, then shows the cover image; the player itself is not
     * touched.
     */
    private void showCover() {
        if (mediaController != null) {
            mediaController.setShowing(false);
            mediaController.hide();
        }
        setCoverVisible(true);
    }

    /**
     * Passes the releaser on to the player (null from release()) and drops the render view, so the
     * next start must build a new one.
     */
    private void releasePlayer(ReleaseExecutor releaser) {
        if (player != null) {
            player.release(releaser);
        }
        player = null;
        if (renderView != null) {
            removeView((View) renderView);
            renderView = null;
        }
    }

    /**
     * Routes every player callback to this view, which then forwards to the caller's listeners.
     */
    private void attachPlayerListeners(MediaPlayerController mediaPlayer) {
        // bind listener
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnNativeInvokeListener(this);
        mediaPlayer.setOnPlayStateChangeListener(this);
    }

    /**
     * Bind event listener for play state changes
     *
     * @param listener
     */
    public void setOnPlayStateChangeListener(PlayerEvents.OnPlayStateChangeListener listener) {
        playStateChangeListener = listener;
    }

    /**
     * Bind event listener after player is prepared
     *
     * @param listener
     */
    public void setOnPreparedListener(PlayerEvents.OnPreparedListener listener) {
        preparedListener = listener;
    }

    /**
     * Bind event listener after player buffer some data
     *
     * @param listener
     */
    public void setOnBufferingProgressListener(PlayerEvents.OnBufferingUpdateListener listener) {
        bufferingProgressListener = listener;
    }

    /**
     * Bind event listener after media completion
     *
     * @param listener
     */
    public void setOnCompletionListener(PlayerEvents.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    /**
     * Bind event listener if some error occurred while playing
     *
     * @param listener
     */
    public void setOnErrorListener(PlayerEvents.OnErrorListener listener) {
        this.errorListener = listener;
    }

    /**
     * Bind event listener for player info
     *
     * @param listener
     */
    public void setOnInfoListener(PlayerEvents.OnInfoListener listener) {
        this.infoListener = listener;
    }

    /**
     * Bind event listener after seek complete
     *
     * @param listener
     */
    public void setOnSeekCompleteListener(PlayerEvents.OnSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    /**
     * Binding play event
     *
     * @param listener
     */
    public void setOnPlayListener(View.OnClickListener listener) {
        // Called from start with this view as argument, after player.start().
        playListener = listener;
    }

    /**
     * Get native invoked from player
     *
     * @param listener
     */
    public void setOnNativeInvokeListener(PlayerEvents.OnNativeInvokeListener listener) {
        nativeInvokeListener = listener;
    }

    /**
     * Set max loading time if runs out of buffer
     *
     * @param time
     */
    public void setMaxLoadingTime(long time) {
        // Passed to the player as its refresh delay.
        maxLoadingTime = time;
        if (player != null) {
            player.setRefreshDelay(time);
        }
    }

    /**
     * Set playback rate
     *
     * @param rate
     */
    public void setPlaybackRate(float rate) {
        playbackRate = rate;
        if (player != null) {
            player.setPlaybackRate(rate);
        }
    }

    /**
     * Set video volume
     *
     * @param volume
     */
    public void setAudioVolume(float volume) {
        audioVolume = volume;
        if (player != null) {
            player.setVolume(volume);
        }
    }

    /**
     * Set MPPlayer log level
     *
     * @param level
     */
    public void setNativeLogLevel(int level) {
        nativeLogLevel = level;
        if (player != null) {
            player.setLogLevel(level);
        }
    }

    /**
     * Set audio stream type
     *
     * @param type
     */
    public void setStreamType(int type) {
        streamType = type;
        if (player != null) {
            // Passed to the player as its buffer mode.
            player.setBufferMode(type);
        }
    }

    /**
     * Show or hide the cover image above the render view
     *
     * @param visible
     */
    public void setCoverVisible(boolean visible) {
        // No-op when no cover view exists (view built without XML attributes).
        if (coverView != null) {
            coverView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Ignore the video sample aspect ratio for players created afterwards
     *
     * @param ignore
     */
    public void setIgnoreVideoSAR(boolean ignore) {
        // Read only in createPlayer, so a running player keeps its current setting.
        ignoreVideoSAR = ignore;
    }

    /**
     * Keep screen on when play
     *
     * @param on
     */
    public void setScreenOnWhilePlaying(boolean on) {
        screenOnWhilePlaying = on;
        if (player != null) {
            player.setScreenOnWhilePlaying(on);
        }
    }

    /**
     * Set a stream downloader for player
     *
     * @param listener
     */
    public void setDownloader(SourceResolver listener) {
        downloader = listener;
        if (player != null) {
            player.setSourceResolver(listener);
        }
    }

    /**
     * Set configuration to currently-used player.
     *
     * @param config
     */
    public void setDecoderConfigCopyFrom(PlayerOptions config) {
        // The copy in decoderConfig is used for players created later; a running player receives
        // the passed object itself.
        decoderConfig.copyFrom(config);
        if (player != null) {
            player.setOptions(config);
        }
    }

    /**
     * Set auto play flag to currently-used player.
     *
     * @param enable
     */
    public void setAutoPlay(boolean enable) {
        autoPlay = enable;
        if (player != null) {
            player.setAutoPlay(enable);
        }
    }

    /**
     * Which decoder is used for video output
     *
     * @return decoder type of the current player, 0 without player
     */
    public int getVideoDecoder() {
        // Returns 0 when no player exists.
        if (player == null) {
            return 0;
        }
        return player.getDecoderType();
    }

    /**
     * Set player as Real-time mode
     *
     * @param enable true to set Real-time mode
     */
    public void setHardRealTime(boolean enable) {
        hardRealTime = enable;
        if (player != null) {
            player.setHardRealTime(enable);
        }
    }

    public boolean getIgnoreVideoSAR() {
        return ignoreVideoSAR;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWith() {
        return videoWidth;
    }

    public int getVideoRotation() {
        return videoRotation;
    }

    public int getVideoSarDen() {
        return videoSarDen;
    }

    public int getVideoSarNum() {
        return videoSarNum;
    }

    public void release(ReleaseExecutor releaser) {
        // Shows the cover and stops before releasing, so the view looks idle after the player is
        // gone.
        stopPlayer();
        releasePlayer(releaser);
    }

    public void stop(ReleaseExecutor stoper) {
        // Unlike release, the player object is reset and kept, so start reuses it.
        if (player != null) {
            stopPlayer();
            player.reset(stoper);
        }
        // Rebuilds the render view with the same type so the next start renders onto a freshly
        // created view.
        if (renderView != null) {
            setRenderViewType(getContext(), renderViewType);
        }
    }

    /**
     * Release player
     */
    public void release() {
        release(null);
    }

    /**
     * Stop and reset player
     */
    public void stop() {
        stop(null);
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Only stored; start reads it to set the data source and attachPlayer uses it as the cache
     * key.
     */
    public void setVideoPath(String path) {
        videoPath = path;
    }

    public void setTouchShowControllerArea(float area) {
        touchShowControllerArea = area;
    }

    public void setMediaControllerView(View view) {
        // Wraps the raw view in a MediaControllerView so it can be driven like any other
        // MediaController.
        setMediaController(new MediaControllerView(view));
    }

    public void setMediaController(MediaController viewWrapper) {
        // Passing null removes the inflated controller view; if none was inflated, null simply
        // clears mediaController below.
        if (viewWrapper == null && controllerView != null) {
            mediaController = null;
            removeView(controllerView);
            return;
        }
        mediaController = viewWrapper;
        if (mediaController != null) {
            mediaController.setPlaybackControl(this);
            // Enabled only when a player exists and reports ready; onPrepared or attachPlayer
            // enables it later otherwise.
            mediaController.setEnabled(player != null && player.isReady());
            mediaController.setTouchListener(touchListener);
        }
    }

    public void setControllerShown(boolean show) {
        if (mediaController == null) {
            return;
        }
        mediaController.setShowing(!show);
    }

    /**
     * Apply the sample aspect ratio reported by the player to the render view
     *
     * @param isPadding true to apply it automatically
     */
    public void setAutoPadding(boolean isPadding) {
        autoPadding = isPadding;
    }

    /**
     * Set rotation to video render view
     *
     * @param degree
     */
    public void setVideoRotation(int degree) {
        // Stored even without a render view so setRenderViewType can reapply it to the next one.
        videoRotation = degree;
        if (renderView != null) {
            renderView.setVideoRotation(degree);
            refreshRender();
        }
    }

    /**
     * Asks the player to redraw after rotation or aspect changes; no-op without a player.
     */
    public void refreshRender() {
        if (player != null) {
            player.refreshDisplay();
        }
    }

    /**
     * Auto set rotation to render view
     *
     * @param isAuto true to auto set rotation
     */
    public void setAutoRotate(boolean isAuto) {
        autoRotate = isAuto;
    }

    /**
     * Set sample aspect ratio for the render view and refresh the display.
     *
     * @param width
     * @param height
     */
    public void setSurfaceSize(int width, int height) {
        // The arguments are stored as the ratio numerator and denominator, so a newly built render
        // view gets the same values.
        sarNum = width;
        sarDen = height;
        if (renderView != null) {
            renderView.setVideoSar(width, height);
            refreshRender();
        }
    }

    /**
     * Cached for createPlayer and pushed to the current player if there is one.
     */
    public void setLooping(boolean b) {
        looping = b;
        if (player != null) {
            player.setLooping(b);
        }
    }

    @Override
    public int getLayoutMode() {
        return layoutMode;
    }

    /**
     * Set aspect ratio mode for video render view
     *
     * @param mode aspect ratio mode for video render view.
     */
    @Override
    public void setLayoutMode(int mode) {
        // Stored for the next render view and applied to the current one if present.
        layoutMode = mode;
        if (renderView != null) {
            renderView.setLayoutMode(mode);
        }
    }

    /**
     * Set display visible or not for video render view
     *
     * @param isVisible visible or not
     */
    public void setRenderVisible(boolean isVisible) {
        // Applied to the render view through setVisibility; GONE also removes it from layout.
        renderVisible = isVisible;
        if (renderView != null) {
            ((View) renderView).setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    /**
     * Set size for video frame. The render view is only updated if width and height are positive.
     *
     * @param width
     * @param height
     */
    public void setLayoutSize(int width, int height) {
        // This view's own layout params are always updated; the render view is resized only for
        // positive sizes, e.g. MATCH_PARENT (-1) skips it.
        layoutWidth = width;
        layoutHeight = height;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        setLayoutParams(layoutParams);
        if (width > 0 && height > 0 && renderView != null) {
            renderView.setLayoutSize(width, height);
        }
    }

    /**
     * Set render view type and replace the current render view.
     *
     * @param context    your main activity
     * @param renderView 2 for GL surface view, 1 for texture view, otherwise surface view
     */
    public void setRenderViewType(Context context, int renderView) {
        // Detaches the player's display before removing the old view, so the player stops writing
        // to a view that is about to leave the hierarchy.
        if (this.renderView != null) {
            if (player != null) {
                player.setDisplay(null);
            }
            View view = (View) this.renderView;
            this.renderView = null;
            removeView(view);
        }
        renderViewType = renderView;
        VideoRenderView surfaceRenderView;
        View view;
        // Type mapping: 2 builds a GL surface view, 1 a texture view, anything else a plain
        // surface view.
        if (renderView == 2) {
            surfaceRenderView = new MediaGLSurfaceView(context);
            view = (MediaGLSurfaceView) surfaceRenderView;
        } else if (renderView == 1) {
            surfaceRenderView = new MediaTextureView(context);
            view = (MediaTextureView) surfaceRenderView;
        } else {
            surfaceRenderView = new MediaSurfaceView(context);
            view = (MediaSurfaceView) surfaceRenderView;
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Index 0 keeps the render view beneath the cover and controller views.
        addView(view, 0, params);

        // Attach View
        this.renderView = surfaceRenderView;
        if (player != null) {
            player.attachView(surfaceRenderView);
        }
        // Set view properties.
        setVideoRotation(videoRotation);
        setSurfaceSize(sarNum, sarDen);
        setLayoutMode(layoutMode);
        setRenderVisible(renderVisible);
        if (layoutWidth > 0 && layoutHeight > 0) {
            setLayoutSize(layoutWidth, layoutHeight);
        }
    }

    public int getRenderViewType() {
        return renderViewType;
    }

    /**
     * Reuses a player cached under videoPath; an idle cached player is ignored, and if nothing
     * usable is found start creates one.
     */
    public void attachPlayer() {
        MediaPlayerController played = PlayerCache.get(videoPath);
        if (played != null) {
            if (played.isIdle()) {
                return;
            }
            player = played;
            attachPlayerListeners(played);
            if (renderView != null) {
                played.attachView(renderView);
            }
            setCoverVisible(false);
            if (mediaController != null) {
                mediaController.setEnabled(true);
                // The controller is marked showing only for a player that is ready but neither
                // started nor completed; any other state clears it.
                if (!played.isStarted() && !played.isCompleted() && played.isReady()) {
                    mediaController.setShowing(true);
                } else {
                    mediaController.setShowing(false);
                }
            }
        }
    }

    public void setLutImage(Bitmap bitmap) {
        // Only the GL render view supports a lookup image; for other types the bitmap is ignored.
        if (renderView instanceof MediaGLSurfaceView) {
            ((MediaGLSurfaceView) renderView).setLutImage(bitmap);
        }
    }

    /**
     * Without a player, returns a new copy of the stored config; with one, returns whatever the
     * player reports.
     */
    public PlayerOptions getDecoderConfigCopy() {
        if (player == null) {
            return new PlayerOptions().copyFrom(decoderConfig);
        } else {
            return player.getOptions();
        }
    }

    @Override
    public void start() {
        // Flow: reuse a cached player or create one, make sure a render view of the chosen type
        // exists, then set the source and start.
        attachPlayer();
        if (player == null) {
            createPlayer();
        }
        // A player may now exist but nothing is played until a path is set.
        if (videoPath == null) {
            return;
        }
        // Rebuilds the render view when it is missing, e.g. after release, or when its type
        // differs from renderViewType.
        if (renderView == null || renderView.getRenderViewType() != renderViewType) {
            setRenderViewType(getContext(), renderViewType);
        }
        // Already playing and not finished: start is a no-op, so the listener and controller are
        // not notified again.
        if (player.isPlaying() && !player.isCompleted()) {
            return;
        }
        // Restarting after completion hides the cover that onCompletion showed.
        if (player.isCompleted()) {
            setCoverVisible(false);
        }
        // The data source is set again on every start, including replays after completion.
        player.setDataSource(videoPath);
        player.start();
        if (playListener != null) {
            playListener.onClick(this);
        }
        if (mediaController != null) {
            mediaController.updatePlayPauseButtons(true);
            // Resets the controller's buffering display to 0 when playback begins while still
            // buffering.
            if (player.isBuffering()) {
                mediaController.setBufferingPercent(0);
            }
        }
    }

    @Override
    public boolean onCompletion(PlayerEvents player) {
        // A listener that returns true takes over, and the cover and controller are left
        // unchanged.
        if (completionListener != null && completionListener.onCompletion(player)) {
            return true;
        }
        setCoverVisible(true);
        // 播放结束后更新控制view
        if (mediaController != null) {
            mediaController.setShowing(false);
        }
        return true;
    }

    @Override
    public void onPlayStateChange(int state) {
        if (playStateChangeListener != null) {
            playStateChangeListener.onPlayStateChange(state);
        }
        // On state 0 the buffering panel is hidden.
        if (state == 0 && mediaController != null) {
            mediaController.hideBuffering();
        }
    }

    @Override
    public boolean onError(PlayerEvents player, int what, int extra) {
        // Cleared first so a later full buffer can hide the buffering panel again.
        seeking = false;
        if (errorListener != null && errorListener.onError(player, what, extra)) {
            return true;
        }
        // 除802和807外,播放失败后显示封面并重置控制view
        if (what == 802 || what == 807) {
            return false;
        }
        // Shows the cover and hides the controller; the player is not stopped here.
        showCover();
        return false;
    }

    @Override
    public boolean onInfo(PlayerEvents player, int what, int extra) {
        // Rotation and aspect ratio are applied before the listener runs, e.g. event 10 with extra
        // 16 then event 11 with extra 9 calls setSurfaceSize(16, 0) and then (16, 9).
        switch (what) {
            case 4:
                infoRotation = extra;
                if (autoRotate && infoRotation != 0) {
                    setVideoRotation(infoRotation);
                }
                break;
            case 10:
                infoSarNum = extra;
                if (autoPadding && infoSarNum != 0) {
                    setSurfaceSize(infoSarNum, infoSarDen);
                }
                break;
            case 11:
                infoSarDen = extra;
                if (autoPadding && infoSarDen != 0) {
                    setSurfaceSize(infoSarNum, infoSarDen);
                }
                break;
            default:
                break;
        }
        // A listener that returns true also prevents the cover from being hidden on event 2.
        if (this.infoListener != null && this.infoListener.onInfo(player, what, extra)) {
            return true;
        }
        if (what == 2) {
            setCoverVisible(false);
        }
        return false;
    }

    @Override
    public void onSeekComplete(PlayerEvents iMediaPlayer, boolean b) {
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete(iMediaPlayer, b);
        }
        seeking = false;
        // The buffering panel is hidden only once the player is no longer buffering; otherwise
        // onBufferingUpdate hides it when buffering reaches 100.
        if (mediaController == null || player == null || player.isBuffering()) {
            return;
        }
        mediaController.hideBuffering();
    }

    @Override
    public void onVideoSizeChanged(PlayerEvents iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        // Stored for the getters only; the render view is not resized here.
        videoWidth = width;
        videoHeight = height;
        videoSarNum = sarNum;
        videoSarDen = sarDen;
    }

    @Override
    public void onPrepared(PlayerEvents mediaPlayer) {
        // Preparation enables and shows the controller before the caller's listener runs.
        if (mediaController != null) {
            mediaController.setEnabled(true);
            mediaController.show();
        }
        if (preparedListener != null) {
            preparedListener.onPrepared(mediaPlayer);
        }
    }

    @Override
    public boolean onNativeInvoke(int what, Bundle bundle) {
        // Without a listener the event is reported as not handled.
        if (nativeInvokeListener != null) {
            return nativeInvokeListener.onNativeInvoke(what, bundle);
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(PlayerEvents mp, int percent) {
        // e.g. 40 shows 40 percent; 100 hides the panel unless a seek is still running, in which
        // case onSeekComplete hides it.
        if (mediaController != null) {
            if (percent < 100) {
                mediaController.setBufferingPercent(percent);
            } else if (!seeking) {
                // not seeking and buffer full, hide buffering panel
                mediaController.hideBuffering();
            }
        }
        if (bufferingProgressListener != null) {
            bufferingProgressListener.onBufferingUpdate(mp, percent);
        }
    }

    /**
     * 返回播放器当前进度
     */
    @Override
    public long getCurrentPosition() {
        // Returns 0 without a player.
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0L;
    }

    /**
     * 返回当前视频总体长度
     */
    @Override
    public long getDuration() {
        // Returns 0 without a player.
        if (player != null) {
            return player.getDuration();
        }
        return 0L;
    }

    @Override
    public void seekTo(long pos) {
        // The controller's seek is always non-accurate.
        seekTo(pos, false);
    }

    /**
     * Sets seeking before the request; onSeekComplete or onError clears it.
     */
    public void seekTo(long pos, boolean accurate) {
        if (player != null) {
            seeking = true;
            player.seekToAccurate(pos, accurate);
        }
    }

    /**
     * 是否正在播放
     */
    @Override
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    /**
     * 暂停播放
     */
    @Override
    public boolean pause() {
        // Acts only while playing; it always returns false.
        if (player != null && player.isPlaying()) {
            player.pause();
            if (mediaController != null) {
                // pause 后更新ui显示
                mediaController.updatePlayPauseButtons(false);
            }
        }
        return false;
    }
}
