/*
 * Provider that builds a new ServiceClient on each get() from a Context and a zzcct config taken
 * from its two injected providers.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcct;

public final class ServiceFactory2 implements Provider<ServiceClient> {

    public final InstanceProvider<Context> contextProvider;

    public final InstanceProvider<zzcct> configProvider;

    public ServiceFactory2(InstanceProvider<Context> contextProvider, InstanceProvider<zzcct> configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final ServiceClient get() {
        // The casts require the injected providers to be ContextSupplier and ConfigSupplier
        // instances; any other implementation fails here with ClassCastException.
        Context context = ((ContextSupplier) this.contextProvider).getContext();
        zzcct config = ((ConfigSupplier) this.configProvider).getConfig();
        return new ServiceClient(context, config);
    }
}
