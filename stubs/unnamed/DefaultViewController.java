// Stand-in for DefaultViewController, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class DefaultViewController {
    public void updatePosition(int a0, int a1, boolean a2) {}
}
