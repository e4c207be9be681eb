// Stand-in for StoreConfig, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class StoreConfig {
    public SignalsRefresher handler;
    public StoreConfig(Clock a0, NpaDecisionHandler a1) {}
}
