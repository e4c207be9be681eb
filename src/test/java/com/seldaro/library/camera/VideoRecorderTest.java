/*
 * Runs one recording through MTCamera with a VideoRecorderHardware and a RecordAudioProcessor as
 * components. The camera is opened and previewing, a recording is requested into a temporary
 * folder, and sound is let in for a while. Stopping must then give a non-empty MP4 at the
 * requested path. The recorder's listener writes volatile fields that the test thread polls with
 * await. setUp registers one front camera and grants camera and microphone permission, and
 * tearDown releases the camera.
 */
package com.seldaro.library.camera;

import static com.seldaro.library.camera.CameraThreads.await;
import static com.seldaro.library.camera.CameraThreads.release;
import static com.seldaro.library.camera.CameraThreads.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.seldaro.library.camera.basecamera.BaseCameraImpl;
import com.seldaro.library.camera.component.preview.MTSurfaceView;
import com.seldaro.library.camera.component.videorecorder.BaseVideoRecorder;
import com.seldaro.library.camera.component.videorecorder.RecordAudioProcessor;
import com.seldaro.library.camera.component.videorecorder.RecordFileInfo;
import com.seldaro.library.camera.component.videorecorder.VideoRecorderHardware;
import com.seldaro.library.camera.listener.LayoutProvider;
import com.seldaro.library.camera.nodes.NodeGraph;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

/**
 * Video recording as the camera screen's VideoRecordController joins it: a hardware recorder and
 * an audio processor added to the camera, a recording started on the running preview and stopped,
 * ending in an MP4 and its RecordFileInfo. Robolectric's Camera1, AudioRecord, MediaCodec and
 * MediaMuxer shadows are the device.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecorderTest {
    /**
     * Gives each run a fresh output directory, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MTCamera camera;
    /**
     * Volatile because the recorder's listener may set these off the test thread while await reads
     * them.
     */
    private volatile boolean started;
    private volatile RecordFileInfo finished;
    private volatile String error;

    @Before
    public void setUp() {
        // A camera test before this one may have ended with its camera still open: start with the
        // release lock open, as in a fresh process.
        BaseCameraImpl.getCameraLock().open();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        // The only camera is id 0, so the camera has just the front one to open.
        ShadowCamera.addCameraInfo(0, front);
        Application app = RuntimeEnvironment.getApplication();
        // RECORD_AUDIO is granted because the recording is asked to include sound.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        release(camera);
    }

    @Test
    public void recordingEndsInAFileAndItsInfo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen's size selector picks the preview size, as PreviewSizeSelector does.
        MTCamera.Builder builder = new MTCamera.Builder(activity).setCameraSize(new MTCamera.ParamsProvider() {
            @Override
            public MTCamera.PreviewSize configPreviewSize(MTCamera.CameraInfo info, MTCamera.PictureSize pictureSize) {
                // Takes the first preview size the camera reports, so the choice rests on no size
                // rules.
                return info.getPreviewSizes().get(0);
            }
        }).addComponent(new LayoutProvider() {
            @Override
            public MTCameraLayout createLayout(MTSurfaceView surfaceView) {
                return new MTCameraLayout(activity);
            }

            @Override
            public void attach(NodeGraph graph) {
            }
        });
        BaseVideoRecorder recorder = new VideoRecorderHardware.Builder().setListener(new BaseVideoRecorder.RecordListener() {
            @Override
            public void onRecordStart() {
                started = true;
            }

            @Override
            public void onProgress(long millisec) {
            }

            @Override
            public void onRecordFinished(RecordFileInfo fileInfo) {
                finished = fileInfo;
            }

            @Override
            public void onError(String message) {
                error = message;
            }
        }).build();
        RecordAudioProcessor audioProcessor = new RecordAudioProcessor.AudioProcessorBuilder().build();
        // The same audio processor is added to the camera and handed to the recorder, linking the
        // two.
        builder.addComponent(audioProcessor);
        builder.addComponent(recorder);
        recorder.setAudioProcessor(audioProcessor);
        camera = builder.build();

        camera.onCreate(null);
        camera.onStart();
        camera.onResume();
        await(() -> camera.isCameraOpened());
        camera.onSurfaceChanged(new SurfaceTexture(0));
        await(() -> camera.isPreviewing());
        // Reported by hand, as no render pipeline runs here to do it.
        camera.dispatchFirstFrameCallback();

        File dir = folder.getRoot();
        // Output goes to dir/temp.mp4, which the final asserts check. The 10300 ms cap is far
        // longer than this recording, so only the stop below ends it.
        recorder.requestStart(new BaseVideoRecorder.RecordParams(dir.getAbsolutePath())
                .setVideoName("temp.mp4").setMaxOutputVideoDuration(10300L).setRecordAudio(true)
                .setOrientation(-1));
        // Waits for either outcome, so an early error fails the test at once instead of timing
        // out.
        await(() -> started || error != null);
        assertNull(error);
        assertTrue(recorder.isRecording());
        // Let the microphone deliver some sound into the encoder.
        long until = System.currentTimeMillis() + 800;
        while (System.currentTimeMillis() < until) {
            settle();
        }

        // The stop finishes later: finished or error is set from the recorder's listener, hence
        // the await.
        recorder.stopRecord3();
        await(() -> finished != null || error != null);
        assertNull(error);
        assertFalse(recorder.isRecording());
        // The reported path must be the requested directory and name, and the file must hold data.
        File video = new File(finished.getVideoPath());
        assertEquals(new File(dir, "temp.mp4"), video);
        assertTrue(video.length() > 0);
    }
}
