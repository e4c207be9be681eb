/*
 * Drives one horizontal RecyclerView of theme makeup concretes for a single category. setData
 * fills concreteItems, with an optional none placeholder at position 0. The inner adapter binds
 * each row's thumbnail, name color, download progress and favorite badge. selectConcrete and row
 * binding keep track of the selected concrete and its category. setFavorite updates the concrete.
 * In the favorites category it removes or inserts rows; in other categories it tells the tab bar.
 * The change is then saved on a background executor. The adapter reads the same concreteItems
 * list, so every change to that list is followed by a notify call.
 */
package com.seldaro.makeupselfie.camera.theme;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.adapter.ViewHolderHelper;
import com.seldaro.makeupcore.analytics.events.UniversalEvents;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.glide.ImageLoader;
import com.seldaro.makeupcore.util.ExecutorUtil;
import com.seldaro.makeupcore.widget.IconFontView;
import com.seldaro.makeupcore.widget.RoundProgressBar;
import com.seldaro.makeupcore.widget.recyclerview.ScrollUtils;
import com.seldaro.makeupcore.widget.recyclerview.decoration.LinearDividerDecoration;
import com.seldaro.makeupcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.seldaro.makeupeditor.material.thememakeup.helper.ThemeMakeupImageLoader;
import com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupManager;
import com.seldaro.makeupeditor.state.database.ThemeConcreteRepository;
import com.seldaro.makeupeditor.material.thememakeup.widget.FavoriteAnimationView;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.SimpleItemAnimator;
import unnamed.SqlHelper;

public class ThemeMakeupListController {
	private static final String logTag = SqlHelper.tagFor(ThemeMakeupListController.class, SqlHelper.prefix("Debug_"));

	private RecyclerView recyclerView;
	private MTLinearLayoutManager layoutManager;
	private Context context;
	private ThemeMakeupAdapter adapter;

	/**
	 * This same list instance is handed to the adapter, so it is never reassigned; it is cleared
	 * and refilled.
	 */
	private List<ThemeMakeupConcrete> concreteItems;

	/**
	 * Category whose concretes are shown, set by setData.
	 */
	@Nullable
	private ThemeMakeupCategory category;
	/**
	 * Starts as the none concrete, so nothing real is selected until selectConcrete runs.
	 */
	private ThemeMakeupConcrete selectedConcrete = ThemeMakeupManager.getInstance().getNoneConcrete();
	private ThemeMakeupCategory selectedCategory;

	private boolean isRecommended;
	/**
	 * When true, adapter position 0 is the none placeholder and real concretes are shifted by one.
	 */
	private boolean hasLeadingPlaceholder;

	@Nullable
	private CategoryTabBar favoriteListener;
	@Nullable
	private ViewGroup container;
	private FavoriteAnimationView favoriteAnimationView;
	private boolean highlighted;
	private int normalTextColor;
	private int highlightTextColor;
	private ThemeMakeupFragment listener;

	public ThemeMakeupListController(ThemeMakeupFragment themeMakeupFragment,
	                                 RecyclerView recyclerView,
	                                 boolean isRecommended,
	                                 boolean hasLeadingPlaceholder) {
		this.listener = themeMakeupFragment;
		this.recyclerView = recyclerView;
		this.isRecommended = isRecommended;
		this.hasLeadingPlaceholder = hasLeadingPlaceholder;

		context = recyclerView.getContext();
		layoutManager = new MTLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
		layoutManager.setSmoothScrollSpeed(200f);
		this.recyclerView.setLayoutManager(layoutManager);
		this.recyclerView.setHasFixedSize(true);

		LinearDividerDecoration decoration = new LinearDividerDecoration(context, 0);
		decoration.setDivider(this.recyclerView.getResources().getDrawable(R.drawable.theme_makeup_concrete_item_divider));
		this.recyclerView.addItemDecoration(decoration);

		concreteItems = new ArrayList<>();
		adapter = new ThemeMakeupAdapter(concreteItems);
		this.recyclerView.setAdapter(adapter);

		SimpleItemAnimator itemAnimator = (SimpleItemAnimator) this.recyclerView.getItemAnimator();
		// Turning off change animations keeps rows from cross-fading on the frequent
		// notifyItemChanged calls made during download progress.
		itemAnimator.setSupportsChangeAnimations(false);
		itemAnimator.setMoveDuration(360);
		itemAnimator.setAddDuration(360);

		normalTextColor = this.recyclerView.getResources().getColor(R.color.selfie_tab_text_normal);
		highlightTextColor = this.recyclerView.getResources().getColor(R.color.selfie_tab_text_selected);
	}

	public void setContainer(ViewGroup container) {
		this.container = container;
	}

	public void setItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
		adapter.setOnItemClickListener(listener);
	}

	public void setItemLongClickListener(BaseRecyclerAdapter.OnItemLongClickListener listener) {
		adapter.setOnItemLongClickListener(listener);
	}

	public void setData(ThemeMakeupCategory category, List<ThemeMakeupConcrete> concreteList) {
		this.category = category;
		concreteItems.clear();
		// The placeholder goes in first, so adapter positions equal data index plus one.
		if (hasLeadingPlaceholder) {
			concreteItems.add(ThemeMakeupManager.getInstance().getNoneConcrete());
		}
		if (concreteList != null) {
			concreteItems.addAll(concreteList);
		}
		adapter.notifyDataSetChanged();
	}

	public void refreshDownloadState(ThemeMakeupConcrete concrete) {
		// Lookup uses equals, and a concrete not in this list is ignored.
		int index = concreteItems.indexOf(concrete);
		if (index == -1) {
			return;
		}
		Object payload = null;
		// While downloading, the payload lets the four-argument bindItem update only the progress
		// views. Any other state passes null, which asks for a full rebind.
		if (DownloadStateUtil.getDownloadState(concrete) == DownloadState.DOWNLOADING) {
			payload = "UPDATE_PROGRESS";
		}
		adapter.notifyItemChanged(index, payload);
	}

	/**
	 * 设置是否收藏成功
	 */
	public void setFavorite(final ThemeMakeupConcrete concrete, final boolean isFavorite) {
		if (concrete == null) {
			return;
		}
		// The index is taken before any list change, because removeConcrete below needs the
		// current position.
		int index = indexOfConcrete(concrete);
		if (isFavorite) {
			showFavoriteAnimation();
			// Favorite time is stamped on both favoriting and unfavoriting.
			concrete.setIsNew(false); // collect the new item,then it no longer new
		}
		concrete.setIsFavorite(isFavorite);
		concrete.setFavoriteTime(System.currentTimeMillis());

		// If current category is favorite category
		if (isFavoriteCategory()) {
			// Cancel favorite
			if (!isFavorite) {
				removeConcrete(index);
				// if no more concrete, apply the selected one
				if (listener != null && isListEmpty()) {
					long categoryId = 0;
					String makeupId = null;
					if (selectedConcrete != null && !ThemeMakeupManager.isNoneConcrete(selectedConcrete)) {
						categoryId = selectedConcrete.getCategoryId();
						makeupId = selectedConcrete.getMakeupId();
					}
					listener.applyMakeupRequest(categoryId, makeupId, categoryId);
				}
			}

			// add favorite
			else {
				// Emptiness is checked before inserting, so the empty state is cleared only on the
				// first favorite added.
				boolean wasEmpty = isListEmpty();
				insertConcrete(concrete);
				if (wasEmpty) {
					listener.setEmptyState(false);
				}
			}
		} else {
			// Outside the favorites category the row stays, and only its badge is rebound.
			if (favoriteListener != null) {
				favoriteListener.updateConcreteFavorite(concrete);
			}
			adapter.notifyItemChanged(index);
		}

		if (isFavorite) {
			UniversalEvents.logFavoriteConfirm(concrete.getMakeupId());
		} else {
			UniversalEvents.logFavoriteDiscard(concrete.getMakeupId());
		}

		// Saving to the repository runs on a background executor after the UI is updated.
		ExecutorUtil.execute3(new Runnable() {
			@Override
			public void run() {
				ThemeConcreteRepository.update(concrete);
			}
		});
	}

	public void setFavoriteListener(@Nullable CategoryTabBar categoryListPanel) {
		this.favoriteListener = categoryListPanel;
	}

	private void showFavoriteAnimation() {
		// Without a container there is nowhere to attach the animation, so favoriting stays
		// silent.
		if (container == null) {
			return;
		}
		// The animation view is created once and added full size to the container, then reused.
		if (favoriteAnimationView == null) {
			favoriteAnimationView = new FavoriteAnimationView(recyclerView.getContext());
			container.addView(favoriteAnimationView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// A running animation is cancelled first so a repeated favorite restarts it.
		if (favoriteAnimationView.isAnimating()) {
			favoriteAnimationView.cancel();
		}
		favoriteAnimationView.start();
	}

	public void setHighlighted(boolean highlighted) {
		// Skips a full rebind when nothing changed; each row's text color depends on this flag.
		if (this.highlighted == highlighted) {
			return;
		}
		this.highlighted = highlighted;
		adapter.notifyDataSetChanged();
	}

	// -1001 is the id of the favorites category
	private boolean isFavoriteCategory() {
		return category.getCategoryId() == -1001L;
	}

	public boolean isListEmpty() {
		// The placeholder counts as one item. For example, a placeholder plus zero concretes gives
		// size 1, which counts as empty.
		return hasLeadingPlaceholder ? (concreteItems.size() == 1) : concreteItems.isEmpty();
	}

	private boolean isValidPosition(int index) {
		return index >= 0 && index < concreteItems.size();
	}

	private void removeConcrete(int index) {
		ThemeMakeupConcrete concrete = concreteItems.remove(index);
		// The concrete is removed from the category's default list, and also from the list
		// returned for true when it supports real.
		category.getConcreteList().remove(concrete);
		if (concrete.getIsSupportReal()) {
			category.getConcreteList(true).remove(concrete);
		}
		adapter.notifyItemRemoved(index);
		// Rows after the removed one shift down, so they are rebound. For example, removing index
		// 1 from 5 items leaves 4 and rebinds positions 1 to 3.
		adapter.notifyItemRangeChanged(index, concreteItems.size() - index);
	}

	private void insertConcrete(ThemeMakeupConcrete concrete) {
		// New favorites go to the front of the category lists and to the first non-placeholder
		// adapter position.
		category.getConcreteList().add(0, concrete);
		if (concrete.getIsSupportReal()) {
			category.getConcreteList(true).add(0, concrete);
		}

		int adapterIndex = toAdapterPosition(0);
		concreteItems.add(adapterIndex, concrete);
		adapter.notifyItemInserted(adapterIndex);
		adapter.notifyItemRangeChanged(adapterIndex, concreteItems.size() - adapterIndex);
	}

	public class ThemeMakeupAdapter extends BaseRecyclerAdapter<ThemeMakeupConcrete> {
		public ThemeMakeupAdapter(List<ThemeMakeupConcrete> data) {
			super(data);
		}

		@Override
		public int getItemLayout(int viewType) {
			return R.layout.item_selfie_theme;
		}

		@Override
		public void bindItem(ViewHolderHelper helper, int position, final ThemeMakeupConcrete concrete) {
			helper.getItemView().setTag(concrete.getMakeupId());

			// Selection is checked by identity, not equals, against the controller's selected
			// concrete.
			final boolean isSelected = (concrete == getSelectedConcreteOf(ThemeMakeupListController.this));
			if (isSelected) {
				// Binding the selected row also records this controller's category as the current
				// category, so binding has that side effect.
				setCurrentCategory(ThemeMakeupListController.this, getCategoryOf(ThemeMakeupListController.this));
			}

			helper.getItemView().setVisibility(View.VISIBLE);
			((ImageView) helper.findView(R.id.selected_iv)).setVisibility(isSelected ? View.VISIBLE : View.GONE);
			ImageView thumbnailIv = (ImageView) helper.findView(R.id.thumb_iv);
			bindThumbnail(concrete, thumbnailIv, isSelected);

			TextView nameTv = helper.getTextView(R.id.name_tv);
			nameTv.setSelected(isSelected);
			nameTv.setText(concrete.getName());
			nameTv.setTextColor(isHighlighted(ThemeMakeupListController.this) ? getHighlightTextColor(ThemeMakeupListController.this) : getNormalTextColor(ThemeMakeupListController.this));

			final RoundProgressBar progressBar = (RoundProgressBar) helper.findView(R.id.download_pb);
			ImageView stateIv = (ImageView) helper.findView(R.id.state_iv);
			final TextView favoriteIconfont = (IconFontView) helper.findView(R.id.favorite_ifv);
			final DownloadState downloadState = DownloadStateUtil.getDownloadState(concrete);
			// DOWNLOADING shows progress. INIT shows the download icon. Any other state shows the
			// favorite badge only when the concrete is favorited.
			switch (downloadState) {
				case DOWNLOADING:
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(DownloadStateUtil.getDownloadProgress(concrete));
					stateIv.setImageBitmap(null);
					favoriteIconfont.setVisibility(View.GONE);
					break;
				default:
					progressBar.setVisibility(View.GONE);
					if (downloadState == DownloadState.INIT) {
						stateIv.setImageResource(R.drawable.theme_makeup_download_ic);
						favoriteIconfont.setVisibility(View.GONE);
					} else {
						if (concrete.getIsFavorite()) {
							stateIv.setImageBitmap(null);
							favoriteIconfont.setVisibility(View.VISIBLE);
						} else {
							stateIv.setImageBitmap(null);
							favoriteIconfont.setVisibility(View.GONE);
						}
					}
					break;
			}
		}

		@Override
		public void bindItem(ViewHolderHelper helper,
		                     int position,
		                     ThemeMakeupConcrete concrete,
		                     List<Object> payloads) {
			// Handles only the "UPDATE_PROGRESS" payload from refreshDownloadState. It refreshes
			// progress and hides the state image, favorite badge and selection marker.
			for (Object payload : payloads) {
				if (payload.equals("UPDATE_PROGRESS")) {
					final RoundProgressBar progressBar = (RoundProgressBar) helper.findView(R.id.download_pb);
					final ImageView stateIv = (ImageView) helper.findView(R.id.state_iv);
					final TextView favoriteView = (IconFontView) helper.findView(R.id.favorite_ifv);

					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(DownloadStateUtil.getDownloadProgress(concrete));
					stateIv.setImageBitmap(null);
					favoriteView.setVisibility(View.GONE);
					helper.findView(R.id.selected_iv).setVisibility(View.GONE);
				}
			}
		}

		private void bindThumbnail(ThemeMakeupConcrete concrete, ImageView thumbnailIv, boolean isSelected) {
			// Views are recycled, so the background is reset before an AR row may set its own.
			thumbnailIv.setBackgroundColor(0);
			if (ThemeMakeupManager.isNoneConcrete(concrete)) {
				// Pending image loads are cleared so a recycled view does not later receive
				// another concrete's thumbnail.
				ImageLoader.clear(thumbnailIv);
				thumbnailIv.setImageResource(isSelected ? R.color.white : R.drawable.selfie_part_material_none_shape);
			} else {
				if (concrete.getCategoryType() == ThemeMakeupCategory.Type.AR) {
					thumbnailIv.setBackgroundColor(-1);
				}
				ThemeMakeupImageLoader.loadConcreteThumbnail(concrete, thumbnailIv);
			}
		}
	}

	public int toAdapterPosition(int position) {
		// Converts a data index to an adapter position; for example, 0 becomes 1 when the
		// placeholder is present.
		return hasLeadingPlaceholder ? (position + 1) : position;
	}

	public int indexOfConcrete(ThemeMakeupConcrete concrete) {
		// Returns -1 when the concrete is absent; both checks use equals.
		return concreteItems.contains(concrete) ? concreteItems.indexOf(concrete) : -1;
	}

	public ThemeMakeupConcrete getSelectedConcrete() {
		return selectedConcrete;
	}

	public ThemeMakeupConcrete getConcrete(int index) {
		// Returns null for any index outside the adapter list.
		return isValidPosition(index) ? concreteItems.get(index) : null;
	}

	public ThemeMakeupCategory getCurrentCategory() {
		return selectedCategory;
	}

	public void selectConcrete(int index) {
		// The previously selected row is rebound first so it loses its selected marker.
		if (selectedConcrete != null) {
			int selectedPosition = concreteItems.indexOf(selectedConcrete);
			if (selectedPosition != -1) {
				adapter.notifyItemChanged(selectedPosition);
			}
		}

		// Index -1 selects the none concrete. The placeholder row is rebound only when it exists.
		if (index == -1) {
			selectedConcrete = ThemeMakeupManager.getInstance().getNoneConcrete();
			selectedCategory = category;

			if (hasLeadingPlaceholder) {
				adapter.notifyItemChanged(0);
			}
		} else {
			// The index is an adapter position into concreteItems. An out-of-range index leaves
			// selectedConcrete null and rebinds no row.
			selectedConcrete = getConcrete(index);
			selectedCategory = category;
			if (selectedConcrete != null) {
				if (selectedConcrete.getIsNew()) {
					selectedConcrete.setIsNew(false);
					// The runnable reads the selection when it runs, not when it was scheduled.
					ExecutorUtil.execute3(new Runnable() {
						@Override
						public void run() {
							ThemeConcreteRepository.update(getSelectedConcreteOf(ThemeMakeupListController.this));
						}
					});
				}
				adapter.notifyItemChanged(index);
			}
		}
	}

	/**
	 * This static helper and the ones below let the inner adapter read and write controller state.
	 */
	public static ThemeMakeupCategory setCurrentCategory(ThemeMakeupListController instance, ThemeMakeupCategory category) {
		instance.selectedCategory = category;
		return category;
	}

	public static ThemeMakeupConcrete getSelectedConcreteOf(ThemeMakeupListController instance) {
		return instance.selectedConcrete;
	}

	public static ThemeMakeupCategory getCategoryOf(ThemeMakeupListController instance) {
		return instance.category;
	}

	public static boolean isHighlighted(ThemeMakeupListController instance) {
		return instance.highlighted;
	}

	public static int getHighlightTextColor(ThemeMakeupListController instance) {
		return instance.highlightTextColor;
	}

	public static int getNormalTextColor(ThemeMakeupListController instance) {
		return instance.normalTextColor;
	}

	public void scrollToSelected() {
		// Jumps without animation, and does nothing when the selection is not in this list.
		int position = concreteItems.indexOf(selectedConcrete);
		if (position != -1) {
			recyclerView.scrollToPosition(position);
		}
	}

	public void smoothScrollTo(int position) {
		ScrollUtils.smoothScrollTo(layoutManager, recyclerView, position);
	}

	/**
	 * The position is an adapter position, so it includes the placeholder offset.
	 */
	public void scrollTo(int position) {
		recyclerView.scrollToPosition(position);
	}
}
