// Stand-in for MediaPeriodHolder, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class MediaPeriodHolder {
    public MediaPeriodInfo info;
    public MediaPeriod mediaPeriod;
    public MediaPeriodHolder next;
    public boolean prepared;
    public long rendererOffsetUs;
    public Object uid;
    public MediaPeriodHolder(unnamed.RendererCapabilities[] a0, long a1, unnamed.TrackSelector a2, unnamed.BufferAllocator a3, unnamed.LoadControl a4, unnamed.MediaPeriodInfo a5, unnamed.BandwidthSelector a6) {}
    public void release() {}
    public void disableTrackSelections() {}
    public void enableTrackSelections() {}
    public boolean isFullyBuffered() { return false; }
    public boolean isLoadingPossible() { return false; }
}
