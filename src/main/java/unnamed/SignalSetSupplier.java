/*
 * Each get call builds a new TripleCache from the same three Cache constants.
 */
package unnamed;

public final class SignalSetSupplier implements Provider {

    @Override
    public final Object get() {
        return new TripleCache(Cache.REQUEST_WILL_UPDATE_GMS_SIGNALS,
                Cache.REQUEST_DID_UPDATE_GMS_SIGNALS, Cache.REQUEST_FAILED_TO_UPDATE_GMS_SIGNALS);
    }

}
