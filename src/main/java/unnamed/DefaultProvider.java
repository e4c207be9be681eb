/*
 * Provider whose get builds a fresh DefaultHandler on every call and keeps no cached instance.
 */
package unnamed;

public final class DefaultProvider implements Provider {

    @Override
    public final Object get() {
        return new DefaultHandler();
    }

}
