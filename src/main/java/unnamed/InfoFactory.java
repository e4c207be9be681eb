/*
 * Provider that makes a new InfoSource on every zzb call, from a signal collector obtained through
 * its collector provider.
 */
package unnamed;

public final class InfoFactory implements Provider {
    public final InstanceProvider<SignalCollector> collectorProvider;

    public InfoFactory(InstanceProvider<SignalCollector> collectorProvider) {
        this.collectorProvider = collectorProvider;
    }

    @Override
    public final Object zzb() {
        // The cast means the injected provider must be a CollectorProvider, or this call throws
        // ClassCastException.
        return new InfoSource(((CollectorProvider) this.collectorProvider).provide());
    }
}
