/*
 * Crops a bitmap around the first face rect from FacePointStore, widening the area to 1.5 times
 * the face width and twice its height, for PosterBitmapBuilder's single-face case.
 */
package com.seldaro.makeupsenior.saveshare.compare.pic;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.makeupeditor.facepoint.FacePointStore;

public class PosterCropHelper
{
	public static Bitmap cropBitmapToBlock(Bitmap sourceBitmap)
	{
		Bitmap target = null;
		try
		{
			RectF gridRect = FacePointStore.getInstance().getFaceRect(0);

			int bitmapWidth = sourceBitmap.getWidth();
			int bitmapHeight = sourceBitmap.getHeight();
			RectF rect = new RectF();
			rect.left = gridRect.left * bitmapWidth;
			rect.top = gridRect.top * bitmapHeight;
			int faceWidth = (int) (bitmapWidth * gridRect.width());
			int faceHeight = (int) (bitmapHeight * gridRect.height());
			
			int expectWidth = (int) (faceWidth * 1.5);
			int expectHeight = faceHeight * 2;
			int adjustWidth = expectWidth - faceWidth;
			int adjustHeight = expectHeight - faceHeight;
			
			// Example: a 1000x1000 bitmap with face rect 0.4,0.3,0.6,0.5 gives a 200x200 face and
			// a 300x400 crop whose corner moves back by half the extra size, to 350,200.
			rect.left -= adjustWidth / 2;
			rect.top -= adjustHeight / 2;

			// Only left and top are clamped to 0; the crop keeps its expected size.
			rect.left = rect.left > 0 ? rect.left : 0;
			rect.top = rect.top > 0 ? rect.top : 0;

			target = BitmapUtil.cropBitmap(sourceBitmap, (int) rect.left, (int) rect.top, expectWidth, expectHeight);
		}
		catch (Error e)
		{
			// Only Errors such as OutOfMemoryError are caught here, yielding null; exceptions
			// reach the caller.
			Debug.error(e);
			target = null;
		}
		return target;
	}
}
