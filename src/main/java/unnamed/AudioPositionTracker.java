/*
 * Tracks an AudioTrack's playback head. configure binds a track and resets the counters.
 * getCurrentPositionUs then reads the head, widening its 32-bit value with a wrap count. On API 29
 * and below it also holds the last value through a zero reported while playing. When
 * systemTimeAnchorMs is set, the position is instead extrapolated from the elapsed-realtime clock.
 * All state lives in public fields that these methods share.
 */
package unnamed;

import android.media.AudioTrack;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.util.Objects;

public final class AudioPositionTracker {
    public AudioTrack audioTrack;
    public int sampleRate;
    public int channels;
    public AudioTimestampWrapper timestampWrapper; // AudioTimestamp wrapper
    public boolean isRawPcm;
    public boolean pendingTimestamp;
    public int frameSize;
    public long bufferSizeUs;
    public int bufferSizeBytes;
    public long latencyUs;
    public long minBufferTimeUs;

    // Position tracking state
    public long lastRawPosition;
    public long wrapCount;
    public long systemTimeAnchorMs;
    public long stallStartMs;
    public long lastSamplePosition;
    public long lastPlayheadUs;
    public long positionOffsetUs;
    public float playbackSpeed;

    // Latency measurement state
    public int pendingFlushCount;
    public long lastStartTimestampUs;
    public long lastWriteUs;
    public long lastWritePosition;
    public long stopTimestampUs;
    public long stopPositionFrames;
    public boolean hasPendingLatency;
    public boolean hasUsableLatency;
    /**
     * Stays null when the SDK is below 18 or the platform has no getLatency method.
     */
    public Method getLatencyMethod;
    public final long[] latencySamples;

    public final PositionListener listener;

    public AudioPositionTracker(PositionListener listener) {
        this.listener = listener;
        if (DeviceUtil.sdkInt >= 18) {
            try {
                getLatencyMethod = AudioTrack.class.getMethod("getLatency");
            } catch (NoSuchMethodException e) {
                // no latency method available
            }
        }
        latencySamples = new long[10];
    }

    public long framesToDurationUs(long frameIndex) {
        // sampleRate must already be set by configure, since zero makes this long division throw
        // ArithmeticException; for example, 44100 frames at 44100 Hz gives 1000000.
        return (frameIndex * 1000000L) / sampleRate;
    }

    public long getCurrentPositionUs() {
        if (audioTrack == null) {
            throw new NullPointerException();
        }

        // -9223372036854775807L marks an unset value here, in stallStartMs and in minBufferTimeUs.
        if (systemTimeAnchorMs != -9223372036854775807L) {
            // Use anchor-based position
            long elapsedMs = SystemClock.elapsedRealtime();
            long durationUs = 1000L * elapsedMs - systemTimeAnchorMs;
            long positionUs = positionOffsetUs + (durationUs * sampleRate) / 1000000L;
            return Math.min(stopPositionFrames, positionUs);
        }

        int playState = audioTrack.getPlayState();
        if (playState == 1) {
            // Stopped
            return 0L;
        }

        // The head position is a signed int, so masking keeps it as an unsigned 32-bit count.
        long rawPosition = audioTrack.getPlaybackHeadPosition() & 0xFFFFFFFFL;

        if (DeviceUtil.sdkInt <= 29) {
            // Detect stalls on older APIs where position may freeze
            if (rawPosition == 0L && lastRawPosition > 0L && playState == 3) {
                // Only the first frozen read records when the stall began; later frozen reads keep
                // that start.
                if (stallStartMs == -9223372036854775807L) {
                    stallStartMs = SystemClock.elapsedRealtime();
                }
                return lastRawPosition;
            }
            // Any read that is not frozen clears the stall marker.
            stallStartMs = -9223372036854775807L;
        }

        // A drop means the counter passed 2^32. For example, a last value of 0xFFFFFF00 followed
        // by 0x10 raises wrapCount to 1, so the result is 0x10 plus 2^32.
        if (lastRawPosition > rawPosition) {
            // Position wrapped around 32-bit boundary
            wrapCount++;
        }
        lastRawPosition = rawPosition;

        return rawPosition + (wrapCount << 32);
    }

    public void configure(AudioTrack audioTrack, boolean isRawPcm, int encoding, int frameSize, int bufferSizeBytes) {
        this.audioTrack = audioTrack;
        this.frameSize = frameSize;
        this.bufferSizeBytes = bufferSizeBytes;
        this.timestampWrapper = new AudioTimestampWrapper(audioTrack);
        this.sampleRate = audioTrack.getSampleRate();
        this.isRawPcm = DeviceUtil.isRawPcmEncoding(encoding);

        // Only raw PCM gets a buffer time. For example, 17640 bytes with a frameSize of 4 is 4410
        // frames, which is 100000 at 44100 Hz.
        this.minBufferTimeUs = this.isRawPcm
            ? framesToDurationUs(bufferSizeBytes / frameSize)
            : -9223372036854775807L;

        // Clearing the wrap and stall state here keeps counts from a previous track out of the new
        // one.
        lastRawPosition = 0L;
        wrapCount = 0L;
        pendingTimestamp = false;
        systemTimeAnchorMs = -9223372036854775807L;
        stallStartMs = -9223372036854775807L;
        lastSamplePosition = 0L;
        lastPlayheadUs = 0L;
        playbackSpeed = 1.0f;
    }

}
