/*
 * Base for readers that parse a sample in two steps: readHeader first, then readBody with the
 * timestamp, both working on the same data.
 */
package unnamed;

public abstract class SampleReader {
    public final Response trackOutput;

    public SampleReader(Response trackOutput) {
        this.trackOutput = trackOutput;
    }

    public final boolean readSample(ParsableByteArray data, long timeUs) throws SampleParseException {
        // Short-circuits, so a false header result skips readBody and makes readSample return
        // false.
        return readHeader(data) && readBody(data, timeUs);
    }

    public abstract boolean readBody(ParsableByteArray data, long timeUs) throws SampleParseException;

    public abstract boolean readHeader(ParsableByteArray data) throws HeaderFormatException;
}
