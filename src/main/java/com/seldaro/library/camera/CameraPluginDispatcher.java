/*
 * Relays camera, lifecycle, layout and touch callbacks from the base CameraController to plugin
 * nodes taken from the NodeGraph in the camera options. Most overrides let the superclass handle
 * the event first. Each then walks a node list in index order and calls each node whose listener
 * interface matches the event; onCreateCameraView is the one override that calls super last.
 * Boolean gesture handlers OR the base result with each node's answer. The only mutable state,
 * baseListenersEnabled, decides through isAllowed whether BaseListener nodes may see gestures and
 * preview-rect changes, and on a highlight screen it follows activation, deactivation and state
 * restore.
 */
package com.seldaro.library.camera;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;

import com.seldaro.library.camera.basecamera.StateCamera;
import com.seldaro.library.camera.listener.ActivityEventListener;
import com.seldaro.library.camera.listener.BaseCallback;
import com.seldaro.library.camera.listener.CameraActivityListener;
import com.seldaro.library.camera.listener.CameraCallback;
import com.seldaro.library.camera.listener.CameraLifecycleListener;
import com.seldaro.library.camera.listener.CameraListener;
import com.seldaro.library.camera.listener.CameraStateListener;
import com.seldaro.library.camera.listener.FrameListener;
import com.seldaro.library.camera.listener.GestureListener;
import com.seldaro.library.camera.listener.IndexListener;
import com.seldaro.library.camera.listener.LayoutListener;
import com.seldaro.library.camera.listener.NameListener;
import com.seldaro.library.camera.listener.OrientationListener;
import com.seldaro.library.camera.listener.PermissionResultListener;
import com.seldaro.library.camera.listener.PhaseListener;
import com.seldaro.library.camera.listener.PreviewSizeListener;
import com.seldaro.library.camera.listener.ReadyListener;
import com.seldaro.library.camera.listener.RectChangeListener;
import com.seldaro.library.camera.listener.RectListener;
import com.seldaro.library.camera.listener.ReleaseListener;
import com.seldaro.library.camera.listener.SecurityProgramListener;
import com.seldaro.library.camera.listener.StateListener;
import com.seldaro.library.camera.listener.base.BaseListener;
import com.seldaro.library.camera.listener.base.CoreListener;
import com.seldaro.library.camera.listener.base.StatefulListener;
import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.util.MTGestureDetector;
import com.seldaro.library.camera.util.MethodTimer;
import com.seldaro.library.renderarch.arch.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards camera, lifecycle and gesture events to the plugin nodes held by the NodeGraph
 * after the base CameraController has handled them. Camera nodes are filtered by which listener
 * interface they implement. Output nodes get frame events, and view nodes get layout and activity
 * events.
 */
public class CameraPluginDispatcher extends CameraController {

    /**
     * Source of every node list used for dispatch. It is set once from config.nodeGraph and
     * queried again on each event, so the nodes reached are whatever the graph returns at that
     * moment.
     */
    private NodeGraph pluginManager;
    // Whether nodes of type BaseListener receive dispatched gesture and rect events
    private boolean baseListenersEnabled = false;

    /**
     * Stores the node graph before any event can be dispatched. When isHighlightScreen() is false
     * here, the gate for BaseListener nodes is opened at once. The toggles in onActivated,
     * onDeactivated and onRestoreState act only while isHighlightScreen() is true, so as long as
     * it stays false nothing in this class closes the gate again.
     */
    public CameraPluginDispatcher(StateCamera camera, MTCamera.CameraOptions config) {
        super(camera, config);
        pluginManager = config.nodeGraph;

        // A non-highlight screen skips activation gating, so BaseListener nodes take part in
        // gesture and rect dispatch from construction on.
        if (!isHighlightScreen()) {
            baseListenersEnabled = true;
        }
    }

    /**
     * Only CameraLifecycleListener nodes are notified, through onCameraDestroyed with this
     * dispatcher as argument. The size check only skips the loop for an empty list, which would
     * dispatch nothing anyway.
     */
    @Override
    public void onAutoFocusCanceled() {
        super.onAutoFocusCanceled();
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        if (cameraNodes.size() > 0) {
            for (int i = 0; i < cameraNodes.size(); i++) {
                if (cameraNodes.get(i) instanceof CameraLifecycleListener) {
                    ((CameraLifecycleListener) cameraNodes.get(i)).onCameraDestroyed(this);
                }
            }
        }
    }

    /**
     * ReadyListener nodes are told through onFinished, after super.onPreviewReady() has returned,
     * so they run after the base class has handled the event.
     */
    @Override
    public void onPreviewReady() {
        super.onPreviewReady();
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof ReadyListener) {
                ((ReadyListener) cameraNodes.get(i)).onFinished();
            }
        }
    }

    /**
     * PhaseListener nodes get onPhaseStart here. The same nodes get onFirstFrameAvailable later,
     * in the second pass of onFirstFrameAvailable.
     */
    @Override
    public void onPhaseStart() {
        super.onPhaseStart();
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof PhaseListener) {
                ((PhaseListener) cameraNodes.get(i)).onPhaseStart();
            }
        }
    }

    /**
     * On a highlight screen, activation opens the gate for BaseListener nodes. The flag is written
     * before super.onActivated(), so any gesture or rect dispatch reached while the base class
     * handles activation already passes isAllowed.
     */
    @Override
    public void onActivated() {
        if (isHighlightScreen()) {
            baseListenersEnabled = true;
        }
        super.onActivated();
    }

    /**
     * Counterpart of onActivated. On a highlight screen the gate closes before the base class
     * handles deactivation. From then on, the first GestureListener or RectChangeListener node
     * that is also a BaseListener ends each gated dispatch.
     */
    @Override
    public void onDeactivated() {
        if (isHighlightScreen()) {
            baseListenersEnabled = false;
        }
        super.onDeactivated();
    }

    /**
     * This is timed under the name "afterCameraStopPreview", the same label afterCameraStopPreview uses, so
     * the two are indistinguishable in the timing log.
     */
    @Override
    public void onCameraReleased() {
        // Each BaseCallback node's onPreviewStopped runs after the base release handling. The
        // start time is read only when MethodTimer is enabled and is 0 otherwise, and
        // logMethodTime runs only in the enabled case. This timing pattern repeats throughout the
        // class.
        super.onCameraReleased();
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        if (cameraNodes.size() > 0) {
            for (int i = 0; i < cameraNodes.size(); i++) {
                if (cameraNodes.get(i) instanceof BaseCallback) {
                    long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
                    ((BaseCallback) cameraNodes.get(i)).onPreviewStopped();
                    if (MethodTimer.isEnabled()) {
                        MethodTimer.logMethodTime(cameraNodes.get(i), "afterCameraStopPreview", currentTimeMillis);
                    }
                }
            }
        }
    }

    /**
     * BaseCallback nodes learn of the switch only after super.afterSwitchCamera() has finished.
     * Each node is timed on its own, under afterSwitchCamera.
     */
    @Override
    public void afterSwitchCamera() {
        super.afterSwitchCamera();
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        if (cameraNodes.size() > 0) {
            for (int i = 0; i < cameraNodes.size(); i++) {
                if (cameraNodes.get(i) instanceof BaseCallback) {
                    long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
                    ((BaseCallback) cameraNodes.get(i)).afterSwitchCamera();
                    if (MethodTimer.isEnabled()) {
                        MethodTimer.logMethodTime(cameraNodes.get(i), "afterSwitchCamera", currentTimeMillis);
                    }
                }
            }
        }
    }

    /**
     * Returns true if the base class or any FrameListener output node wants preview frames. The
     * compound |= on a boolean always evaluates its right side, so every FrameListener is asked
     * even after one has said yes. For example, base false with nodes answering false then true
     * yields true after two node calls. Output nodes that are not FrameListeners do not count.
     */
    @Override
    public boolean isPreviewFrameRequired() {
        boolean required = super.isPreviewFrameRequired();
        ArrayList<StatefulListener> outputNodes = pluginManager.getOutputNodes();
        for (int i = 0; i < outputNodes.size(); i++) {
            if (outputNodes.get(i) instanceof FrameListener) {
                required |= ((FrameListener) outputNodes.get(i)).isPreviewFrameRequired();
            }
        }
        return required;
    }

    /**
     * A denied camera permission reaches SecurityProgramListener nodes as onRefresh. The same
     * nodes get the program list itself through onDoubtfulSecurityPrograms.
     */
    @Override
    public void onCameraPermissionDenied() {
        super.onCameraPermissionDenied();
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof SecurityProgramListener) {
                ((SecurityProgramListener) cameraNodes.get(i)).onRefresh();
            }
        }
    }

    /**
     * Every StateListener output node gets onStop, whether or not its isActive() is true.
     * onPreviewFrame, by contrast, calls onStart only on nodes that report isActive().
     */
    @Override
    public void onPreviewFrameCallbackClosed() {
        super.onPreviewFrameCallbackClosed();
        ArrayList<StatefulListener> outputNodes = pluginManager.getOutputNodes();
        for (int i = 0; i < outputNodes.size(); i++) {
            if (outputNodes.get(i) instanceof StateListener) {
                ((StateListener) outputNodes.get(i)).onStop();
            }
        }
    }

    /**
     * ReleaseListener nodes are released in list order, after the base class has destroyed the
     * camera.
     */
    @Override
    public void destroyCamera() {
        super.destroyCamera();
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof ReleaseListener) {
                ((ReleaseListener) cameraNodes.get(i)).onRelease();
            }
        }
    }

    /**
     * Two passes over the camera nodes. In the first, the else-if means a node implementing both
     * BaseCallback and FrameListener gets only the BaseCallback call, and both branches log under
     * the same timer label. A node that is both a BaseCallback and a PhaseListener is called
     * twice, once in each pass.
     */
    @Override
    public void onFirstFrameAvailable() {
        super.onFirstFrameAvailable();
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        int i;
        if (cameraNodes.size() > 0) {
            for (i = 0; i < cameraNodes.size(); i++) {
                if (cameraNodes.get(i) instanceof BaseCallback) {
                    long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
                    ((BaseCallback) cameraNodes.get(i)).onFirstFrameAvailable();
                    if (MethodTimer.isEnabled()) {
                        MethodTimer.logMethodTime(cameraNodes.get(i), "onFirstFrameAvailable", currentTimeMillis);
                    }
                } else if (cameraNodes.get(i) instanceof FrameListener) {
                    long currentTimeMillis2 = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
                    ((FrameListener) cameraNodes.get(i)).onFirstFrameAvailable();
                    if (MethodTimer.isEnabled()) {
                        MethodTimer.logMethodTime(cameraNodes.get(i), "onFirstFrameAvailable", currentTimeMillis2);
                    }
                }
            }
        }
        // Second pass, run only after the first has covered every node. With nodes [A
        // BaseCallback, B PhaseListener], A's onFirstFrameAvailable returns before B's starts.
        if (cameraNodes.size() > 0) {
            for (i = 0; i < cameraNodes.size(); i++) {
                if (cameraNodes.get(i) instanceof PhaseListener) {
                    ((PhaseListener) cameraNodes.get(i)).onFirstFrameAvailable();
                }
            }
        }
    }

    /**
     * Passes the request code and both arrays, after the base class has seen them, to each
     * PermissionResultListener node. Every node receives the same array references, so a change
     * one node makes to an array is visible to the nodes after it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof PermissionResultListener) {
                ((PermissionResultListener) cameraNodes.get(i)).onPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Gesture rule shared by every GestureListener dispatch in this class: nodes are visited in
     * list order and each GestureListener is checked with isAllowed. The first one that fails ends
     * the whole dispatch, so later nodes are skipped, even those that are not BaseListeners. Here
     * the point and the event go to onFocusPoint.
     */
    @Override
    public void onCancel2(PointF point, MotionEvent motionEvent) {
        super.onCancel2(point, motionEvent);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof GestureListener) {
                if (isAllowed(cameraNodes.get(i))) {
                    ((GestureListener) cameraNodes.get(i)).onFocusPoint(point, motionEvent);
                } else {
                    // Stops rather than skips. With nodes [A plain, B BaseListener, C plain] and
                    // the flag false, A gets the event, B fails isAllowed and C is never reached.
                    return;
                }
            }
        }
    }

    /**
     * Every RectListener node receives both rectangles after the base class has handled the
     * change. Each call is timed under the label onValidRectOnTextureChange.
     */
    @Override
    public void onDisplayRectChanged(RectF rectF, Rect rect) {
        super.onDisplayRectChanged(rectF, rect);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof RectListener) {
                long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
                ((RectListener) cameraNodes.get(i)).onRectChanged(rectF, rect);
                if (MethodTimer.isEnabled()) {
                    MethodTimer.logMethodTime(cameraNodes.get(i), "onValidRectOnTextureChange", currentTimeMillis);
                }
            }
        }
    }

    /**
     * The same stop-at-first-disallowed rule as for gestures applies here. RectListener dispatch
     * in onDisplayRectChanged has no such gate.
     */
    @Override
    public void onPreviewSizeRectChanged(RectF validRectOnCamera, boolean rectOnCameraChanged, Rect rectOnCamera, boolean rectOnMaskLayerChanged, Rect rectOnMaskLayer) {
        // Each allowed RectChangeListener receives all five arguments as passed, both booleans
        // included. Nothing here filters on those booleans, so a node is called even when both are
        // false.
        super.onPreviewSizeRectChanged(validRectOnCamera, rectOnCameraChanged, rectOnCamera, rectOnMaskLayerChanged, rectOnMaskLayer);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof RectChangeListener) {
                if (isAllowed(cameraNodes.get(i))) {
                    long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
                    ((RectChangeListener) cameraNodes.get(i)).onRectsChanged(validRectOnCamera, rectOnCameraChanged, rectOnCamera, rectOnMaskLayerChanged, rectOnMaskLayer);
                    if (MethodTimer.isEnabled()) {
                        MethodTimer.logMethodTime(cameraNodes.get(i), "onValidRectChange", currentTimeMillis);
                    }
                } else {
                    // Ends the dispatch as the gesture handlers do, so RectChangeListener nodes
                    // after this one receive nothing for this change.
                    return;
                }
            }
        }
    }

    /**
     * After the base class restores state, a highlight screen re-opens the gate. This method only
     * ever enables the flag, so a restore never closes it.
     */
    @Override
    public void onRestoreState(Bundle bundle) {
        super.onRestoreState(bundle);
        if (isHighlightScreen()) {
            baseListenersEnabled = true;
        }
    }

    /**
     * Under the shared gesture gate, each allowed GestureListener receives this tap as onSwipe,
     * with both events and the isDown flag unchanged.
     */
    @Override
    public void onSingleTapInArea(MotionEvent e1, MotionEvent e2, boolean isDown) {
        super.onSingleTapInArea(e1, e2, isDown);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof GestureListener) {
                if (isAllowed(cameraNodes.get(i))) {
                    ((GestureListener) cameraNodes.get(i)).onSwipe(e1, e2, isDown);
                } else {
                    return;
                }
            }
        }
    }

    /**
     * BaseCallback nodes hear of the new ratio through onAspectRatioChanged only after super has
     * completed the switch. The earlier notice reaches them through beforeAspectRatioChanged.
     */
    @Override
    public void finishAspectRatioSwitch(MTCamera.AspectRatio aspectRatio) {
        super.finishAspectRatioSwitch(aspectRatio);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        if (cameraNodes.size() > 0) {
            for (int i = 0; i < cameraNodes.size(); i++) {
                if (cameraNodes.get(i) instanceof BaseCallback) {
                    ((BaseCallback) cameraNodes.get(i)).onAspectRatioChanged(aspectRatio);
                }
            }
        }
    }

    /**
     * The two checks are separate ifs, not else-if. A node implementing both BaseCallback and
     * PreviewSizeListener is called twice: first with only the old and new ratios, then with the
     * two boolean flags as well. BaseCallback nodes never see the flags.
     */
    @Override
    public void beforeAspectRatioChanged(MTCamera.AspectRatio oldRatio, MTCamera.AspectRatio newRatio, boolean isPictureRatioChanged, boolean isDisplayRatioChanged) {
        super.beforeAspectRatioChanged(oldRatio, newRatio, isPictureRatioChanged, isDisplayRatioChanged);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        if (cameraNodes.size() > 0) {
            for (int i = 0; i < cameraNodes.size(); i++) {
                if (cameraNodes.get(i) instanceof BaseCallback) {
                    ((BaseCallback) cameraNodes.get(i)).beforeAspectRatioChanged(oldRatio, newRatio);
                }
                if (cameraNodes.get(i) instanceof PreviewSizeListener) {
                    ((PreviewSizeListener) cameraNodes.get(i)).beforeAspectRatioChanged(oldRatio, newRatio, isPictureRatioChanged, isDisplayRatioChanged);
                }
            }
        }
    }

    /**
     * The asserts run only when Java assertions are enabled; otherwise they are skipped and the
     * picture info reaches the nodes unchecked. They run after super, so the base class sees the
     * picture before any check. Each CameraListener node gets this dispatcher along with the
     * picture info, and each call is timed.
     */
    @Override
    public void onJpegPictureTaken(MTCamera.PictureInfo pictureData) {
        super.onJpegPictureTaken(pictureData);
        assert pictureData.data != null : "Jpeg picture data must not be null on jpeg picture taken.";
        assert pictureData.ratio != null : "Jpeg picture ratio must not be null on jpeg picture taken.";
        assert pictureData.cropRect != null : "Jpeg picture crop rect must not be null on jpeg picture taken.";
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        if (cameraNodes.size() > 0) {
            for (int i = 0; i < cameraNodes.size(); i++) {
                if (cameraNodes.get(i) instanceof CameraListener) {
                    long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
                    ((CameraListener) cameraNodes.get(i)).onJpegPictureTaken(this, pictureData);
                    if (MethodTimer.isEnabled()) {
                        MethodTimer.logMethodTime(cameraNodes.get(i), "onJpegPictureTaken", currentTimeMillis);
                    }
                }
            }
        }
    }

    /**
     * CameraStateListener nodes are told the new picture size in list order, after the base class,
     * with each call timed on its own.
     */
    @Override
    public void onPictureSizeChanged(MTCamera.PictureSize pictureSize) {
        super.onPictureSizeChanged(pictureSize);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof CameraStateListener) {
                long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
                ((CameraStateListener) cameraNodes.get(i)).onPictureSizeChanged(pictureSize);
                if (MethodTimer.isEnabled()) {
                    MethodTimer.logMethodTime(cameraNodes.get(i), "onPictureSizeChanged", currentTimeMillis);
                }
            }
        }
    }

    /**
     * Same dispatch as onPictureSizeChanged, carrying the preview size. A CameraStateListener node
     * receives the two kinds of change through separate methods.
     */
    @Override
    public void onPreviewSizeChanged(MTCamera.PreviewSize newSize) {
        super.onPreviewSizeChanged(newSize);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof CameraStateListener) {
                long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
                ((CameraStateListener) cameraNodes.get(i)).onPreviewSizeChanged(newSize);
                if (MethodTimer.isEnabled()) {
                    MethodTimer.logMethodTime(cameraNodes.get(i), "onPreviewSizeChanged", currentTimeMillis);
                }
            }
        }
    }

    /**
     * Uses the typed outputNodeList, already declared as List<LayoutListener>, so no instanceof
     * filter is needed. Each node's onLayoutChanged is timed under onCameraLayoutCreated.
     */
    @Override
    public void attachCameraLayout(MTCameraLayout cameraLayout) {
        List<LayoutListener> listeners = pluginManager.getTypedLists().outputNodeList;
        for (int i = 0; i < listeners.size(); i++) {
            long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
            listeners.get(i).onLayoutChanged(cameraLayout);
            if (MethodTimer.isEnabled()) {
                MethodTimer.logMethodTime(listeners.get(i), "onCameraLayoutCreated", currentTimeMillis);
            }
        }
    }

    /**
     * Sends the layout and both region rects to the same typed layout list, untimed, once super
     * has processed the change.
     */
    @Override
    public void onLayoutRectChanged(MTCameraLayout cameraLayout, Rect frameRegion, Rect frameShowRegion) {
        super.onLayoutRectChanged(cameraLayout, frameRegion, frameShowRegion);
        List<LayoutListener> listeners = pluginManager.getTypedLists().outputNodeList;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onLayoutBoundsChanged(cameraLayout, frameRegion, frameShowRegion);
        }
    }

    /**
     * The controller argument is not forwarded. BaseCallback nodes get a no-argument
     * onCameraClosed after the base class, each timed.
     */
    @Override
    public void onCameraClosed(com.seldaro.library.camera.basecamera.CameraController camera) {
        super.onCameraClosed(camera);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        if (cameraNodes.size() > 0) {
            for (int i = 0; i < cameraNodes.size(); i++) {
                if (cameraNodes.get(i) instanceof BaseCallback) {
                    long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
                    ((BaseCallback) cameraNodes.get(i)).onCameraClosed();
                    if (MethodTimer.isEnabled()) {
                        MethodTimer.logMethodTime(cameraNodes.get(i), "onCameraClosed", currentTimeMillis);
                    }
                }
            }
        }
    }

    /**
     * The asserts on the current flash mode, focus mode, preview ratio and preview size run only
     * with assertions enabled. Nodes receive this dispatcher as the controller, not the
     * basecamera.CameraController argument, together with the camera info.
     */
    @Override
    public void onCameraOpenSuccess(com.seldaro.library.camera.basecamera.CameraController camera, MTCamera.CameraInfo cameraInfo) {
        super.onCameraOpenSuccess(camera, cameraInfo);
        assert cameraInfo.getCurrentFlashMode() != null : "Current flash mode must not be null on camera opened.";
        assert cameraInfo.getCurrentFocusMode() != null : "Current focus mode must not be null on camera opened.";
        assert cameraInfo.getCurrentPreviewRatio() != null : "Current preview ratio must not be null on camera opened.";
        assert cameraInfo.getCurrentPreviewSize() != null : "Current preview size must not be null on camera opened.";
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        if (cameraNodes.size() > 0) {
            for (int i = 0; i < cameraNodes.size(); i++) {
                if (cameraNodes.get(i) instanceof BaseCallback) {
                    long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
                    ((BaseCallback) cameraNodes.get(i)).onCameraOpenSuccess(this, cameraInfo);
                    if (MethodTimer.isEnabled()) {
                        MethodTimer.logMethodTime(cameraNodes.get(i), "onCameraOpenSuccess", currentTimeMillis);
                    }
                }
            }
        }
    }

    /**
     * On a failed open, only the message string reaches BaseCallback nodes, through
     * onCameraMessage. onError uses onCameraError instead, so which method a node receives shows
     * which event occurred.
     */
    @Override
    public void onCameraOpenFailed(com.seldaro.library.camera.basecamera.CameraController camera, String message) {
        super.onCameraOpenFailed(camera, message);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        if (cameraNodes.size() > 0) {
            for (int i = 0; i < cameraNodes.size(); i++) {
                if (cameraNodes.get(i) instanceof BaseCallback) {
                    ((BaseCallback) cameraNodes.get(i)).onCameraMessage(message);
                }
            }
        }
    }

    /**
     * Three passes in fixed order. Every typed activity node gets onCreate(container, bundle),
     * then every one gets onCreate(container), then ActivityEventListener camera nodes get
     * onActivityCreated. With nodes A and B the order is A.onCreate(c,b), B.onCreate(c,b),
     * A.onCreate(c), B.onCreate(c).
     */
    @Override
    public void onCreateCamera(CameraContainer cameraContainer, Bundle bundle) {
        super.onCreateCamera(cameraContainer, bundle);
        List<CameraActivityListener> listeners = pluginManager.getTypedLists().cameraNodeList;
        for (int i = 0; i < listeners.size(); i++) {
            long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
            // Only this first pass is timed. The single-argument onCreate pass that follows is not
            // logged.
            listeners.get(i).onCreate(cameraContainer, bundle);
            if (MethodTimer.isEnabled()) {
                MethodTimer.logMethodTime(listeners.get(i), "onCreate", currentTimeMillis);
            }
        }
        // Then onCreate(container), once every node has its state (e.g. the audio processor its
        // context, which its onCreate(container) needs to start the microphone).
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onCreate(cameraContainer);
        }
        // ActivityEventListener nodes come after both typed passes, so by the time they run every
        // typed node has finished both create steps.
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof ActivityEventListener) {
                ((ActivityEventListener) cameraNodes.get(i)).onActivityCreated(cameraContainer, bundle);
            }
        }
    }

    /**
     * The program list is handed as received to each SecurityProgramListener node, after the base
     * class has seen it.
     */
    @Override
    public void onDoubtfulSecurityPrograms(List<MTCamera.SecurityProgram> securityPrograms) {
        super.onDoubtfulSecurityPrograms(securityPrograms);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof SecurityProgramListener) {
                ((SecurityProgramListener) cameraNodes.get(i)).onProgramsReady(securityPrograms);
            }
        }
    }

    /**
     * Two passes over the output nodes. First, every FrameListener whose isPreviewFrameRequired()
     * returns true gets the frame bytes. Then every StateListener whose isActive() returns true
     * gets onStart. All frame deliveries finish before any onStart runs, and every node receives
     * the same byte array.
     */
    @Override
    public void onPreviewFrame(byte[] frameMemory, int frameMemoryWidth, int frameMemoryHeight) {
        super.onPreviewFrame(frameMemory, frameMemoryWidth, frameMemoryHeight);
        ArrayList<StatefulListener> outputNodes = pluginManager.getOutputNodes();
        if (outputNodes.size() > 0) {
            int i;
            for (i = 0; i < outputNodes.size(); i++) {
                if (outputNodes.get(i) instanceof FrameListener) {
                    FrameListener frameListener = (FrameListener) outputNodes.get(i);
                    // Asked again on every frame, so a node can stop receiving frames by returning
                    // false, without being removed from the graph.
                    if (frameListener.isPreviewFrameRequired()) {
                        long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
                        frameListener.onFrame(frameMemory, frameMemoryWidth, frameMemoryHeight);
                        if (MethodTimer.isEnabled()) {
                            MethodTimer.logMethodTime(outputNodes.get(i), "onPreviewFrame", currentTimeMillis);
                        }
                    }
                }
            }
            // Second pass, timed under onPreviewFrameUpdate. Because it runs inside
            // onPreviewFrame, an active StateListener gets onStart once per frame, not just once.
            for (i = 0; i < outputNodes.size(); i++) {
                if (outputNodes.get(i) instanceof StateListener) {
                    StateListener stateListener = (StateListener) outputNodes.get(i);
                    if (stateListener.isActive()) {
                        long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
                        stateListener.onStart();
                        if (MethodTimer.isEnabled()) {
                            MethodTimer.logMethodTime(outputNodes.get(i), "onPreviewFrameUpdate", currentTimeMillis);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true if the base class, or any node reached before the gate stops the loop, reports
     * handling the touch. The |= keeps calling later nodes after one returns true. For example,
     * base false with nodes answering true then false gives true, with both nodes called. On an
     * early stop, the value gathered so far is returned.
     */
    @Override
    public boolean onTouch(MotionEvent touchEvent) {
        boolean onTouch = super.onTouch(touchEvent);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof GestureListener) {
                if (isAllowed(cameraNodes.get(i))) {
                    onTouch |= ((GestureListener) cameraNodes.get(i)).onTouch(touchEvent);
                } else {
                    return onTouch;
                }
            }
        }
        return onTouch;
    }

    /**
     * Same gated OR as onTouch, with both events passed to each node's onTap.
     */
    @Override
    public boolean onTap2(MotionEvent e1, MotionEvent e2) {
        boolean onTap2 = super.onTap2(e1, e2);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof GestureListener) {
                if (isAllowed(cameraNodes.get(i))) {
                    onTap2 |= ((GestureListener) cameraNodes.get(i)).onTap(e1, e2);
                } else {
                    return onTap2;
                }
            }
        }
        return onTap2;
    }

    /**
     * The scroll distances go unchanged to onScroll of each allowed node, and the result ORs the
     * base answer with theirs.
     */
    @Override
    public boolean onScroll2(MotionEvent t1, MotionEvent t2, float scrollX, float scrollY) {
        boolean onScroll2 = super.onScroll2(t1, t2, scrollX, scrollY);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof GestureListener) {
                if (isAllowed(cameraNodes.get(i))) {
                    onScroll2 |= ((GestureListener) cameraNodes.get(i)).onScroll(t1, t2, scrollX, scrollY);
                } else {
                    return onScroll2;
                }
            }
        }
        return onScroll2;
    }

    /**
     * All three events go to onDoubleTap. The accumulated flag is returned even when the gate ends
     * the loop early.
     */
    @Override
    public boolean onDoubleTap2(MotionEvent e, MotionEvent t, MotionEvent event) {
        boolean onDoubleTap2 = super.onDoubleTap2(e, t, event);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof GestureListener) {
                if (isAllowed(cameraNodes.get(i))) {
                    onDoubleTap2 |= ((GestureListener) cameraNodes.get(i)).onDoubleTap(e, t, event);
                } else {
                    return onDoubleTap2;
                }
            }
        }
        return onDoubleTap2;
    }

    /**
     * The detector itself is not forwarded. Nodes get a no-argument onPinchBegin, and their
     * answers are ORed with the base result.
     */
    @Override
    public boolean onPinchBegin2(MTGestureDetector detector) {
        boolean onPinchBegin2 = super.onPinchBegin2(detector);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof GestureListener) {
                if (isAllowed(cameraNodes.get(i))) {
                    onPinchBegin2 |= ((GestureListener) cameraNodes.get(i)).onPinchBegin();
                } else {
                    return onPinchBegin2;
                }
            }
        }
        return onPinchBegin2;
    }

    /**
     * Each OrientationListener gets the activity orientation after the base class, timed under
     * onActivityOrientationChanged.
     */
    @Override
    public void onOrientationChanged(int activityOrientation) {
        super.onOrientationChanged(activityOrientation);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof OrientationListener) {
                long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
                ((OrientationListener) cameraNodes.get(i)).onOrientationChanged(activityOrientation);
                if (MethodTimer.isEnabled()) {
                    MethodTimer.logMethodTime(cameraNodes.get(i), "onActivityOrientationChanged", currentTimeMillis);
                }
            }
        }
    }

    /**
     * The container passed here comes from getContainer(), not from a parameter. Plugins get
     * the same container they saw in the other lifecycle calls.
     */
    @Override
    public void onSaveState(Bundle bundle) {
        super.onSaveState(bundle);
        List<CameraActivityListener> listeners = pluginManager.getTypedLists().cameraNodeList;
        for (int i = 0; i < listeners.size(); i++) {
            long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
            listeners.get(i).onSaveInstanceState(getContainer(), bundle);
            if (MethodTimer.isEnabled()) {
                MethodTimer.logMethodTime(listeners.get(i), "onSaveInstanceState", currentTimeMillis);
            }
        }
        // Both passes receive the same bundle, so entries written by typed activity nodes are
        // already in it when ActivityEventListener nodes get onActivitySaved.
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof ActivityEventListener) {
                ((ActivityEventListener) cameraNodes.get(i)).onActivitySaved(getContainer(), bundle);
            }
        }
    }

    /**
     * Nodes receive getCameraInfo() from this controller, not the argument, and it is fetched anew
     * for each node. The size is read once before the loop, so a node added during this dispatch
     * is not visited; the other loops here re-read the size on each step.
     */
    @Override
    public void beforeCameraStartPreview(com.seldaro.library.camera.basecamera.CameraController camera) {
        super.beforeCameraStartPreview(camera);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        int size = cameraNodes.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (cameraNodes.get(i) instanceof BaseCallback) {
                    long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
                    ((BaseCallback) cameraNodes.get(i)).beforeCameraStartPreview(getCameraInfo());
                    if (MethodTimer.isEnabled()) {
                        MethodTimer.logMethodTime(cameraNodes.get(i), "beforeCameraStartPreview", currentTimeMillis);
                    }
                }
            }
        }
    }

    /**
     * Typed activity nodes get onViewCreated first, then ActivityEventListener camera nodes get
     * theirs, and the base class runs only after both.
     */
    @Override
    public void onCreateCameraView(CameraContainer cameraContainer, Bundle bundle) {
        List<CameraActivityListener> listeners = pluginManager.getTypedLists().cameraNodeList;
        for (int i = 0; i < listeners.size(); i++) {
            long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
            listeners.get(i).onViewCreated(cameraContainer, bundle);
            if (MethodTimer.isEnabled()) {
                MethodTimer.logMethodTime(listeners.get(i), "onViewCreated", currentTimeMillis);
            }
        }
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof ActivityEventListener) {
                ((ActivityEventListener) cameraNodes.get(i)).onViewCreated(cameraContainer, bundle);
            }
        }
        // Kept last so that base-class setup runs after plugins have handled the created view.
        super.onCreateCameraView(cameraContainer, bundle);
    }

    /**
     * Down events follow the shared gate. The returned value is the OR of the base answer and each
     * allowed node's onDown.
     */
    @Override
    public boolean onDown2(MotionEvent e) {
        boolean onDown2 = super.onDown2(e);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof GestureListener) {
                if (isAllowed(cameraNodes.get(i))) {
                    onDown2 |= ((GestureListener) cameraNodes.get(i)).onDown(e);
                } else {
                    return onDown2;
                }
            }
        }
        return onDown2;
    }

    /**
     * Same gated OR as onScroll2, routed to each node's onMajorScroll.
     */
    @Override
    public boolean onMajorScroll2(MotionEvent t1, MotionEvent t2, float scrollX, float scrollY) {
        boolean onMajorScroll2 = super.onMajorScroll2(t1, t2, scrollX, scrollY);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof GestureListener) {
                if (isAllowed(cameraNodes.get(i))) {
                    onMajorScroll2 |= ((GestureListener) cameraNodes.get(i)).onMajorScroll(t1, t2, scrollX, scrollY);
                } else {
                    return onMajorScroll2;
                }
            }
        }
        return onMajorScroll2;
    }

    /**
     * Reads the scale factor once and gives each allowed node only that float. The node calls
     * return nothing to combine, and the method answers true on both exit paths.
     */
    @Override
    public boolean onPinch2(MTGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof GestureListener) {
                if (isAllowed(cameraNodes.get(i))) {
                    ((GestureListener) cameraNodes.get(i)).onPinch(scaleFactor);
                } else {
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Forwards the device orientation to IndexListener nodes as onIndexSelected, timed under
     * onDeviceOrientationChanged. Display rotation reaches the same nodes through onIndexScrolled.
     */
    @Override
    public void onRotationChanged(int deviceOrientation) {
        super.onRotationChanged(deviceOrientation);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        if (cameraNodes.size() > 0) {
            for (int i = 0; i < cameraNodes.size(); i++) {
                if (cameraNodes.get(i) instanceof IndexListener) {
                    long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
                    ((IndexListener) cameraNodes.get(i)).onIndexSelected(deviceOrientation);
                    if (MethodTimer.isEnabled()) {
                        MethodTimer.logMethodTime(cameraNodes.get(i), "onDeviceOrientationChanged", currentTimeMillis);
                    }
                }
            }
        }
    }

    /**
     * There is no result to combine; each allowed node's onShowPress runs until the gate stops the
     * loop.
     */
    @Override
    public void onShowPress2(MotionEvent e) {
        super.onShowPress2(e);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof GestureListener) {
                if (isAllowed(cameraNodes.get(i))) {
                    ((GestureListener) cameraNodes.get(i)).onShowPress(e);
                } else {
                    return;
                }
            }
        }
    }

    /**
     * The controller argument is not forwarded. BaseCallback nodes get a no-argument
     * afterCameraStartPreview once super has handled the start.
     */
    @Override
    public void afterCameraStartPreview(com.seldaro.library.camera.basecamera.CameraController camera) {
        super.afterCameraStartPreview(camera);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        if (cameraNodes.size() > 0) {
            for (int i = 0; i < cameraNodes.size(); i++) {
                if (cameraNodes.get(i) instanceof BaseCallback) {
                    long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
                    ((BaseCallback) cameraNodes.get(i)).afterCameraStartPreview();
                    if (MethodTimer.isEnabled()) {
                        MethodTimer.logMethodTime(cameraNodes.get(i), "afterCameraStartPreview", currentTimeMillis);
                    }
                }
            }
        }
    }

    /**
     * Ends a pinch for allowed nodes without detector data. It uses the same gate as onPinchBegin2
     * and onPinch2, so while the flag is unchanged, a node gated out of one of them is gated out
     * of all three.
     */
    @Override
    public void onPinchEnd2(MTGestureDetector detector) {
        super.onPinchEnd2(detector);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof GestureListener) {
                if (isAllowed(cameraNodes.get(i))) {
                    ((GestureListener) cameraNodes.get(i)).onPinchEnd();
                } else {
                    return;
                }
            }
        }
    }

    /**
     * The velocities pass unchanged to onFling. The directional fling handlers below each call
     * their own node method under the same gate.
     */
    @Override
    public boolean onFling2(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean onFling2 = super.onFling2(e1, e2, velocityX, velocityY);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof GestureListener) {
                if (isAllowed(cameraNodes.get(i))) {
                    onFling2 |= ((GestureListener) cameraNodes.get(i)).onFling(e1, e2, velocityX, velocityY);
                } else {
                    return onFling2;
                }
            }
        }
        return onFling2;
    }

    /**
     * Typed activity nodes get onStart with the current container before ActivityEventListener
     * nodes get onActivityStarted. getContainer() is called again for each node.
     */
    @Override
    public void onStart() {
        super.onStart();
        List<CameraActivityListener> listeners = pluginManager.getTypedLists().cameraNodeList;
        for (int i = 0; i < listeners.size(); i++) {
            long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
            listeners.get(i).onStart(getContainer());
            if (MethodTimer.isEnabled()) {
                MethodTimer.logMethodTime(listeners.get(i), "onStart", currentTimeMillis);
            }
        }
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof ActivityEventListener) {
                ((ActivityEventListener) cameraNodes.get(i)).onActivityStarted(getContainer());
            }
        }
    }

    /**
     * IndexListener nodes get the display orientation through onIndexScrolled. Unlike
     * onRotationChanged, these calls are untimed.
     */
    @Override
    public void onDisplayRotationChanged(int displayOrientation) {
        super.onDisplayRotationChanged(displayOrientation);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        if (cameraNodes.size() > 0) {
            for (int i = 0; i < cameraNodes.size(); i++) {
                if (cameraNodes.get(i) instanceof IndexListener) {
                    ((IndexListener) cameraNodes.get(i)).onIndexScrolled(displayOrientation);
                }
            }
        }
    }

    /**
     * BaseCallback nodes are told in list order after the base class has prepared to stop the
     * preview. Each call is timed under beforeCameraStopPreview.
     */
    @Override
    public void beforeCameraStopPreview(com.seldaro.library.camera.basecamera.CameraController camera) {
        super.beforeCameraStopPreview(camera);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        if (cameraNodes.size() > 0) {
            for (int i = 0; i < cameraNodes.size(); i++) {
                if (cameraNodes.get(i) instanceof BaseCallback) {
                    long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
                    ((BaseCallback) cameraNodes.get(i)).beforeCameraStopPreview();
                    if (MethodTimer.isEnabled()) {
                        MethodTimer.logMethodTime(cameraNodes.get(i), "beforeCameraStopPreview", currentTimeMillis);
                    }
                }
            }
        }
    }

    /**
     * Same gated OR as the other finger handlers, routed to onMajorFingerUp.
     */
    @Override
    public boolean onMajorFingerUp2(MotionEvent e) {
        boolean onMajorFingerUp2 = super.onMajorFingerUp2(e);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof GestureListener) {
                if (isAllowed(cameraNodes.get(i))) {
                    onMajorFingerUp2 |= ((GestureListener) cameraNodes.get(i)).onMajorFingerUp(e);
                } else {
                    return onMajorFingerUp2;
                }
            }
        }
        return onMajorFingerUp2;
    }

    /**
     * Velocities pass unchanged to onFlingFromLeftToRight. The result ORs the base answer with
     * those of allowed nodes.
     */
    @Override
    public boolean onFlingFromLeftToRight2(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean onFlingFromLeftToRight2 = super.onFlingFromLeftToRight2(e1, e2, velocityX, velocityY);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof GestureListener) {
                if (isAllowed(cameraNodes.get(i))) {
                    onFlingFromLeftToRight2 |= ((GestureListener) cameraNodes.get(i)).onFlingFromLeftToRight(e1, e2, velocityX, velocityY);
                } else {
                    return onFlingFromLeftToRight2;
                }
            }
        }
        return onFlingFromLeftToRight2;
    }

    /**
     * Same two-stage order as onStart: first each typed node's onResume, then onActivityResumed
     * for ActivityEventListener nodes, both after super.onResume().
     */
    @Override
    public void onResume() {
        super.onResume();
        List<CameraActivityListener> listeners = pluginManager.getTypedLists().cameraNodeList;
        for (int i = 0; i < listeners.size(); i++) {
            long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
            listeners.get(i).onResume(getContainer());
            if (MethodTimer.isEnabled()) {
                MethodTimer.logMethodTime(listeners.get(i), "onResume", currentTimeMillis);
            }
        }
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof ActivityEventListener) {
                ((ActivityEventListener) cameraNodes.get(i)).onActivityResumed(getContainer());
            }
        }
    }

    /**
     * BaseCallback nodes get afterCameraStopPreview after the base class has finished stopping the
     * preview, each call timed.
     */
    @Override
    public void afterCameraStopPreview(com.seldaro.library.camera.basecamera.CameraController camera) {
        super.afterCameraStopPreview(camera);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        if (cameraNodes.size() > 0) {
            for (int i = 0; i < cameraNodes.size(); i++) {
                if (cameraNodes.get(i) instanceof BaseCallback) {
                    long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
                    ((BaseCallback) cameraNodes.get(i)).afterCameraStopPreview();
                    if (MethodTimer.isEnabled()) {
                        MethodTimer.logMethodTime(cameraNodes.get(i), "afterCameraStopPreview", currentTimeMillis);
                    }
                }
            }
        }
    }

    /**
     * Each BaseCallback node receives the error text through onCameraError after super.onError,
     * untimed.
     */
    @Override
    public void onError(String message) {
        super.onError(message);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof BaseCallback) {
                ((BaseCallback) cameraNodes.get(i)).onCameraError(message);
            }
        }
    }

    /**
     * Same gated OR, routed to onMinorFingerDown.
     */
    @Override
    public boolean onMinorFingerDown2(MotionEvent e) {
        boolean onMinorFingerDown2 = super.onMinorFingerDown2(e);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof GestureListener) {
                if (isAllowed(cameraNodes.get(i))) {
                    onMinorFingerDown2 |= ((GestureListener) cameraNodes.get(i)).onMinorFingerDown(e);
                } else {
                    return onMinorFingerDown2;
                }
            }
        }
        return onMinorFingerDown2;
    }

    /**
     * Velocities pass unchanged to onFlingFromRightToLeft under the shared gate.
     */
    @Override
    public boolean onFlingFromRightToLeft2(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean onFlingFromRightToLeft2 = super.onFlingFromRightToLeft2(e1, e2, velocityX, velocityY);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof GestureListener) {
                if (isAllowed(cameraNodes.get(i))) {
                    onFlingFromRightToLeft2 |= ((GestureListener) cameraNodes.get(i)).onFlingFromRightToLeft(e1, e2, velocityX, velocityY);
                } else {
                    return onFlingFromRightToLeft2;
                }
            }
        }
        return onFlingFromRightToLeft2;
    }

    /**
     * After super.onPause() come four steps: typed activity nodes' onPause, PreviewSizeListener
     * onPause, ActivityEventListener onActivityPaused, then an analytics record. The
     * PreviewSizeListener pass completes for all nodes before any onActivityPaused, so a node
     * implementing both gets them in that order.
     */
    @Override
    public void onPause() {
        super.onPause();
        List<CameraActivityListener> listeners = pluginManager.getTypedLists().cameraNodeList;
        for (int i = 0; i < listeners.size(); i++) {
            long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
            listeners.get(i).onPause(getContainer());
            if (MethodTimer.isEnabled()) {
                MethodTimer.logMethodTime(listeners.get(i), "onPause", currentTimeMillis);
            }
        }
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof PreviewSizeListener) {
                ((PreviewSizeListener) cameraNodes.get(i)).onPause();
            }
        }
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof ActivityEventListener) {
                ((ActivityEventListener) cameraNodes.get(i)).onActivityPaused(getContainer());
            }
        }
        // Recorded on each pause, after all plugin callbacks, under the camera_release key with
        // the fixed value 2.
        Analytics.getInstance().getRecorder().record("camera_release", 2);
    }

    /**
     * The info string reaches NameListener nodes through onFlashModeChanged, timed under that
     * name.
     */
    @Override
    public void onInfo(String message) {
        super.onInfo(message);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        if (cameraNodes.size() > 0) {
            for (int i = 0; i < cameraNodes.size(); i++) {
                if (cameraNodes.get(i) instanceof NameListener) {
                    long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
                    ((NameListener) cameraNodes.get(i)).onFlashModeChanged(message);
                    if (MethodTimer.isEnabled()) {
                        MethodTimer.logMethodTime(cameraNodes.get(i), "onFlashModeChanged", currentTimeMillis);
                    }
                }
            }
        }
    }

    /**
     * Same gated OR, routed to onMinorFingerUp.
     */
    @Override
    public boolean onMinorFingerUp2(MotionEvent e) {
        boolean onMinorFingerUp2 = super.onMinorFingerUp2(e);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof GestureListener) {
                if (isAllowed(cameraNodes.get(i))) {
                    onMinorFingerUp2 |= ((GestureListener) cameraNodes.get(i)).onMinorFingerUp(e);
                } else {
                    return onMinorFingerUp2;
                }
            }
        }
        return onMinorFingerUp2;
    }

    /**
     * Velocities pass unchanged to onFlingFromTopToBottom under the shared gate.
     */
    @Override
    public boolean onFlingFromTopToBottom2(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean onFlingFromTopToBottom2 = super.onFlingFromTopToBottom2(e1, e2, velocityX, velocityY);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof GestureListener) {
                if (isAllowed(cameraNodes.get(i))) {
                    onFlingFromTopToBottom2 |= ((GestureListener) cameraNodes.get(i)).onFlingFromTopToBottom(e1, e2, velocityX, velocityY);
                } else {
                    return onFlingFromTopToBottom2;
                }
            }
        }
        return onFlingFromTopToBottom2;
    }

    /**
     * After super.onStop(), typed nodes get onStop, then ActivityEventListener nodes get
     * onActivityStopped, each with a freshly fetched container.
     */
    @Override
    public void onStop() {
        super.onStop();
        List<CameraActivityListener> listeners = pluginManager.getTypedLists().cameraNodeList;
        for (int i = 0; i < listeners.size(); i++) {
            long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
            listeners.get(i).onStop(getContainer());
            if (MethodTimer.isEnabled()) {
                MethodTimer.logMethodTime(listeners.get(i), "onStop", currentTimeMillis);
            }
        }
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof ActivityEventListener) {
                ((ActivityEventListener) cameraNodes.get(i)).onActivityStopped(getContainer());
            }
        }
    }

    /**
     * Each NameListener node gets the focus mode string after the base class, timed under
     * onFocusModeChanged.
     */
    @Override
    public void onFocusModeChanged(String focusMode) {
        super.onFocusModeChanged(focusMode);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        if (cameraNodes.size() > 0) {
            for (int i = 0; i < cameraNodes.size(); i++) {
                if (cameraNodes.get(i) instanceof NameListener) {
                    long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
                    ((NameListener) cameraNodes.get(i)).onFocusModeChanged(focusMode);
                    if (MethodTimer.isEnabled()) {
                        MethodTimer.logMethodTime(cameraNodes.get(i), "onFocusModeChanged", currentTimeMillis);
                    }
                }
            }
        }
    }

    /**
     * Same gated OR, routed to onLongPress.
     */
    @Override
    public boolean onLongPress2(MotionEvent e) {
        boolean onLongPress2 = super.onLongPress2(e);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof GestureListener) {
                if (isAllowed(cameraNodes.get(i))) {
                    onLongPress2 |= ((GestureListener) cameraNodes.get(i)).onLongPress(e);
                } else {
                    return onLongPress2;
                }
            }
        }
        return onLongPress2;
    }

    /**
     * Velocities pass unchanged to onFlingFromBottomToTop under the shared gate.
     */
    @Override
    public boolean onFlingFromBottomToTop2(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean onFlingFromBottomToTop2 = super.onFlingFromBottomToTop2(e1, e2, velocityX, velocityY);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof GestureListener) {
                if (isAllowed(cameraNodes.get(i))) {
                    onFlingFromBottomToTop2 |= ((GestureListener) cameraNodes.get(i)).onFlingFromBottomToTop(e1, e2, velocityX, velocityY);
                } else {
                    return onFlingFromBottomToTop2;
                }
            }
        }
        return onFlingFromBottomToTop2;
    }

    /**
     * super.onDestroy() runs first, so nodes get onDestroy and onActivityDestroyed after the base
     * class's own teardown. The container still comes from getContainer().
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        List<CameraActivityListener> listeners = pluginManager.getTypedLists().cameraNodeList;
        for (int i = 0; i < listeners.size(); i++) {
            long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
            listeners.get(i).onDestroy(getContainer());
            if (MethodTimer.isEnabled()) {
                MethodTimer.logMethodTime(listeners.get(i), "onDestroy", currentTimeMillis);
            }
        }
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof ActivityEventListener) {
                ((ActivityEventListener) cameraNodes.get(i)).onActivityDestroyed(getContainer());
            }
        }
    }

    /**
     * Same gated OR, routed to onLongPressUp.
     */
    @Override
    public boolean onLongPressUp2(MotionEvent e) {
        boolean onLongPressUp2 = super.onLongPressUp2(e);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof GestureListener) {
                if (isAllowed(cameraNodes.get(i))) {
                    onLongPressUp2 |= ((GestureListener) cameraNodes.get(i)).onLongPressUp(e);
                } else {
                    return onLongPressUp2;
                }
            }
        }
        return onLongPressUp2;
    }

    /**
     * Same gated OR as the other finger handlers, routed to onMajorFingerDown.
     */
    @Override
    public boolean onMajorFingerDown(MotionEvent e) {
        boolean onMajorFingerDown = super.onMajorFingerDown(e);
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            if (cameraNodes.get(i) instanceof GestureListener) {
                if (isAllowed(cameraNodes.get(i))) {
                    onMajorFingerDown |= ((GestureListener) cameraNodes.get(i)).onMajorFingerDown(e);
                } else {
                    return onMajorFingerDown;
                }
            }
        }
        return onMajorFingerDown;
    }

    /**
     * Only CameraCallback nodes receive onReady. ReadyListener nodes get onFinished from onPreviewReady instead.
     */
    @Override
    public void onCameraReady() {
        super.onCameraReady();
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        if (cameraNodes.size() > 0) {
            for (int i = 0; i < cameraNodes.size(); i++) {
                if (cameraNodes.get(i) instanceof CameraCallback) {
                    ((CameraCallback) cameraNodes.get(i)).onReady();
                }
            }
        }
    }

    /**
     * CameraListener nodes get this dispatcher before the capture. The same nodes later get
     * afterTakePicture and onJpegPictureTaken.
     */
    @Override
    public void beforeTakePicture() {
        super.beforeTakePicture();
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        if (cameraNodes.size() > 0) {
            for (int i = 0; i < cameraNodes.size(); i++) {
                if (cameraNodes.get(i) instanceof CameraListener) {
                    long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
                    ((CameraListener) cameraNodes.get(i)).beforeTakePicture(this);
                    if (MethodTimer.isEnabled()) {
                        MethodTimer.logMethodTime(cameraNodes.get(i), "beforeTakePicture", currentTimeMillis);
                    }
                }
            }
        }
    }

    /**
     * Untimed. CameraListener nodes get onCameraPaused with this dispatcher after
     * super.pauseCamera().
     */
    @Override
    public void pauseCamera() {
        super.pauseCamera();
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        if (cameraNodes.size() > 0) {
            for (int i = 0; i < cameraNodes.size(); i++) {
                if (cameraNodes.get(i) instanceof CameraListener) {
                    ((CameraListener) cameraNodes.get(i)).onCameraPaused(this);
                }
            }
        }
    }

    /**
     * CameraListener nodes get afterTakePicture with this dispatcher, each call timed.
     */
    @Override
    public void afterTakePicture() {
        super.afterTakePicture();
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        if (cameraNodes.size() > 0) {
            for (int i = 0; i < cameraNodes.size(); i++) {
                if (cameraNodes.get(i) instanceof CameraListener) {
                    long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
                    ((CameraListener) cameraNodes.get(i)).afterTakePicture(this);
                    if (MethodTimer.isEnabled()) {
                        MethodTimer.logMethodTime(cameraNodes.get(i), "afterTakePicture", currentTimeMillis);
                    }
                }
            }
        }
    }

    /**
     * CameraLifecycleListener nodes are called through onCameraCreated, timed under
     * onAutoFocusStart. The autofocus success and cancel events reach the same nodes through
     * onCameraStarted and onCameraDestroyed.
     */
    @Override
    public void onAutoFocusStart() {
        super.onAutoFocusStart();
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        if (cameraNodes.size() > 0) {
            for (int i = 0; i < cameraNodes.size(); i++) {
                if (cameraNodes.get(i) instanceof CameraLifecycleListener) {
                    long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
                    ((CameraLifecycleListener) cameraNodes.get(i)).onCameraCreated(this);
                    if (MethodTimer.isEnabled()) {
                        MethodTimer.logMethodTime(cameraNodes.get(i), "onAutoFocusStart", currentTimeMillis);
                    }
                }
            }
        }
    }

    /**
     * CameraLifecycleListener nodes are called through onCameraStarted, timed under
     * onAutoFocusSuccess.
     */
    @Override
    public void onAutoFocusSuccess() {
        super.onAutoFocusSuccess();
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        if (cameraNodes.size() > 0) {
            for (int i = 0; i < cameraNodes.size(); i++) {
                if (cameraNodes.get(i) instanceof CameraLifecycleListener) {
                    long currentTimeMillis = MethodTimer.isEnabled() ? System.currentTimeMillis() : 0;
                    ((CameraLifecycleListener) cameraNodes.get(i)).onCameraStarted(this);
                    if (MethodTimer.isEnabled()) {
                        MethodTimer.logMethodTime(cameraNodes.get(i), "onAutoFocusSuccess", currentTimeMillis);
                    }
                }
            }
        }
    }

    /**
     * CameraLifecycleListener nodes get onCameraStopped with this dispatcher, untimed, after the
     * base class.
     */
    @Override
    public void onCameraStopped() {
        super.onCameraStopped();
        ArrayList<CoreListener> cameraNodes = pluginManager.getCameraNodes();
        if (cameraNodes.size() > 0) {
            for (int i = 0; i < cameraNodes.size(); i++) {
                if (cameraNodes.get(i) instanceof CameraLifecycleListener) {
                    ((CameraLifecycleListener) cameraNodes.get(i)).onCameraStopped(this);
                }
            }
        }
    }

    /**
     * A node passes when the flag is on, or when it does not implement BaseListener. With the flag
     * false, a plain GestureListener passes and a GestureListener that is also a BaseListener
     * fails; with the flag true, both pass. It takes Object, so any node type can be checked.
     */
    private boolean isAllowed(Object node) {
        return this.baseListenersEnabled || !(node instanceof BaseListener);
    }
}
