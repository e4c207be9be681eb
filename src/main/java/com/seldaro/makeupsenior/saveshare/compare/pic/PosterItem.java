/*
 * Poster child contract: prepare and refresh hooks plus the MetaInfo used in layout.
 */
package com.seldaro.makeupsenior.saveshare.compare.pic;

public interface PosterItem
{
	void prepare();
	
	void refresh();

	MetaInfo getMetaInfo();
}
