/*
 * Provider that pairs the Registry from registryProvider with the shared default executor in
 * ProviderModule, wrapped in a new PresentProvider.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class ProviderFactory4 implements Provider {

    public final InstanceProvider<Registry> registryProvider;

    public ProviderFactory4(InstanceProvider<Registry> registryProvider, InstanceProvider<Executor> executorProvider) {
        this.registryProvider = registryProvider;
    }

    @Override
    public Object get() {
        Registry registry = this.registryProvider.get();
        TaskExecutor executor = ProviderModule.defaultExecutor;
        // get throws NullPointerException with this message if ProviderModule.defaultExecutor is
        // null when it is called.
        Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        return new PresentProvider<>(registry, executor);
    }
}
