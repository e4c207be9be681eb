// Stand-in for MeasurementUtils, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class MeasurementUtils {
    public com.google.android.gms.measurement.internal.zzas createEvent(String a0, String a1, android.os.Bundle a2, String a3, long a4, boolean a5, boolean a6) { return null; }
}
