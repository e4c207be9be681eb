/*
 * Each get call builds and returns a fresh ProvidedInstance.
 */
package unnamed;

public final class ProviderFactory implements Provider {
    @Override
    public final Object get() {
        return new ProvidedInstance();
    }
}
