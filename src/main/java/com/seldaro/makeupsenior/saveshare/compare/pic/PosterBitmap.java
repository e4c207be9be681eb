/*
 * Wraps a poster bitmap with its pixel size, the image type PosterBitmapBuilder matches when
 * reusing entries, and a flag saying whether recycle may free it.
 */
package com.seldaro.makeupsenior.saveshare.compare.pic;

import android.graphics.Bitmap;

import com.seldaro.library.util.bitmap.BitmapUtil;

public class PosterBitmap
{
	private int width = 0;

	private int height = 0;

	private int imageType;

	private Bitmap bitmap;

	private boolean keepBitmap;

	public int getWidth()
	{
		return width;
	}

	public void setImageType(int imageType)
	{
		this.imageType = imageType;
	}

	public void setSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public void setBitmap(Bitmap bitmap, boolean keepBitmap)
	{
		this.bitmap = bitmap;
		this.keepBitmap = keepBitmap;
	}

	public int getHeight()
	{
		return this.height;
	}

	public int getImageType()
	{
		return this.imageType;
	}

	public void recycle()
	{
		// A kept bitmap belongs to another owner, such as BitmapHolder, so only bitmaps this
		// object owns, like a face crop, are recycled.
		if (this.keepBitmap)
		{
			return;
		}
		BitmapUtil.recycle(this.bitmap);
	}

	public Bitmap getBitmap()
	{
		return this.bitmap;
	}
}
