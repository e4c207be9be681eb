/*
 * Runnable that ignores its constructor arguments and whose run() does nothing.
 */
package unnamed;

public final class ScriptRunnable implements Runnable {
    public ScriptRunnable(Dispatcher dispatcher, String script) {
    }

    @Override
    public final void run() {
    }
}
