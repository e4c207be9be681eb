/*
 * A lazily created process-wide singleton that shares one MediaActionSound among callers through a
 * reference count. The first loadCaptureSound creates the player and queues its load on
 * CameraExecutor, and later calls only raise the count. playCaptureSound plays only after the
 * background load has set soundLoaded, and releaseCaptureSound frees the player when the count
 * returns to zero. Callers should pair each load with one release; all three methods lock on the
 * instance.
 */
package com.seldaro.library.camera.util;

import android.content.Context;
import android.media.AudioManager;

import com.seldaro.library.camera.util.thread.CameraExecutor;
import com.seldaro.library.camera.util.thread.NamedRunnable;
import android.media.MediaActionSound;

/**
 * 快门声音播放控制辅助类
 */
public class CaptureSoundHelper {
    /**
     * Volatile because the executor thread sets it outside the lock while playCaptureSound reads
     * it.
     */
    private volatile boolean soundLoaded;
    /**
     * Number of load calls not yet matched by a release; the player exists only while this is
     * above zero.
     */
    private int refCount;
    private AudioManager audioManager;
    private MediaActionSound soundPlayer;

    private static CaptureSoundHelper instance;

    public static CaptureSoundHelper getInstance() {
        if (instance == null) {
            synchronized (CaptureSoundHelper.class) {
                if (instance == null) {
                    instance = new CaptureSoundHelper();
                }
            }
        }
        return instance;
    }

    public void loadCaptureSound(Context context) {
        synchronized (this) {
            refCount++;
            if (Logger2.isEnabled()) Logger2.debug("MediaActionSoundHelper", "loadCaptureSound init start:" + refCount);
            // The count has already been raised, so only the call that takes it to 1 creates the
            // player and audio manager.
            if (refCount <= 1) {
                audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                soundPlayer = new MediaActionSound();
                // 异步加载快门声音
                CameraExecutor.execute2(new NamedRunnable("load_default_shutter") {
                    @Override
                    public void doWork() {
                        try {
                            // Copied to a local because the load runs off the lock; if a release
                            // has already nulled the field, the load is skipped and soundLoaded
                            // stays false.
                            MediaActionSound player = soundPlayer;
                            if (player != null) {
                                player.load(0);
                                soundLoaded = true;
                            }
                            if (Logger2.isEnabled()) Logger2.debug("MediaActionSoundHelper", "loadCaptureSound loaded");
                        } catch (Exception e) {
                            if (Logger2.isEnabled())
                                Logger2.debug("MediaActionSoundHelper", "ignore load exception", e);
                        }

                    }
                });
                if (Logger2.isEnabled()) Logger2.debug("MediaActionSoundHelper", "loadCaptureSound init complete");
            } else {
                if (Logger2.isEnabled()) Logger2.debug("MediaActionSoundHelper", "loadCaptureSound init ignore");
            }
        }
    }

    /**
     * Stays silent before the background load finishes, after the final release, and while the
     * notification stream volume is 0.
     */
    public void playCaptureSound() {
        synchronized (this) {
            if (Logger2.isEnabled()) Logger2.debug("MediaActionSoundHelper", "playCaptureSound");
            try {
                final AudioManager audioManager = this.audioManager;
                final MediaActionSound soundPlayer = this.soundPlayer;
                // 通知音量为0时不播放
                if (soundLoaded && audioManager != null && soundPlayer != null
                        && audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                    soundPlayer.play(0);
                }
            } catch (Exception e) {
                if (Logger2.isEnabled()) Logger2.debug("MediaActionSoundHelper", "ignore exception", e);
            }
        }
    }

    public void releaseCaptureSound() {
        synchronized (this) {
            refCount--;
            if (Logger2.isEnabled()) Logger2.debug("MediaActionSoundHelper", "releaseCaptureSound start:" + refCount);
            // Only the exact return to zero tears down; a release without a matching load drives
            // the count below zero and skips the teardown.
            if (refCount == 0) {
                soundLoaded = false;
                if (audioManager != null) {
                    audioManager = null;
                }
                if (soundPlayer != null) {
                    soundPlayer.release();
                    soundPlayer = null;
                }
                if (Logger2.isEnabled()) Logger2.debug("MediaActionSoundHelper", "releaseCaptureSound complete");
            } else {
                if (Logger2.isEnabled()) Logger2.debug("MediaActionSoundHelper", "releaseCaptureSound ignore");
            }
        }
    }
}
