/*
 * Draws a six-segment skin tone strip. The current level's segment is replaced by a wider, taller
 * rounded pill with a white caption, and every level's label is centered under its segment, with
 * the current one in black. The width arrives through onSizeChanged and the height is forced in
 * onMeasure. onDraw derives all segment geometry from the width on each pass. setSkinColorLevel
 * only stores the clamped level, so the change shows on the next onDraw.
 */
package com.seldaro.makeupassistant.report.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.seldaro.library.util.aspect.DensityUtil;

public class SkinColorIndicator extends View {

    private String[] levelLabels = {"透白", "白皙", "自然", "小麦", "偏黑", "黝黑"};

    private int[] levelColors = new int[6];

    private int level = 0;

    private int viewWidth;
    /**
     * Height of the highlighted pill, set to 22dp in initValues; it differs from the 45dp measured
     * height, and the labels are drawn in the space below it.
     */
    private int viewHeight;
    private int segmentHeight; //segment 的高度
    private int cornerRadius; //segment 的圆角半径
    private int labelGap; //segment 和文字距离
    private int titleTextSize;
    private int labelTextSize;
    private Paint paint;
    private RectF rect = new RectF();

    public SkinColorIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinColorIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        initValues();
    }

    private void initValues() {
        levelColors[0] = Color.rgb(251, 219, 189);
        levelColors[1] = Color.rgb(247, 198, 156);
        levelColors[2] = Color.rgb(244, 181, 150);
        levelColors[3] = Color.rgb(236, 151, 108);
        levelColors[4] = Color.rgb(226, 120, 61);
        levelColors[5] = Color.rgb(200, 91, 30);

        titleTextSize = DensityUtil.dp(11);
        labelTextSize = DensityUtil.dp(12);
        segmentHeight = DensityUtil.dp(13);
        viewHeight = DensityUtil.dp(22);
        cornerRadius = DensityUtil.dp(5.5F);
        labelGap = DensityUtil.dp(4);
    }

    @Override
    public void onDraw(Canvas canvas) {
        //draw rounded rect
        if (level < 0 || level > 5) {
            return;
        }

        // The width holds six segments plus a quarter segment on each side, which leaves room for
        // the 1.5x pill at the ends. Example: width 650 gives segmentWidth 100, highlight 150 and
        // segmentLeft 25.
        int segmentWidth = (int) (viewWidth / 6.5f + 0.5f);
        int highlightSegmentWidth = (int) (segmentWidth * 1.5f);
        int segmentLeft = (highlightSegmentWidth - segmentWidth) / 2;
        int segmentTop = (viewHeight - segmentHeight) / 2;
        // The end segments are rounded on both sides but widened by cornerRadius, so the
        // neighboring middle rect drawn afterwards covers their inner rounded corners. A segment
        // is skipped when it is the current level, because the pill covers it.
        if (level != 0) {
            paint.setColor(levelColors[0]);
            rect.set(segmentLeft, segmentTop, segmentLeft + segmentWidth + cornerRadius, segmentTop + segmentHeight);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }

        if (level != 5) {
            paint.setColor(levelColors[5]);
            int rightSegmentLeft = viewWidth - segmentLeft;
            rect.set(rightSegmentLeft - segmentWidth - cornerRadius, segmentTop, rightSegmentLeft, segmentTop + segmentHeight);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }

        int start = segmentLeft;
        // The middle segments are plain rects laid edge to edge from segmentLeft + segmentWidth;
        // the current level is left for the pill.
        for (int i = 1; i < 5; i++) {
            start = start + segmentWidth;
            if (level != i) {
                paint.setColor(levelColors[i]);
                rect.set(start, segmentTop, start + segmentWidth, segmentTop + segmentHeight);
                canvas.drawRect(rect, paint);
            }
        }

        //draw rect with text
        paint.setColor(levelColors[level]);
        // The pill starts at level * segmentWidth, which centers it on its segment. Example with
        // the numbers above at level 2: the pill spans 200..350 and the segment spans 225..325,
        // both centered at 275.
        rect.set(level * segmentWidth, 0, level * segmentWidth + highlightSegmentWidth, viewHeight);
        canvas.drawRoundRect(rect, viewHeight / 2, viewHeight / 2, paint);
        paint.setTextSize(titleTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Centers the caption vertically on the pill using the midpoint of the font's top and
        // bottom.
        int baseline = (int) (rect.centerY() - (fontMetrics.top + fontMetrics.bottom) / 2);
        canvas.drawText("你的肤色", rect.centerX(), baseline, paint);

        paint.setTextSize(labelTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics textFontMetrics = paint.getFontMetrics();
        int textHeight = (int) (textFontMetrics.bottom - textFontMetrics.top);
        int versticalTextStart = viewHeight + labelGap;
        // The first label centers on segment 0 (75 in the example) and each later label moves one
        // segmentWidth right.
        int centerStart = (segmentWidth / 2) + segmentLeft;

        for (int i = 0; i < 6; i++) {
            if (i == level) {
                paint.setColor(Color.BLACK);
            } else {
                paint.setColor(Color.rgb(153, 153, 153));
            }
            canvas.drawText(levelLabels[i], centerStart, versticalTextStart + textHeight, paint);
            centerStart += segmentWidth;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always exactly 45dp; the width comes from the parent spec.
        int height = DensityUtil.dp(45);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onDraw computes every segment position from this width.
        viewWidth = w;
    }

    /**
     * Negative values become 0, 6 and above become 5, and 0..5 are kept.
     */
    public void setSkinColorLevel(int level) {
        this.level = level;

        if (this.level < 0) {
            this.level = 0;
        } else if (this.level >= 0 && this.level < 6) {
            // already in range
        } else {
            this.level = 5;
        }
    }
}
