/*
 * Turns each frame's face detection result into a lifecycle event. Only the previous frame's face
 * count is kept, so a frame with the same number of different faces reports UNCHANGED.
 */
package com.seldaro.makeup.library.camerakit.aiengine.face.tracker;

import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;

public interface FaceTracker {
    /**
     * Face lifecycle tracking.
     *
     * @param faces faces detected in this frame
     * @return result of the tracking.
     */
    TrackState track(MTFaceResult faces);

    enum TrackState {
        APPEARED_OR_CHANGED,
        DISAPPEARED,
        UNCHANGED
    }

    class StateChangeTracker implements FaceTracker {
        private int count = 0;

        @Override
        public TrackState track(MTFaceResult faces) {
            // A null result or a null face array counts as zero faces.
            final int newCount = (faces == null || faces.faces == null) ? 0 : faces.faces.length;
            // Starting from 0, frames with 2, 2, 1 and 0 faces give APPEARED_OR_CHANGED,
            // UNCHANGED, APPEARED_OR_CHANGED and DISAPPEARED.
            if (count == newCount) {
                return TrackState.UNCHANGED;
            } else {
                count = newCount;
                return newCount == 0 ? TrackState.DISAPPEARED : TrackState.APPEARED_OR_CHANGED;
            }
        }
    }
}
