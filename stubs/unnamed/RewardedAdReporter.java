// Stand-in for RewardedAdReporter, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface RewardedAdReporter {
    void reportDismiss();
    void onEventLogged(String a0);
    void reportImpression();
}
