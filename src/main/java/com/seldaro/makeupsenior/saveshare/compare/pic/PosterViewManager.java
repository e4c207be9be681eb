/*
 * Singleton holding the poster's child views in the order they were added, plus the PosterBitmap
 * list that PosterBitmapBuilder uses as its cache. PosterController resets and fills the view list
 * on each layout. The release methods recycle bitmaps, and each PosterBitmap skips a bitmap it
 * does not own.
 */
package com.seldaro.makeupsenior.saveshare.compare.pic;

import com.seldaro.library.util.Debug.Debug;

import java.util.ArrayList;

public class PosterViewManager
{
	private static PosterViewManager _editorViewManager = new PosterViewManager();

	private ArrayList<PosterItem> views = new ArrayList<PosterItem>();

	private ArrayList<PosterBitmap> bitmaps = new ArrayList<PosterBitmap>();
	
	public static PosterViewManager getInstance()
	{
		return _editorViewManager;
	}

	public void addView(PosterItem posterItemView)
	{
		views.add(posterItemView);
	}

	public void setBitmaps(ArrayList<PosterBitmap> bitmaps)
	{
		this.bitmaps = bitmaps;
	}
	
	/**
	 * Returns the live list, so a caller that changes it changes the manager's cache.
	 */
	public ArrayList<PosterBitmap> getBitmaps()
	{
		return bitmaps;
	}
	
	/**
	 * Works on the list passed in, not on the stored views.
	 */
	public void prepareViews(ArrayList<PosterItem> views)
	{
		if (views != null)
		{
			int pSize = views.size();
			for (int i = 0; i < pSize; i++)
			{
				views.get(i).prepare();
			}
		}
	}
	
	public ArrayList<PosterItem> getViews()
	{
		return views;
	}

	public void clearViews()
	{
		// Replaces the list rather than clearing it, so lists returned by earlier getViews calls
		// keep their items.
		views = new ArrayList<PosterItem>();
	}
	
	/**
	 * Recycles each view's bitmap but leaves the bitmaps list untouched.
	 */
	public void releaseViewBitmaps()
	{
		if (views != null)
		{
			int posterItemSize = views.size();
			for (int i = 0; i < posterItemSize; i++)
			{
				PosterItem posterItem = views.get(i);
				if (posterItem instanceof PosterItemView)
				{
					PosterBitmap posterBitmap = ((PosterItemView) posterItem).getPosterBitmap();
					if (posterBitmap != null)
					{
						posterBitmap.recycle();
					}
				}
			}
		}
	}
	
	public void releaseBitmaps()
	{
		try
		{
			int bitmapSize = bitmaps.size();
			for (int i = 0; i < bitmapSize; i++)
			{
				PosterBitmap posterBitmap = bitmaps.get(i);
				if (posterBitmap != null)
				{
					posterBitmap.recycle();
				}
			}
			if (bitmaps != null)
			{
				bitmaps.clear();
			}
			// The old list was emptied first, so any caller still holding it from getBitmaps now
			// sees it empty.
			bitmaps = new ArrayList<PosterBitmap>();
		}
		catch (Exception e)
		{
			Debug.error(e);
		}
	}
}
