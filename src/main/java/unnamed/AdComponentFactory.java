/*
 * Subclasses supply the ad loaders, build a response from a request and its loaded ads, and
 * provide a signal provider.
 */
package unnamed;

public abstract class AdComponentFactory {
    public AdComponentFactory() {
    }
    public abstract ComponentSet<AdLoaderComponent> createLoaders();
    public abstract ResponseComponent createAdResponse(RequestComponent adRequest, LoadedAdsResponse loadedAdsResponse);
    public abstract SignalProvider getSignalProvider();
}
