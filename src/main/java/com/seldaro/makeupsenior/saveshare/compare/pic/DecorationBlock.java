/*
 * Template entry for one poster icon: its first rect, in poster-size fractions, places the icon,
 * and resourceId is the drawable PosterController decodes into the view's background.
 */
package com.seldaro.makeupsenior.saveshare.compare.pic;

public class DecorationBlock extends LayoutBlock
{
	private int resourceId;
	
	private int layer = 0;

	private float scale = 0;
	
	public String resourceName = null;
	
	public DecorationBlock()
	{
		super(0);
	}

	public void setResourceId(int resourceId)
	{
		this.resourceId = resourceId;
	}
	
	public int getResourceId()
	{
		return resourceId;
	}
}
