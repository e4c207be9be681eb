/*
 * Owns a horizontal RecyclerView and the list of looks it shows. The fragment pushes data, the
 * selection, download progress and favourite mode in, and every change redraws only the affected
 * items where it can. Clicks are forwarded to a listener the fragment sets later. A long press
 * first goes to the fragment's listener; if that listener does not consume it, the panel toggles
 * the favourite flag, writes it through ThemeConcreteRepository and tells the category indicator.
 */
package com.seldaro.makeupeditor.material.thememakeup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.adapter.ViewHolderHelper;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.widget.RoundProgressBar;
import com.seldaro.makeupcore.widget.recyclerview.ScrollUtils;
import com.seldaro.makeupeditor.material.thememakeup.helper.ThemeMakeupImageLoader;
import com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupManager;
import com.seldaro.makeupeditor.state.database.ThemeConcreteRepository;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of looks of the selected category in the look panel: shows each look's thumbnail, its
 * download state and which one is selected. A long press that the fragment lets through marks the
 * look as favourite (or takes the mark off) and updates the favourite category; the cancel view
 * shows while that is going on.
 */
public class ThemeMakeupPanel {
    private final ThemeMakeupFragment fragment;
    private final RecyclerView recyclerView;
    private final boolean selfieMode;
    private final LinearLayoutManager layoutManager;
    /**
     * This is the same list object the adapter was built on. setData refills it in place, so it
     * must never be replaced by another list.
     */
    private final List<ThemeMakeupConcrete> concretes = new ArrayList<>();
    private final ConcreteAdapter adapter;

    private ThemeMakeupCategory category;
    /**
     * bindItem marks the selection by reference, so this must be the very instance held in the
     * list for its check mark to show.
     */
    private ThemeMakeupConcrete selectedConcrete;
    private ThemeMakeupCategoryIndicator categoryListener;
    private ViewGroup container;
    private View cancelView;
    private boolean favoriteMode;
    private BaseRecyclerAdapter.OnItemClickListener clickListener;
    private BaseRecyclerAdapter.OnItemLongClickListener longClickListener;
    /**
     * removeDragMirror detaches this view from its parent, and isDragMirrorVisible reports whether
     * it is set.
     */
    private View dragMirror;

    public ThemeMakeupPanel(ThemeMakeupFragment fragment, RecyclerView recyclerView, boolean selfieMode) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.selfieMode = selfieMode;
        // Horizontal and not reversed, so position 0 sits at the start edge.
        layoutManager = new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ConcreteAdapter(concretes);
        // The listener is forwarded through the field, so the fragment can set it after
        // construction; while it is null, clicks do nothing.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (clickListener != null) {
                    clickListener.onItemClick(view, position);
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseRecyclerAdapter.ViewHolder holder, int adapterPosition) {
                // The fragment's listener gets the first chance, and returning true from it stops
                // the favourite toggle. Either way the press is reported as handled.
                if (longClickListener != null && longClickListener.onItemLongClick(holder, adapterPosition)) {
                    return true;
                }
                toggleFavorite(adapterPosition, holder.itemView);
                return true;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * The caller's list is copied into the shared list, and null leaves the row empty. The
     * selection is not cleared, so it stays marked only if the same instance appears again.
     */
    public void setData(ThemeMakeupCategory category, List<ThemeMakeupConcrete> list) {
        this.category = category;
        concretes.clear();
        if (list != null) {
            concretes.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    public ThemeMakeupConcrete getConcrete(int position) {
        // Out-of-range positions, including the -1 that indexOf returns, give null instead of
        // throwing.
        if (position < 0 || position >= concretes.size()) {
            return null;
        }
        return concretes.get(position);
    }

    public ThemeMakeupCategory getSelectedCategory() {
        return category;
    }

    public ThemeMakeupConcrete getSelectedConcrete() {
        return selectedConcrete;
    }

    public void setSelectedConcrete(ThemeMakeupConcrete concrete) {
        // The old index is taken before the field changes, so both the previous and the new item
        // redraw. A null or unlisted look gives -1, which notifyItem ignores.
        int old = concretes.indexOf(selectedConcrete);
        selectedConcrete = concrete;
        int now = concretes.indexOf(concrete);
        notifyItem(old);
        notifyItem(now);
    }

    public void selectPosition(int position) {
        // An out-of-range position clears the selection, because getConcrete returns null.
        setSelectedConcrete(getConcrete(position));
    }

    public void scrollToPosition(int position) {
        if (position >= 0 && position < concretes.size()) {
            // Offset 0 puts the item flush with the start edge, without animation.
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    public void scrollToPositionCentered(int position) {
        // Unlike scrollToPosition, the position is passed on without a range check.
        ScrollUtils.smoothScrollTo(layoutManager, recyclerView, position);
    }

    public void scrollToSelected() {
        // Does nothing when the selection is not in the current list.
        int index = concretes.indexOf(selectedConcrete);
        if (index >= 0) {
            scrollToPositionCentered(index);
        }
    }

    /** Redraws the item of the look whose download moved on. */
    public void refreshDownloadState(ThemeMakeupConcrete concrete) {
        // indexOf compares with equals, so an updated instance that equals the listed one takes
        // its slot and the item rebinds with the new download state.
        int index = concretes.indexOf(concrete);
        if (index >= 0) {
            concretes.set(index, concrete);
            notifyItem(index);
        }
    }

    public void setRecyclerVisibility(int visibility) {
        recyclerView.setVisibility(visibility);
    }

    /** Favourite mode: the favourite marks are shown on the items. */
    public void setFavoriteMode(boolean favoriteMode) {
        this.favoriteMode = favoriteMode;
        // Every item's thumbnail alpha depends on this mode, so the whole list rebinds.
        adapter.notifyDataSetChanged();
    }

    public void setCancelView(View cancelView) {
        this.cancelView = cancelView;
    }

    public void setListener(ThemeMakeupCategoryIndicator listener) {
        this.categoryListener = listener;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setClickListener(BaseRecyclerAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(BaseRecyclerAdapter.OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public boolean isDragMirrorVisible() {
        // Visible just means the field is non-null; it is not checked that the view is attached.
        return dragMirror != null;
    }

    public void removeDragMirror() {
        // The view is detached only if its parent is a ViewGroup, but the field is cleared either
        // way, and the cancel view is hidden in both cases.
        if (dragMirror != null && dragMirror.getParent() instanceof ViewGroup) {
            ((ViewGroup) dragMirror.getParent()).removeView(dragMirror);
        }
        dragMirror = null;
        if (cancelView != null) {
            cancelView.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the look as favourite or takes the mark off, saves it, and puts it into or out of the
     * favourite category.
     */
    private void toggleFavorite(int position, View itemView) {
        ThemeMakeupConcrete concrete = getConcrete(position);
        // The placeholder for no look cannot be favourited, and an out-of-range position is
        // ignored.
        if (concrete == null || ThemeMakeupManager.isNoneConcrete(concrete)) {
            return;
        }
        if (cancelView != null) {
            // The cancel view is shown here and hidden again by removeDragMirror at the end of
            // this same call.
            cancelView.setVisibility(View.VISIBLE);
        }
        boolean favorite = !concrete.getIsFavorite();
        concrete.setIsFavorite(favorite);
        // The time is set when marking and reset to 0 when unmarking.
        // ThemeConcreteRepository.loadVisibleByTypes sorts favourites by it, newest first.
        concrete.setFavoriteTime(favorite ? System.currentTimeMillis() : 0);
        // A failed write is only logged. The in-memory flag stays toggled, and the category
        // indicator is still updated.
        try {
            ThemeConcreteRepository.update(concrete);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (categoryListener != null) {
            categoryListener.updateFavoriteCategory(concrete);
        }
        // Redraws just this item so its alpha reflects the new flag in favourite mode.
        notifyItem(position);
        removeDragMirror();
    }

    private void notifyItem(int index) {
        // Indices outside the list, such as -1 from indexOf, are dropped so the adapter is never
        // told about a missing item.
        if (index >= 0 && index < concretes.size()) {
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * Binds over the panel's shared list and reads the panel's selection and mode directly.
     */
    private class ConcreteAdapter extends BaseRecyclerAdapter<ThemeMakeupConcrete> {
        ConcreteAdapter(List<ThemeMakeupConcrete> items) {
            super(items);
        }

        @Override
        public int getItemLayout(int viewType) {
            return R.layout.item_theme_makeup_concrete;
        }

        @Override
        public void bindItem(ViewHolderHelper helper, int position, ThemeMakeupConcrete concrete) {
            ImageView thumb = (ImageView) helper.findView(R.id.thumb_iv);
            ImageView selected = (ImageView) helper.findView(R.id.selected_iv);
            ImageView state = (ImageView) helper.findView(R.id.state_iv);
            RoundProgressBar progressBar = (RoundProgressBar) helper.findView(R.id.download_pb);
            // The placeholder gets a fixed drawable; every other look has its thumbnail loaded.
            if (ThemeMakeupManager.isNoneConcrete(concrete)) {
                thumb.setImageResource(R.drawable.theme_makeup_concrete_none_shape);
            } else {
                ThemeMakeupImageLoader.loadConcreteThumbnail(concrete, thumb);
            }
            // Each view state below is set in both branches, so a recycled view never keeps the
            // state of an earlier look.
            selected.setVisibility(concrete == selectedConcrete ? View.VISIBLE : View.GONE);
            DownloadState downloadState = DownloadStateUtil.getDownloadState(concrete);
            // The state icon shows only in the INIT state.
            state.setVisibility(downloadState == DownloadState.INIT ? View.VISIBLE : View.GONE);
            // The ring shows only while downloading, filled to the progress that DownloadStateUtil
            // reports.
            if (downloadState == DownloadState.DOWNLOADING) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(DownloadStateUtil.getDownloadProgress(concrete));
            } else {
                progressBar.setVisibility(View.GONE);
            }
            // In favourite mode, looks not yet favourited are dimmed to half opacity; outside that
            // mode every thumbnail is opaque.
            thumb.setAlpha(favoriteMode && !concrete.getIsFavorite() ? 0.5f : 1f);
        }
    }
}
