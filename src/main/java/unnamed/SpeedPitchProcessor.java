/*
 * Audio processor that changes the speed and pitch of 16-bit samples by feeding bytes into a
 * SonicStream and copying what it produces into a reusable direct buffer. Calls go configure, then
 * flush, which builds the stream with the current speed and pitch. They then alternate queueInput
 * and getOutput, then queueEndOfStream and further drains until isEnded; reset returns to the
 * unconfigured state.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Objects;

/**
 * An {@link AudioProcessor} that applies speed up, slow down, pitch increase and pitch decrease
 * to audio buffers. The processing is performed by a {@link SonicStream}.
 */
public final class SpeedPitchProcessor extends AudioProcessor {

    public long totalOutputBytes;
    /**
     * Null until flush; queueInput and queueEndOfStream need it set.
     */
    public SonicStream sonicStream;
    public long totalInputBytes;
    public boolean inputEnded;

    /**
     * Copied into the stream only by flush, so later changes take effect at the next flush;
     * isActive also reads them.
     */
    public float speed;
    public float pitch;

    public int channelCount;
    public int sampleRate;

    public ByteBuffer outputBuffer;
    public ShortBuffer shortBuffer;
    public ByteBuffer pendingOutput;

    /**
     * Sole usable constructor.
     */
    public SpeedPitchProcessor() {
        speed = 1f;
        pitch = 1f;
        channelCount = -1;
        sampleRate = -1;
        ByteBuffer empty = EMPTY_BUFFER;
        outputBuffer = empty;
        shortBuffer = empty.asShortBuffer();
        pendingOutput = empty;
    }

    // AudioProcessor implementation.

    //写入输入数据，并把状态机中可用的输出取到pendingOutput
    @Override
    public final void queueInput(ByteBuffer inputBuffer) {
        if (inputBuffer.hasRemaining()) {
            // The short view keeps its own position, so the byte buffer is advanced by hand
            // afterward to mark all input as consumed.
            ShortBuffer shortInput = inputBuffer.asShortBuffer();
            int inputSize = inputBuffer.remaining();
            totalInputBytes += (long) inputSize;
            SonicStream stream = sonicStream;
            Objects.requireNonNull(stream);
            int remainingSamples = shortInput.remaining();
            int channels = stream.channelCount;
            // Only whole frames are copied: 4096 bytes of stereo are 2048 samples, or 1024 frames,
            // written after the frames already buffered.
            int framesToWrite = remainingSamples / channels;
            int samplesToWrite = channels * framesToWrite;
            stream.enlargeInputBufferIfNeeded(framesToWrite);
            shortInput.get(stream.inputBuffer, stream.inputFrameCount * stream.channelCount, (samplesToWrite + samplesToWrite) / 2);
            stream.inputFrameCount += framesToWrite;
            stream.processStreamInput();
            ((Buffer) inputBuffer).position(inputBuffer.position() + inputSize);
        }
        // Runs even for empty input, which is how output left in the stream after queueEndOfStream
        // gets collected; 300 stereo frames need 600 samples, or 1200 bytes.
        int outputSamples = sonicStream.outputFrameCount * channelCount;
        int outputBytes = outputSamples + outputSamples;
        if (outputBytes > 0) {
            // The same buffer is cleared and refilled each time, so callers take getOutput before
            // the next queueInput.
            if (outputBuffer.capacity() < outputBytes) {
                this.shortBuffer = (outputBuffer = ByteBuffer.allocateDirect(outputBytes).order(ByteOrder.nativeOrder())).asShortBuffer();
            } else {
                ((Buffer) outputBuffer).clear();
                ((Buffer) this.shortBuffer).clear();
            }
            SonicStream stream = sonicStream;
            ShortBuffer shortBuffer = this.shortBuffer;
            Objects.requireNonNull(stream);
            int frameCount = Math.min(shortBuffer.remaining() / stream.channelCount, stream.outputFrameCount);
            shortBuffer.put(stream.outputBuffer, 0, stream.channelCount * frameCount);
            // Frames not copied are shifted to the front of the stream's output array, so the next
            // call starts at index 0.
            int remainingFrames = stream.outputFrameCount -= frameCount;
            short[] samples = stream.outputBuffer;
            int channels = stream.channelCount;
            // 把未取走的输出前移到缓冲开头
            System.arraycopy(samples, frameCount * channels, samples, 0, remainingFrames * channels);
            totalOutputBytes += (long) outputBytes;
            ((Buffer) outputBuffer).limit(outputBytes);
            pendingOutput = outputBuffer;
        }
    }

    @Override
    public boolean configure(int sampleRate, int channelCount, int encoding)
            throws UnhandledFormatException {
        // Only encoding 2 is accepted. The method returns false when rate and channels are
        // unchanged, and true when a flush is needed to build a stream with the new values.
        if (encoding != 2) {
            throw new UnhandledFormatException(sampleRate, channelCount, encoding);
        }
        if ((this.sampleRate == sampleRate) && (this.channelCount == channelCount)) {
            return false;
        }
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        return true;
    }

    /**
     * @return 速度或音调偏离1时激活
     */
    @Override
    public boolean isActive() {
        return Math.abs(speed - 1f) >= 0.01F
                || Math.abs(pitch - 1f) >= 0.01F;
    }

    //输入结束：补齐静音帧并冲出剩余输出
    @Override
    public void queueEndOfStream() {
        SonicStream stream = sonicStream;
        int inputFrames = stream.inputFrameCount;
        float streamSpeed = stream.speed;
        float streamPitch = stream.pitch;
        // Output the remaining input should yield, rounded: 1000 input frames at speed 2 and pitch
        // 1 with none pending give 500 frames on top of those already queued.
        int expectedOutputFrames = stream.outputFrameCount + (int) ((inputFrames / (streamSpeed / streamPitch) + stream.pitchFrameCount) / streamPitch + 0.5F);
        int maxRequired = stream.maxRequiredFrameCount;
        stream.enlargeInputBufferIfNeeded(maxRequired + maxRequired + inputFrames);
        int i = 0;
        int silenceFrames;
        // Appends twice maxRequiredFrameCount frames of silence after the real input, so
        // processing can release everything still held back.
        while (true) {
            int maxRequiredFrames = stream.maxRequiredFrameCount;
            silenceFrames = maxRequiredFrames + maxRequiredFrames;
            int channels = stream.channelCount;
            if (i >= silenceFrames * channels) {
                break;
            }
            stream.inputBuffer[channels * inputFrames + i] = 0;
            i++;
        }
        stream.inputFrameCount += silenceFrames;
        stream.processStreamInput();
        // Output produced from the silence beyond the expected count is cut off.
        if (stream.outputFrameCount > expectedOutputFrames) {
            stream.outputFrameCount = expectedOutputFrames;
        }
        // Pending input is cleared; the output stays in the stream until a later queueInput copies
        // it out.
        stream.inputFrameCount = 0;
        stream.remainingInputToCopyFrameCount = 0;
        stream.pitchFrameCount = 0;
        inputEnded = true;
    }

    @Override
    public boolean isEnded() {
        // Ended only once end of stream was queued and the stream has no frames left to hand out.
        return inputEnded && (sonicStream == null || sonicStream.outputFrameCount == 0);
    }

    @Override
    public void flush() {
        // Discards any buffered audio by replacing the stream; outputBuffer is kept for reuse.
        sonicStream = new SonicStream(sampleRate, channelCount);
        sonicStream.speed = speed;
        sonicStream.pitch = pitch;
        pendingOutput = EMPTY_BUFFER;
        totalInputBytes = 0;
        totalOutputBytes = 0;
        inputEnded = false;
    }

    @Override
    public void reset() {
        channelCount = -1;
        sampleRate = -1;
        sonicStream = null;
        outputBuffer = EMPTY_BUFFER;
        shortBuffer = outputBuffer.asShortBuffer();
        pendingOutput = EMPTY_BUFFER;
        totalInputBytes = 0;
        totalOutputBytes = 0;
        inputEnded = false;
    }

    @Override
    public int getOutputChannelCount() {
        return channelCount;
    }

    @Override
    public int getOutputEncoding() {
        return 2;
    }

    //获得输出数据
    @Override
    public ByteBuffer getOutput() {
        // Each pending buffer is handed out once; later calls get EMPTY_BUFFER until queueInput
        // produces more.
        ByteBuffer outputBuffer = pendingOutput;
        pendingOutput = EMPTY_BUFFER;
        return outputBuffer;
    }

}
