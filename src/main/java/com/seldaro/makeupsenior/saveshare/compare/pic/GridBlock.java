/*
 * Template entry for one picture cell; bounds hold the picture's area inside the cell as fractions
 * of the cell's own width and height.
 */
package com.seldaro.makeupsenior.saveshare.compare.pic;

import android.graphics.RectF;

public class GridBlock extends LayoutBlock
{
	private RectF bounds = null;

	private String label = null;
	
	private int itemCount = 0;

	public GridBlock()
	{
		super(0);
	}

	public void setBounds(RectF rect)
	{
		this.bounds = rect;
	}
	
	public RectF getBounds()
	{
		return this.bounds;
	}
}
