/*
 * Pairs a name with a selected flag, both fixed at construction and read only through getters.
 */
package com.seldaro.makeupsenior.model2;

public class NamedFlag {
    private String name;
    private boolean selected = false;

    public NamedFlag(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean getSelected() {
        return selected;
    }
}
