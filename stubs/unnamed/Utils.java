// Stand-in for Utils, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class Utils {
    public static void checkState(boolean a0) { if (!a0) { throw new IllegalStateException(); } }
    public static boolean isTablet(android.content.Context a0) { return (a0.getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE; }
    public static boolean isLowRam(android.content.Context a0) { return ((android.app.ActivityManager) a0.getSystemService(android.content.Context.ACTIVITY_SERVICE)).isLowRamDevice(); }
    public static boolean isNetworkTypeOverridden() { return false; }
}
