/*
 * Holds one listener of each kind and relays a subclass's events to them. The notify methods are
 * the only way events reach listeners, and each checks for a missing listener first, so subclasses
 * can call them at any time. Listeners receive this player as their PlayerEvents argument. Each
 * setter replaces the previous listener, so only one per kind is kept.
 */
package com.seldaro.mtplayer;

import android.os.Bundle;

/** A player with its listeners: subclasses report their events through the notify methods. */
public abstract class BasePlayer implements PlayerEvents {
    private OnPreparedListener preparedListener;
    private OnBufferingUpdateListener bufferingUpdateListener;
    private OnCompletionListener completionListener;
    private OnVideoSizeChangedListener videoSizeChangedListener;
    private OnErrorListener errorListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnPlayStateChangeListener playStateChangeListener;
    private OnInfoListener infoListener;
    private OnNativeInvokeListener nativeInvokeListener;

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setOnPlayStateChangeListener(OnPlayStateChangeListener listener) {
        playStateChangeListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
        nativeInvokeListener = listener;
    }

    /**
     * Clears every listener so the player keeps no references to its former owners; events raised
     * afterwards reach nobody.
     */
    public void resetListeners() {
        preparedListener = null;
        bufferingUpdateListener = null;
        completionListener = null;
        videoSizeChangedListener = null;
        errorListener = null;
        seekCompleteListener = null;
        playStateChangeListener = null;
        infoListener = null;
        nativeInvokeListener = null;
    }

    protected void notifyonPrepared() {
        if (preparedListener != null) preparedListener.onPrepared(this);
    }

    protected void notifyOnBufferingUpdate(int percent) {
        if (bufferingUpdateListener != null) bufferingUpdateListener.onBufferingUpdate(this, percent);
    }

    /**
     * With no listener the result is false; otherwise the listener's own answer is passed back, so
     * the caller learns whether completion was handled.
     */
    protected boolean notifyOnCompletion() {
        return completionListener != null && completionListener.onCompletion(this);
    }

    protected void notifyOnVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
        if (videoSizeChangedListener != null) {
            videoSizeChangedListener.onVideoSizeChanged(this, width, height, sarNum, sarDen);
        }
    }

    /**
     * Returns false when no error listener is set, and otherwise whatever the listener returns.
     * MTMediaPlayer hands this value back to MediaPlayer as its handled flag.
     */
    protected boolean notifyOnError(int what, int extra) {
        return errorListener != null && errorListener.onError(this, what, extra);
    }

    protected void notifyOnSeekComplete(int result) {
        // Turns the int result into a boolean: any nonzero value is reported as success, and 0 as
        // failure.
        if (seekCompleteListener != null) seekCompleteListener.onSeekComplete(this, result != 0);
    }

    /**
     * Unlike the other listeners, this one receives only the state code, not the player.
     */
    protected void notifyOnPlayStateChange(int state) {
        if (playStateChangeListener != null) playStateChangeListener.onPlayStateChange(state);
    }

    protected boolean notifyOnInfo(int what, int extra) {
        return infoListener != null && infoListener.onInfo(this, what, extra);
    }

    /**
     * The native invoke listener gets the code and the bundle but not the player; without a
     * listener the result is false.
     */
    protected boolean notifyOnNativeInvoked(int what, Bundle args) {
        return nativeInvokeListener != null && nativeInvokeListener.onNativeInvoke(what, args);
    }
}
