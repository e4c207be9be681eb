/*
 * Turns queued audio bytes into 16-bit little-endian samples. configure chooses which input
 * encodings are accepted. queueInput then reads inputAudioFormat, sizes an output buffer, converts
 * each sample and flips the buffer so it can be read.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Converts each supported input encoding to 16-bit PCM at the same sample rate and channel count.
 */
public final class PcmFormatConverter extends AudioProcessor {

    @Override
    public final void queueInput(ByteBuffer byteBuffer) {
        int outputSize;
        // Reads use absolute indices between position and limit, so the input position moves only
        // once, after the loop.
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        int inputSize = limit - position;
        int encoding = this.inputAudioFormat.encoding;
        // Output size per encoding: 12 input bytes give 24 for 8-bit, 6 for float and 805306368,
        // 12 for 268435456, and 8 for 536870912.
        if (encoding == android.media.AudioFormat.ENCODING_PCM_8BIT) {
            outputSize = inputSize * 2;
        } else if (encoding == android.media.AudioFormat.ENCODING_PCM_FLOAT) {
            outputSize = inputSize / 2;
        } else if (encoding == 268435456) {
            outputSize = inputSize;
        } else if (encoding == 536870912) {
            outputSize = (inputSize / 3) * 2;
        } else if (encoding == 805306368) {
            outputSize = inputSize / 2;
        } else {
            // A 16-bit input also reaches this throw, because no size branch handles it.
            throw new IllegalStateException();
        }
        ByteBuffer output = replaceOutputBuffer(outputSize);
        int inputEncoding = this.inputAudioFormat.encoding;
        if (inputEncoding != android.media.AudioFormat.ENCODING_PCM_8BIT) {
            if (inputEncoding == android.media.AudioFormat.ENCODING_PCM_FLOAT) {
                while (position < limit) {
                    // Each 4-byte float is clamped to [-1, 1], scaled by 32767 and truncated, then
                    // written low byte first. For example, 0.5f becomes 16383 and 2.0f becomes
                    // 32767.
                    short sample = (short) ((int) (Util.constrainValue(byteBuffer.getFloat(position), -1.0f, 1.0f) * 32767.0f));
                    output.put((byte) (sample & 255));
                    output.put((byte) ((sample >> 8) & 255));
                    position += 4;
                }
            } else if (inputEncoding == 268435456) {
                // Swaps the two bytes of each 2-byte unit.
                while (position < limit) {
                    output.put(byteBuffer.get(position + 1));
                    output.put(byteBuffer.get(position + 0));
                    position += 2;
                }
            } else if (inputEncoding == 536870912) {
                // Keeps bytes 1 and 2 of each 3-byte unit and drops byte 0.
                while (position < limit) {
                    output.put(byteBuffer.get(position + 1));
                    output.put(byteBuffer.get(position + 2));
                    position += 3;
                }
            } else if (inputEncoding == 805306368) {
                // Keeps bytes 2 and 3 of each 4-byte unit and drops bytes 0 and 1.
                while (position < limit) {
                    output.put(byteBuffer.get(position + 2));
                    output.put(byteBuffer.get(position + 3));
                    position += 4;
                }
            } else {
                throw new IllegalStateException();
            }
        } else {
            // Each unsigned 8-bit sample gets a zero low byte and (value - 128) as its high byte.
            // For example, 0xFF becomes 0x7F00 (32512) and 0x00 becomes 0x8000 (-32768).
            while (position < limit) {
                output.put((byte) 0);
                output.put((byte) ((byteBuffer.get(position) & 255) - 128));
                position++;
            }
        }
        ((Buffer) byteBuffer).position(byteBuffer.limit());
        ((Buffer) output).flip();
    }

    public PcmFormatConverter() {
    }

    @Override
    public final AudioFormat configure(AudioFormat audioFormat) throws UnhandledFormatException {
        int encoding = audioFormat.encoding;
        // 16-bit input returns NOT_SET instead of a converted format; unlisted encodings throw.
        if (encoding == android.media.AudioFormat.ENCODING_PCM_16BIT) {
            return AudioFormat.NOT_SET;
        }
        if (encoding == android.media.AudioFormat.ENCODING_PCM_8BIT || encoding == 268435456 || encoding == 536870912 || encoding == 805306368 || encoding == android.media.AudioFormat.ENCODING_PCM_FLOAT) {
            return new AudioFormat(audioFormat.sampleRate, audioFormat.channelCount, android.media.AudioFormat.ENCODING_PCM_16BIT);
        }
        throw new UnhandledFormatException(audioFormat);
    }
}
