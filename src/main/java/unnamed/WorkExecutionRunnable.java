package unnamed;

import androidx.work.WorkerParameters;

public class WorkExecutionRunnable implements Runnable {
    public WorkerWrapper worker;
    public String workName;
    public WorkerParameters.RuntimeExtras runtimeExtras;

    public WorkExecutionRunnable(WorkerWrapper processor, String workSpecId, WorkerParameters.RuntimeExtras runtimeExtras) {
        this.worker = processor;
        this.workName = workSpecId;
        this.runtimeExtras = runtimeExtras;
    }

    @Override
    public void run() {
        // Delegates to the wrapper's processor, passing the stored id and extras unchanged.
        worker.processor.startWork(this.workName, this.runtimeExtras);
    }
}
