package com.seldaro.makeup.library.camerakit.component.analysis;

import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;

/**
 * Returns true when the face passes; any one filter passing is enough.
 */
public interface FaceFilter {
    /**
     * @param result all faces at the current frame.
     * @param currentFocus the face being checked.
     * @return whether it matches the filter.
     */
    boolean filter(MTFaceResult result, MTFace currentFocus);
}
