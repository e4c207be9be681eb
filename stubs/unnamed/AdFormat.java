// Stand-in for AdFormat, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AdFormat {
    public static Object AppOpen;
    public static Object Interstitial;
    public static Object Rewarded;
}
