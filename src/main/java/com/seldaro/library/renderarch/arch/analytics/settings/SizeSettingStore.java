/*
 * Setting store that also accepts a minimum and maximum camera aspect ratio.
 */
package com.seldaro.library.renderarch.arch.analytics.settings;

import com.seldaro.library.camera.MTCamera;

public interface SizeSettingStore extends SettingStore {

    void setRange(MTCamera.AspectRatio min, MTCamera.AspectRatio max);

}
