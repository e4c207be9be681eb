/*
 * Plays one short sound resource through a SoundPool on the music stream. Loading is asynchronous,
 * so play requests made before the load finishes are remembered in playPending and replayed by the
 * load-complete listener. The playback volume follows the device's current music volume as a
 * fraction of its maximum.
 */
package com.seldaro.makeupcore.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;

import unnamed.TextUtil;

public class SoundPlayer {
    private static final String TAG = TextUtil.appendClassName(SoundPlayer.class, TextUtil.newBuilder("Debug_"));

    private SoundPool soundPool;
    private AudioManager audioManager;
    private int soundId;
    private boolean soundLoaded;
    private boolean playPending;

    public SoundPlayer(int resId) {
        // Up to two overlapping streams of the sound can play at once.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                Debug.info(TAG, "onLoadComplete()... sampleId = [" + sampleId + "], status = [" + status + "]");
                // Only a successful load (status 0) of this player's own sample marks it ready and
                // fires any pending play.
                if (status == 0 && soundId == sampleId) {
                    soundLoaded = true;
                    if (playPending) {
                        play();
                    }
                }
            }
        });
        audioManager = (AudioManager) BaseApplication.getApplication().getSystemService(Context.AUDIO_SERVICE);

        soundId = soundPool.load(BaseApplication.getApplication(), resId, 1);
    }

    public void play() {
        playWhenReady(true);
    }

    public void playWhenReady(boolean b) {
        // Passing false cancels a request still waiting for the load. Passing true either plays
        // now or queues one play.
        playPending = b;

        float max_volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // max_volume actually holds the current stream volume, so this is a ratio. For example, 6
        // out of 15 gives 0.4, which is used for both left and right channels.
        float current_volume = max_volume / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        if (soundLoaded) {
            playPending = false;
            soundPool.play(soundId, current_volume, current_volume, 1, 0, 1f);
        }
    }

    public void release() {
        if (null != soundPool) {
            soundPool.release();
        }
    }
}
