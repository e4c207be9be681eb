package com.seldaro.makeup.library.camerakit.aiengine;

import com.seldaro.library.camera.nodes.SourceNode;
import com.seldaro.library.renderarch.arch.engine.EngineThread;
import com.seldaro.mtlab.MTAiInterface.MTAiEngineResult;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;

/**
 * Only sources in the node graph that implement this interface get registration, enable checks,
 * results and release calls from the provider.
 */
public interface AiEngineListener extends SourceNode {
    /**
     * Attach nodes will be registered in this method
     */
    void onRegister(AiEngineDetectProvider provider, EngineThread thread);

    /**
     * @return Should return true if any detector will exists
     */
    boolean checkEnable(MTAiEngineFrame frame, MTAiEngineEnableOption option);

    /**
     * Always will be called when detection done, and inject result objects to all Detection related classes.
     */
    void onResult(MTAiEngineFrame frame, MTAiEngineResult result);

    /**
     * Will be called when the provider stops. If you have graphical resource, you should release them in this method.
     */
    void release();
}
