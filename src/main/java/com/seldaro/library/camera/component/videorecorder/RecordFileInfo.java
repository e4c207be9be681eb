/*
 * Holds the file details handed to RecordListener.onRecordFinished: the video path, an audio path,
 * and whether audio was enabled and saved separately; audioPath and audioEnabled can be set but
 * have no getters here.
 */
package com.seldaro.library.camera.component.videorecorder;

public class RecordFileInfo {
    private String videoPath;
    private String audioPath;
    private boolean audioEnabled;
    private boolean audioSeparate;

    public void setVideoPath(String path) {
        this.videoPath = path;
    }

    public void setAudioEnabled(boolean t) {
        audioEnabled = t;
    }

    public void setAudioPath(String path) {
        audioPath = path;
    }

    public void setAudioSeparate(boolean t) {
        audioSeparate = t;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public boolean isAudioSeparate() {
        return audioSeparate;
    }
}
