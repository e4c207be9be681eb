package unnamed;

/**
 * Observer to notify a component that it is in the STARTED state
 */
public class LifecycleStartObserver implements LifecycleListener {
    @Override
    public void dispatchStart(LifecycleComponent owner) {
        owner.onStart();
    }

    /**
     * Stop events are ignored; only start reaches the owner.
     */
    @Override
    public void dispatchStop(LifecycleComponent owner) {
    }
}
