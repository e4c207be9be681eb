package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Skips bufferFrames frames at the start and holds the last frameCount frames back in
 * outputBuffer. totalFrames counts the frames skipped or dropped.
 */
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
        // Only encoding 2 is accepted; any other encoding throws.
        if (inputAudioFormat.encoding != 2) {
            throw new UnhandledFormatException(inputAudioFormat);
        }
        this.hasActiveBuffer = true;
        int i = this.bufferFrames;
        // With both counts at zero there is nothing to trim, so the processor reports NOT_SET.
        return (i != 0 || this.frameCount != 0) ? inputAudioFormat : AudioFormat.NOT_SET;
    }

    @Override
    public final void prepareOutput() {
        if (this.hasActiveBuffer) {
            this.hasActiveBuffer = false;
            int i = this.frameCount;
            int i2 = this.inputAudioFormat.bytesPerFrame;
            this.outputBuffer = new byte[(i * i2)];
            // For example, 100 frames of 4 bytes each gives 400 bytes to skip.
            this.remainingBytes = this.bufferFrames * i2;
        }
        this.pendingBytes = 0;
    }

    @Override
    public final void finishOutput() {
        if (this.hasActiveBuffer) {
            int i = this.pendingBytes;
            if (i > 0) {
                this.totalFrames += (long) (i / this.inputAudioFormat.bytesPerFrame);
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
            // Skips at most remainingBytes, so input past the start trim is kept for the steps
            // below.
            int min = Math.min(remaining, this.remainingBytes);
            this.totalFrames += (long) (min / this.inputAudioFormat.bytesPerFrame);
            this.remainingBytes -= min;
            inputBuffer.position(position + min);
            if (this.remainingBytes <= 0) {
                int i = remaining - min;
                byte[] bArr = this.outputBuffer;
                // This is the number of bytes that can be emitted while still holding
                // outputBuffer.length back. With 8 bytes held and 6 new bytes it is 6, all taken
                // from the held bytes, oldest first.
                int length = (this.pendingBytes + i) - bArr.length;
                ByteBuffer replaceOutputBuffer = replaceOutputBuffer(length);
                int constrainValue = Util.constrainValue(length, 0, this.pendingBytes);
                replaceOutputBuffer.put(bArr, 0, constrainValue);
                // Only after the held bytes are used up does new input go straight to the output.
                int constrainValue2 = Util.constrainValue(length - constrainValue, 0, i);
                inputBuffer.limit(inputBuffer.position() + constrainValue2);
                replaceOutputBuffer.put(inputBuffer);
                inputBuffer.limit(limit);
                limit = i - constrainValue2;
                this.pendingBytes -= constrainValue;
                byte[] bArr2 = this.outputBuffer;
                // Shifts the remaining held bytes to the front, then appends the rest of the input
                // after them.
                System.arraycopy(bArr2, constrainValue, bArr2, 0, this.pendingBytes);
                inputBuffer.get(this.outputBuffer, this.pendingBytes, limit);
                this.pendingBytes += limit;
                replaceOutputBuffer.flip();
            }
        }
    }

    @Override
    public final ByteBuffer getOutput() {
        if (super.isEnded()) {
            // Once input has ended, whatever is still held is emitted.
            int i = this.pendingBytes;
            if (i > 0) {
                replaceOutputBuffer(i).put(this.outputBuffer, 0, this.pendingBytes).flip();
                this.pendingBytes = 0;
            }
        }
        return super.getOutput();
    }

    @Override
    public final boolean isEnded() {
        // Not finished until the held bytes have been drained.
        return super.isEnded() && this.pendingBytes == 0;
    }
}
