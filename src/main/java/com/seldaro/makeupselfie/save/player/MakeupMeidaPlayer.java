/*
 * Wraps MediaPlayer with a volatile integer state that each lifecycle call checks and updates, so
 * calls made in the wrong state do nothing or return fallback values instead of reaching the
 * platform player. setDataSource moves 0x00 to 0x01, prepare moves 0x01 through 0x02 to 0x03,
 * start sets 0x04, pause 0x05, stop 0x06, release 0x09, and reset returns to 0x00. Every platform
 * exception is printed and swallowed, so callers see only the state and the fallback returns.
 */
package com.seldaro.makeupselfie.save.player;

import android.media.MediaPlayer;

import java.io.FileDescriptor;

import unnamed.PlayerErrorHandler;

public class MakeupMeidaPlayer extends MediaPlayer {
    public static final int STATE_IDLE = 0x00;
    /**
     * Volatile so a value written by release() or setState() on one thread is seen at once by
     * getters on another; 0x07 and 0x08 are tested below, but only setState can produce them.
     */
    private volatile int mediaState = 0x00;

    public static MakeupMeidaPlayer create() {

        MakeupMeidaPlayer player = new MakeupMeidaPlayer();
        // Only players built through create() get the shared error listener; calling the
        // constructor directly skips it.
        player.setOnErrorListener(PlayerErrorHandler.INSTANCE);
        return player;
    }

    @Override
    public int getCurrentPosition() {
        if (mediaState == 0x03 || mediaState == 0x04 || mediaState == 0x05) {
            try {
                return super.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return 0x00;
    }

    @Override
    public int getDuration() {
        boolean canQuery = mediaState == 0x01 || mediaState == 3 || mediaState == 4 || mediaState == 5;
        if (canQuery) {
            try {
                return super.getDuration();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // -1 is returned before a source is set, during 0x02, after stop or release, and when the
        // platform call throws.
        return -1;
    }

    @Override
    public boolean isPlaying() {
        boolean isInactive = mediaState == 0x00 || mediaState == 0x08 || mediaState == 0x09 || mediaState == 0x06;
        if (!isInactive) {
            try {
                return super.isPlaying();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        return false;
    }

    @Override
    public void pause() {
        if (mediaState == 0x03 || mediaState == 0x04 || mediaState == 0x05) {
            // The state changes before super.pause(), so it stays 0x05 even if the platform call
            // throws.
            mediaState = 0x05;

            try {
                super.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void prepare() {
        if (mediaState == 0x01) {
            mediaState = 0x02;

            try {
                super.prepare();
                // Reached only if super.prepare() returns normally; on failure the state stays
                // 0x02, where neither prepare nor start acts again until reset or setState.
                mediaState = 0x03;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 异步没success
     */
    @Override
    public void prepareAsync() {
        if (mediaState == 0x01) {
            // prepareAsync never sets 0x03 itself, so the player stays at 0x02 until setState
            // moves it on; until then getDuration returns -1 and start, pause and seekTo do
            // nothing.
            mediaState = 0x02;

            try {
                super.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void release() {
        // Marked released before super.release() so concurrent getters stop calling into the
        // player; Throwable is caught here, wider than the Exception caught elsewhere.
        mediaState = 0x09;

        try {
            super.release();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void reset() {
        try {
            super.reset();
            // Set only after a successful reset, so a failed reset keeps the previous state.
            mediaState = 0x00;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void seekTo(int msec) {
        if (mediaState == 0x03 || mediaState == 0x04 || mediaState == 0x05) {
            try {
                super.seekTo(msec);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) {
        if (mediaState == 0x00) {
            try {
                super.setDataSource(fd, offset, length);
                mediaState = 0x01;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void setState(int state) {
        mediaState = state;
    }

    @Override
    public void setVolume(float left, float right) {
        try {
            super.setVolume(left, right);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void start() {
        // Besides 0x03–0x05, start also accepts 0x07, which only setState can produce; after stop
        // (0x06) it returns without acting.
        if (mediaState != 0x03 && mediaState != 0x04 && mediaState != 0x05) {
            if (mediaState != 0x07) {
                return;
            }
        }
            mediaState = 0x04;

            try {
                super.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    @Override
    public void stop() {
        if (mediaState != 0x00 && mediaState != 0x08 && mediaState != 0x09) {
            mediaState = 0x06;

            try {
                super.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void setDataSource(String path) {
        if (mediaState == STATE_IDLE) {
            try {
                super.setDataSource(path);
                mediaState = 0x01;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
