/*
 * Measures input and output frame rates with two FpsSampler instances and relays each sample to
 * registered callbacks on the main thread. The constructor first registers the builder's listeners
 * and, if logging is on, two logging listeners. It then creates the samplers and attaches one
 * sampler listener per side. A side gets a sampler listener only when it has at least one
 * callback, and each add call retries the attach, so later additions also wire it up. The output
 * logging listener sends non-null maps back through dispatchOutputFps to the output sampler.
 */
package com.seldaro.library.renderarch.arch.input.camerainput;

import android.os.Handler;
import android.os.Looper;

import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.arch.data.TimeController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FpsManager {


    public static Handler getMainHandler(FpsManager fpsManager) {
        return fpsManager.mainHandler;
    }

    public static List getInputListeners(FpsManager fpsManager) {
        return fpsManager.inputListeners;
    }

    public static List getOutputListeners(FpsManager fpsManager) {
        return fpsManager.outputListeners;
    }

    private FpsSampler.SampleListener outputCallback;
    private FpsSampler outputSampler;
    private boolean verbose;
    /**
     * Bound to the main looper, so every FpsCallback runs on the main thread whatever thread
     * produced the sample.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FpsSampler.SampleListener inputCallback;
    private FpsSampler inputSampler;
    /**
     * Duplicates are rejected by contains, which uses equals. Removing a callback leaves the
     * sampler listener attached, and the posted loop simply iterates over fewer entries.
     */
    private final List<FpsCallback> inputListeners = new ArrayList<>();
    private final List<FpsCallback> outputListeners = new ArrayList<>();
    /**
     * Defaults to -1 through the builder's field.
     */
    private int maxFps;

    /**
     * Runs last in the constructor. The callbacks added before it had no sampler to bind to, so
     * the attach calls here bind them. Both samplers are then enabled according to verbose.
     */
    private void initSamplers() {
        outputSampler = new FpsSampler("OutputFps");
        inputSampler = new FpsSampler("InputFps");
        attachOutputCallback();
        attachInputCallback();
        outputSampler.setEnabled(this.verbose);
        inputSampler.setEnabled(this.verbose);
    }

    public void forceInputUpdate() {
        // Feeds the input sampler a sample with a null map and a null name.
        inputSampler.sample(null, null);
    }

    public interface FpsCallback {
        void onFps(long fps, Map<String, FpsSampler.AnalysisEntity> map);
    }


    private FpsManager(FpsManagerBuilder builder) {
        maxFps = FpsManagerBuilder.getMaxFps(builder);
        verbose = builder.verbose;
        // Null builder listeners are skipped, so the lists hold only real callbacks.
        if (FpsManagerBuilder.getInputListener(builder) != null) {
            addInputListener(FpsManagerBuilder.getInputListener(builder));
        }
        if (FpsManagerBuilder.getOutputListener(builder) != null) {
            addOutputListener(FpsManagerBuilder.getOutputListener(builder));
        }
        // With logging on, both sides get a logging listener. The output one also passes a
        // non-null map on to dispatchOutputFps.
        if (FpsManagerBuilder.isLogEnabled(builder)) {
            addInputListener(new FpsCallback() {
                @Override
                public void onFps(long fps, Map<String, FpsSampler.AnalysisEntity> map) {
                    if (Logger2.isEnabled()) {
                        Logger2.info("MTRenderFpsManager", "input updateFps:" + fps + " currTime:" + System.currentTimeMillis());
                    }
                }
            });
            addOutputListener(new FpsCallback() {
                @Override
                public void onFps(long fps, Map<String, FpsSampler.AnalysisEntity> map) {
                    if (Logger2.isEnabled()) {
                        Logger2.info("MTRenderFpsManager", "outFps updateFps:" + fps + " currTime:" + System.currentTimeMillis());
                    }
                    if (map != null) {
                        dispatchOutputFps(map);
                    }
                }
            });
        }
        initSamplers();
    }

    private void attachInputCallback() {
        // The sampler listener is created only once, and only when at least one input callback
        // exists. Otherwise setListener receives null.
        if (inputCallback == null && inputListeners.size() > 0) {
            inputCallback = new FpsSampler.SampleListener() {
                @Override
                public void onSample(final long fps, Map<String, FpsSampler.AnalysisEntity> map) {
                    // Each sample is posted to the main handler. Input callbacks always get a null
                    // map, even when the sampler supplied one.
                    getMainHandler(FpsManager.this).post(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < getInputListeners(FpsManager.this).size(); i++) {
                                FpsCallback callback = (FpsCallback) getInputListeners(FpsManager.this).get(i);
                                if (callback != null) {
                                    callback.onFps(fps, null);
                                }
                            }
                        }
                    });
                }
            };
        }
        if (inputSampler != null) {
            inputSampler.setListener(inputCallback);
        }
    }

    private void attachOutputCallback() {
        if (outputCallback == null && outputListeners.size() > 0) {
            outputCallback = new FpsSampler.SampleListener() {
                @Override
                public void onSample(final long fps, final Map<String, FpsSampler.AnalysisEntity> map) {
                    getMainHandler(FpsManager.this).post(new Runnable() {
                        @Override
                        public void run() {
                            // The list size is read on each pass when the task runs, so callbacks
                            // added or removed before then are reflected.
                            for (int i = 0; i < getOutputListeners(FpsManager.this).size(); i++) {
                                FpsCallback callback = (FpsCallback) getOutputListeners(FpsManager.this).get(i);
                                if (callback != null) {
                                    callback.onFps(fps, map);
                                }
                            }
                        }
                    });
                }
            };
        }
        if (outputSampler != null) {
            outputSampler.setListener(outputCallback);
        }
    }

    public void recordOutput(Map<String, Long> map, String name) {
        // Needs initSamplers to have run, which the constructor guarantees. The same holds for the
        // other sampler calls below.
        outputSampler.sample(map, name);
    }

    public void stopInputSampling() {
        inputSampler.reset();
    }

    public void reset() {
    }

    public void stopOutputSampling() {
        outputSampler.reset();
    }

    public void addInputListener(FpsCallback callback) {
        if (!inputListeners.contains(callback)) {
            inputListeners.add(callback);
        }
        attachInputCallback();
    }

    public void removeInputListener(FpsCallback callback) {
        inputListeners.remove(callback);
    }

    public void addOutputListener(FpsCallback callback) {
        if (!outputListeners.contains(callback)) {
            outputListeners.add(callback);
        }
        attachOutputCallback();
    }

    public void dispatchOutputFps(Map<String, FpsSampler.AnalysisEntity> map) {
        if (map != null) {
            // Null maps are ignored. Otherwise the map is handed to the output sampler's
            // releaseReport together with the current number of output listeners.
            outputSampler.releaseReport(outputListeners.size(), map);
        }
    }

    public int getMaxFps() {
        return maxFps;
    }

    public static final class FpsManagerBuilder {
        /**
         * The constructor copies this value, and -1 is what it gets unless the field is changed.
         */
        private int maxFps = -1;

        private FpsCallback inputListener;
        private FpsCallback outputListener;

        /**
         * A public field read directly by the FpsManager constructor. setVerbose is the path that
         * also updates TimeController.
         */
        public boolean verbose = false;
        private boolean logEnabled = false;

        public static int getMaxFps(FpsManagerBuilder builder) {
            return builder.maxFps;
        }

        public static FpsCallback getInputListener(FpsManagerBuilder builder) {
            return builder.inputListener;
        }

        public static FpsCallback getOutputListener(FpsManagerBuilder builder) {
            return builder.outputListener;
        }

        public static boolean isLogEnabled(FpsManagerBuilder builder) {
            return builder.logEnabled;
        }

        public FpsManagerBuilder setOutputListener(FpsCallback outputListener) {
            this.outputListener = outputListener;
            return this;
        }

        public FpsManagerBuilder setVerbose(boolean verbose) {
            this.verbose = verbose;
            // Also switches the static TimeController.enabled flag, which is shared across the
            // process and not only by this manager.
            TimeController.enabled = verbose;
            return this;
        }

        public FpsManager build() {
            return new FpsManager(this);
        }

        public FpsManagerBuilder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }
    }
}
