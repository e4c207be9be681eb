// Stand-in for TouchListener, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class TouchListener {
    public TouchListener(unnamed.CoverPagerAdapter a0, java.util.List a1) {}
}
