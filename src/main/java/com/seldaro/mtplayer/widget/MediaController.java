package com.seldaro.mtplayer.widget;

import android.view.View;

/**
 * Controls for a media player: play / pause buttons, buffering indicator
 * and a progress slider, kept in sync with a {@link PlaybackControl}.
 */
public interface MediaController
{
    
    /**
     * An interface for the media controller's playbackControl.
     */
    interface PlaybackControl
    {
    
        /**
         * @return duration of the video.
         */
        long getDuration();
        
        /**
         * @return the current position of the video.
         */
        long getCurrentPosition();
        
        /**
         * Seek to a specific position in the video.
         */
        void seekTo(long timeInMS);
        
        /**
         * @return true if video is playing, false otherwise.
         */
        boolean isPlaying();
        
        /**
         * Start playback or resume playback from a paused state.
         */
        void start();
        
        /**
         * Pause any playback.
         */
        boolean pause();
        
    }
    
    /**
     * Set the playback control the controller works with.
     */
    void setPlaybackControl(PlaybackControl playbackControl);
    
    /**
     * Set whether the controller's progress control is enabled
     * */
    void setEnabled(boolean enabled);
    
    /**
     * Show the controller on screen. It will go away automatically after
     * 3 seconds of inactivity.
     */
    void show();
    
    /**
     * Update the controller for the given playing state
     */
     void setShowing(boolean showing);
    
    /**
     * Toggle play/pause video
     */
    void togglePlayPause();
    
    /**
     * Update the play and pause buttons.
     */
    void updatePlayPauseButtons(boolean playing);
    
    /**
     * Set the percentage of buffered data.
     */
    void setBufferingPercent(int px);
    
    /**
     * Hide the buffering indicator.
     */
    void hideBuffering();
    
    /**
     * Hide the controller on screen.
     */
    void hide();
    
    /**
     * Set a listener that gets the first chance to consume touches on the root view.
     */
    void setTouchListener(View.OnTouchListener touchListener);
    
    
}
