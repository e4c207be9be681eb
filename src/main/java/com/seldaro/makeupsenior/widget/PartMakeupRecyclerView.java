/*
 * Shows one makeup part's materials as a horizontal list of selectable thumbnails or color
 * swatches, and reports taps to an OnMaterialClickListener. Callers hand over the part and its
 * list through setPartMaterials, then mark a selection by material id with
 * selectMaterialAndRefresh or selectMaterialById. refreshMaterial rebinds a single item, and sends
 * a progress-only payload while that item downloads. A tap passes version and download checks
 * before it moves selectedMaterial and the current and previous positions, rebinds both rows and
 * notifies the listener. MaterialAdapter binds every row from the shared selectedMaterial,
 * colorMode and showTitle fields, so changes to them show only on the next rebind.
 */
package com.seldaro.makeupsenior.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.adapter.ViewHolderHelper;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.glide.ImageLoader;
import com.seldaro.makeupcore.glide.ImageOptions;
import com.seldaro.makeupcore.util.UnboxUtil;
import com.seldaro.makeupcore.util.VersionInfo;
import com.seldaro.makeupcore.widget.CommonRecyclerView;
import com.seldaro.makeupcore.widget.RoundProgressBar;
import com.seldaro.makeupcore.widget.recyclerview.ScrollUtils;
import com.seldaro.makeupcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.seldaro.makeupsenior.model.MaterialBadgeChecker;
import com.seldaro.makeupsenior.processing.ColorDrawables;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.SqlHelper;

public class PartMakeupRecyclerView extends CommonRecyclerView {

    /** 用户选中的素材 */
    private ThemeMakeupMaterial selectedMaterial;
    /**
     * Color material matched by setColorMaterials. getMaterial returns it instead of
     * selectedMaterial for parts 3 and 601 when quick choose is requested, and it stays null when
     * no id matches.
     */
    private ThemeMakeupMaterial currentColorMaterial;

    private MaterialAdapter adapter;
    /**
     * Backing list handed to MaterialAdapter. setPartMaterials clears and refills this same
     * instance rather than replacing it, so the adapter keeps reading the current items.
     */
    private List<ThemeMakeupMaterial> materials = new ArrayList<>();
    /**
     * These entries never reach the adapter; they serve only to resolve currentColorMaterial.
     */
    private List<ThemeMakeupMaterial> colorMaterials = new ArrayList<>();
    private MTLinearLayoutManager layoutManager;

    /**
     * Glide request options that use the default part drawable as placeholder. They stay null in
     * the layout editor, where initView skips building them.
     */
    private RequestOptions placeholderDrawable;

    private OnMaterialClickListener itemClickListener;

    private int partId;
    /**
     * Derived from the part id by setSelectedType. When true, rows show the material's own color
     * and white text instead of a neutral cover.
     */
    private boolean colorMode = false;
    // 是否显示文字Title
    private boolean showTitle = true;

    /**
     * Adapter indices of the selected row and of the row selected before it, so a selection change
     * can rebind both. Either one can be -1 before the first selection.
     */
    private int currentPosition = -1;
    private int previousPosition = -1;

    public PartMakeupRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Runs from the constructor after the field initializers, so materials and itemClickHandler
     * are already set when the adapter is built. The adapter therefore exists before any materials
     * arrive.
     */
    private void initView() {
        if (!isInEditMode()) {
            placeholderDrawable = ImageOptions.optionsForSize(R.drawable.senior_part_default_drawable);
        }
        layoutManager = new MTLinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        setLayoutManager(layoutManager);
        adapter = new MaterialAdapter(materials);
        adapter.setOnItemClickListener(itemClickHandler);
        setAdapter(adapter);

        addItemDecoration(new SpaceItemDecoration(
                getResources().getDimensionPixelOffset(R.dimen.beauty_part_space),
                getResources().getDimensionPixelOffset(R.dimen.beauty_part_space_top)));

        // The cast assumes CommonRecyclerView installs a DefaultItemAnimator. Turning off change
        // animations stops a rebound item from cross-fading on every selection or progress update.
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
    }

    public ThemeMakeupMaterial getCurrentColorMaterial() {
        return currentColorMaterial;
    }


    /**
     * With needQuickChoose true and partId 3 or 601, this returns the color material, otherwise
     * the tapped one. For example, partId 601 with true gives currentColorMaterial, and partId 601
     * with false gives selectedMaterial.
     */
    public ThemeMakeupMaterial getMaterial(boolean needQuickChoose){
        if (needQuickChoose && (partId == 3 || partId == 601)){
            return currentColorMaterial;
        }
        return selectedMaterial;
    }

    public int getCurrentPartId() {
        return partId;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * This is a no-op until initView has created the layout manager.
     */
    public void scrollToItem(int position){
        if (layoutManager == null) return;
        ScrollUtils.smoothScrollTo(layoutManager, this, position);
    }

    public void setCurrentColorMaterial(ThemeMakeupMaterial currentColorMaterial) {
        this.currentColorMaterial = currentColorMaterial;
    }

    public void setCurrentPartId(int partId) {
        this.partId = partId;
    }

    public void setPartMakeupItemClick(OnMaterialClickListener partMakeupItemClick) {
        this.itemClickListener = partMakeupItemClick;
    }

    /**
     * colorMode is true for every type outside 3, 4 and 6 to 11. Type 5 turns it on and type 7
     * turns it off. setPartMaterials passes the part id here as the type.
     */
    public void setSelectedType(int type){
        //色彩类型
        colorMode = type != 6 && type != 9
                && type != 8 && type != 7
                && type != 3 && type != 4
                && type != 10 && type != 11;
    }

    /**
     * A null list leaves the part id, mode and items untouched. Items are copied without notifying
     * the adapter, so the list is not redrawn until a call such as selectMaterialAndRefresh runs
     * notifyDataSetChanged.
     */
    public void setPartMaterials(int partId, List<ThemeMakeupMaterial> materials) {
        if (materials == null) return;
        this.partId = partId;
        setSelectedType(partId);
        if (this.materials == null) {
            this.materials = new ArrayList<>();
            adapter = new MaterialAdapter(this.materials);
            adapter.setOnItemClickListener(itemClickHandler);
            setAdapter(adapter);
        }
        this.materials.clear();
        this.materials.addAll(materials);
    }

    /**
     * Does a linear search by unboxed material id. When nothing matches, selectedMaterial stays
     * null but position 0 still becomes current. Every row is rebound, and the list can jump
     * straight to the target without animation.
     */
    public void selectMaterialAndRefresh(long materialId, boolean needScrollTo) {
        // 1. 收到选中的materialId
        selectedMaterial = null;
        int targetPosition = 0;
        for (int i = 0, n = materials.size(); i < n; i++) {
            ThemeMakeupMaterial materialEntity = materials.get(i);
            if (UnboxUtil.unboxLong(materialEntity.getMaterialId()) == materialId) {
                selectedMaterial = materialEntity;
                targetPosition = i;
                break;
            }
        }
        previousPosition = currentPosition;
        currentPosition = targetPosition;
        adapter.notifyDataSetChanged();
        //scrollTo 选中的Item位置
        if (needScrollTo) {
            scrollToPosition(targetPosition);
        }
    }

    public void refreshMaterial(ThemeMakeupMaterial materialEntity) {
        //刷新materialEntity
        int position = materials.indexOf(materialEntity);
        if (position != -1) {
            Object o = null;
            DownloadState state = DownloadStateUtil.getDownloadState(materialEntity);
            // While a download runs, the UPDATE_PROGRESS payload routes the update to the payload
            // bindItem, which only redraws the progress ring. Any other state passes null and
            // rebinds the whole row.
            if (state == DownloadState.DOWNLOADING) {
                o = "UPDATE_PROGRESS";
            }
            adapter.notifyItemChanged(position, o);
        }
    }

    /**
     * currentColorMaterial is reset before matching, so an id that is absent from the new list
     * leaves it null. The loop reads the argument list, which holds the same entries as
     * colorMaterials after addAll.
     */
    public void setColorMaterials(List<ThemeMakeupMaterial> materials, long materialId) {
        if (materials == null) return;
        currentColorMaterial = null;
        this.colorMaterials.clear();
        this.colorMaterials.addAll(materials);
        for (int i = 0, n = colorMaterials.size(); i < n; i++) {
            ThemeMakeupMaterial materialEntity = materials.get(i);
            if (UnboxUtil.unboxLong(materialEntity.getMaterialId()) == materialId) {
                currentColorMaterial = materialEntity;
                break;
            }
        }
    }

    /**
     * Uses the same lookup as selectMaterialAndRefresh, but rebinds only the new and previous rows
     * instead of the whole list.
     */
    public void selectMaterialById(long materialId, boolean needScroll) {
        selectedMaterial = null;
        int targetPosition = 0;
        for (int i = 0, n = materials.size(); i < n; i++) {
            ThemeMakeupMaterial materialEntity = materials.get(i);
            if (UnboxUtil.unboxLong(materialEntity.getMaterialId()) == materialId) {
                selectedMaterial = materialEntity;
                targetPosition = i;
                break;
            }
        }
        previousPosition = currentPosition;
        currentPosition = targetPosition;
        adapter.notifyItemChanged(currentPosition);
        adapter.notifyItemChanged(previousPosition);
        //scrollTo position
        if (needScroll){
            scrollToPosition(targetPosition);
        }
    }

    /**
     * A tap goes through debounce, bounds check, version check, download gate and repeat-tap
     * check, and only then updates the selection and fires the callback. Each early return leaves
     * the selection unchanged.
     */
    public BaseRecyclerAdapter.OnItemClickListener itemClickHandler = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (isRapidClick(500)) {
                return;
            }
            if (materials == null || materials.size() <= position || position < 0) {
                return;
            }

            ThemeMakeupMaterial materialEntity = materials.get(position);
            if (materialEntity == null) {
                return;
            }
            String minVersion = materialEntity.getMinVersion();
            String maxVersion = materialEntity.getMaxVersion();
            // Arguments are passed as max first, then min.
            boolean versionAllowed = VersionInfo.isAllowed(maxVersion, minVersion);
            if (!versionAllowed) {
                // 版本过低或过高
                if (itemClickListener != null) {
                    itemClickListener.onUnavailable();
                }
                return;
            }
            // Id -1 is the no-material item; it skips the download checks because it has nothing
            // to download.
            long materialId = materialEntity.getMaterialId();
            if (materialId != -1L) {
                DownloadState downloadState = DownloadStateUtil.getDownloadState(materialEntity);
                // A tap during a download does nothing. A tap on an item still in INIT asks the
                // listener to download it and does not select it. Any other state falls through to
                // selection.
                if (downloadState == DownloadState.DOWNLOADING) {
                    return;
                } else if (downloadState == DownloadState.INIT) {
                    if (itemClickListener != null) {
                        itemClickListener.onDownloadRequested(materialEntity);
                    }
                    return;
                }
            }

            if (selectedMaterial != null && selectedMaterial.getMaterialId() == materialId) {
                //当前选中的Item与更新的Item相同 则不触发
                scrollToItem(position);
                return;
            }
            // 更新UI
            selectedMaterial = materialEntity;
            // 有待用状态更新的素材数据
            if (MaterialBadgeChecker.shouldShowUpdateBadge(materialEntity)) {
                // Marks the material so its update badge can be cleared. The rebind below redraws
                // the row with whatever shouldShowUpdateBadge then returns.
                materialEntity.setUpdateFlag("-1");
                materialEntity.setNeedClearNewSign(true);
            }
            // Rebinding both the old and new rows moves the highlight from one to the other.
            previousPosition = currentPosition;
            currentPosition = position;
            adapter.notifyItemChanged(currentPosition);
            adapter.notifyItemChanged(previousPosition);

            scrollToItem(position);

            if (itemClickListener != null) {
                // Taps always report isCenter as false.
                itemClickListener.onItemSelected(materialEntity, position, false);
            }
        }
    };

    public class MaterialAdapter extends BaseRecyclerAdapter<ThemeMakeupMaterial> {

        private MaterialAdapter(List<ThemeMakeupMaterial> items) {
            super(items);
        }

        @Override
        public int getItemLayout(int viewType) {
            return R.layout.item_beauty_part_makeup;
        }

        @Override
        public void bindItem(ViewHolderHelper hoder, int position, ThemeMakeupMaterial makeupMaterial) {
            if (makeupMaterial == null) {
                return;
            }

            ImageView coverIv = hoder.getImageView(R.id.beauty_part_makeup_cover_iv);
            TextView nameTV = hoder.getTextView(R.id.beauty_part_makeup_tv);
            ImageView selectIv = hoder.getImageView(R.id.beauty_part_makeup_select_iv);
            ImageView themeIv = hoder.getImageView(R.id.beauty_part_makeup_iv);
            ImageView fullScreenIv = hoder.getImageView(R.id.beauty_part_makeup_full_iv);
            ImageView clickIv = hoder.getImageView(R.id.beauty_part_makeup_click_iv);
            ImageView downloadIv = hoder.getImageView(R.id.beauty_part_makeup_download_iv);
            RoundProgressBar downloadPb = (RoundProgressBar) hoder.findView(R.id.beauty_part_makeup_download_pb);
            ImageView newIv = hoder.getImageView(R.id.beauty_part_makeup_new_iv);

            //设置颜色背景
            long materialId = makeupMaterial.getMaterialId();
            // Color mode uses the material's own color. Otherwise ids above 0 get #ffffff, and the
            // none item (-1) or any id of 0 or below gets #e8e8e8.
            String hexColor = colorMode ? makeupMaterial.getColor() : materialId > 0 ? "#ffffff" : "#e8e8e8";
            coverIv.setImageDrawable(ColorDrawables.createColorDrawable(hexColor));
            hoder.getItemView().setTag(materialId);

            //设置Name文字颜色
            nameTV.setTextColor(colorMode ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color98969c));
            String name = !TextUtils.isEmpty(makeupMaterial.getTitle()) ? (makeupMaterial.getTitle()) : "";
            nameTV.setText(name);

            if (selectedMaterial != null && selectedMaterial.getMaterialId() == materialId && (materialId == -1L || DownloadStateUtil.getDownloadState(selectedMaterial) == DownloadState.FINISH)) {
                // item displayed when selected
                if (materialId == -1L) {
                    // NO_MATERIAL Item is selected
                    //选中无Item样式
                    clickIv.setVisibility(VISIBLE);
                    themeIv.setVisibility(GONE);
                    fullScreenIv.setVisibility(GONE);
                    selectIv.setVisibility(VISIBLE);
                    selectIv.setImageResource(R.drawable.senior_none_ic);
                    nameTV.setVisibility(GONE);
                } else {
                    if (showTitle) {
                        nameTV.setVisibility(VISIBLE);
                    } else {
                        nameTV.setVisibility(GONE);
                    }
                    //选中有Item样式
                    if (colorMode) {
                        //设置颜色模式时选中Item样式
                        clickIv.setVisibility(GONE);
                        themeIv.setVisibility(GONE);
                        fullScreenIv.setVisibility(GONE);
                        selectIv.setVisibility(VISIBLE);
                        selectIv.setImageResource(R.drawable.makeup_select_ic);
                    } else {
                        if (showTitle) {
                            themeIv.setVisibility(VISIBLE);
                            fullScreenIv.setVisibility(GONE);
                            loadThumbnail(themeIv, makeupMaterial);
                        } else {
                            themeIv.setVisibility(GONE);
                            fullScreenIv.setVisibility(VISIBLE);
                            loadThumbnail(fullScreenIv, makeupMaterial);
                        }
                        clickIv.setVisibility(VISIBLE);
                        selectIv.setVisibility(GONE);
                    }
                }
            } else {
                // material is not selected now
                if (materialId == -1L) {
                    clickIv.setVisibility(GONE);
                    themeIv.setVisibility(GONE);
                    fullScreenIv.setVisibility(GONE);
                    selectIv.setVisibility(VISIBLE);
                    selectIv.setImageResource(R.drawable.senior_none_ic);
                    nameTV.setVisibility(GONE);
                } else {
                    selectIv.setVisibility(GONE);
                    if (showTitle) {
                        nameTV.setVisibility(VISIBLE);
                        themeIv.setVisibility(VISIBLE);
                        fullScreenIv.setVisibility(GONE);
                        loadThumbnail(themeIv, makeupMaterial);

                    } else {
                        nameTV.setVisibility(GONE);
                        themeIv.setVisibility(GONE);
                        fullScreenIv.setVisibility(VISIBLE);
                        loadThumbnail(fullScreenIv, makeupMaterial);
                    }
                    clickIv.setVisibility(GONE);
                }
            }

            // The none item never shows download indicators.
            if (materialId != -1L) {
                // 如果是本地数据，直接设置为下载完成状态
                DownloadState downloadState = DownloadStateUtil.getDownloadState(makeupMaterial);
                // A local material with no download URL is treated as finished, and that state is
                // written back so later taps select it instead of requesting a download.
                if (downloadState != DownloadState.FINISH && makeupMaterial.getIsLocal() && TextUtils.isEmpty(makeupMaterial.getDownUrl())) {
                    downloadState = DownloadState.FINISH;
                    DownloadStateUtil.setDownloadState(makeupMaterial, downloadState);
                }

                switch (downloadState) {
                    case INIT:
                        downloadPb.setVisibility(GONE);
                        downloadIv.setVisibility(VISIBLE);
                        break;
                    case FINISH:
                        downloadPb.setVisibility(GONE);
                        downloadIv.setVisibility(GONE);
                        break;
                    case DOWNLOADING:
                        downloadPb.setVisibility(VISIBLE);
                        downloadPb.setProgress(DownloadStateUtil.getDownloadProgress(makeupMaterial));
                        downloadIv.setVisibility(GONE);
                        break;
                }
            } else {
                downloadPb.setVisibility(GONE);
                downloadIv.setVisibility(GONE);
            }

            if (MaterialBadgeChecker.shouldShowUpdateBadge(makeupMaterial)) {
                newIv.setVisibility(VISIBLE);
            } else {
                newIv.setVisibility(GONE);
            }
        }

        @Override
        public void bindItem(ViewHolderHelper hoder, int position, ThemeMakeupMaterial makeupMaterial, List<Object> payloads) {
            for (Object o : payloads) {
                if (o.equals("UPDATE_PROGRESS")) {
                    RoundProgressBar downloadPb = (RoundProgressBar) hoder.findView(R.id.beauty_part_makeup_download_pb);
                    ImageView downloadIv = (ImageView) hoder.findView(R.id.beauty_part_makeup_download_iv);
                    downloadPb.setVisibility(VISIBLE);
                    downloadPb.setProgress(DownloadStateUtil.getDownloadProgress(makeupMaterial));
                    downloadIv.setVisibility(GONE);
                }
            }
        }
    }


    /**
     * A non-empty thumbnail that is not a valid URL is treated as a name in the senior_materials/
     * assets, built with SqlHelper.concat. A URL, an empty value or null goes to the generic load.
     */
    private void loadThumbnail(ImageView imageView, ThemeMakeupMaterial makeupMaterial) {
        String thumbnail = makeupMaterial.getThumbnail();
        if (!TextUtils.isEmpty(thumbnail) && !URLUtil.isValidUrl(thumbnail)) {
            ImageLoader.from(imageView).loadAsset(SqlHelper.concat("senior_materials/", thumbnail), placeholderDrawable);
        } else {
            ImageLoader.from(imageView).load((Object) thumbnail, placeholderDrawable);
        }
    }

    /**
     * itemClickHandler calls onUnavailable for version-blocked items, onDownloadRequested for
     * items not yet downloaded, and onItemSelected after a new selection.
     */
    public interface OnMaterialClickListener {
        void onDownloadRequested(ThemeMakeupMaterial makeupMaterial);

        void onItemSelected(ThemeMakeupMaterial materialEntity, int position, boolean isCenter);

        void onUnavailable();
    }
}
