// Stand-in for CachingProvider, an outside SDK internal (mobile ads) that is not served: asks its provider once and keeps the instance.
package unnamed;

public final class CachingProvider<T> implements InstanceProvider<T> {
    public static final Object UNSET = new Object();
    public final InstanceProvider<T> provider;
    public volatile Object instance = UNSET;

    public CachingProvider(InstanceProvider<T> provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = provider.get();
                    instance = result;
                }
            }
        }
        return (T) result;
    }
}
