// Stand-in for Executor2, an outside SDK internal (mobile ads) that is not served: an executor for listeners.
package unnamed;

public interface Executor2 extends java.util.concurrent.Executor, TaskExecutor {
}
