/*
 * Runs one still capture on a camera session, with optional autofocus and auto-exposure
 * convergence first. run triggers AF and then AE precapture, each through a one-shot trigger
 * request plus a repeating request that both feed a latch waited on for at most 1000 ms. It then
 * submits the still request and blocks on a future until the frame completes or fails. Results go
 * to the result listener and progress to the Callback in the order onStarted, onCompleted,
 * onFinished; afterwards the triggers are cancelled and the preview restored, or repeating is
 * stopped, depending on resetRequired.
 */
package com.seldaro.library.camera.basecamera.v2.capture;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;

import com.seldaro.library.camera.basecamera.v2.capture2.CaptureRequestBuilder;
import com.seldaro.library.camera.basecamera.v2.capture2.CaptureSessionWrapper;
import com.seldaro.library.camera.basecamera.v2.capture2.PreviewTask;
import com.seldaro.library.camera.basecamera.v2.holder.Getter;
import com.seldaro.library.camera.basecamera.v2.holder.ResultFuture;
import com.seldaro.library.camera.basecamera.v2.trigger.AutoExposureLatch;
import com.seldaro.library.camera.basecamera.v2.trigger.AutoFocusLatch;
import com.seldaro.library.camera.util.Logger2;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ConvergedImageCapture implements PreviewTask {
    private CaptureSessionWrapper captureSession;
    private CaptureRequestBuilder previewRequestBuilder;
    private CaptureRequestBuilder captureRequestBuilder;
    private CaptureRequestBuilder afRequestBuilder;
    private Getter<Boolean> aeEnabled;
    private Getter<Boolean> afEnabled;
    /**
     * Read after every capture: true restores the preview via resetPrecapture, false only stops
     * the repeating request.
     */
    private Getter<Boolean> resetRequired;
    private Callback callback;
    private CaptureResultListener resultListener;

    /**
     * onStarted and onCompleted come from the still request's capture callback; onFinished is
     * called from run after the result listener has returned, or with false when an exception
     * occurs.
     */
    public interface Callback {
        void onStarted();

        void onCompleted();

        void onFinished(boolean success);
    }

    public ConvergedImageCapture(CaptureSessionWrapper captureSession,
                                 CaptureRequestBuilder previewRequestBuilder,
                                 CaptureRequestBuilder captureRequestBuilder,
                                 CaptureResultListener resultListener,
                                 Callback callback,
                                 Getter<Boolean> aeEnabled,
                                 Getter<Boolean> afEnabled,
                                 Getter<Boolean> resetRequired) {

        this.captureSession = captureSession;
        this.resultListener = resultListener;
        this.callback = callback;

        this.aeEnabled = aeEnabled;
        this.afEnabled = afEnabled;
        this.resetRequired = resetRequired;

        this.captureRequestBuilder =  captureRequestBuilder;
        this.previewRequestBuilder = previewRequestBuilder;
        // Built once from the preview builder and afterwards only copied, so the trigger values
        // written by runAutoFocus and runAutoExposure stay out of this template.
        this.afRequestBuilder = withAfDefaults(previewRequestBuilder);
    }


    private static CaptureRequestBuilder withAfDefaults(
            CaptureRequestBuilder previewRequestBuilder) {
        CaptureRequestBuilder requestBuilder =
                new CaptureRequestBuilder(previewRequestBuilder);
        // Always set CONTROL_MODE to AUTO when triggering AF.
        requestBuilder.withSetting(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        // Always enable AF.
        requestBuilder.withSetting(CaptureRequest.CONTROL_AF_MODE,
                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        // Set up AF trigger and AE precapture triggers.
        requestBuilder.withSetting(CaptureRequest.CONTROL_AF_TRIGGER,
                CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        // Both triggers start idle so that repeating requests built from this template do not
        // re-fire a trigger on every frame; only the one-shot copies carry START.
        requestBuilder.withSetting(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
        return requestBuilder;
    }

    private void runAutoFocus() {
        AutoFocusLatch afLatch = new AutoFocusLatch();
        // A copy, so the START trigger stays on this single request while the field keeps IDLE for
        // the repeating request below.
        CaptureRequestBuilder afRequestBuilder = new CaptureRequestBuilder(this.afRequestBuilder);
        // Trigger auto focus.
        afRequestBuilder.withSetting(CaptureRequest.CONTROL_AF_TRIGGER,
                CaptureRequest.CONTROL_AF_TRIGGER_START);

        // This callback lets the latch wait for the af state to converge or time out.
        afRequestBuilder.addCallback(CaptureCallbacks.forLatch(afLatch));

        CaptureRequestBuilder repeatingRequestBuilder =
                new CaptureRequestBuilder(this.afRequestBuilder);
        // The same latch also watches the repeating frames, so it keeps receiving AF states after
        // the single trigger frame until focus settles.
        repeatingRequestBuilder.addCallback(CaptureCallbacks.forLatch(afLatch));
        try {
            // The repeating request is installed before the trigger is sent, so result frames keep
            // reaching the latch while it waits.
            captureSession.setRepeating(1, repeatingRequestBuilder);
            captureSession.capture(1,
                    afRequestBuilder);
            try {
                // On timeout the capture goes ahead with whatever focus was reached.
                afLatch.await(1000, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                // TimeoutException means the af cycle doesn't converge within a certain period.
                Logger2.debug("ConvergedImageCapture", "wait for af time out");
            }
        } catch (CameraAccessException | InterruptedException | IllegalStateException e) {
            // Session errors or an interrupt are only printed; run still continues to AE and the
            // still capture.
            e.printStackTrace();
        }
    }

    private void runAutoExposure() {
        AutoExposureLatch aeLatch = new AutoExposureLatch();
        // Copied from the AF template, so the precapture request also keeps the auto control mode
        // and continuous-picture AF.
        CaptureRequestBuilder aeRequestBuilder = new CaptureRequestBuilder(this.afRequestBuilder);
        // Trigger AE precapture.
        aeRequestBuilder.withSetting(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);

        // This callback lets the latch wait for the ae state to converge.
        aeRequestBuilder.addCallback(CaptureCallbacks.forLatch(aeLatch));

        CaptureRequestBuilder repeatingRequestBuilder = new CaptureRequestBuilder(this.afRequestBuilder);
        // As with AF, the repeating frames keep feeding the latch after the single precapture
        // trigger frame.
        repeatingRequestBuilder.addCallback(CaptureCallbacks.forLatch(aeLatch));
        try {
            captureSession.setRepeating(1,
                    repeatingRequestBuilder);
            captureSession.capture(1,
                    aeRequestBuilder);

            try {
                // Waits at most 1000 ms; on timeout the capture continues with whatever exposure
                // was reached.
                aeLatch.await(1000, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                // TimeoutException means the ae cycle doesn't converge within a certain period.
                Logger2.debug("ConvergedImageCapture", "wait for ae time out");
            }

        } catch (CameraAccessException | InterruptedException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from the preview builder rather than the AF template, so the restored repeating
     * request carries neither the latch callbacks nor the forced auto modes.
     */
    private void resetPrecapture() {
        CaptureRequestBuilder requestBuilder = new CaptureRequestBuilder(previewRequestBuilder);

        if (afEnabled.get()) {
            requestBuilder.withSetting(CaptureRequest.CONTROL_AF_TRIGGER,
                    CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
        }

        // CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL exists only from API 23 (M), so older devices get
        // no AE cancel and simply return to the preview.
        if (aeEnabled.get() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestBuilder.withSetting(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL);
        }

        try {
            // The cancel goes out as a single request before the preview starts repeating again,
            // so only one frame carries it.
            captureSession.capture(1, requestBuilder);
            captureSession.setRepeating(1,
                    previewRequestBuilder);
        } catch (CameraAccessException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        if (Logger2.isEnabled()) {
            Logger2.debug("ConvergedImageCapture",
                    "start capture command before af " +
                            afEnabled.get());
        }

        // AF runs before AE, and each phase is skipped when its getter returns false at that
        // moment; the getters are read again at reset time.
        if (afEnabled.get()) {
            runAutoFocus();
        }
        if (Logger2.isEnabled()) {
            Logger2.debug("ConvergedImageCapture",
                    "af complete , before ae " +
                            aeEnabled.get());
        }
        if (aeEnabled.get()) {
            runAutoExposure();
        }
        if (Logger2.isEnabled()) {
            Logger2.debug("ConvergedImageCapture",
                    "ae complete , before capture ");
        }

        boolean success = false;
        try {
            ResultFuture future =
                    new ResultFuture<>();
            // Copied so the callback added below is attached only to this capture; the copy picks
            // up the current JPEG orientation and the other settings of the shared builder.
            CaptureRequestBuilder request = new CaptureRequestBuilder(captureRequestBuilder);

            request.addCallback(new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request,
                                             long timestamp, long frameNumber) {
                    super.onCaptureStarted(session, request, timestamp, frameNumber);
                    callback.onStarted();
                    Logger2.debug("ConvergedImageCapture", "onCaptureStarted");
                }

                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
                                               TotalCaptureResult result) {
                    super.onCaptureCompleted(session, request, result);
                    Logger2.debug("ConvergedImageCapture", "onCaptureCompleted " + result);
                    // onCompleted is called before the future is set, so it runs before onResult
                    // and onFinished.
                    callback.onCompleted();
                    future.set(result);
                }

                @Override
                public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request,
                                            CaptureFailure failure) {
                    super.onCaptureFailed(session, request, failure);
                    Logger2.debug("ConvergedImageCapture", "onCaptureFailed " + failure);
                    // A null result marks failure; without setting the future here, get below
                    // would block forever.
                    future.set(null);
                }
            });

            captureSession.capture(2, request);

            // Blocks this thread until one of the callbacks above sets the future; a completed
            // frame gives success true and hands the result to the listener, a failed one gives
            // false.
            CaptureResult result = (CaptureResult) future.get();
            success = result != null;
            if (success) {
                Logger2.debug( "ConvergedImageCapture", "Capture Success!");
                // The listener runs on this thread before onFinished, so a listener that blocks
                // waiting for an image delays onFinished; an exception from it is caught below and
                // reported as onFinished(false).
                resultListener.onResult(result);
            } else {
                Logger2.debug( "ConvergedImageCapture", "Capture Failed!");
            }
            callback.onFinished(success);

        } catch (Exception ex) {
            Logger2.error( "ConvergedImageCapture", "Capture Failed!", ex);
            callback.onFinished(false);
        } finally {
            // Runs whether the capture succeeded, failed or threw, replacing the AF or AE
            // repeating request with the preview or stopping repeating altogether.
            if (resetRequired.get()) {
                resetPrecapture();
            } else {
                try {
                    captureSession.stopRepeating();
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
