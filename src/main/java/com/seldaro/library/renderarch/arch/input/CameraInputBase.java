/*
 * Abstract camera input stage that only forwards its EngineControl to the RenderPartner base.
 */
package com.seldaro.library.renderarch.arch.input;

import com.seldaro.library.renderarch.arch.RenderPartner;
import com.seldaro.library.renderarch.arch.engine.api.EngineControl;

public abstract class CameraInputBase extends RenderPartner {

    public CameraInputBase(EngineControl engineControl) {
        super(engineControl);
    }

}
