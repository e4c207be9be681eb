// Stand-in for ViewFinder, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ViewFinder {
    public Object findViewByName(android.view.View a0, String a1) { return null; }
}
