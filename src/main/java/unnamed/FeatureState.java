/*
 * Three feature states, each with a fixed number; toString prints the class name, identity hash,
 * number and name.
 */
package unnamed;

public enum FeatureState implements NumberedEnum {
    UNKNOWN(0),
    ENABLED(1),
    DISABLED(2);

    public final int value;

    FeatureState(int value) {
        this.value = value;
    }

    public final String toString() {
        return "<" + FeatureState.class.getName() + '@' + Integer.toHexString(System.identityHashCode(this)) + " number=" + this.value + " name=" + this.name() + '>';
    }
}
