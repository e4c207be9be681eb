/*
 * View that strokes a single Path with a fixed anti-aliased paint; the path comes from the
 * constructor or setPath and is drawn on every onDraw.
 */
package com.seldaro.makeupsenior.saveshare.compare.pic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.seldaro.library.util.aspect.DensityUtil;

/**
 * 用描边画笔绘制给定 Path 的 View。
 */
public class PathOutlineView extends View
{
	private Paint strokePaint = null;
	
	private Path path = null;
	
	public PathOutlineView(Context context, Path path)
	{
		super(context);
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(Color.rgb(0xff, 0x35, 0x78));
		// The stroke width is DensityUtil.dip2px(5.0F) pixels rather than a raw 5.
		strokePaint.setStrokeWidth(DensityUtil.dip2px(5.0F));
		this.path = path;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (path != null)
		{
			canvas.drawPath(path, strokePaint);
		}
	}

	public void setPath(Path path)
	{
		// Does not invalidate, so a new path appears only on the next redraw.
		this.path = path;
	}
}
