/*
 * Creates a new StoreConfig on every get call. It uses the Clock and NpaDecisionHandler fetched
 * from their providers at that moment, so nothing is cached here.
 */
package unnamed;

public final class StoreConfigFactory implements Provider<StoreConfig> {
    public final InstanceProvider<Clock> configProvider;
    public final InstanceProvider<NpaDecisionHandler> storeProvider;

    public StoreConfigFactory(InstanceProvider<Clock> clock, InstanceProvider<NpaDecisionHandler> npaDecisionHandler) {
        this.configProvider = clock;
        this.storeProvider = npaDecisionHandler;
    }

    @Override
    public final StoreConfig get() {
        return new StoreConfig(this.configProvider.get(), this.storeProvider.get());
    }
}
