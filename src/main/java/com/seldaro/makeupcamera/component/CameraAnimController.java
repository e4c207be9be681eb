/*
 * Drives the camera screen's animation view from camera lifecycle and error callbacks. The
 * constructor registers the controller as a component on the camera builder, and with the
 * permission helper so that sunrise plays once security programs are ready. onStart(container,
 * bundle) looks up the view by id and applies any action listener stored before that point. The
 * first preview frame posts the one-time enter animation to the main thread, and a camera message
 * or error posts the sunrise instead. Most public methods use animationView directly, so they need
 * onStart(container, bundle) to have found the view first.
 */
package com.seldaro.makeupcamera.component;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.seldaro.library.camera.CameraContainer;
import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.listener.BaseCallback;
import com.seldaro.library.camera.listener.CameraActivityListener;
import com.seldaro.makeup.library.camerakit.component.CameraPermissionHelper;
import com.seldaro.makeupcamera.widget.CameraAnimationView;
import com.seldaro.makeupcamera.widget.CameraAnimationView.AnimSection;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.List;

/**
 * 相机动画控制类
 */
public class CameraAnimController implements CameraActivityListener, BaseCallback {
    private CameraAnimationView animationView;
    private AnimCallback listener;
    private CameraAnimationView.CameraActionListener cameraActionListener;
    private NodeGraph camera;
    /**
     * Work posted here runs on the main thread, whatever thread the callback came in on, because
     * the view is touched inside those runnables.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private int viewId;
    /**
     * When false, onStart puts the view straight into SUNRISE. The INIT checks in playEnterAnim
     * and playSunrise then fail: the enter end is reported at once and no onSunrise fires.
     */
    private boolean animateSunrise;
    /**
     * Set on the first playEnterAnim call, so later first-frame callbacks do not restart the enter
     * animation or report its end twice.
     */
    private boolean entered = false;

    public CameraAnimController(MTCamera.Builder cameraNodeContainer, boolean animateSunrise,
                                int viewId, CameraPermissionHelper permissionHelper) {
        this.viewId = viewId;
        // Registering here lets the builder deliver the lifecycle and camera callbacks below to
        // this controller.
        cameraNodeContainer.addComponent(this);
        this.animateSunrise = animateSunrise;
        // When the helper reports its programs are ready, sunrise is played. As with any
        // playSunrise call, this takes effect only while the view is still in INIT.
        permissionHelper.addListener(new CameraPermissionHelper.SecurityProgramListener() {
            @Override
            public void onProgramsReady(List<MTCamera.SecurityProgram> programs) {
                CameraAnimController.this.playSunriseNow();
            }
        });
    }

    public void playSunriseNow(){
        playSunrise();
    }

    /**
     * onEnterEnd fires when the ENTER section finishes, or at once if the view had already left
     * INIT. onSunrise fires when playSunrise moves the view out of INIT.
     */
    public interface AnimCallback {
        void onEnterEnd();

        void onSunrise();
    }

    @Override
    public void attach(NodeGraph camera) {
        this.camera = camera;
    }

    @Override
    public void onCreate(CameraContainer containerWrapper) {
    }

    @Override
    public void onCreate(CameraContainer containerWrapper, Bundle bundle) {
    }

    @Override
    public void onStart(CameraContainer containerWrapper) {
    }

    @Override
    public void onStart(CameraContainer containerWrapper, Bundle bundle) {
        animationView = (CameraAnimationView) containerWrapper.findView(viewId);
        // Applies the listener kept by setCameraActionListener, which may still be null if none
        // was set.
        animationView.setOnCameraActionListener(cameraActionListener);
        if (!animateSunrise) {
            animationView.setAnimSection(CameraAnimationView.AnimSection.SUNRISE);
        }
        animationView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume(CameraContainer containerWrapper) {

    }

    @Override
    public void onResume(CameraContainer containerWrapper, Bundle bundle) {
    }

    @Override
    public void onPause(CameraContainer containerWrapper) {
    }

    @Override
    public void onStop(CameraContainer containerWrapper) {

    }

    public void onPictureTaken() {

    }

    @Override
    public void onCameraClosed() {

    }

    @Override
    public void afterCameraStartPreview() {

    }

    @Override
    public void onPreviewStopped() {

    }

    public void onCameraReleased() {
    }

    @Override
    public void beforeCameraStopPreview() {
    }

    @Override
    public void afterCameraStopPreview() {
    }

    public void onShutter() {
    }

    @Override
    public void onFirstFrameAvailable() {
        // Runs the enter animation on the main thread, since it changes the view's section and
        // listener.
        handler.post(new Runnable() {
            @Override
            public void run() {
                runEnterAnim(CameraAnimController.this);
            }
        });
    }

    public static void runEnterAnim(CameraAnimController cameraAnimController) {
        cameraAnimController.playEnterAnim();
    }

    private void playEnterAnim() {
        if (entered) {
            return;
        }
        entered = true;
        // Only a view still in INIT gets the animated ENTER section. The listener is installed
        // before startSection so that the end of ENTER is seen and turned into onEnterEnd.
        if (animationView.getAnimSection() == AnimSection.INIT) {
            animationView.setOnAnimListener(new CameraAnimationView.AnimListener() {
                @Override
                public void onSectionFinished(AnimSection terminatedAnimSection) {
                    if (terminatedAnimSection == AnimSection.ENTER) {
                        runEnterEnd(CameraAnimController.this);
                    }
                }
            });
            animationView.startSection(AnimSection.ENTER);
        } else {
            // The view is already past INIT, for example in SUNRISE, so the enter step counts as
            // done and is reported right away.
            notifyEnterEnd();
        }
    }

    public static void runEnterEnd(CameraAnimController cameraAnimController) {
        cameraAnimController.notifyEnterEnd();
    }

    private void notifyEnterEnd() {
        // The callback is optional. Without setListener, the enter end is dropped.
        if (listener != null) {
            listener.onEnterEnd();
        }
    }

    @Override
    public void onCameraOpenSuccess(MTCamera mvCameraBase, MTCamera.CameraInfo cameraDevice2) {
    }

    @Override
    public void onCameraMessage(String error) {
        // Both a camera message and a camera error fall back to the sunrise state on the main
        // thread, in place of the enter animation.
        handler.post(new Runnable() {
            @Override
            public void run() {
                runSunrise(CameraAnimController.this);
            }
        });
    }

    @Override
    public void onCameraError(String deviceId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                runSunrise(CameraAnimController.this);
            }
        });
    }

    @Override
    public void beforeCameraStartPreview(MTCamera.CameraInfo cameraDevice2) {
    }

    @Override
    public void beforeAspectRatioChanged(MTCamera.AspectRatio from, MTCamera.AspectRatio to) {
    }

    @Override
    public void onAspectRatioChanged(MTCamera.AspectRatio aspectRatio) {

    }

    public static void runSunrise(CameraAnimController cameraAnimController) {
        cameraAnimController.playSunrise();
    }

    public void setProgress(int progress) {
        animationView.setProgress(progress);
    }

    public void setMaxProgress(int maxProgress) {
        animationView.setMaxProgress(maxProgress);
    }

    public void setListener(AnimCallback animCallback) {
        this.listener = animCallback;
    }

    public void setAnimSection(AnimSection section){
        animationView.setAnimSection(section);
    }

    public void setupView(int iconResId,int pressedIconResId,int enterMaskRes,int outerMaxRadius,int margin) {
        animationView.setIconResource(iconResId, pressedIconResId);
        animationView.setEnterSectionColorRes(enterMaskRes);
        // The view takes half the given value as its radius: 200 gives 100.
        animationView.setRadius(outerMaxRadius / 2);
        animationView.setPaddingBottom(margin);
        // The sunrise travel distance comes from a dimension resource, already converted to
        // pixels.
        int distance = animationView.getResources().getDimensionPixelSize(R.dimen.camera_bottom_sunrise_anim_distance);
        animationView.setSunriseDistance(distance);
        animationView.invalidate();
    }

    public void setCameraActionListener(CameraAnimationView.CameraActionListener cameraActionListener) {
        this.cameraActionListener = cameraActionListener;
        // Before onStart(container, bundle) the view is null. The listener is then only stored and gets
        // applied once the view is found.
        if (animationView != null) {
            animationView.setOnCameraActionListener(cameraActionListener);
        }
    }

    public void setFullscreenMode(boolean fullscreenMode) {
        animationView.setFullscreenMode(fullscreenMode);
    }

    public void setRecording(boolean recording) {
        animationView.setRecording(recording);
    }

    public void playSunrise() {
        // Acts only in INIT. It switches the section without startSection and fires onSunrise.
        // Once the view has left INIT, later calls, including those from errors and permissions,
        // do nothing.
        if (animationView.getAnimSection() == AnimSection.INIT) {
            animationView.setAnimSection(AnimSection.SUNRISE);
            if (listener != null) {
                listener.onSunrise();
            }
        }
    }

    public boolean isAnimationActive() {
        // && binds tighter than ||, so this reads INIT || (ENTER && animating). INIT alone counts
        // as active even when nothing is moving. ENTER counts only while the view reports it is
        // animating.
        return animationView.getAnimSection() == AnimSection.INIT
                || animationView.getAnimSection() == AnimSection.ENTER
                && animationView.isAnimating();
    }

    public void showPressed(){
        // If an animation is running, the section is set first, then started. The same pattern
        // repeats in the cancel, sunrise and sunset variants below.
        if(animationView.isAnimating()){
            animationView.setAnimSection(AnimSection.PRESSED);
        }
        animationView.startSection(AnimSection.PRESSED);
    }

    public void resetPressed(){
        if(animationView.getAnimSection() == AnimSection.PRESSED){
            animationView.setAnimSection(AnimSection.PRESSED);
        }
    }

    public void showCancelPressed(){
        if(animationView.isAnimating()){
            animationView.setAnimSection(AnimSection.CANCEL_PRESSED);
        }
        animationView.startSection(AnimSection.CANCEL_PRESSED);
    }

    /**
     * Unlike playSunrise, this has no INIT check and fires no onSunrise callback.
     */
    public void showSunrise(){
        if(animationView.isAnimating()){
            animationView.setAnimSection(AnimSection.SUNRISE);
        }
        animationView.startSection(AnimSection.SUNRISE);
    }

    public void showSunset(){
        if(animationView.isAnimating()){
            animationView.setAnimSection(AnimSection.SUNSET);
        }
        animationView.startSection(AnimSection.SUNSET);
    }

    public void setViewTag(boolean showNormalBottomPanel) {
        // The boolean is autoboxed and stored as the view's tag, for any code that reads it back
        // through getTag.
        animationView.setTag(showNormalBottomPanel);
    }
}
