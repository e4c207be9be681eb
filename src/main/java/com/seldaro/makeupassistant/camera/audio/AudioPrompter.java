/*
 * Decides whether a prompt may start and hands accepted ones to PromptPlayer. playMessage rejects
 * a request while a forced prompt runs or the same message is current, within 200 ms of the
 * previous request unless forced, and when the same message finished less than 3000 ms ago. State
 * is updated from PromptPlayer callbacks through listener; stop, releaseFocus and
 * setEnabled(false) reset it all.
 */
package com.seldaro.makeupassistant.camera.audio;

import android.content.Context;
import android.media.AudioManager;

public class AudioPrompter {
    private PromptPlayer player;

    public AudioPrompter(Context context) {
        player = new PromptPlayer(context);

        // If the audio service cannot be obtained, audioManager stays null and both focus methods
        // do nothing.
        try {
            audioManager = (AudioManager)context.getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PromptPlayer calls onMessageEnd as a message starts and onMessageStart from its completion
     * listener. A start therefore marks the message current with ready false, and completion
     * records it as last, stamps lastPlayTime, clears the forced-play lock and sets ready true.
     */
    private PromptPlayer.MessageListener listener = new PromptPlayer.MessageListener() {
        @Override
        public void onMessageStart(AudioMessage message) {
            lastMessage = message;
            lastPlayTime = System.currentTimeMillis();
            currentMessage = null;
            playing = false;
            ready = true;
        }

        @Override
        public void onMessageEnd(AudioMessage message) {
            currentMessage = message;
            ready = false;
        }
    };

    private void resetState() {
        currentMessage = null;
        lastMessage = null;
        lastPlayTime = 0;
        lastRequestTime = 0;
        playing = false;
        ready = true;
    }

    private boolean enabled = true;

    /**
     * Disabling frees the player and resets state; enabling only sets the flag.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;

        if (!enabled) {
            player.release();
            resetState();
        }
    }

    private AudioManager audioManager;

    /**
     * 强制播放的语音未播放完时为true，此时不播放新的语音，
     * 播放完毕或重置时为false
     */
    private boolean playing = false;

    /**
     * 记录正在播放的语音
     */
    private AudioMessage currentMessage = null;

    /**
     * 记录最近播放完的语音
     */
    private AudioMessage lastMessage = null;

    /**
     * 记录最近播放完的时间
     */
    private long lastPlayTime = 0;

    /**
     * 记录最近请求播放的时间
     */
    private long lastRequestTime = 0;

    /**
     * 没有语音在播放时为true
     */
    private boolean ready = true;

    public boolean isReady() {
        return ready;
    }

    public boolean play(AudioMessage message) {
        return this.playMessage(message, false);
    }

    public boolean playMessage(AudioMessage message, boolean force) {
        synchronized (AudioPrompter.this) {
            // A disabled prompter or a null message reports true, so callers treat the request as
            // accepted although nothing plays.
            if (!enabled || message == null) {
                return true;
            }

            // 强制播放未结束或同一条语音正在播放时不再播放
            if (playing || (currentMessage != null && currentMessage == message)) {
                return false;
            }

            if (System.currentTimeMillis() - lastRequestTime < 200 && !force) {
                return false;
            }

            // Stamped before the repeat check, so a rejected repeat still counts as a request.
            // Example: a message finished at 10,000 ms and is requested again at 11,000 ms; it is
            // refused (1,000 < 3,000), and a different message at 11,100 ms is then refused by the
            // 200 ms check unless forced.
            lastRequestTime = System.currentTimeMillis();

            // This repeat guard applies to forced requests too.
            if (lastMessage == message
                    && System.currentTimeMillis() - lastPlayTime < 3000) {
                return false;
            }

            player.setListener(listener);
            player.play(message);

            // Only a forced message sets playing, which then blocks every request until its
            // completion or a reset.
            playing = force;

            return true;
        }
    }

    public void requestFocus() {
        if (audioManager != null) {
            try {
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops sound without releasing the player, then clears all state.
     */
    public void releaseFocus() {
        if (audioManager != null) {
            try {
                audioManager.abandonAudioFocus(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        player.stopIfPlaying();

        resetState();
    }

    /**
     * PromptPlayer.stop drops its listener before releasing, so no completion updates this state;
     * resetState does it here, and the next playMessage installs the listener again.
     */
    public void stop() {
        player.stop();
        resetState();
    }
}
