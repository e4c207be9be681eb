/*
 * BitmapDrawable that skips drawing when its bitmap is null or recycled, because Android throws
 * when a canvas draws a recycled bitmap.
 */
package com.seldaro.makeupsenior.saveshare.compare.pic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

public class SafeBitmapDrawable extends BitmapDrawable
{
	public SafeBitmapDrawable(Bitmap bitmap)
	{
		super(bitmap);
	}

	private boolean hasValidBitmap()
	{
		synchronized (this)
		{
			Bitmap localBitmap = getBitmap();
			return (localBitmap != null) && (!localBitmap.isRecycled());
		}
	}

	@Override
	public void draw(Canvas canvas)
	{
		if (hasValidBitmap())
			super.draw(canvas);
	}
}
