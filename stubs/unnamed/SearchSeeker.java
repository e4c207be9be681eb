// Stand-in for SearchSeeker, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class SearchSeeker {
    public Sink seekMap;
    public SearchSeeker(PositionConverter a0, FrameSeeker a1, long a2, long a3, long a4, long a5, long a6, int a7) {}
    public void setSeekTargetUs(long a0) {}
    public boolean isSeeking() { return false; }
    public int handlePendingSeek(ExtractorInput a0, SeekPosition a1) { return 0; }
}
