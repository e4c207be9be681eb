// Stand-in for AudioStreamInfo, an outside SDK internal (media player) that is not served: a FLAC stream's block, frame and sample figures.
package unnamed;

public class AudioStreamInfo {
    public int minBlockSize;
    public int maxBlockSize;
    public int minFrameSize;
    public int maxFrameSize;
    public int channelCount;
    public int bitsPerSample;
    public int sampleRateHz;
    public long totalLength;

    // Duration in microseconds from the total sample count and the sample rate; 0 when unknown.
    public long getDuration() {
        return sampleRateHz > 0 ? totalLength * 1000000L / sampleRateHz : 0L;
    }

    // Sample number at a time in microseconds.
    public long convertPosition(long timeUs) {
        return timeUs * sampleRateHz / 1000000L;
    }
}
