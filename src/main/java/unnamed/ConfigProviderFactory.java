/*
 * Each get() call builds a new ConfigBundle from the shared SDK executor, a loader from the first
 * provider, and a fresh ConfigHelper. That helper combines the same executor with a second loader
 * taken from the third provider's settingsProvider.
 */
package unnamed;

import java.util.Objects;

public final class ConfigProviderFactory implements ComponentFactory<ConfigBundle> {
    public final InstanceProvider<Executor2> contextProvider;
    public final InstanceProvider<AdAssetLoader> firstProvider;
    public final InstanceProvider<ConfigHelper> thirdProvider;

    public ConfigProviderFactory(InstanceProvider<Executor2> instanceProvider, InstanceProvider<AdAssetLoader> instanceProvider2, InstanceProvider<ConfigHelper> instanceProvider3) {
        this.contextProvider = instanceProvider;
        this.firstProvider = instanceProvider2;
        this.thirdProvider = instanceProvider3;
    }

    @Override // unnamed.ComponentFactory
    public final ConfigBundle get() {
        Executor2 provideExecutor = SdkExecutors.executor;
        // Fails with this message if the static executor has not been set.
        Objects.requireNonNull(provideExecutor, "Cannot return null from a non-@Nullable @Provides method");
        AdAssetLoader settings = ((SettingsProvider) this.firstProvider).get();
        // The casts require the first provider to be a SettingsProvider and the third a
        // ModuleContainer, otherwise a ClassCastException is thrown.
        ModuleContainer moduleContainer = (ModuleContainer) this.thirdProvider;
        // Calling getClass() throws NullPointerException on a null container, so this acts as a
        // null check.
        moduleContainer.getClass();
        AdAssetLoader useActivity = ((SettingsProvider) moduleContainer.settingsProvider).get();
        ConfigHelper moduleService = new ConfigHelper(provideExecutor, useActivity);
        return new ConfigBundle(provideExecutor, settings, moduleService);
    }
}
