/*
 * Changes the tempo and pitch of 16-bit PCM, and can change its channel count, by passing samples
 * through an AudioTimeStretcher. configure records formats and marks that a new stretcher is
 * needed, and flush builds that stretcher, or zeroes the old one, but only while isActive holds.
 * queueInput copies whole frames in, queueEndOfStream pads with silence to push out the remaining
 * audio, and getOutput copies ready frames into a reused direct buffer. Processing has ended once
 * input has ended and no output frames remain.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Objects;

public final class StretchingAudioProcessor implements AudioBufferProcessor {

    public float tempo;
    public float pitch;

    public PcmFormat outputFormat;
    public PcmFormat inputFormat;
    /**
     * These hold the formats in use as of the last active flush; configure changes only
     * inputFormat and outputFormat until then.
     */
    public PcmFormat activeInputFormat;
    public PcmFormat activeOutputFormat;

    public boolean needsNewStretcher;
    public AudioTimeStretcher stretcher;
    public ByteBuffer outputBuffer;
    /**
     * A reused direct buffer for getOutput that grows when too small; scratchShortBuffer is a
     * short view over it and must be rebuilt along with it.
     */
    public ByteBuffer scratchBuffer;
    public ShortBuffer scratchShortBuffer;
    public long inputBytes;
    public long outputBytes;
    public boolean inputEnded;

    public int configuredChannelCount;

    public StretchingAudioProcessor() {
        this.tempo = 1.0f;
        this.pitch = 1.0f;

        this.scratchBuffer = this.outputBuffer = AudioBufferProcessor.EMPTY_BUFFER;
        this.configuredChannelCount = -1;

        this.scratchShortBuffer = this.outputBuffer.asShortBuffer();
        this.activeInputFormat = this.activeOutputFormat = this.inputFormat = this.outputFormat = PcmFormat.NOT_SET;
    }

    @Override
    public final PcmFormat configure(PcmFormat inputAudioFormat) throws UnhandledFormatException {
        // Only 16-bit PCM is accepted, since input is read as shorts.
        if (inputAudioFormat.encoding != android.media.AudioFormat.ENCODING_PCM_16BIT) {
            throw new UnhandledFormatException(inputAudioFormat);
        }

        // Example: stereo input at 44100 Hz with configuredChannelCount -1 gives stereo 16-bit
        // output at 44100 Hz.
        int channelCount = this.configuredChannelCount == -1
                ? inputAudioFormat.channelCount : this.configuredChannelCount;
        this.inputFormat = inputAudioFormat;
        this.outputFormat = new PcmFormat(channelCount, inputAudioFormat.sampleRate, android.media.AudioFormat.ENCODING_PCM_16BIT);
        this.needsNewStretcher = true;
        return this.outputFormat;
    }

    @Override
    public final void queueInput(ByteBuffer buffer) {
        if (!buffer.hasRemaining()) {
            return;
        }
        AudioTimeStretcher stretcher = this.stretcher;
        // A stretcher exists only after an active flush; queueing input without one throws a
        // NullPointerException.
        Objects.requireNonNull(stretcher);
        ShortBuffer shortBuffer = buffer.asShortBuffer();
        int remaining = buffer.remaining();
        this.inputBytes += remaining;
        // Only whole frames are copied: with 2 channels and 7 shorts left, frameCount is 3 and 6
        // samples are read.
        int frameCount = shortBuffer.remaining() / stretcher.channelCount;
        int sampleCount = frameCount * stretcher.channelCount;
        stretcher.inputBuffer = stretcher.ensureCapacity(stretcher.inputBuffer, stretcher.inputFrameCount, frameCount);
        shortBuffer.get(stretcher.inputBuffer, stretcher.inputFrameCount * stretcher.channelCount, (sampleCount + sampleCount) / 2);
        stretcher.inputFrameCount += frameCount;
        stretcher.processInput();
        // Reading went through a separate short view, so the byte buffer's position is moved here;
        // all remaining bytes count as consumed, as they do in inputBytes.
        buffer.position(buffer.position() + remaining);
    }

    @Override
    public final boolean isActive() {
        // An unconfigured processor (channelCount -1) is never active; otherwise it is active when
        // tempo or pitch differs from 1 by at least 0.0001, or when the channel count changes. A
        // tempo of 1.00005 on its own leaves it inactive.
        if (this.outputFormat.channelCount != -1) {
            if (Math.abs(this.tempo + -1.0f) >= 1.0E-4f) {
                return true;
            }
            if (Math.abs(this.pitch + -1.0f) >= 1.0E-4f) {
                return true;
            }
            if (this.outputFormat.channelCount != this.inputFormat.channelCount) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void queueEndOfStream() {
        AudioTimeStretcher stretcher = this.stretcher;
        if (stretcher != null) {
            int inputFrameCount = stretcher.inputFrameCount;
            float speed = stretcher.speed;
            float pitch = stretcher.pitch;
            float rate = stretcher.rate;
            // Predicts the output total: 1000 pending frames at speed 2, pitch 1 and rate 1, with
            // no pitch frames, add round(1000 / 2) = 500 frames to those already output.
            int expectedOutputFrames = stretcher.outputFrameCount + ((int) ((((inputFrameCount / (speed / pitch)) + stretcher.pitchFrameCount) / (pitch * rate)) + 0.5f));
            // Appends twice maxRequiredFrameCount frames of silence so that processInput can use
            // up the real frames still buffered.
            stretcher.inputBuffer = stretcher.ensureCapacity(stretcher.inputBuffer, stretcher.inputFrameCount, stretcher.maxRequiredFrameCount + stretcher.maxRequiredFrameCount + stretcher.inputFrameCount);
            for (int i = 0; i < (stretcher.maxRequiredFrameCount + stretcher.maxRequiredFrameCount) * stretcher.channelCount; i++) {
                stretcher.inputBuffer[(stretcher.inputFrameCount * stretcher.channelCount) + i] = 0;
            }
            stretcher.inputFrameCount += stretcher.maxRequiredFrameCount + stretcher.maxRequiredFrameCount;
            stretcher.processInput();
            // Output made from the padding beyond the predicted count is cut off, and the pending
            // input counters are then cleared.
            if (stretcher.outputFrameCount > expectedOutputFrames) {
                stretcher.outputFrameCount = expectedOutputFrames;
            }
            stretcher.inputFrameCount = 0;
            stretcher.remainingInputToCopyFrameCount = 0;
            stretcher.pitchFrameCount = 0;
        }
        this.inputEnded = true;
    }

    @Override
    public final ByteBuffer getOutput() {
        AudioTimeStretcher stretcher = this.stretcher;
        if (stretcher != null) {
            int sampleCount = stretcher.outputFrameCount * stretcher.channelCount;
            // Two bytes per 16-bit sample, so 100 stereo frames give 400 bytes.
            int byteCount = sampleCount + sampleCount;
            if (byteCount > 0) {
                if (this.scratchBuffer.capacity() < byteCount) {
                    this.scratchBuffer = ByteBuffer.allocateDirect(byteCount).order(ByteOrder.nativeOrder());
                    this.scratchShortBuffer = this.scratchBuffer.asShortBuffer();
                } else {
                    this.scratchBuffer.clear();
                    this.scratchShortBuffer.clear();
                }
                ShortBuffer outputData = this.scratchShortBuffer;
                // The buffer holds at least byteCount bytes, so every ready frame fits and the
                // clamp leaves remaining equal to outputFrameCount.
                int remaining = outputData.remaining() / stretcher.channelCount;
                if (remaining > stretcher.outputFrameCount) {
                    remaining = stretcher.outputFrameCount;
                }
                outputData.put(stretcher.outputBuffer, 0, stretcher.channelCount * remaining);
                stretcher.outputFrameCount -= remaining;
                System.arraycopy(stretcher.outputBuffer, remaining * stretcher.channelCount, stretcher.outputBuffer, 0, stretcher.outputFrameCount * stretcher.channelCount);
                this.outputBytes += byteCount;
                // The limit marks the valid bytes; the put went through the short view, so the
                // byte buffer's own position stays at 0.
                this.scratchBuffer.limit(byteCount);
                this.outputBuffer = this.scratchBuffer;
            }
        }
        ByteBuffer result = this.outputBuffer;
        // Each output is handed out once; the next call returns EMPTY_BUFFER unless new frames are
        // ready.
        this.outputBuffer = AudioBufferProcessor.EMPTY_BUFFER;
        return result;
    }

    @Override
    public final boolean isEnded() {
        if (this.inputEnded) {
            AudioTimeStretcher stretcher = this.stretcher;
            if (stretcher == null) {
                return true;
            }
            int sampleCount = stretcher.outputFrameCount * stretcher.channelCount;
            // Ended only after queueEndOfStream, and only once getOutput has drained every frame.
            if (sampleCount + sampleCount == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void flush() {
        // While inactive, the stretcher and the active formats stay as they are; only the pending
        // output, the byte counters and the end flag below are cleared.
        if (isActive()) {
            this.activeInputFormat = this.inputFormat;
            this.activeOutputFormat = this.outputFormat;
            // needsNewStretcher is not cleared here, so after a configure every active flush
            // builds a new stretcher until reset.
            if (this.needsNewStretcher) {
                this.stretcher = new AudioTimeStretcher(this.inputFormat.channelCount, this.inputFormat.sampleRate, this.tempo, this.pitch, this.activeOutputFormat.channelCount);
            } else {
                AudioTimeStretcher stretcher = this.stretcher;
                if (stretcher != null) {
                    // Keeps the stretcher but zeroes its counters, dropping any buffered input and
                    // output.
                    stretcher.inputFrameCount = 0;
                    stretcher.outputFrameCount = 0;
                    stretcher.pitchFrameCount = 0;
                    stretcher.oldRatePosition = 0;
                    stretcher.newRatePosition = 0;
                    stretcher.remainingInputToCopyFrameCount = 0;
                    stretcher.prevPeriod = 0;
                    stretcher.prevMinDiff = 0;
                    stretcher.minDiff = 0;
                    stretcher.maxDiff = 0;
                }
            }
        }
        this.outputBuffer = AudioBufferProcessor.EMPTY_BUFFER;
        this.inputBytes = 0;
        this.outputBytes = 0;
        this.inputEnded = false;
    }

    @Override
    public final void reset() {
        this.tempo = 1.0f;
        this.pitch = 1.0f;
        this.inputFormat = this.outputFormat = this.activeInputFormat = this.activeOutputFormat = PcmFormat.NOT_SET;
        this.scratchBuffer = this.outputBuffer = AudioBufferProcessor.EMPTY_BUFFER;
        this.configuredChannelCount = -1;
        this.scratchShortBuffer = this.scratchBuffer.asShortBuffer();
        this.needsNewStretcher = false;
        this.stretcher = null;
        this.inputBytes = 0;
        this.outputBytes = 0;
        this.inputEnded = false;
    }
}
