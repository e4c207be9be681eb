/*
 * Supplies the current count from the shared CountValueHolder, narrowed to int and returned as a
 * boxed Integer.
 */
package unnamed;

public final class CountSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new CountSupplier();
    @Override
    public final Object get() {
        TypedFlag<Long> prop = FlagDefaults.DEFAULT_LONG_FLAG;
        return (int) CountValueHolder.INSTANCE.get().getCount();
    }
}
