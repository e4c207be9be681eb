/*
 * Delay function returning its input unchanged, so delays never grow.
 */
package unnamed;

public final class IdentityLongMapper implements DelayFunction {
    @Override
    public final long nextDelay(long delay) {
        return delay;
    }
}
