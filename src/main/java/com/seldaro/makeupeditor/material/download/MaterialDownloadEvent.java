/*
 * Carries the material whose download state or progress MaterialDownloader has just changed; it is
 * posted on the EventBus so listeners can refresh.
 */
package com.seldaro.makeupeditor.material.download;

import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;

public class MaterialDownloadEvent {
    private ThemeMakeupMaterial material;

    public MaterialDownloadEvent(ThemeMakeupMaterial material) {
        this.material = material;
    }

    public ThemeMakeupMaterial getMaterial() {
        return material;
    }
}
