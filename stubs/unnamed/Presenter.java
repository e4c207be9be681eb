// Stand-in for Presenter, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class Presenter {
    public MeasurementApp app;
    public PresenterCallback callback;
    public android.os.Handler handler;
    public MeasurementApp host;
    public OverlayDispatcher listeners;
    public PauseTask pauseTask;
    public ResumeListener resumeListener;
    public TimeTracker timeTracker;
    public void checkState() {}
    public void ensureReady() {}
    public void checkOnWorkerThread() {}
}
