/*
 * Runnable that, when run, gets the measurement client from the service, calls the client's
 * worker-thread and initialization checks, builds metadata and posts a ServiceRequestTask. That
 * task carries the stored package name, event name, metadata and callback; the constructor only
 * stores its four arguments.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzp;

public final class AppEventTask implements Runnable {
    public final ServiceCallback callback;
    public final String eventName;
    public final String packageName;
    public final AppMeasurementDynamiteService service;

    public AppEventTask(AppMeasurementDynamiteService appMeasurementDynamiteService, ServiceCallback serviceCallback, String packageName, String eventName) {
        this.service = appMeasurementDynamiteService;
        this.callback = serviceCallback;
        this.packageName = packageName;
        this.eventName = eventName;
    }

    @Override
    public final void run() {
        MeasurementClient client = this.service.OOoOooo.getMeasurementClient();
        ServiceCallback callback = this.callback;
        String packageName = this.packageName;
        String eventName = this.eventName;
        client.checkOnWorkerThread();
        client.checkInitialized();
        zzp metadata = client.createMetadata(false);
        // The callback is handed on to the posted task and is not called here.
        client.post(new ServiceRequestTask(client, packageName, eventName, metadata, callback));
    }
}
