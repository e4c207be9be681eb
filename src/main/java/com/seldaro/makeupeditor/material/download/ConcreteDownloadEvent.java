/*
 * Carries the concrete whose download state or progress changed; ConcreteDownloadTask posts one on
 * the default EventBus at each update.
 */
package com.seldaro.makeupeditor.material.download;

import com.seldaro.makeupcore.bean.RecentMakeupConcrete;

public class ConcreteDownloadEvent {

    private RecentMakeupConcrete concrete;

    public ConcreteDownloadEvent(RecentMakeupConcrete concrete) {
        this.concrete = concrete;
    }

    public RecentMakeupConcrete getConcrete() {
        return concrete;
    }
}
