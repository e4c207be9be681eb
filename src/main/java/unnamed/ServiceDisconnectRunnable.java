/*
 * Captures a connection and a component name so that ServiceConnector.handleServiceDisconnected
 * can run later.
 */
package unnamed;

import android.content.ComponentName;

public final class ServiceDisconnectRunnable implements Runnable {
    public final BoundServiceConnection connection;
    public final ComponentName name;

    public ServiceDisconnectRunnable(BoundServiceConnection serviceConnection, ComponentName componentName) {
        this.connection = serviceConnection;
        this.name = componentName;
    }

    @Override
    public final void run() {
        // The service is read from the connection when run() executes, not when this runnable is
        // created.
        ServiceConnector.handleServiceDisconnected(this.connection.service, this.name);
    }
}
