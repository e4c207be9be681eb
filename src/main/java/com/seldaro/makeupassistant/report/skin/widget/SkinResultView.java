/*
 * Renders skin-analysis findings over a gender-specific model face image. setData picks the model
 * image, face box, outline polygon and overlay bitmaps by gender. It then maps each acne and fleck
 * rect from the face rect found in the photo into the model's face box as fractions of the view,
 * pulls marks whose centre is outside the outline horizontally onto it, and invalidates. onDraw
 * multiplies those fractions by the size recorded in onSizeChanged and paints overlays and mark
 * drawables, adding the outline and face box under tester config.
 */
package com.seldaro.makeupassistant.report.skin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.seldaro.core.types.FaceData;
import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.makeupassistant.analysis.FacialAnalysisManager;
import com.seldaro.makeupassistant.analysis2.FilePaths;
import com.seldaro.makeupassistant.bean.SkinAnalysisNativeResult;
import com.seldaro.makeupassistant.bean.result.AssistantAnalysisResult;
import com.seldaro.makeupcore.config.ConfigManager;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupcore.widget.ratio.RatioImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DrawableRes;

public class SkinResultView extends RatioImageView {
    /**
     * Fractions of view width and height where the model face sits; this is the destination box
     * when analysis rects are mapped onto the model.
     */
    private static final RectF maleFaceBounds = new RectF(0.3f, 0.32599f, 0.6833f, 0.6299f);
    private static final RectF femaleFaceBounds = new RectF(0.3222f, 0.37885f, 0.6777f, 0.6563f);

    /**
     * Vertices as view fractions, in drawing order; the last joins back to the first. The same
     * polygon is drawn for testers and used for the inside test in setData.
     */
    private static final PointF[] maleFaceOutline = {
            new PointF(0.35f, 0.19823788f),
            new PointF(0.44444445f, 0.22026432f),
            new PointF(0.55f, 0.22026432f),
            new PointF(0.67777777f, 0.22026432f),
            new PointF(0.7111111f, 0.26872247f),
            new PointF(0.73333335f, 0.34361234f),
            new PointF(0.7277778f, 0.40969163f),
            new PointF(0.71666664f, 0.4801762f),
            new PointF(0.7f, 0.5462555f),
            new PointF(0.6722222f, 0.59911895f),
            new PointF(0.62777776f, 0.6475771f),
            new PointF(0.5777778f, 0.69603527f),
            new PointF(0.4888889f, 0.7092f),
            new PointF(0.42777777f, 0.7048458f),
            new PointF(0.37777779f, 0.6696035f),
            new PointF(0.33333334f, 0.62995595f),
            new PointF(0.3f, 0.5859031f),
            new PointF(0.2777778f, 0.5330396f),
            new PointF(0.2611111f, 0.46696034f),
            new PointF(0.25555557f, 0.3876652f),
            new PointF(0.26666668f, 0.31277534f),
            new PointF(0.2888889f, 0.24669604f),
    };
    private static final PointF[] femaleFaceOutline = {
            new PointF(0.33888888f, 0.24669604f),
            new PointF(0.46666667f, 0.23788546f),
            new PointF(0.5888889f, 0.23348017f),
            new PointF(0.6611111f, 0.25110132f),
            new PointF(0.71666664f, 0.29955947f),
            new PointF(0.73333335f, 0.3524229f),
            new PointF(0.75f, 0.4185022f),
            new PointF(0.73888886f, 0.49779737f),
            new PointF(0.7222222f, 0.55947137f),
            new PointF(0.6888889f, 0.6123348f),
            new PointF(0.65f, 0.6563877f),
            new PointF(0.6f, 0.69162995f),
            new PointF(0.5388889f, 0.72246695f),
            new PointF(0.48333332f, 0.7312775f),
            new PointF(0.41666666f, 0.69162995f),
            new PointF(0.3611111f, 0.65198237f),
            new PointF(0.32222223f, 0.6167401f),
            new PointF(0.28333333f, 0.5638766f),
            new PointF(0.25555557f, 0.49339208f),
            new PointF(0.25555557f, 0.40969163f),
            new PointF(0.27222222f, 0.33920705f),
            new PointF(0.2888889f, 0.2907489f),
    };

    /**
     * Drawn at the canvas origin at their decoded size, with no scaling to the view.
     */
    private Bitmap blackheadBitmap;
    private Bitmap darkCircleBitmap;

    private RectF faceBounds;
    private PointF[] faceOutline;
    /**
     * Mark rects stored as fractions of the view; they are converted to pixels only at draw time.
     */
    private List<RectF> acneRects;
    private List<RectF> fleckRects;
    private boolean showDarkCircles;
    private boolean showBlackheads;
    /**
     * Zero until the first onSizeChanged, so marks drawn before layout collapse to the origin.
     */
    private int viewWidth;
    private int viewHeight;

    private boolean firstDrawPending = true;

    private SkinAnalysisNativeResult analysisResult;

    private FaceData.MTGender gender;

    /**
     * Decoded in setData and recycled by releasePhoto.
     */
    private Bitmap photoBitmap;
    private Context context;

    private Path path = new Path();
    private Paint redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint dashedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Drawable acePointDrawable;
    private Drawable flectPointDrawable;

    public SkinResultView(Context context) {
        this(context, null);
    }

    public SkinResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        acePointDrawable = context.getResources().getDrawable(DrawableRes.skin_result_ace_point);
        flectPointDrawable = context.getResources().getDrawable(DrawableRes.skin_result_flect_point);

        redPaint.setColor(Color.RED);
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setStrokeWidth(2f);

        dashedPaint.setColor(Color.BLACK);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));

        textPaint.setTextSize(33f);
        textPaint.setColor(Color.WHITE);
    }

    /**
     * Multiplies a fractional rect by a size; for example, maleFaceBounds on a 1000x1000 view
     * gives left 300 and top 325.99.
     */
    private RectF scaleRect(float width, float height, RectF src) {
        return new RectF(
                src.left * width,
                src.top * height,
                src.right * width,
                src.bottom * height
        );
    }

    //画黑眼圈
    private void drawDarkCircles(Canvas canvas) {
        canvas.drawBitmap(darkCircleBitmap, 0, 0, redPaint);
    }

    //画黑头
    private void drawBlackheads(Canvas canvas) {
        canvas.drawBitmap(blackheadBitmap, 0, 0, redPaint);
    }

    private void drawFaceRect(Canvas canvas, RectF rectF) {
        canvas.drawRect(rectF, redPaint);
    }

    /**
     * Each mark is a square whose side is twice the rect's shorter side, anchored at the rect's
     * top-left. A 20x10 px rect at (100,50) gets bounds (100,50)-(120,70). The int casts truncate
     * the coordinates.
     */
    private void drawMarks(Canvas canvas, List<RectF> rectFs, Drawable drawable) {
        if (rectFs != null && rectFs.size() > 0) {
            for (RectF rectF : rectFs) {
                // Only the loop variable is replaced; the stored list keeps its fractional rects.
                rectF = scaleRect(viewWidth, viewHeight, rectF);
                float b = 2 * Math.min(rectF.right - rectF.left, rectF.bottom - rectF.top);
                Rect r = new Rect();
                r.set((int) (rectF.left), (int) (rectF.top), (int) (rectF.left + b), (int) (rectF.top + b));
                drawable.setBounds(r);
                drawable.draw(canvas);
            }
        }
    }

    private void drawFaceOutline(Canvas canvas) {
        // Uses the canvas size rather than viewWidth and viewHeight.
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        for (int i = 0; i < faceOutline.length; i++) {
            PointF a = faceOutline[i];
            PointF b = faceOutline[(i + 1) % faceOutline.length];
            canvas.drawLine(a.x * width, a.y * height, b.x * width, b.y * height, redPaint);
        }
    }

    /**
     * Recycles the photo decoded in setData.
     */
    public void releasePhoto() {
        if (photoBitmap != null) {
            BitmapUtil.recycle(photoBitmap);
        }
    }

    private void clearFirstDraw() {
        this.firstDrawPending = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (firstDrawPending) {
            clearFirstDraw();
        }
        // No marks are drawn until setData has stored a skin result. faceBounds is always chosen
        // before that, so the tester branch can scale it.
        if (analysisResult == null) {
            return;
        }
        if (ConfigManager.getConfig().isForTester()) {
            drawFaceOutline(canvas);
            drawFaceRect(canvas, scaleRect(viewWidth, viewHeight, faceBounds));
        }
        if (showDarkCircles) {
            drawDarkCircles(canvas);
        }
        if (showBlackheads) {
            drawBlackheads(canvas);
        }
        // Acne marks are painted before fleck marks, so flecks appear on top where they overlap.
        if (!ListUtils.isNullOrEmpty(acneRects)) {
            drawMarks(canvas, acneRects, acePointDrawable);
        }
        if (!ListUtils.isNullOrEmpty(fleckRects)) {
            drawMarks(canvas, fleckRects, flectPointDrawable);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recorded so onDraw can turn the fractional mark rects into pixels.
        viewWidth = w;
        viewHeight = h;
    }


    /**
     * Each early return leaves the flags and mark lists from any earlier call untouched. The
     * gender-specific image and geometry are applied before the skin result is checked.
     */
    public void setData(FacialAnalysisManager facialAnalysisManager) {
        if (facialAnalysisManager == null) {
            return;
        }
        AssistantAnalysisResult result = facialAnalysisManager.getAssistantResult();
        if (result == null) {
            return;
        }
        // The photo is decoded only so its size can scale the acne rects. Acne rects are skipped
        // when it cannot be decoded.
        photoBitmap = BitmapUtil.decodeFile(FilePaths.getPicturePath(result.getExtend_data().getBack()));
        // Any gender other than FEMALE, including none, selects the male model.
        gender = facialAnalysisManager.getGender();
        if (gender == FaceData.MTGender.FEMALE) {
            faceBounds = femaleFaceBounds;
            faceOutline = femaleFaceOutline;
            this.setImageResource(DrawableRes.skin_report_model_women_bg);
            blackheadBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableRes.skin_report_model_women_blackhead_ic);
            darkCircleBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableRes.skin_report_model_women_dark_circle_ic);
        } else {
            faceBounds = maleFaceBounds;
            faceOutline = maleFaceOutline;
            this.setImageResource(DrawableRes.skin_report_model_man_bg);
            blackheadBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableRes.skin_report_model_man_blackhead_ic);
            darkCircleBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableRes.skin_report_model_man_dark_circle_ic);
        }

        this.analysisResult = facialAnalysisManager.getSkinResult();
        if (analysisResult == null) {
            return;
        }

        RectF realFaceBoun = analysisResult.getFaceRect();
        if (realFaceBoun == null) {
            return;
        }

        // The dark-circle overlay is shown if either eye is flagged.
        showDarkCircles = analysisResult.isHasBlackEyeLeft() || analysisResult.isHasBlackEyeRight();
        showBlackheads = analysisResult.getBlackHeadCount() > 0;
        // -- 痘痘&色斑
        if (acneRects == null) acneRects = new ArrayList<>();
        else acneRects.clear();
        if (fleckRects == null) fleckRects = new ArrayList<>();
        else fleckRects.clear();
        ArrayList<RectF> acnesList = analysisResult.getAcneAcneMarkRects();
        ArrayList<RectF> spotList = analysisResult.getFleckMarkRects();
        // The source face size is in photo pixels, the same unit the acne rects are scaled to
        // below.
        float sourFaceW = realFaceBoun.right - realFaceBoun.left;
        float sourFaceH = realFaceBoun.bottom - realFaceBoun.top;
        // The destination face size is a fraction of the view, taken from the chosen model bounds.
        float destFaceW = faceBounds.right - faceBounds.left;//百分比
        float destFaceH = faceBounds.bottom - faceBounds.top;
        if (acnesList != null && photoBitmap != null) {
            for (RectF rect:acnesList) {
                RectF acneRect = new RectF();
                // Acne rects arrive as photo fractions and are converted to pixels to match the
                // face rect.
                rect = scaleRect(photoBitmap.getWidth(),photoBitmap.getHeight(),rect);
                // Makes the rect relative to the real face box, where 0 to 1 spans the face. With
                // face left 200 and width 400, an acne left at 400 px becomes 0.5.
                acneRect.set((rect.left - realFaceBoun.left) / sourFaceW, (rect.top - realFaceBoun.top) / sourFaceH,
                        (rect.right - realFaceBoun.left) / sourFaceW, (rect.bottom - realFaceBoun.top) / sourFaceH);
                // Places the rect in the model face box; on the female model, 0.5 becomes 0.3222 +
                // 0.5 * 0.3555 = 0.49995 of the view width.
                acneRect.set(faceBounds.left + acneRect.left * destFaceW, faceBounds.top + acneRect.top * destFaceH,
                        faceBounds.left + acneRect.right * destFaceW, faceBounds.top + acneRect.bottom * destFaceH);


                PointF center = new PointF(acneRect.centerX(), acneRect.centerY());
                // isPointInside may move center.x onto the nearest outline crossing. The offset
                // then shifts the rect by that amount, so its centre lands on the outline, while y
                // stays unchanged.
                if (!PointInPolygonUtil.isPointInside(faceOutline, center)) {
                    acneRect.offset(center.x - acneRect.centerX(), 0);
                }

                acneRects.add(acneRect);
            }
        }

        // Fleck rects are used as given, in the same units as the face rect, so they do not depend
        // on the decoded photo.
        if (spotList != null) {
            for (RectF rect:spotList) {
                RectF spotRect = new RectF();
                spotRect.set((rect.left - realFaceBoun.left) / sourFaceW, (rect.top - realFaceBoun.top) / sourFaceH,
                        (rect.right - realFaceBoun.left) / sourFaceW, (rect.bottom - realFaceBoun.top) / sourFaceH);

                spotRect.set(faceBounds.left + spotRect.left * destFaceW, faceBounds.top + spotRect.top * destFaceH,
                        faceBounds.left + spotRect.right * destFaceW, faceBounds.top + spotRect.bottom * destFaceH);

                PointF center = new PointF(spotRect.centerX(), spotRect.centerY());
                // The same outline pull as for acne, moving only horizontally.
                if (!PointInPolygonUtil.isPointInside(faceOutline, center)) {
                    spotRect.offset(center.x - spotRect.centerX(), 0);
                }

                fleckRects.add(spotRect);
            }
        }

        // Requests a redraw so onDraw paints the newly computed marks.
        invalidate();
    }
}
