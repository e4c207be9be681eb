/*
 * Stacks a camera preview surface and a cover view at full size, and tracks the display rectangle
 * that onRectsChanged reports. Each gesture from its MTGestureDetector is forwarded to every
 * registered CameraLayoutCallback, and boolean results are OR-ed so any callback can consume an
 * event. The inner PreviewCover is built on the first window attach. It paints an overlay color in
 * the bands outside the display rectangle and can move that rectangle from a start to a target
 * with a 0-to-1 ValueAnimator. Show requests made before the cover exists are held in
 * coverPending, and cover settings set before attach are read when the cover is built.
 */
package com.seldaro.library.camera;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.listener.RectChangeListener;
import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.camera.util.MTGestureDetector;

import java.util.ArrayList;
import java.util.List;

public class MTCameraLayout extends ViewGroup implements RectChangeListener,
    MTGestureDetector.OnGestureListener {
  /**
   * Filled once by the static block with keys 0 to 3 and shared by all instances.
   */
  private static final SparseArray<MTCamera.AspectRatio> coverModes =
      new SparseArray<MTCamera.AspectRatio>();
  /**
   * Set only by attach and returned by getNodesServer.
   */
  private NodeGraph nodesServer;
  /**
   * Set by addPreviewView, and also by onViewAdded whenever a SurfaceView or TextureView child is
   * added. onLayout skips it in edit mode.
   */
  private View previewView;
  /**
   * Null until the first onAttachedToWindow outside edit mode, so every method that touches the
   * cover checks for null first.
   */
  private PreviewCover previewCover;
  private boolean cameraOpened;
  /**
   * Gates setInputFps and setOutputFps, and tells the cover's onDraw whether to print both rates.
   */
  private boolean fpsEnabled;
  private long outputFps;
  private long inputFps;
  /**
   * Set when showPreviewCover runs before the cover exists, cleared by hidePreviewCover, and
   * replayed once the cover is created.
   */
  private boolean coverPending;
  private boolean animEnabled;
  /**
   * Snapshot of displayRect taken by applyDisplayArea; hasDisplayAreaChanged compares against it.
   */
  private final Rect lastDisplayRect;
  /**
   * The visible preview region in this layout's coordinates. It is copied in only by
   * onRectsChanged, and getDisplayArea hands out this same Rect object.
   */
  private final Rect displayRect;
  private final Rect viewRect;
  /**
   * Holds the previous size passed to updateLayoutRects, while viewRect holds the new size.
   */
  private final Rect layoutRect;
  private final Paint debugPaint;
  private List<CameraLayoutCallback> callbacks;
  private boolean previewCoverEnabled;
  /**
   * Copied from previewSizeRect in onRectsChanged and exposed through getTextureRect.
   */
  private Rect textureRect;
  private int orientation;
  /**
   * When false, onConfigurationChanged ignores orientation changes entirely.
   */
  private boolean autoCorrectOrientation;
  private List<SurfaceRectHelper> orientationListeners;
  private MTGestureDetector gestureDetector;
  private int coverIconRes;
  private int coverIconWidth;
  private int coverIconHeight;
  private int coverAnimDuration;
  /**
   * Passed to the cover as its overlayColor, which is painted outside the display rectangle.
   */
  private int surfaceCoverColor;
  /**
   * Passed to the cover as its coverColor, which is the background shown while the cover is up.
   */
  private int previewCoverColor;
  private int coverInterpolatorRes = android.R.anim.linear_interpolator;

  static {
    coverModes.put(0, MTCamera.CoverMode.FIRST);
    coverModes.put(1, MTCamera.CoverMode.SECOND);
    coverModes.put(2, MTCamera.CoverMode.THIRD);
    coverModes.put(3, MTCamera.CoverMode.FOURTH);
  }

  public MTCameraLayout(Context context) {
    this(context, null);
  }

  public MTCameraLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MTCameraLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.lastDisplayRect = new Rect();
    this.displayRect = new Rect();
    this.viewRect = new Rect();
    this.layoutRect = new Rect();
    this.debugPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.previewCoverEnabled = true;
    this.callbacks = new ArrayList<>();
    this.textureRect = new Rect();
    // Portrait is assumed until a callback registration reads the real value.
    this.orientation = Configuration.ORIENTATION_PORTRAIT;
    this.autoCorrectOrientation = false;
    this.orientationListeners = new ArrayList<>();
    this.gestureDetector = new MTGestureDetector(context, this);
    // A ViewGroup skips onDraw by default, so drawing is switched on here so the editor preview
    // can show the display rectangle.
    if (this.isInEditMode()) {
      this.setWillNotDraw(false);
    }
    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MTCameraLayout);
      // Each legacy attribute serves as the fallback for its newer "preview"/"surface" variant.
      this.coverIconRes = typedArray.getResourceId(R.styleable.MTCameraLayout_coverIcon, 0);
      // When both attributes are present, the newer one wins because the legacy value is only its
      // default.
      this.coverIconRes =
          typedArray.getResourceId(R.styleable.MTCameraLayout_previewCoverIcon, coverIconRes);
      this.coverIconWidth =
          typedArray.getDimensionPixelOffset(R.styleable.MTCameraLayout_coverIconWidth, 0);
      this.coverIconWidth =
          typedArray.getDimensionPixelOffset(R.styleable.MTCameraLayout_previewCoverIconWidth,
              coverIconWidth);
      this.coverIconHeight =
          typedArray.getDimensionPixelOffset(R.styleable.MTCameraLayout_coverIconHeight, 0);
      this.coverIconHeight =
          typedArray.getDimensionPixelOffset(R.styleable.MTCameraLayout_previewCoverIconHeight,
              coverIconHeight);
      this.coverAnimDuration =
          typedArray.getInt(R.styleable.MTCameraLayout_coverAnimDuration, 0);
      this.coverAnimDuration =
          typedArray.getInt(R.styleable.MTCameraLayout_previewCoverAnimDuration, coverAnimDuration);
      this.surfaceCoverColor = typedArray.getColor(R.styleable.MTCameraLayout_coverColor, -1);
      this.surfaceCoverColor =
          typedArray.getColor(R.styleable.MTCameraLayout_surfaceCoverColor, surfaceCoverColor);
      this.previewCoverColor =
          typedArray.getColor(R.styleable.MTCameraLayout_coverBackgroundColor, 0);
      this.previewCoverColor =
          typedArray.getColor(R.styleable.MTCameraLayout_previewCoverColor, previewCoverColor);
      // This attribute has no legacy variant, and it falls back to the same linear interpolator as
      // the field initializer used when attrs is null.
      this.coverInterpolatorRes = typedArray.getResourceId(R.styleable.MTCameraLayout_previewCoverAnimInterpolator, android.R.anim.linear_interpolator);
      // Recycling returns the TypedArray for reuse, so it must not be read after this line.
      typedArray.recycle();
    }

  }

  /**
   * Callbacks get both sizes together. For a resize from 1080x1920 to 1920x1080, viewRect becomes
   * (0,0,1920,1080) and layoutRect becomes (0,0,1080,1920). On the first sizing the old dimensions
   * are 0, so layoutRect is empty.
   */
  private void updateLayoutRects(int width, int height, int oldWidth, int oldHeight) {
    this.layoutRect.set(0, 0, oldWidth, oldHeight);
    this.viewRect.set(0, 0, width, height);
    for (int i = 0; i < this.callbacks.size(); ++i) {
      CameraLayoutCallback callback = this.callbacks.get(i);
      callback.onLayoutRectChanged(this, this.viewRect, this.layoutRect);
    }
  }

  // Accessors used by the inner PreviewCover view.
  public static boolean isPreviewCoverEnabled(MTCameraLayout layout) {
    return layout.previewCoverEnabled;
  }

  public static boolean isFpsEnabled(MTCameraLayout layout) {
    return layout.fpsEnabled;
  }

  public static long getInputFps(MTCameraLayout layout) {
    return layout.inputFps;
  }

  public static long getOutputFps(MTCameraLayout layout) {
    return layout.outputFps;
  }

  /**
   * The two flags select which rects are copied, and validRectF is only logged. The cover's
   * initRects takes effect on its first call only, so later display changes reach the cover
   * through animateCoverToDisplay.
   */
  @Override
  public void onRectsChanged(RectF validRectF, boolean isDisplayRectChange, Rect displayRect,
      boolean isPreviewSizeRectChange, Rect previewSizeRect) {
    if (Logger2.isEnabled()) {
      Logger2.log("MTCameraLayout", "onValidRectChange,isDisplayRectChange:"
          + isDisplayRectChange + ",isPreviewSizeRectChange:" + isPreviewSizeRectChange);
      Logger2.log("MTCameraLayout", "onValidRectChange,validRectF:" + validRectF
          + ",displayRect:" + displayRect + ",previewSizeRect:" + previewSizeRect);
    }
    if (isPreviewSizeRectChange) {
      this.textureRect.set(previewSizeRect);
    }
    if (isDisplayRectChange) {
      this.displayRect.set(displayRect);
      if (this.previewCover != null) {
        this.previewCover.initRects(this.displayRect);
      }
    }
  }

  /**
   * Index 0 puts the preview below the cover and any other child, so they draw over it.
   * onViewAdded then also runs for this view.
   */
  public void addPreviewView(View view, ViewGroup.LayoutParams layoutParams) {
    this.previewView = view;
    this.addView(view, 0, layoutParams);
  }

  /**
   * A repeat registration is not added twice. For any non-null callback, though, each call
   * delivers the current configuration orientation again and stores it in orientation, and
   * onConfigurationChanged compares against that stored value.
   */
  public void addCameraLayoutCallback(CameraLayoutCallback callback) {
    if (!this.callbacks.contains(callback)) {
      this.callbacks.add(callback);
    }
    if (callback != null) {
      Configuration configuration = this.getResources().getConfiguration();
      callback.onOrientationChanged(configuration.orientation);
      this.orientation = configuration.orientation;
    }
  }


  /**
   * Only stores the graph for getNodesServer; nothing else in this class reads it.
   */
  @Override
  public void attach(NodeGraph nodeGraph) {
    this.nodesServer = nodeGraph;
  }

  /**
   * The current orientation is pushed on every call, even when the helper is already registered.
   */
  public void addOrientationListener(SurfaceRectHelper surfaceRectHelper) {
    if (!this.orientationListeners.contains(surfaceRectHelper)) {
      this.orientationListeners.add(surfaceRectHelper);
    }
    surfaceRectHelper.setOrientation(this.orientation);
  }

  /**
   * With anim true, the duration comes from the animator, which is 0 unless setAnimEnabled(true)
   * gave it the cover's animDuration. A zero duration snaps the cover to displayRect, and anything
   * else animates from the cover's startRect.
   */
  public void animateCoverToDisplay(boolean anim) {
    if (this.previewCover != null) {
      long duration;
      if (anim) {
        duration = PreviewCover.getAnimator(this.previewCover).getDuration();
      } else {
        duration = 0;
      }
      PreviewCover.setCoverRectOf(this.previewCover, this.displayRect.left, this.displayRect.top,
          this.displayRect.right, this.displayRect.bottom, duration);
      this.previewCover.invalidate();
    }
  }

  /**
   * Both rects start empty, so this returns false until onRectsChanged copies in a display rect
   * that differs from the last applied one.
   */
  public boolean hasDisplayAreaChanged() {
    return !this.lastDisplayRect.equals(this.displayRect);
  }

  /**
   * Committing the snapshot before requesting layout makes hasDisplayAreaChanged false until the
   * next rect update.
   */
  public void applyDisplayArea() {
    this.lastDisplayRect.set(this.displayRect);
    if (this.previewView != null) {
      this.previewView.requestLayout();
    }
  }

  /**
   * Without a cover yet, the request is deferred and replayed in onAttachedToWindow.
   */
  public void showPreviewCover() {
    if (this.previewCover != null) {
      PreviewCover.showCover(this.previewCover);
    } else {
      this.coverPending = true;
    }
  }

  /**
   * Clearing coverPending first cancels a show that was deferred before the cover existed.
   */
  public void hidePreviewCover() {
    this.coverPending = false;
    if (this.previewCover != null) {
      PreviewCover.hideCover(this.previewCover);
    }
  }

  public Rect getDisplayArea() {
    return this.displayRect;
  }

  public Point getDisplayAreaCenter() {
    int x = this.displayRect.centerX();
    int y = this.displayRect.centerY();
    return new Point(x, y);
  }

  public int getDisplayAreaHeight() {
    return this.displayRect.height();
  }

  public int getDisplayAreaWidth() {
    return this.displayRect.width();
  }

  /**
   * For example, a height of 1920 with displayRect.bottom at 1600 gives 320.
   */
  public int getMarginBottomOfDisplayArea() {
    return this.getHeight() - this.displayRect.bottom;
  }

  public int getMarginTopOfDisplayArea() {
    return this.displayRect.top;
  }

  public NodeGraph getNodesServer() {
    return this.nodesServer;
  }

  public int getPreviewCoverColor() {
    return this.previewCoverColor;
  }

  public View getPreviewView() {
    return this.previewView;
  }

  public int getSurfaceCoverColor() {
    return this.surfaceCoverColor;
  }

  @Deprecated
  public Rect getTextureRect() {
    return this.textureRect;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (!this.isInEditMode() && this.previewCover == null) {
      // The cover is created on the first attach and kept as a child across later ones. It is
      // built from the current field values, so setters called before attach still take effect.
      this.previewCover = new PreviewCover(this.getContext(), this.surfaceCoverColor,
          this.previewCoverColor, this.coverIconRes, this.coverIconWidth, this.coverIconHeight,
          this.coverInterpolatorRes, this.coverAnimDuration);
      // ViewGroup's default params are WRAP_CONTENT, so both dimensions are overwritten next.
      ViewGroup.LayoutParams layoutParams = this.generateDefaultLayoutParams();
      // The cover spans the whole layout.
      layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
      // Added without an index, so the cover goes after the preview at index 0 and draws above it.
      this.addView(this.previewCover, layoutParams);
      if (this.coverPending) {
        PreviewCover.showCover(this.previewCover);
      }
      // This sets the animator duration to animDuration or 0, so the animEnabled value chosen
      // before attach takes effect.
      PreviewCover.setAnimatedOf(this.previewCover, this.animEnabled);
    }
  }

  /**
   * Gesture forwarding starts here. In each boolean forwarder below, |= calls every callback even
   * after one returns true, and the result is true if any of them did.
   */
  @Override
  public void onCancel(PointF pointF, MotionEvent motionEvent) {
    for (int i = 0; i < this.callbacks.size(); ++i) {
      this.callbacks.get(i).onCancel2(pointF, motionEvent);
    }
  }

  /**
   * Only a change from the stored orientation counts. The SurfaceRectHelpers are updated through
   * setActivityOrientation before the callbacks are told.
   */
  @Override
  public void onConfigurationChanged(Configuration configuration) {
    super.onConfigurationChanged(configuration);
    if (this.autoCorrectOrientation && this.orientation != configuration.orientation) {
      this.setActivityOrientation(configuration.orientation);
      for (int i = 0; i < this.callbacks.size(); ++i) {
        this.callbacks.get(i).onOrientationChanged(configuration.orientation);
      }
    }
  }

  @Override
  public boolean onDoubleTap(MotionEvent motionEvent, MotionEvent motionEvent1, MotionEvent motionEvent2) {
    boolean result = false;
    for (int i = 0; i < this.callbacks.size(); ++i) {
      result |= this.callbacks.get(i).onDoubleTap2(motionEvent, motionEvent1, motionEvent2);
    }
    return result;
  }

  @Override
  public boolean onDown(MotionEvent motionEvent) {
    boolean result = false;
    for (int i = 0; i < this.callbacks.size(); ++i) {
      result |= this.callbacks.get(i).onDown2(motionEvent);
    }
    return result;
  }

  /**
   * The color used is only for the editor preview; at runtime nothing extra is drawn.
   */
  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (this.isInEditMode()) {
      debugPaint.setStyle(Paint.Style.FILL);
      this.debugPaint.setColor(11184810);
      this.debugPaint.setAlpha(255);
      canvas.drawRect(this.displayRect, this.debugPaint);
    }
  }

  @Override
  public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
    boolean result = false;
    for (int i = 0; i < this.callbacks.size(); ++i) {
      result |= this.callbacks.get(i).onFling2(motionEvent, motionEvent1, velocityX, velocityY);
    }
    return result;
  }

  @Override
  public boolean onFlingFromBottomToTop(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
    boolean result = false;
    for (int i = 0; i < this.callbacks.size(); ++i) {
      result |= this.callbacks.get(i).onFlingFromBottomToTop2(motionEvent, motionEvent1, velocityX, velocityY);
    }
    return result;
  }

  @Override
  public boolean onFlingFromLeftToRight(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
    boolean result = false;
    for (int i = 0; i < this.callbacks.size(); ++i) {
      result |= this.callbacks.get(i).onFlingFromLeftToRight2(motionEvent, motionEvent1, velocityX, velocityY);
    }
    return result;
  }

  @Override
  public boolean onFlingFromRightToLeft(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
    boolean result = false;
    for (int i = 0; i < this.callbacks.size(); ++i) {
      result |= this.callbacks.get(i).onFlingFromRightToLeft2(motionEvent, motionEvent1, velocityX, velocityY);
    }
    return result;
  }

  @Override
  public boolean onFlingFromTopToBottom(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
    boolean result = false;
    for (int i = 0; i < this.callbacks.size(); ++i) {
      result |= this.callbacks.get(i).onFlingFromTopToBottom2(motionEvent, motionEvent1, velocityX, velocityY);
    }
    return result;
  }

  /**
   * Every child fills the whole layout, matching the exact sizes forced in onMeasure.
   */
  @Override
  public void onLayout(boolean changed, int left, int top,
      int right, int bottom) {
    if (this.previewView != null && !this.isInEditMode()) {
      this.previewView.layout(0, 0, this.getWidth(), this.getHeight());
    }
    for (int index = 0, count = this.getChildCount(); index < count; ++index) {
      View childAt = this.getChildAt(index);
      if (childAt != this.previewView) {
        childAt.layout(0, 0, this.getWidth(), this.getHeight());
      }
    }
  }

  @Override
  public boolean onLongPress(MotionEvent motionEvent) {
    boolean result = false;
    for (int i = 0; i < this.callbacks.size(); ++i) {
      result |= this.callbacks.get(i).onLongPress2(motionEvent);
    }
    return result;
  }

  @Override
  public boolean onLongPressUp(MotionEvent motionEvent) {
    boolean result = false;
    for (int i = 0; i < this.callbacks.size(); ++i) {
      result |= this.callbacks.get(i).onLongPressUp2(motionEvent);
    }
    return result;
  }

  @Override
  public boolean onMajorFingerDown(MotionEvent motionEvent) {
    boolean result = false;
    for (int i = 0; i < this.callbacks.size(); ++i) {
      result |= this.callbacks.get(i).onMajorFingerDown(motionEvent);
    }
    return result;
  }

  @Override
  public boolean onMajorFingerUp(MotionEvent motionEvent) {
    boolean result = false;
    for (int i = 0; i < this.callbacks.size(); ++i) {
      result |= this.callbacks.get(i).onMajorFingerUp2(motionEvent);
    }
    return result;
  }

  @Override
  public boolean onMajorScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
    boolean result = false;
    for (int i = 0; i < this.callbacks.size(); ++i) {
      result |= this.callbacks.get(i).onMajorScroll2(motionEvent, motionEvent1, distanceX, distanceY);
    }
    return result;
  }

  /**
   * The spec size is used whatever the spec mode, so this layout always claims the size it is
   * offered.
   */
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    for (int index = 0, count = this.getChildCount(); index < count; ++index) {
      View childAt = this.getChildAt(index);
      // Every child is forced to the parent's full size.
      childAt.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
    this.setMeasuredDimension(width, height);
  }

  @Override
  public boolean onMinorFingerDown(MotionEvent motionEvent) {
    boolean result = false;
    for (int i = 0; i < this.callbacks.size(); ++i) {
      result |= this.callbacks.get(i).onMinorFingerDown2(motionEvent);
    }
    return result;
  }

  @Override
  public boolean onMinorFingerUp(MotionEvent motionEvent) {
    boolean result = false;
    for (int i = 0; i < this.callbacks.size(); ++i) {
      result |= this.callbacks.get(i).onMinorFingerUp2(motionEvent);
    }
    return result;
  }

  @Override
  public boolean onPinch(MTGestureDetector mtGestureDetector) {
    boolean result = false;
    for (int i = 0; i < this.callbacks.size(); ++i) {
      result |= this.callbacks.get(i).onPinch2(mtGestureDetector);
    }
    return result;
  }

  @Override
  public boolean onPinchBegin(MTGestureDetector mtGestureDetector) {
    boolean result = false;
    for (int i = 0; i < this.callbacks.size(); ++i) {
      result |= this.callbacks.get(i).onPinchBegin2(mtGestureDetector);
    }
    return result;
  }

  @Override
  public void onPinchEnd(MTGestureDetector gestureDetector) {
    for (int i = 0; i < this.callbacks.size(); ++i) {
      callbacks.get(i).onPinchEnd2(gestureDetector);
    }
  }

  @Override
  public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
    boolean result = false;
    for (int i = 0; i < this.callbacks.size(); ++i) {
      result |= this.callbacks.get(i).onScroll2(motionEvent, motionEvent1, distanceX, distanceY);
    }
    return result;
  }

  @Override
  public void onShowPress(MotionEvent motionEvent) {
    for (int i = 0; i < this.callbacks.size(); ++i) {
      callbacks.get(i).onShowPress2(motionEvent);
    }
  }

  /**
   * The first event's coordinates are truncated and tested with Rect.contains, which includes left
   * and top and excludes right and bottom. With displayRect (0,200,1080,1640), a tap at
   * (540.7,1639.9) becomes (540,1639) and is inside, while y 1640 would be outside.
   */
  @Override
  public void onSingleTap(MotionEvent motionEvent, MotionEvent motionEvent1) {
    int x = (int) motionEvent.getX();
    int y = (int) motionEvent.getY();
    for (int index = 0; index < this.callbacks.size(); ++index) {
      this.callbacks.get(index).onSingleTapInArea(motionEvent, motionEvent1, this.displayRect.contains(x, y));
    }
  }

  /**
   * The cover's initRects call only matters on its first use; the following
   * animateCoverToDisplay(false) snaps the cover to the current displayRect. The preview is relaid
   * out only after setCameraOpened(true).
   */
  @Override
  public void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
    super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
    this.viewRect.set(0, 0, newWidth, newHeight);
    this.updateLayoutRects(newWidth, newHeight, oldWidth, oldHeight);
    // A static shared by all instances, so the most recently resized layout sets it.
    MTCamera.CoverMode.setViewSize(newWidth, newHeight);
    if (this.orientationListeners != null) {
      for (int index = 0; index < this.orientationListeners.size(); ++index) {
        this.orientationListeners.get(index).setViewSize(newHeight, newWidth);
      }
      if (this.previewCover != null) {
        this.previewCover.initRects(this.displayRect);
      }
      this.animateCoverToDisplay(false);
    }
    if (this.cameraOpened && this.previewView != null) {
      this.previewView.requestLayout();
    }
  }

  @Override
  public boolean onTap(MotionEvent motionEvent, MotionEvent motionEvent1) {
    boolean result = false;
    for (int i = 0; i < this.callbacks.size(); ++i) {
      result |= this.callbacks.get(i).onTap2(motionEvent, motionEvent1);
    }
    return result;
  }

  /**
   * The detector sees each event before any callback's onTouch. Returning false for ACTION_DOWN
   * means Android sends no further events of that gesture to this view.
   */
  @Override
  public boolean onTouchEvent(MotionEvent motionEvent) {
    boolean result = this.gestureDetector.onTouchEvent(motionEvent);
    for (int i = 0; i < this.callbacks.size(); ++i) {
      result |= this.callbacks.get(i).onTouch(motionEvent);
    }
    return result;
  }

  /**
   * Any SurfaceView or TextureView child, whether inflated or added in code, becomes the preview
   * view, and the last one added wins.
   */
  @Override
  public void onViewAdded(View view) {
    super.onViewAdded(view);
    if (view instanceof SurfaceView || view instanceof TextureView) {
      this.previewView = view;
    }
  }

  /**
   * Updates the stored value and every SurfaceRectHelper; callbacks are not notified here.
   */
  public void setActivityOrientation(int orientation) {
    this.orientation = orientation;
    for (int i = 0; i < this.orientationListeners.size(); ++i) {
      this.orientationListeners.get(i).setOrientation(this.orientation);
    }
  }

  public void setAnimEnabled(boolean animEnabled) {
    this.animEnabled = animEnabled;
    if (this.previewCover != null) {
      PreviewCover.setAnimatedOf(this.previewCover, animEnabled);
    }
  }

  public void setCameraOpened(boolean cameraOpened) {
    this.cameraOpened = cameraOpened;
  }

  public void setEnableAutoCorrectPreviewOrientation(boolean autoCorrectOrientation) {
    this.autoCorrectOrientation = autoCorrectOrientation;
  }

  public void setFpsEnabled(boolean fpsEnabled) {
    this.fpsEnabled = fpsEnabled;
  }

  /**
   * Non-positive values are ignored, and so is every value while fpsEnabled is false.
   * postInvalidate can be called from a non-UI thread.
   */
  public void setInputFps(long inputFps) {
    if (inputFps <= 0) {
      return;
    }
    if (this.fpsEnabled) {
      if (this.inputFps == inputFps) {
        return;
      }
      this.inputFps = inputFps;
      if (this.previewCover != null) {
        this.previewCover.postInvalidate();
      }
    }
  }

  public void setOutputFps(long outputFps) {
    if (outputFps <= 0) {
      return;
    }
    if (this.fpsEnabled) {
      if (this.outputFps == outputFps) {
        return;
      }
      this.outputFps = outputFps;
      if (this.previewCover != null) {
        this.previewCover.postInvalidate();
      }
    }
  }

  /**
   * Stored for a cover built later. An existing cover applies the new duration to its animator
   * only while animation is enabled.
   */
  public void setPreviewCoverAnimDuration(int previewCoverAnimDuration) {
    this.coverAnimDuration = previewCoverAnimDuration;
    if (this.previewCover != null) {
      PreviewCover.setAnimationDurationOf(this.previewCover, previewCoverAnimDuration);
    }
  }

  /**
   * The cover only stores the new color; its background takes it on the next show, when
   * beginShowCover sets the background.
   */
  public void setPreviewCoverColor(int previewCoverColor) {
    this.previewCoverColor = previewCoverColor;
    if (this.previewCover != null) {
      this.previewCover.setCoverColor(previewCoverColor);
    }
  }

  /**
   * Read only when the cover is built and in applyShowCover, so changing it later does not alter a
   * cover that is already showing.
   */
  public void setPreviewCoverEnabled(boolean previewCoverEnabled) {
    this.previewCoverEnabled = previewCoverEnabled;
  }

  public void setSurfaceCoverColor(int surfaceCoverColor) {
    this.surfaceCoverColor = surfaceCoverColor;
    if (this.previewCover != null) {
      this.previewCover.setOverlayColor(surfaceCoverColor);
    }
  }

  /**
   * Receives size changes, orientation, raw touches and each detector gesture. Boolean returns are
   * OR-ed across all registered callbacks.
   */
  public interface CameraLayoutCallback {
    void onCancel2(PointF pointF, MotionEvent motionEvent);

    /**
     * inDisplayArea tells whether the first event's point lies inside displayRect.
     */
    void onSingleTapInArea(MotionEvent motionEvent,
        MotionEvent motionEvent1, boolean inDisplayArea);

    /**
     * viewRect is the new size and layoutRect is the previous size.
     */
    void onLayoutRectChanged(MTCameraLayout layout, Rect viewRect, Rect layoutRect);

    boolean onTouch(MotionEvent motionEvent);

    boolean onTap2(MotionEvent motionEvent, MotionEvent motionEvent1);

    boolean onScroll2(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX,
        float distanceY);

    boolean onDoubleTap2(MotionEvent motionEvent, MotionEvent motionEvent1,
        MotionEvent motionEvent2);

    boolean onPinchBegin2(MTGestureDetector mtGestureDetector);

    void onOrientationChanged(int orientation);

    boolean onDown2(MotionEvent motionEvent);

    boolean onMajorScroll2(MotionEvent motionEvent, MotionEvent motionEvent1,
        float distanceX, float distanceY);

    boolean onPinch2(MTGestureDetector mtGestureDetector);

    void onShowPress2(MotionEvent motionEvent);

    void onPinchEnd2(MTGestureDetector gestureDetector);

    boolean onFling2(MotionEvent motionEvent, MotionEvent motionEvent1,
        float velocityX, float velocityY);

    boolean onMajorFingerUp2(MotionEvent motionEvent);

    boolean onFlingFromLeftToRight2(MotionEvent motionEvent,
        MotionEvent motionEvent1, float velocityX, float velocityY);

    boolean onMinorFingerDown2(MotionEvent motionEvent);

    boolean onFlingFromRightToLeft2(MotionEvent motionEvent,
        MotionEvent motionEvent1, float velocityX, float velocityY);

    boolean onMinorFingerUp2(MotionEvent motionEvent);

    boolean onFlingFromTopToBottom2(MotionEvent motionEvent,
        MotionEvent motionEvent1, float velocityX, float velocityY);

    boolean onLongPress2(MotionEvent motionEvent);

    boolean onFlingFromBottomToTop2(MotionEvent motionEvent,
        MotionEvent motionEvent1, float velocityX, float velocityY);

    boolean onLongPressUp2(MotionEvent motionEvent);

    boolean onMajorFingerDown(MotionEvent motionEvent);
  }

  /**
   * An inner class, so it reads the enclosing layout's enabled flag and FPS values through
   * MTCameraLayout.this.
   */
  public class PreviewCover extends View implements Animator.AnimatorListener,
      ValueAnimator.AnimatorUpdateListener {
    /**
     * Edge values interpolated each frame between startRect and targetRect; onDraw paints outside
     * this rect.
     */
    private Rect animatedRect;
    private boolean animated;
    private ValueAnimator animator;
    private int animDuration;
    private int coverColor;
    /**
     * True while the cover background is up; it makes repeated show calls no-ops.
     */
    private boolean coverShown;
    /**
     * A hide requested during a running animation is deferred to onAnimationEnd through this flag.
     */
    private boolean hideAfterAnim;
    private Drawable icon;
    private int iconWidth;
    private int iconHeight;
    private Paint paint;
    private int overlayColor;
    /**
     * Once true, initRects ignores later calls, and nothing here resets it.
     */
    private boolean rectInitialized;
    /**
     * Where the next animation starts; onAnimationEnd moves it to the finished target.
     */
    private Rect startRect;
    private Rect targetRect;

    public PreviewCover(Context context, int overlayColor,
        int coverColor, int iconRes, int iconWidth, int iconHeight,
        int interpolatorRes, int animDuration) {
      super(context, null);
      this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
      this.targetRect = new Rect();
      this.startRect = new Rect();
      this.animatedRect = new Rect();
      this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      // setCoverRect is the only place that sets this back to false.
      this.setWillNotDraw(true);
      this.overlayColor = overlayColor;
      this.animDuration = animDuration;
      this.coverColor = coverColor;
      // A disabled cover starts with a transparent background.
      int backgroundColor = MTCameraLayout.isPreviewCoverEnabled(MTCameraLayout.this) ? coverColor : 0;
      this.setBackgroundColor(backgroundColor);
      Interpolator interpolator = AnimationUtils.loadInterpolator(context, interpolatorRes);
      if (interpolator != null) {
          this.animator.setInterpolator(interpolator);
      }
      // The animator starts at zero duration; setAnimated later switches it to animDuration when
      // animation is enabled.
      this.animator.setDuration(0L);
      this.animator.addListener(this);
      this.animator.addUpdateListener(this);
      this.iconWidth = iconWidth;
      this.iconHeight = iconHeight;
      try {
        // A missing icon attribute leaves the id at 0, which makes getDrawable throw
        // NotFoundException; the catch below handles that.
        this.icon = this.getResources().getDrawable(iconRes);
        if (this.icon != null) {
          this.icon.setVisible(MTCameraLayout.isPreviewCoverEnabled(MTCameraLayout.this), false);
        }
      } catch (Resources.NotFoundException ex) {
        // The cover icon is optional.
      }
    }

    public static ValueAnimator getAnimator(PreviewCover previewCover) {
      return previewCover.animator;
    }

    /**
     * Clearing hideAfterAnim drops a hide still waiting on a running animation. When the cover is
     * disabled, nothing else happens.
     */
    private void applyShowCover() {
      this.hideAfterAnim = false;
      if (MTCameraLayout.isPreviewCoverEnabled(MTCameraLayout.this)) {
        this.beginShowCover();
        if (this.icon != null) {
          this.icon.setVisible(true, false);
        }
      }
    }

    /**
     * duration only chooses between snapping and animating; an animation runs for the animator's
     * own duration. On a snap with target (0,200,1080,1640), a 96x96 intrinsic icon and iconWidth
     * 0, the icon centre is (540,920) and its bounds are (492,872,588,968).
     */
    private void setCoverRect(int left, int top, int right, int bottom, long duration) {
      this.setWillNotDraw(false);
      this.targetRect.set(left, top, right, bottom);
      if (duration == 0L) {
        this.animatedRect.set(this.targetRect);
        this.startRect.set(this.targetRect);
        if (this.icon != null) {
          int centerX = this.animatedRect.centerX();
          int centerY = this.animatedRect.centerY();
          int width = this.iconWidth == 0 ? this.icon.getIntrinsicWidth() : this.iconWidth;
          int height = this.iconHeight == 0 ? this.icon.getIntrinsicHeight() : this.iconHeight;
          this.icon.setBounds(centerX - width / 2, centerY - height / 2,
                  centerX + width / 2, centerY + height / 2);
        }
      } else {
        // startRect still holds the previous target, so the animation runs from the old area to
        // the new one.
        this.animator.start();
      }
    }

    public static void setAnimationDurationOf(PreviewCover previewCover, int animDuration) {
      previewCover.setAnimationDuration(animDuration);
    }

    public static void setCoverRectOf(PreviewCover previewCover,
        int left, int top, int right, int bottom, long duration) {
      previewCover.setCoverRect(left, top, right, bottom, duration);
    }

    public static void setAnimatedOf(PreviewCover previewCover, boolean animated) {
      previewCover.setAnimated(animated);
    }

    private void setAnimated(boolean animated) {
      this.animated = animated;
      this.animator.setDuration(animated ? this.animDuration : 0L);
    }

    /**
     * While the animator runs, the hide waits for onAnimationEnd; otherwise the background and
     * icon are cleared at once.
     */
    private void finishHideCover() {
      if (!this.animator.isRunning()) {
        this.clearCover();
        if (this.icon != null) {
          this.icon.setVisible(false, false);
        }
      } else {
        if (Logger2.isEnabled()) {
          Logger2.log("MTCameraLayout", "Hide preview cover on anim end.");
        }
        this.hideAfterAnim = true;
      }
    }

    public static void showCover(PreviewCover previewCover) {
      previewCover.applyShowCover();
    }

    public static void hideCover(PreviewCover previewCover) {
      previewCover.finishHideCover();
    }

    /**
     * Also called at every animation start, so an animated move raises the cover even without
     * showPreviewCover.
     */
    private void beginShowCover() {
      if (this.coverShown) {
        if (Logger2.isEnabled()) {
          Logger2.log("MTCameraLayout", "show cover action is ignored because of the last action not yet finish");
        }
      } else {
        this.coverShown = true;
        this.setBackgroundColor(this.coverColor);
        this.invalidate();
        if (Logger2.isEnabled()) {
          Logger2.log("MTCameraLayout", "Show preview cover.");
        }
      }
    }

    private void setAnimationDuration(int duration) {
      this.animDuration = duration;
      if (this.animated) {
        this.animator.setDuration(duration);
      }
    }

    /**
     * Only the background becomes transparent; onDraw still paints the overlay bands outside
     * animatedRect.
     */
    private void clearCover() {
      this.coverShown = false;
      this.setBackgroundColor(0);
      this.invalidate();
      if (Logger2.isEnabled()) {
        Logger2.log("MTCameraLayout", "Hide preview cover.");
      }
    }

    public void setCoverColor(int coverColor) {
      this.coverColor = coverColor;
      this.postInvalidate();
    }

    /**
     * All three rects are seeded together so an animation starting later has a consistent start.
     */
    public void initRects(Rect rect) {
      if (!this.rectInitialized) {
        this.startRect.set(rect);
        this.animatedRect.set(rect);
        this.targetRect.set(rect);
        this.postInvalidate();
        this.rectInitialized = true;
      }
    }

    public void setOverlayColor(int overlayColor) {
      this.overlayColor = overlayColor;
      this.postInvalidate();
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so the cleanup there covers cancelled
     * animations too.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
    }

    /**
     * Committing the target as the new start makes the next animation begin where this one
     * stopped.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
      this.startRect.set(this.targetRect);
      this.animatedRect.set(this.targetRect);
      if (this.icon != null) {
        this.icon.setVisible(false, false);
      }
      if (this.hideAfterAnim) {
        this.clearCover();
        this.hideAfterAnim = false;
      }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
      if (this.icon != null) {
        this.icon.setVisible(true, false);
      }
      this.beginShowCover();
    }

    /**
     * The value runs from 0 to 1 after the interpolator. For a left edge going from 0 to 100 at
     * 0.25, left is 25; the int cast truncates toward zero.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
      float animatedFraction = (Float) valueAnimator.getAnimatedValue();
      // Interpolate the visible area from the start rect towards the target rect.
      int left = (int) ((this.targetRect.left - this.startRect.left) * animatedFraction + this.startRect.left);
      int right = (int) ((this.targetRect.right - this.startRect.right) * animatedFraction + this.startRect.right);
      int top = (int) ((this.targetRect.top - this.startRect.top) * animatedFraction + this.startRect.top);
      int bottom = (int) ((this.targetRect.bottom - this.startRect.bottom) * animatedFraction + this.startRect.bottom);
      this.animatedRect.left = left;
      this.animatedRect.right = right;
      this.animatedRect.top = top;
      this.animatedRect.bottom = bottom;
      if (this.icon != null) {
        // Drawable levels run from 0 to 10000, so a fraction of 0.25 sets level 2500.
        this.icon.setLevel((int) (10000.0f * animatedFraction));
        int centerX = this.animatedRect.centerX();
        int centerY = this.animatedRect.centerY();
        int width = this.iconWidth == 0 ? this.icon.getIntrinsicWidth() : this.iconWidth;
        int height = this.iconHeight == 0 ? this.icon.getIntrinsicHeight() : this.iconHeight;
        this.icon.setBounds(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
      }
      this.invalidate();
    }

    /**
     * The icon is drawn first and the four bands after it, overlapping at the corners. When
     * animatedRect covers the whole view, every band has zero area. The FPS lines sit 35 and 70 px
     * below the rect's top, matching the 35 px text size.
     */
    @Override
    public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      this.paint.setColor(this.overlayColor);
      int width = this.getWidth();
      int height = this.getHeight();
      if (this.icon != null && this.icon.isVisible()) {
        this.icon.draw(canvas);
      }
      // Paint the four bands around the visible area.
      canvas.drawRect(0.0f, 0.0f, width, this.animatedRect.top, this.paint);
      canvas.drawRect(0.0f, this.animatedRect.bottom, width, height, this.paint);
      canvas.drawRect(0.0f, 0.0f, this.animatedRect.left, height, this.paint);
      canvas.drawRect(this.animatedRect.right, 0.0f, width, height, this.paint);
      if (MTCameraLayout.isFpsEnabled(MTCameraLayout.this)) {
        this.paint.setColor(-65536);
        this.paint.setTextSize(35.0f);
        canvas.drawText("Input FPS: " + MTCameraLayout.getInputFps(MTCameraLayout.this),
            this.animatedRect.left, this.animatedRect.top + 35, this.paint);
        canvas.drawText("Output FPS: " + MTCameraLayout.getOutputFps(MTCameraLayout.this),
            this.animatedRect.left, this.animatedRect.top + 70, this.paint);
      }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // Before any display rect arrives, start and animated rects fill the whole view, so the
      // bands are empty and nothing is overlaid.
      if (this.startRect.isEmpty()) {
        this.startRect.set(0, 0, w, h);
      }
      if (this.animatedRect.isEmpty()) {
        this.animatedRect.set(0, 0, w, h);
      }
    }
  }
}
