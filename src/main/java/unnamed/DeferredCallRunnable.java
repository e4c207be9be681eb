/*
 * When run, calls runDeferred on the delegate that the given owner holds, reading it at run time.
 */
package unnamed;

public final class DeferredCallRunnable implements Runnable {
    public final DeferredCallOwner owner;
    public final boolean forced;

    @Override
    public final void run() {
        owner.delegate.runDeferred();
    }

    public DeferredCallRunnable(DeferredCallOwner owner, boolean forced) {
        this.owner = owner;
        this.forced = forced;
    }

}
