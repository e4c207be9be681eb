/*
 * The player contract shared by render views and listeners: output targets, position queries and
 * one nested listener type per event. BasePlayer stores one listener of each type and passes
 * itself as the player argument.
 */
package com.seldaro.mtplayer;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * A player as its render views and listeners see it: the output surface, the play position and
 * the events it reports.
 */
public interface PlayerEvents {

    long getCurrentPosition();

    long getDuration();

    void setDisplay(SurfaceHolder holder);

    void setSurface(Surface surface);

    void setScreenOnWhilePlaying(boolean on);

    void setScreenOnWhilePlaying(boolean on, SurfaceHolder display);

    /** Returns true when the render view may release the texture itself. */
    boolean onSurfaceTextureDestroying(SurfaceTexture surfaceTexture);

    interface OnPreparedListener {
        void onPrepared(PlayerEvents player);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(PlayerEvents player, int percent);
    }

    /**
     * The boolean results of the completion, error, info and native invoke listeners go back to
     * the player to say whether the event was handled.
     */
    interface OnCompletionListener {
        boolean onCompletion(PlayerEvents player);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PlayerEvents player, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorListener {
        boolean onError(PlayerEvents player, int what, int extra);
    }

    interface OnSeekCompleteListener {
        /**
         * The player derives success from an int result, where any nonzero value means true.
         */
        void onSeekComplete(PlayerEvents player, boolean success);
    }

    interface OnPlayStateChangeListener {
        /**
         * Gets a bare state code; MTMediaPlayer uses the codes 0 to 6.
         */
        void onPlayStateChange(int state);
    }

    interface OnInfoListener {
        boolean onInfo(PlayerEvents player, int what, int extra);
    }

    interface OnNativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }
}
