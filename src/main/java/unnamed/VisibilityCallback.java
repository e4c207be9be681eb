/*
 * Result callback that, on success, registers the stored listener on the result under the stored
 * event name.
 */
package unnamed;

public final class VisibilityCallback implements ResultCallback {
    public final String eventName;
    public final EventListener payload;

    public VisibilityCallback(String eventName, EventListener eventListener) {
        this.eventName = eventName;
        this.payload = eventListener;
    }

    // Failures are ignored.
    @Override
    public final void onFailure(Throwable throwable) {
    }

    /**
     * The result is cast to AdEvent, so a result of another type throws ClassCastException.
     */
    @Override
    public final void onSuccess(Object result) {
        ((AdEvent) result).registerListener(this.eventName, this.payload);
    }
}
