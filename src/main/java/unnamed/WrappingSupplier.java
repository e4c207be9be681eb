package unnamed;

/**
 * Supplies a {@link ServiceWrapper} around the service of the given provider.
 */
public final class WrappingSupplier implements Provider {

    public WrappingSupplier(ComponentModule app,
            InstanceProvider<WrappedService> authProvider) {
        this.provider = authProvider;
    }

    public final InstanceProvider<WrappedService> provider;

    @Override
    public final Object get() {
        // Builds a new wrapper on every get call, around whatever the provider returns at that
        // moment.
        WrappedService authProvider = provider.get();
        return new ServiceWrapper(authProvider);
    }
}
