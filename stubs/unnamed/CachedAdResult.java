// Stand-in for CachedAdResult, an outside SDK internal (mobile ads) that is not served: an ad taken from the cache.
package unnamed;

public class CachedAdResult<AdT> extends CacheLookup<AdT> {
}
