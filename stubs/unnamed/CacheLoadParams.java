// Stand-in for CacheLoadParams, an outside SDK internal (mobile ads) that is not served: the parameters of a cache-backed load.
package unnamed;

import com.google.android.gms.internal.ads.zzazs;
import com.google.android.gms.internal.ads.zzbad;

import java.util.concurrent.Executor;

public final class CacheLoadParams<R> {
    public final ComponentBuilderFactory<R> builderFactory;
    public final AdLoadRequest request;
    public final zzazs requestParcel;
    public final String adUnitId;
    public final Executor executor;
    public final zzbad sizeParcel;
    public final Object extra;

    public CacheLoadParams(ComponentBuilderFactory<R> builderFactory, AdLoadRequest request, zzazs requestParcel, String adUnitId, Executor executor, zzbad sizeParcel, Object extra) {
        this.builderFactory = builderFactory;
        this.request = request;
        this.requestParcel = requestParcel;
        this.adUnitId = adUnitId;
        this.executor = executor;
        this.sizeParcel = sizeParcel;
        this.extra = extra;
    }
}
