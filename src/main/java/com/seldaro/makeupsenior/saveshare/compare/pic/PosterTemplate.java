/*
 * Defines the fixed comparison poster: two picture cells and three icons, each given as pixel
 * rects on a 640x640 poster. load builds a GridBlock for each frameRects entry, and a
 * DecorationBlock for each buttonRects entry with the drawable at the same index of iconIds.
 * parseRects turns each rect into fractions of the poster size. decorationIndex is a counter
 * shared by both builders. PosterController reads getBlocks and the poster size and calls
 * buildDecorations itself.
 */
package com.seldaro.makeupsenior.saveshare.compare.pic;

import android.graphics.RectF;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;

public class PosterTemplate
{
	/**
	 * Selectors for parseRects: frameType reads frameRects and buttonType reads buttonRects.
	 */
	public final int frameType = 1;

	public final int buttonType = 2;

	/**
	 * Reference poster size in pixels; each template rect is divided by it.
	 */
	private int posterWidth = 640;

	private int posterHeight = 640;

	private ArrayList<GridBlock> blocks = null;

	private ArrayList<DecorationBlock> decorations = null;

	private int rowCount = 1;

	private int capacity = 0;

	private int decorationIndex=0;

	/**
	 * Picture cells as left,top,width,height pixels on the 640x640 poster.
	 */
	public static String[] frameRects = new String[]
	{ "0,0,316,489","324,0,316,489" };
	/**
	 * Icon rects in the same format; each index pairs with the iconIds entry at the same index, so
	 * the two arrays need equal length.
	 */
	public static String[] buttonRects = new String[]
			{ "140,556,360,66", "110,495,122,55", "430,495,122,55" } ;
	
	public static int[] iconIds = new int[]{ R.drawable.save_share_compare_logo_ic,
			com.selfiecameraforgirl.magicmakeupforbeauty21.R.drawable.save_share_compare_oldpic_ic,
			com.selfiecameraforgirl.magicmakeupforbeauty21.R.drawable.save_share_compare_newpic_ic };

	/**
	 * 根据对应的 frameRect 数据生成对应的 GridBlock。
	 * @param idx frameRects 中的下标
	 * @return
	 */
	private GridBlock createGridBlock(int idx)
	{
		GridBlock gridBlock = new GridBlock();
		ArrayList<RectF> rects = parseRects(idx, frameType);
		// getBounds on a new GridBlock returns null, so bounds become 0,0,1,1 and the picture
		// fills the whole cell.
		RectF bounds = gridBlock.getBounds();
		float bottom = 1f;
		if (bounds != null)
		{
			float blockWidth = rects.get(0).width();
			float blockHeight = rects.get(0).height();
			float boundsWidth = bounds.width();
			float boundsHeight = bounds.height();
			for (int i = 0; i < rects.size(); i++)
			{
				RectF r = rects.get(i);
				r.left += bounds.left;
				r.top += bounds.top;
				r.right = r.left + boundsWidth;
				r.bottom = r.top + boundsHeight;
				rects.set(i, r);
			}
			bounds.left = -bounds.left / boundsWidth;
			bounds.top = -bounds.top / boundsHeight;
			bounds.right = bounds.left + blockWidth / boundsWidth;
			bottom = bounds.top + blockHeight / boundsHeight;
		}
		else
		{
			bounds = new RectF();
			bounds.left = 0;
			bounds.top = 0f;
			bounds.right = 1f;
		}
		bounds.bottom = bottom;
		gridBlock.setBounds(bounds);
		gridBlock.setRects(rects);
		return gridBlock;
	}
	
	private DecorationBlock createDecoration(int idx)
	{
		DecorationBlock block = new DecorationBlock();
		ArrayList<RectF> rects = parseRects(idx, buttonType);
		block.setResourceId(iconIds[idx]);
		block.setRects(rects);	
		return block;
	}
	
	/**
	 * Reads one rect for selector t; an unknown selector returns null.
	 */
	private ArrayList<RectF> parseRects(int idx, int t)
	{
		ArrayList<RectF> ret = null;
		String rectstr = null;
		switch (t)
		{
		case frameType:
			rectstr = frameRects[idx];
			break;
		case buttonType:
			rectstr = buttonRects[idx];
			break;
		}
		if (rectstr != null)
		{
			// "left,top,width,height"，换算成相对海报尺寸的比率
			String[] substrs = rectstr.split(",");
			ret = new ArrayList<RectF>(capacity);
			RectF f = new RectF();
			f.left = Integer.parseInt(substrs[0]);
			f.top = Integer.parseInt(substrs[1]);
			f.right = Integer.parseInt(substrs[2]);
			f.bottom = Integer.parseInt(substrs[3]);
			// Example: frame 0, "0,0,316,489", becomes 0, 0, 0.49375, 0.7640625; frame 1 starts at
			// 324/640 = 0.50625 and ends at exactly 1.0 on the right.
			f.left /= posterWidth;
			f.top /= posterHeight;
			f.right = f.left + f.right / posterWidth;
			f.bottom = f.top + f.bottom / posterHeight;
			ret.add(f);
		}
		
		return ret;
	}
	
	/**
	 * Load failures are printed and the template is returned anyway, possibly with null blocks or
	 * decorations.
	 */
	public static PosterTemplate createTemplate()
	{
		PosterTemplate template = new PosterTemplate();
		try
		{
			template.load();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return template;
	}

	private ArrayList<GridBlock> buildBlocks()
	{
		ArrayList<GridBlock> retBlocks = new ArrayList<GridBlock>();
		for (int i = 0; i < frameRects.length; i++)
		{
			GridBlock block = createGridBlock(i);
			// The counter advances once per frame, so with two frames the decorations built next
			// get indices 3, 4 and 5.
			decorationIndex++;
			if (block != null)
			{
				retBlocks.add(block);
			}
		}
		return retBlocks;
	}

	public boolean load()
	{
		blocks = buildBlocks(); //先生成格子
		decorations = buildDecorations(); //再生成小图标
		// True only when both lists were built.
		return !(blocks == null || decorations == null);
	}

	/**
	 * Each call rebuilds the list and advances the shared counter, so the indices keep rising on
	 * every layout that PosterController runs.
	 */
	public ArrayList<DecorationBlock> buildDecorations()
	{
		ArrayList<DecorationBlock> retDecorations = new ArrayList<DecorationBlock>();
		for (int i = 0; i < buttonRects.length; i++)
		{
			DecorationBlock decoration = createDecoration(i);
			decoration.setIndex(++decorationIndex);
			retDecorations.add(decoration);
		}
		return retDecorations;
	}
	
	public ArrayList<GridBlock> getBlocks()
	{
		return blocks;
	}
	
	public int getPosterWidth()
	{
		return posterWidth;
	}

	public int getPosterHeight()
	{
		return posterHeight;
	}
}
