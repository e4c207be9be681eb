/*
 * Wraps a native AR kernel as a face renderer. Camera images, tracking results, gyroscope
 * quaternions, textures and touches are staged into native data holders between frames; drawFace
 * hands them all to the kernel, renders, then resets the holders. Nearly every entry point does
 * nothing until onStart sets the running flag, and onStop clears it under the same lock that GL
 * tasks from the editor take, so queued editor tasks are skipped once stopped. Engine-wide setup
 * runs once for the class through a static flag, while each instance builds its own kernel and
 * holders in the constructor.
 */
package com.seldaro.makeup.library.arcorekit.renderer.impl.face;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.seldaro.makeup.library.arcorekit.ContextProvider;
import com.seldaro.makeup.library.arcorekit.GLTaskRunner;
import com.seldaro.makeup.library.arcorekit.edit.ar.ArEditor;
import com.seldaro.makeup.library.arcorekit.edit.ar.engine.FaceDataWriter;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.order.LayerOrder;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ResourcePathProvider;
import com.seldaro.makeup.library.arcorekit.edit.ar.segment.ARSegmentType;
import com.seldaro.makeup.library.arcorekit.renderer.impl.BaseRenderer;
import com.seldaro.makeup.library.arcorekit.tracking.TrackResult;
import com.seldaro.makeup.library.opengl.util.GlDebug;
import com.seldaro.mtlab.arkernelinterface.callback.ARKernelCallback;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelAugmentedRealityDataInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelFace2DReconstructorInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelFace3DReconstructorInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelFaceInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelGlobalInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelImageDataInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelPreviewDataInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelTextureDataInterfaceJNI;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/* 美妆渲染器 */
public class ArKernelRenderer extends BaseRenderer {

    /**
     * Set true at the end of onStart and false in onStop, both under lock; the push, touch and
     * query methods read it without the lock.
     */
    private final AtomicBoolean running = new AtomicBoolean();
    /**
     * Held by onStart, onStop and every task submitted through the editor's runner, so an editor
     * task never runs during start or stop.
     */
    private final Object lock = new Object();

    /**
     * Static, so the global engine setup is skipped for every instance after the first.
     */
    private static boolean engineReady = false;

    /**
     * Written on the sensor thread and read in drawFace. Each event stores a new array, so the
     * reader never sees half-written values. It stays null until the first event, and until then
     * no quaternion is sent.
     */
    private final AtomicReference<float[]> gyroQuaternion = new AtomicReference<>();

    /**
     * Staged by pushByteFrame on the render thread and pushed again on every draw until it is
     * replaced or onStop clears it.
     */
    private FrameData secondFrame;
    /**
     * Staged by pushBufferFrame on the render thread and pushed again on every draw until it is
     * replaced or onStop clears it.
     */
    private FrameData firstFrame;

    private FaceReconstructor faceReconstructor;
    private ARKernelFaceInterfaceJNI faceInterface;
    private ARKernelImageDataInterfaceJNI imageData;
    private ARKernelPreviewDataInterfaceJNI previewData;
    private ARKernelTextureDataInterfaceJNI textureData;
    private ARKernelAugmentedRealityDataInterfaceJNI augmentedRealityData;

    private ARKernelInterfaceJNI kernel;
    private ARKernelCallback kernelCallback;
    private FaceDataWriter segmentHelper;

    private int previewWidth;
    private int previewHeight;
    private boolean frontCamera = true;
    /**
     * Replaced by the code from toOrientationCode on each pushGrayFrame; setPreviewResolution
     * reads it to decide whether to swap width and height.
     */
    private int deviceOrientation = 1;

    /* 预览尺寸 */
    private PreviewRatio previewResolution = PreviewRatio.EMPTY;

    private boolean segmentEnabled;

    private boolean flagEnabled;

    /* 启用音效 */
    private boolean soundEnabled;

    /* 音量 */
    private float musicVolume = 1f;

    /* 陀螺仪 */
    private SensorManager sensorManager;
    private Sensor rotationSensor;

    /* 打开额外选项 */
    private boolean extraOptionEnabled;
    /**
     * Latest isCapture value from pushGrayFrame; forwarded to updateFaces during drawFace.
     */
    private boolean captureFrame;

    private ArEditor arEditor;
    /**
     * Latest tracking result seen while running; drawFace feeds it to every reconstruction call.
     */
    private TrackResult sourceFrame;
    /**
     * Built by computeValidRect and attached to each gray image in pushGrayFrame.
     */
    private Rect validRect;

    /**
     * Immutable width and height pair; EMPTY (0 by 0) is the value sent until setPreviewResolution
     * is called.
     */
    public static class PreviewRatio { /* 预览的比例 */
        public static final PreviewRatio EMPTY = new PreviewRatio(0, 0);
        public static final PreviewRatio RATIO_9_16 = new PreviewRatio(9, 16);
        public static final PreviewRatio RATIO_3_4 = new PreviewRatio(3, 4);
        public static final PreviewRatio RATIO_1_1 = new PreviewRatio(1, 1);
        public final int width;
        public final int height;

        public PreviewRatio(int width, int height) {
            this.width = width;
            this.height = height;
        }

    }

    /**
     * One staged image, held either as a ByteBuffer or as a byte array, with the layout values
     * pushFrameData passes to the kernel.
     */
    public static class FrameData {

        private ByteBuffer buffer;
        private byte[] bytes;
        private int width;
        private int height;
        private int stride;
        private int rotation;
        private int pixelFormat;
        private int channelCount = 1;

        private FrameData() {
        }
    }

    /* 陀螺仪监听 */
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Converts the rotation vector into a quaternion only while running. If the conversion
            // throws, the event is dropped and the previous quaternion stays in use.
            float[] values = event.values;
            if (values != null && running.get()) {
                float[] quaternion = new float[4];
                try {
                    SensorManager.getQuaternionFromVector(quaternion, values);
                } catch (Exception e) {
                    return;
                }
                gyroQuaternion.set(quaternion);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private ResourcePathProvider pathProvider;

    /**
     * Kernel setup must come before initArEditor, because the editor is built around the kernel
     * field that initKernel assigns.
     */
    public ArKernelRenderer(Context context, boolean isGlThread, GLTaskRunner mainTaskRunner,
                            LayerOrder layerOrder, ResourcePathProvider pathProvider) {
        super(context, isGlThread, mainTaskRunner);
        this.pathProvider = pathProvider;

        initKernelGlobals();
        initArEditor(layerOrder);
    }

    private void initKernelGlobals() {
        /* 引擎全局初始化：设置调试日志与环境，只执行一次 */
        Context context = getContext();

        // The log level is picked from the debug flag, and the flag is raised only after setup so
        // later instances skip it.
        if (!engineReady) {
            boolean debug = ContextProvider.isDebug();
            GlDebug.setDebug(debug);
            ARKernelGlobalInterfaceJNI.setContext(context);
            ARKernelGlobalInterfaceJNI.setDirectory("ARKernelBuiltin", 0);
            ARKernelGlobalInterfaceJNI.setInternalLogLevel(
                    debug
                            ? 0
                            : 7);
            engineReady = true;
        }
        // Runs whether or not global setup was skipped, so each instance gets its own kernel and
        // holders.
        initKernel(context); //内核
    }

    /**
     * Creates the kernel and the per-frame data holders; the kernel is only initialized later, in
     * onStart.
     */
    private void initKernel(Context context) {
        /* 内核 */
        kernel = new ARKernelInterfaceJNI();

        segmentHelper = new FaceDataWriter();
        faceInterface = new ARKernelFaceInterfaceJNI(); //人脸数据
        faceReconstructor = new FaceReconstructor(context); //人脸重建
        imageData = new ARKernelImageDataInterfaceJNI();//图像数据
        previewData = new ARKernelPreviewDataInterfaceJNI();//预览数据，是否为采集帧
        augmentedRealityData = new ARKernelAugmentedRealityDataInterfaceJNI();//增强现实数据，陀螺仪四元数
        textureData = new ARKernelTextureDataInterfaceJNI();//纹理接口
    }

    private void initArEditor(LayerOrder layerOrder) {
        // Both runner methods post the task to the render thread and run it under lock only while
        // running, so tasks still queued after onStop are dropped.
        arEditor = new ArEditor(kernel, new GLTaskRunner() {
            @Override
            public void runOnGlThread(final Runnable task) {
                runOnRenderThread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            if (running.get()) {
                                task.run();
                            }
                        }
                    }
                });
            }

            @Override
            public void runOnGlThreadAndWait(final Runnable task) {
                runOnRenderThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            if (running.get()) {
                                task.run();
                            }
                        }
                    }
                });
            }
        }, layerOrder);
    }

    /**
     * Each pushTexture method forwards to textureData with its own fixed slot constant and is
     * ignored while stopped. Pushed textures last until drawFace resets textureData after the next
     * draw.
     */
    private void pushTexture7(int texture, int width, int height) {
        if (running.get()) {
            textureData.pushTextureData(
                    7,
                    texture, width, height);
        }
    }

    public void pushTexture2(int texture, int width, int height) {
        if (running.get()) {
            textureData.pushTextureData(
                    2,
                    texture, width, height);
        }
    }

    public void pushTexture3(int texture, int width, int height) {
        if (running.get()) {
            textureData.pushTextureData(
                    3,
                    texture, width, height);
        }
    }

    public void pushTexture4(int texture, int width, int height) {
        if (running.get()) {
            textureData.pushTextureData(
                    4,
                    texture, width, height);
        }
    }

    /**
     * The size is stored even while stopped, so touch normalization uses the last drawn size. The
     * incoming output texture is returned unchanged when stopped or when the kernel draw fails.
     */
    @Override
    public int drawFace(int texture, int format,
                        int output, int target,
                        int width, int height) {
        previewWidth = width;
        previewHeight = height;

        if (!running.get()) {
            return output;
        }

        // Staged frames are pushed again each draw because imageData is reset after every draw.
        if (firstFrame != null) {
            pushFrameData(firstFrame);
        }
        if (secondFrame != null) {
            pushFrameData(secondFrame);
        }

        previewData.setPreviewSize(width, height);
        previewData.setPreviewResolution(previewResolution.width, previewResolution.height);
        augmentedRealityData.setDataSourceType(0);
        augmentedRealityData.setIsFrontCamera(frontCamera);
        augmentedRealityData.setDeviceOrientationType(deviceOrientation);
        float[] quaternion = gyroQuaternion.get();

        if (quaternion != null) {
            augmentedRealityData.setGyroscopeQuaternionData(
                    quaternion[0], quaternion[1], quaternion[2], quaternion[3]);
        }

        // Face updates and the 2D reconstructions run only when the kernel reports that it needs
        // that data type, and a null reconstruction result is not handed over.
        if (kernel.needDataRequireType(15)) {
            faceReconstructor.updateFaces(sourceFrame, width, height, captureFrame);
        }

        boolean usePerspectUnrpojection = kernel.needDataRequireType(14);

        boolean useBackgroundInpainting = kernel.needDataRequireType(36);

        if (usePerspectUnrpojection) {
            ARKernelFace2DReconstructorInterfaceJNI nativeData =
                    faceReconstructor.reconstruct25D(sourceFrame);
            if (nativeData != null) {
                kernel.setNativeData(nativeData);
            }
        }

        if (useBackgroundInpainting) {
            ARKernelFace2DReconstructorInterfaceJNI nativeData =
                    faceReconstructor.reconstructBackground(sourceFrame);
            if (nativeData != null) {
                kernel.setNativeData(nativeData);
            }
        }

        // The holders are handed over after any reconstruction data, and updateCacheData runs only
        // after every setNativeData call for the frame.
        kernel.setNativeData(imageData);
        kernel.setNativeData(previewData);
        kernel.setNativeData(textureData);
        kernel.setNativeData(augmentedRealityData);

        kernel.updateCacheData();
        kernel.setOption(5, extraOptionEnabled);

        boolean result = kernel.onDrawFrame(output, target, width, height, texture, format);

        // On success the kernel's result texture id replaces output; otherwise the caller's output
        // id is returned.
        output = result ? kernel.getResult() : output;

        // Resetting clears this frame's images, preview flags, textures and quaternion, so each
        // gray image pushed by pushGrayFrame is consumed by a single draw.
        imageData.reset();
        previewData.reset();
        textureData.reset();
        augmentedRealityData.reset();
        return output;
    }

    @Override
    public void onStart() {
        // The callback is set before initialize, and each configuration path is loaded only after
        // initialize; null or empty path arrays and null entries are skipped. Running is set only
        // once the kernel is ready, and the flag option is then reapplied, because setFlagEnabled
        // only stores the value while stopped.
        synchronized (lock) {
            kernel.setCallbackObject(getKernelCallback());// 回调初始化
            kernel.initialize(); //内核初始化
            String[] paths = pathProvider.getPaths();
            if (paths != null && paths.length > 0) {
                for (String path : paths) {
                    if (path != null) {
                        kernel.loadPublicParamConfiguration(path);// 加载公共参数配置文件
                    }
                }
            }
            if (soundEnabled) { //是否启用声音
                startSound();
            }
            running.set(true);
            setFlagEnabled(flagEnabled);
        }
        // Model loading is posted to the render thread outside the lock, so onStart returns
        // without waiting for it.
        runOnRenderThreadDelayed(new Runnable() {
            @Override
            public void run() {
                //加载人脸重建模型
                faceReconstructor.loadModel(getContext());
            }
        });
        arEditor.undo();
    }

    /**
     * Touch coordinates are divided by the last drawn size and clamped to 0 to 1; for example
     * x=540 with width 1080 gives 0.5.
     */
    public void touchBegin(float x, float y, int pointerId) {
        if (!running.get()) {
            return;
        }
        float newX = normalize(x, previewWidth);
        float newY = normalize(y, previewHeight);
        kernel.onTouchBegin(newX, newY, pointerId);
    }

    @Override
    public void setFrameSize(int texture, int width, int height) {
        super.setFrameSize(texture, width, height);
        pushTexture3(texture, width, height);
    }

    @Override
    public void setPreviewSize(int texture, int width, int height) {
        super.setPreviewSize(texture, width, height);
        pushTexture7(texture, width, height);
    }

    /**
     * With a zero pivot, the raw value is only clamped, so x=540 before the first draw becomes
     * 1.0. Any negative result becomes 0.
     */
    private float normalize(float value, float pivot) {
        float finalValue = value;
        if (pivot != 0) finalValue = value / pivot;
        if (finalValue > 1.0f) return 1.0f;
        if (finalValue < 0f) return 0f;

        return finalValue;
    }

    /**
     * Expresses frame relative to valid's top-left corner, keeping frame's size; only valid's left
     * and top are read. Example: frame (100,50,500,350) and valid at (20,10) give (80,40,480,340).
     */
    public void computeValidRect(Rect frame, Rect valid) {
        int offset = frame.left - valid.left;
        int left = frame.left - valid.left;
        int top = frame.top - valid.top;
        int right = offset + frame.width();

        int offset2 = frame.top - valid.top;
        int bottom = offset2 + frame.height();
        validRect = new Rect(left, top, right, bottom);
    }

    /**
     * The face holder goes to the kernel right away, not at draw time, and only when fillFaces
     * reports success.
     */
    @Override
    public void setFaceInfo(final TrackResult trackResult) {
        super.setFaceInfo(trackResult);
        if (running.get()) {
            sourceFrame = trackResult;
            if (segmentHelper.fillFaces(trackResult, faceInterface)) {
                kernel.setNativeData(faceInterface);
            }
        }
    }

    /**
     * Camera facing and orientation update here before the image is pushed. The row stride equals
     * width, one byte per pixel, and the valid rect is attached only when the push returns an
     * index other than -1.
     */
    public void pushGrayFrame(boolean isCapture, int cameraOrientation, boolean backCamera,
                              byte[] grayData, int width, int height, int imageOrientation) {
        if (running.get()) {
            captureFrame = isCapture;
            frontCamera = !backCamera;
            deviceOrientation = segmentHelper.toOrientationCode(frontCamera, cameraOrientation);
            int imageIndex = imageData.pushSourceGrayImageData(grayData, width, height, width, imageOrientation);
            if (imageIndex != -1) {
                imageData.setImageValidRect(imageIndex, validRect.left, validRect.top,
                        validRect.width(), validRect.height());
            }
            previewData.setIsCaptureFrame(isCapture);
        }
    }

    public void setSegmentEnabled(boolean enabled) {
        this.segmentEnabled = enabled;
    }

    public boolean isSegmentEnabled() {
        return this.segmentEnabled;
    }

    /**
     * Does nothing if the value is unchanged; while stopped it only stores the value, which
     * onStart applies.
     */
    public void setSoundEnabled(boolean enabled) {
        if (this.soundEnabled == enabled) return;
        this.soundEnabled = enabled;

        if (!running.get()) return;
        if (enabled) {
            startSound();
        } else {
            ARKernelGlobalInterfaceJNI.stopSoundService();
            kernel.setOption(3, false);
        }
    }

    /**
     * The kernel's sound option mirrors whether the service actually started, and the stored
     * volume is applied each time.
     */
    private void startSound() {
        /* 开启音乐 */
        boolean ok = ARKernelGlobalInterfaceJNI.startSoundService();
        kernel.setOption(3, ok);
        kernel.setMusicVolume(musicVolume);
    }

    /**
     * The value is always stored but reaches the kernel only while running; onStart reapplies it.
     */
    public void setFlagEnabled(boolean enabled) {
        this.flagEnabled = enabled;
        if (running.get()) {
            kernel.setOption(6, enabled);
        }
    }

    /**
     * For orientation codes 2, 4, 6 and 8, width and height are swapped, so RATIO_9_16 is stored
     * as 16 by 9. The orientation is read only at call time and is not re-evaluated when
     * pushGrayFrame later changes it.
     */
    public void setPreviewResolution(PreviewRatio resolution) {
        switch (deviceOrientation) {
            case 2:
            case 4:
            case 6:
            case 8: {
                previewResolution = new PreviewRatio(resolution.height, resolution.width);
            }
            break;
            default:
                previewResolution = resolution;
                break;
        }
    }

    /**
     * Staging happens on the render thread, so it never races with drawFace over firstFrame.
     */
    public void pushBufferFrame(final ByteBuffer buffer, final int w, final int h) {
        if (!running.get()) {
            return;
        }
        runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                storeFirstFrame(buffer, null, w, h);
            }
        });
    }

    public void pushByteFrame(final byte[] bytes, final int w, final int h) {
        if (!running.get()) {
            return;
        }
        runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                storeSecondFrame(null, bytes, w, h);
            }
        });
    }

    /**
     * Stride is 4 * w, so w=720 gives 2880 bytes per row. A call with both inputs null keeps the
     * previous frame.
     */
    private void storeFirstFrame(ByteBuffer buffer, byte[] bytes, int w, int h) {
        if (buffer == null && bytes == null) return;
        firstFrame = new FrameData();
        firstFrame.buffer = buffer;
        firstFrame.bytes = bytes;
        firstFrame.width = w;
        firstFrame.height = h;
        firstFrame.stride = 4 * w;
        firstFrame.channelCount = 1;
        firstFrame.rotation = 1;
        firstFrame.pixelFormat = 2;
    }

    /**
     * Unlike storeFirstFrame, there is no null check here, and the stride equals w, one byte per
     * pixel.
     */
    private void storeSecondFrame(ByteBuffer buffer, byte[] bytes, int w, int h) {
        secondFrame = new FrameData();
        secondFrame.buffer = buffer;
        secondFrame.bytes = bytes;
        secondFrame.width = w;
        secondFrame.height = h;
        secondFrame.stride = w;
        secondFrame.channelCount = 1;
        secondFrame.rotation = 0;
        secondFrame.pixelFormat = 3;
    }

    /**
     * A buffer wins over a byte array; if neither is set, nothing is pushed.
     */
    private void pushFrameData(FrameData frame) {
        if (frame.buffer != null) {
            imageData.pushImageDataWithByteBuffer(
                    frame.pixelFormat,
                    frame.rotation,
                    frame.buffer,
                    frame.width,
                    frame.height,
                    frame.stride,
                    frame.channelCount);
        } else if (frame.bytes != null) {
            imageData.pushImageData(
                    frame.pixelFormat,
                    frame.rotation,
                    frame.bytes,
                    frame.width,
                    frame.height,
                    frame.stride,
                    frame.channelCount);
        }
    }

    /**
     * The callback is cleared and running dropped before release, all under lock, so no editor
     * task runs against a released kernel. Staged frames are discarded so a later start does not
     * push old images.
     */
    @Override
    public void onStop() {
        synchronized (lock) {
            kernel.clearCallbackObject();
            running.set(false);
            arEditor.redo();
            kernel.release();
            ARKernelGlobalInterfaceJNI.stopSoundService();
            firstFrame = null;
            secondFrame = null;
        }
    }

    public void touchMove(float x, float y, int pointerId) {
        if (!running.get()) {
            return;
        }
        float newX = normalize(x, previewWidth);
        float newY = normalize(y, previewHeight);

        kernel.onTouchMove(newX, newY, pointerId);
    }

    public void touchEnd(float x, float y, int pointerId) {
        if (!running.get()) {
            return;
        }
        float newX = normalize(x, previewWidth);
        float newY = normalize(y, previewHeight);

        kernel.onTouchEnd(newX, newY, pointerId);
    }

    /**
     * Must run before registerSensor or unregisterSensor; if no rotation-vector sensor exists,
     * both are no-ops.
     */
    public void initSensor() {
        SensorManager manager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        sensorManager = manager;
        if (sensorManager != null)
            rotationSensor = manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    }

    public void registerSensor() {
        if (rotationSensor != null)
            sensorManager.registerListener(sensorListener, rotationSensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void unregisterSensor() {
        if (rotationSensor != null)
            sensorManager.unregisterListener(sensorListener, rotationSensor);
    }

    /**
     * False while stopped, without asking the kernel.
     */
    public boolean isTextureRequired() {
        return running.get() && kernel.needDataRequireType(7);
    }

    public ArEditor getArEditor() {
        return arEditor;
    }

    public boolean isBodySegmentActive() {
        return isSegmentActive(ARSegmentType.BODY);
    }

    public boolean isHairSegmentActive() {
        return isSegmentActive(ARSegmentType.HAIR);
    }

    public boolean isSkySegmentActive() {
        return isSegmentActive(ARSegmentType.SKY);
    }

    /**
     * True only when segmentation is enabled here, the renderer is running, and the editor reports
     * the type active.
     */
    private boolean isSegmentActive(ARSegmentType type) {
        return isSegmentEnabled()
                && running.get()
                && arEditor.isSegmentActive(type);
    }

    /**
     * Created once and reused across restarts. The 3D callbacks delegate to faceReconstructor, and
     * the reconstruct callback hands any non-null result to the kernel.
     */
    private ARKernelCallback getKernelCallback() {
        if (kernelCallback != null) return kernelCallback;
        kernelCallback = new ARKernelCallback() {

            @Override
            public void isInFreezeState(boolean freeze) {

            }

            @Override
            public void isInPainting(boolean painting) {
            }

            @Override
            public void isExistLastPaintCanUndo(boolean exist) {

            }

            @Override
            public void internalTimerCallback(float elapsed, float delta) {

            }

            @Override
            public void face3DReconstructorCallback(int perspect, int faceWidth, int faceHeight,
                                                    boolean flipX, boolean flipY, long intrinsicMatrix) {
                ARKernelFace3DReconstructorInterfaceJNI nativeData =
                        faceReconstructor.reconstruct3D(
                                perspect, faceWidth, faceHeight, flipX, flipY, intrinsicMatrix);
                if (nativeData != null) {
                    kernel.setNativeData(nativeData);
                }
            }

            @Override
            public long face3DReconstructorGetMeanFaceCallback() {
                return faceReconstructor.getModelHandle();
            }

            @Override
            public long face3DReconstructorGetNeuFaceCallback(int perspect) {
                return faceReconstructor.getFaceHandle(perspect);
            }

            @Override
            public long face3DReconstructorGetPerspectMVPCallback(
                    int perspect, float angleOfView, int faceWidth) {
                return faceReconstructor.getFaceHandleWithScale(perspect, angleOfView, faceWidth);
            }

            @Override
            public void messageCallback(String key, String value) {
            }
        };
        return kernelCallback;
    }

}
