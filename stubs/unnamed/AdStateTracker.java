// Stand-in for AdStateTracker, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AdStateTracker {
    public boolean eventReceived;
    public void update() {}
}
