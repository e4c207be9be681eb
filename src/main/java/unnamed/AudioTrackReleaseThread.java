/*
 * Flushes and releases an AudioTrack on its own named thread, then opens the owner's
 * releaseCondition for waiting code.
 */
package unnamed;

import android.media.AudioTrack;

public final class AudioTrackReleaseThread extends Thread {
    public final AudioOwner owner;
    public final AudioTrack track;

    public AudioTrackReleaseThread(AudioOwner audioOwner, AudioTrack audioTrack) {
        super("ExoPlayer:AudioTrackReleaseThread");
        this.owner = audioOwner;
        this.track = audioTrack;
    }

    @Override
    public final void run() {
        try {
            this.track.flush();
            this.track.release();
        } finally {
            this.owner.releaseCondition.open();
        }
    }
}
