/*
 * Wraps a single enabled flag, fixed at construction and read through its getter.
 */
package com.seldaro.makeupsenior.model2;

public class Toggle {
    private boolean enabled = true;

    public Toggle(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
