/*
 * Runs focus starts one at a time on the executor. Each start creates a fresh PrecaptureSequence
 * and records it as the current one. It then sets a repeating request built from the preview
 * builder, carrying the current focus and metering regions and that sequence, and sends one
 * derived capture that carries AF_TRIGGER_START. cancelAutoFocus takes the current sequence,
 * silences it and sends one AF_TRIGGER_CANCEL capture. The sequence field is the only state shared
 * between the executor thread and the cancelling thread.
 */
package com.seldaro.library.camera.basecamera.v2.preview;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;

import com.seldaro.library.camera.basecamera.v2.capture2.CaptureRequestBuilder;
import com.seldaro.library.camera.basecamera.v2.capture2.CaptureSessionWrapper;
import com.seldaro.library.camera.basecamera.v2.holder.Getter;
import com.seldaro.library.camera.util.Logger2;

import java.util.concurrent.Executor;

/**
 * Runs tap-to-focus on a running preview: startAutoFocus re-arms the repeating preview request
 * with a PrecaptureSequence watching it and fires one AF start trigger; the sequence reports the
 * lock through the callback.
 */
public class PreviewController {
    private static final String TAG = "PreviewController";

    private final Executor executor;
    private final CaptureSessionWrapper session;
    private final CaptureRequestBuilder previewBuilder;
    private final Getter<MeteringRectangle[]> focusRegions;
    private final Getter<MeteringRectangle[]> meteringRegions;
    private final PrecaptureSequence.PrecaptureCallback callback;
    /**
     * Holds the sequence of the latest start; it is volatile because start writes it on the
     * executor thread while cancel reads and clears it on the caller's thread.
     */
    private volatile PrecaptureSequence sequence;

    public PreviewController(Executor executor, CaptureSessionWrapper session, CaptureRequestBuilder previewBuilder,
                             Getter<MeteringRectangle[]> focusRegions, Getter<MeteringRectangle[]> meteringRegions,
                             PrecaptureSequence.PrecaptureCallback callback) {
        this.executor = executor;
        this.session = session;
        this.previewBuilder = previewBuilder;
        this.focusRegions = focusRegions;
        this.meteringRegions = meteringRegions;
        this.callback = callback;
    }

    public void startAutoFocus() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                PrecaptureSequence current = new PrecaptureSequence(callback);
                // Stored before any request goes out, so a cancel that arrives in the meantime can
                // still silence this sequence.
                sequence = current;
                CaptureRequestBuilder repeating = new CaptureRequestBuilder(previewBuilder);
                // Regions are read fresh on every start; a null value adds no region setting to
                // this request.
                if (focusRegions.get() != null) {
                    repeating.withSetting(CaptureRequest.CONTROL_AF_REGIONS, focusRegions.get());
                }
                if (meteringRegions.get() != null) {
                    repeating.withSetting(CaptureRequest.CONTROL_AE_REGIONS, meteringRegions.get());
                }
                repeating.addCallback(current);
                // The START trigger is added only to this one-shot request and never to the
                // repeating one, so each start fires a single sweep.
                CaptureRequestBuilder trigger = new CaptureRequestBuilder(repeating);
                trigger.withSetting(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
                try {
                    // The repeating request is swapped in before the trigger goes out, so the
                    // frames that follow the START frame already carry the new regions and the
                    // sequence.
                    session.setRepeating(1, repeating);
                    session.capture(1, trigger);
                } catch (Exception e) {
                    if (Logger2.isEnabled()) {
                        Logger2.error(TAG, e);
                    }
                    // On failure the sequence is silenced and the caller is told at once that
                    // focus failed, so it does not wait for a lock that cannot come.
                    current.cancel();
                    callback.onAutoFocusDone(false);
                }
            }
        });
    }

    /**
     * Runs at once on the calling thread and queues nothing, so it never re-arms a repeating
     * request that is being stopped.
     */
    public void cancelAutoFocus() {
        // The field is read and then cleared, so a second cancel, or a cancel with no start before
        // it, sends nothing.
        PrecaptureSequence current = sequence;
        sequence = null;
        if (current == null) {
            return;
        }
        // The sequence is silenced first, so a lock reported by frames still in flight does not
        // reach the callback after the cancel.
        current.cancel();
        // Built from the plain preview builder rather than from the focus request; only this
        // single capture is sent, and the repeating request set by start stays in place.
        CaptureRequestBuilder cancel = new CaptureRequestBuilder(previewBuilder);
        cancel.withSetting(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
        try {
            session.capture(1, cancel);
        } catch (Exception e) {
            if (Logger2.isEnabled()) {
                Logger2.error(TAG, e);
            }
        }
    }
}
