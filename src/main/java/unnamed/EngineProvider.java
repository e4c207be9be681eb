/*
 * Builds a PresentProvider that pairs the shared executor from ProviderModule with either the
 * array pool or the settings bundle. A runtime config flag picks which of the two goes in.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class EngineProvider implements ValueProvider {
   public final InstanceProvider<SettingsBundle> engineProvider;
   public final InstanceProvider<ArrayPool> arrayPoolProvider;

   @Override
   public final Object get() {
      SettingsBundle settings = this.engineProvider.get();
      TaskExecutor executor = ProviderModule.executor;
      // The executor is a static field, so if it is still unset, get throws here with this message
      // after the settings provider has already been queried.
      Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
      ArrayPool arrayPool = this.arrayPoolProvider.get();
      ConfigFlag<Boolean> flag = ConfigFlags.ARRAY_POOL_PROVIDER_ENABLED;
      // The flag is read on every call, so later calls follow any change to it. True wraps the
      // array pool and false wraps the settings; both providers are queried either way.
      return AdRuntime.instance.flagStore.read(flag).booleanValue() ? new PresentProvider<>(arrayPool, executor) : new PresentProvider<>(settings, executor);
   }

   // The executor provider is accepted but not used; the shared executor is read from ProviderModule.
   public EngineProvider(InstanceProvider<SettingsBundle> engineProvider, InstanceProvider<Executor> executorProvider, InstanceProvider<ArrayPool> arrayPoolProvider) {
      this.engineProvider = engineProvider;
      this.arrayPoolProvider = arrayPoolProvider;
   }
}
