/*
 * Base for template blocks: an index plus rects given as fractions of the poster size, with the
 * first rect cached for getRect.
 */
package com.seldaro.makeupsenior.saveshare.compare.pic;

import android.graphics.RectF;

import java.util.ArrayList;

public class LayoutBlock
{
	public final int kind = getKind();
	
	public int index = 0;

	public ArrayList<RectF> rects;

	public RectF cachedRect = null;

	public boolean flagged = false;
	
	public LayoutBlock(int index)
	{
		this.index = index;
	}

	public int getKind()
	{
		return 0;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public void setRects(ArrayList<RectF> rects)
	{
		this.rects = rects;
		// A null list keeps any earlier cached rect, and an empty list makes get(0) throw.
		if (rects != null)
		{
			cachedRect = rects.get(0);
		}
	}

	public RectF getRect()
	{
		// Fills the cache when rects was assigned through the public field instead of through
		// setRects.
		if (cachedRect == null)
		{
			if (rects != null)
			{
				cachedRect = rects.get(0);
			}
		}
		return cachedRect;
	}
}
