/*
 * Two static helpers: one runs a Callable on a given Executor, and one tells LiveData observers
 * that VIP status changed.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Runs a task on an executor; tells observers when the user became VIP.
 */
public final class TaskUtils {
    /**
     * Always set to TRUE; observers treat each delivery as a signal, not as a value to compare.
     */
    public static final MutableLiveData<Boolean> vipChanged = new MutableLiveData<>();

    private TaskUtils() {
    }

    public static <T> void call(Executor executor, final Callable<T> callable) {
        // The Callable's result is discarded; only its side effects count.
        executor.execute(() -> {
            try {
                callable.call();
            } catch (Exception e) {
                // Exceptions are printed and swallowed, so the caller is never told that the task
                // failed.
                e.printStackTrace();
            }
        });
    }

    public static void notifyVipChanged() {
        // postValue works from any thread and delivers on the main thread; several posts before
        // delivery reach observers as one.
        vipChanged.postValue(Boolean.TRUE);
    }
}
