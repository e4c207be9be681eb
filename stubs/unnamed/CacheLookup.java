// Stand-in for CacheLookup, an outside SDK internal (mobile ads) that is not served: the result of looking an ad up in the cache.
package unnamed;

public class CacheLookup<AdT> {
    public AdT cachedAd;
    public Object cacheInfo;
}
