/*
 * Provider that builds a new SessionState on each get, from the current Config and a fresh
 * StoreImpl around a Store.
 */
package unnamed;

public final class SessionProviderFactory implements Provider {
  public final InstanceProvider<Config> configProvider;
  public final InstanceProvider<StoreImpl> storeProvider;

  public SessionProviderFactory(InstanceProvider<Config> configProvider, InstanceProvider<StoreImpl> storeProvider) {
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
  }

  @Override public Object get() {
    Config config = configProvider.get();
    // storeProvider must be a ServiceProviderHolder; the Store comes from its inner provider, not
    // from storeProvider.get().
    Store store =
      ((ServiceProviderHolder) storeProvider).provider.get();
    StoreImpl storeImpl = new StoreImpl(store);

    return new SessionState(config, storeImpl);
  }
}
