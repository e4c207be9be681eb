/*
 * Holds measurement settings for one app, built from an application context, a session id and an
 * optional zzcl; when the zzcl is present, its fields and a flag from its bundle replace the
 * defaults.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzcl;

import java.util.Objects;

public final class AppMeasurementConfig {

    public boolean enabled = true;
    public zzcl config;
    public String appId;
    public String appInstanceId;
    public String gmpAppId;
    public long firstOpenTime;
    public String appVersion;
    public Boolean dataCollectionDefaultEnabled;
    public final Context context;
    public final Long sessionId;

    public AppMeasurementConfig(Context context, zzcl config, Long sessionId) {
        // Keeps the application context rather than the one passed in, and throws a
        // NullPointerException straight away if that is null.
        Context application = context.getApplicationContext();
        Objects.requireNonNull(application, "null reference");

        this.context = application;
        this.sessionId = sessionId;

        if (config != null) {
            this.config = config;
            this.appId = config.ooooOoo;
            this.appInstanceId = config.oOOOooo;
            this.gmpAppId = config.OOOOooo;
            this.enabled = config.OoOOooo;
            this.firstOpenTime = config.ooOOooo;
            this.appVersion = config.OoooOoo;

            Bundle bundle = config.oOoOooo;
            // Without a bundle, dataCollectionDefaultEnabled stays null; with a bundle that lacks
            // the key, it reads as true.
            if (bundle != null) {
                this.dataCollectionDefaultEnabled = bundle.getBoolean("dataCollectionDefaultEnabled", true);
            }
        }
    }
}
