/*
 * Runnable that reports a disconnect of the measurement service component to the connection's
 * client, naming the component with the client's app context and a fixed service class name.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

public final class MeasurementServiceStarter implements Runnable {
    public final MeasurementServiceConnection source;

    public MeasurementServiceStarter(final MeasurementServiceConnection source) {
        super();
        this.source = source;
    }

    public final void run() {
        MeasurementServiceClient client = this.source.client;
        Context context = client.app.context;
        MeasurementMonitor monitor = this.source.client.app.monitor;
        MeasurementServiceClient.onServiceDisconnected(client, new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
    }
}
