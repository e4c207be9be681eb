/*
 * Provider whose get asks adsProvider for a RuntimeContext on each call and returns that context's
 * ads util, storing nothing itself.
 */
package unnamed;

import com.google.android.gms.ads.internal.util.zzg;

public final class UtilProvider implements Provider<zzg> {
    public final InstanceProvider<RuntimeContext> adsProvider;

    @Override
    public final zzg get() {
        //返回运行期上下文的util
        return adsProvider.get().getAdsUtil();
    }

    public UtilProvider(UtilModule module, InstanceProvider<RuntimeContext> adsProvider) {
        this.adsProvider = adsProvider;
    }
}
