/*
 * Applies one conditional user property change through the owner's handler, after making sure that
 * handler is initialized.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzaa;
import com.google.android.gms.measurement.internal.zzp;

public final class MeasurementTask implements Runnable {

    public final zzaa event;
    public final zzp appMetadata;
    public final MeasurementServiceHost owner;

    public MeasurementTask(MeasurementServiceHost owner, zzaa event, zzp appMetadata) {
        this.owner = owner;
        this.event = event;
        this.appMetadata = appMetadata;
    }

    @Override
    public void run() {
        owner.handler.ensureInitialized();
        // When OoOOOoo on the event's OoOOooo returns null, the property is removed; any other
        // value sets it with the given app metadata.
        if (this.event.OoOOooo.OoOOOoo() == null) {
            this.owner.handler.removeConditionalUserProperty(this.event, this.appMetadata);
        } else {
            this.owner.handler.setConditionalUserProperty(this.event, this.appMetadata);
        }
    }
}
