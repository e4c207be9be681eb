/*
 * Pairs an AudioTrack with one reusable AudioTimestamp, plus fields for a frame position, its
 * offset and a nano time.
 */
package unnamed;

import android.media.AudioTimestamp;
import android.media.AudioTrack;

public final class AudioTrackTimestamp {

    public final AudioTrack track;
    public final AudioTimestamp timestamp;

    public long framePosition;

    public long framePositionOffset;

    public long nanoTime;

    public AudioTrackTimestamp(AudioTrack track) {
        this.track = track;
        this.timestamp = new AudioTimestamp();
    }
}
