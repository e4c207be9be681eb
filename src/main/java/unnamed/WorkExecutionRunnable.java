/*
 * Runnable that, when run, asks the work manager's processor to start the work with the stored id
 * and runtime extras.
 */
package unnamed;

import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

public class WorkExecutionRunnable implements Runnable {
    /**
     * The constructor sets all three values and run reads them, passing the id and extras
     * unchanged.
     */
    public WorkManagerImpl worker;
    public String workName;
    public WorkerParameters.RuntimeExtras runtimeExtras;

    public WorkExecutionRunnable(WorkManagerImpl processor, String workSpecId, WorkerParameters.RuntimeExtras runtimeExtras) {
        this.worker = processor;
        this.workName = workSpecId;
        this.runtimeExtras = runtimeExtras;
    }

    @Override
    public void run() {
        // Delegates to WorkManager's processor, passing the stored id and extras unchanged.
        worker.getProcessor().startWork(this.workName, this.runtimeExtras);
    }
}
