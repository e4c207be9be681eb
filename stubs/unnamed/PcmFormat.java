// Stand-in for PcmFormat, an outside SDK internal (media player) that is not served: a PCM format (sample rate, channel count, encoding).
package unnamed;

public final class PcmFormat implements InputFormat {
    public static final PcmFormat NOT_SET = new PcmFormat(-1, -1, -1);
    public final int sampleRate;
    public final int channelCount;
    public final int encoding;
    public final int bytesPerFrame;

    /**
     * Every PCM encoding other than 16-bit gets bytesPerFrame -1 here, unlike ExoPlayer, which
     * sizes every linear PCM encoding.
     */
    public PcmFormat(int sampleRate, int channelCount, int encoding) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.encoding = encoding;
        // 16-bit PCM takes two bytes per sample and channel.
        this.bytesPerFrame = encoding == android.media.AudioFormat.ENCODING_PCM_16BIT ? channelCount * 2 : -1;
    }

    @Override
    public String toString() {
        return "AudioFormat[sampleRate=" + sampleRate + ", channelCount=" + channelCount + ", encoding=" + encoding + "]";
    }
}
