/*
 * Abstract base whose constructor passes null to its BinderStub superclass.
 */
package unnamed;

public abstract class BaseSetting extends BinderStub implements RemoteInterface {

    public static final int NO_FLAGS = 0;

    protected BaseSetting() {
        super(null);
    }
}
