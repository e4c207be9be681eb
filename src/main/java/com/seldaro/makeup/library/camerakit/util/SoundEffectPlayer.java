/*
 * Plays one short sound from a resource through a SoundPool, at a volume matching the current
 * music stream level. Loading is asynchronous; until the pool reports the sample loaded, a play
 * call only records a pending request, which the load listener then carries out.
 */
package com.seldaro.makeup.library.camerakit.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundEffectPlayer {
    private boolean loaded;
    private int soundId;
    private boolean pendingPlay;
    private SoundPool soundPool = new SoundPool(2,AudioManager.STREAM_MUSIC,0);
    private AudioManager audioManager;

    public SoundEffectPlayer(Context context, int resourceId){
        // Registered before load() so the completion callback cannot be missed.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                // A play request made before loading finished is carried out now.
                if(status == 0 && soundId == sampleId){
                    loaded = true;
                    if(pendingPlay){
                        play();
                    }
                }
            }
        });
        context = context.getApplicationContext();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        soundId = soundPool.load(context,resourceId,1);
    }

    public void play(){
        requestPlay(true);
    }

    public void requestPlay(boolean force){
        // requestPlay(false) cancels a request still waiting for the load.
        pendingPlay = force;
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Example: level 6 of a maximum of 15 gives 0.4 for both channels.
        float volume = (float)streamVolume/(float)maxVolume;

        if(loaded){
            pendingPlay = false;
            // Priority 1, no loop, normal playback rate.
            soundPool.play(soundId,volume,volume,1,0,1);
        }
    }

    public void release(){
        if(soundPool != null){
            soundPool.release();
        }
    }
}
