/*
 * Maps link hosts to screens: fromHost turns a host into a constant, matching case-insensitively
 * and falling back to OPEN_HOME, and process starts that screen and finishes the calling activity.
 * withHost builds links with the scheme prefix and isMakeupScheme tests for it; the test is
 * case-sensitive, so a link must start with the scheme in lower case.
 */
package com.seldaro.makeup.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evririo.main.MainActivity;
import com.evririo.settings.SettingsActivity;
import com.evririo.studio.StudioActivity;
import com.seldaro.makeupcore.modular.extra.CameraExtra;
import com.seldaro.makeupcore.modular.router.AlbumModuleRouter;
import com.seldaro.makeupcore.modular.router.SelfieModuleRouter;

/**
 * The app's own links ("makeup://host"): each host names a screen.
 */
public enum PushProtocol {
    OPEN_HOME("home", 1),
    OPEN_SELFIE("selfie", 2),
    OPEN_ALBUM("album", 3),
    OPEN_STUDIO("studio", 4),
    OPEN_SETTING("setting", 5),
    OPEN_FEEDBACK("feedback", 6);

    public static final String SCHEME = "makeup";

    private final String host;
    private final int type;

    PushProtocol(String host, int type) {
        this.host = host;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getHost() {
        return host;
    }

    public static String withHost(String host) {
        return SCHEME + "://" + (host == null ? "" : host);
    }

    public static boolean isMakeupScheme(String uri) {
        return !TextUtils.isEmpty(uri) && uri.startsWith(SCHEME + "://");
    }

    public static PushProtocol fromHost(String host) {
        for (PushProtocol protocol : values()) {
            // equalsIgnoreCase(null) is false for every constant, so a null host ends at
            // OPEN_HOME, while "Studio" matches OPEN_STUDIO.
            if (protocol.host.equalsIgnoreCase(host)) {
                return protocol;
            }
        }
        return OPEN_HOME;
    }

    /** Opens the screen the link names (home for an unknown one) and closes the start screen. */
    public static void process(Activity activity, Uri uri) {
        switch (fromHost(uri == null ? null : uri.getHost())) {
            case OPEN_SELFIE:
                SelfieModuleRouter.startSelfieCamera(activity, new CameraExtra());
                break;
            case OPEN_ALBUM:
                AlbumModuleRouter.start(activity);
                break;
            case OPEN_STUDIO:
                activity.startActivity(new Intent(activity, StudioActivity.class));
                break;
            case OPEN_SETTING:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;
            // Both OPEN_HOME and OPEN_FEEDBACK land here and open MainActivity.
            default:
                activity.startActivity(new Intent(activity, MainActivity.class));
                break;
        }
        // Runs whichever screen was chosen, so the calling activity never stays open after a link.
        activity.finish();
    }
}
