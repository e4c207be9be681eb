// Stand-in for DefaultExtractor, an outside SDK internal (media player) that is not served: an extractor that recognises no input, so the player reports the format unsupported.
package unnamed;

import java.io.IOException;

public final class DefaultExtractor implements Extractor {
    public static final ExtractorsFactory FACTORY = (uri, headers) -> new Extractor[]{new DefaultExtractor(0)};

    public DefaultExtractor(int flags) {
    }

    @Override
    public void seek(long position, long timeUs) {
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        return false;
    }

    @Override
    public void init(SinkFactory output) {
    }

    // Reads nothing: -1 ends the input.
    @Override
    public int read(ExtractorInput input, SeekPosition seekPosition) throws IOException {
        return -1;
    }
}
