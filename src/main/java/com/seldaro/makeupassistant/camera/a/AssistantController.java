/*
 * Turns face-guidance results into spoken prompts: a result picks an AudioMessage, plays it
 * through the shared AudioPrompter and passes its text to AssistantCallback.speak. Nothing happens
 * until setCallback supplies a callback. While the callback reports prompting, only loss of an
 * upright face is acted on. The callback's isFacialMode chooses between the facial and skin flows,
 * each with its own "prompt sent" flag inside the guidance listener; losing the upright face
 * clears the flag, so the capture prompt can play again on the next upright face.
 */
package com.seldaro.makeupassistant.camera.a;

import com.seldaro.makeupassistant.camera.audio.AudioMessage;
import com.seldaro.makeupassistant.camera.audio.AudioPrompter;
import com.seldaro.makeupcamera.component.FaceGuidanceHelper;
import com.seldaro.makeupcore.util.UnboxUtil;

public class AssistantController {
    private AudioPrompter audioPrompter;
    private AssistantCallback callback;

    /**
     * The guidance listener is registered at construction, so results can arrive before
     * setCallback; the null check below ignores them.
     */
    public AssistantController(final AudioPrompter audioPrompter, FaceGuidanceHelper guidanceHelper) {
        this.audioPrompter = audioPrompter;

        guidanceHelper.setCallback(new FaceGuidanceHelper.GuidanceCallback() {
            // Set only when play accepted the capture prompt; a throttled or repeated request
            // leaves the flag false, so the next result tries again.
            private boolean skinPromptSent = false;
            private boolean facialPromptSent = false;

            @Override
            public void onGuidance(boolean uprightFaceDetected, Boolean faceDetected,
                                   Boolean faceTooFar, Boolean faceRotated) {

                if (callback == null) {
                    return;
                }

                // Once prompting, losing the upright face stops the prompt; any other result is
                // ignored and no audio is requested.
                if (callback.isPrompting()) {
                    if (!uprightFaceDetected) {
                        callback.stopPrompt();
                    }

                    return;
                }

                AudioMessage message;
                if (callback.isFacialMode()) {
                    if (uprightFaceDetected) {
                        // The capture prompt is requested again while it has not been accepted or
                        // while the prompter is not ready; once it was accepted and the prompter
                        // is ready, the callback skips the prompt instead.
                        if (!facialPromptSent || !audioPrompter.isReady()) {
                            if (audioPrompter.play(AudioMessage.MSG_FACIAL_CAPTURE)) {
                                callback.speak(AudioMessage.MSG_FACIAL_CAPTURE.mAudioText);
                                facialPromptSent = true;
                            }
                        } else {
                            callback.skipPrompt();
                        }

                        return;
                    }

                    // Without an upright face, the flag is cleared and the current prompt stopped
                    // before a correction is picked, checked in order: no face, too far, otherwise
                    // too near.
                    facialPromptSent = false;

                    callback.stopPrompt();

                    if (!UnboxUtil.unboxBoolean(faceDetected)) {
                        message = AudioMessage.MSG_FACIAL_NO_FACE;
                    } else if (UnboxUtil.unboxBoolean(faceTooFar)) {
                        message = AudioMessage.MSG_FACIAL_CAMERA_SHOT_FAR;
                    } else {
                        message = AudioMessage.MSG_FACIAL_CAMERA_SHOT_NEAR;
                    }
                } else {
                    if (uprightFaceDetected) {
                        // Skips only when the face is rotated, the take-picture prompt was already
                        // accepted and the prompter is ready; every other upright case requests
                        // the prompt again.
                        if (UnboxUtil.unboxBoolean(faceRotated)
                                && skinPromptSent
                                && audioPrompter.isReady()) {
                            callback.skipPrompt();
                            return;
                        }

                        if (audioPrompter.play(AudioMessage.MSG_SKIN_TAKE_PIC)) {
                            callback.speak(AudioMessage.MSG_SKIN_TAKE_PIC.mAudioText);
                            skinPromptSent = true;
                        }

                        return;
                    }

                    // Unlike the facial flow, stopPrompt is not called before picking the same
                    // three corrections.
                    skinPromptSent = false;

                    if (!UnboxUtil.unboxBoolean(faceDetected)) {
                        message = AudioMessage.MSG_FACIAL_NO_FACE;
                    } else if (UnboxUtil.unboxBoolean(faceTooFar)) {
                        message = AudioMessage.MSG_FACIAL_CAMERA_SHOT_FAR;
                    } else {
                        message = AudioMessage.MSG_FACIAL_CAMERA_SHOT_NEAR;
                    }
                }

                // The result of play is not checked, so speak receives the text even when the
                // prompter rejected the audio.
                audioPrompter.play(message);
                callback.speak(message.mAudioText);
            }
        });
    }

    public void setCallback(AssistantCallback callback) {
        this.callback = callback;
    }

    /**
     * Supplies the prompting state and mode that steer each guidance result, and receives the
     * skip, stop and speak requests it produces.
     */
    public interface AssistantCallback {
        boolean isPrompting();
        boolean isFacialMode();
        void skipPrompt();
        void stopPrompt();
        void speak(String text);
    }
}
