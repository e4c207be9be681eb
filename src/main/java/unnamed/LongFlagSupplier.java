/*
 * A singleton supplier whose get() returns the value currently exposed by FlagRegistry's supplier.
 */
package unnamed;

public final class LongFlagSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new LongFlagSupplier();

    @Override // unnamed.ValueSupplier
    public final Object get() {
        ConfigFlag<Long> flag = ConfigFlags.longFlag;
        return FlagRegistry.supplier.getFlags().getValue();
    }
}
