// Stand-in for PauseTask, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class PauseTask {
    public Presenter presenter;
    public void update(long a0, boolean a1) {}
}
