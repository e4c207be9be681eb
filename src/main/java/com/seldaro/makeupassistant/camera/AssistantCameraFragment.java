/*
 * Runs a two-step camera flow that first grabs a rendered preview frame for face analysis and then
 * takes a full photo for skin detection, saving each through PhotoSavePresenter. actionMode starts
 * at FaceAnalysis and moves to SkinDetect in onModeSwitch once the frame save returns. The result
 * of the photo save then finishes the host activity with a result code. capturePending marks a
 * capture or save in progress, and it blocks new captures and back presses until it is cleared.
 * delayedCapture marks captures queued through the 500 ms captureRunnable. AssistantController
 * callbacks, the confirm key and the business fragment's buttons start or cancel the steps, and
 * AudioPrompter speaks the prompts.
 */
package com.seldaro.makeupassistant.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.util.CameraUtils2;
import com.seldaro.library.renderarch.arch.imageproducer.DetectionRunner;
import com.seldaro.library.renderarch.arch.consumer.FrameRenderer;
import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.makeup.library.camerakit.PreviewSizeSelector;
import com.seldaro.makeup.library.camerakit.aiengine.AiEngineDetectProvider;
import com.seldaro.makeup.library.camerakit.aiengine.face.FaceDetector;
import com.seldaro.makeup.library.camerakit.component.CameraInputController;
import com.seldaro.makeup.library.camerakit.component.FaceRectMapper;
import com.seldaro.makeup.library.camerakit.listener.AsyncCameraListener;
import com.seldaro.makeup.library.camerakit.listener.AsyncCameraStateListener;
import com.seldaro.makeupassistant.camera.audio.AudioMessage;
import com.seldaro.makeupassistant.camera.audio.AudioPrompter;
import com.seldaro.makeupassistant.camera.a.AssistantController;
import com.seldaro.makeupassistant.analysis2.AssistantPrefs;
import com.seldaro.makeupcamera.CameraFragmentBase;
import com.seldaro.makeupcamera.component.FaceGuidanceHelper;
import com.seldaro.makeupcamera.util.CamProperty;
import com.seldaro.makeupcore.modular.router.AppModuleRouter;
import com.seldaro.makeupcore.webview.CommonWebViewExtra;
import com.seldaro.makeupcore.widget.toast.ToastHelper;
import com.seldaro.makeupfacedetector.FaceDetectResult;
import com.seldaro.makeup.library.camerakit.util.FaceResultConverter;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.List;

import unnamed.IdRes;
import unnamed.LayoutRes;

public class AssistantCameraFragment extends CameraFragmentBase implements CameraSwitchHost.SwitchListener {
    /**
     * Holds the queued 500 ms captureRunnable and the 1500 ms delayed skin save; onDestroy removes
     * everything queued here.
     */
    private Handler handler = new Handler();
    private AudioPrompter audioPlayer;
    private CamProperty.PreviewRatio previewRatio;
    private AssistantCameraBusinessFragment businessFragment;
    private FaceGuidanceHelper cameraView;
    /**
     * Set when a capture starts and cleared when it fails, when stopPrompt cancels it, when the
     * frame save switches mode, or when onResume runs; while set, handleBackPressed reports true,
     * so startCapture and dismissDialogs do nothing.
     */
    private boolean capturePending;
    private PhotoSavePresenter presenter;
    /**
     * True when the capture was queued through captureRunnable, false for an immediate photo from
     * the confirm key; faceListener drops detections only in the false case while a capture is
     * pending.
     */
    private boolean delayedCapture;
    /**
     * Only onModeSwitch changes this, and only from FaceAnalysis to SkinDetect; nothing sets it
     * back.
     */
    private CameraActionMode actionMode = CameraActionMode.FaceAnalysis;

    /**
     * Registers the photo callback, the AI face detection provider and a face-rect mapper on the
     * builder, turns off focusing through the touch helper, and plays the skin start prompt
     * whenever the camera starts.
     */
    @Override
    public void configureCamera(MTCamera.Builder configureEvent) {
        configureEvent.addComponent(this.captureListener);
        this.initCameraComponents(configureEvent);
        // The mapper's per-frame face rectangles go to faceListener, which forwards them to the
        // guidance helper.
        FaceRectMapper faceRectMapper = new FaceRectMapper(configureEvent);
        faceRectMapper.addListener(this.faceListener);
        this.cameraTouchHelper.setFocusEnabled(false);
        configureEvent.addComponent(new AsyncCameraListener() {
            @Override
            public void onStart() {
                super.onStart();
                AssistantCameraFragment.this.audioPlayer.playMessage(AudioMessage.MSG_SKIN_START, true);
            }
        });
    }

    /**
     * Opens the URL in the common web activity, titled with the permission settings string.
     */
    @Override
    public void openUrl(String url) {
        CommonWebViewExtra extra = new CommonWebViewExtra();
        extra.mUrl = url;
        extra.mTitle = this.getString(R.string.set_permission_title);
        AppModuleRouter.startCommonWebActivity(this.getActivity(), extra);
    }

    @Override
    public void onModeSwitch(boolean success) {
        // Called with the save result, which is checked only after the skin photo save. Leaving face analysis
        // clears the pending flag so the skin capture can be started, and stops the frame grabber
        // so the next mode starts from a live preview.
        if(this.isFaceAnalysisMode()) {
            this.capturePending = false;
            this.actionMode = AssistantCameraFragment.CameraActionMode.SkinDetect;
            this.cameraController.stop();
        } else {
            // Only reached after the skin photo save, which ends the flow and returns RESULT_OK
            // when the save succeeded, or RESULT_CANCELED when it failed.
            this.closeFragment(success);
        }
    }

    /**
     * Reports every custom key event as handled without acting on it.
     */
    @Override
    public boolean onCustomKeyEvent(KeyEvent event) {
        return true;
    }

    /**
     * Asks for a back-facing preview size from the full-screen ratio config; once a size is
     * picked, the renderer zoom is set from it.
     */
    @Override
    public MTCamera.ParamsProvider getCameraSize() {
        PreviewSizeSelector selector = new PreviewSizeSelector("BACK_FACING", this.previewRatio.getCameraSizeConfig());
        selector.setCallback(new PreviewSizeSelector.PreviewSizeCallback() {
            @Override
            public void onSizeSelected(MTCamera.PreviewSize size) {
                float scale = 1.0F;
                if(size != null) {
                    // Scale is the max render width over the preview width, capped at 1; for
                    // example, a max of 1080 and a preview 1440 wide give 0.75, while a preview
                    // 1080 wide or narrower, or a null size, keeps 1.0.
                    scale = Math.min(1.0F, (float)AssistantCameraFragment.this.previewRatio.getMaxRenderSize().width / size.width);
                }

                AssistantCameraFragment.this.effectRenderer.setZoom(scale);
            }
        });
        selector.setBackFacingName("on");
        return selector;
    }

    @Override
    public FrameRenderer[] getEffectParts() {
        return new FrameRenderer[]{this.beautyEffect.getOutput()};
    }

    @Override
    public boolean needsPermissionCheck() {
        return true;
    }

    @Override
    public int getCameraLayoutId() {
        return R.id.camera_layout;
    }

    @Override
    public int getSurfaceId() {
        return R.id.camera_focus_view;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.assistant_camera_fragment;
    }

    /**
     * Also reports the back press as handled while a capture is pending, so back can't leave
     * mid-capture; startCapture and dismissDialogs reuse this as their busy check.
     */
    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed() || this.capturePending;
    }

    /**
     * In face mode the confirm key queues the delayed frame grab; in skin mode it takes the photo
     * at once.
     */
    @Override
    public void onKeyConfirm() {
        if(this.isFaceAnalysisMode()) {
            this.dismissDialogs();
        } else {
            this.startCapture(false);
        }

    }

    /**
     * The renderer hands grabbed frames to skinListener, which handles the face-analysis frame.
     */
    @Override
    public CameraInputController.FrameCallback getRendererListener() {
        return this.skinListener;
    }

    private boolean isFaceAnalysisMode() {
        return this.actionMode == AssistantCameraFragment.CameraActionMode.FaceAnalysis;
    }

    /**
     * previewRatio must be set before getCameraSize reads it, or that call dereferences null.
     */
    @Override
    public void onPrepare() {
        this.previewRatio = CamProperty.PreviewRatio.FULL_SCREEN;
        super.onPrepare();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is created before any capture can finish; it reports each save back
        // through onModeSwitch.
        this.presenter = new PhotoSavePresenter(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Removing queued callbacks first keeps a pending capture or delayed skin save from
        // running after destroy.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        this.cameraView.cancelPending();
        this.audioPlayer.stop();
        ToastHelper.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Audio focus is dropped on pause and requested again in onResume.
        this.audioPlayer.releaseFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen resets a half-finished capture: the frame grabber stops and
        // capturePending is cleared so capture can start again.
        this.cameraController.stop();
        this.audioPlayer.requestFocus();
        this.capturePending = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The prompter is shared by the controller, the camera start prompt, the capture callbacks
        // and the lifecycle methods; it starts enabled or not according to the saved audio
        // preference.
        this.audioPlayer = new AudioPrompter(view.getContext());
        this.audioPlayer.setEnabled(AssistantPrefs.getAudioState());
        this.cameraView = new FaceGuidanceHelper(view.getContext());
        // The controller drives the guidance prompts and calls back here to start, cancel or check
        // a capture.
        AssistantController controller = new AssistantController(this.audioPlayer, this.cameraView);
        controller.setCallback(new AssistantController.AssistantCallback() {
            @Override
            public void skipPrompt() {
                if(!isFaceAnalysisMode()) {
                    startCapture(true);
                } else {
                    dismissDialogs();
                }

            }

            @Override
            public void speak(String text) {
                if(businessFragment != null) {
                    businessFragment.setSkinText(text);
                }

            }

            @Override
            public void stopPrompt() {
                showPendingDialog();
            }

            @Override
            public boolean isFacialMode() {
                return isFaceAnalysisMode();
            }

            @Override
            public boolean isPrompting() {
                return capturePending;
            }
        });
        // Wires the child business fragment's home and audio buttons; the fragment must be in the
        // layout or the cast result is null and setListener fails.
        this.createCamera();
    }

    private FaceRectMapper.FaceRectListener faceListener = new FaceRectMapper.FaceRectListener() {
        @Override
        public void onFacesMapped(MTFaceResult result, List<RectF> rawRects, Rect faceRect) {
            // While an immediate skin photo is pending (pending and not delayed), detection
            // results are dropped; otherwise they go to the guidance helper, with true passed in
            // skin mode and false in face mode.
            if(AssistantCameraFragment.this.capturePending && !AssistantCameraFragment.this.delayedCapture) {
                ;
            } else {
                AssistantCameraFragment.this.cameraView.onDetectionResult(FaceResultConverter.toDetectResult(result), rawRects, !AssistantCameraFragment.this.isFaceAnalysisMode());
            }

        }
    };
    /**
     * Receives the picture taken for skin detection.
     */
    private AsyncCameraStateListener captureListener = new AsyncCameraStateListener() {
        @Override
        public void onParamsChanged(MTCamera camera, MTCamera.PictureInfo callback) {
            Bitmap bitmap = null;

            try {
                // Decodes the picture data using its rotation, mirroring and crop rectangle; a
                // decode exception leaves the bitmap null, which the usability check below treats
                // as failure.
                bitmap = CameraUtils2.decodeThumbnail(callback.data, 1280, callback.rotation, callback.mirror, callback.cropRect);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(!BitmapUtil.isUsable(bitmap)) {
                // On failure the capture resets so it can be retried, and the failure toast is
                // shown.
                AssistantCameraFragment.this.capturePending = false;
                AssistantCameraFragment.this.cameraController.stop();
                ToastHelper.showRes(R.string.take_picture_fail);
            } else {
                AssistantCameraFragment.this.audioPlayer.playMessage(AudioMessage.MSG_SKIN_COMPLETE, true);
                final Bitmap photo = bitmap;
                // The save and the skin analysis event follow 1500 ms after the complete prompt
                // starts; audio is switched off first, so no further prompts play while the save
                // runs and the activity closes.
                AssistantCameraFragment.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AssistantCameraFragment.this.audioPlayer.setEnabled(false);
                        AssistantCameraFragment.this.presenter.saveSkinPhoto(photo);
                        AnalysisLogger.SkinAnalysisLog.logSkinAnalysis();
                    }
                }, 1500L);
            }
        }
    };
    /**
     * Receives the rendered frame grabbed for face analysis, together with the detection extras.
     */
    private CameraInputController.FrameCallback skinListener = new CameraInputController.FrameCallback() {
        @Override
        public void onFrameProcessed(Bitmap frame, int orientation, DetectionRunner.Extras extras) {
            // The face result is read from the AI engine provider's entry in the extras; a missing
            // entry or an empty result leaves detectResult null.
            AiEngineDetectProvider.DetectResult engineResult = (AiEngineDetectProvider.DetectResult)extras.values.get(AiEngineDetectProvider.getProviderName());
            FaceDetectResult detectResult = null;
            if(engineResult != null && engineResult.getResult() != null) {
                detectResult = FaceResultConverter.toDetectResult(engineResult.getResult().faceResult);
            }

            // The frame is saved as the front image only when it is usable and at least one face
            // was found; a usable frame with a face count of 0 fails and resets the capture.
            if(BitmapUtil.isUsable(frame) && detectResult != null && detectResult.getFaceCount() != 0) {
                AssistantCameraFragment.this.presenter.savePhoto(frame);
                AnalysisLogger.FaceAnalysisLog.logFaceAnalysis();
            } else {
                AssistantCameraFragment.this.capturePending = false;
                AssistantCameraFragment.this.cameraController.stop();
                ToastHelper.showRes(R.string.take_picture_fail);
            }

        }
    };
    // Face analysis grabs a rendered frame; skin detection takes a real photo.
    private Runnable captureRunnable = new Runnable() {
        @Override
        public void run() {
            if(AssistantCameraFragment.this.isFaceAnalysisMode()) {
                AssistantCameraFragment.this.releaseCamera();
            } else {
                AssistantCameraFragment.this.createSecurityListener();
            }

        }
    };
    /**
     * Adds the face detection provider whose results appear in the frame extras that skinListener
     * reads.
     */
    private void initCameraComponents(MTCamera.Builder configureEvent) {
        configureEvent.addComponent(new AiEngineDetectProvider(new FaceDetector(8, 13107205L)));
    }

    /**
     * -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED; nothing happens when the activity is
     * gone or already finishing.
     */
    private void closeFragment(boolean success) {
        Activity activity = this.getActivity();
        if(activity != null && !activity.isFinishing()) {
            activity.setResult(success?-1:0);
            activity.finish();
        }

    }

    /**
     * Runs only with storage permission and when no capture is pending; delayed=true queues
     * captureRunnable for 500 ms, which in skin mode takes the photo, while false takes the photo
     * now.
     */
    private void startCapture(boolean delayed) {
        if(this.checkStoragePermission()) {
            if(!this.handleBackPressed()) {
                this.capturePending = true;
                if(delayed) {
                    this.delayedCapture = true;
                    this.handler.postDelayed(this.captureRunnable, 500L);
                } else {
                    this.delayedCapture = false;
                    this.createSecurityListener();
                }

            }
        }
    }

    /**
     * Same checks as startCapture, but always takes the 500 ms delayed path; in face mode that
     * path grabs the rendered frame.
     */
    private void dismissDialogs() {
        if(this.checkStoragePermission()) {
            if(!this.handleBackPressed()) {
                this.capturePending = true;
                this.delayedCapture = true;
                this.handler.postDelayed(this.captureRunnable, 500L);
            }
        }
    }

    /**
     * Cancels a still-queued captureRunnable and clears capturePending; a photo or frame grab
     * already started keeps going.
     */
    private void showPendingDialog() {
        this.capturePending = false;
        this.handler.removeCallbacks(this.captureRunnable);
    }

    private void createCamera() {
        this.businessFragment = (AssistantCameraBusinessFragment)this.getChildFragmentManager().findFragmentById(IdRes.assistant_camera_bussiness_frag);
        this.businessFragment.setListener(new AssistantCameraBusinessFragment.Listener() {
            @Override
            public void onHomeClicked() {
                AssistantCameraFragment.this.closeFragment(false);
            }

            @Override
            public void onAudioChanged(boolean enabled) {
                AssistantCameraFragment.this.audioPlayer.setEnabled(enabled);
            }
        });
    }

    /**
     * The picture arrives in captureListener; with no camera, capturePending stays set until
     * onResume or stopPrompt clears it.
     */
    private void createSecurityListener() {
        if(this.camera != null) {
            this.camera.takePicture(true);
        }

    }

    /**
     * With no camera nothing starts, and capturePending stays set.
     */
    private void releaseCamera() {
        if(this.camera != null) {
            // The preview holds still while the next rendered frame is grabbed (back camera, not
            // mirrored); it comes back to skinListener.
            this.cameraController.start();
            this.effectRenderer.setMirrored(false);
        }

    }

    /**
     * The two capture steps, in order; actionMode holds the current one.
     */
    public enum CameraActionMode {
        FaceAnalysis,
        SkinDetect
    }
}
