/*
 * Binds the controller widgets found in a root view and drives them from a PlaybackControl. Taps
 * on the root show or hide the controller group, the play and pause buttons toggle playback, and a
 * SeekBar seeks when the user lets go. While the controller is shown, one Handler message
 * refreshes the slider and time labels about once per second and another hides the group after a
 * timeout. The slider uses a fixed 0–1000 scale that is converted to and from milliseconds with
 * the control's duration. A playback control must be set before show, the seek listener or
 * togglePlayPause run, because they call it without a null check.
 */
package com.seldaro.mtplayer.widget;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.Formatter;
import java.util.Locale;

/**
 * Binds the media controller widgets found in a root view and keeps them
 * in sync with the state of the {@link PlaybackControl}.
 */
public class MediaControllerView implements MediaController
{
    private View groupView;
    private View pauseButton;
    private View playButton;
    private ProgressBar playProgress;
    private TextView bufferingText;
    private ProgressBar bufferingProgress;
    private TextView currentTimeText;
    private TextView durationText;
    private StringBuilder formatBuilder;
    private Formatter formatter;
    
    /**
     * Set through setPlaybackControl; refreshProgress is the only method here that checks it for
     * null.
     */
    private PlaybackControl playbackControl;
    /**
     * True from a show until the next hide; it decides whether refreshes repeat and what a tap
     * does.
     */
    private boolean showing;
    /**
     * Milliseconds before show() hides the controller again.
     */
    private int showTimeout = 3000;
    /**
     * True while the user drags the slider, so refreshes don't move the thumb under the finger.
     */
    private boolean seeking;
    
    /**
     * Optional outside listener that gets the first chance at each tap on the root.
     */
    private View.OnTouchListener touchListener;
    
    public MediaControllerView(View rootView)
    {
        bindViews(rootView);
    }
    
    
    //--------------------private methods---------------------
    private View.OnTouchListener rootTouchListener = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent)
        {
            // Only the finger lift acts, so one tap toggles once. Returning true for the other
            // events keeps the root receiving the rest of the gesture.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP)
            {
                // When the outside listener consumes the lift, the visibility toggle is skipped
                // and false is returned.
                if(touchListener != null && touchListener.onTouch(view, motionEvent)){
                    return false;
                }
                if (isShowing())
                {
                    hide();
                }
                else
                {
                    show();
                }
            }
            return true;
            
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            togglePlayPause();
        }
    };
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener()
    {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser)
        {
            // Changes made by refreshProgress also arrive here and are ignored, so only drags
            // update the label.
            if (!isFromUser)
            {
                return;
            }
            
            // Maps the 0–1000 thumb position to milliseconds: a duration of 120000 at progress 250
            // gives 30000.
            long newpos = (playbackControl.getDuration() * progress) / 1000L;
            if (currentTimeText != null)
            {
                currentTimeText.setText(formatTime((int) newpos));
            }
            
        }
        
        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {
            // Keeps the controller up for an hour while dragging and stops the periodic refresh.
            show(3600000);
            
            seeking = true;
            handler.removeMessages(MSG_SHOW_PROGRESS);
            
        }
        
        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
            
            // Cleared before refreshProgress is called, because that method returns early while
            // seeking is set.
            seeking = false;
            long newpos = (playbackControl.getDuration() * seekBar.getProgress()) / 1000L;
            playbackControl.seekTo((int) newpos);
            refreshProgress();
            
            scheduleDefaultHide();
            // Resets the hide to the normal timeout; the message sent below restarts the periodic
            // refresh.
            show(showTimeout);
            
            handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
        }
    };
    private static final int MSG_HIDE_CONTROLLER = 1;
    private static final int MSG_SHOW_PROGRESS = 2;
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            long pos;
            switch (msg.what)
            {
                case MSG_SHOW_PROGRESS:
                    pos = refreshProgress();
                    
                    // Requeues itself only while the controller is visible, playback is running
                    // and the user isn't dragging. The delay targets the next whole second of
                    // position: at 12345 ms the next refresh comes 655 ms later.
                    if (!seeking && showing && playbackControl.isPlaying())
                    {
                        msg = obtainMessage(MSG_SHOW_PROGRESS);
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
                case MSG_HIDE_CONTROLLER:
                    hide();
                    break;
            }
        }
    };
    
    private void scheduleDefaultHide()
    {
        // While playing, this queues a hide 1 ms ahead; otherwise it only cancels a pending hide.
        // show then replaces that with its own scheduleHide.
        int delay = playbackControl.isPlaying() ? 1 : 0;
        scheduleHide(delay);
    }
    
    private void scheduleHide(int delay)
    {
        // The earlier hide is cancelled first, so a delay of zero or less leaves the controller up
        // until hide is called.
        handler.removeMessages(MSG_HIDE_CONTROLLER);
        if (delay > 0)
        {
            Message msg = handler.obtainMessage(MSG_HIDE_CONTROLLER);
            handler.sendMessageDelayed(msg, delay);
        }
    }
    
    /**
     * Splits milliseconds into h:mm:ss for an hour or more and mm:ss otherwise: 3725000 gives
     * 1:02:05 and 65000 gives 01:05.
     */
    private String formatTime(long timeMs)
    {
        int totalSeconds = (int) (timeMs / 1000);
        
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        
        // The Formatter appends to formatBuilder, so the builder is emptied before each call.
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }
    
    /**
     * Returns the position it drew, or 0 when there is no control or the user is dragging.
     */
    private long refreshProgress()
    {
        if ((playbackControl == null) || seeking)
        {
            return 0;
        }
        
        long position = playbackControl.getCurrentPosition();
        long duration = playbackControl.getDuration();
        if (playProgress != null)
        {
            if (duration > 0)
            {
                // Scales the position into the slider's 0–1000 range: 30000 of 120000 gives 250.
                long prog = (position * 1000L) / duration;
                playProgress.setProgress((int) prog);
            }
            else
            {
                // A zero or negative duration disables the slider instead of dividing by it.
                setEnabled(false);
            }
        }
        if (durationText != null)
        {
            durationText.setText(formatTime(duration));
        }
        if (currentTimeText != null)
        {
            currentTimeText.setText(formatTime(position));
        }
        return position;
    }
    //----------------------------------------------------------
    
    @Override
    public void setBufferingPercent(int percent)
    {
        // Shows the spinner on each call; a percent of 0 or less leaves the old label text in
        // place.
        if (bufferingProgress != null
                && bufferingProgress.getVisibility() != View.VISIBLE)
        {
            bufferingProgress.setVisibility(View.VISIBLE);
            
        }
        if (bufferingText != null && percent > 0)
        {
            bufferingText.setText(percent + "%");
        }
    }

    
    @Override
    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Each widget is looked up by id and may be missing, and later code skips any that are null.
     * The constructor calls this once.
     */
    public void bindViews(View rootView)
    {
        rootView.setOnTouchListener(rootTouchListener);
        
        pauseButton = rootView.findViewById(R.id.media_controller_pause);
        if (pauseButton != null)
        {
            pauseButton.setOnClickListener(clickListener);
        }
        
        playButton = rootView.findViewById(R.id.media_controller_play);
        if (playButton != null)
        {
            playButton.setOnClickListener(clickListener);
        }
        
        playProgress = (ProgressBar) rootView.findViewById(R.id.media_controller_play_progress);
        if (playProgress != null)
        {
            if (playProgress instanceof SeekBar)
            {
                SeekBar seeker = (SeekBar) playProgress;
                seeker.setOnSeekBarChangeListener(seekListener);
            }
            // Matches the 0–1000 scale used by refreshProgress and the seek listener.
            playProgress.setMax(1000);
        }
        
        bufferingProgress = (ProgressBar) rootView.findViewById(R.id.media_controller_buffering_progress);
        bufferingText = (TextView) rootView.findViewById(R.id.media_controller_progress_text);
        // Starts with the spinner hidden and its label blank.
        hideBuffering();
        
        durationText = (TextView) rootView.findViewById(R.id.media_controller_duration);
        currentTimeText = (TextView) rootView.findViewById(R.id.media_controller_time_current);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        
        groupView = rootView.findViewById(R.id.media_controller_group);
        if (groupView != null)
        {
            // The group starts hidden, which matches showing being false.
            groupView.setVisibility(View.GONE);
        }
        
    }
    
    @Override
    public void setPlaybackControl(PlaybackControl playbackControl)
    {
        this.playbackControl = playbackControl;
        // If playback is already running, the controller is hidden 1 ms later.
        scheduleDefaultHide();
    }
    
    @Override
    public void setEnabled(boolean enabled)
    {
        if (playProgress != null)
        {
            playProgress.setEnabled(enabled);
        }
    }
    
    @Override
    public void show()
    {
        show(showTimeout);
    }
    
    /**
     * A timeout of zero or less shows the controller with no automatic hide.
     */
    public void show(int timeout)
    {
        // The group is made visible and first refreshed only once; repeat calls only restart the
        // timers.
        if (!showing)
        {
            if (groupView != null)
            {
                groupView.setVisibility(View.VISIBLE);
            }
            
            refreshProgress();
            
            showing = true;
        }
        
        scheduleDefaultHide();
        
        handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
        
        scheduleHide(timeout);
        
    }
    
    @Override
    public void setShowing(boolean on)
    {
        // For true, only a controller that is already visible is changed: its refresh restarts
        // after 500 ms and its hide timer is reset.
        if (on)
        {
            
            if (isShowing())
            {
                handler.removeMessages(MSG_SHOW_PROGRESS);
                handler.sendEmptyMessageDelayed(MSG_SHOW_PROGRESS, 500);
                scheduleHide(showTimeout);
            }
            
        }
        else
        {
            // For false, the controller is shown with no automatic hide, so it stays up while
            // playback is stopped.
            show(-1);
        }
        
        updatePlayPauseButtons(on);
    }
    
    @Override
    public void togglePlayPause()
    {
        if (playbackControl.isPlaying())
        {
            playbackControl.pause();
        }
        else
        {
            playbackControl.start();
        }
    }
    
    public boolean isShowing()
    {
        return showing;
    }
    
    @Override
    public void hide()
    {
        // Removing the refresh messages stops all updates while hidden. A queued hide message
        // later finds showing false and does nothing.
        if (showing)
        {
            handler.removeMessages(MSG_SHOW_PROGRESS);
            
            showing = false;
            
            if (groupView != null)
            {
                groupView.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void updatePlayPauseButtons(boolean playing)
    {
        if (playing)
        {
            if (playButton != null)
            {
                playButton.setVisibility(View.GONE);
            }
            
            if (pauseButton != null)
            {
                pauseButton.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if (playButton != null)
            {
                playButton.setVisibility(View.VISIBLE);
            }
            
            if (pauseButton != null)
            {
                pauseButton.setVisibility(View.GONE);
            }
            
            // Switching to the play button also clears the buffering spinner and label.
            hideBuffering();
        }
    }
    
    @Override
    public void hideBuffering()
    {
        if (bufferingProgress != null
                && bufferingProgress.getVisibility() == View.VISIBLE)
        {
            bufferingProgress.setVisibility(View.GONE);
        }
        if (bufferingText != null)
        {
            bufferingText.setText("");
        }
    }
    
}
