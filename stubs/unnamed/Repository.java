// Stand-in for Repository, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class Repository {
    public Object query(String a0, String a1, String a2) { return null; }
    public void notifyListeners(java.util.function.Consumer<OverlayListener> a0) {}
}
