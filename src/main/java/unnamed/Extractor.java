/*
 * Contract for reading data from an ExtractorInput into outputs created by a SinkFactory, with
 * sniffing and seeking.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public interface Extractor {
    void seek(long position, long timeUs);

    boolean sniff(ExtractorInput input) throws EOFException;

    void init(SinkFactory output);
    int read(ExtractorInput input, SeekPosition seekPosition) throws IOException;
}
