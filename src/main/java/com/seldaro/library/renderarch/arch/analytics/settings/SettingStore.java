package com.seldaro.library.renderarch.arch.analytics.settings;

public interface SettingStore {

    boolean matches(String key, int value);

    void remove(String key);

    /**
     * Adds the key to the store; no value is taken here, so any value handling is up to the
     * implementation.
     */
    void put(String key);

    boolean isEmpty();

    // Capture settings the frame capturer records; a store that keeps none ignores them.
    default void setFbo(boolean fbo) {
    }

    default void setCaptureMode(boolean captureOriginal, boolean captureEffect) {
    }

}
