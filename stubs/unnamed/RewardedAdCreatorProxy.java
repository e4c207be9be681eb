// Stand-in for RewardedAdCreatorProxy, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class RewardedAdCreatorProxy {
    public RewardedAdCreatorProxy(android.os.IBinder a0) {}
}
