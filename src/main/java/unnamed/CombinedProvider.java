/*
 * Provider that builds a new Registry on each zzb call from the values of an input provider and a
 * config provider.
 */
package unnamed;

public final class CombinedProvider implements Provider {
    public final InstanceProvider<RegistryInput> inputProvider;
    public final InstanceProvider<RegistryConfig> configProvider;

    public CombinedProvider(InstanceProvider<RegistryInput> instanceProvider, InstanceProvider<RegistryConfig> instanceProvider2) {
        this.inputProvider = instanceProvider;
        this.configProvider = instanceProvider2;
    }

    @Override
    public final Object zzb() {
        // Input is fetched before config, and both providers are queried again on every call, so
        // nothing is cached here.
        RegistryInput input = this.inputProvider.zzb();
        RegistryConfig config = this.configProvider.zzb();
        return new Registry(input, config);
    }
}
