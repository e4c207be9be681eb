// Stand-in for RewardedAdState, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class RewardedAdState {
    public RewardedAdCache cache;
    public RewardedAdReporter reporter;
    public RewardedAdSession session;
}
