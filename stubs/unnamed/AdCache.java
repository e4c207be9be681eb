// Stand-in for AdCache, an outside SDK internal (mobile ads) that is not served: the preloaded-ad cache; it holds nothing here.
package unnamed;

public class AdCache<AdT> {
}
