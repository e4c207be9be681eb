package unnamed;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Supplies a ProvidedScheduler built from the module's shared executor and a queue taken from the
 * provider.
 */
public final class SchedulerProvider implements ValueProvider {
   public final InstanceProvider<RequestQueue> queueProvider;

   @Override
   public final Object get() {
      TaskExecutor executor = ProviderModule.executor;
      // Throws NullPointerException if the shared executor is unset, instead of building a
      // scheduler around null.
      Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
      RequestQueue queue = this.queueProvider.get();
      return new ProvidedScheduler(executor, queue);
   }

   // The executor provider is accepted but not used; the shared executor is read from ProviderModule.
   public SchedulerProvider(InstanceProvider<Executor> executorProvider, InstanceProvider<RequestQueue> queueProvider) {
      this.queueProvider = queueProvider;
   }
}
