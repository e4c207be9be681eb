/*
 * Provider whose target is set once after construction, so it can be handed out before its
 * delegate exists.
 */
package unnamed;

public final class DelegatingProvider<T> implements ValueFactory<T> {
    public InstanceProvider<T> delegate = null;
    @Override
    public final T get() {
        InstanceProvider<T> current;
        // get fails with IllegalStateException until setDelegate has run.
        if ((current = this.delegate) == null) {
            throw new IllegalStateException();
        } else {
            return current.get();
        }
    }
    public static <T> void setDelegate(InstanceProvider<T> delegatingProvider,
                                InstanceProvider<T> delegate) {
        // The cast throws ClassCastException if the argument is not a DelegatingProvider, and a
        // second call throws IllegalStateException, so the delegate can be set only once.
        DelegatingProvider<T> dp = (DelegatingProvider)delegatingProvider;
        if (dp.delegate != null) {
            throw new IllegalStateException();
        } else {
            dp.delegate = delegate;
        }
    }
}
