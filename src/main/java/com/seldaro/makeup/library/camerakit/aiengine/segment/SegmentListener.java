/*
 * Graph source node that receives segmentation results and reports, through getOptions2, the
 * segment bits it needs for a frame.
 */
package com.seldaro.makeup.library.camerakit.aiengine.segment;

import com.seldaro.library.camera.nodes.SourceNode;
import com.seldaro.mtlab.MTAiInterface.MTSegmentModule.MTSegmentResult;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;

public interface SegmentListener extends SourceNode {
    void onSegmentResult(MTAiEngineFrame aiEngineFrame, MTSegmentResult result);

    long getOptions2(MTAiEngineFrame aiEngineFrame);
}
