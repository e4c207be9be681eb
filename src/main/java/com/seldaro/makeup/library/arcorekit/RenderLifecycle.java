/*
 * Declares a pair of start and stop hooks with no arguments.
 */
package com.seldaro.makeup.library.arcorekit;

public interface RenderLifecycle {
        void onStart();
        void onStop();
    }
