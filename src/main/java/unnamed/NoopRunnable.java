/*
 * A Runnable that ignores its TaskWrapper argument and does nothing when run.
 */
package unnamed;

public final class NoopRunnable implements Runnable {
    public NoopRunnable(TaskWrapper taskWrapper) {
    }

    @Override // java.lang.Runnable
    public final void run() {
    }
}
