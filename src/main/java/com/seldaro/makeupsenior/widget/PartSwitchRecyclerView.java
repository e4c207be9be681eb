/*
 * Shows the makeup parts as a horizontal row of icon tabs and keeps one of them selected by part
 * id. setPartItemData fills the shared parts list, and setPartId selects a part from code and
 * scrolls to it. A tap through itemClickHandler moves the selection and calls OnPartClickListener.
 * PartAdapter draws the pressed or normal icon and text color by comparing each row's id with
 * selectedPartId, so the id, not a position, decides which row looks selected.
 */
package com.seldaro.makeupsenior.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.adapter.ViewHolderHelper;
import com.seldaro.makeupcore.widget.CommonRecyclerView;
import com.seldaro.makeupcore.widget.recyclerview.ScrollUtils;
import com.seldaro.makeupcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.seldaro.makeupsenior.configuration.PartEntity;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class PartSwitchRecyclerView extends CommonRecyclerView {

    private List<PartEntity> parts = new ArrayList<>();
    /**
     * Id of the highlighted part, where -1 means none. selectedPosition and previousPosition track
     * it as adapter indices.
     */
    private int selectedPartId = -1;
    private int selectedPosition = -1;
    private int previousPosition = -1;
    private OnPartClickListener itemClickListener;
    private MTLinearLayoutManager layoutManager;

    public PartSwitchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The adapter is built on the parts list instance, which setPartItemData later refills in
     * place.
     */
    private void initView() {
        layoutManager = new MTLinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        setLayoutManager(layoutManager);
        addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.beauty_switch_item_padding),
                getResources().getDimensionPixelOffset(R.dimen.beauty_switch_item_padding_left)));

        recyclerAdapter = new PartAdapter(parts);
        recyclerAdapter.setOnItemClickListener(itemClickHandler);
        setAdapter(recyclerAdapter);
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
    }

    /**
     * Rebinds the old row after the id is cleared, so it draws unselected. selectedPosition is
     * used for that rebind before it is reset to -1.
     */
    public void clearSelection() {
        selectedPartId = -1;
        recyclerAdapter.notifyItemChanged(selectedPosition);
        selectedPosition = -1;
        previousPosition = -1;
    }

    public void scrollToItem(int position){
        if (layoutManager == null) return;
        ScrollUtils.smoothScrollTo(layoutManager, this, position);
    }

    /**
     * Rebinds one part row by id; ids that are not listed are ignored.
     */
    public void refreshPart(int partId) {
        if (recyclerAdapter != null) {
            int position = findPositionById(partId);
            if (position != -1) {
                recyclerAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Returns the first index with a matching id, or -1 if there is none.
     */
    public int findPositionById(int id) {
        for (int i = 0; i < parts.size(); i++) {
            if (parts.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    public int getCurrentPartId() {
        return selectedPartId;
    }

    /**
     * The id is stored even if it is not listed yet; that row then draws selected once
     * setPartItemData rebinds the list.
     */
    public void setPartId(int partId) {
        selectedPartId = partId;
        int position = findPositionById(partId);
        if (position != -1) {
            if (recyclerAdapter != null) {
                previousPosition = selectedPosition;
                selectedPosition = position;
                recyclerAdapter.notifyDataSetChanged();
            }
            scrollToPosition(position);
        }
    }

    public void setPartItemClick(OnPartClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * A null list is ignored. Otherwise the contents are replaced and every row is redrawn.
     */
    public void setPartItemData(List<PartEntity> partEntities) {
        if (partEntities == null) return;
        parts.clear();
        parts.addAll(partEntities);
        recyclerAdapter.notifyDataSetChanged();
    }

    public BaseRecyclerAdapter.OnItemClickListener itemClickHandler = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (isRapidClick(500)) {
                return;
            }

            if (parts == null || parts.size() <= position || position < 0) {
                return;
            }

            PartEntity partEntity = parts.get(position);
            if (partEntity == null) {
                return;
            }
            // Tapping the current part again only scrolls to it.
            if (selectedPartId == partEntity.getId()) {
                //当前选中的Item与更新的Item相同 则不触发
                scrollToItem(position);
                return;
            }
            // 更新UI
            partEntity.setIsSelect(false);
            // The old index comes from selectedPartId, so it is -1 when nothing was selected or
            // that id is no longer listed.
            previousPosition = findPositionById(selectedPartId);
            selectedPartId = partEntity.getId();
            selectedPosition = position;
            recyclerAdapter.notifyItemChanged(previousPosition);
            recyclerAdapter.notifyItemChanged(selectedPosition);

            scrollToItem(position);

            if (itemClickListener != null) {
                itemClickListener.onPartSelected(partEntity, position);
            }
        }
    };

    public class PartAdapter extends BaseRecyclerAdapter<PartEntity> {


        private PartAdapter(List<PartEntity> items) {
            super(items);
        }

        @Override
        public int getItemLayout(int viewType) {
            return R.layout.layout_item_switch;
        }

        @Override
        public void bindItem(ViewHolderHelper hoder, int position, PartEntity partEntity) {
            if (partEntity == null) {
                return;
            }
            TextView nameTV = hoder.getTextView(R.id.v3_beauty_switch_tv);
            ImageView switchIV = hoder.getImageView(R.id.v3_beauty_switch_iv);
            ImageView switchHintIV = hoder.getImageView(R.id.v3_beauty_switch_new_iv);
            if (nameTV != null) {
                nameTV.setText(partEntity.getPartName());
            }
            if (selectedPartId == partEntity.getId()) {
                switchIV.setBackgroundResource(partEntity.getPress());
                if (nameTV != null) {
                    nameTV.setTextColor(getResources().getColor(R.color.color9782ff));
                }
            } else {
                switchIV.setBackgroundResource(partEntity.getNormal());
                if (nameTV != null) {
                    nameTV.setTextColor(getResources().getColor(R.color.color262626));
                }
            }
            if (switchHintIV != null) {
                switchHintIV.setVisibility(partEntity.getIsSelect()? VISIBLE : GONE);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }
    }

    public interface OnPartClickListener {
        void onPartSelected(PartEntity partEntity, int position);
    }
}
