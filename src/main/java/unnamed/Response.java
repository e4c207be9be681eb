/*
 * Sink contract that takes a format, sample bytes copied from a ParsableByteArray or read from an
 * ExtractorInput, and per-sample timing, flags, size and offset metadata.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzjq;

public interface Response {
    void setFormat(zzjq format);

    void appendSampleData(ParsableByteArray data, int length, int part);

    void appendSampleDataFromBuffer(ParsableByteArray data, int length);

    int readSampleData(ExtractorInput input, int length, boolean allowEnd);

    int readSampleDataWithLength(ExtractorInput input, int length, boolean allowEnd, int part);

    void sendSampleMetadata(long timeUs, int flags, int size, int offset, ByteSlice slice);
}
