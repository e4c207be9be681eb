/*
 * A horizontal strip of makeup swatches in which one material is selected at a time. setMaterials
 * refills the shared `materials` list and picks the entry whose id matches the given local id.
 * Taps go through itemClickListener, which moves the selection, redraws the old and new rows,
 * centers the tapped row and notifies the listener. MaterialAdapter reads `selectedMaterial` on
 * each bind to decide whether a row shows its swatch or the selection icon, so that field and the
 * two position fields must change together.
 */
package com.seldaro.makeupsenior.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.adapter.ViewHolderHelper;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.glide.ImageLoader;
import com.seldaro.makeupcore.glide.ImageOptions;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupcore.util.UnboxUtil;
import com.seldaro.makeupcore.widget.CircleImageView;
import com.seldaro.makeupcore.widget.CommonRecyclerView;
import com.seldaro.makeupcore.widget.recyclerview.ScrollUtils;
import com.seldaro.makeupcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.seldaro.makeupsenior.processing.ColorDrawables;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import unnamed.SqlHelper;

public class PartColorRecyclerView extends CommonRecyclerView {

    /**
     * The adapter is built over this same instance, and setMaterials clears and refills it instead
     * of assigning a new list.
     */
    private List<ThemeMakeupMaterial> materials = new ArrayList<>(); // 妆容数据
    private ThemeMakeupMaterial selectedMaterial; // 当前选中的妆容
    private int selectedPosition = -1; // 当前选中的位置
    /**
     * Only the click listener writes this, just before moving the selection, so the previously
     * selected row can be redrawn.
     */
    private int previousPosition = -1; // 上一个选中的位置
    private OnColorSelectListener colorSelectListener; // 选中色块监听事件
    private RequestOptions placeholderOptions; // 图片占位设置
    private MTLinearLayoutManager layoutManager; // 布局管理器
    private MaterialAdapter adapter;

    public PartColorRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // In the layout editor preview this branch is skipped and placeholderOptions stays null.
        if (!isInEditMode()) {
            placeholderOptions = ImageOptions.optionsForSize(R.drawable.beauty_color_default_shape);
        }
        layoutManager = new MTLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); // 水平方向
        setLayoutManager(layoutManager);
        adapter = new MaterialAdapter(materials);
        adapter.setOnItemClickListener(itemClickListener);
        setAdapter(adapter);
        addItemDecoration(new CommonRecyclerView.SpaceItemDecoration(
                getResources().getDimensionPixelOffset(R.dimen.beauty_part_color_space),
                getResources().getDimensionPixelOffset(R.dimen.beauty_part_color_space_top)));
        ((DefaultItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
    }

    public void scrollToCenter(int position) {
        if (layoutManager == null) {
            return;
        }
        ScrollUtils.smoothScrollTo(layoutManager, this, position);
    }

    /**
     * 设置数据
     */
    public void setMaterials(List<ThemeMakeupMaterial> list, long localMaterialId) {
        // A null or empty list leaves the current data, selection and scroll position as they
        // were.
        if (ListUtils.isNullOrEmpty(list)) {
            return;
        }
        materials.clear();
        materials.addAll(list);
        // With no id match the first entry stays selected. For ids [5, 8, 9] and localMaterialId 8
        // the loop stops at index 1; for 7 it falls back to 0.
        int selectedPos = 0;
        selectedMaterial = materials.get(selectedPos);
        for (int i = 0, size = materials.size(); i < size; i++) {
            ThemeMakeupMaterial bean = materials.get(i);
            if (UnboxUtil.unboxLong(bean.getMaterialId()) == localMaterialId) {
                selectedPos = i;
                selectedMaterial = bean;
                break;
            }
        }
        adapter.notifyDataSetChanged();
        // previousPosition is not reset here, and the jump below is not animated, unlike a tap.
        this.selectedPosition = selectedPos;
        scrollToPosition(selectedPos);
    }

    public void setOnColorSelectListener(OnColorSelectListener colorSelectListener) {
        this.colorSelectListener = colorSelectListener;
    }

    public BaseRecyclerAdapter.OnItemClickListener itemClickListener =  new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // When isRapidClick(500L) reports a repeated tap, it is ignored.
            if (isRapidClick(500L)) {
                return;
            }
            if (materials == null || materials.size() <= position || position < 0) {
                return;
            }
            ThemeMakeupMaterial bean = materials.get(position);
            if (bean == null) {
                return;
            }

            // Tapping the current selection only recenters it: rows are not redrawn and the
            // listener is not called.
            if (selectedMaterial != null && bean.getMaterialId() == selectedMaterial.getMaterialId()) {
                scrollToCenter(position);
                return;
            }

            selectedMaterial = bean;
            // The old position must be saved before selectedPosition is overwritten, or the old
            // row would never lose its selection icon.
            previousPosition = selectedPosition;
            selectedPosition = position;

            // Both rows rebind and read the new selectedMaterial set above, so the old row shows
            // its swatch again and the new one shows the icon.
            adapter.notifyItemChanged(previousPosition);
            adapter.notifyItemChanged(selectedPosition);

            scrollToCenter(position);
            if (colorSelectListener != null) {
                colorSelectListener.onColorSelected(bean);
            }
        }
    };

    /**
     * As an inner class, the adapter reads the outer selectedMaterial and placeholderOptions while
     * binding.
     */
    public class MaterialAdapter extends BaseRecyclerAdapter<ThemeMakeupMaterial> {

        private MaterialAdapter(List<ThemeMakeupMaterial> mDatas) {
            super(mDatas);
        }

        @Override
        public int getItemLayout(int viewType) {
            return R.layout.beauty_color_item_layout;
        }

        @Override
        public void bindItem(ViewHolderHelper helper, int position, ThemeMakeupMaterial bean) {

            if (null == bean) return;
            CircleImageView colorCiv = (CircleImageView) helper.findView(R.id.beauty_color_show_civ);
            loadThumbnail(colorCiv, bean);
            ImageView selectIv = helper.getImageView(R.id.beauty_color_select_iv);
            // Selection is matched by material id, not by position, so every row sharing the
            // selected id shows the icon.
            if (selectedMaterial != null && selectedMaterial.getMaterialId() == bean.getMaterialId()) {
                // 当前选中的颜色
                selectIv.setVisibility(View.VISIBLE);
                colorCiv.setVisibility(View.GONE);
            } else {
                selectIv.setVisibility(View.GONE);
                colorCiv.setVisibility(View.VISIBLE);
            }

            TextView textView = helper.getTextView(R.id.beauty_color_name_tv);
            textView.setText(bean.getTitle());
        }

        private void loadThumbnail(ImageView holderIv, ThemeMakeupMaterial bean) {
            String url = bean.getThumbnail();
            // With no thumbnail the view shows the material's color.
            if (TextUtils.isEmpty(url)) {
                holderIv.setImageDrawable(ColorDrawables.createColorDrawable(bean.getColor()));
                return;
            }
            // A valid URL is loaded remotely. Any other non-empty value is treated as an asset
            // name, joined with the "senior_materials/" prefix through SqlHelper.prefixPath.
            if (URLUtil.isValidUrl(url)) {
                ImageLoader.from(holderIv).load((Object) url, placeholderOptions);
            } else {
                if (TextUtils.isEmpty(url)) {
                    holderIv.setImageDrawable(ColorDrawables.createColorDrawable(bean.getColor()));
                } else {
                    String srcPath = SqlHelper.prefixPath("senior_materials/", url);
                    ImageLoader.from(holderIv).loadAsset(srcPath, placeholderOptions);
                }
            }
        }

    }

    /**
     * 选中颜色回调事件
     */
    public interface OnColorSelectListener {
        /**
         * This fires only for a tap that changes the selection, never from setMaterials.
         */
        void onColorSelected(ThemeMakeupMaterial bean);
    }

}
