/*
 * Adds thread start, detach, skipped-prepare, pause-failure, GL-destroyed and GL-released events
 * to EngineListener.
 */
package com.seldaro.library.renderarch.arch.engine;

import android.os.Handler;

public interface GlListener extends EngineListener {

    void onPrepareSkipped();

    void onGlDestroyed();

    void onThreadStarted(Handler handler);

    void onDetach();

    void onGlReleased();

    void onPauseFailed();
}
