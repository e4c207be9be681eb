/*
 * Builds, on each get(), a SessionTask around the injected Context and submits to it an
 * EventConfigurer. That configurer carries the key Header, package name, storage key and a
 * DataSource2 message filled from three config values. All five providers are read before anything
 * is built, and the returned object is the task after submission.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcct;

public final class SessionFactory implements Provider {

    public final InstanceProvider<Context> contextProvider;

    public final InstanceProvider<String> packageNameProvider;

    public final InstanceProvider<zzcct> configProvider;

    public final InstanceProvider<Header> keyProvider;

    public final InstanceProvider<String> storageKeyProvider;

    public SessionFactory(InstanceProvider<Context> contextProvider, InstanceProvider<String> packageNameProvider, InstanceProvider<zzcct> configProvider, InstanceProvider<Header> keyProvider, InstanceProvider<String> storageKeyProvider) {
        this.contextProvider = contextProvider;
        this.packageNameProvider = packageNameProvider;
        this.configProvider = configProvider;
        this.keyProvider = keyProvider;
        this.storageKeyProvider = storageKeyProvider;
    }

    @Override
    public final Object get() {
        // Context, package name and config come through casts to concrete supplier types, so other
        // provider implementations fail with ClassCastException; the key and the storage key use
        // plain get().
        Context context = ((ContextSupplier) this.contextProvider).getContext();
        String packageName = ((PackageSupplier) this.packageNameProvider).get();
        zzcct config = ((ConfigSupplier) this.configProvider).getConfig();
        Header key = this.keyProvider.get();
        String storageKey = this.storageKeyProvider.get();
        SessionTask task = new SessionTask(new ContextHolder(context));
        GeneratedMessageBuilder builder = DataSource2.newBuilder();
        int first = config.ooOOooo;
        // The same guard comes before each setter: a dirty builder first runs copyOnWrite and
        // clears the mark, so the setter writes into the copied instance.
        if (builder.dirty) {
            builder.copyOnWrite();
            builder.dirty = false;
        }
        DataSource2.setFirst((DataSource2) builder.instance, first);
        int second = config.OoOOooo;
        if (builder.dirty) {
            builder.copyOnWrite();
            builder.dirty = false;
        }
        DataSource2.setSecond((DataSource2) builder.instance, second);
        // Third value is 0 when config.OOOOooo is true and 2 when it is false.
        int third = true != config.OOOOooo ? 2 : 0;
        if (builder.dirty) {
            builder.copyOnWrite();
            builder.dirty = false;
        }
        DataSource2.setThird((DataSource2) builder.instance, third);
        DataSource2 message = (DataSource2) builder.build();
        task.submit(new EventConfigurer(key, packageName, message, storageKey));
        return task;
    }
}
