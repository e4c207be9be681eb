/*
 * Each get call builds a new CompositeComponent. It pulls one instance from each of three injected
 * providers, in first, second, third order, and passes them to the constructor.
 */
package unnamed;

public final class CompositeSupplier implements Provider {

    public final InstanceProvider<PrimaryComponent> firstProvider;
    public final InstanceProvider<SecondaryComponent> secondProvider;
    public final InstanceProvider<TertiaryComponent> thirdProvider;

    @Override
    public final Object get() {
        PrimaryComponent primary = firstProvider.get();
        SecondaryComponent secondary = secondProvider.get();
        TertiaryComponent tertiary = thirdProvider.get();
        return new CompositeComponent(primary, secondary, tertiary);
    }

    public CompositeSupplier(
            InstanceProvider<PrimaryComponent> firstProvider,
            InstanceProvider<SecondaryComponent> secondProvider,
            InstanceProvider<TertiaryComponent> thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }
}
