/*
 * Ties together three threads. The main thread is where callers and all view callbacks run; a
 * worker thread runs face detection; a GL thread runs the offscreen engine's rendering.
 * applyMakeup queues changes, and they reach the selected face's plist editor only when the posted
 * refreshTask runs flushAndRender, which then asks the engine for a frame. Each render copies the
 * drawn bitmap, or the source when GL is unavailable, into frameBitmap under frameLock, and
 * callers always get copies of it. After release the released flag stops view callbacks.
 * Face-dependent calls have data only after detectFace, or after manual face data is set.
 */
package com.seldaro.makeupsenior;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.makeup.library.arcorekit.GLOffscreenRenderEngine;
import com.seldaro.makeup.library.arcorekit.GLTaskRunner;
import com.seldaro.makeup.library.arcorekit.GLThreadDispatcher;
import com.seldaro.makeup.library.arcorekit.edit.ar.ArEditor;
import com.seldaro.makeup.library.arcorekit.edit.ar.ColorEditor;
import com.seldaro.makeup.library.arcorekit.edit.ar.PlistEditor;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataFactory;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ResourcePathProvider;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.order.LayerOrder;
import com.seldaro.makeup.library.arcorekit.render.impl.BitmapRenderer;
import com.seldaro.makeup.library.arcorekit.renderer.impl.face.ArKernelRenderer;
import com.seldaro.makeup.library.arcorekit.tracking.TrackResult;
import com.seldaro.makeup.library.camerakit.util.FaceResultConverter;
import com.seldaro.makeup.library.opengl.egl.EglCore;
import com.seldaro.makeup.library.opengl.egl.EglSurfaceBase;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupeditor.facepoint.FacePointStore;
import com.seldaro.makeupeditor.plist.base.MaterialItem;
import com.seldaro.makeupeditor.state.EditorState;
import com.seldaro.makeupfacedetector.FaceDetectResult;
import com.seldaro.makeupsenior.makeup.ClearMakeupProcessor;
import com.seldaro.makeupsenior.makeup.FaceLiftMakeup;
import com.seldaro.makeupsenior.makeup.MakeupEffectState;
import com.seldaro.makeupsenior.makeup.PartAlphaMakeup;
import com.seldaro.makeupsenior.makeup.PartMakeupProcessor;
import com.seldaro.makeupsenior.makeup.facelift.ArFaceLiftCache;
import com.seldaro.makeupsenior.model.MakeupState;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFaceOption;
import com.seldaro.mtlab.MTAiInterface.MeituAiEngine;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineImage;
import com.seldaro.mtlab.MTAiInterface.MTAiEngineResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The editor's core: finds the faces of the picture, puts the chosen makeup on the selected face
 * through the AR editor, renders the frame offscreen and hands the frame bitmap back to the
 * screen through its PhotoEditListener callbacks (always on the main thread).
 * <p>
 * Material items wait in a queue until refreshMakeup applies them to the face's plist editor; a
 * render then reads the result into the frame bitmap. Without a GL context (no EGL on the device)
 * nothing can be drawn and the frame is the source picture.
 */
public class MakeupSeniorController {
    /**
     * The upper bound on faces the detector is asked to find.
     */
    private static final int MAX_FACES = 5;

    /**
     * The activity receives every result callback.
     */
    private final BeautyMakeupActivity view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final GlThread glThread;
    /**
     * Holds the display bitmap the engine draws into. render reads it back into frameBitmap.
     */
    private final BitmapRenderer bitmapRenderer = new BitmapRenderer();
    private final GLOffscreenRenderEngine engine;
    private final ArKernelRenderer arRenderer;
    private final ArEditor arEditor;
    private final ColorEditor colorEditor;
    private final ArFaceLiftCache faceEditors;

    /**
     * Guards sourceBitmap and frameBitmap, which the worker thread, the GL thread and the main
     * thread all touch.
     */
    private final Object frameLock = new Object();
    private Bitmap sourceBitmap;
    private Bitmap frameBitmap;
    /**
     * The face data handed to the engine. Detection sets it, or it is built from the stored face
     * points; it is null when there are no faces.
     */
    private TrackResult trackResult;
    private FaceDetectResult faceResult;

    /** Items waiting for the next refresh. */
    private final List<MaterialItem> pendingItems = new ArrayList<>();
    /** What the applied items put on each face, by item type and part. */
    private final Map<String, EditorState> appliedStates = new HashMap<>();
    /**
     * The face being edited. It is changed only through selectFace, so it is never negative.
     */
    private int faceIndex = 0;
    /**
     * True from a render request until its finish reaches the main thread. flushAndRender skips
     * while it is set.
     */
    private boolean rendering = false;
    private int smoothLevel;
    private int whitenLevel;
    private boolean released = false;

    /**
     * A single Runnable instance lets refreshMakeup remove an earlier pending post before posting
     * again, which folds a burst of calls into one flush.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            flushAndRender();
        }
    };

    public MakeupSeniorController(BeautyMakeupActivity activity) {
        this.view = activity;
        this.glThread = new GlThread();
        // The engine renders through bitmapRenderer and runs its GL work on glThread.
        this.engine = new GLOffscreenRenderEngine(bitmapRenderer, glThread);
        // Lets the AR renderer post to the same GL thread, either asynchronously or blocking until
        // the task ends.
        GLTaskRunner runner = new GLTaskRunner() {
            @Override
            public void runOnGlThread(Runnable task) {
                glThread.dispatch(task);
            }

            @Override
            public void runOnGlThreadAndWait(Runnable task) {
                glThread.dispatchAndWait(task);
            }
        };
        this.arRenderer = new ArKernelRenderer(activity, true, runner, LayerOrder.DEFAULT,
                ResourcePathProvider.DEFAULT);
        this.engine.addRenderer(arRenderer);
        // The engine starts at once. The editors are taken from the AR renderer only after it has
        // been added.
        this.engine.start();
        this.arEditor = arRenderer.getArEditor();
        this.colorEditor = new ColorEditor(arEditor);
        // Hands out one plist editor per face index.
        this.faceEditors = new ArFaceLiftCache(arEditor);
    }

    // ---------------------------------------------------------------- faces and source picture

    /**
     * Finds the faces of the activity's picture off the main thread, loads the picture into the
     * renderer and reports onFaceDetected then onLoadStart.
     */
    public void detectFace() {
        // The picture is read on the calling thread, so later changes to the activity's field do
        // not affect this detection.
        final Bitmap source = view.originalBitmap;
        glThread.worker(new Runnable() {
            @Override
            public void run() {
                FaceDetectResult found;
                try {
                    found = detectFaces(source);
                } catch (RuntimeException e) {
                    // A detector that fails counts as no face found: the manual path takes over.
                    Log.e("MakeupSeniorGL", "face detection failed", e);
                    found = null;
                    // Clearing trackResult keeps face data from an earlier picture away from the
                    // engine.
                    trackResult = null;
                }
                final FaceDetectResult result = found;
                // The result, which may be null, is kept both here and in FacePointStore, which
                // getFaceRect reads.
                faceResult = result;
                FacePointStore.getInstance().setFaceDetector(result);
                // The picture loads after detection, so loadSource can pass the new trackResult to
                // the engine.
                loadSource(source, null);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the controller was released while detection ran, the callbacks are
                        // dropped.
                        if (released) {
                            return;
                        }
                        // onFaceDetected always comes before onLoadStart. The result is null when
                        // no face was found.
                        view.onFaceDetected(result);
                        view.onLoadStart();
                    }
                });
            }
        });
    }

    private FaceDetectResult detectFaces(Bitmap source) {
        // Every return without a face also clears trackResult, so trackResult always agrees with
        // the value returned.
        if (!BitmapUtil.isUsable(source)) {
            trackResult = null;
            return null;
        }
        MTAiEngineImage image = MTAiEngineImage.createImageFromBitmap(source);
        if (image == null) {
            trackResult = null;
            return null;
        }
        // A new engine is made on each call, and its face module is unregistered in finally, so no
        // module stays registered between detections.
        MeituAiEngine engine = new MeituAiEngine(BaseApplication.getApplication(), 0);
        MTFaceOption faceOption = new MTFaceOption();
        faceOption.mode = 2;
        // maxFaceNum caps the number of faces reported at MAX_FACES.
        faceOption.maxFaceNum = MAX_FACES;
        faceOption.option = 13656321L;
        engine.registerModule(faceOption.detectorType(), faceOption);
        MTAiEngineFrame frame = new MTAiEngineFrame();
        frame.colorImage = image;
        MTAiEngineEnableOption enableOption = new MTAiEngineEnableOption();
        enableOption.faceOption = faceOption;
        try {
            MTAiEngineResult result = engine.run(frame, enableOption);
            if (result == null || result.faceResult == null) {
                trackResult = null;
                return null;
            }
            // One engine result feeds two forms: a TrackResult for the renderer and a
            // FaceDetectResult for callers.
            trackResult = FaceResultConverter.convert(result.faceResult);
            return FaceResultConverter.toDetectResult(result.faceResult);
        } finally {
            // The image, the frame and the module are freed even when run throws.
            image.release();
            frame.clearFrame();
            engine.unregisterModule(faceOption.detectorType());
        }
    }

    /**
     * Loads a copy of the picture into the renderer (the engine keeps and recycles what it gets)
     * and makes it the frame until the next render.
     */
    private void loadSource(Bitmap source, final Runnable whenLoaded) {
        // An unusable bitmap changes nothing, and the previous frame and source are kept.
        if (!BitmapUtil.isUsable(source)) {
            return;
        }
        synchronized (frameLock) {
            // sourceBitmap keeps the caller's object, while the frame, the display bitmap and the
            // engine's input are three separate copies. Recycling one of them does not affect the
            // others.
            sourceBitmap = source;
            frameBitmap = source.copy(Bitmap.Config.ARGB_8888, true);
            bitmapRenderer.setDisplayBitmap(source.copy(Bitmap.Config.ARGB_8888, true));
        }
        // The engine gets an immutable copy; the other two copies are mutable. whenLoaded runs
        // from the engine's load callback whether or not the load succeeded.
        engine.loadImage(source.copy(Bitmap.Config.ARGB_8888, false), new GLOffscreenRenderEngine.FrameLoadListener() {
            @Override
            public void onLoadFinished(boolean succeed) {
                if (whenLoaded != null) {
                    whenLoaded.run();
                }
            }
        });
        // With no trackResult, no face data is sent along with the new picture.
        if (trackResult != null) {
            engine.setFaceData(trackResult);
        }
    }

    /**
     * Replaces the picture (e.g. turned by the manual adjust screen); the engine argument is the
     * renderer to load it into, null for this controller's own.
     */
    public void resetSourceBitmap(Bitmap bitmap, GLOffscreenRenderEngine target) {
        // Another engine receives just the bitmap itself, with no copy and no face data, and this
        // controller's state stays as it was.
        if (target != null && target != engine) {
            target.loadImage(bitmap, null);
            return;
        }
        FaceDetectResult manual = FacePointStore.getInstance().getFaceDetector();
        // The stored face points are wrapped in a TrackResult with the new picture's size before
        // it loads, so loadSource passes them to the engine.
        if (manual != null && bitmap != null) {
            trackResult = toTrackResult(manual, bitmap.getWidth(), bitmap.getHeight());
        }
        loadSource(bitmap, null);
    }

    private static TrackResult toTrackResult(FaceDetectResult result, int width, int height) {
        FaceDetectResult.FaceInfo[] infos = result.getFaces();
        if (infos == null) {
            // With no faces, the result still carries the size, with an empty face array.
            return new TrackResult(width, height, new TrackResult.Face[0]);
        }
        TrackResult.Face[] faces = new TrackResult.Face[infos.length];
        for (int i = 0; i < infos.length; i++) {
            FaceDetectResult.FaceInfo info = infos[i];
            // Each face keeps its detector id and angles. Its position i in the array becomes its
            // index, and the last two values are 0.
            faces[i] = new TrackResult.Face(info.getFaceId(), info.getFaceRect(), info.getFacePoints(),
                    info.getTurnAngle(), info.getTiltAngle(), info.getRollAngle(), i, 0, 0);
        }
        return new TrackResult(width, height, faces);
    }

    public RectF getFaceRect(int index) {
        // The index is checked against the detected result, but the rect itself comes from
        // FacePointStore, which may hold manually placed points.
        if (faceResult == null || index < 0 || index >= faceResult.getFaceCount()) {
            return null;
        }
        return FacePointStore.getInstance().getFaceRect(index);
    }

    // ---------------------------------------------------------------- frame

    /** The last rendered frame (a copy the caller may keep). */
    public Bitmap getFrameBitmap() {
        synchronized (frameLock) {
            // The copy is made under the lock, so a render that replaces frameBitmap never touches
            // the caller's bitmap. The result is null before any usable frame exists.
            if (!BitmapUtil.isUsable(frameBitmap)) {
                return null;
            }
            return frameBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
    }

    /** Same as getFrameBitmap; used where the frame is handed to an analysis step. */
    public Bitmap captureFrame() {
        return getFrameBitmap();
    }

    /**
     * Takes a bitmap the manual adjust screen drew (points or eraser changed) as the new picture
     * and renders the makeup on it again.
     */
    public void renderFrame(Bitmap bitmap) {
        if (!BitmapUtil.isUsable(bitmap)) {
            return;
        }
        // The drawn bitmap becomes the source, the face lift is put back on the current face, and
        // a render then reports through onLoadFailed2.
        loadSource(bitmap, null);
        reapplyAll();
        render(new Runnable() {
            @Override
            public void run() {
                view.onLoadFailed2();
            }
        });
    }

    /**
     * Renders the frame on the GL thread; the result lands in frameBitmap and then whenDone runs on
     * the main thread.
     */
    private void render(final Runnable whenDone) {
        // Set on the calling thread before the request, and cleared on the main thread after the
        // frame is stored.
        rendering = true;
        engine.requestRender(new GLOffscreenRenderEngine.RenderFinishListener() {
            @Override
            public void onRenderFinished() {
                synchronized (frameLock) {
                    // With GL, the frame is copied from the renderer's display bitmap. If that
                    // bitmap is unusable, the old frame stays.
                    if (glThread.isGlReady()) {
                        Bitmap drawn = bitmapRenderer.getDisplayBitmap();
                        if (BitmapUtil.isUsable(drawn)) {
                            frameBitmap = drawn.copy(Bitmap.Config.ARGB_8888, true);
                        }
                    } else if (BitmapUtil.isUsable(sourceBitmap)) {
                        // No GL context: nothing was drawn, the frame stays the picture itself.
                        frameBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    }
                }
                // Posting to the main handler means whenDone always runs on the main thread. After
                // release, rendering is still reset but whenDone is skipped.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        rendering = false;
                        if (!released && whenDone != null) {
                            whenDone.run();
                        }
                    }
                });
            }
        });
    }

    // ---------------------------------------------------------------- face lift and beauty

    /** Puts every face-lift slider on the given face, renders and reports onLoadSuccess. */
    public void renderDefaultFaceLift(int index) {
        // The face is selected first, so applyToFace writes to that face's editor. A negative
        // index becomes 0.
        selectFace(index);
        applyToFace(new FaceLiftMakeup(true));
        render(new Runnable() {
            @Override
            public void run() {
                view.onLoadSuccess();
            }
        });
    }

    /** Face-lift of the given face again (adjust screen tab change), then the display callback. */
    public void refreshFaceLift(int index) {
        selectFace(index);
        applyToFace(new FaceLiftMakeup(true));
        render(new Runnable() {
            @Override
            public void run() {
                // Only the callback differs from renderDefaultFaceLift.
                view.onLoadFailed2();
            }
        });
    }

    public void setBeautyLevels(int smooth, int whiten) {
        // Only stores the levels; nothing renders until a refresh.
        smoothLevel = smooth;
        whitenLevel = whiten;
    }

    /** Stores the smoothing and whitening levels and renders them. */
    public void applyBeautyParamsDefault(int smooth, int whiten) {
        setBeautyLevels(smooth, whiten);
        // refreshMakeup(0) posts the flush, so the render starts on a later main-thread turn, not
        // inside this call.
        refreshMakeup(0);
    }

    public int getSmoothLevel() {
        return smoothLevel;
    }

    public int getWhitenLevel() {
        return whitenLevel;
    }

    /** Adds the spot and acne removal to the face. */
    public void removeSpots() {
        PlistDataBase data = PlistDataFactory.FACTORY.createPlistData(
                PlistDataFactory.PlistDataConfig.PlistDataPresets.removeSpotsConfig());
        if (data != null) {
            // The data goes straight to the current face's editor, not through the queue, so it
            // shows at the next render and is not recorded in appliedStates.
            currentEditor().addData(data);
        }
    }

    /**
     * Keeps the face data of the picture (as the manual adjust screen placed it) and hands the
     * lifted frame and the source picture to the adjust screen.
     */
    public void detectSkinMask(final Bitmap frame, FaceDetectResult result) {
        // A null result keeps the existing face data, and the images are still handed on.
        if (result != null) {
            faceResult = result;
            FacePointStore.getInstance().setFaceDetector(result);
            if (BitmapUtil.isUsable(frame)) {
                // The TrackResult takes the frame's size, and the engine gets it now instead of at
                // the next load.
                trackResult = toTrackResult(result, frame.getWidth(), frame.getHeight());
                engine.setFaceData(trackResult);
            }
        }
        // The source is read now, so the callback gets the picture that was current at call time.
        final Bitmap source = sourceBitmap;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    view.onImagesReady(frame, source);
                }
            }
        });
    }

    // ---------------------------------------------------------------- makeup

    /** Queues a material item for the next refresh. */
    public void applyMakeup(MaterialItem item) {
        if (item == null) {
            return;
        }
        // Synchronized because flushAndRender drains the queue. The same item added twice is
        // queued twice.
        synchronized (pendingItems) {
            pendingItems.add(item);
        }
    }

    /** Takes a part's makeup off the face (a ClearMakeupProcessor for that native position). */
    public void removeMakeup(int position) {
        ClearMakeupProcessor clear = new ClearMakeupProcessor();
        // The position is stored as the processor's priority, which applyToFace uses as the part
        // key.
        clear.setPriority(position);
        applyMakeup(clear);
    }

    /** Sets the strength of several parts at once and renders. */
    public void setPartAlphas(HashMap<PartPosition, Integer> alphas) {
        for (Map.Entry<PartPosition, Integer> entry : alphas.entrySet()) {
            // Null keys or values are skipped. One item is queued per part, and a single refresh
            // covers them all; for example, two entries queue two items and post one flush.
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            PartAlphaMakeup alpha = new PartAlphaMakeup();
            alpha.setPositionAlpha(entry.getKey().getNativeValue(), entry.getValue());
            applyMakeup(alpha);
        }
        refreshMakeup(0);
    }

    /** The hair colour alone without makeup: the hair colour comes off and the frame is drawn. */
    public void applyHairEraser() {
        // The hair part is cleared through the queue, and the refresh then applies the clear and
        // renders.
        removeMakeup(PartPosition.HAIR.getNativeValue());
        refreshMakeup(0);
    }

    /** Uses the hair mask file and puts the chosen hair colour on. */
    public void applyEffect(String hairMaskPath) {
        // The mask file goes to the engine before the hair scheme is queued. When there is no hair
        // processor, only the mask is loaded, and the frame still renders again.
        engine.loadImageFile(hairMaskPath);
        PartMakeupProcessor hair = PartMakeupProcessor.getPartMakeup(PartPosition.HAIR.getNativeValue());
        if (hair != null) {
            applyMakeup(hair.getSchemeProcessor());
        }
        refreshMakeup(0);
    }

    /**
     * Applies the queued items after delay ms (now for 0 or less) and renders; the display
     * callback is onLoadFailed2. Items that come while a frame renders wait for the next one.
     */
    public void refreshMakeup(long delay) {
        // Removing first means several calls within the delay lead to one flush, timed from the
        // last call.
        mainHandler.removeCallbacks(refreshTask);
        if (delay > 0) {
            mainHandler.postDelayed(refreshTask, delay);
        } else {
            mainHandler.post(refreshTask);
        }
    }

    public void cancelRefresh() {
        // Drops a scheduled flush. The queued items stay for the next refresh.
        mainHandler.removeCallbacks(refreshTask);
    }

    public boolean hasPendingMakeups() {
        synchronized (pendingItems) {
            return !pendingItems.isEmpty();
        }
    }

    /** Keeps the waiting items for the next refresh (they were not applied yet). */
    public void restorePendingMakeups() {
        synchronized (pendingItems) {
            // Copying, clearing and adding back leaves the queue with the same items in the same
            // order.
            List<MaterialItem> items = new ArrayList<>(pendingItems);
            pendingItems.clear();
            pendingItems.addAll(items);
        }
    }

    public boolean hasAppliedMakeups() {
        // Only entries that are MakeupEffectState and report isMakeup count.
        for (EditorState state : appliedStates.values()) {
            if (state instanceof MakeupEffectState && ((MakeupEffectState) state).isMakeup()) {
                return true;
            }
        }
        return false;
    }

    private void flushAndRender() {
        // After release nothing is applied or rendered.
        if (released) {
            return;
        }
        if (rendering) {
            // The running frame's callback asks again (hasPendingMakeups).
            return;
        }
        List<MaterialItem> items;
        // The queue is taken and emptied under the lock, so items queued while these are applied
        // wait for the next flush.
        synchronized (pendingItems) {
            items = new ArrayList<>(pendingItems);
            pendingItems.clear();
        }
        // Items are applied in the order they were queued, all to the face selected at flush time.
        for (MaterialItem item : items) {
            applyToFace(item);
        }
        render(new Runnable() {
            @Override
            public void run() {
                view.onLoadFailed2();
            }
        });
    }

    private void applyToFace(MaterialItem item) {
        // clearNewSign runs only when applyTo reports success. The state is recorded either way.
        if (item.applyTo(currentEditor(), colorEditor)) {
            item.clearNewSign();
        }
        // The key is face index, type and priority joined by colons, so a later item with the same
        // type and priority on the same face replaces the earlier state.
        appliedStates.put(faceIndex + ":" + item.getType() + ":" + item.priority, item.createResolver());
        if (item instanceof ClearMakeupProcessor) {
            // A clear also removes the part-makeup state with the same priority on that face, so
            // hasAppliedMakeups no longer counts that part.
            appliedStates.remove(faceIndex + ":" + PartMakeupProcessor.TYPE + ":" + item.priority);
        }
    }

    /** Applies again what each face had (after the picture changed). */
    private void reapplyAll() {
        // The face lift goes straight to the current face's editor, bypassing both the queue and
        // appliedStates.
        PlistEditor editor = currentEditor();
        new FaceLiftMakeup(true).applyTo(editor, colorEditor);
    }

    /** Draws the makeup again as MakeupState holds it (after the adjust screen was left). */
    public void reloadEffects() {
        reapplyAll();
        for (PartPosition position : PartPosition.values()) {
            // Positions without an AR plist data type are skipped.
            if (position.getARPlistDataType() == null) {
                continue;
            }
            long materialId = MakeupState.getInstance().getIntensity(position.getNativeValue());
            // A positive value from MakeupState queues that position's part scheme. Zero or less
            // leaves the position out.
            if (materialId > 0) {
                PartMakeupProcessor part = PartMakeupProcessor.getPartMakeup(position.getNativeValue());
                if (part != null) {
                    applyMakeup(part.getSchemeProcessor());
                }
            }
        }
        // The face lift was applied directly above. The queued parts are applied by the refresh
        // that follows.
        refreshMakeup(0);
    }

    // ---------------------------------------------------------------- faces

    private PlistEditor currentEditor() {
        // Always the editor for faceIndex, so selectFace must come before applying anything to
        // another face.
        return faceEditors.getFace(faceIndex);
    }

    private void selectFace(int index) {
        // A negative index clamps to 0. There is no upper bound check here.
        faceIndex = Math.max(index, 0);
    }

    /** Makes the given face the one being edited and brings back the makeup state it had. */
    public void clearMakeupPart(int index) {
        // Selects the face and restores its stored state, without queuing or rendering anything.
        selectFace(index);
        MakeupState.getInstance().restoreFaceMakeup(index);
    }

    /** Keeps the makeup state of the given face. */
    public void updatePartStyle(int index) {
        // A negative index stores nothing.
        if (index < 0) {
            return;
        }
        MakeupState.getInstance().saveFaceMakeups(new int[]{index});
    }

    // ---------------------------------------------------------------- results

    /** Renders the frame once more and hands it on for saving (onBitmapProcessed). */
    public void saveWatermarkedFrame() {
        // A fresh render runs first, so the saved bitmap includes changes made directly to the
        // editors. The callback gets a copy, or null when there is no usable frame.
        render(new Runnable() {
            @Override
            public void run() {
                view.onBitmapProcessed(getFrameBitmap());
            }
        });
    }

    /**
     * Hands the frame and the selected face's points (x, y pairs in pixels) to the hair colour
     * screen (onLandmarksDetected).
     */
    public void processImage() {
        // Runs synchronously on the calling thread and uses the last frame, without a new render.
        final Bitmap frame = getFrameBitmap();
        float[] landmarks = null;
        // landmarks stay null when there is no result or when faceIndex is beyond the detected
        // faces.
        if (faceResult != null && faceResult.getFaces() != null && faceIndex < faceResult.getFaces().length) {
            PointF[] points = faceResult.getFaces()[faceIndex].getFacePoints();
            if (points != null) {
                // The points are flattened as x0, y0, x1, y1 and so on; for example, 3 points give
                // 6 floats.
                landmarks = new float[points.length * 2];
                for (int i = 0; i < points.length; i++) {
                    landmarks[2 * i] = points[i].x;
                    landmarks[2 * i + 1] = points[i].y;
                }
            }
        }
        view.onLandmarksDetected(frame, landmarks);
    }

    public void release() {
        // released is set first, so callbacks that run later skip the view. The engine is stopped
        // before the GL thread is asked to quit, and the quit is queued behind any GL tasks
        // already posted.
        released = true;
        mainHandler.removeCallbacks(refreshTask);
        engine.stop(true);
        glThread.quit();
    }

    public boolean isHalfFaceApplied() {
        // Scans every plist data the AR editor holds for half-face data.
        for (PlistDataBase data : arEditor.getPlistDataList()) {
            if (data.getPlistDataType() == ARPlistDataType.HALF_FACE) {
                return true;
            }
        }
        return false;
    }

    /**
     * The renderer's thread: makes an offscreen EGL context current when the device has one, and
     * runs GL tasks in order. A second thread runs slow work (face detection) off the main thread.
     */
    private static class GlThread implements GLThreadDispatcher {
        /**
         * Separate threads keep slow detection from delaying GL tasks.
         */
        private final HandlerThread thread = new HandlerThread("MakeupSeniorGL");
        private final HandlerThread workerThread = new HandlerThread("MakeupSeniorWork");
        private final Handler handler;
        private final Handler worker;
        /**
         * volatile because it is written on the GL thread and read from the render callback.
         */
        private volatile boolean glReady = false;
        private EglCore eglCore;
        private EglSurfaceBase surface;

        GlThread() {
            thread.start();
            workerThread.start();
            handler = new Handler(thread.getLooper());
            worker = new Handler(workerThread.getLooper());
            // The EGL setup is the first task posted. When it succeeds, every later GL task runs
            // with the context current.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        eglCore = new EglCore.Builder().build();
                        // A 1x1 offscreen surface is enough to make the context current.
                        surface = eglCore.createOffscreenSurface(1, 1);
                        // A usable context reports its GL version; without one nothing is drawn.
                        glReady = eglCore.makeCurrent(surface)
                                && GLES20.glGetString(GLES20.GL_VERSION) != null;
                    } catch (Throwable t) {
                        // Any failure, errors included, leaves GL off. render then uses the source
                        // picture as the frame.
                        glReady = false;
                    }
                }
            });
        }

        boolean isGlReady() {
            return glReady;
        }

        void worker(Runnable r) {
            worker.post(r);
        }

        @Override
        public void dispatch(final Runnable runnable) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A failing GL task is logged; the thread goes on with the next one.
                    try {
                        runnable.run();
                    } catch (RuntimeException e) {
                        Log.e("MakeupSeniorGL", "GL task failed", e);
                    }
                }
            });
        }

        @Override
        public void dispatchAndWait(final Runnable runnable) {
            // Called from the GL thread itself, the task runs inline, because posting and then
            // waiting there would never return.
            if (Looper.myLooper() == thread.getLooper()) {
                runnable.run();
                return;
            }
            final Object done = new Object();
            // The array lets the posted task set the flag. The loop guards against spurious
            // wakeups.
            final boolean[] finished = {false};
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } catch (RuntimeException e) {
                        Log.e("MakeupSeniorGL", "GL task failed", e);
                    } finally {
                        // Completion is signalled in finally, so a failing task still releases the
                        // waiter.
                        synchronized (done) {
                            finished[0] = true;
                            done.notifyAll();
                        }
                    }
                }
            });
            synchronized (done) {
                while (!finished[0]) {
                    try {
                        done.wait();
                    } catch (InterruptedException e) {
                        // An interrupt restores the flag and returns without waiting, so the task
                        // may still run afterwards.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }

        void quit() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The EGL cleanup runs on the GL thread after the tasks already queued there.
                    // Failures are ignored, so quitSafely is still reached.
                    try {
                        if (eglCore != null) {
                            if (surface != null) {
                                eglCore.destroySurface(surface);
                            }
                            eglCore.release();
                        }
                    } catch (Throwable ignored) {
                    }
                    thread.quitSafely();
                }
            });
            // The worker thread quits from the caller, after its queued work, independently of the
            // GL thread.
            workerThread.quitSafely();
        }
    }
}
