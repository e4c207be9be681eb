// Stand-in for StreamExtractorInput, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class StreamExtractorInput {
    public void advancePeekPosition(int a0, boolean a1) {}
    public void peekFully(byte[] a0, int a1, int a2, boolean a3) {}
    public void readFully(byte[] a0, int a1, int a2, boolean a3) {}
    public void skipFully(int a0, boolean a1) {}
}
