/*
 * Loads an ad by first asking the secondary loader for a cached result, then continuing
 * asynchronously on the executor through CacheFallbackFunction. loadAdWithCache either returns a
 * cached ad at once, pointing its event relay at the new listener, or falls through to the primary
 * loader and keeps that loader's result component. getResult reads the stored result under the
 * object's lock.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzazs;
import com.google.android.gms.internal.ads.zzbad;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class RequestAdLoader<R extends AdComponent<AdT>, AdT extends BaseAd>
        implements AsyncAdLoader {
    public final Executor executor;
    public final AsyncAdLoader<R, CachedAdResult<AdT>> secondaryLoader;
    @GuardedBy("this")
    public R result;
    public final AsyncAdLoader<R, AdT> primaryLoader;
    public final AdCache<AdT> adCache;
    public RequestAdLoader(AsyncAdLoader<R, AdT> primaryLoader, AsyncAdLoader<R, CachedAdResult<AdT>> secondaryLoader,
                    AdCache<AdT> adCache, Executor executor) {
        this.primaryLoader = primaryLoader;
        this.secondaryLoader = secondaryLoader;
        this.adCache = adCache;
        this.executor = executor;
    }
    @Override
    public final Object getResult() {
        Object current;
        synchronized(this) {
            current = this.result;
        }
        return current;
    }
    @Override
    public final synchronized AsyncResult loadAdAsync(
            AdLoadRequest request, ComponentBuilderFactory listener) {
        // The component is built here only to read its request parcel, ad unit id and size, which
        // go into the cache load parameters.
        AdComponentBuilder<R> builder = listener.createBuilder(request.params);
        AdComponent component = builder.build();

        RequestConfig config = component.getRequestConfig();

        zzazs requestParcel = config.requestParcel;
        String adUnitId = config.adUnitId;
        zzbad sizeParcel = config.sizeParcel;
        CacheLoadParams loader = new CacheLoadParams<>(listener, request, requestParcel, adUnitId, executor, sizeParcel, null);

        // The secondary loader gets the original request and builder factory, and its future is
        // wrapped so it can be chained.
        AsyncResult<CachedAdResult<AdT>> pending = secondaryLoader.loadAdAsync(request, listener);

        AsyncResult<CachedAdResult<AdT>> chained = ChainableFuture.from(pending);
        // The fallback function receives this loader, the request, the cache parameters and the
        // factory, and runs on the executor.
        return FutureUtils.transformAsync(chained, new CacheFallbackFunction(
                this, request, loader, listener
        ), executor);
    }
    public final AsyncResult<AdT> loadAdWithCache(CacheLookup<AdT> lookup,
                                          AdLoadRequest adRequest,
                                          ComponentBuilderFactory<R> adLoaderCallback) {
        AdComponentBuilder<R> builder = adLoaderCallback.createBuilder(adRequest.params);
        AdComponent component;
        // No cached ad: the cache info goes onto the builder, and the primary loader does a fresh
        // load through a factory wrapping this builder.
        if(lookup.cachedAd == null){
        builder.setCacheInfo(lookup.cacheInfo);
        AsyncResult<AdT> d = primaryLoader.loadAdAsync(adRequest,
                new FixedBuilderFactory(builder));
        // The cast works only if the primary loader also implements ResultLoader; otherwise it
        // throws ClassCastException.
        result = (R)((ResultLoader)primaryLoader).getResult();
        return d;

    }
        else{
            component = builder.build();
            // A null listener leaves the cached ad's event relay as it was.
            if(component.getEventListener() != null){
                lookup.cachedAd.eventRelay.setListener(component.getEventListener());
            }
            AdT d =  lookup.cachedAd;
            // The cached ad is returned as an already completed future, with no load performed.
            return FutureUtils.immediateFuture(d);
        }
    }
}
