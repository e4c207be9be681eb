/*
 * Radio button that, when checked, draws its text in fake bold over a 2dp coloured line along its
 * bottom edge.
 */
package com.seldaro.makeupsenior.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.seldaro.library.util.aspect.DensityUtil;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

public class LineRadioButton extends RadioButton {
    public LineRadioButton(Context context) {
        super(context);
        initPaint(context);
    }

    public LineRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }


    public LineRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.color9782ff));
        linePaint.setStrokeWidth(DensityUtil.dpToPx(context, 2f));
    }

    private TextPaint textPaint;
    private Paint linePaint;

    @Override
    public void onDraw(Canvas canvas) {
        // The text paint is read again on every draw, so the bold flag always follows the current
        // checked state.
        textPaint = getPaint();
        if (isChecked()) {
            textPaint.setFakeBoldText(true);
            canvas.save();
            float width = DensityUtil.dpToPx(getContext(), 2f);
            // The stroke is centred on y = height - 2dp, so with a density of 3 and a height of
            // 40px it covers 31..37px.
            canvas.drawLine(0, getHeight() - width, getWidth(), getHeight() - width, linePaint);
            canvas.restore();
        } else {
            textPaint.setFakeBoldText(false);
        }
        // super draws the text after the line, so the text sits on top of it.
        super.onDraw(canvas);
    }
}
