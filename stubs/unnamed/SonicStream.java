// Stand-in for SonicStream, an outside SDK internal (media player) that is not served: a plain stream that passes samples through unchanged.
package unnamed;

import java.util.Arrays;

public final class SonicStream {
    public final int channelCount;
    public final int maxRequiredFrameCount;
    public short[] inputBuffer;
    public short[] outputBuffer;
    public int inputFrameCount;
    public int outputFrameCount;
    public int pitchFrameCount;
    public int remainingInputToCopyFrameCount;
    public float speed = 1f;
    public float pitch = 1f;

    public SonicStream(int sampleRate, int channelCount) {
        this.channelCount = channelCount;
        // Two periods of the lowest searched pitch (65 Hz), as the time stretcher keeps.
        this.maxRequiredFrameCount = 2 * (sampleRate / 65);
        this.inputBuffer = new short[maxRequiredFrameCount * channelCount];
        this.outputBuffer = new short[maxRequiredFrameCount * channelCount];
    }

    public void enlargeInputBufferIfNeeded(int additionalFrames) {
        int needed = (inputFrameCount + additionalFrames) * channelCount;
        if (needed > inputBuffer.length) {
            inputBuffer = Arrays.copyOf(inputBuffer, needed + inputBuffer.length / 2);
        }
    }

    // Moves all queued input frames to the output unchanged.
    public void processStreamInput() {
        int needed = (outputFrameCount + inputFrameCount) * channelCount;
        if (needed > outputBuffer.length) {
            outputBuffer = Arrays.copyOf(outputBuffer, needed + outputBuffer.length / 2);
        }
        System.arraycopy(inputBuffer, 0, outputBuffer, outputFrameCount * channelCount, inputFrameCount * channelCount);
        outputFrameCount += inputFrameCount;
        inputFrameCount = 0;
    }
}
