/*
 * Requests a one-shot skin analysis based on face results and passes the latest skin result to
 * listeners. Each face result goes through a state tracker. When faces appear or change, the
 * cached skin result is cleared and, if any face fails every registered FaceFilter, the blocked
 * flag is set. The skin callback's getOptions consumes that flag on the next frame, asks for skin
 * options for that frame only and remembers it. onSkinResult keeps a result only from that
 * remembered frame and then notifies listeners with the cached value. blocked and lastSkinResult
 * are the state shared between the two callbacks.
 */
package com.seldaro.makeup.library.camerakit.component.analysis;

import com.seldaro.makeup.library.camerakit.aiengine.face.FaceDetector;
import com.seldaro.makeup.library.camerakit.aiengine.face.tracker.FaceTracker;
import com.seldaro.makeup.library.camerakit.aiengine.skin.SkinDetector;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.MTSkinResult;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;

import java.util.ArrayList;
import java.util.List;

public class FaceSkinAnalyzer {
    /**
     * Null until the first addFaceFilter; with no filters matchesFilters returns false, so on a
     * change every face sets blocked.
     */
    private List<FaceFilter> faceFilters;
    private boolean blocked;
    private FaceTracker faceTracker = new FaceTracker.StateChangeTracker();
    private List<SkinResultListener> skinListeners;
    private MTSkinResult lastSkinResult;

    public FaceSkinAnalyzer(FaceDetector faceDetector, SkinDetector skinDetector) {
        // The same options value is also returned from getOptions on every frame, so face
        // detection is not limited to single frames.
        faceDetector.addOptions(33L);
        faceDetector.addCallback(new FaceDetector.FaceCallback() {
            @Override
            public long getOptions(MTAiEngineFrame frame) {
                return 33L;
            }

            @Override
            public void dispatchFaceResult(MTAiEngineFrame frame, MTFaceResult result) {
                handleFaceResult(result);
            }
        });
        skinDetector.addOptions(25769803776L);
        skinDetector.addCallback(new SkinDetector.SkinCallback() {
            private MTAiEngineFrame frame;
            @Override
            public long getOptions(MTAiEngineFrame frame) {
                // skin detection runs once per request and remembers the frame it was asked for
                long options = 0;
                // Clearing the flag here limits skin options to a single frame until the next face
                // change sets it again.
                if (blocked) {
                    blocked = false;
                    options = 25769803776L;
                    this.frame = frame;
                }
                return options;
            }

            @Override
            public void onSkinResult(MTAiEngineFrame frame, MTSkinResult result) {
                // Frames are compared by reference; results for any other frame are not stored,
                // but listeners are still notified with the cached value, which may be null after
                // a face change.
                if (this.frame == frame) {
                    lastSkinResult = result;
                    this.frame = null;
                }
                notifySkinListeners();
            }
        });
    }

    private void notifySkinListeners() {
        if (skinListeners == null) {
            return;
        }
        for (SkinResultListener listener : skinListeners) {
            listener.onSkinResult(lastSkinResult);
        }
    }

    private void handleFaceResult(MTFaceResult result) {
        switch (faceTracker.track(result)) {
            case APPEARED_OR_CHANGED:
                // Cleared so that listeners do not receive a skin result computed for the previous
                // faces.
                lastSkinResult = null;
                assert result != null;
                for (MTFace face : result.faces) {
                    if (!matchesFilters(result, face)) {
                        // One failing face is enough; matching faces never clear the flag here.
                        blocked = true;
                    }
                }
                break;
            case UNCHANGED:

                break;
            // Any other tracker state cancels a pending request and drops the cached result.
            default:
                blocked = false;
                lastSkinResult = null;
                break;
        }
    }

    private boolean matchesFilters(MTFaceResult result, MTFace face) {
        if (faceFilters == null) {
            return false;
        }
        // The filters are ORed: the first one that accepts the face ends the loop.
        boolean matches = false;
        for (FaceFilter faceFilter : faceFilters) {
            if (faceFilter.filter(result, face)) {
                matches = true;
                break;
            }
        }
        return matches;
    }

    public void addFaceFilter(FaceFilter filter) {
        if (faceFilters == null) {
            faceFilters = new ArrayList<>();
        }
        if (faceFilters.contains(filter)) {
            return;
        }
        faceFilters.add(filter);
    }

    public void addSkinResultListener(SkinResultListener listener) {
        if (skinListeners == null) {
            skinListeners = new ArrayList<>();
        }
        if (skinListeners.contains(listener)) {
            return;
        }

        skinListeners.add(listener);
    }

    public interface SkinResultListener {
        void onSkinResult(MTSkinResult result);
    }
}
