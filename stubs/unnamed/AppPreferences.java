// Stand-in for AppPreferences, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AppPreferences {
    public static Object getInstance(com.evririo.rate.RateAppDialog a0) { return null; }
}
