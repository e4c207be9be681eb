/*
 * Provider that builds a new SimpleObject on every get call rather than sharing one.
 */
package unnamed;

public final class ObjectFactory implements Provider {

    public ObjectFactory() {
    }

    @Override
    public Object get() {
        return new SimpleObject();
    }
}
