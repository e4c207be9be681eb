// Stand-in for CacheFallbackFunction, an outside SDK internal (mobile ads) that is not served: uses the cached ad when there is one, else loads a fresh ad.
package unnamed;

public final class CacheFallbackFunction implements ChainFunction<CachedAdResult, Object> {
    public final RequestAdLoader loader;
    public final AdLoadRequest request;
    public final CacheLoadParams params;
    public final ComponentBuilderFactory builderFactory;

    public CacheFallbackFunction(RequestAdLoader loader, AdLoadRequest request, CacheLoadParams params, ComponentBuilderFactory builderFactory) {
        this.loader = loader;
        this.request = request;
        this.params = params;
        this.builderFactory = builderFactory;
    }

    @SuppressWarnings("unchecked")
    @Override
    public AsyncResult<Object> apply(CachedAdResult cached) {
        CacheLookup lookup = cached != null ? cached : new CacheLookup();
        return loader.loadAdWithCache(lookup, request, builderFactory);
    }
}
