// Stand-in for MeasurementApp, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class MeasurementApp {
    public Clock clock;
    public MeasurementConfig config;
    public MeasurementLog getLog() { return null; }
    public MeasurementPrefs getPrefs() { return null; }
    public boolean isEnabled() { return false; }
    public WorkerScheduler getScheduler() { return null; }
}
