/*
 * Adds flag pair, dimension and enabled setters to the basic setting store contract.
 */
package com.seldaro.library.renderarch.arch.analytics.settings;

public interface ExtendedSettingStore extends SettingStore {

    void setFlags(boolean first, boolean second);

    void setDimensions(int width, int height);

    void setEnabled(boolean enabled);

}
