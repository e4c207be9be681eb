package com.seldaro.makeup.library.camerakit.aiengine;

import com.seldaro.mtlab.MTAiInterface.MTAiEngineResult;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;

/**
 * Extends AiEngine, so the provider also treats a detector as a listener; isDetecting() decides
 * whether it joins the secondary engine pass and gets startDetect/stopDetect calls.
 */
public interface AiEngineDetector extends AiEngine {

    /**
     *
     * Before detect, the frame is handed over together with the option.
     * you need set your options to {@param option} that you need.
     *
     * @return Your need return true to enable this detector, if you don't need it, you can return false
     */
    boolean prepare(MTAiEngineFrame frame, MTAiEngineEnableOption option);

    /**
     * IsDetecting should always return the same value.
     *
     * @return True if it will detect in future
     */
    boolean isDetecting();

    /**
     * On detected will be called when detection done
     */
    void onDetected(MTAiEngineFrame frame, MTAiEngineResult result);

    /**
     * Called after the gpu environment was registered, before detection starts.
     * Then you should prepare all options that you need.
     * For example, allocate memory of textures.
     */
    void startDetect();

    /**
     * Called before the gpu environment is unregistered.
     * You should release all options that you don't need.
     */
    void stopDetect();
}
