/*
 * Provider that builds a new SignalsSource on every zzb call. It takes the request id from the
 * request provider, the signal source from its provider, and a collector.
 */
package unnamed;

public final class SignalsFactory implements Provider {
    public final InstanceProvider<String> requestIdProvider;
    public final InstanceProvider<SignalSource> signalSourceProvider;
    public final InstanceProvider<SignalCollector> collectorProvider;

    public SignalsFactory(InstanceProvider<String> requestIdProvider, InstanceProvider<SignalSource> signalSourceProvider, InstanceProvider<SignalCollector> collectorProvider) {
        this.requestIdProvider = requestIdProvider;
        this.signalSourceProvider = signalSourceProvider;
        this.collectorProvider = collectorProvider;
    }

    @Override
    public final Object zzb() {
        // The casts require the injected providers to be RequestProvider and CollectorProvider,
        // and the request id is read from the request at call time.
        return new SignalsSource(((RequestProvider) this.requestIdProvider).request.requestId, this.signalSourceProvider.zzb(), ((CollectorProvider) this.collectorProvider).provide());
    }
}
