/*
 * Drives a horizontal RecyclerView that shows the materials of one makeup part and tracks which
 * material is selected. setMaterials replaces the displayed list and records the shown part.
 * selectPosition and selectMaterial change the selection, record that part as the selected part,
 * and notify the old and new rows so only those rows redraw. updateMaterialProgress refreshes one
 * row, sending a payload while a download runs so only the progress views update. The inner
 * MaterialAdapter reads selectedMaterial and selectedPart from this class when binding rows, so a
 * change to them shows only after the affected rows are notified.
 */
package com.seldaro.makeupselfie.camera.material;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.library.util.system.ResourceUtils;
import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.adapter.ViewHolderHelper;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.glide.ImageLoader;
import com.seldaro.makeupcore.glide.ImageOptions;
import com.seldaro.makeupcore.widget.RoundProgressBar;
import com.seldaro.makeupcore.widget.recyclerview.ScrollUtils;
import com.seldaro.makeupcore.widget.recyclerview.decoration.LinearDividerDecoration;
import com.seldaro.makeupcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.seldaro.makeupselfie.camera.material.model.SelfiePart;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;
import androidx.recyclerview.widget.SimpleItemAnimator;
import unnamed.SqlHelper;

public class PartMaterialList {

    private static final String TAG = SqlHelper.appendSimpleName ( PartMaterialList.class, SqlHelper.newBuilder ( "Debug_" ) );

    private RecyclerView recyclerView;
    private Context context;
    private MTLinearLayoutManager layoutManager;

    /**
     * Part whose materials are currently displayed.
     */
    private SelfiePart part;
    /**
     * Part that was displayed when a selection was last made; getPart returns this one, and it is
     * null until the first selection.
     */
    private SelfiePart selectedPart;
    private List<ThemeMakeupMaterial> materials;

    /**
     * Selection starts as the none material.
     */
    private ThemeMakeupMaterial selectedMaterial = MaterialManager.getInstance ().getNoneMaterial ();

    private MaterialAdapter adapter;

    public PartMaterialList(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        context = recyclerView.getContext ();
        layoutManager = new MTLinearLayoutManager ( context, RecyclerView.HORIZONTAL, false );
        layoutManager.setSmoothScrollSpeed ( 200f );
        this.recyclerView.setLayoutManager ( layoutManager );
        this.recyclerView.setHasFixedSize ( true );
        LinearDividerDecoration dividerDecoration = new LinearDividerDecoration ( context, RecyclerView.HORIZONTAL );
        dividerDecoration.setDivider ( this.recyclerView.getResources ().getDrawable ( R.drawable.theme_makeup_concrete_item_divider ) );
        this.recyclerView.addItemDecoration ( dividerDecoration );
        materials = new ArrayList<> ();
        // The adapter is given this class's materials list, so clearing and refilling that list
        // changes what the adapter shows.
        adapter = new MaterialAdapter ( materials );
        this.recyclerView.setAdapter ( adapter );
        // Assumes the default item animator is a SimpleItemAnimator; turning off change animations
        // makes notifyItemChanged rebind a row without a crossfade.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) this.recyclerView.getItemAnimator ();
        itemAnimator.setSupportsChangeAnimations ( false );
        itemAnimator.setMoveDuration ( 360 );
    }

    private boolean isValidIndex(int index) {
        return index >= 0 && index < materials.size ();
    }

    public ThemeMakeupMaterial getSelectedMaterial() {
        return selectedMaterial;
    }

    public ThemeMakeupMaterial getMaterial(int index) {
        return isValidIndex ( index ) ? materials.get ( index ) : null;
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener onItemClickListener) {
        adapter.setOnItemClickListener ( onItemClickListener );
    }

    /**
     * The row is found with indexOf, so the first equal entry is updated. Only a DOWNLOADING state
     * sends the progress payload; any other state does a full rebind, which refreshes the
     * selection marks and download icon.
     */
    public void updateMaterialProgress(ThemeMakeupMaterial material) {
        int position = materials.indexOf ( material );
        if (position == -1) return;

        Object payload = null;
        DownloadState downloadState = DownloadStateUtil.getDownloadState ( material );
        if (downloadState == DownloadState.DOWNLOADING) {
            payload = MaterialAdapter.UPDATE_PROGRESS;
        }
        adapter.notifyItemChanged ( position, payload );
    }

    /**
     * Copies the given entries into the adapter's list, so the caller's list is not kept; null
     * leaves the list empty. The current selection is kept.
     */
    public void setMaterials(SelfiePart part, List<ThemeMakeupMaterial> materials) {
        this.part = part;

        this.materials.clear ();
        if (materials != null) {
            this.materials.addAll ( materials );
        }
        adapter.notifyDataSetChanged ();
    }

    public SelfiePart getPart() {
        return selectedPart;
    }

    /**
     * The old row is repainted first so its selection mark is removed. Passing -1 clears the
     * selection. Any other out-of-range index also leaves selectedMaterial null, through
     * getMaterial, and no new row is notified. Both branches record the displayed part as the
     * selected part.
     */
    public void selectPosition(int position) {
        if (selectedMaterial != null) {
            int oldPosition = materials.indexOf ( selectedMaterial );
            if (oldPosition != -1) {
                adapter.notifyItemChanged ( oldPosition );
            }
        }

        if (position == -1) {
            // deselect
            selectedMaterial = null;
            selectedPart = part;
        } else {
            this.selectedMaterial = getMaterial ( position );
            this.selectedPart = part;
            if (selectedMaterial != null) {
                adapter.notifyItemChanged ( position );
            }
        }
    }

    /**
     * 强制选择
     */
    public void selectMaterial(ThemeMakeupMaterial material) {
        // The material is stored even when the list does not contain it; in that case
        // selectPosition is skipped and selectedPart keeps its old value.
        if (selectedMaterial != null) {
            int oldPosition = materials.indexOf ( selectedMaterial );
            if (oldPosition != -1) {
                adapter.notifyItemChanged ( oldPosition );
            }
        }
        this.selectedMaterial = material;
        int newPosition = materials.indexOf ( material );
        if (newPosition != -1) {
            // selectPosition then replaces selectedMaterial with the list entry at that index, the
            // first one equal to the argument.
            selectPosition ( newPosition );
        }
    }

    /**
     * Does nothing when the selection is null or not in the list.
     */
    public void scrollToSelected() {
        int selectedIndex = materials.indexOf ( selectedMaterial );
        if (selectedIndex == -1) return;

        recyclerView.scrollToPosition ( selectedIndex );
    }

    public void smoothScrollToPosition(int position) {
        ScrollUtils.smoothScrollTo ( layoutManager, recyclerView, position );
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition ( position );
    }

    /**
     * Inner adapter that reads the outer selectedMaterial, selectedPart and context while binding
     * rows.
     */
    public class MaterialAdapter extends BaseRecyclerAdapter<ThemeMakeupMaterial> {

        private RequestOptions placeholderOptions = ImageOptions.optionsForSize ( R.color.color_f7f7f7 );

        private int defaultColor = context.getResources ()
                .getColor ( R.color.selfie_item_text_default );

        public MaterialAdapter(List<ThemeMakeupMaterial> data) {
            super ( data );
        }

        @Override
        public int getItemLayout(int position) {
            return R.layout.item_selfie_part_material;
        }

        @Override
        public void bindItem(ViewHolderHelper helper, int position, ThemeMakeupMaterial material) {
            helper.getItemView ().setTag ( material.getMaterialId () );
            // A row shows as selected only if it holds the same object as the selection and that
            // material is fully downloaded.
            boolean isSelectedMaterial = isSelectedMaterial ( material );
            ImageView selectedIv = (ImageView) helper.findView ( R.id.selected_iv );
            ImageView selectedColorIv = helper.getImageView ( R.id.selected_color_iv );
            selectedColorIv.setImageDrawable ( createBackground ( material ) );

            selectedIv.setVisibility ( isSelectedMaterial ? View.VISIBLE : View.GONE );
            if (isSelectedMaterial) {
                // A real material in a part that has an additional part gets the additional-part
                // icon; otherwise the plain select icon is used.
                selectedIv.setImageResource ( !MaterialManager.isEmptyMaterial ( material )
                        && selectedPart != null && selectedPart.containsAdditionalPart ()
                        ? R.drawable.selfie_part_material_additional_ic
                        : R.drawable.theme_makeup_select_ic );
            }
            selectedColorIv.setVisibility ( isSelectedMaterial ? View.VISIBLE : View.GONE );

            ImageView thumbIv = (ImageView) helper.findView ( R.id.thumb_iv );
            bindThumbnail ( material, thumbIv, isSelectedMaterial );

            helper.setText2 ( R.id.material_name_tv,
                    MaterialManager.isEmptyMaterial ( material ) ? ResourceUtils.getString2 ( R.string.makeup_none )
                            : material.getTitle () );

            RoundProgressBar progressBar = (RoundProgressBar) helper.findView ( R.id.download_pb );
            ImageView downloadIv = (ImageView) helper.findView ( R.id.download_iv );
            // Both download views are hidden first because rows are recycled. INIT then shows the
            // download icon, DOWNLOADING shows the progress bar, and every other state shows
            // neither.
            downloadIv.setVisibility ( View.GONE );
            progressBar.setVisibility ( View.GONE );
            DownloadState downloadState = DownloadStateUtil.getDownloadState ( material );
            switch (downloadState) {
                case INIT:
                    downloadIv.setVisibility ( View.VISIBLE );
                    break;
                case DOWNLOADING:
                    progressBar.setVisibility ( View.VISIBLE );
                    progressBar.setProgress ( DownloadStateUtil.getDownloadProgress ( material ) );
                    break;
            }
        }

        private boolean isSelectedMaterial(ThemeMakeupMaterial material) {
            return material == selectedMaterial
                    && DownloadStateUtil.getDownloadState ( material ) == DownloadState.FINISH;
        }

        /**
         * The default color is used for eyebrow, eyelash and eye line parts, single-type materials
         * and the empty material. Any other material uses its own color string: "#FFAABB" gives
         * that color, while a malformed or missing value throws and falls back to the default.
         */
        private Drawable createBackground(ThemeMakeupMaterial material) {
            int bgColor;
            try {
                bgColor = selectedPart == SelfiePart.EYEBROW
                        || selectedPart == SelfiePart.EYELASH
                        || selectedPart == SelfiePart.EYE_LINE
                        || material.getSingleType () > 0
                        || MaterialManager.isEmptyMaterial ( material )
                        ? defaultColor : Color.parseColor ( material.getColor () );
            } catch (Exception e) {
                bgColor = defaultColor;
            }
            return new ColorDrawable ( bgColor );
        }

        private void bindThumbnail(ThemeMakeupMaterial material, ImageView thumbIv, boolean isSelectedMaterial) {
            // The background is reset on every bind, since a recycled view may still carry the
            // white background of a single-type row.
            thumbIv.setBackgroundColor ( Color.TRANSPARENT );
            if (MaterialManager.isEmptyMaterial ( material )) {
                // empty image
                ImageLoader.clear ( thumbIv );
                thumbIv.setImageResource ( isSelectedMaterial ? R.color.white
                        : R.drawable.selfie_part_material_none_shape );
            } else {
                // Single-type materials use the plain thumbnail on a white background; all others
                // use the real thumbnail.
                boolean isSingleMaterial = material.getSingleType () > 0;
                String thumbnail = isSingleMaterial ? material.getThumbnail () : material.getRealThumbnail ();
                if (isSingleMaterial) {
                    thumbIv.setBackgroundColor ( Color.WHITE );
                }
                ImageLoader
                        .from ( thumbIv )
                        .load ( thumbnail, placeholderOptions );
            }
        }

        public static final String UPDATE_PROGRESS = "UPDATE_PROGRESS";

        /**
         * Partial bind for progress payloads: it updates only the progress bar and hides the
         * download icon and selection marks, which stay hidden anyway because a downloading
         * material cannot count as selected. Other payloads are ignored here.
         */
        @Override
        public void bindItem(ViewHolderHelper helper, int position, ThemeMakeupMaterial material, List<Object> payloads) {
            for (Object payload : payloads) {
                if (payload.equals ( UPDATE_PROGRESS )) {
                    ImageView downloadIv = (ImageView) helper.findView ( R.id.download_iv );
                    downloadIv.setVisibility ( View.GONE );
                    RoundProgressBar progressBar = (RoundProgressBar) helper.findView ( R.id.download_pb );
                    progressBar.setVisibility ( View.VISIBLE );
                    progressBar.setProgress ( DownloadStateUtil.getDownloadProgress ( material ) );
                    helper.findView ( R.id.selected_iv ).setVisibility ( View.GONE );
                    helper.findView ( R.id.selected_color_iv ).setVisibility ( View.GONE );
                }
            }
        }
    }
}
