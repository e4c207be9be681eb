/*
 * Runnable that hands app info to the measurement engine. It prepares the engine, then asserts it
 * is on the worker thread and initialised and that a required app-info field is present, and only
 * then processes the info.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzp;

public final class MeasurementRunnable implements Runnable {
    public final MeasurementServiceStub service;
    public final zzp appInfo;

    public MeasurementRunnable(MeasurementServiceStub service, zzp appInfo) {
        this.service = service;
        this.appInfo = appInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Preparing comes before the checks, so checkInitialized sees the engine's prepared state.
        this.service.engine.prepare();
        MeasurementEngine engine = this.service.engine;
        zzp info = this.appInfo;
        engine.getScheduler().checkOnWorkerThread();
        engine.checkInitialized();
        Checks.verifyPresent(info.OOoOooo);
        engine.handleAppInfo(info);
    }
}
