/*
 * Supplies the fixed panel label for the developer tools entry.
 */
package com.seldaro.makeup.developer;

/**
 * An entry of the developer-tools panel that DoraemonHelper installs.
 */
public class DeveloperToolKit {

    public String getName() {
        return "Developer tools";
    }
}
