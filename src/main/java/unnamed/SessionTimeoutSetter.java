/*
 * Sets the session manager's timeout to the given milliseconds and logs the new value.
 */
package unnamed;

public final class SessionTimeoutSetter implements Runnable {
    public final long timeoutMs;
    public final SessionOwner owner;

    public SessionTimeoutSetter(SessionOwner sessionOwner, long timeoutMs) {
        this.owner = sessionOwner;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public final void run() {
        this.owner.app.getSessionManager().timeout.setTimeout(this.timeoutMs);
        this.owner.app.getLogger().debugLog.log("Session timeout duration set", this.timeoutMs);
    }
}
