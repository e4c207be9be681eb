/*
 * Builds an "_err" event from a package name and parameter bundle, with origin "auto" and the
 * service clock's current time, then logs it through the owner's service for that same package
 * when run.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzas;

import java.util.Objects;

public final class ErrorLogTask implements Runnable {
    public final ErrorReporter owner;

    public final String packageName;

    public final Bundle params;

    @Override
    public final void run() {
        zzas event = owner.service.getUtils().createEvent(
                packageName,
                "_err",
                params,
                "auto",
                owner.service.getClock().currentTimeMillis(),
                false,
                false
        );

        MeasurementServiceHost service;
        // A null event from createEvent throws NullPointerException with "null reference", so
        // nothing is logged for that package.
        Objects.requireNonNull(event, "null reference");
        service = owner.service;
        service.logEvent(event, packageName);
    }

    public ErrorLogTask(ErrorReporter owner, String packageName, Bundle bundle) {
        this.owner = owner;
        this.packageName = packageName;
        params = bundle;
    }
}
