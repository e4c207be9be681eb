package unnamed;

public final class GuardedState {
    public final Object lock = new Object();
    /**
     * Volatile so reads made without holding the lock still see the latest writes.
     */
    public volatile int state = 1;
    public volatile long stamp = 0L;

    // The owner is accepted but not stored.
    public GuardedState(StateOwner owner) {
    }
}
