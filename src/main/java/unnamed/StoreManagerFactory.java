/*
 * Creates a new StoreManager on every get call from the current Context and a StoreConfig. The
 * config provider is cast to StoreConfigFactory, so any other provider type throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;

public final class StoreManagerFactory implements Provider {
    public final InstanceProvider<Context> contextProvider;
    public final InstanceProvider<StoreConfig> storeProvider;

    public StoreManagerFactory(InstanceProvider<Context> context, InstanceProvider<StoreConfig> storeConfig) {
        this.contextProvider = context;
        this.storeProvider = storeConfig;
    }

    @Override
    public final Object get() {
        return new StoreManager(this.contextProvider.get(), ((StoreConfigFactory) this.storeProvider).get());
    }
}
