/*
 * Wraps one MTMediaPlayer and relays each of its events to BasePlayer's notify methods, adding its
 * own bookkeeping on the way. Settings such as rate, volume, looping, auto-play and hard real-time
 * are kept in fields so createPlayer can replay them onto every new player. prepare resolves the
 * source if a resolver is set, creates the player lazily, and retries every 50 ms until the render
 * view has a surface when the options require one. It then applies buffer-mode options and
 * prepares asynchronously. When refreshDelay is positive, a task posted on the handler acts as a
 * watchdog for buffering and seeks. Release runs the native release on an executor or a new
 * thread.
 */
package com.seldaro.mtplayer.widget;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.seldaro.mtplayer.BasePlayer;
import com.seldaro.mtplayer.MTMediaPlayer;
import com.seldaro.mtplayer.PlayerEvents;
import com.seldaro.mtplayer.PlayerOptions;
import com.seldaro.mtplayer.ReleaseExecutor;
import com.seldaro.mtplayer.SourceResolver;
import com.seldaro.mtplayer.logging.Log2;

/**
 * Registered as every listener of its own MTMediaPlayer in bindListeners, so all player callbacks
 * pass through these overrides before reaching BasePlayer's listeners.
 */
public class MediaPlayerController extends BasePlayer implements SourceResolver.SourceResolverCallback, PlayerEvents.OnPreparedListener, PlayerEvents.OnBufferingUpdateListener, PlayerEvents.OnCompletionListener, PlayerEvents.OnVideoSizeChangedListener, PlayerEvents.OnErrorListener, PlayerEvents.OnSeekCompleteListener, PlayerEvents.OnPlayStateChangeListener, PlayerEvents.OnInfoListener, PlayerEvents.OnNativeInvokeListener {

    private static final String TAG = "d";
    private MTMediaPlayer player;
    private PlayerOptions options;
    private VideoRenderView videoView;
    private SourceResolver sourceResolver;
    /**
     * Mode 1 and mode 2 pick option sets in applyOptions; mode 1 also turns off resume-position
     * handling in onPrepared and onError.
     */
    private int bufferMode = 0;
    /**
     * True while the last normalised percentage from onBufferingUpdate was between 0 and 99.
     */
    private boolean buffering;
    /**
     * Set by onCompletion and cleared by start, stop, prepare and releasePlayer; while set,
     * isPlaying returns false and start resumes without preparing again.
     */
    private boolean completed;
    /**
     * Bound to the looper of the thread that constructs the controller, so the watchdog, retry and
     * refresh runnables all run on that thread.
     */
    private Handler handler = new Handler();
    private String dataSource;
    /**
     * Passed to native_setLogLevel only inside createPlayer, so a change affects only players
     * created afterwards.
     */
    private int logLevel = 8;
    /**
     * -1 means no resume target; onError stores the current position here and onPrepared seeks to
     * it once, only if it is positive.
     */
    private long pendingSeekPosition = -1;
    /**
     * 0 or less disables the watchdog; otherwise it is the delay in milliseconds before errorTask
     * fires.
     */
    private long refreshDelay = 0;
    /**
     * These cached values are stored even when no player exists, and createPlayer pushes them into
     * each new player.
     */
    private float playbackRate = 1.0f;
    private float volume = 1.0f;
    private boolean looping = false;
    private boolean autoPlay = true;
    private boolean ignoreSar = false;
    /**
     * Created once on the first surface-less prepare and reused; stop, pause and releasePlayer
     * cancel it.
     */
    private Runnable retryTask = null;
    /**
     * A held SurfaceTexture: attachView hands it to a MediaTextureView, while setDisplay,
     * setSurface and release may release it.
     */
    private SurfaceTexture pendingTexture = null;
    private boolean screenOnWhilePlaying;
    private boolean hardRealTime = false;
    /**
     * Set when a refresh was asked for without a surface; setDisplay and setSurface retry the
     * refresh when a non-null target arrives, and the delayed refresh clears it.
     */
    private boolean pendingRefresh;
    // Reports error 806 when buffering or a seek does not finish within refreshDelay.
    private Runnable errorTask = new Runnable() {
        @Override
        public void run() {
            onError(player, 806, 0);
        }
    };

    public MediaPlayerController() {
        this(null);
    }

    /**
     * Always works on its own PlayerOptions instance; a null argument leaves the defaults.
     */
    public MediaPlayerController(PlayerOptions options) {
        this.options = new PlayerOptions();
        if (options != null) {
            this.options.copyFrom(options);
        }
    }

    /**
     * Called by prepare before setDataSource. Mode 1 zeroes the time watermarks, uses a 51200-byte
     * watermark and checks buffering every 150 ms, and does not enable exact seek. Mode 2 zeroes
     * the watermarks with a 262144-byte watermark and falls through to exact seek. Any other mode
     * only enables exact seek.
     */
    private void applyOptions(MTMediaPlayer player) {
        player.setOption(4, "tcp-http-info", "1");
        // Option flag 1 decides the mediacodec-avc value; onError clears this flag for error 802,
        // so the next prepare sends 0.
        player.setOption(4, "mediacodec-avc", options.isFlagEnabled(1) ? 1 : 0);
        options.setApplied(true);
        player.setOption(4, "decoder-config-flags", options.getDecoderConfigFlags());
        switch (bufferMode) {
            case 1:
                player.setOption(1, "fpsprobesize", 0);
                player.setOption(4, "realtime-stream", 1);
                player.setOption(4, "first-high-water-mark-ms", 0);
                player.setOption(4, "next-high-water-mark-ms", 0);
                player.setOption(4, "last-high-water-mark-ms", 0);
                player.setOption(4, "high-water-mark-in-bytes", 50 * 1024);
                player.setOption(4, "buffering-check-per-ms", 150);
                player.setOption(4, "buffer-progress-frames", 5);
                break;
            case 2:
                player.setOption(4, "first-high-water-mark-ms", 0);
                player.setOption(4, "next-high-water-mark-ms", 0);
                player.setOption(4, "last-high-water-mark-ms", 0);
                player.setOption(4, "high-water-mark-in-bytes", 256 * 1024);
                // falls through to also enable exact seeking
            default:
                player.setOption(4, "exact-seek", 1);
                break;
        }
    }

    private void releasePlayer(ReleaseExecutor executor) {
        // Captured in a final local so the background task releases this instance even after the
        // field is nulled at the end.
        final MTMediaPlayer player = this.player;
        handler.removeCallbacks(errorTask);
        Runnable releaseTask = player == null ? null : new Runnable() {
            @Override
            public void run() {
                player.release();
            }
        };

        if (releaseTask != null) {
            if (executor == null) {
                // Without an executor the blocking release runs on its own thread, keeping it off
                // the caller's thread.
                new Thread(releaseTask, "MTMediaPlayer Release").start();
            } else {
                try {
                    executor.execute(releaseTask);
                } catch (Exception e) {
                    // If the executor rejects or fails the task, a new thread still performs the
                    // release.
                    new Thread(releaseTask, "MTMediaPlayer Release").start();
                }
            }
        }
        if (sourceResolver != null) {
            sourceResolver.release();
        }
        if (retryTask != null) {
            handler.removeCallbacks(retryTask);
        }

        // Once this is null, later calls find no player, and prepare or reset builds a new one.
        this.player = null;
        completed = false;
    }

    private void applyKeepScreenOn(boolean screenOn) {
        if (videoView != null) {
            videoView.setKeepScreenOn(screenOn);
        }
    }

    /**
     * The player is assigned first because each setter returns early on a null player; this way
     * the setters push the cached values into it. attachView then binds the existing view and
     * copies the known video size.
     */
    private void createPlayer() {
        player = new MTMediaPlayer();
        MTMediaPlayer.native_setLogLevel(logLevel);
        setPlaybackRate(playbackRate);
        setVolume(volume);
        setLooping(looping);
        setAutoPlay(autoPlay);
        setHardRealTime(hardRealTime);
        if (videoView != null) {
            attachView(videoView);
        }
        bindListeners();
    }

    private void bindListeners() {
        player.setOnPreparedListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnCompletionListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnErrorListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnPlayStateChangeListener(this);
        player.setOnInfoListener(this);
        player.setOnNativeInvokeListener(this);
    }

    private void detachView() {
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
    }

    /**
     * Used by refreshDisplay, which only forces a redraw when the controller is in one of these
     * states.
     */
    private boolean isActive() {
        return isStarted() || isCompleted() || isPlaying();
    }

    public PlayerOptions getOptions() {
        // Returns a new instance filled through copyFrom rather than the internal options object.
        return new PlayerOptions().copyFrom(options);
    }

    public void setPlaybackRate(float playbackRate) {
        MTMediaPlayer player = this.player;
        this.playbackRate = playbackRate;
        if (player == null) {
            return;
        }
        player.setPlaybackRate(playbackRate);
    }

    @Override
    public void onPlayStateChange(int playstate) {
        notifyOnPlayStateChange(playstate);
        if (playstate == 0) {
            handler.removeCallbacks(errorTask);
        }
    }

    public void seekTo(long ms) {
        seekToAccurate(ms, false);
    }

    public void setSourceResolver(SourceResolver resolver) {
        this.sourceResolver = resolver;
    }

    /**
     * Clamps the target to 300 ms before the end: with a 60000 ms duration, a request for 90000
     * becomes 59700. It then re-arms the watchdog. Without a player the request is dropped and not
     * stored.
     */
    public void seekToAccurate(long ms, boolean isAccurate) {
        MTMediaPlayer player = this.player;
        if (player != null) {
            long duration=player.getDuration()-300;
            if(ms>duration){
                ms=duration;
            }
            player.seekTo(ms, isAccurate);
            handler.removeCallbacks(errorTask);
            if (refreshDelay > 0) {
                handler.postDelayed(errorTask, refreshDelay);
            }
        }
    }

    @Override
    public void onPrepared(PlayerEvents mp) {
        // Resume seeks are skipped in buffer mode 1; a stored position of 0 or -1 is also ignored.
        if (bufferMode != 1) {
            if (pendingSeekPosition > 0) {
                seekTo(pendingSeekPosition);
                pendingSeekPosition = -1;
            }
        }
        notifyonPrepared();
        // Reporting 100% clears buffering and cancels the watchdog armed by prepare's 0% report.
        onBufferingUpdate(mp, 100);
        applyKeepScreenOn(screenOnWhilePlaying);
    }

    @Override
    public void onBufferingUpdate(PlayerEvents mp, int percent) {
        // Values outside 0..99 are normalised to 100: for example -1 or 150 becomes 100, and
        // buffering becomes false.
        if (percent < 100 && percent >= 0) {
            buffering = true;
        } else {
            percent = 100;
            buffering = false;
        }
        // 0 restarts the watchdog and 100 cancels it; values in between leave any pending watchdog
        // running.
        if (percent == 100 || percent == 0) {
            handler.removeCallbacks(errorTask);
        }
        if (percent == 0 && refreshDelay > 0) {
            handler.postDelayed(errorTask, refreshDelay);
        }
        notifyOnBufferingUpdate(percent);
    }

    @Override
    public void onVideoSizeChanged(PlayerEvents mp, int width, int height, int sarNum, int sarDen) {
        VideoRenderView videoView = this.videoView;
        if (videoView != null) {
            videoView.setVideoSize(width, height);
            // With ignoreSar set, only width and height reach the view, while listeners still
            // receive the aspect values.
            if (!ignoreSar) {
                videoView.setVideoSampleAspectRatio(sarNum, sarDen);
            }
        }
        notifyOnVideoSizeChanged(width, height, sarNum, sarDen);
    }

    @Override
    public void onSeekComplete(PlayerEvents mp, boolean seekResult) {
        notifyOnSeekComplete(seekResult ? 1 : 0);
    }

    /**
     * The held texture is released only when the view is a MediaTextureView that is not already
     * using it. After that the view is released, the player is released, and BasePlayer's
     * listeners are reset, in that order.
     */
    public void release(ReleaseExecutor executor) {
        if (pendingTexture != null) {
            if (videoView instanceof MediaTextureView && ((MediaTextureView) videoView).getSurfaceTexture() != pendingTexture) {
                pendingTexture.release();
            }
        }
        pendingTexture = null;
        detachView();
        releasePlayer(executor);
        resetListeners();
    }

    public void setOptions(PlayerOptions options) {
        this.options.copyFrom(options);
    }

    public void attachView(VideoRenderView renderView) {
        videoView = renderView;
        // The held texture moves to a MediaTextureView only if that view has a different one;
        // pendingTexture is cleared in every case.
        if (pendingTexture != null) {
            if (videoView instanceof MediaTextureView && ((MediaTextureView) videoView).getSurfaceTexture() != pendingTexture) {
                ((MediaTextureView) videoView).setSurfaceTexture(pendingTexture);
            }
        }
        pendingTexture = null;
        MTMediaPlayer player = this.player;
        // Without a player only the view reference is stored; createPlayer calls attachView again
        // later.
        if (player == null) {
            return;
        }
        videoView.setPlayer(this);
        if (player.getVideoWidth() > 0 && player.getVideoHeight() > 0) {
            videoView.setVideoSize(player.getVideoWidth(), player.getVideoHeight());
        }
        // Aspect values are copied only when both are positive and ignoreSar is off.
        if (!ignoreSar && player.getVideoSarNum() > 0 && player.getVideoSarDen() > 0) {
            videoView.setVideoSampleAspectRatio(player.getVideoSarNum(), player.getVideoSarDen());
        }

        // Keep-screen-on is applied only once the player is past the not-ready states checked by
        // isReady.
        videoView.setKeepScreenOn(screenOnWhilePlaying && isReady());
    }

    public void setDataSource(String path) {
        this.dataSource = path;
    }

    public void setIgnoreSar(boolean ignoreSar) {
        this.ignoreSar = ignoreSar;
    }

    @Override
    public boolean onNativeInvoke(int what, Bundle args) {
        return notifyOnNativeInvoked(what, args);
    }

    @Override
    /**
     * return true if consumed
     */
    public boolean onError(PlayerEvents frameworkPlayer, int what, int extra) {
        // A listener that consumes the error stops all recovery, including saving the resume
        // position.
        if (notifyOnError(what, extra)) {
            return true;
        }
        if (player != null && bufferMode != 1 && player.getCurrentPosition() > 0) {
            pendingSeekPosition = player.getCurrentPosition();
        }

        switch (what) {
            // For 802 and 807 the player is reset and started again, and the position saved above
            // is used as a resume target in onPrepared; 802 also disables option flag 1 first.
            case 802:
            case 807:
                if (what == 802) {
                    options.disableFlag(1);
                }
                if (player != null) {
                    player.reset();
                    // start re-prepares through prepare unless the controller is completed or in
                    // play state 3.
                    start();
                }
                break;
            default:
                break;
        }

        // Reports the error as consumed even when no recovery was attempted.
        return true;
    }

    public void prepare() {
        if (sourceResolver != null) {
            // The resolver may replace the source; until it reports resolved, prepare stops before
            // creating a player.
            dataSource = sourceResolver.resolve(dataSource, this);
            if (!sourceResolver.isResolved()) {
                return;
            }
        }
        if (player == null) {
            createPlayer();
        }
        final MTMediaPlayer player = this.player;
        // Without a view the player is created but not prepared; attachView followed by a new
        // prepare or start is needed.
        if (videoView == null) {
            return;
        }
        if (options.requiresSurface() && !videoView.hasSurface()) {
            Log2.warn(TAG, "retry: prepareAsync but surface is null");
            if (retryTask == null) {
                retryTask = new Runnable() {
                    @Override
                    public void run() {
                        prepare();
                    }
                };
            }

            // Polls every 50 ms until the view has a surface; stop, pause or release cancel the
            // poll.
            handler.postDelayed(retryTask, 50);
            return;
        }
        // Reporting 0% sets buffering and arms the watchdog before the source is opened.
        onBufferingUpdate(this, 0);
        completed = false;
        applyOptions(player);
        videoView.setPlayer(this);
        player.setDataSource(dataSource);
        player.prepareAsync();
    }

    public void setVolume(float volume) {
        MTMediaPlayer player = this.player;
        this.volume = volume;
        if (player == null) {
            return;
        }
        player.setAudioVolume(volume);
    }

    public void setLogLevel(int level) {
        this.logLevel = level;
    }

    public void setRefreshDelay(long delay) {
        this.refreshDelay = delay;
    }

    public void reset(ReleaseExecutor executor) {
        final MTMediaPlayer player = this.player;
        // The view is released but kept referenced, unlike in detachView, so createPlayer
        // reattaches it to the new player.
        if (videoView != null) {
            videoView.release();
        }
        if (player != null) {
            releasePlayer(executor);
            applyKeepScreenOn(false);
        }
        // Runs even when no player existed, so reset always leaves a fresh player with the cached
        // settings applied.
        createPlayer();
    }

    public void setLooping(boolean looping) {
        MTMediaPlayer player = this.player;
        this.looping = looping;
        if (player == null) {
            return;
        }
        player.setLooping(looping);
    }

    @Override
    public boolean onCompletion(PlayerEvents mp) {
        // Stays true until start, stop, prepare or a release clears it, so isPlaying reports false
        // in the meantime.
        completed = true;
        applyKeepScreenOn(false);
        return notifyOnCompletion();
    }

    @Override
    public boolean onInfo(PlayerEvents frameworkPlayer, int what, int extra) {
        return notifyOnInfo(what, extra);
    }

    public void stop() {
        MTMediaPlayer player = this.player;
        completed = false;
        if (player != null) {
            player.stop();
            applyKeepScreenOn(false);
        }
        // Cancels a pending surface retry so that it cannot prepare the stopped player again.
        if (retryTask != null) {
            handler.removeCallbacks(retryTask);
        }
    }

    public void setBufferMode(int mode) {
        this.bufferMode = mode;
    }

    public void setAutoPlay(boolean autoPlay) {
        MTMediaPlayer player = this.player;
        this.autoPlay = autoPlay;
        if (player == null) {
            return;
        }
        player.setAutoPlay(autoPlay);
    }

    public void start() {
        MTMediaPlayer player = this.player;
        // A completed or running player (state 3) is started directly; otherwise a set data source
        // leads to a full prepare, and with no source nothing happens.
        if (completed || isStarted()) {
            completed = false;
            player.start();
            applyKeepScreenOn(screenOnWhilePlaying);
        } else if (dataSource != null) {
            prepare();
        }
    }

    public void setHardRealTime(boolean hardRealTime) {
        final MTMediaPlayer player = this.player;
        this.hardRealTime = hardRealTime;
        if (player == null) {
            return;
        }
        player.setHardRealTime(hardRealTime);
    }

    public void pause() {
        MTMediaPlayer player = this.player;
        if (player != null) {
            player.pause();
            applyKeepScreenOn(false);
        }
        // Like stop, this drops a pending surface retry so a paused controller does not start
        // preparing.
        if (retryTask != null) {
            handler.removeCallbacks(retryTask);
        }
    }

    public boolean isPlaying() {
        MTMediaPlayer player = this.player;
        if (isCompleted()) {
            return false;
        } else if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    public boolean isReady() {
        MTMediaPlayer player = this.player;
        if (player != null) {
            // States 0, 1 and 6 count as not ready, and any other state counts as ready; with no
            // player the result is false.
            switch (player.getPlayState()) {
                case 0:
                case 1:
                case 6:
                    return false;
                default:
                    return true;
            }
        }
        return false;
    }

    @Override
    public long getCurrentPosition() {
        MTMediaPlayer player = this.player;
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        MTMediaPlayer player = this.player;
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    public boolean isStarted() {
        MTMediaPlayer player = this.player;
        // Play state 3 is the only state treated as started; start and isActive rely on this.
        return player != null && player.getPlayState() == 3;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isIdle() {
        MTMediaPlayer player = this.player;

        if (player != null) {
            int playState = player.getPlayState();
            // States 6 and 0 count as idle, and having no player also counts as idle.
            return playState == 6 || playState == 0;
        }
        return true;
    }

    public void releaseAll() {
        release(null);
    }

    public boolean isBuffering() {
        return buffering;
    }

    public void markPendingRefresh() {
        pendingRefresh = true;
    }

    public void refreshDisplay() {
        if (isActive()) {
            MTMediaPlayer player = this.player;
            if (player != null) {
                // With a surface it forces a refresh now and again 50 ms later, and only the
                // delayed pass clears pendingRefresh. Without a surface the request is deferred
                // until setDisplay or setSurface receives a target.
                if (videoView != null && videoView.hasSurface()) {
                    player.requestForceRefresh();
                    handler.postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            // Reads the field again because the player may have been released
                            // during the 50 ms delay.
                            if(MediaPlayerController.this.player!=null){
                                MediaPlayerController.this.player.requestForceRefresh();
                            }
                            pendingRefresh=false;
                        }
                    },50);
                } else {
                    markPendingRefresh();
                }
            }
        }
    }

    public int getDecoderType() {
        MTMediaPlayer player = this.player;
        if (player == null) {
            // 0 stands for no player; otherwise the player's own decoder value is returned.
            return 0;
        }
        return player.getVideoDecoder();
    }

    @Override
    public boolean onSurfaceTextureDestroying(SurfaceTexture st) {
        // Returns false only for the texture currently held in pendingTexture, so that texture is
        // kept alive.
        return pendingTexture == null || (pendingTexture != st);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        MTMediaPlayer player = this.player;
        // A held texture is released before any new display target is set; with no player this is
        // all that happens.
        if (pendingTexture != null) {
            pendingTexture.release();
            pendingTexture = null;
            Log2.warn(TAG, "switching surface while an surfaceTexture on held");
        }

        if (player == null)
            return;

        player.setDisplay(sh);
        // A deferred refresh is retried only when a real holder arrives; a null holder keeps it
        // pending.
        if (pendingRefresh && sh!=null) {
            refreshDisplay();
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean on) {
        MTMediaPlayer player = this.player;
        screenOnWhilePlaying = on;
        if (player == null) {
            return;
        }

        player.setScreenOnWhilePlaying(on);

        // Example: on=true while the play state is 1 leaves the view's keep-screen-on off;
        // onPrepared applies it later.
        on = on && isReady();
        applyKeepScreenOn(on);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean on, SurfaceHolder display) {
        MTMediaPlayer player = this.player;
        screenOnWhilePlaying = on;
        if (player == null) {
            return;
        }

        player.setScreenOnWhilePlaying(on, display);
        // Same rule as the single-argument form: the flag is stored even without a player, and the
        // view follows it only when isReady.
        on = on && isReady();
        applyKeepScreenOn(on);
    }

    @Override
    public void setSurface(Surface surface) {
        MTMediaPlayer player = this.player;
        // Same as setDisplay: any held texture is released first, and a deferred refresh runs only
        // for a non-null surface.
        if (pendingTexture != null) {
            pendingTexture.release();
            pendingTexture = null;
            Log2.warn(TAG, "switching surface while an surfaceTexture on held");
        }

        if (player == null)
            return;

        player.setSurface(surface);
        if (pendingRefresh && surface != null) {
            refreshDisplay();
        }
    }
}
