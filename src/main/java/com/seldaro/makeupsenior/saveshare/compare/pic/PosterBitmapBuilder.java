/*
 * Assigns a PosterBitmap to each PosterItemView in a list. An entry from PosterViewManager's
 * bitmap list is reused when its image type matches; otherwise a new one is built from
 * BitmapHolder's edited bitmap for type 1 or its source bitmap for other types. When exactly one
 * face is detected, the new bitmap is a crop around that face from PosterCropHelper. Unclaimed
 * cache entries are recycled, and the bitmaps now in use replace the manager's list, which becomes
 * the cache for the next call.
 */
package com.seldaro.makeupsenior.saveshare.compare.pic;

import android.graphics.Bitmap;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.makeupeditor.facepoint.FacePointStore;
import com.seldaro.makeupsenior.model.BitmapHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class PosterBitmapBuilder
{
	private static final String TAG = "PosterBitmapManager";

	private static HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>(8);

	/**
	 * Returns false for a null list, an unusable bitmap, or any Exception or OutOfMemoryError, and
	 * true once each PosterItemView has been given a bitmap.
	 */
	public static boolean buildPosterBitmaps(ArrayList<PosterItem> posterItems)
	{
		if (posterItems == null)
			return false;
		try
		{
			int posterItemsCount = posterItems.size();
			ArrayList<PosterBitmap> newBitmapList = new ArrayList<PosterBitmap>();
			// This is the manager's live list, so the removals below change it directly until
			// setBitmaps replaces it.
			ArrayList<PosterBitmap> cacheBitmapList = PosterViewManager.getInstance().getBitmaps();
			for (int i = 0; i < posterItemsCount; i++)
			{
				if (!(posterItems.get(i) instanceof PosterItemView))
					continue;
				PosterItemView posterItemView = (PosterItemView) posterItems.get(i);
				MetaInfo posterMetaInfo = posterItemView.getMetaInfo();
				int cacheBitmapCount = cacheBitmapList.size();
				boolean cacheMiss = true; //看看缓存列表里面有没有同类型的图
				PosterBitmap posterBitmap = null;
				if (cacheBitmapCount != 0)
				{
					// Scans from the end, and after the first type match cacheMiss blocks further
					// picks, so each view takes at most one entry. Example: with cache types [0,
					// 1], a type 0 view takes index 0 and leaves [1] for a later type 1 view.
					for (int j = cacheBitmapCount - 1; j >= 0; j--)
					{
						if (cacheMiss)
						{
							PosterBitmap item = cacheBitmapList.get(j);
							if (item.getImageType() == (posterMetaInfo.imageType))
							{
								posterBitmap = item;
								cacheBitmapList.remove(j); // 从缓存队列中取出
								cacheMiss = false;
								Debug.debug(TAG, "posterBitmap = " + posterBitmap);
							}
						}
					}
				}
				if (cacheMiss)
				{
					Bitmap bitmap = null;
					posterBitmap = new PosterBitmap();
					
					// 判断是否单人，单人则需要重新计算裁剪大图尺寸
					boolean keepBitmap = true;
					int detectCount = FacePointStore.getInstance().getFaceCount();
					if (posterMetaInfo.imageType == 1) //美妆后的图
					{
						bitmap = BitmapHolder.getInstance().getEditedBitmap();
					}
					else
					{
						//原图
						bitmap = BitmapHolder.getInstance().getSourceBitmap();
					}
					// With any other face count the shared bitmap is used uncropped, so keepBitmap
					// stays true.
					if (detectCount == 1)
					{
						// 裁剪出的新图归本对象所有，可以回收
						keepBitmap = false;
						bitmap = PosterCropHelper.cropBitmapToBlock(bitmap);
					}
					
					int[] size=new int[]{bitmap.getWidth(),bitmap.getHeight()};

					if (BitmapUtil.isUsable(bitmap))
					{
						Debug.debug(TAG, "isAvailableBitmap");
						posterBitmap.setSize(size[0], size[1]);
						posterBitmap.setImageType(posterMetaInfo.imageType);
						posterBitmap.setBitmap(bitmap, keepBitmap);
					}
					else
					{
						Debug.debug(TAG, "isAvailableBitmap false");
						return false;
					}
				}
				newBitmapList.add(posterBitmap);
				Debug.debug(TAG, "newCacheBitmapList posterBitmap = " + posterBitmap);
				posterItemView.setPosterBitmap(posterBitmap);
			}
			// Entries still here were not claimed by any view in this call, so they are recycled.
			int cacheBitmapCount = cacheBitmapList.size();
			Debug.debug(TAG, "cacheBitmapCount = " + cacheBitmapCount);
			for (int i = 0; i < cacheBitmapCount; i++)
			{
				PosterBitmap bitmap = cacheBitmapList.get(i);
				if (bitmap != null)
				{
					bitmap.recycle();
				}
			}
			PosterViewManager.getInstance().setBitmaps(newBitmapList);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
