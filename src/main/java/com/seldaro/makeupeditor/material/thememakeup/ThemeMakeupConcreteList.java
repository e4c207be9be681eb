/*
 * Drives a horizontal RecyclerView strip of recent makeup looks. Each item shows a thumbnail, a
 * name, a selection mark and its download state. The class owns the backing list, the adapter and
 * the current selection. setConcreteList replaces the items, setSelected and selectPosition
 * refresh only the old and new selected rows, and updateDownloadProgress sends a light payload for
 * rows that are downloading. The inner adapter reads the selection through getSelectedConcrete, so
 * a change shows only once the affected row is rebound.
 */
package com.seldaro.makeupeditor.material.thememakeup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.adapter.ViewHolderHelper;
import com.seldaro.makeupcore.bean.RecentMakeupConcrete;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.widget.RoundProgressBar;
import com.seldaro.makeupcore.widget.recyclerview.ScrollUtils;
import com.seldaro.makeupcore.widget.recyclerview.decoration.LinearDividerDecoration;
import com.seldaro.makeupcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.seldaro.makeupeditor.material.thememakeup.helper.ThemeMakeupImageLoader;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.SimpleItemAnimator;

public class ThemeMakeupConcreteList {

    private RecyclerView recyclerView;

    private List<RecentMakeupConcrete> concretes;

    private MTLinearLayoutManager layoutManager;

    private ConcreteAdapter adapter;

    /**
     * bindItem compares by reference (==), while the index lookups use indexOf, which uses equals.
     * A row is marked only if it holds this exact object.
     */
    private RecentMakeupConcrete selectedConcrete = null;

    private Context context;
    private int textColor;

    public ThemeMakeupConcreteList(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        context = recyclerView.getContext();
        layoutManager = new MTLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setSmoothScrollSpeed(200.0F);
        this.recyclerView.setLayoutManager(layoutManager);
        // The strip's own size does not depend on its items, so changes to items need no new
        // layout pass of the RecyclerView itself.
        this.recyclerView.setHasFixedSize(true);
        LinearDividerDecoration itemDecoration = new LinearDividerDecoration(context, LinearLayoutManager.HORIZONTAL);
        itemDecoration.setDivider(this.recyclerView.getResources().getDrawable(R.drawable.theme_makeup_concrete_item_divider));
        this.recyclerView.addItemDecoration(itemDecoration);
        // This list is passed to the adapter. Afterwards it is only cleared and refilled, never
        // reassigned.
        concretes = new ArrayList<>();
        adapter = new ConcreteAdapter(concretes);
        this.recyclerView.setAdapter(adapter);
        SimpleItemAnimator animator = (SimpleItemAnimator) this.recyclerView.getItemAnimator();
        // With change animations off, notifyItemChanged rebinds rows in place instead of
        // cross-fading them. This matters for frequent progress updates.
        animator.setSupportsChangeAnimations(false);
        animator.setMoveDuration(360L);


        // Read once here; every bind reuses this cached color through getTextColor.
        textColor = this.recyclerView.getResources()
                .getColor(R.color.theme_makeup_text_dark);
    }

    public class ConcreteAdapter extends BaseRecyclerAdapter<RecentMakeupConcrete> {

        public ConcreteAdapter(List<RecentMakeupConcrete> dataList) {
            super(dataList);
        }

        @Override
        public int getItemLayout(int viewType) {
            return R.layout.item_theme_makeup_concrete;
        }

        @Override
        public void bindItem(ViewHolderHelper helper, int position, RecentMakeupConcrete data) {
            // The selection mark and the selected state of the name both come from this one
            // reference comparison.
            boolean selected = data == getSelectedConcrete();
            helper.getItemView().setVisibility(View.VISIBLE);
            helper.findView(R.id.selected_iv).setVisibility(selected ? View.VISIBLE : View.GONE);
            ImageView imageView = (ImageView) helper.findView(R.id.thumb_iv);
            ThemeMakeupImageLoader.loadRecentMakeup(data, imageView);
            TextView textView = helper.getTextView(R.id.name_tv);
            textView.setSelected(selected);
            textView.setText(data.getShowName());
            textView.setTextColor(getTextColor());

            // Tags the item view with its concreteId, so code holding only the view can tell which
            // item it shows.
            helper.getItemView().setTag(data.getConcreteId());

            helper.getImageView(R.id.time_limit_iv).setVisibility(View.GONE);
            RoundProgressBar progressBar = (RoundProgressBar) helper.findView(R.id.download_pb);
            ImageView stateIv = (ImageView) helper.findView(R.id.state_iv);
            DownloadState downloadState = DownloadStateUtil.getDownloadState(data);
            // INIT shows the download icon with no ring. DOWNLOADING shows the ring with the
            // current progress and clears the icon. FINISH and any other state hide the ring and
            // clear the icon.
            switch (downloadState) {
                case INIT:
                    progressBar.setVisibility(View.GONE);
                    stateIv.setImageResource(R.drawable.theme_makeup_download_ic);
                    break;
                case DOWNLOADING:
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(DownloadStateUtil.getDownloadProgress(data));
                    stateIv.setImageBitmap(null);
                    break;
                case FINISH:
                    progressBar.setVisibility(View.GONE);
                    stateIv.setImageBitmap(null);
                    break;
                default:
                    progressBar.setVisibility(View.GONE);
                    stateIv.setImageBitmap(null);
                    break;
            }
        }

        /**
         * Handles the partial bind. For an "UPDATE_PROGRESS" payload, only the progress ring,
         * state icon and selection mark are touched; thumbnail and name are left as they are.
         * Other payload values are ignored here.
         */
        @Override
        public void bindItem(ViewHolderHelper helper, int position, RecentMakeupConcrete data, List<Object> payloads) {
            for (Object object : payloads) {
                if (object.equals("UPDATE_PROGRESS")) {
                    RoundProgressBar progressBar = (RoundProgressBar) helper.findView(R.id.download_pb);
                    ImageView stateIv = (ImageView) helper.findView(R.id.state_iv);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(DownloadStateUtil.getDownloadProgress(data));
                    stateIv.setImageBitmap(null);
                    // The selection mark stays hidden while a row is downloading. The full bind
                    // that follows a non-downloading update shows it again if the row is selected.
                    helper.findView(R.id.selected_iv).setVisibility(View.GONE);
                }
            }

        }
    }

    private int getTextColor() {
        return textColor;
    }

    private boolean isValidIndex(int position) {
        return position >= 0 && position < concretes.size();
    }

    public void setItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    /**
     * The old index is looked up before selectedConcrete is replaced; afterwards it could no
     * longer be found. A concrete not in the list, or null, still becomes the selection, but only
     * the old row is refreshed.
     */
    public void setSelected(RecentMakeupConcrete concrete) {
        int lastIndex = -1;
        if (selectedConcrete != null) {
            lastIndex = concretes.indexOf(selectedConcrete);
        }
        selectedConcrete = concrete;
        if (lastIndex != -1) {
            adapter.notifyItemChanged(lastIndex);
        }
        int curIndex = concretes.indexOf(concrete);
        if (curIndex != -1) {
            adapter.notifyItemChanged(curIndex);
        }
    }

    public void setConcreteList(List<RecentMakeupConcrete> concreteList) {
        // The list is cleared and refilled in place, and a null argument leaves it empty. The
        // selection is kept even if the new list no longer holds it.
        concretes.clear();
        if (concreteList != null) {
            concretes.addAll(concreteList);
        }
        adapter.notifyDataSetChanged();
    }

    public boolean isVisible() {
        return recyclerView.getVisibility() == View.VISIBLE;
    }

    public RecentMakeupConcrete getSelectedConcrete() {
        return selectedConcrete;
    }

    public RecentMakeupConcrete getConcrete(int index) {
        if (isValidIndex(index)) {
            return concretes.get(index);
        }
        return null;
    }

    /**
     * A row that is downloading gets the "UPDATE_PROGRESS" payload. Any other state passes a null
     * payload, which causes a full rebind. For example, when a download finishes, the ring is
     * hidden and the selection mark is restored.
     */
    public void updateDownloadProgress(RecentMakeupConcrete data) {
        int index = concretes.indexOf(data);
        if (index != -1) {
            Object payload = DownloadStateUtil.getDownloadState(data) == DownloadState.DOWNLOADING
                    ? "UPDATE_PROGRESS"
                    : null;
            adapter.notifyItemChanged(index, payload);
        }
    }

    public void setVisibility2(int visibility) {
        this.recyclerView.setVisibility(visibility);
    }

    /**
     * Jumps without animation. If there is no selection or it is not in the list, indexOf returns
     * -1 and nothing scrolls.
     */
    public void scrollToSelected() {
        int index = concretes.indexOf(selectedConcrete);
        if (index != -1) {
            this.recyclerView.scrollToPosition(index);
        }
    }

    public void smoothScrollTo(int position) {
        ScrollUtils.smoothScrollTo(layoutManager, recyclerView, position);
    }

    /**
     * Works like setSelected, but by index. An out-of-range position clears the selection, because
     * getConcrete returns null. If the position equals the old index, the same row is notified
     * twice.
     */
    public void selectPosition(int position) {
        int lastIndex = -1;
        if (selectedConcrete != null) {
            lastIndex = concretes.indexOf(selectedConcrete);
        }
        selectedConcrete = getConcrete(position);

        if (lastIndex != -1) {
            adapter.notifyItemChanged(lastIndex);
        }
        adapter.notifyItemChanged(position);
    }
}
