/*
 * Sets up hardware video recording on the camera builder. The constructor builds a recorder with
 * the caller's listener and an audio processor, registers both as components, and links the
 * processor to the recorder. Start, stop and the recording-state query forward to that recorder.
 * VideoRecorderListener turns each raw recorder callback into a task on its own TaskDispatcher
 * that calls a matching overridable hook.
 */
package com.seldaro.makeup.library.camerakit.component;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.component.videorecorder.BaseVideoRecorder;
import com.seldaro.library.camera.component.videorecorder.RecordAudioProcessor;
import com.seldaro.library.camera.component.videorecorder.RecordFileInfo;
import com.seldaro.library.camera.component.videorecorder.VideoRecorderHardware;
import com.seldaro.makeup.library.camerakit.util.TaskDispatcher;

public class VideoRecordController {
    private BaseVideoRecorder recorder;

    public VideoRecordController(MTCamera.Builder proxy, BaseVideoRecorder.RecordListener listener) {

        recorder = new VideoRecorderHardware.Builder()
                .setListener(listener)
                .build();
        RecordAudioProcessor audioProcessor = new RecordAudioProcessor.AudioProcessorBuilder()
                .build();

        // Both objects are added to the builder, and setAudioProcessor then links the same
        // processor instance to the recorder.
        proxy.addComponent(audioProcessor);
        proxy.addComponent(recorder);
        recorder.setAudioProcessor(audioProcessor);
    }

    public void stopRecording() {
        recorder.stopRecord3();
    }

    public void startRecording(BaseVideoRecorder.RecordParams params) {
        recorder.requestStart(params);
    }

    public boolean isRecording() {
        // Reports the recorder's state at the moment of the call.
        return recorder.isRecording();
    }


    /**
     * Pass an instance of a subclass to the constructor and override the on-Record hooks; each raw
     * callback is queued rather than handled inline.
     */
    public static class VideoRecorderListener implements BaseVideoRecorder.RecordListener {
        private TaskDispatcher tasks = new TaskDispatcher();

        @SuppressWarnings("AlibabaAvoidManuallyCreateThread")
        @Override
        public void onRecordStart() {
            tasks.post(new Runnable() {
                @Override
                public void run() {
                    onRecordStarted();
                }
            });

        }

        @SuppressWarnings("AlibabaAvoidManuallyCreateThread")
        @Override
        public void onError(final String msg) {
            // msg is final so the queued task can pass the same string to onRecordError when it
            // runs later.
            tasks.post(new Runnable() {
                @Override
                public void run() {
                    onRecordError(msg);
                }
            });

        }

        @SuppressWarnings("AlibabaAvoidManuallyCreateThread")
        @Override
        public void onRecordFinished(final RecordFileInfo info) {
            tasks.post(new Runnable() {
                @Override
                public void run() {
                    onRecordFinish(info);
                }
            });
        }

        @SuppressWarnings("AlibabaAvoidManuallyCreateThread")
        @Override
        public void onProgress(final long millis) {
            // Each progress report becomes a separate task carrying the millis value it was
            // reported with.
            tasks.post(new Runnable() {
                @Override
                public void run() {
                    onRecordUpdate(millis);
                }
            });
        }

        public void onRecordStarted() {
        }

        public void onRecordUpdate(long millis) {

        }

        public void onRecordFinish(RecordFileInfo info) {

        }

        /**
         * The parameter receives the msg passed to onError.
         */
        public void onRecordError(String savedFileFullName) {

        }
    }
}
