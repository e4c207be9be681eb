/*
 * Answers device questions by comparing Build.MODEL against small fixed lists of model names, with
 * an exact, case-sensitive match. Each check is a linear scan that stops at the first match. The
 * two isNot checks return false on a match and true otherwise. The other two checks return true on
 * a match and false otherwise.
 */
package com.seldaro.library.renderarch.util;

import android.os.Build;

public class DeviceQuirks {
    /**
     * The lists are set only here and never changed in this class, so the answers are fixed for a
     * given device.
     */
    private static String[] blockedModels = {"GT-N7100"};
    private static String[] g8142Models = {"G8142"};
    private static String[] listedModels = {"U9180", "Nexus 6P", "Nexus 6"};
    private static String[] mi8Models = {"MI 8"};
    private static String[] nexus5xModels = {"Nexus 5X"};

    /**
     * Example: on a device whose Build.MODEL is GT-N7100 this returns false. On any other model,
     * including gt-n7100 in lower case, it returns true.
     */
    public static boolean isNotBlockedModel() {
        int i = 0;
        while (true) {
            String[] models = blockedModels;
            if (i >= models.length) {
                return true;
            }
            if (models[i].contentEquals(Build.MODEL)) {
                return false;
            }
            i++;
        }
    }

    /**
     * useListedModels chooses which list is checked: listedModels when true, nexus5xModels when false. The match
     * is exact and case-sensitive.
     */
    public static boolean isListedModel(boolean useListedModels) {
        // Example: with Build.MODEL "Nexus 6", true gives true. False checks only "Nexus 5X", so
        // it gives false.
        int i = 0;
        if (useListedModels) {
            while (true) {
                String[] models = listedModels;
                if (i < models.length) {
                    if (models[i].contentEquals(Build.MODEL)) {
                        return true;
                    }
                    i++;
                } else {
                    return false;
                }
            }
        } else {
            while (true) {
                String[] models = nexus5xModels;
                if (i >= models.length) {
                    return false;
                }
                if (models[i].contentEquals(Build.MODEL)) {
                    return true;
                }
                i++;
            }
        }
    }

    /**
     * Devices whose default framebuffer must be cleared for the first frames on screen.
     */
    public static boolean needsInitialClear() {
        int i = 0;
        while (true) {
            String[] models = mi8Models;
            if (i >= models.length) {
                return false;
            }
            if (models[i].contentEquals(Build.MODEL)) {
                return true;
            }
            i++;
        }
    }

    /**
     * Returns false only when Build.MODEL is exactly G8142.
     */
    public static boolean isNotG8142Model() {
        int i = 0;
        while (true) {
            String[] models = g8142Models;
            if (i >= models.length) {
                return true;
            }
            if (models[i].contentEquals(Build.MODEL)) {
                return false;
            }
            i++;
        }
    }
}
