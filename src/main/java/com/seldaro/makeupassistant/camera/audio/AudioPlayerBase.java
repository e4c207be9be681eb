/*
 * Keeps at most one MediaPlayer alive: playResource releases the previous player before creating
 * the next, so a new sound cuts off one still playing. stopIfPlaying halts sound but keeps the
 * player, while release frees it under the instance lock.
 */
package com.seldaro.makeupassistant.camera.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.seldaro.library.util.Debug.Debug;

public class AudioPlayerBase {
    private Context context;
    private MediaPlayer player;

    public AudioPlayerBase(Context context) {
        this.context = context;
    }

    /**
     * If creation returns null, the method returns without calling the listener; if a later step
     * throws, the error is logged and the listener is called with the held player, possibly null,
     * so the caller still gets a completion.
     */
    public void playResource(int resouceId, MediaPlayer.OnCompletionListener listener) {
        try {
            release();

            player = MediaPlayer.create(context, resouceId);
            if (player == null) {
                return;
            }

            player.setOnCompletionListener(listener);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setLooping(false);
            player.start();
        } catch (Exception e) {
            Debug.error(e);
            if (listener != null) {
                listener.onCompletion(player);
            }
        }
    }

    public void stopIfPlaying() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    /**
     * The listener is cleared before reset and release, and player is set to null last; if any
     * step throws, the error is logged and player keeps its old reference.
     */
    public void release() {
        synchronized (AudioPlayerBase.this) {
            try {
                if (player != null) {
                    player.stop();
                    player.setOnCompletionListener(null);
                    player.reset();
                    player.release();
                    player = null;
                }
            } catch (Exception e) {
                Debug.error(e);
            }
        }
    }
}
