/*
 * Draws a six-level skin tone scale. A colored circle with a pointer marks the current level,
 * above a horizontal gradient bar that has the first and last level labels under its two ends.
 * onMeasure fixes the height and derives the bar width, the first marker position and the spacing
 * between levels from the measured width. onDraw reads those fields, so it relies on a measure
 * pass having run first. setSkinColorLevel clamps the level and asks for a redraw.
 */
package com.seldaro.makeupassistant.report.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.seldaro.library.util.aspect.DensityUtil;

public class SkinColorBubble extends View {

    private String[] levelLabels = {"透白", "白皙", "自然", "小麦", "偏黑", "黝黑"};

    /**
     * Filled in initValues and indexed by level; the entry for the current level becomes the fill
     * color of the circle and its pointer.
     */
    private int[] levelColors = new int[6];

    private int level = 0;

    private int barHeight; //bar 的高度
    private int barWidth;  //bar 的宽度

    private int cornerRadius; //bar 的圆角半径

    private int bubbleRadius; //圆圈的半径
    private int startX; //bar 上 pos0处的 X 坐标
    private int segmentWidth; //每个 segment 的宽度
    private int textPadding; // bar 下方的 text 上方的留白
    private Paint paint;

    private RectF barRect = new RectF();

    private Path arrowPath = new Path();

    private int labelTextSize;

    private int hintTextSize;

    private int arrowGap; //气泡尖尖和 bar 的 gap

    private int viewWidth;

    public SkinColorBubble(Context context) {
        this(context, null);
    }

    public SkinColorBubble(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinColorBubble(Context context, AttributeSet attrs, int defStyleAttr) {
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

        bubbleRadius = DensityUtil.dp(22);
        labelTextSize = DensityUtil.dp(15);
        hintTextSize = DensityUtil.dp(10);
        arrowGap = DensityUtil.dp(5);
        barHeight = DensityUtil.dp(4);
        cornerRadius = DensityUtil.dp(2);
        textPadding = DensityUtil.dp(3);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // setSkinColorLevel already clamps to 0..5, but this guard also keeps the array lookups
        // below in range if the field ever holds anything else.
        if (level < 0 || level > 5) {
            return;
        }

        paint.setColor(levelColors[level]);

        // Example with a measured width of 1000 px and dp(4) = 12 px: startX = 162 and
        // segmentWidth = 135, so level 0 centers at 162 and level 5 centers at 837, while the bar
        // spans 150..850.
        int bubbleCenterX = startX + segmentWidth * level;
        int bubbleCenterY = bubbleRadius;
        // The radius argument is bubbleCenterY, which equals bubbleRadius, so the circle just
        // touches the top edge of the view.
        canvas.drawCircle(bubbleCenterX, bubbleCenterY, bubbleCenterY, paint);

        int arrowStartY = bubbleCenterY + bubbleRadius;
        arrowPath.reset();
        // The pointer triangle's base starts 2dp above the circle's bottom, so it overlaps the
        // circle with no seam; its tip sits 4dp below the circle.
        arrowPath.moveTo(bubbleCenterX - DensityUtil.dp(6), arrowStartY - DensityUtil.dp(2));
        arrowPath.lineTo(bubbleCenterX + DensityUtil.dp(6), arrowStartY - DensityUtil.dp(2));
        arrowPath.lineTo(bubbleCenterX, arrowStartY + DensityUtil.dp(4));
        arrowPath.close();

        canvas.drawPath(arrowPath, paint);

        //draw text inside circle
        paint.setTextSize(labelTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Subtracting the midpoint of the font's top and bottom from the circle center puts the
        // baseline where the text's vertical middle lands on that center.
        int baseline = (int) (bubbleCenterY - (fontMetrics.top + fontMetrics.bottom) / 2);
        canvas.drawText(levelLabels[level], bubbleCenterX, baseline, paint);

        //draw indicator bar and text
        int barTop = arrowStartY + DensityUtil.dp(4) + arrowGap;

        // The gradient spans the whole view width rather than just the bar, so the bar shows only
        // the middle part of the color ramp.
        LinearGradient barGradientShader = new LinearGradient(
                0, barTop, viewWidth, barTop, Color.rgb(251,219,189), Color.rgb(187, 95, 43), Shader.TileMode.MIRROR);

        paint.setShader(barGradientShader);
        int barLeft = (viewWidth - barWidth) / 2;
        barRect.set(barLeft, barTop, barLeft + barWidth, barTop + barHeight);
        canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, paint);
        // The same paint draws the labels next; without clearing the shader they would be filled
        // with the gradient instead of the gray color.
        paint.setShader(null);

        paint.setTextSize(hintTextSize);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.rgb(102, 102, 102));
        Paint.FontMetrics textFontMetrics = paint.getFontMetrics();
        int textHeight = (int) (textFontMetrics.bottom - textFontMetrics.top);
        // The baseline is measured from the bar top, not its bottom: textPadding plus the full
        // font height below barTop.
        canvas.drawText(levelLabels[0], barLeft, barTop + textPadding + textHeight, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(levelLabels[levelLabels.length - 1], barLeft + barWidth, barTop + textPadding + textHeight, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always forced to exactly 70dp, whatever the parent asks; the width spec
        // passes through unchanged.
        int height = DensityUtil.dp(70);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();

        // The bar takes 70% of the width and is centered. The 4dp insets at both ends leave five
        // equal steps between the six marker positions, rounded down.
        barWidth = (int) (viewWidth * 0.7F);
        int indicatorLeft = (viewWidth - barWidth) / 2;
        startX = indicatorLeft + DensityUtil.dp(4);
        segmentWidth = (barWidth - DensityUtil.dp(8)) / 5;

    }

    /**
     * Out-of-range values are pinned to 0 or 5. postInvalidate lets this be called from a non-UI
     * thread.
     */
    public void setSkinColorLevel(int level) {
        this.level = level;

        if (this.level < 0) {
            this.level = 0;
        } else if (this.level > 5) {
            this.level = 5;
        }

        postInvalidate();
    }
}
