/*
 * Singleton over the remote_config preferences, made on first use and opened with
 * MainApplication.application, so no caller has to pass a context. RemoteConfigHandler writes
 * string values into prefs, and RegionChecker reads them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldaro.makeup.app.MainApplication;

/**
 * Local copy of the remote config values the screens read ("remote_config").
 */
public final class RemoteConfigStore {
    private static RemoteConfigStore instance;
    public final SharedPreferences prefs;

    private RemoteConfigStore(Context context) {
        prefs = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
    }

    public static synchronized RemoteConfigStore getInstance() {
        if (instance == null) {
            instance = new RemoteConfigStore(MainApplication.application);
        }
        return instance;
    }
}
