/*
 * Provides a set that holds one PresentProvider, built from the signal source and the default
 * module, when the PROVIDER_ENABLED flag is true, and an empty set otherwise.
 */
package unnamed;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

public final class SingletonSetProvider implements Provider {
    public final InstanceProvider<SignalSource> signalSourceProvider;

    public SingletonSetProvider(final InstanceProvider<Executor> executorProvider, final InstanceProvider<SignalSource> signalSourceProvider) {
        super();
        this.signalSourceProvider = signalSourceProvider;
    }

    @Override
    public final Object get() {
        CollectionsProviderModule module = ProviderModule.DEFAULT;
        Objects.requireNonNull(module, "Cannot return null from a non-@Nullable @Provides method");
        // The cast requires signalSourceProvider to be a SignalSourceProvider; any other
        // implementation throws ClassCastException here.
        SignalSource source = ((SignalSourceProvider) this.signalSourceProvider).get();
        Flag<Boolean> flag = FlagConstants.PROVIDER_ENABLED;
        // The flag is read on every get call, so each call reflects its current value.
        Set set = FlagRegistry.instance.flags.getValue(flag).booleanValue() ? Collections.singleton(new PresentProvider<>(source, module)) : Collections.emptySet();
        Objects.requireNonNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }
}
