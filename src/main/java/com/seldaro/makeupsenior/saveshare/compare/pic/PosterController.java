/*
 * Singleton that lays out the comparison poster inside a PosterLayout. init hooks the layout's
 * first size report, which marks the controller ready, fits the template's poster size into the
 * layout and calls layoutPosters. layoutPosters adds one PosterItemView per grid block and one
 * PiecesView per decoration and registers each with PosterViewManager. The template must already
 * be set through loadTemplate or reload when that size report arrives. reload swaps the template
 * and lays out again at once when the controller is ready; release drops the layout and the
 * listener.
 */
package com.seldaro.makeupsenior.saveshare.compare.pic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.bitmap.BitmapUtil;

import java.util.ArrayList;

public class PosterController
{
	private static final String TAG = "i";

	private static PosterController instance = new PosterController();

	private PosterLayout layout = null;

	private PosterTemplate template = null;

	private int layoutWidth = 0;

	private int layoutHeight = 0;

	private int posterResizedWidth = 0;

	private int posterResizedHeight = 0;

	private float scaleRatio;

	/**
	 * Set once the layout has reported its size; volatile, so a write on one thread is seen by
	 * other threads.
	 */
	private volatile boolean isReady = false;

	private PosterActionListener listener = null;
	
	/**
	 * Set by a long press when a listener exists, and cleared on any touch-state change.
	 */
	private boolean needResetUI = false;
	
	public static PosterController getInstance()
	{
		return instance;
	}

	/**
	 * Fits the poster size into the layout's area inside its padding, keeping the aspect ratio and
	 * centering, then sizes the layout to the fitted rect and rebuilds its children. Example: a
	 * 1080x1200 layout with no padding fits 640x640 to 1080x1080, so scaleRatio is 640/1080, about
	 * 0.593.
	 */
	private void resetPosterLayout()
	{
		if (layout == null)
		{
			return;
		}
		RectF containerRect = new RectF(layout.getPaddingLeft(), layout.getPaddingTop(),
				layoutWidth - layout.getPaddingRight(), layoutHeight - layout.getPaddingBottom());
		RectF posterRect = new RectF(0, 0, template.getPosterWidth(), template.getPosterHeight());
		Matrix matrix = new Matrix();
		matrix.setRectToRect(posterRect, containerRect, Matrix.ScaleToFit.CENTER);
		RectF centerRect = new RectF(posterRect);
		matrix.mapRect(centerRect);
		posterResizedWidth = (int) centerRect.width();
		posterResizedHeight = (int) centerRect.height();
		Debug.debug("resetPosterLayout mPosterResizedWidth = " + posterResizedWidth);
		Debug.debug("resetPosterLayout mPosterResizedHeight = " + posterResizedHeight);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
		params.width = posterResizedWidth;
		params.height = posterResizedHeight;
		// Poster pixels per screen pixel, handed to each item as its style scale.
		scaleRatio = template.getPosterWidth() * 1.0f / posterResizedWidth;
		layout.setLayoutParams(params);
		layoutPosters(true);
	}

	public static interface PosterActionListener
	{
		void onPosterTouched();

		void onLayoutReady();
	}

	/**
	 * Only the first size report reaches this callback, because PosterLayout reports once; after
	 * that, a new layout pass comes from reload.
	 */
	public void init(PosterLayout layout, PosterActionListener listener)
	{
		Debug.debug(TAG, "init");
		this.listener = listener;
		this.layout = layout;
		layout.setPosterLayoutSizeChangedListener(new PosterLayout.SizeChangedListener()
		{
			@Override
			public void onLayoutSizeChanged(int w, int h)
			{
				isReady = true;
				layoutWidth = w;
				layoutHeight = h;
				resetPosterLayout();
				if (PosterController.this.listener != null)
				{
					PosterController.this.listener.onLayoutReady();
				}
			}
		});
	}

	/**
	 * Clears the layout and PosterViewManager's view list first, so repeated calls replace the
	 * views instead of stacking them.
	 */
	public void layoutPosters(boolean freshView)
	{
		clearViews();
		PosterViewManager.getInstance().clearViews();
		((View)PosterController.this.layout.getParent()).requestLayout();
		// Reports every touch on the layout but returns false, so the event is not consumed here.
		layout.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (listener != null)
				{
					listener.onPosterTouched();
				}
				return false;
			}
		});

		ArrayList<GridBlock> gridBlocks = template.getBlocks();
		if (gridBlocks != null)
		{
			int blockCount = gridBlocks.size();
			Debug.debug("notifyLayout gridBlockCount = " + blockCount);
			for (int k = 0; k < blockCount; k++)
			{//block大格子渲染
				GridBlock block = gridBlocks.get(k);
				// 每一个GridBlock是一个布局小块
				PosterItemView v = new PosterItemView(BaseApplication.getApplication());
				// 获取块比率
				RectF blockRectScaled = block.getRect(); // 块比率
				
				// 得到块位置
				RectF blockRect = new RectF(blockRectScaled.left * posterResizedWidth,
						blockRectScaled.top * posterResizedHeight,
						blockRectScaled.right * posterResizedWidth + 1,
						blockRectScaled.bottom * posterResizedHeight + 1); // 块位置
				RectF srcRect = null;
				// bounds are fractions of the block, so src is the picture area in block pixels
				// and srcRect shifts it by the block's corner; with bounds 0,0,1,1, srcRect equals
				// blockRect. Example: at 1080x1080, block 0 spans 0,0 to 534.25,826.19 after the
				// extra pixel on the right and bottom.
				RectF src = new RectF(
						(block.getBounds().left) * blockRect.width(),
						(block.getBounds().top) * blockRect.height(),
						block.getBounds().right * blockRect.width(),
						block.getBounds().bottom * blockRect.height()
						);

				Debug.debug("notifyLayout block src = " + blockRect + " " + src);
				// 得到 srcRect
				srcRect = new RectF(blockRect.left + src.left, blockRect.top + src.top, blockRect.left + src.left
						+ src.width(), blockRect.top + src.top + src.height());

				Debug.debug("notifyLayout picRect = " + srcRect);
				// Casting truncates, so block 0 in that example gets a 534x826 view.
				int bitmapLayoutWidth = (int) srcRect.width();
				int bitmapLayoutHeight = (int) srcRect.height();
				RelativeLayout.LayoutParams posterLayoutParams = new RelativeLayout.LayoutParams(bitmapLayoutWidth,
						bitmapLayoutHeight);
				posterLayoutParams.leftMargin = (int) srcRect.left; //大图贴在父图的相对位置
				posterLayoutParams.topMargin = (int) srcRect.top;
				// Touch-state changes and long presses only toggle needResetUI; a single tap does
				// nothing.
				layout.bindItemListener(v, new PosterItemView.PosterGestureListener()
				{
					@Override
					public void onTouchStateChanged(boolean isTouching)
					{
						try
						{
							needResetUI = false;
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}

					@Override
					public void onSingleTap(PosterItemView view)
					{
						
					}

					@Override
					public void onLongPress(PosterItemView view)
					{
						try
						{
							if (listener != null)
							{
								needResetUI = true;
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}

				});

				MetaInfo metaInfo = new MetaInfo();
				// The first block shows the source image and the second the edited one, and
				// PosterBitmapBuilder picks bitmaps by this type; any later block keeps MetaInfo's
				// default type.
				if (k == 0)
				{
					metaInfo.imageType = 0;
				}
				else if (k == 1)
				{
					metaInfo.imageType = 1;
				}
				metaInfo.mScreenRect = new RectF(srcRect);
				metaInfo.mStyleScale = scaleRatio; //缩放因子
				
				metaInfo.isDirty = true;
				v.setMetaInfo(metaInfo);
				v.setTag(k);
				v.setBackgroundColor(Color.parseColor("#f5f5f5"));
				PosterViewManager.getInstance().addView(v);
				layout.addView(v, posterLayoutParams);
			}
			// Builds a fresh decoration list on each call instead of reading the list that load
			// stored.
			ArrayList<DecorationBlock> imageDecorations = template.buildDecorations();
			int imageDecorationCount = imageDecorations.size();
			Debug.debug("notifyLayout imageDecorationCount = " + imageDecorationCount);
			for (int i = 0; i < imageDecorationCount; i++) //小图标渲染
			{
				DecorationBlock decoration = imageDecorations.get(i);
				// 小图标的位置比率
				RectF decorationRectScaled = decoration.getRect();
				//得到小图标在海报中的位置
				RectF src = new RectF(decorationRectScaled.left * posterResizedWidth,
						decorationRectScaled.top * posterResizedHeight,
						decorationRectScaled.right * posterResizedWidth,
						decorationRectScaled.bottom * posterResizedHeight);
				Debug.debug("notifyLayout decoration src = " + src);
				// Decorations add the extra pixel after scaling, unlike blocks, and are then
				// truncated to whole pixels.
				int decorationWidth = (int) (src.width() + 1);
				int srcHeight = (int) (src.height() + 1);

				RelativeLayout.LayoutParams decorationLayoutParams = new RelativeLayout.LayoutParams(decorationWidth,
						srcHeight);
				decorationLayoutParams.leftMargin = (int) src.left;
				decorationLayoutParams.topMargin = (int) src.top;
				PiecesView pcv = new PiecesView(BaseApplication.getApplication());
				Bitmap decorationBitmap = BitmapFactory.decodeResource(this.layout.getResources(),
						decoration.getResourceId());
				// An undecodable resource leaves the view without a background, but the view is
				// still added.
				if (BitmapUtil.isUsable(decorationBitmap))
				{
					pcv.setBackgroundDrawable(new SafeBitmapDrawable(decorationBitmap));
				}
				PosterViewManager.getInstance().addView(pcv);
				layout.addView(pcv, decorationLayoutParams);
			}
			layout.requestLayout();
		}
	}

	public void loadTemplate()
	{
		template = PosterTemplate.createTemplate();
	}

	/**
	 * If the size is already known, this lays out and fires onLayoutReady at once; otherwise the
	 * pending size callback does both.
	 */
	public void reload()
	{
		clearViews();

		loadTemplate();

		if (isReady)
		{
			resetPosterLayout();
			if (listener != null)
			{
				listener.onLayoutReady();
			}
		}
	}

	/**
	 * With isReady cleared, reload only replaces the template and does not lay out.
	 */
	public void markNotReady()
	{
		isReady = false;
	}

	/**
	 * Refreshes items in order; an exception is logged and stops the remaining refreshes.
	 */
	public void refreshItems()
	{
		try
		{
			ArrayList<PosterItem> views = PosterViewManager.getInstance().getViews();
			int count = views.size();
			for (int i = 0; i < count; i++)
			{
				views.get(i).refresh();
			}
		}
		catch (Exception e)
		{
			Debug.error(e);
		}
	}

	/**
	 * True as soon as one item has non-null, dirty MetaInfo; items with null MetaInfo are skipped.
	 */
	public boolean hasDirtyMetaInfo()
	{
		ArrayList<PosterItem> items = PosterViewManager.getInstance().getViews();
		int itemsCount = items.size();
		boolean needLayout = false;
		for (int i = 0; i < itemsCount; i++)
		{
			PosterItem item = items.get(i);
			MetaInfo info = item.getMetaInfo();
			if (info != null && info.isDirty)
			{
				needLayout = true;
				break;
			}
		}
		return needLayout;
	}

	public void clearViews()
	{
		if (layout != null)
		{
			layout.removeAllViews();
		}
	}

	/**
	 * Afterwards resetPosterLayout returns early, and init must supply a new layout before another
	 * layout pass.
	 */
	public void release()
	{
		listener = null;
		if (layout != null)
		{
			layout.removeAllViews();
			layout = null;
		}
	}
}
