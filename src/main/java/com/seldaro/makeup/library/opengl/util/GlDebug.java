/*
 * One volatile flag; setDebug also switches GlLogger, so debug checks and logging turn on and off
 * together.
 */
package com.seldaro.makeup.library.opengl.util;

/** Debug switch of the GL helpers: on, GL errors are checked and logged after each step. */
public class GlDebug {
    private static volatile boolean debug;

    public static void setDebug(boolean value) {
        debug = value;
        GlLogger.setEnabled(value);
    }

    public static boolean isDebug() {
        return debug;
    }
}
