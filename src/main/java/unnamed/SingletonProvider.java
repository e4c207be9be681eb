/*
 * Supplies the shared SdkExecutors executor, failing fast with a NullPointerException if that
 * static field is still null.
 */
package unnamed;

import java.util.Objects;

public final class SingletonProvider implements InstanceFactory {
    @Override
    public final Object zzb() {
        Executor executor = SdkExecutors.executor;
        Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        return executor;
    }
}
