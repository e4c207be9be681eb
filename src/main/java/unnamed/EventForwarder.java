/*
 * Listener that passes each event's name, parameters, extras bundle and timestamp unchanged to a
 * delegate. If the delegate throws RemoteException, the error is recorded through the service's
 * logger and not propagated to the caller.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class EventForwarder implements EventListener2 {

    public final AppMeasurementDynamiteService service;
    public final EventDelegate delegate;

    public EventForwarder(
            AppMeasurementDynamiteService service,
            EventDelegate delegate) {
        this.service = service;
        this.delegate = delegate;
    }

    @Override
    public void onEvent(String eventName, String eventParams, Bundle bundle, long timestamp) {
        try {
            String name = eventName;
            String params = eventParams;
            Bundle extras = bundle;
            long time = timestamp;
            EventDelegate delegate = this.delegate;
            delegate.dispatchEvent(name, params, extras, time);
        } catch (RemoteException e) {
            Logger logger = this.service.logger;
            // When the service has no logger, the exception is dropped without any record.
            if (logger != null) {
                logger.log().error.record("Event listener threw exception", e);
            }
        }
    }
}
