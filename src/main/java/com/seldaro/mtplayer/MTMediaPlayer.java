/*
 * Wraps one android.media.MediaPlayer and mirrors its life cycle in playState, the single field
 * that getters and controls check before touching the platform player. bind routes each
 * MediaPlayer callback through changeState and the BasePlayer notify methods, so listeners see the
 * state change before the matching event. Callers set a data source and then call prepareAsync.
 * Once prepared, the stored rate is applied and, with autoPlay on (the default), playback starts
 * at once. A stop, failure or release leaves state 6, after which prepareAsync returns without
 * preparing.
 */
package com.seldaro.mtplayer;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The player kernel, over Android's MediaPlayer. Play states: 0 idle, 1 preparing, 2 prepared,
 * 3 started, 4 paused, 5 completed, 6 stopped or released.
 */
public class MTMediaPlayer extends BasePlayer {
    private static final String TAG = "MTMediaPlayer";
    private static int logLevel;

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_STOPPED = 6;

    /**
     * Created along with the object and never replaced here, so bind attaches its callbacks to it
     * once, in the constructor.
     */
    private MediaPlayer player = new MediaPlayer();
    /**
     * Values are keyed as "category:name"; for example, category 4 with name "x" gives the key
     * "4:x". They are only stored and returned by getOption.
     */
    private final Map<String, Object> options = new HashMap<>();
    private int playState = STATE_IDLE;
    private boolean autoPlay = true;
    private boolean looping;
    private boolean hardRealTime;
    private float playbackRate = 1f;
    private int videoWidth;
    private int videoHeight;

    public MTMediaPlayer() {
        bind();
    }

    /** Log level of the player kernel; kept for its log lines. */
    public static void native_setLogLevel(int level) {
        logLevel = level;
    }

    private void bind() {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The state moves to prepared before the listener runs, so a listener that calls
                // getDuration already gets the real length.
                changeState(STATE_PREPARED);
                // A rate set while idle or preparing was only stored; it takes effect here.
                applyPlaybackRate();
                notifyonPrepared();
                // start runs after the prepared listener returns. A pause called from that
                // listener does nothing, because pause acts only in state 3, so autoplay still
                // begins.
                if (autoPlay) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                changeState(STATE_COMPLETED);
                notifyOnCompletion();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Any platform error moves the player to stopped. The listener's answer goes back
                // to MediaPlayer, and returning false lets MediaPlayer go on to its completion
                // callback, which sets state 5.
                changeState(STATE_STOPPED);
                return notifyOnError(what, extra);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return notifyOnInfo(what, extra);
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                notifyOnBufferingUpdate(percent);
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                // MediaPlayer gives no result for a seek, so success is always reported.
                notifyOnSeekComplete(1);
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // The size is kept for the getters; the sample aspect ratio is always passed as
                // 1:1.
                videoWidth = width;
                videoHeight = height;
                notifyOnVideoSizeChanged(width, height, 1, 1);
            }
        });
    }

    private void changeState(int state) {
        // Repeated states are filtered, so listeners hear each change once. For example, calling
        // start twice gives only one state 3 event.
        if (playState != state) {
            playState = state;
            notifyOnPlayStateChange(state);
        }
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public Object getOption(int category, String name) {
        return options.get(category + ":" + name);
    }

    public void setDataSource(String path) {
        try {
            player.setDataSource(path);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "setDataSource failed: " + path, e);
            changeState(STATE_STOPPED);
            notifyOnError(1, 0);
        }
    }

    public void prepareAsync() {
        // After a stop or failure the player is not prepared again; reset must first bring it back
        // to idle.
        if (playState == STATE_STOPPED) {
            return;
        }
        changeState(STATE_PREPARING);
        player.prepareAsync();
    }

    public void start() {
        // Calls the platform start without checking playState. If MediaPlayer throws, changeState
        // is not reached and the state stays as it was.
        player.start();
        changeState(STATE_STARTED);
    }

    public void pause() {
        if (playState == STATE_STARTED) {
            player.pause();
            changeState(STATE_PAUSED);
        }
    }

    public void stop() {
        // MediaPlayer.stop is called only in states 2 to 5; from idle or preparing only the state
        // changes.
        if (playState >= STATE_PREPARED && playState <= STATE_COMPLETED) {
            player.stop();
        }
        changeState(STATE_STOPPED);
    }

    public void reset() {
        player.reset();
        changeState(STATE_IDLE);
    }

    public void release() {
        player.release();
        changeState(STATE_STOPPED);
    }

    public void seekTo(long ms, boolean accurate) {
        // Negative positions are clamped to 0 and the long is narrowed to int milliseconds; the
        // accurate flag is not passed on.
        player.seekTo((int) Math.max(0, ms));
    }

    public long getDuration() {
        // Outside states 2 to 5 the platform player is not asked, and 0 is returned, for example
        // while preparing.
        return playState >= STATE_PREPARED && playState <= STATE_COMPLETED ? player.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return playState >= STATE_PREPARED && playState <= STATE_COMPLETED ? player.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        // Both checks must agree: the state must be 3 and MediaPlayer must also report that it is
        // playing.
        return playState == STATE_STARTED && player.isPlaying();
    }

    public int getPlayState() {
        return playState;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * The sample aspect ratio is always 1:1 here, matching the values given to the size listener.
     */
    public int getVideoSarNum() {
        return 1;
    }

    public int getVideoSarDen() {
        return 1;
    }

    /** 0: decoder chosen by the platform player. */
    public int getVideoDecoder() {
        return 0;
    }

    public void requestForceRefresh() {
    }

    public void setPlaybackRate(float rate) {
        playbackRate = rate;
        // The rate is applied at once only in states 2 to 5 and on API 23 or later; otherwise it
        // waits for onPrepared. For example, a rate of 1.5 set while preparing is applied when the
        // player is prepared.
        if (playState >= STATE_PREPARED && playState <= STATE_COMPLETED && Build.VERSION.SDK_INT >= 23) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(playbackRate));
        }
    }

    private void applyPlaybackRate() {
        // Skips the call for the normal rate of 1, so a player at the default speed never touches
        // PlaybackParams.
        if (Build.VERSION.SDK_INT >= 23 && playbackRate != 1f) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(playbackRate));
        }
    }

    public void setAudioVolume(float volume) {
        // The same volume goes to both the left and the right channel.
        player.setVolume(volume, volume);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        player.setLooping(looping);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setHardRealTime(boolean hardRealTime) {
        this.hardRealTime = hardRealTime;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean on) {
        player.setScreenOnWhilePlaying(on);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean on, SurfaceHolder display) {
        // A null holder keeps the current display and changes only the screen-on flag.
        if (display != null) {
            player.setDisplay(display);
        }
        player.setScreenOnWhilePlaying(on);
    }

    @Override
    public boolean onSurfaceTextureDestroying(SurfaceTexture surfaceTexture) {
        // Always true, so the render view may free the texture itself; nothing in this player
        // refers to it.
        return true;
    }
}
