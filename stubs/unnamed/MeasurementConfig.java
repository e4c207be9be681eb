// Stand-in for MeasurementConfig, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class MeasurementConfig {
    public boolean getFlag(Object a0, Flag<Boolean> a1) { return false; }
    public boolean isEnabled(Object a0, Flag<Boolean> a1) { return false; }
    public boolean isTrackingEnabled() { return false; }
}
