// Stand-in for ExtractorInput, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ExtractorInput extends unnamed.StreamExtractorInput {
    public void resetPeekPosition() {}
    public long getPosition() { return 0L; }
    public long getLength() { return 0L; }
    public long getPeekPosition() { return 0L; }
    public void zzl() {}
    public int read(Object a0, int a1, int a2) { return 0; }
}
