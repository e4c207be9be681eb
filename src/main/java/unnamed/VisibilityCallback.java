package unnamed;

/**
 * Registers payload under eventName once the awaited AdEvent arrives.
 */
public final class VisibilityCallback implements ResultCallback {
    public final String eventName;
    public final EventListener payload;

    public VisibilityCallback(String str, EventListener eventListener) {
        this.eventName = str;
        this.payload = eventListener;
    }

    // Failures are ignored.
    @Override
    public final void onFailure(Throwable th) {
    }

    /**
     * The result must be an AdEvent, or this cast throws.
     */
    @Override
    public final void onSuccess(Object obj) {
        ((AdEvent) obj).registerListener(this.eventName, this.payload);
    }
}
