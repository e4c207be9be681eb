/*
 * Shows one poster bitmap inside the area given by metaInfo.mScreenRect and lets the user drag and
 * pinch-zoom it. prepare, or the first layout after a size change, fits the bitmap through
 * computeFitScale, places the inner MaskImageView by hand and resets imageMatrix; drags and zooms
 * then change imageMatrix, and each change recomputes mappedRect, mappedPoints and the center from
 * it. onTouchEvent runs a state machine on touchMode while a GestureDetector reports taps, long
 * presses and scrolls to listeners. refresh copies the result back into metaInfo.
 */
package com.seldaro.makeupsenior.saveshare.compare.pic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.makeupeditor.facepoint.FacePointStore;

import java.security.InvalidParameterException;

import unnamed.SqlHelper;

public class PosterItemView extends BaseView {
    /**
     * Bitmap points as x,y pairs: top-left, top-right, bottom-right, bottom-left, then the center
     * at indices 8 and 9; mappedPoints holds the same points after imageMatrix, so indices 4 and 5
     * are the mapped bottom-right corner.
     */
    private float[] originalPoints;
    private float[] mappedPoints;
    private float[] savedPoints;
    /**
     * Snapshot of imageMatrix and matrixScale taken when a zoom first crosses a limit;
     * restoreMatrix puts them back when the last finger lifts.
     */
    private Matrix savedMatrix;
    private float savedScale;
    /**
     * Edges of mappedRect captured at ACTION_DOWN in image-view coordinates; dragImage adds the
     * image view's left or top to place them in this view before clamping.
     */
    private float boundRight;
    private float boundLeft;
    private float boundTop;
    private float boundBottom;
    /**
     * Size from onSizeChanged, used to center the fitted image when no stored offset or scale
     * applies.
     */
    private int viewWidth;
    private int viewHeight;
    private int originX;
    private int originY;
    /**
     * Size of the fitted rect; refresh and getItemInfo divide by fitWidth, so it stays zero until
     * layoutImageView runs.
     */
    private int fitWidth;
    private int fitHeight;


    private Path clipPath = null;
    /**
     * 0 idle, 1 one-finger drag, 2 two-finger zoom; the ACTION_MOVE branch picks its action by
     * this value.
     */
    private int touchMode = 0;

    /**
     * Current scale of imageMatrix relative to the bitmap, multiplied by each zoom step's factor.
     */
    private float matrixScale = 1.0F;
    private float pinchScale = 1.0F;

    /**
     * Finger spacing from the previous zoom step or the second finger's press, and the spacing in
     * the current move.
     */
    private float lastDistance = 1.0F;
    private float currentDistance = 1.0F;

    private PosterGestureListener listener = null;
    private PosterMovePressListener movePressListener = null;


    private PosterActionPointUpListener actionPointUpListener = null;

    private MaskImageView imageView = null;
    /**
     * offsetX, offsetY and userScale come from setImageTransform and, when any differs from 0, 0
     * and 1, replace the centered default layout.
     */
    private float fitScale = 1.0f, offsetX = 0.0f, offsetY = 0.0f, userScale = 1.0f;
    /**
     * touchBlocked makes dispatchTouchEvent refuse every event; moveStarted limits onMoveStart to
     * once per gesture.
     */
    private boolean needsRelayout = false, touchBlocked = false, moveStarted = false;
    /**
     * Center of mappedRect, used as the zoom pivot.
     */
    private float deltaX = 0.0f, deltaY = 0.0f, centerX = 0.0f, centerY = 0.0f;
    public float downX = 0.0f, downY = 0.0f;
    public PointF downPoint = new PointF(), lastPoint = new PointF();
    public float pinchRatio = 1.0F, rotationAngle = 0.0F;
    /**
     * lastMatrix is the matrix at the last ACTION_DOWN or ACTION_POINTER_DOWN; each drag step
     * rebuilds imageMatrix from it plus the total offset since the press.
     */
    public Matrix imageMatrix = new Matrix(), lastMatrix = new Matrix();
    public boolean transformed = false;
    public float itemScale = 1.0F;
    /**
     * Reports to listener only when the event lies inside clipPath, which is null, and so matches
     * nothing, until prepare builds it.
     */
    public GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(MotionEvent paramAnonymousMotionEvent) {
            if ((listener != null) && (isPointInPath(getClipPath(PosterItemView.this), paramAnonymousMotionEvent.getX(), paramAnonymousMotionEvent.getY()))) {
                listener.onTouchStateChanged(false);
            }
            // onTouchEvent ignores the detector's result, so this return value does not stop touch
            // handling.
            return false;
        }

        @Override
        public boolean onFling(MotionEvent paramAnonymousMotionEvent1, MotionEvent paramAnonymousMotionEvent2, float paramAnonymousFloat1, float paramAnonymousFloat2) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent paramAnonymousMotionEvent) {
            if ((listener != null) && (isPointInPath(getClipPath(PosterItemView.this), paramAnonymousMotionEvent.getX(), paramAnonymousMotionEvent.getY()))) {
                // Mode 0 stops the drag for the rest of this gesture before the long press is
                // reported and the outline shown.
                setTouchMode(PosterItemView.this, 0);
                listener.onLongPress(PosterItemView.this);
                getBorderView(PosterItemView.this).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean onScroll(MotionEvent paramAnonymousMotionEvent1, MotionEvent paramAnonymousMotionEvent2, float paramAnonymousFloat1, float paramAnonymousFloat2) {
            // Tests the scroll's starting event, so a scroll begun inside the clip path reports
            // true even after the finger leaves it.
            if ((listener != null) && (isPointInPath(getClipPath(PosterItemView.this), paramAnonymousMotionEvent1.getX(), paramAnonymousMotionEvent1.getY()))) {
                listener.onTouchStateChanged(true);
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent paramAnonymousMotionEvent) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent paramAnonymousMotionEvent) {
            if ((listener != null) && (isPointInPath(getClipPath(PosterItemView.this), paramAnonymousMotionEvent.getX(), paramAnonymousMotionEvent.getY()))) {
                listener.onSingleTap(PosterItemView.this);
            }
            return true;
        }
    });

    /**
     * Takes parent coordinates, as onTouchEvent adds getLeft and getTop, and truncates them to
     * whole pixels before testing mScreenRect.
     */
    private boolean isInsideView(float pX, float pY) {
        return metaInfo.mScreenRect.contains((int) pX, (int) pY);
    }

    private float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * Picks one scale from the width and height ratios and writes the scaled bitmap bounds into
     * pRect from (0, 0). Example: a 1000 by 500 bitmap in a 400 by 400 area gives ratios 0.4 and
     * 0.8; with one face 0.8 is chosen and pRect becomes 800 by 400, with several faces 0.4 and
     * 400 by 200. A null pRect throws first; any zero size returns 1 and leaves pRect empty.
     */
    private static float computeFitScale(Bitmap pBitmap, int pWidth, int pHeight, Rect pRect) {
        float localSize = 1.0F;
        if (pRect == null) {
            throw new InvalidParameterException("Parameter pRect must be not null.");
        }
        int imgWidth = pBitmap.getWidth();
        int imgHeight = pBitmap.getHeight();
        if (imgWidth == 0 || imgHeight == 0 || pHeight == 0 || pWidth == 0) {
            return 1.0F;
        }
        float scaledWidth = pWidth / (float) imgWidth;
        float scaledHeight = pHeight / (float) imgHeight;
        // With more than one stored face the smaller ratio is used so the whole bitmap fits;
        // otherwise the larger one, so the bitmap covers the area and overflows on one axis.
        if (FacePointStore.getInstance().getFaceCount() > 1) {
            if (scaledHeight > scaledWidth) {
                localSize = scaledWidth;
            } else {
                localSize = scaledHeight;
            }
        } else if (scaledHeight < scaledWidth) {
            localSize = scaledWidth;
        } else {
            localSize = scaledHeight;
        }
        pRect.left = 0;
        pRect.top = 0;
        pRect.right = Math.round(imgWidth * localSize);
        pRect.bottom = Math.round(imgHeight * localSize);
        return localSize;
    }

    public static PosterGestureListener getListener(PosterItemView pView) {
        return pView.listener;
    }

    /**
     * Returns the mode it was given.
     */
    public static int setTouchMode(PosterItemView pView, int pMode) {
        pView.touchMode = pMode;
        return pMode;
    }

    /**
     * Turns the path into a Region clipped to the path's bounds and tests truncated integer
     * coordinates; a null path reports false.
     */
    private boolean isPointInPath(Path pPath, float pX, float pY) {
        if (pPath == null) {
            return false;
        }
        RectF bounds = new RectF();
        pPath.computeBounds(bounds, true);
        Region region = new Region();
        region.setPath(pPath, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
        return region.contains((int) pX, (int) pY);
    }

    /**
     * 两点的距离
     */
    private float spacing(MotionEvent pEvent) {
        // If reading either pointer throws, the spacing is 0.
        try {
            float x = pEvent.getX(0) - pEvent.getX(1);
            float y = pEvent.getY(0) - pEvent.getY(1);
            return (float) Math.sqrt((x * x) + (y * y));
        } catch (Exception e) {
            return 0.0F;
        }
    }

    public static Path getClipPath(PosterItemView pView) {
        return pView.clipPath;
    }


    public static boolean isPointInPath(PosterItemView pView, Path pPath, float pX, float pY) {
        return pView.isPointInPath(pPath, pX, pY);
    }

    /**
     * Places the image view by hand and redraws it; onLayout never calls the RelativeLayout
     * implementation, so nothing else positions it.
     */
    private void layoutImage(float pL, float pT, float pR, float pB) {
        imageView.layout((int) pL, (int) pT, (int) pR, (int) pB);
        imageView.invalidate();
    }

    private PathOutlineView borderView = null;


    public static PathOutlineView getBorderView(PosterItemView pView) {
        return pView.borderView;
    }

    private boolean layoutDone = false;
    private PosterBitmap posterBitmap = null;

    public PosterItemView(Context context) {
        // Delegates with null attributes so every instance gets the same child setup.
        this(context, null);
    }

    public PosterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        imageView = new MaskImageView(getContext());
        addView(imageView);
        // The outline is added after the image so it draws on top; clipPath is still null here,
        // and prepare hands it the real path later.
        borderView = new PathOutlineView(getContext(), clipPath);
        borderView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(borderView);
        borderView.setVisibility(View.INVISIBLE);
    }


    /**
     * Needs posterBitmap and metaInfo.mScreenRect. Sizes the image view to the fitted rect and
     * centers it, or, when stored offsets or scale exist, enlarges it by userScale over fitScale
     * and places it at the offsets; then resets imageMatrix to the fit scale and recomputes the
     * mapped rect, points and center.
     */
    private void layoutImageView() {
        Rect rect = new Rect();
        imageMatrix = new Matrix();
        fitScale = computeFitScale(posterBitmap.getBitmap(), (int) (metaInfo.mScreenRect
                .width()), (int) (metaInfo.mScreenRect.height()), rect);
        originalRect = new RectF(0, 0, posterBitmap.getBitmap().getWidth(), posterBitmap
                .getBitmap().getHeight());

        originalPoints = new float[]{0, 0, posterBitmap.getBitmap().getWidth(), 0,
                posterBitmap.getBitmap().getWidth(), posterBitmap.getBitmap().getHeight(), 0,
                posterBitmap.getBitmap().getHeight(),
                posterBitmap.getBitmap().getWidth() / 2,
                posterBitmap.getBitmap().getHeight() / 2};

        mappedPoints = originalPoints.clone();

        mappedRect = new RectF();

        RelativeLayout.LayoutParams localLayoutParams =
                new RelativeLayout.LayoutParams(rect.width(), rect.height());
        int newX = 0;
        originX = newX;
        int newY = 0;
        originY = newY;
        fitWidth = rect.right;
        fitHeight = rect.bottom;
        Debug.debug("PosterItemView", "layoutImageView layoutWidth = " + viewWidth + " getWidth = " + getWidth());
        // Example: a 400 by 400 view and an 800 by 400 fitted rect give newX -200 and newY 0,
        // leaving 200 pixels past each side.
        newX = (viewWidth - localLayoutParams.width) / 2;
        newY = (viewHeight - localLayoutParams.height) / 2;
        if ((offsetY != 0.0f) || (offsetX != 0.0F) || (userScale != 1.0f)) {
            // Example: fitScale 0.8 and userScale 1.2 give 1.5, so an 800 by 400 fitted rect
            // becomes 1200 by 600 at the offsets; refresh inverts this, 1200 × 0.8 / 800 = 1.2.
            float local = userScale / fitScale;
            localLayoutParams = new RelativeLayout.LayoutParams(Math.round(rect.width() * local),
                    Math.round(rect.height() * local));
            newX = (int) offsetX;
            newY = (int) offsetY;
        }
        imageView.setLayoutParams(localLayoutParams);
        // Measured with exact specs before the manual layout call so the measured size matches the
        // bounds it then receives.
        imageView.measure(MeasureSpec.makeMeasureSpec(localLayoutParams.width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(localLayoutParams.height, MeasureSpec.EXACTLY));
        // The matrix maps bitmap pixels to the fitted width only, even when the image view was
        // enlarged for userScale.
        matrixScale = rect.width() / (float) posterBitmap.getWidth();
        Debug.debug("hsl",
                "(float) rect.width():" + (float) rect.width());
        imageMatrix.reset();
        imageMatrix.postScale(matrixScale, matrixScale);
        imageMatrix.mapRect(mappedRect, originalRect);
        imageMatrix.mapPoints(mappedPoints, originalPoints);
        savedPoints = mappedPoints.clone();
        centerX = mappedRect.centerX();
        centerY = mappedRect.centerY();

        // MaskImageView keeps this Matrix object, so in-place changes to imageMatrix show on its
        // next draw.
        imageView.setImageMatrix(imageMatrix);
        imageRect = new RectF(newX, newY, newX + localLayoutParams.width, newY
                + localLayoutParams.height);
        layoutImage(newX, newY, newX + localLayoutParams.width, newY + localLayoutParams.height);
    }


    /**
     * Moves the image by the finger's offset from downX and downY, applied to lastMatrix so each
     * move replaces the previous step instead of adding to it.
     */
    private void dragImage(MotionEvent pEvent) {
        // onMoveStart fires only on the first move of a gesture; ACTION_UP clears the flag.
        if (!moveStarted) {
            moveStarted = true;
            if (movePressListener != null) {
                movePressListener.onMoveStart(this);
            }
        }
        borderView.setVisibility(View.VISIBLE);
        deltaX = pEvent.getX() - downX;
        deltaY = pEvent.getY() - downY;
        // Offsets of 5 pixels or less on both axes are ignored, leaving the matrix and dirty flag
        // untouched.
        if ((Math.abs(deltaX) > 5.0F) || (Math.abs(deltaY) > 5.0F)) {
            metaInfo.isDirty = true;
            try {
                // Keeps the image edges from pulling inside the screen rect. Example: width 400,
                // image view left -200, boundRight 800 and deltaX -300 would put the right edge at
                // 300, so deltaX becomes -(800 - 200) + 400 = -200 and the edge lands at 400; a
                // left edge pushed past 0 is pulled back to 0 likewise.
                if ((this.boundRight + this.imageView.getLeft() + this.deltaX < this.metaInfo.mScreenRect
                        .width())) {
                    this.deltaX = (-(this.boundRight + this.imageView.getLeft()) + this.metaInfo.mScreenRect
                            .width());
                } else if (this.boundLeft + this.imageView.getLeft() + this.deltaX > 0.0F) {
                    this.deltaX = (-(this.boundLeft + this.imageView.getLeft()));
                }
                if ((this.boundBottom + this.imageView.getTop() + this.deltaY < this.metaInfo.mScreenRect
                        .height())) {
                    this.deltaY = (-(this.boundBottom + this.imageView.getTop()) + this.metaInfo.mScreenRect
                            .height());
                } else if (this.boundTop + this.imageView.getTop() + this.deltaY > 0.0F) {
                    this.deltaY = (-(this.boundTop + this.imageView.getTop()));
                }

            } catch (Exception e) {
                System.err.println(e.toString());
            }

            imageMatrix.set(this.lastMatrix);
            imageMatrix.postTranslate(this.deltaX, this.deltaY);
            this.imageView.setImageMatrix(imageMatrix);
            imageMatrix.mapRect(mappedRect, originalRect);
            imageMatrix.mapPoints(mappedPoints, originalPoints);
            centerX = mappedRect.centerX();
            centerY = mappedRect.centerY();
            imageView.invalidate();
        }
    }

    private float paddingScale = 0;

    /**
     * Puts back the snapshot zoomImage took when a zoom crossed a limit; matrixState -1 means none
     * was taken. setImageMatrix is needed because savedMatrix is a different object from the one
     * the image view holds.
     */
    private void restoreMatrix() {
        if (this.matrixState == -1) return;
        this.imageMatrix = savedMatrix;
        this.matrixScale = savedScale;
        this.imageView.setImageMatrix(imageMatrix);
        this.matrixState = -1;
        imageView.invalidate();
        imageMatrix.mapRect(mappedRect, originalRect);
        imageMatrix.mapPoints(mappedPoints, originalPoints);
    }

    /**
     * -1 no snapshot, 0 the zoom reached four times the screen width, 1 the zoom left an edge of
     * the screen rect uncovered.
     */
    private int matrixState = -1;
    private RectF originalRect = new RectF();
    private RectF mappedRect = new RectF();
    private RectF imageRect = new RectF();

    /**
     * Does nothing until both metaInfo and posterBitmap are set; builds the rectangular clip path
     * and outline only once, then applies the stored offsets and scale and lays out the image.
     */
    @Override
    public void prepare() {
        if ((metaInfo != null) && (posterBitmap != null)) {
            if (clipPath == null) {
                clipPath = new Path();
                clipPath.lineTo(0, 0);
                clipPath.lineTo(metaInfo.mScreenRect.width(), 0);
                clipPath.lineTo(metaInfo.mScreenRect.width(), metaInfo.mScreenRect.height());
                clipPath.lineTo(0, metaInfo.mScreenRect.height());
                clipPath.lineTo(0, 0);
                borderView.setPath(clipPath);
                // The outline is measured and laid out by hand at the screen rect's size, since
                // onLayout never positions children.
                RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
                        (int) metaInfo.mScreenRect.width(),
                        (int) metaInfo.mScreenRect.height());
                borderView.setLayoutParams(localLayoutParams);
                borderView.measure(MeasureSpec.makeMeasureSpec(localLayoutParams.width,
                        MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(localLayoutParams.height,
                        MeasureSpec.EXACTLY));

                borderView.layout(0, 0, (int) this.metaInfo.mScreenRect.width(),
                        (int) this.metaInfo.mScreenRect.height());

                Debug.debug("invalidateViewContent mMetaInfo.mScreenRect = " + metaInfo.mScreenRect);
            }
            // A NaN stored scale falls back to 1, which keeps the centered default layout unless
            // offsets are set.
            if (Float.isNaN(metaInfo.mScale)) {
                metaInfo.mScale = 1.0F;
            }
            setImageTransform(metaInfo.mLeftPoint, metaInfo.mTopPoint, metaInfo.mScale);
            layoutImageView();
        }
    }

    /**
     * Stores offsets and scale for the next layoutImageView and hands the bitmap to the image
     * view; it does not lay out, and posterBitmap must already be set.
     */
    public void setImageTransform(float pLeftOffset, float pTopOffset, float pImageScaleFactor) {
        offsetX = pLeftOffset;
        offsetY = pTopOffset;
        userScale = pImageScaleFactor;
        this.imageView.setImageBitmap(this.posterBitmap.getBitmap());
    }

    /**
     * Scales imageMatrix about the current center by a per-step factor, ignoring events with more
     * than two pointers. The scale is applied even past the limits; the checks only record a
     * snapshot that restoreMatrix returns to when the finger lifts.
     */
    public void zoomImage(MotionEvent pEvent) {
        if (pEvent.getPointerCount() > 2) {

        } else {

            if (pEvent.getPointerCount() == 2) {
                this.currentDistance = spacing(pEvent);
                // With two fingers the factor comes from SqlHelper.computeScale with the current
                // and previous spacing.
                pinchScale = SqlHelper.computeScale(currentDistance, lastDistance, 1000F, 1.0F);
            } else {
                // With one pointer the factor is the finger's distance from the mapped center over
                // the bottom-right corner's; center (200, 200), corner (400, 400) and finger (500,
                // 500) give about 424 / 283 = 1.5.
                float srcLeft = this.mappedPoints[4], srcTop = mappedPoints[5], dstLeft = pEvent.getX(), dstTop = pEvent.getY();
                this.pinchScale = (distance(dstLeft, dstTop, mappedPoints[8], mappedPoints[9]) / distance(srcLeft, srcTop,
                        mappedPoints[8], mappedPoints[9]));
            }
            try {
                // Limit 0: a 1000-pixel-wide bitmap at matrixScale 0.8 and factor 2.1 is 1680
                // wide, at least 1600 for a 400-wide area. Only the first crossing takes the
                // snapshot, so it holds the matrix from before it.
                if ((posterBitmap.getWidth() * matrixScale * this.pinchScale >= this.metaInfo.mScreenRect
                        .width() * 4.0F)) {
                    if (matrixState != 0) {
                        matrixState = 0;
                        savedMatrix = new Matrix(imageMatrix);
                        savedScale = matrixScale;
                    }
                } else if (((posterBitmap.getWidth() * matrixScale * pinchScale
                        / 2.0F <= centerX) || (posterBitmap.getHeight() * matrixScale
                        * pinchScale / 2.0F <= centerY))
                        ||
                        ((this.centerX >= 0.0F)
                                && (posterBitmap.getWidth() * matrixScale * pinchScale
                                / 2.0F + this.centerX < this.metaInfo.mScreenRect.width()))
                        ||
                        ((this.centerY >= 0.0F)
                                && (posterBitmap.getHeight() * matrixScale * pinchScale
                                / 2.0F + this.centerY < this.metaInfo.mScreenRect.height()))
                        ||
                        ((this.centerX < 0.0F)
                                && (-this.centerX + metaInfo.mScreenRect
                                .width() > posterBitmap.getWidth()
                                * matrixScale * pinchScale / 2.0F))
                        ||
                        ((centerY < 0.0F)
                                && (-centerY + metaInfo.mScreenRect
                                .height() > posterBitmap.getHeight()
                                * matrixScale * pinchScale / 2.0F))) {
                    // Limit 1: half the scaled size measured from the center leaves the left or
                    // top edge at or past 0, or the right or bottom edge short of the screen
                    // rect's width or height.
                    if (matrixState != 1) {
                        matrixState = 1;
                        savedMatrix = new Matrix(imageMatrix);
                        savedScale = matrixScale;
                    }
                } else {
                    // Back within limits the snapshot is dropped, so lifting the finger keeps the
                    // current zoom.
                    matrixState = -1;
                    savedMatrix = null;
                }
            } catch (Exception e) {
                // Any exception in the checks skips scaling for this step.
                return;
            }

            // centerX and centerY are not updated here, so successive steps pivot on the center
            // set by the last layout or drag.
            this.imageMatrix.postScale(pinchScale, pinchScale, centerX, centerY);
            this.imageMatrix.mapRect(mappedRect, originalRect);
            imageMatrix.mapPoints(mappedPoints, originalPoints);
            matrixScale *= pinchScale;
            // Keeps the next two-finger factor relative to this step.
            lastDistance = currentDistance;
        }
    }

    /**
     * Writes the image view's layout back to metaInfo in the form prepare reads, with mScale
     * inverting layoutImageView's userScale over fitScale sizing. mDstRect and mMultiFaceRect
     * receive the live rect objects, so in-place updates to mappedRect keep showing there. Needs a
     * prior layoutImageView, since fitWidth is zero before it.
     */
    @Override
    public void refresh() {
        metaInfo.mWidth = imageView.getWidth();
        metaInfo.mHeight = imageView.getHeight();
        metaInfo.mScale = imageView.getWidth() * fitScale / fitWidth;
        metaInfo.mTopPoint = imageView.getTop();
        metaInfo.mLeftPoint = this.imageView.getLeft();
        metaInfo.centerX = centerX;
        metaInfo.centerY = centerY;
        metaInfo.mMultiFaceRect = imageRect;
        metaInfo.mDstRect = mappedRect;
        metaInfo.mLeftPoint = imageView.getLeft();
        metaInfo.mBitmapScale = matrixScale * metaInfo.mStyleScale;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false keeps both this view and its children from seeing the event.
        if (touchBlocked) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds a new, detached ImageView from the application context showing the same bitmap, not
     * the inner MaskImageView; it stays empty when no PosterBitmap is set.
     */
    public ImageView getImageView() {
        ImageView imageView = new ImageView(BaseApplication.getApplication());
        PosterBitmap posterBitmap = getPosterBitmap();
        if (posterBitmap != null) {
            imageView.setImageBitmap(posterBitmap.getBitmap());
        }
        return imageView;
    }

    public float[] getItemInfo() {
        // Scale, left and top in the same terms refresh stores as mScale, mLeftPoint and
        // mTopPoint.
        return new float[]{imageView.getWidth() * fitScale / fitWidth, imageView.getLeft(), imageView.getTop()};
    }

    public PosterBitmap getPosterBitmap() {
        return this.posterBitmap;
    }

    /**
     * Lays out the image on the first changed layout after each size change once a usable bitmap
     * is set, otherwise only when needsRelayout is set; children get bounds only from the manual
     * layout calls.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if ((changed) && (!layoutDone) && (posterBitmap != null)
                && (BitmapUtil.isUsable(posterBitmap.getBitmap()))) {
            layoutImageView();
            layoutDone = true;
        } else {
            if (!this.needsRelayout) {
                return;
            }
            layoutImageView();
        }
        this.needsRelayout = false;
    }


    @Override
    public void onSizeChanged(int pWidth, int pHeight, int pOldWidth, int pOldHeight) {
        super.onSizeChanged(pWidth, pHeight, pOldWidth, pOldHeight);
        Debug.debug("PosterItemView", "onSizeChanged");
        viewWidth = pWidth;
        viewHeight = pHeight;
        // Clearing layoutDone lets the next changed layout recenter the image for the new size.
        layoutDone = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent pEvent) {
        try {
            // With more than one stored face every event is consumed and ignored, so the image
            // cannot be moved or zoomed.
            if (FacePointStore.getInstance().getFaceCount() > 1) {
                return true;
            }
            this.gestureDetector.onTouchEvent(pEvent);
            int action = pEvent.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Returning false for a press outside the screen rect means this view gets no
                    // further events of that gesture.
                    if (!isInsideView(pEvent.getX() + getLeft(), pEvent.getY() + getTop())) {
                            return false;
                    }
                    this.borderView.bringToFront();
                    this.touchMode = 1;
                    // Freezes the image edges for dragImage's clamping for the whole drag.
                    this.boundLeft = (this.mappedRect.left);
                    this.boundRight = (this.mappedRect.right);
                    this.boundTop = (this.mappedRect.top);
                    this.boundBottom = (this.mappedRect.bottom);
                    this.downX = (pEvent.getX());
                    this.downY = (pEvent.getY());
                    // Unlike the returning cases, break reaches the lastMatrix snapshot below, so
                    // drags and zooms start from the matrix at this press.
                    break;
                case MotionEvent.ACTION_UP:
                    if (this.movePressListener != null) {
                        this.movePressListener.onMoveStateChanged(false);
                    }
                    borderView.setVisibility(View.INVISIBLE);
                    moveStarted = false;
                    // Snaps back any zoom that crossed a limit during this gesture.
                    restoreMatrix();
                    this.touchMode = 0;
                    return true;
                case MotionEvent.ACTION_POINTER_DOWN:
                    this.borderView.setVisibility(View.VISIBLE);
                    this.lastDistance = (spacing(pEvent));
                    this.touchMode = (2);
                    this.pinchRatio = (spacing(pEvent));
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    if (this.actionPointUpListener != null) {
                        this.actionPointUpListener.onActionPointUp();
                    }
                    this.borderView.setVisibility(View.INVISIBLE);
                    // After one of two fingers lifts the mode is 0, so the remaining finger
                    // neither drags nor zooms until a new press.
                    this.touchMode = (0);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (this.touchMode == 2) {
                        if (this.movePressListener != null) {
                            this.movePressListener.onMoveStateChanged(true);
                        }
                        if (this.imageMatrix == null) {
                            layoutImageView();
                        }
                        // Spacing over 10 pixels skips zooming when the fingers are very close or
                        // the spacing read failed and gave 0.
                        if (spacing(pEvent) > 10.0F) {
                            try {
                                metaInfo.isDirty = true;
                                zoomImage(pEvent);
                                imageView.setImageMatrix(imageMatrix);
                                imageMatrix.mapRect(mappedRect, originalRect);
                                imageMatrix.mapPoints(mappedPoints, originalPoints);
                                this.imageView.invalidate();
                                borderView.setVisibility(View.VISIBLE);
                                return true;
                            } catch (Exception e) {
                                Debug.error("hsl", e);
                            }
                        }
                    } else if (this.touchMode == 1) {
                        dragImage(pEvent);
                    }

                    return true;
                default:
                    return true;
            }
            this.lastMatrix.set(this.imageMatrix);
            return true;
        } catch (Exception e) {
            Debug.error(e);
        }
        return true;
    }


    public void setBordVisible(boolean pVisible) {
        borderView.setVisibility(pVisible ? View.VISIBLE : View.INVISIBLE);
    }


    public void setImageAlpha(int pAlpha) {
        // An int argument selects ImageView's int overload, with its 0 to 255 range, rather than
        // View's float alpha.
        this.imageView.setAlpha(pAlpha);
    }

    public void setListener(PosterGestureListener pListener) {
        listener = pListener;
    }

    public void setMovePressListener(PosterMovePressListener pListener) {
        movePressListener = pListener;
    }

    public void setPosterActionPointUpListener(PosterActionPointUpListener pListener) {
        actionPointUpListener = pListener;
    }


    /**
     * Only stores the bitmap; prepare or the next layout after a size change must run before it
     * shows.
     */
    public void setPosterBitmap(PosterBitmap pPosterBitmap) {
        posterBitmap = pPosterBitmap;
    }

    /**
     * Called when a finger other than the last lifts during a touch.
     */
    public static abstract interface PosterActionPointUpListener {
        public abstract void onActionPointUp();
    }

    /**
     * onTouchStateChanged gets false on a press and true on a scroll, both only inside the clip
     * path.
     */
    public static abstract interface PosterGestureListener {
        public abstract void onSingleTap(PosterItemView pView);

        public abstract void onTouchStateChanged(boolean pV);

        public abstract void onLongPress(PosterItemView pView);
    }

    /**
     * onMoveStart fires once on a gesture's first drag move; onMoveStateChanged gets true on each
     * zoom move and false when the last finger lifts.
     */
    public static abstract interface PosterMovePressListener {
        public abstract void onMoveStart(PosterItemView pView);

        public abstract void onMoveStateChanged(boolean pOnMove);
    }

}
