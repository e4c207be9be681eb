/*
 * A result consumer that ignores both constructor dependencies and discards every accepted value.
 */
package unnamed;

public final class EmptyConsumer implements ResultConsumer {
    public EmptyConsumer(Dependency dependency, Dependency dependency2) {
    }

    @Override // unnamed.ResultConsumer
    public final void accept(Object value) {
    }
}
