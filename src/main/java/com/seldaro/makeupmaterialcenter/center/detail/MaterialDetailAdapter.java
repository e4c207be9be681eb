/*
 * Shows one category's makeups in a RecyclerView. Each cell shows the name, the thumbnail and a
 * label for the download state: use now, a percentage, or download. A tap on a finished makeup
 * asks the listener to use it, and a tap on a makeup in the INIT state starts a MakeupDownloadTask
 * and tells the listener. The download state is read from the makeup each time a cell is bound and
 * again on each tap. refreshItem swaps in an updated makeup and redraws only its cell.
 */
package com.seldaro.makeupmaterialcenter.center.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.glide.ImageLoader;
import com.seldaro.makeupcore.glide.ImageOptions;
import com.seldaro.makeupeditor.material.download.MakeupDownloadTask;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.List;

/**
 * The makeups of a category page, in a grid: a downloaded makeup is used when tapped, another one
 * starts downloading.
 */
public class MaterialDetailAdapter extends RecyclerView.Adapter<MaterialDetailAdapter.Holder> {

    /** What the page does with a tapped makeup. */
    public interface OnItemActionListener {
        /** The makeup needs a newer app version. */
        void onVersionMismatch();

        /**
         * Called only for a makeup whose download state is FINISH.
         */
        void onUseRequested(ThemeMakeupConcrete concrete);

        /**
         * Called after the download task has been started for a makeup in the INIT state.
         */
        void onDownloadRequested(ThemeMakeupConcrete concrete);
    }

    /**
     * The caller's list, kept by reference; refreshItem writes into it.
     */
    private final List<ThemeMakeupConcrete> concretes;
    private OnItemActionListener listener;

    public MaterialDetailAdapter(List<ThemeMakeupConcrete> concretes) {
        this.concretes = concretes;
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /** Redraws the makeup's cell (its download state or progress changed). */
    public void refreshItem(ThemeMakeupConcrete concrete) {
        for (int i = 0; i < concretes.size(); i++) {
            // Matches by makeup id, not by identity, so a fresh object for the same makeup
            // replaces the old one. A makeup that is not in the list is ignored.
            if (concretes.get(i).getMakeupId().equals(concrete.getMakeupId())) {
                concretes.set(i, concrete);
                // Only this position is redrawn, so the rest of the grid keeps its state.
                notifyItemChanged(i);
                return;
            }
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;
        final TextView state;

        Holder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.material_detail_item_thumb_iv);
            name = itemView.findViewById(R.id.material_detail_item_name_tv);
            state = itemView.findViewById(R.id.material_detail_item_state_tv);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_material_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ThemeMakeupConcrete concrete = concretes.get(position);
        holder.name.setText(concrete.getName());
        DownloadState state = DownloadStateUtil.getDownloadState(concrete);
        if (state == DownloadState.FINISH) {
            holder.state.setText(R.string.material_center_inside_use_now);
        } else if (state == DownloadState.DOWNLOADING) {
            // Shows the progress through the core_percent format string.
            holder.state.setText(holder.itemView.getContext().getString(R.string.core_percent,
                    DownloadStateUtil.getDownloadProgress(concrete)));
        } else {
            holder.state.setText(R.string.core_download);
        }
        ImageLoader.from(holder.thumb).load(concrete.getThumbnail(), ImageOptions.defaultOptions());
        // Set on every bind, so the click handles the makeup that was bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(concrete);
            }
        });
    }

    private void onItemClick(ThemeMakeupConcrete concrete) {
        // Read at tap time, so a tap acts on the current state rather than the one shown when the
        // cell was bound.
        DownloadState state = DownloadStateUtil.getDownloadState(concrete);
        if (state == DownloadState.FINISH) {
            if (listener != null) {
                listener.onUseRequested(concrete);
            }
        } else if (state == DownloadState.INIT) {
            new MakeupDownloadTask(concrete, true).start();
            if (listener != null) {
                listener.onDownloadRequested(concrete);
            }
        }
    }

    @Override
    public int getItemCount() {
        return concretes.size();
    }
}
