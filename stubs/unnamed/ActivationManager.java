// Stand-in for ActivationManager, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ActivationManager {
    public static Object getInstance(com.evririo.splash.SplashActivity a0) { return null; }
}
