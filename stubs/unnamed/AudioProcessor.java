// Stand-in for AudioProcessor, an outside SDK internal (media player) that is not served: the base audio processor that buffers its subclasses' output.
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class AudioProcessor {
    public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());
    public AudioFormat inputAudioFormat = AudioFormat.NOT_SET;
    public ByteBuffer buffer = EMPTY_BUFFER;
    public ByteBuffer output = EMPTY_BUFFER;
    public boolean inputEnded;

    public AudioFormat setInputFormat(AudioFormat inputAudioFormat) throws UnhandledFormatException {
        return configure(inputAudioFormat);
    }

    public AudioFormat configure(AudioFormat inputAudioFormat) throws UnhandledFormatException {
        return AudioFormat.NOT_SET;
    }

    public boolean configure(int sampleRate, int channelCount, int encoding) throws UnhandledFormatException {
        inputAudioFormat = new AudioFormat(sampleRate, channelCount, encoding);
        return true;
    }

    public boolean isActive() {
        return inputAudioFormat != AudioFormat.NOT_SET;
    }

    public abstract void queueInput(ByteBuffer inputBuffer);

    public void queueEndOfStream() {
        inputEnded = true;
        finishOutput();
    }

    public void finishOutput() {
    }

    public ByteBuffer getOutput() {
        ByteBuffer out = output;
        output = EMPTY_BUFFER;
        return out;
    }

    public boolean isEnded() {
        return inputEnded && output == EMPTY_BUFFER;
    }

    public void flush() {
        output = EMPTY_BUFFER;
        inputEnded = false;
        prepareOutput();
    }

    public void prepareOutput() {
    }

    public void reset() {
        flush();
        buffer = EMPTY_BUFFER;
        inputAudioFormat = AudioFormat.NOT_SET;
    }

    public int getOutputChannelCount() {
        return inputAudioFormat.channelCount;
    }

    public int getOutputEncoding() {
        return inputAudioFormat.encoding;
    }

    public final ByteBuffer replaceOutputBuffer(int size) {
        if (buffer.capacity() < size) {
            buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        } else {
            buffer.clear();
        }
        output = buffer;
        return buffer;
    }
}
