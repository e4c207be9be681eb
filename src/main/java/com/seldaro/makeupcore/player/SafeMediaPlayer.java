/*
 * Wraps the platform MediaPlayer with a volatile state flag that mirrors its lifecycle. Each
 * overridden call runs only in states where the flag allows it, and otherwise returns a fallback
 * or does nothing. Exceptions from the platform are printed and swallowed rather than thrown. The
 * create factory also installs an error listener that marks ERROR and then resets to IDLE; plain
 * construction does not install it.
 */
package com.seldaro.makeupcore.player;

import android.media.MediaPlayer;

import java.io.FileDescriptor;

/**
 * 安全版MediaPlayer
 * <p>
 * 每个MediaPlayer对象都有一个特定的状态 - 这包括它正确运行的状态和它无法执行特定操作的状态 - 我们引入
 * 一个标志指明它当前的状态，封装标准的MediaPlayer，在每个方法后状态判断。
 */
public class SafeMediaPlayer extends MediaPlayer {
    // FLAG ERROR
    private static final int ERROR = 8;
    // FLAG END
    private static final int END = 9;
    // FLAG IDLE
    private static final int IDLE = 0;
    // FLAG INITIALIZED
    private static final int INITIALIZED = 1;
    // FLAG PAUSED
    private static final int PAUSED = 5;
    // FLAG PLAYING
    private static final int PLAYING = 4;
    // FLAG PREPARED
    private static final int PREPARED = 3;
    // FLAG PREPARING
    private static final int PREPARING = 2;
    // FLAG STOPPED
    private static final int STOPPED = 6;
    // FLAG PLAYBACK_COMPLETED
    private static final int PLAYBACK_COMPLETED = 7;
    /**
     * Starts at IDLE, matching a newly constructed platform player; volatile makes writes from one
     * thread visible to others.
     */
    private volatile int state = IDLE;

    public SafeMediaPlayer() {

    }

    public static SafeMediaPlayer create() {
        SafeMediaPlayer safeMediaPlayer = new SafeMediaPlayer();
        safeMediaPlayer.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true tells MediaPlayer the error was handled, so its completion
                // listener is not called; reset then moves the flag from ERROR to IDLE.
                boolean flag = false;
                if (mp != null) {
                    SafeMediaPlayer spm = (SafeMediaPlayer) mp;
                    spm.setState(ERROR);
                    spm.reset();
                    flag = true;
                }
                return flag;
            }
        });
        return safeMediaPlayer;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int getCurrentPosition() {
        // Outside PREPARED, PLAYING and PAUSED, or when the platform throws, the position reads as
        // 0 instead of raising IllegalStateException.
        if (state == PREPARED || state == PLAYING || state == PAUSED) {
            try {
                return super.getCurrentPosition();
            } catch (Exception ex) {
                ex.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    @Override
    public int getDuration() {
        // -1 is the fallback duration for any other state or for a thrown exception.
        if (state == PREPARED || state == PLAYING || state == PAUSED) {
            try {
                return super.getDuration();
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    @Override
    public boolean isPlaying() {
        // 此状态下 播放器出现异常，返回一个false
        if (state == IDLE || state == ERROR || state == END || state == STOPPED) {
            return false;
        }
        // The remaining states, such as INITIALIZED, PREPARING and PAUSED, defer to the platform.
        try {
            return super.isPlaying();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public void pause() {
        if (state == PREPARED || state == PLAYING || state == PAUSED) {
            // The flag becomes PAUSED before the platform call, so it stays PAUSED even if that
            // call throws.
            state = PAUSED;
            try {
                super.pause();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void prepare() {
        if (state == INITIALIZED) {
            // On success the flag reaches PREPARED. If prepare throws, the flag stays PREPARING,
            // and later prepare calls are ignored until reset returns it to IDLE.
            state = PREPARING;
            try {
                super.prepare();
                state = PREPARED;
            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }
    }

    @Override
    public void prepareAsync() {
        if (state == INITIALIZED) {
            // The flag is set to PREPARING before the platform call and stays there if the call
            // throws.
            state = PREPARING;
            try {
                super.prepareAsync();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void release() {
        // END is set before release, and Throwable is caught, so the flag reads END even if the
        // platform release fails. Every state-checked method then skips the platform.
        state = END;
        try {
            super.release();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void reset() {
        try {
            super.reset();
            // IDLE is set only after a successful platform reset; a failed reset leaves the
            // previous flag unchanged.
            state = IDLE;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void seekTo(int msec) {
        if ((state == PREPARED) || (state == PLAYING) || (state == PAUSED)) {
            try {
                super.seekTo(msec);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void setDataSource(FileDescriptor descriptor, long offset, long length) {
        // Accepted only in IDLE, so a second data source is ignored until reset; INITIALIZED is
        // set only on success.
        if (state == IDLE) {
            try {
                super.setDataSource(descriptor, offset, length);
                state = INITIALIZED;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void setDataSource(String path) {
        if (state == IDLE) {
            try {
                super.setDataSource(path);
                state = INITIALIZED;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Volume changes are not state-checked; any platform exception is swallowed.
        try {
            super.setVolume(leftVolume, rightVolume);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void start() {
        // Restarting from PLAYBACK_COMPLETED is also allowed; the flag becomes PLAYING before the
        // platform call.
        if (state == PREPARED || state == PLAYING || state == PAUSED || state == PLAYBACK_COMPLETED) {
            state = PLAYING;
            try {
                super.start();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void stop() {
        // 释放资源 状态异常时不stop
        if (state == IDLE || state == ERROR || state == END) {
            return;
        }
        // Every other state, including INITIALIZED and PREPARING, is set to STOPPED before the
        // platform call, and stays STOPPED even if that call throws.
        state = STOPPED;
        try {
            super.stop();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
