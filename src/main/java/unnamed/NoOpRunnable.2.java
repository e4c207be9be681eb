/*
 * Runnable whose run method does nothing.
 */
package unnamed;

public final class NoOpRunnable implements Runnable {

    public NoOpRunnable(TaskWrapper taskWrapper) {
    }

    @Override
    public final void run() {
    }
}
