/*
 * Returns a new ProvidedComponent on every provide() call, with no arguments or shared state.
 */
package unnamed;

public final class ProviderFactory2 implements InstanceFactory {
    @Override // unnamed.InstanceFactory
    public final Object provide() {
        return new ProvidedComponent();
    }
}
