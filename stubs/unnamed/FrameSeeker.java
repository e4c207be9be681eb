// Stand-in for FrameSeeker, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class FrameSeeker {
    public FrameSeeker(AudioStreamInfo a0, int a1) {}
}
