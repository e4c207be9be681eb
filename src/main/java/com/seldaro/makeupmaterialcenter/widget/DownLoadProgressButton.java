/*
 * Paints a rounded rectangle whose fill color depends on the download state, and while downloading
 * draws a second rectangle over it as a progress bar. Four colors are read from styled attributes
 * at construction and go into two paints. setProgress stores a clamped value and a state and
 * schedules a redraw, and onDraw chooses the background color and drawing routine from that state.
 * Without an exact size from the parent, the view measures itself to fixed dimension resources.
 */
package com.seldaro.makeupmaterialcenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.seldaro.makeupcore.bean.download.DownloadState;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import unnamed.WidgetStyleable;

public class DownLoadProgressButton extends View {

    private Paint backgroundPaint;
    private Paint progressPaint;

    /**
     * onDraw swaps the first three into backgroundPaint; progressColor is fixed into progressPaint
     * when the paints are built.
     */
    private int initColor, downloadingColor, finishColor, progressColor;
    private int progress = 0;
    private int minProgress = 0;
    private int maxProgress = 100;
    private int cornerRadius = 1;
    /**
     * Reused on every draw so onDraw allocates no rectangles.
     */
    private RectF rect = new RectF();
    private RectF progressRect = new RectF();

    private DownloadState state = DownloadState.INIT;

    public DownLoadProgressButton(Context context) {
        this(context, null, 0);
    }

    public DownLoadProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownLoadProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void initPaints() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(initColor);
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    private void readAttributes(AttributeSet attrs) {
        // The getColor indexes below are positions in WidgetStyleable.downloadButtonStyleable, so
        // reordering that array changes which attribute feeds which color.
        TypedArray a = getContext().obtainStyledAttributes(attrs, WidgetStyleable.downloadButtonStyleable);
        try {
            initColor = a.getColor(3, Color.parseColor("#9782ff"));
            downloadingColor = a.getColor(1, Color.parseColor("#f2f2f2"));
            finishColor = a.getColor(0, Color.parseColor("#000000"));
            progressColor = a.getColor(2, Color.parseColor("#000000"));
        } finally {
            // Recycling in finally returns the TypedArray even if a lookup throws.
            a.recycle();
        }

        // Must follow the color reads, because the paints take initColor and progressColor when
        // they are created.
        initPaints();
    }

    private void drawInitState(Canvas canvas) {
        rect.set(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint);
    }

    private void drawDownloadingState(Canvas canvas) {
        rect.set(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint);

        // The fill width is proportional to progress: a 300 px canvas at progress 42 gives 300 /
        // 100 * 42 = 126 px.
        float progressWidth = canvas.getWidth() * 1f / maxProgress * progress;
        progressRect.set(0, 0, progressWidth, canvas.getHeight());
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);
    }

    private void drawFinishState(Canvas canvas) {
        rect.set(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint);
    }

    public void setProgress(int progress, DownloadState state) {
        // Locking on the view pairs these writes with getProgress reads. postInvalidate allows
        // calls from a thread other than the UI thread.
        synchronized (this) {
            // Out-of-range input is clamped, not rejected, so -5 becomes 0 and 150 becomes 100.
            if (progress < 0) {
                progress = 0;
            }
            if (progress > maxProgress) {
                progress = maxProgress;
            }

            if (progress <= maxProgress) {
                this.progress = progress;
                this.state = state;
                postInvalidate();
            }
        }
    }

    public int getProgress() {
        synchronized (this) {
            return progress;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only DOWNLOADING draws progress; INIT and FINISH draw a plain background in their own
        // color.
        switch (state) {
            case INIT:
                backgroundPaint.setColor(initColor);
                drawInitState(canvas);
                break;
            case DOWNLOADING:
                backgroundPaint.setColor(downloadingColor);
                drawDownloadingState(canvas);
                break;
            case FINISH:
                backgroundPaint.setColor(finishColor);
                drawFinishState(canvas);
                break;
            default:
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Any mode other than EXACTLY, AT_MOST included, falls back to the dimension resource,
        // even beyond the parent's limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : getResources().getDimensionPixelSize(R.dimen.material_download_inside_page_button_width);
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize
                : getResources().getDimensionPixelSize(R.dimen.material_download_inside_page_button_height);

        setMeasuredDimension(width, height);
    }
}
