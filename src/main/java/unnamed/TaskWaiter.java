package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * Task listener whose one-count latch opens on success, failure or cancellation alike. A thread
 * awaiting the latch resumes however the task ends, and any later call does nothing.
 */
public final class TaskWaiter implements TaskListener {
  public final CountDownLatch latch = new CountDownLatch(1);

  public TaskWaiter(TaskSource source) {
  }

  @Override public void onFailure(Exception exception) {
    latch.countDown();
  }

  @Override public void onSuccess(Object result) {
    latch.countDown();
  }

  @Override public void onCanceled() {
    latch.countDown();
  }
}
