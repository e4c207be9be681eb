/*
 * Carries the custom concrete whose download state or progress has changed, as posted on the
 * EventBus by ConcreteDownloadTask.
 */
package com.seldaro.makeupselfie.camera.customconcrete.download;

import com.seldaro.makeupcore.bean.CustomMakeupConcrete;

public class ConcreteEvent {

    private CustomMakeupConcrete concrete;

    public ConcreteEvent(CustomMakeupConcrete concrete) {
        this.concrete = concrete;
    }

    public CustomMakeupConcrete getConcrete() {
        return concrete;
    }
}
