/*
 * The abstract camera API plus the value types it exchanges. Lifecycle, surface and camera-event
 * hooks have empty bodies, so a subclass overrides only what it needs, while the screen-facing
 * operations are abstract. Builder collects options and components into one CameraOptions and
 * wires a dispatcher over a StateCamera over BaseCameraImpl, then gives TimeListener nodes a first
 * tick. The AspectRatio objects are shared statics compared by identity, and FULL_SCREEN's value
 * is changed in place by CoverMode when a view size arrives, so every holder of that object sees
 * the new value.
 */
package com.seldaro.library.camera;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;

import com.seldaro.library.camera.basecamera.BaseCameraImpl;
import com.seldaro.library.camera.basecamera.StateCamera;
import com.seldaro.library.camera.nodes.Attachable;
import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.strategy.CameraStrategy;
import com.seldaro.library.camera.util.Logger2;

import java.util.List;

/**
 * Base of the camera: the public surface a screen drives (open through the lifecycle, preview,
 * switch facing, focus, take a picture) and the value types around it. CameraController is the
 * implementation; Builder makes its CameraPluginDispatcher, which hands each event on to the
 * registered components, over StateCamera and the Camera1 BaseCameraImpl.
 */
public abstract class MTCamera {

    /** Ratios a full screen layout is snapped to, height over width. */
    public static final AspectRatio[] ASPECT_RATIOS = new AspectRatio[]{AspectRatios.RATIO_1_1, AspectRatios.RATIO_4_3, AspectRatios.RATIO_16_9};

    /**
     * A null mode becomes "off"; any other string passes through unchanged and is not checked
     * against the supported modes.
     */
    public static String normalizeFlashMode(String mode) {
        return mode == null ? "off" : mode;
    }

    /**
     * A null mode becomes "auto"; other values pass through as they are.
     */
    public static String normalizeFocusMode(String mode) {
        return mode == null ? "auto" : mode;
    }

    // ---------------------------------------------------------------- lifecycle

    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Like the other lifecycle hooks here, this is a no-op in the base class.
     */
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveState(Bundle outState) {
    }

    /** Back key from the host screen; the camera itself consumes none. */
    public boolean onBackPressed() {
        // Returning false leaves the back press to the host.
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * The numbered hooks are a separate set of no-ops from onStart and the others; overriding one
     * set does not affect the other.
     */
    public void onStart2() {
    }

    public void onResume2() {
    }

    public void onPause2() {
    }

    public void onStop2() {
    }

    public void onDestroy2() {
    }

    public void onRestoreState(Bundle savedInstanceState) {
    }

    /**
     * The surface hooks receive the SurfaceTexture but do nothing with it here.
     */
    public void onSurfaceTextureAvailable(android.graphics.SurfaceTexture surface) {
    }

    public void onSurfaceTextureUpdated(android.graphics.SurfaceTexture surface) {
    }

    public void onSurfaceChanged(android.graphics.SurfaceTexture surface) {
    }

    public void onSurfaceDestroyed(android.graphics.SurfaceTexture surface) {
    }

    public void onCameraLayoutReady() {
    }

    /** The render engine could not share its EGL context with the camera's; nothing to undo here. */
    public void onShareContextFailed() {
    }

    // ---------------------------------------------------------------- camera events from the base camera

    public void onCameraOpenSuccess(com.seldaro.library.camera.basecamera.CameraController camera, CameraInfo info) {
    }

    /**
     * The failure arrives as a string, the same form ErrorCallback carries.
     */
    public void onCameraOpenFailed(com.seldaro.library.camera.basecamera.CameraController camera, String error) {
    }

    public void beforeOpenCamera() {
    }

    public void beforeCameraStartPreview(com.seldaro.library.camera.basecamera.CameraController camera) {
    }

    public void afterCameraStartPreview(com.seldaro.library.camera.basecamera.CameraController camera) {
    }

    public void afterCameraStopPreview(com.seldaro.library.camera.basecamera.CameraController camera) {
    }

    public void afterCameraFocusStart(com.seldaro.library.camera.basecamera.CameraController camera) {
    }

    /**
     * Receives a PictureInfo, the type that carries the JPEG bytes together with the flags needed
     * to display them.
     */
    public void onJpegPictureTaken(PictureInfo picture) {
    }

    // ---------------------------------------------------------------- what a screen calls

    public abstract Handler getHandler();

    public abstract void setRotation(int rotation);

    /**
     * The view width and height are passed alongside the point so an implementation can map it
     * into the -1000..1000 space that FocusArea uses; focus and metering choose which of the two
     * the area feeds.
     */
    public abstract void focusAt(int x, int y, Rect area, int viewWidth, int viewHeight, boolean focus, boolean metering);

    /**
     * Returns nothing; no picture is handed back from this call.
     */
    public abstract void takePicture(boolean soundEnabled);

    /**
     * The boolean reports whether the new layout was accepted.
     */
    public abstract boolean setPreviewParams(LayoutConfig params);

    public abstract LayoutConfig getPreviewParams();

    /**
     * Takes the same mode strings that normalizeFlashMode produces; false reports that the mode
     * was not applied.
     */
    public abstract boolean setFlashMode(String mode);

    public abstract boolean setFocusMode(String mode);

    /** Exposure compensation in the camera's steps, between its min and max. */
    public abstract boolean setExposure(int value);

    public abstract CameraInfo getCameraInfo();

    public abstract void setSurfaceRectEnabled(boolean enabled);

    public abstract boolean isCameraBusy();

    /**
     * The boolean reports whether a switch happened.
     */
    public abstract boolean switchCamera();

    public abstract boolean isPreviewing();

    public abstract boolean isFirstFrameAvailable();

    public abstract boolean isBackCameraOpened();

    public abstract boolean isFrontCameraOpened();

    public abstract boolean isCapturable();

    public abstract boolean isCameraOpened();

    public abstract void stopPreview();

    public abstract void dispatchFirstFrameCallback();

    public abstract void openPreviewFrameCallback();

    public abstract void restartPreview();

    // ---------------------------------------------------------------- sizes and ratios

    public static class CameraSize {
        /**
         * Both fields are final, so a size can serve as a map key without its hash changing.
         */
        public final int width;
        public final int height;

        public CameraSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // The check is against CameraSize, so PreviewSize(640, 480) equals PictureSize(640,
            // 480).
            if (!(o instanceof CameraSize)) {
                return false;
            }
            CameraSize other = (CameraSize) o;
            return width == other.width && height == other.height;
        }

        @Override
        public int hashCode() {
            // Order matters: 640x480 hashes to 640*31+480 = 20320, while 480x640 gives 15520.
            return width * 31 + height;
        }

        @Override
        public String toString() {
            // For example, 640x480 prints as "[640, 480]".
            return "[" + width + ", " + height + "]";
        }
    }

    public static class PreviewSize extends CameraSize {
        public PreviewSize(int width, int height) {
            super(width, height);
        }
    }

    public static class PictureSize extends CameraSize {
        /**
         * One shared immutable instance for 640x480.
         */
        public static final PictureSize DEFAULT = new PictureSize(640, 480);

        public PictureSize(int width, int height) {
            super(width, height);
        }
    }

    /** A ratio of height over width; the full screen one follows the view size. */
    public static class AspectRatio {
        private final String name;
        /**
         * Not final, so CoverMode.updateFullScreen can change FULL_SCREEN in place. With no equals
         * override, two ratios are equal only if they are the same object.
         */
        private float value;

        public AspectRatio(String name, float value) {
            this.name = name;
            this.value = value;
        }

        public float value() {
            return value;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public static class AspectRatios {
        /**
         * FULL_SCREEN starts at 16/9, the same value as RATIO_16_9, but it is a different object,
         * so identity checks tell the two apart.
         */
        public static final AspectRatio FULL_SCREEN = new AspectRatio("FULL_SCREEN", 16f / 9f);
        public static final AspectRatio RATIO_1_1 = new AspectRatio("1:1", 1f);
        public static final AspectRatio RATIO_4_3 = new AspectRatio("4:3", 4f / 3f);
        public static final AspectRatio RATIO_16_9 = new AspectRatio("16:9", 16f / 9f);
        /**
         * Aliases of the objects above, not new ratios.
         */
        public static final AspectRatio PRIMARY_RATIO = RATIO_4_3;
        public static final AspectRatio SECONDARY_RATIO = RATIO_16_9;
    }

    /** The ratios a layout attribute or a screen picks; the same objects as AspectRatios. */
    public static class CoverMode {
        /**
         * These are the same objects as in AspectRatios, so updating FULL_SCREEN through either
         * name changes both.
         */
        public static final AspectRatio FULL_SCREEN = AspectRatios.FULL_SCREEN;
        public static final AspectRatio RATIO_1_1 = AspectRatios.RATIO_1_1;
        public static final AspectRatio RATIO_4_3 = AspectRatios.RATIO_4_3;
        public static final AspectRatio RATIO_16_9 = AspectRatios.RATIO_16_9;
        /** Values of the layout's ratio attribute, 0..3. */
        public static final AspectRatio FIRST = FULL_SCREEN;
        public static final AspectRatio SECOND = RATIO_4_3;
        public static final AspectRatio THIRD = RATIO_16_9;
        public static final AspectRatio FOURTH = RATIO_1_1;

        /**
         * The longer side is divided by the shorter, so the result does not depend on orientation:
         * 1080 by 2340 gives 2340/1080 ≈ 2.167. A zero or negative side leaves the previous value
         * in place.
         */
        public static void updateFullScreen(int viewHeight, int viewWidth) {
            if (viewHeight > 0 && viewWidth > 0) {
                float h = Math.max(viewHeight, viewWidth);
                float w = Math.min(viewHeight, viewWidth);
                // This writes to the shared static object, so every LayoutConfig and PictureInfo
                // that holds FULL_SCREEN sees the new value.
                FULL_SCREEN.value = h / w;
            }
        }

        public static void setViewSize(int width, int height) {
            // The arguments are swapped relative to updateFullScreen, which makes no difference
            // because that method takes the max and min.
            updateFullScreen(height, width);
        }
    }

    /** Where and at what ratio the preview sits in its layout. */
    public static class LayoutConfig {
        /**
         * New configs start at 4:3 with every margin, gravity, offset, spacing and size at 0.
         */
        public AspectRatio aspectRatio = AspectRatios.RATIO_4_3;
        public int marginTop;
        public int marginBottom;
        public int marginLeft;
        public int marginRight;
        public int horizontalGravity;
        public int verticalGravity;
        public int verticalOffset;
        public int spacing;
        /** The layout's size when the screen knows it; 0 keeps the measured size. */
        public int width;
        public int height;

        /**
         * A field-by-field copy; aspectRatio stays the same shared object, so a later FULL_SCREEN
         * update shows in both copies.
         */
        public LayoutConfig copy() {
            LayoutConfig c = new LayoutConfig();
            c.aspectRatio = aspectRatio;
            c.marginTop = marginTop;
            c.marginBottom = marginBottom;
            c.marginLeft = marginLeft;
            c.marginRight = marginRight;
            c.horizontalGravity = horizontalGravity;
            c.verticalGravity = verticalGravity;
            c.verticalOffset = verticalOffset;
            c.spacing = spacing;
            c.width = width;
            c.height = height;
            return c;
        }

        @Override
        public boolean equals(Object o) {
            // A null argument fails the instanceof check and gives false. Ratios are compared by
            // identity, so FULL_SCREEN and RATIO_16_9 differ even when their values match.
            if (!(o instanceof LayoutConfig)) {
                return false;
            }
            LayoutConfig c = (LayoutConfig) o;
            return aspectRatio == c.aspectRatio && marginTop == c.marginTop && marginBottom == c.marginBottom
                    && marginLeft == c.marginLeft && marginRight == c.marginRight && horizontalGravity == c.horizontalGravity
                    && verticalGravity == c.verticalGravity && verticalOffset == c.verticalOffset && spacing == c.spacing
                    && width == c.width && height == c.height;
        }

        @Override
        public int hashCode() {
            // Hashes only the ratio, marginTop and marginBottom. This stays consistent with
            // equals, but configs that differ only in width, for example, always collide.
            return (aspectRatio == null ? 0 : aspectRatio.hashCode()) * 31 + marginTop * 7 + marginBottom;
        }

        @Override
        public String toString() {
            // Prints margins in left, top, right, bottom order; gravity, offset, spacing and size
            // are left out.
            return "LayoutConfig{aspectRatio=" + aspectRatio + ", margins=" + marginLeft + "," + marginTop + "," + marginRight + "," + marginBottom + "}";
        }
    }

    /** A focus or metering area in the camera's -1000..1000 space. */
    public static class FocusArea {
        public final int weight;
        public final Rect rect;

        public FocusArea(int weight, Rect rect) {
            this.weight = weight;
            // The Rect is stored by reference, so later changes by the caller show up in this
            // area.
            this.rect = rect;
        }

        @Override
        public String toString() {
            return "FocusArea{weight=" + weight + ", rect=" + rect + "}";
        }
    }

    /** A taken picture: the JPEG bytes and how to show them. */
    public static class PictureInfo {
        /**
         * All fields are public and mutable and default to null, 0 or false until the producer
         * fills them.
         */
        public byte[] data;
        public boolean mirror;
        public int rotation;
        public int exifOrientation;
        public int dataExifOrientation;
        public String flashMode;
        public int deviceOrientation;
        public RectF cropRect;
        /** The preview ratio the picture was taken at. */
        public AspectRatio ratio;

        @Override
        public String toString() {
            // Prints only the byte count, with 0 for null data, never the JPEG bytes themselves.
            return "PictureInfo{bytes=" + (data == null ? 0 : data.length) + ", mirror=" + mirror + ", rotation=" + rotation
                    + ", exif=" + exifOrientation + ", crop=" + cropRect + "}";
        }
    }

    /** A camera error as the state listeners are told of it. */
    public static class ErrorCallback {
        public final String error;

        public ErrorCallback(String error) {
            this.error = error;
        }

        @Override
        public String toString() {
            return error;
        }
    }

    /** An app known to block the camera, read from the security programs XML. */
    public static class SecurityProgram {
        private final String name;
        private final String packageName;
        private final String guideUrl;

        /**
         * All three values are fixed at construction.
         */
        public SecurityProgram(String name, String packageName, String guideUrl) {
            this.name = name;
            this.packageName = packageName;
            this.guideUrl = guideUrl;
        }

        public String getGuideUrl() {
            return guideUrl;
        }

        public String getName() {
            return name;
        }

        public String getPackageName() {
            return packageName;
        }

        @Override
        public String toString() {
            return name + "(" + packageName + ")";
        }
    }

    // ---------------------------------------------------------------- the opened camera

    /**
     * What an opened camera reports. The base cameras implement the first group; the second group
     * is the controller's naming of the same values.
     */
    public interface CameraInfo {
        String getCameraId();

        int getOrientation();

        String getFacing();

        boolean isFocusSupported();

        boolean isFlashSupported();

        boolean isMeteringSupported();

        boolean isExposureSupported();

        /**
         * These two values bound the value that setExposure accepts.
         */
        int getMaxExposureCompensation();

        int getMinExposureCompensation();

        List<PreviewSize> getPreviewSizes();

        List<PictureSize> getPictureSizes();

        List<String> getFlashModes();

        List<String> getFocusModes();

        /**
         * Each range is an int array, so two ranges compare by identity, not by content.
         */
        List<int[]> getPreviewFpsRanges();

        String getFlashMode();

        String getFocusMode();

        PreviewSize getPreviewSize();

        PictureSize getPictureSize();

        int getZoomValue();

        AspectRatio getCaptureFormat();

        void setCaptureFormat(AspectRatio captureFormat);

        /**
         * The defaults below only forward to the first group, so an implementer supplies that
         * group alone; overriding a default can make the two names disagree.
         */
        default String getCurrentFlashMode() {
            return getFlashMode();
        }

        default String getCurrentFocusMode() {
            return getFocusMode();
        }

        default List<String> getSupportedFlashModes() {
            return getFlashModes();
        }

        default List<String> getSupportedFocusModes() {
            return getFocusModes();
        }

        default List<PreviewSize> getSupportedPreviewSizes() {
            return getPreviewSizes();
        }

        default List<PictureSize> getSupportedPictureSizes() {
            return getPictureSizes();
        }

        /**
         * The capture format and the aspect ratio are one value under two names; setting one
         * changes what the other returns.
         */
        default void setAspectRatio(AspectRatio ratio) {
            setCaptureFormat(ratio);
        }

        default AspectRatio getAspectRatio() {
            return getCaptureFormat();
        }

        /**
         * Returns the capture format as well, so it matches getAspectRatio.
         */
        default AspectRatio getCurrentPreviewRatio() {
            return getCaptureFormat();
        }

        default PreviewSize getCurrentPreviewSize() {
            return getPreviewSize();
        }
    }

    /** A frame the render pipeline hands out: its texture and, when read back, its RGBA and YUV copies. */
    public static class FrameData {
        /**
         * All three fields start as null, and a reader must check each before use.
         */
        public com.seldaro.library.renderarch.gles.resource.Fbo texture;
        public com.seldaro.library.renderarch.arch.data.frame.BufferInfo rgbaData;
        public com.seldaro.library.renderarch.arch.data.frame.ByteInfo yuvData;
    }

    /** The base cameras' name for CameraInfo. */
    public interface CameraDevice2 extends CameraInfo {
    }

    // ---------------------------------------------------------------- configuration

    /**
     * What a screen chooses for the camera it opens; each answer has a default so a screen
     * overrides only what it cares about.
     */
    public static abstract class ParamsProvider {
        /**
         * Null means no choice, and most of the defaults below are null in the same sense; the
         * exceptions return their input, "off", true or 17.
         */
        public String configDefaultCamera(boolean hasFrontFacing, boolean hasBackFacing) {
            return null;
        }

        public LayoutConfig configPreviewParams(LayoutConfig params) {
            // Returns the passed object itself, not a copy, so an override may edit it in place.
            return params;
        }

        public PictureSize configPictureSize(CameraInfo info) {
            return null;
        }

        public PreviewSize configPreviewSize(CameraInfo info, PictureSize pictureSize) {
            return null;
        }

        public String configFlashMode(CameraInfo info) {
            return "off";
        }

        public String configFocusMode(CameraInfo info) {
            return null;
        }

        public int[] configFpsRange() {
            return null;
        }

        public boolean configPreviewSupported() {
            return true;
        }

        /**
         * A Boolean, so null can mean no preference, unlike true or false.
         */
        public Boolean configMirrorFlag() {
            return null;
        }

        public int configPreviewFormat() {
            return 17;
        }
    }

    /** Everything CameraController is made from; Builder fills it. */
    public static class CameraOptions {
        public CameraContainer container;
        public NodeGraph nodeGraph;
        /**
         * An anonymous subclass that keeps every default, so paramsProvider is never null unless
         * something assigns null directly.
         */
        public ParamsProvider paramsProvider = new ParamsProvider() {
        };
        public int securityProgramsRes;
        public boolean highlightScreenOnCreate;
        /**
         * The only option that defaults to true; the other flags start false, the resource at 0,
         * and the strategy null.
         */
        public boolean showCoverOnSwitch = true;
        public boolean highlightScreen;
        /**
         * Left null until build supplies CameraStrategy.None.
         */
        public CameraStrategy strategy;
    }

    /**
     * Collects the screen's components and choices and builds the camera: a CameraPluginDispatcher
     * (CameraController that hands events to the components) over a StateCamera that drives the
     * Camera1 base camera.
     */
    public static class Builder {
        /**
         * The same options object is passed to every camera this builder builds.
         */
        private final CameraOptions options = new CameraOptions();
        private final NodeGraph.Builder nodes = new NodeGraph.Builder();
        /**
         * Private and read only by isDebugMode; build does not consult it.
         */
        private boolean debugMode;

        /** host: the Activity or Fragment the camera lives in. */
        public Builder(Object host) {
            // Wraps the host so build can obtain a Context from it.
            options.container = new CameraContainer(host);
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder setDebugLog(boolean debugLog) {
            // Sets a static switch in Logger2, so it applies to all cameras at once, not just this
            // builder.
            Logger2.setEnabled(debugLog);
            return this;
        }

        public Builder setCameraSize(ParamsProvider provider) {
            // A null provider is ignored and the current one is kept.
            if (provider != null) {
                options.paramsProvider = provider;
            }
            return this;
        }

        public Builder setSecurityPrograms(int xmlRes) {
            options.securityProgramsRes = xmlRes;
            return this;
        }

        public Builder setHighlightScreen(boolean onCreate, boolean always) {
            options.highlightScreenOnCreate = onCreate;
            options.highlightScreen = always;
            return this;
        }

        public Builder setShowCoverOnSwitch(boolean show) {
            options.showCoverOnSwitch = show;
            return this;
        }

        public Builder setStrategy(CameraStrategy strategy) {
            options.strategy = strategy;
            return this;
        }

        public Builder addComponent(Attachable component) {
            // Components join the node list in the order they are added.
            NodeGraph.Builder.getNodes(nodes).add(component);
            return this;
        }

        public boolean isDebugMode() {
            return debugMode;
        }

        public MTCamera build() {
            Context context = options.container.getContext();
            // The graph is built at this point, so components added after build do not take part.
            options.nodeGraph = nodes.build("NORMAL");
            if (options.strategy == null) {
                // Without a chosen strategy, CameraStrategy.None fills the slot, so the dispatcher
                // always gets one.
                options.strategy = new CameraStrategy.None();
            }
            // The layers are stacked from the bottom up: BaseCameraImpl is wrapped by StateCamera,
            // which is wrapped by the dispatcher.
            StateCamera stateCamera = new StateCamera(new BaseCameraImpl(context));
            MTCamera camera = new CameraPluginDispatcher(stateCamera, options);
            // Every node is attached now: time listeners hook their inputs and add their children.
            long now = System.currentTimeMillis();
            // Iterating over a copy lets listeners add nodes while the loop runs without a
            // ConcurrentModificationException; nodes added this way get no tick in this pass.
            for (Object node : new java.util.ArrayList<>(options.nodeGraph.getCameraNodes())) {
                if (node instanceof com.seldaro.library.camera.listener.TimeListener) {
                    ((com.seldaro.library.camera.listener.TimeListener) node).onTimeTick(camera, now);
                }
            }
            return camera;
        }
    }
}
