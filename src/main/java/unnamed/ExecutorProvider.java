/*
 * Builds a BridgeClient from the shared SdkExecutors executor and a BridgeConfig fetched from the
 * stored config provider each time provide() is called.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class ExecutorProvider implements InstanceFactory {
    public final DependencyProvider<BridgeConfig> provider;

    /**
     * The executor provider is ignored. The executor always comes from SdkExecutors.
     */
    public ExecutorProvider(DependencyProvider<Executor> executorProvider, DependencyProvider<BridgeConfig> configProvider) {
        this.provider = configProvider;
    }

    @Override // unnamed.InstanceFactory
    public final Object provide() {
        TaskExecutor executor = SdkExecutors.executor;
        // Fails fast with a NullPointerException when SdkExecutors.executor is unset, before the
        // config provider is touched.
        Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        // The provider is queried on every call, so each client gets whatever config the provider
        // returns at that moment.
        BridgeConfig config = this.provider.get();
        return new BridgeClient(executor, config);
    }
}
