// Stand-in for the native AI engine's combined result (the engine library can't be had).
package com.seldaro.mtlab.MTAiInterface;

import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.seldaro.mtlab.MTAiInterface.MTSegmentModule.MTSegmentResult;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.MTSkinResult;

public class MTAiEngineResult {
    public MTFaceResult faceResult;
    public MTSegmentResult segmentResult;
    public MTSkinResult skinResult;
}
