// Stand-in for BaseAd, an outside SDK internal (mobile ads) that is not served: a loaded ad, with the relay its events go through.
package unnamed;

public class BaseAd {
    public final EventRelay eventRelay = new EventRelay();
}
