/*
 * Supplies the fixed panel label for the developer settings entry.
 */
package com.seldaro.makeup.developer;

/**
 * An entry of the developer-tools panel that DoraemonHelper installs.
 */
public class DeveloperSettingKit {

    public String getName() {
        return "Developer settings";
    }
}
