/*
 * RelativeLayout that hosts the poster and reports its size once through SizeChangedListener;
 * PosterController uses that report to start the layout.
 */
package com.seldaro.makeupsenior.saveshare.compare.pic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PosterLayout extends RelativeLayout
{
	private boolean mSizeReported = false;

	private SizeChangedListener mSizeChangedListener = null;
	
	public PosterLayout(Context context)
	{
		super(context);
	}

	public PosterLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PosterLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void bindItemListener(PosterItemView view, PosterItemView.PosterGestureListener listener)
	{
		view.setListener(listener);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// 只在第一次得到尺寸时通知
		if (!mSizeReported && mSizeChangedListener != null)
		{
			// If the listener is set after the first size change, the report waits for the next
			// change; once a report is made, later size changes are ignored.
			mSizeChangedListener.onLayoutSizeChanged(w, h);
			mSizeReported = true;
		}
	}

	public void setPosterLayoutSizeChangedListener(SizeChangedListener listener)
	{
		mSizeChangedListener = listener;
	}

	static public interface SizeChangedListener
	{
		void onLayoutSizeChanged(int w, int h);
	}
}
