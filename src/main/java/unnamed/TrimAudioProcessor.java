/*
 * Trims 16-bit PCM by skipping bufferFrames frames at the start and holding back the newest
 * frameCount frames in outputBuffer. Only bytes that overflow that hold are emitted. totalFrames
 * counts the skipped frames and any held frames dropped on finishOutput. setInputFormat arms
 * prepareOutput to size the hold array and the skip count.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class TrimAudioProcessor extends AudioProcessor {
    public int bufferFrames;
    public byte[] outputBuffer = Util.EMPTY_BUFFER;
    public int pendingBytes;
    public int frameCount;
    public long totalFrames;
    public boolean hasActiveBuffer;
    public int remainingBytes;

    @Override
    public final void reset() {
        this.outputBuffer = Util.EMPTY_BUFFER;
    }

    @Override
    public final AudioFormat setInputFormat(AudioFormat inputAudioFormat) throws UnhandledFormatException {
        // Only 16-bit PCM is accepted; any other encoding throws.
        if (inputAudioFormat.encoding != android.media.AudioFormat.ENCODING_PCM_16BIT) {
            throw new UnhandledFormatException(inputAudioFormat);
        }
        this.hasActiveBuffer = true;
        // With both counts zero nothing is trimmed, so NOT_SET is returned.
        return (this.bufferFrames != 0 || this.frameCount != 0) ? inputAudioFormat : AudioFormat.NOT_SET;
    }

    @Override
    public final void prepareOutput() {
        // For example, 2 end frames at 4 bytes per frame give an 8-byte hold array, and 3 start
        // frames give 12 bytes to skip.
        if (this.hasActiveBuffer) {
            this.hasActiveBuffer = false;
            int bytesPerFrame = this.inputAudioFormat.bytesPerFrame;
            this.outputBuffer = new byte[(this.frameCount * bytesPerFrame)];
            this.remainingBytes = this.bufferFrames * bytesPerFrame;
        }
        this.pendingBytes = 0;
    }

    @Override
    public final void finishOutput() {
        // Held bytes count as trimmed only when a new format is pending; they are then discarded.
        if (this.hasActiveBuffer) {
            int pending = this.pendingBytes;
            if (pending > 0) {
                this.totalFrames += (long) (pending / this.inputAudioFormat.bytesPerFrame);
            }
            this.pendingBytes = 0;
        }
    }

    @Override
    public final void queueInput(ByteBuffer inputBuffer) {
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        int remaining = limit - position;
        if (remaining != 0) {
            int skipped = Math.min(remaining, this.remainingBytes);
            this.totalFrames += (long) (skipped / this.inputAudioFormat.bytesPerFrame);
            this.remainingBytes -= skipped;
            inputBuffer.position(position + skipped);
            if (this.remainingBytes <= 0) {
                int unskipped = remaining - skipped;
                byte[] held = this.outputBuffer;
                // Counts the bytes beyond the hold array's capacity, which can be sent. For
                // example, with 8 held bytes in an 8-byte array and 12 new bytes, 8 come from the
                // hold, 4 from the input, and the last 8 input bytes are held. At zero or less,
                // both copies clamp to 0.
                int outputSize = (this.pendingBytes + unskipped) - held.length;
                ByteBuffer output = replaceOutputBuffer(outputSize);
                int fromHeld = Util.constrainValue(outputSize, 0, this.pendingBytes);
                output.put(held, 0, fromHeld);
                int fromInput = Util.constrainValue(outputSize - fromHeld, 0, unskipped);
                // The limit is narrowed so put copies only fromInput bytes, then restored so the
                // rest can be held.
                inputBuffer.limit(inputBuffer.position() + fromInput);
                output.put(inputBuffer);
                inputBuffer.limit(limit);
                limit = unskipped - fromInput;
                this.pendingBytes -= fromHeld;
                System.arraycopy(this.outputBuffer, fromHeld, this.outputBuffer, 0, this.pendingBytes);
                inputBuffer.get(this.outputBuffer, this.pendingBytes, limit);
                this.pendingBytes += limit;
                output.flip();
            }
        }
    }

    @Override
    public final ByteBuffer getOutput() {
        // After input ends, held bytes are emitted, and isEnded waits for them to drain.
        if (super.isEnded()) {
            int pending = this.pendingBytes;
            if (pending > 0) {
                replaceOutputBuffer(pending).put(this.outputBuffer, 0, this.pendingBytes).flip();
                this.pendingBytes = 0;
            }
        }
        return super.getOutput();
    }

    @Override
    public final boolean isEnded() {
        return super.isEnded() && this.pendingBytes == 0;
    }
}
