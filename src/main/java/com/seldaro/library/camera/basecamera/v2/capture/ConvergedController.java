/*
 * Connects a converged still capture to the app. configure builds a ConvergedImageCapture over the
 * given session and builders, takePicture sets the JPEG orientation and runs that capture on the
 * executor, and the capture's callbacks are forwarded to the callback passed to configure.
 * configure must run before takePicture, since takePicture uses the builder and capture it stores.
 * AF is configured off, AE follows the current flash mode, and a precapture reset is always
 * requested.
 */
package com.seldaro.library.camera.basecamera.v2.capture;

import android.hardware.camera2.CaptureRequest;

import com.seldaro.library.camera.basecamera.v2.capture2.CaptureRequestBuilder;
import com.seldaro.library.camera.basecamera.v2.capture2.CaptureSessionWrapper;
import com.seldaro.library.camera.basecamera.v2.holder.Getter;
import com.seldaro.library.camera.basecamera.v2.holder.ValueHolder;
import com.seldaro.library.camera.util.CaptureSoundHelper;
import com.seldaro.library.camera.util.Logger2;

import java.util.concurrent.Executor;

public class ConvergedController implements ConvergedImageCapture.Callback {
    private ConvergedImageCapture capture;
    private boolean restoreAfterCapture;
    private CaptureRequestBuilder requestBuilder;
    private Getter<String> flashMode;
    private Executor executor;
    private ConvergedImageCapture.Callback callback;


    public ConvergedController(Executor executor, Getter<String> flashMode) {
        this.flashMode = flashMode;
        this.executor = executor;
    }

    public void configure(CaptureSessionWrapper captureSession,
                          CaptureRequestBuilder captureRequestBuilder,
                          CaptureRequestBuilder previewRequestBuilder,
                          CaptureResultListener resultListener,
                          ConvergedImageCapture.Callback callback) {
        this.requestBuilder = captureRequestBuilder;

        Getter afEnable = new ValueHolder<>(false);
        this.callback = callback;
        // Reads the flash mode on each get, so a flash change made after configure still decides
        // whether the next capture runs AE metering; any other mode, or null, leaves AE off.
        Getter aeEnable = new Getter<Boolean>() {
            @Override
            public Boolean get() {
                return isAeEnabled();
            }

            public Boolean isAeEnabled() {
                String flash = flashMode.get();
                // Compares string contents, so flash mode "on" or "auto" enables
                // AE.
                return "on".equals(flash) || "auto".equals(flash);
            }
        };
        this.capture = new ConvergedImageCapture(captureSession, previewRequestBuilder,
                captureRequestBuilder, resultListener,
                this, aeEnable, afEnable, new ValueHolder(true));
    }


    private void clearState() {
        CaptureSoundHelper.getInstance().playCaptureSound();
    }

    public void reset() {
    }


    @Override
    public void onStarted() {
        callback.onStarted();
    }

    @Override
    public void onFinished(boolean success) {
        callback.onFinished(success);
    }

    @Override
    public void onCompleted() {
        callback.onCompleted();
        // The flag comes from the most recent takePicture; when it is set, the capture sound plays
        // after the caller has been told the frame completed.
        if (restoreAfterCapture) {
            clearState();
        }
    }

    public void takePicture(int jpegOrientation, boolean restoreAfterCapture) {
        if(Logger2.isEnabled()) {
            Logger2.debug(" ConvergedController", "takeJpegPicture before execute: ");

        }
        this.restoreAfterCapture = restoreAfterCapture;
        // The orientation is written into the same builder that the capture copies at run time, so
        // it applies to this picture and to later ones until it is changed.
        requestBuilder.withSetting(CaptureRequest.JPEG_ORIENTATION, jpegOrientation);
        executor.execute(capture);

    }
}
