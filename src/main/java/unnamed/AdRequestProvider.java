/*
 * Builds a new AdRequestLoader on each zzb call, filling it from the providers captured at
 * construction. The context, settings, clock, signals and request config come from their
 * providers' zzb results. The source info comes from the source provider treated as a
 * SourceInfoProvider. The helper is constructed fresh, and the ad loader comes from
 * AdLoaderModule.provideAdLoader().
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.internal.ads.zzcct;

public final class AdRequestProvider implements InstanceFactory {

    public final InstanceProvider<Context> contextProvider;
    public final InstanceProvider<AdSettings> settingsProvider;
    public final InstanceProvider<AdClock> clockProvider;
    public final InstanceProvider<zzcct> sourceProvider;
    public final InstanceProvider<zza> adLoaderProvider;
    public final InstanceProvider<SignalSource> signalsProvider;
    public final InstanceProvider<AdRequestConfig> requestProvider;

    public AdRequestProvider(
            InstanceProvider<AdRequestHelper> helperProvider,
            InstanceProvider<Context> contextProvider,
            InstanceProvider<AdSettings> settingsProvider,
            InstanceProvider<AdClock> clockProvider,
            InstanceProvider<zzcct> sourceProvider,
            InstanceProvider<zza> adLoaderProvider,
            InstanceProvider<SignalSource> signalsProvider,
            InstanceProvider<AdRequestConfig> requestProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.clockProvider = clockProvider;
        this.sourceProvider = sourceProvider;
        this.adLoaderProvider = adLoaderProvider;
        this.signalsProvider = signalsProvider;
        this.requestProvider = requestProvider;
    }

    @Override
    public final Object zzb() {
        // Every provider used here is queried again on each call, so each loader gets whatever
        // those providers return at that moment. The cast of sourceProvider throws
        // ClassCastException if the constructor was given a provider that is not a
        // SourceInfoProvider.
        return new AdRequestLoader(
                new AdRequestHelper(),
                contextProvider.zzb(),
                settingsProvider.zzb(),
                clockProvider.zzb(),
                ((SourceInfoProvider) sourceProvider).provide(),
                AdLoaderModule.provideAdLoader(),
                signalsProvider.zzb(),
                requestProvider.zzb());
    }
}
