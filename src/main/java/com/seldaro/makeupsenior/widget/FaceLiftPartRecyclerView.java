/*
 * Shows a horizontal, selectable strip of face-lift parts behind a reset header, and tracks which
 * part is current. A tap on an item goes to the shared BeautyFaceLiftManager as the current part,
 * redraws the old and new items, tells the PartSelectListener, and smooth-scrolls to the item. The
 * strip's highlight is read back from that manager, and the tip dot from partProgressMap. The
 * reset header opens a confirm dialog; confirming calls the ResetListener and disables the header.
 * setPartProgressMap, updatePartState and that confirm all change whether the header can be
 * clicked.
 */
package com.seldaro.makeupsenior.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.adapter.ViewHolderHelper;
import com.seldaro.makeupcore.dialog.CommonAlertDialog;
import com.seldaro.makeupcore.util.UnboxUtil;
import com.seldaro.makeupcore.widget.IconFontView;
import com.seldaro.makeupcore.widget.loadmore.HeaderFooterRecyclerView;
import com.seldaro.makeupcore.widget.recyclerview.ScrollUtils;
import com.seldaro.makeupcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.seldaro.makeupsenior.MakeupAnalytics;
import com.seldaro.makeupsenior.model.BeautyFaceLiftManager;
import com.seldaro.makeupsenior.model.BeautyFaceLiftManager.FaceLiftPart;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class FaceLiftPartRecyclerView extends HeaderFooterRecyclerView {
    private PartAdapter adapter;
    private boolean restViewClickable;
    private View resetView;
    private MTLinearLayoutManager layoutManager;

    private ItemSpacingDecoration itemDecoration;
    private View resetForeheadView;
    private CommonAlertDialog resetDialog;
    private PartSelectListener partSelectListener;
    /**
     * Progress per part, keyed by face-lift id. It stays null until setPartProgressMap runs, and
     * while null no item touches its tip icon.
     */
    private ConcurrentHashMap<Integer, Integer> partProgressMap;

    /**
     * The same list instance is handed to PartAdapter, so setPartData edits it in place rather
     * than replacing it.
     */
    private List<FaceLiftPart> partData = new ArrayList<>();

    /**
     * Index into partData of the highlighted item, or -1 when none is set; previousIndex keeps the
     * one before it so both can be redrawn.
     */
    private int currentIndex = -1;
    private int previousIndex = -1;
    private ResetListener onResetListener;

    public FaceLiftPartRecyclerView(Context context) {
        this(context, null);
    }

    public FaceLiftPartRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupRecyclerView();
        initViews(context);
    }

    private void initViews(Context context) {
        resetView = LayoutInflater.from(context).inflate(R.layout.layout_beauty_face_lift_reset_item, this, false);
        resetForeheadView = resetView.findViewById(R.id.beauty_face_lift_part_reset_forehead);
        resetView.setOnClickListener(v -> showResetDialog());
        // At construction partProgressMap is still null, so this first state is recomputed once
        // setPartProgressMap supplies a map.
        final boolean restViewClickable = !BeautyFaceLiftManager.getInstance().matchesDefaults(partProgressMap);
        this.restViewClickable = restViewClickable;

        if (restViewClickable) {
            setRestViewClickable(true);
        } else {
            setRestViewClickable(false);
        }
        addHeaderView(resetView);
    }

    /**
     * Returns the partData index of the first part whose id matches, or -1. The index leaves out
     * header views, and callers add getHeaderViewsCount() before scrolling.
     */
    private int isHeaderPosition(int faceLiftId) {
        if (partData != null) {
            for (int i = 0; i < partData.size(); i++) {
                if (faceLiftId == partData.get(i).getFaceLiftId()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Despite its name, this smooth-scrolls to an adapter position that counts the header. It does
     * nothing until setupRecyclerView has made the layout manager.
     */
    public void getHeaderView(int position) {
        if (layoutManager == null) {
            return;
        }
        ScrollUtils.smoothScrollTo(layoutManager, this, position);
    }

    private void setupRecyclerView() {
        layoutManager = new MTLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setSmoothScrollSpeed(200f);
        setLayoutManager(layoutManager);
        adapter = new PartAdapter(partData);
        adapter.setOnItemClickListener(itemClickListener);
        setAdapter(adapter);
        itemDecoration = new ItemSpacingDecoration(getResources().getDimensionPixelOffset(R.dimen.beauty_face_lift_item_padding), getResources().getDimensionPixelOffset(R.dimen.beauty_face_lift_item_padding_left));
        addItemDecoration(itemDecoration);
        ((DefaultItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            // Adapter positions count the reset header. With one header, a tap at position 3 maps
            // to partData index 2, and out-of-range results are dropped.
            position = position - getHeaderViewsCount();
            if (partData == null || position >= partData.size() || position < 0) {
                return;
            }

            FaceLiftPart part = partData.get(position);
            if (part == null) {
                return;
            }
            // A tap on the part that is already current skips the state change and the callback,
            // but still scrolls.
            if (getCurrentFaceLiftId() != part.getFaceLiftId()) {
                previousIndex = currentIndex;
                currentIndex = position;
                // bindItem colours items by the manager's current part, so it must be set before
                // the rebinds below.
                BeautyFaceLiftManager.getInstance().setCurrentPart(part);
                adapter.notifyItemChanged(previousIndex);
                // 刷新当前item
                adapter.notifyItemChanged(currentIndex);
                if (partSelectListener != null) {
                    partSelectListener.onPartSelected(part, position);
                }
            }
            //这里仅滚动到对应的item
            getHeaderView(getHeaderViewsCount() + position);
        }
    };

    /**
     * Moves the highlight and scroll to part without calling PartSelectListener or setting the
     * manager's current part. The colour still comes from the manager, as bindItem reads it.
     */
    public void setCurrentFaceLift(FaceLiftPart part) {
        int index = isHeaderPosition(part.getFaceLiftId());
        if (index != -1) {
            previousIndex = currentIndex;
            currentIndex = index;
            adapter.notifyItemChanged(previousIndex);
            adapter.notifyItemChanged(currentIndex);
            // The scroll is posted so that it runs after the item changes just notified.
            post(new Runnable() {
                @Override
                public void run() {
                    //这里仅滚动到对应的item
                    getHeaderView(getHeaderViewsCount() + index);
                }
            });
        }
    }

    /**
     * Rebinds the part's item to refresh its tip icon, and sets the reset header to the opposite
     * of changed. Unknown parts are ignored.
     */
    public void updatePartState(FaceLiftPart part, boolean changed) {
        int index = isHeaderPosition(part.getFaceLiftId());
        if (index != -1) {
            adapter.notifyItemChanged(index);
            setRestViewClickable(!changed);
        }
    }


    public void setItemClickListener(PartSelectListener partSelectListener) {
        this.partSelectListener = partSelectListener;
    }

    public void setOnResetListener(ResetListener listener) {
        this.onResetListener = listener;
    }

    /**
     * A null list is ignored and the current items stay; otherwise the contents are copied into
     * the adapter's list.
     */
    public void setPartData(List<FaceLiftPart> partData) {
        if (partData == null) {
            return;
        }
        this.partData.clear();
        this.partData.addAll(partData);
        adapter.notifyDataSetChanged();
    }

    /**
     * A null map is ignored and the previous map kept. The map is stored by reference, so later
     * edits to it show on the next rebind.
     */
    public void setPartProgressMap(ConcurrentHashMap<Integer, Integer> progressMap) {
        if (progressMap == null) {
            return;
        }
        partProgressMap = progressMap;
        adapter.notifyDataSetChanged();
        final boolean restViewClickable = !BeautyFaceLiftManager.getInstance().matchesDefaults(partProgressMap);
        this.restViewClickable = restViewClickable;
        if (restViewClickable) {
            setRestViewClickable(true);
        } else {
            setRestViewClickable(false);
        }
    }

    public int getCurrentFaceLiftId() {
        return BeautyFaceLiftManager.getInstance().getCurrentPart().getFaceLiftId();
    }

    public ConcurrentHashMap<Integer, Integer> getPartProgressMap() {
        return partProgressMap;
    }

    public interface PartSelectListener {

        void onPartSelected(FaceLiftPart faceLiftPart, int position);
    }

    public interface ResetListener {
        void onReset();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (resetDialog != null) {
            resetDialog.dismiss();
        }
    }

    private void showResetDialog() {
        // The dialog is built on the first tap and reused afterwards, together with its listeners.
        if (resetDialog == null) {
            resetDialog = new CommonAlertDialog.Builder(getContext())
                    .setCanceledOnTouchOutside(false)
                    .setMessage(R.string.face_lift_reset_tip)
                    .setMessageTextSize(17f)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The reset listener runs first, and the header is disabled after it.
                            // The analytics report then records the confirm.
                            if (onResetListener != null) {
                                onResetListener.onReset();
                            }
                            setRestViewClickable(false);
                            MakeupAnalytics.reportBeautyResetConfirm(true);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create();
            // A cancel reports false; the touch-outside cancel is turned off above.
            resetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    MakeupAnalytics.reportBeautyResetConfirm(false);
                }
            });
        }
        resetDialog.show();
    }

    /**
     * A clickable header hides the forehead overlay, and a non-clickable one shows it.
     */
    private void setRestViewClickable(boolean clickable) {
        restViewClickable = clickable;
        resetView.setClickable(clickable);
        resetForeheadView.setVisibility(clickable ? INVISIBLE : VISIBLE);
    }

    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private int rightSpacing;
        private int leftSpacing;

        public ItemSpacingDecoration(int rightSpacing, int leftSpacing) {
            this.rightSpacing = rightSpacing;
            this.leftSpacing = leftSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The child at adapter position 0 gets leftSpacing on its left edge, and each other
            // child gets rightSpacing there. Every child gets rightSpacing on its right.
            int firstPosition = parent.getChildAdapterPosition(view) == 0 ? leftSpacing : rightSpacing;
            outRect.left = firstPosition;
            outRect.right = rightSpacing;
        }

    }

    public class PartAdapter extends BaseRecyclerAdapter<FaceLiftPart> {

        public PartAdapter(List<FaceLiftPart> faceLiftParts) {
            super(faceLiftParts);
        }

        @Override
        public int getItemLayout(int viewType) {
            return R.layout.item_beauty_face_lift;
        }

        @Override
        public void bindItem(ViewHolderHelper holder, int position, FaceLiftPart faceLiftPart) {
            if (faceLiftPart == null) {
                return;
            }

            IconFontView ivPart = holder.findView(R.id.beauty_face_lift_part_iv);
            TextView tvPart = holder.getTextView(R.id.beauty_face_lift_part_tv);
            ImageView beautyFaceLiftTipIV = holder.getImageView(R.id.beauty_face_lift_tip_iv);

            tvPart.setText(getResources().getString(faceLiftPart.getStrId()));
            ivPart.setText(getResources().getString(faceLiftPart.getIconStringId()));

            // The part that matches the manager's current part is drawn in the highlight colour,
            // and the others in the normal colour.
            if (getCurrentFaceLiftId() == faceLiftPart.getFaceLiftId()) {
                ivPart.setTextColor(getResources().getColor(R.color.color9782ff));
                tvPart.setTextColor(getResources().getColor(R.color.color9782ff));
            } else {
                ivPart.setTextColor(getResources().getColor(R.color.color262626));
                tvPart.setTextColor(getResources().getColor(R.color.color262626));
            }

            if (partProgressMap != null) {
                //tip显示
                int defaultProgress = faceLiftPart.isTwoWayAdjust() ? 50 : 0;
                int progress = UnboxUtil.unboxIntOrDefault(partProgressMap.get(faceLiftPart.getFaceLiftId()), defaultProgress);
                beautyFaceLiftTipIV.setVisibility(progress == defaultProgress ? INVISIBLE : VISIBLE);
            }
        }
    }
}
