/*
 * Adapts a ResponseTask to Runnable by calling its process method each run.
 */
package unnamed;

public final class TaskRunner implements Runnable {
   public final ResponseTask task;

   public TaskRunner(ResponseTask task) {
      this.task = task;
   }

   @Override
   public final void run() {
      this.task.process();
   }
}
