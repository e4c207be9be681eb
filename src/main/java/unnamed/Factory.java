/*
 * Provider whose every get() builds a new TripleCache from the three Cache response-processing
 * constants.
 */
package unnamed;

public final class Factory implements Provider {

    @Override
    public final Object get() {
        return new TripleCache(Cache.REQUEST_WILL_PROCESS_RESPONSE, Cache.REQUEST_DID_PROCESS_RESPONSE, Cache.REQUEST_FAILED_TO_PROCESS_RESPONSE);
    }
}
