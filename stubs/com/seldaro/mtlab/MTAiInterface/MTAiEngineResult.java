// Stand-in for the native AI engine's combined result (the engine library can't be had).
package com.seldaro.mtlab.MTAiInterface;

import com.seldaro.mtlab.MTAiInterface.MTBodyModule.MTBodyResult;
import com.seldaro.mtlab.MTAiInterface.MTDL3DModule.MTDL3DResult;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.seldaro.mtlab.MTAiInterface.MTSegmentModule.MTSegmentResult;
import com.seldaro.mtlab.MTAiInterface.MTSkinMicroModule.MTSkinMicroResult;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.MTSkinResult;

public class MTAiEngineResult {
    public MTFaceResult faceResult;
    public MTBodyResult bodyResult;
    public MTSegmentResult segmentResult;
    public MTSkinResult skinResult;
    public MTSkinMicroResult skinMicroResult;
    public MTDL3DResult dl3dResult;
}
