/*
 * Graph source node that receives face results per frame and reports which face option bits it
 * needs for a frame.
 */
package com.seldaro.makeup.library.camerakit.aiengine.face;

import com.seldaro.library.camera.nodes.SourceNode;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;

public interface FaceListener extends SourceNode {
    void onFaceResult(MTAiEngineFrame aiEngineFrame, MTFaceResult result);

    long getOptions(MTAiEngineFrame aiEngineFrame);
}
