// Stand-in for ChunkSource, an outside SDK internal (media player) that is not served: a FLAC stream's STREAMINFO figures, seek table and metadata.
package unnamed;

import com.google.android.gms.internal.ads.zzjq;
import com.google.android.gms.internal.ads.zzxu;

import java.util.List;

public class ChunkSource extends AudioStreamInfo {
    public final int minBlockSizeSamples;
    public final int maxBlockSizeSamples;
    public final int sampleRate;
    public final int channels;
    public final long totalSamples;
    public final ChunkIndex seekTable;
    public final ChunkIndex chunkIndex;
    public final zzxu metadata;

    // Reads the 34-byte STREAMINFO block starting at offset (the FLAC format's layout).
    public ChunkSource(byte[] data, int offset) {
        this(bits(data, offset, 0, 16), bits(data, offset, 16, 16), bits(data, offset, 32, 24), bits(data, offset, 56, 24),
                bits(data, offset, 80, 20), bits(data, offset, 100, 3) + 1, bits(data, offset, 103, 5) + 1,
                ((long) bits(data, offset, 108, 4) << 32) | (bits(data, offset, 112, 32) & 0xFFFFFFFFL), null, null);
    }

    public ChunkSource(int minBlockSizeSamples, int maxBlockSizeSamples, int minFrameSize, int maxFrameSize, int sampleRate, int channels, int bitsPerSample, long totalSamples, ChunkIndex seekTable, zzxu metadata) {
        this.minBlockSizeSamples = minBlockSizeSamples;
        this.maxBlockSizeSamples = maxBlockSizeSamples;
        this.minFrameSize = minFrameSize;
        this.maxFrameSize = maxFrameSize;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
        this.totalSamples = totalSamples;
        this.seekTable = seekTable;
        this.chunkIndex = seekTable;
        this.metadata = metadata;
        this.minBlockSize = minBlockSizeSamples;
        this.maxBlockSize = maxBlockSizeSamples;
        this.channelCount = channels;
        this.sampleRateHz = sampleRate;
        this.totalLength = totalSamples;
    }

    public static int bits(byte[] data, int offset, int start, int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            int bit = start + i;
            value = (value << 1) | ((data[offset + bit / 8] >> (7 - bit % 8)) & 1);
        }
        return value;
    }

    public long durationUs() {
        return getDuration();
    }

    public long getDurationUs() {
        return getDuration();
    }

    public long getSampleNumber(long timeUs) {
        long sample = convertPosition(timeUs);
        return Math.max(0L, Math.min(sample, totalSamples - 1));
    }

    public ChunkSource withSeekTable(ChunkIndex table) {
        return new ChunkSource(minBlockSizeSamples, maxBlockSizeSamples, minFrameSize, maxFrameSize, sampleRate, channels, bitsPerSample, totalSamples, table, metadata);
    }

    // The player's metadata container is not rebuilt: comments and pictures are dropped.
    public zzxu mergeMetadata(zzxu other) {
        return other != null ? other : metadata;
    }

    public static zzxu buildMetadata(List<String> comments, List<?> pictures) {
        return null;
    }

    public zzjq createFormat(byte[] header, zzxu metadata) {
        return null;
    }
}
