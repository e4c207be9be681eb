/*
 * Plays the raw resource of one AudioMessage through AudioPlayerBase and reports it to a
 * MessageListener: onMessageEnd just before playback is requested, and onMessageStart from the
 * completion listener with the stored message. An optional ProgressCallback is called on each
 * completion with progress.
 */
package com.seldaro.makeupassistant.camera.audio;

import android.content.Context;
import android.media.MediaPlayer;

public class PromptPlayer extends AudioPlayerBase {
    public PromptPlayer(Context context) {
        super(context);
    }

    private AudioMessage currentMessage = null;
    private int progress = 0; //播放进度

    public void play(AudioMessage message) {
        // Stored so the completion callback reports this message; each play overwrites it.
        currentMessage = message;

        if (listener != null) {
            listener.onMessageEnd(message);
        }

        this.playResource(message.mResourceId, completionListener);
    }

    /**
     * Clearing the listener first keeps later completions from reaching the previous owner until
     * setListener is called again.
     */
    public void stop() {
        listener = null;
        release();
    }

    public interface ProgressCallback {
        void onProgress(int progress);
    }

    public interface MessageListener {
        void onMessageStart(AudioMessage message);
        void onMessageEnd(AudioMessage message);
    }

    private ProgressCallback progressCallback;
    private MessageListener listener;

    /**
     * AudioPlayerBase also calls this when starting playback throws, so a failed message is
     * reported as finished.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            //播放完毕通知
            if (listener != null) {
                listener.onMessageStart(currentMessage);
            }

            //进度通知
            if (progressCallback != null) {
                progressCallback.onProgress(progress);
            }
        }
    };

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }
}
