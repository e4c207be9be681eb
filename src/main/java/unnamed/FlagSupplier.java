/*
 * Supplies the current flag value from the shared FlagValueHolder, narrowed to int and returned as
 * a boxed Integer.
 */
package unnamed;

public final class FlagSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new FlagSupplier();
    @Override
    public final Object get() {
        TypedFlag<Long> prop = FlagDefaults.DEFAULT_LONG_FLAG;
        return (int) FlagValueHolder.INSTANCE.get().getFlagValue();
    }
}
