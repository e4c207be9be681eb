/*
 * Lists the spoken prompts; each constant ties a message id and audio id to the raw sound that
 * PromptPlayer plays and to the text handed to AssistantCallback.speak.
 */
package com.seldaro.makeupassistant.camera.audio;

import unnamed.RawResources;

public enum AudioMessage {
    MSG_SKIN_START(3, 2,
            RawResources.assistant_common_start, "请使用后置摄像头对准脸部\n根据语音提示操作"),
    MSG_SKIN_TAKE_PIC(4, 3,
            RawResources.assistant_skin_capture_short, "即将开启闪光灯拍照，请闭眼"),
    MSG_FACIAL_CAMERA_SHOT_FAR(5,
            5, RawResources.assistant_common_tips_far, "远一点"),
    MSG_FACIAL_CAMERA_SHOT_NEAR(6,
            6, RawResources.assistant_common_tips_near, "近一点"),
    MSG_FACIAL_NO_FACE(7,
            7, RawResources.assistant_facial_face_to_camera, "请使用后置摄像头对准脸部\n根据语音提示操作"),
    MSG_FACIAL_CAPTURE(8,
            8, RawResources.assistant_facial_capture, "距离合适，请保持睁眼"),
    MSG_SKIN_COMPLETE(9,
            9, RawResources.assistant_skin_complete, "已完成检测 ");

    /**
     * Public and not final; mMsgId and mAudioId match for every constant except MSG_SKIN_START (3,
     * 2) and MSG_SKIN_TAKE_PIC (4, 3).
     */
    public int mMsgId, mAudioId, mResourceId;
    public String mAudioText;

    /**
     * The audioName argument is what is kept as mAudioText.
     */
    AudioMessage(int msgId, int audioId, int resourceId, String audioName) {
        mMsgId = msgId;
        mAudioId = audioId;
        mResourceId = resourceId;
        mAudioText = audioName;
    }
}
