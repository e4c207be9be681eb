/*
 * Builds a Camera2 CaptureRequest.Builder in layers. A root holds the CameraDevice and creates the
 * request from a template. Each child wraps a parent, lets the parent build first, and then adds
 * its own applyTo settings, extra key-values and target surfaces on top. Callbacks go into a set
 * that this builder's dispatcher forwards to, and building a child also registers the parent's
 * dispatcher, so parent listeners still get events for requests issued through a child.
 */
package com.seldaro.library.camera.basecamera.v2.capture2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CaptureRequestBuilder {
    private List<Surface> surfaces = new ArrayList<>();
    /**
     * The same set object is handed to the dispatcher below, so addCallback after construction
     * still reaches it.
     */
    private Set<CameraCaptureSession.CaptureCallback> callbacks = new HashSet<>();
    private CallbackDispatcher callbackDispatcher = new CallbackDispatcher(callbacks);
    /**
     * Null on a root builder. A root must instead have cameraDevice set; the child constructor
     * leaves cameraDevice null.
     */
    private CaptureRequestBuilder parent;
    private final List<KeyValue<?>> extras = new ArrayList<>();
    private CameraDevice cameraDevice;

    public CaptureRequestBuilder(CameraDevice cameraDevice) {
        this.cameraDevice = cameraDevice;
    }

    public CaptureRequestBuilder(CaptureRequestBuilder parent) {
        this.parent = parent;
    }

    public CameraCaptureSession.CaptureCallback getCallback() {
        return callbackDispatcher;
    }

    /**
     * Recurses up the chain: for root, then A, then B, the root builder is created first, then A's
     * layer is applied, then B's, so a later layer overrides an earlier one on the same key.
     * Because callbacks is a set, building repeatedly registers the parent's dispatcher only once.
     */
    public CaptureRequest.Builder buildRequest(int template) throws CameraAccessException {
        CaptureRequest.Builder builder;
        if (parent != null) {
            builder = parent.buildRequest(template);
            addCallback(parent.getCallback());
        } else {
            builder = cameraDevice.createCaptureRequest(template);
        }
        // applyTo runs before the extras, so values given through withSetting win over a
        // subclass's defaults for the same key.
        applyTo(builder);
        for (KeyValue<?> keyValue : extras) {
            keyValue.apply(builder);
        }
        for (Surface surface : surfaces) {
            builder.addTarget(surface);
        }
        return builder;
    }

    /**
     * Returns this for chaining. Entries are kept in insertion order, so when the same key is set
     * twice the last value is the one applied.
     */
    public <T> CaptureRequestBuilder withSetting(CaptureRequest.Key<T> key, T value) {
        extras.add(new KeyValue<>(key, value));
        return this;
    }

    public void addCallback(CameraCaptureSession.CaptureCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Subclass hook that adds layer-specific settings; the base does nothing.
     */
    public void applyTo(CaptureRequest.Builder requestBuilder) {
    }

    public void addSurface(Surface surface) {
        surfaces.add(surface);
    }

    /**
     * Keeps the key and value under one type parameter, so apply stays type-checked even though
     * extras holds wildcard entries.
     */
    public static class KeyValue<T> {
        private final CaptureRequest.Key<T> key;
        private final T value;

        private KeyValue(CaptureRequest.Key<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public void apply(CaptureRequest.Builder requestBuilder) {
            requestBuilder.set(key, value);
        }
    }
}
