/*
 * Graph source node that receives skin results per frame and reports which skin option bits it
 * needs for a frame.
 */
package com.seldaro.makeup.library.camerakit.aiengine.skin;

import com.seldaro.library.camera.nodes.SourceNode;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.MTSkinResult;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;

public interface SkinListener extends SourceNode {
    void onSkinResult(MTAiEngineFrame aiEngineFrame, MTSkinResult result);

    long getOptions(MTAiEngineFrame aiEngineFrame);
}
