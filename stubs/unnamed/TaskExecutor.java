// Stand-in for TaskExecutor, an outside SDK internal (mobile ads) that is not served: marks the executors the ads code is given.
package unnamed;

public interface TaskExecutor {
}
