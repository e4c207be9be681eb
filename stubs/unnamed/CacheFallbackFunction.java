// Stand-in for CacheFallbackFunction, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class CacheFallbackFunction {
    public CacheFallbackFunction(unnamed.RequestAdLoader a0, unnamed.AdLoadRequest a1, unnamed.CacheLoadParams a2, unnamed.ComponentBuilderFactory a3) {}
}
