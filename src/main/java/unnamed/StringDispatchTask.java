/*
 * Runnable that passes its stored string to the target scheduler's handler when it runs.
 */
package unnamed;

public final class StringDispatchTask implements Runnable {
    public final ProvidedScheduler target;
    public final String value;

    public StringDispatchTask(final ProvidedScheduler target, String value) {
        super();
        this.target = target;
        this.value = value;
    }

    public final void run() {
        this.target.handler.handle(this.value);
    }
}
