// Stand-in for DoraemonKit (the floating developer-tools panel): keeps the installed kits and whether the panel shows.
package com.didichuxing.doraemonkit;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public final class DoraemonKit {
    private static final List<Object> kits = new ArrayList<>();
    private static boolean installed;
    private static boolean uploadEnabled = true;
    private static boolean alwaysShowMainIcon = true;
    private static boolean showing;

    private DoraemonKit() {
    }

    public static void install(Application application, List kitList) {
        kits.clear();
        if (kitList != null) {
            for (Object kit : kitList) {
                kits.add(kit);
            }
        }
        installed = application != null;
    }

    public static void disableUpload() {
        uploadEnabled = false;
    }

    public static void setAwaysShowMainIcon(boolean alwaysShow) {
        alwaysShowMainIcon = alwaysShow;
    }

    /**
     * Only sets a flag, and only after an install with a non-null application. The library puts
     * its floating panel on screen.
     */
    public static void show() {
        showing = installed;
    }

    public static void hide() {
        showing = false;
    }
}
