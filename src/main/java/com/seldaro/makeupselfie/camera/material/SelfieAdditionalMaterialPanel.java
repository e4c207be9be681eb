/*
 * Shows a horizontal RecyclerView of additional materials or mouth types for one
 * SelfieAdditionalPart, marks the selected entry and draws each item's download state. setPart
 * replaces the list from the part and restores its selected wrapper, and setSelectedMaterial
 * redraws the old and new rows. Download events arrive through an EventBus subscriber registered
 * in the constructor. It redraws the matching row and, when SelectedMakeupHolder reports that the
 * held material has finished, passes that wrapper to the MaterialSelectListener. release()
 * unregisters the subscriber, and forwardEvent hands item clicks to the adapter's listener.
 */
package com.seldaro.makeupselfie.camera.material;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.adapter.ViewHolderHelper;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.glide.ImageLoader;
import com.seldaro.makeupcore.glide.ImageOptions;
import com.seldaro.makeupcore.widget.RoundProgressBar;
import com.seldaro.makeupcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.seldaro.makeupeditor.material.download.MaterialDownloadEvent;
import com.seldaro.makeupselfie.camera.analytics.SelectedMakeupHolder;
import com.seldaro.makeupselfie.camera.material.model.MaterialWrapper;
import com.seldaro.makeupselfie.camera.material.model.SelfieAdditionalPart;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.recyclerview.widget.SimpleItemAnimator;

public class SelfieAdditionalMaterialPanel {

    private SelfieAdditionalPart part;
    private MaterialWrapper selectedMaterial;
    /**
     * The adapter is given this same list instance, so setPart's clear and addAll change what it
     * shows; the notify calls are still needed afterwards.
     */
    private List<MaterialWrapper> materials = new ArrayList<>();
    private AdditionalMaterialAdapter adapter;
    private MaterialSelectListener listener;
    private MaterialUpdateSubscriber subscriber = new MaterialUpdateSubscriber();
    private MTLinearLayoutManager layoutManager;
    private RecyclerView recyclerView;



    public SelfieAdditionalMaterialPanel(RecyclerView mRecyclerView) {

        recyclerView = mRecyclerView;
        layoutManager = new MTLinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setSmoothScrollSpeed(200.0F);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The cast assumes the RecyclerView uses a SimpleItemAnimator such as the default one; any
        // other animator throws ClassCastException here. Turning off change animations stops the
        // frequent progress notifyItemChanged calls from cross-fading the row.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);

        adapter = new AdditionalMaterialAdapter(materials);
        recyclerView.setAdapter(adapter);

        // The subscriber stays registered until release(); until then EventBus holds it and,
        // through it, this panel.
        EventBus.getDefault().register(subscriber);
    }

    private boolean isValidIndex(int position) {
        return position >=0 && position < materials.size();
    }

    public MaterialWrapper getSelectedMaterial() {
        return selectedMaterial;
    }

    public MaterialWrapper getMaterial(int position) {
        // An out-of-range position returns null instead of throwing.
        return isValidIndex(position) ? materials.get(position) : null;
    }

    public void forwardEvent(BaseRecyclerAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public class AdditionalMaterialAdapter extends BaseRecyclerAdapter<MaterialWrapper> {

        private RequestOptions placeholderOptions = ImageOptions.optionsForSize(R.color.color_f7f7f7);
        /**
         * The color is resolved once, when the adapter is created, and reused as the fallback
         * background.
         */
        private int defaultColor = recyclerView.getResources().getColor(R.color.selfie_item_text_default);

        public AdditionalMaterialAdapter(List<MaterialWrapper> list) {
            super(list);
        }

        @Override
        public int getItemLayout(int position) {
            return R.layout.item_selfie_camera_additional_material;
        }

        @Override
        public void bindItem(ViewHolderHelper holder, int position, MaterialWrapper materialWrapper) {
            ThemeMakeupMaterial material = materialWrapper.getMaterial();
            //设置Tag，便于后续Partial Refresh
            holder.getItemView().setTag(materialWrapper.isMouthSelected() ? materialWrapper.getMouthType().getNativeType() : material.getMaterialId());

            ImageView thumbnail = (ImageView) holder.findView(R.id.thumb_iv);
            loadThumbnail(materialWrapper, thumbnail);

            // 判定更新选择状态View
            boolean isSelected = bindClickListeners(materialWrapper);
            ImageView selectedImg = (ImageView) holder.findView(R.id.selected_iv);
            ImageView selectedColor = holder.getImageView(R.id.selected_color_iv);
            Drawable drawable = createBackground(materialWrapper);
            selectedColor.setImageDrawable(drawable);

            selectedImg.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            selectedColor.setVisibility(isSelected ? View.VISIBLE : View.GONE);

            RoundProgressBar downloadPb = (RoundProgressBar) holder.findView(R.id.download_pb);
            ImageView downloadIv = (ImageView) holder.findView(R.id.download_iv);

            // Both indicators start hidden because view holders are reused; otherwise a recycled
            // row would keep the previous item's progress bar or icon.
            downloadIv.setVisibility(View.GONE);
            downloadPb.setVisibility(View.GONE);

            // Mouth rows have no download UI, so binding stops once thumbnail and selection are
            // set.
            if (materialWrapper.isMouthSelected()) {
                return;
            }

            DownloadState downloadState = DownloadStateUtil.getDownloadState(material);
            // FINISH, and any state other than DOWNLOADING and INIT, leaves both indicators
            // hidden.
            switch (downloadState) {
                case DOWNLOADING:
                    downloadPb.setVisibility(View.VISIBLE);
                    downloadPb.setProgress(DownloadStateUtil.getDownloadProgress(material));
                    break;
                //only show download icon if initial
                case INIT:
                    downloadIv.setVisibility(View.VISIBLE);// 未下载，显示下载icon
                    break;
                default:
                    break;
            }

        }

        //局部刷新(progress)
        @Override
        public void bindItem(ViewHolderHelper helper, int position, MaterialWrapper item, List<Object> payloads) {

           for (Object o:payloads) {
               // Only the "UPDATE_PROGRESS" payload is handled; any other payload changes nothing
               // in this overload.
               if (o.equals("UPDATE_PROGRESS")) {

                   if (item.isMouthSelected()) {
                       return;
                   }
                   ImageView downloadIv = (ImageView) helper.findView(R.id.download_iv);
                   downloadIv.setVisibility(View.GONE);

                   RoundProgressBar downloadPb = (RoundProgressBar) helper.findView(R.id.download_pb);
                   downloadPb.setVisibility(View.VISIBLE);

                   ThemeMakeupMaterial material = item.getMaterial();
                   downloadPb.setProgress(DownloadStateUtil.getDownloadProgress(material));

                   // While a download runs, the selection marks are hidden, which matches
                   // bindClickListeners counting a row as selected only at FINISH.
                   helper.findView(R.id.selected_iv).setVisibility(View.GONE);
                   helper.findView(R.id.selected_color_iv).setVisibility(View.GONE);
               }
           }
        }

        // 加载素材缩略图（和嘴型共享相同的Cell）
        private void loadThumbnail(MaterialWrapper materialWrapper, ImageView thumbnail) {
            if (materialWrapper.isMouthSelected()) {
                ImageLoader.clear(thumbnail);
                //必须直接赋值，否则Glide会把Load过的资源显示在这里
                thumbnail.setImageResource(materialWrapper.getMouthType().getIconRes());
            } else {
                ThemeMakeupMaterial material = materialWrapper.getMaterial();
                String thumbnailPath = material.getRealThumbnail();
                ImageLoader.from(thumbnail).load((Object) thumbnailPath, placeholderOptions);
            }
        }

        // 选中且已下载（无素材时视为已下载）
        private boolean bindClickListeners(MaterialWrapper materialWrapper) {
            // A wrapper with no material counts as downloaded, so it shows as selected as soon as
            // it equals selectedMaterial.
            return materialWrapper.equals(selectedMaterial)
                    && (materialWrapper.getMaterial() == null
                    || DownloadStateUtil.getDownloadState(materialWrapper.getMaterial()) == DownloadState.FINISH);
        }

        private Drawable createBackground(MaterialWrapper materialWrapper) {

            int color;
            try {
                // Mouth rows and every row of the BLUSHER part use defaultColor; the other rows
                // parse the material's color string.
                boolean isLocalBlusher = materialWrapper.isMouthSelected() || part == SelfieAdditionalPart.BLUSHER;
                color = isLocalBlusher ? defaultColor : Color.parseColor(materialWrapper.getMaterial().getColor());
            } catch (Exception e) {
                e.printStackTrace();
                color = defaultColor;
            }
            return new ColorDrawable(color);
        }
    }

    public void setListener(MaterialSelectListener listener) {
        this.listener = listener;
    }

    /**
     * These static accessors read the panel's fields; the subscriber reaches the listener and the
     * list through them.
     */
    public static RecyclerView getRecyclerViewOf(SelfieAdditionalMaterialPanel instance) {
        return instance.recyclerView;
    }

    public static MaterialWrapper getSelectedMaterialOf(SelfieAdditionalMaterialPanel instance) {
        return instance.selectedMaterial;
    }

    public static SelfieAdditionalPart getPartOf(SelfieAdditionalMaterialPanel instance) {
        return instance.part;
    }

    public static MaterialSelectListener getListenerOf(SelfieAdditionalMaterialPanel instance) {
        return instance.listener;
    }

    public static List getMaterialsOf(SelfieAdditionalMaterialPanel instance) {
        return instance.materials;
    }

    public void setPart(SelfieAdditionalPart part) {
        this.part = part;
        materials.clear();
        // The full refresh comes before setSelectedMaterial, so its item notifications use
        // positions in the new list.
        materials.addAll(part.getAdditionalMaterialWrappers());
        adapter.notifyDataSetChanged();
        setSelectedMaterial(part.getSelectedMaterialWrapper());
    }

    public void setSelectedMaterial(MaterialWrapper materialWrapper) {
        // The old selected row is redrawn so its mark is cleared; if it is not in the current
        // list, indexOf gives -1 and nothing is notified.
        if (selectedMaterial != null) {
            int position = materials.indexOf(selectedMaterial);
            if (position != -1) {
                adapter.notifyItemChanged(position);
            }
        }
        selectedMaterial = materialWrapper;
        int position = materials.indexOf(materialWrapper);
        if (position != -1) {
            adapter.notifyItemChanged(position);
        }
    }

    public void updateDownloadProgress(ThemeMakeupMaterial material) {
        // With no part yet, or with the MOUTH_TYPE part, there is no download row to update.
        if (part == null || part == SelfieAdditionalPart.MOUTH_TYPE) {
            return;
        }

        int position = -1;
        for (int i = 0; i < materials.size(); i++) {
            MaterialWrapper check = materials.get(i);
            // Rows are matched by equals on the material, and the first match wins.
            if (check.getMaterial().equals(material)) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            // While the state is DOWNLOADING, the payload routes to the partial bind, which
            // updates only the progress. In any other state the notification carries no payload.
            String payload = DownloadStateUtil.getDownloadState(material) == DownloadState.DOWNLOADING ? "UPDATE_PROGRESS" : null;
            adapter.notifyItemChanged(position, payload);
        }
    }

    public class MaterialUpdateSubscriber {

        private MaterialUpdateSubscriber() {
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMaterialUpdate(MaterialDownloadEvent event) {
            // ThreadMode.MAIN delivers this on the main thread, so the RecyclerView updates below
            // are made there.
            ThemeMakeupMaterial material = event.getMaterial();
            updateDownloadProgress(material);
            // The listener is told to apply the material only when the event's material is the one
            // held in SelectedMakeupHolder and it has reached FINISH. For example, a user taps a
            // material and waits, and the FINISH event then selects it.
            if (SelectedMakeupHolder.getInstance().isMaterialDownloaded(material) && getListenerOf(SelfieAdditionalMaterialPanel.this) != null) {
                int index = -1;
                for (int i = 0, count = getMaterialsOf(SelfieAdditionalMaterialPanel.this).size(); i < count; i++) {
                    MaterialWrapper wrapper = (MaterialWrapper) getMaterialsOf(SelfieAdditionalMaterialPanel.this).get(i);
                    // Wrappers without a material are skipped, so mouth-type rows never match.
                    if (wrapper.getMaterial() != null && wrapper.getMaterial().equals(material)) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    getListenerOf(SelfieAdditionalMaterialPanel.this).onMaterialSelected((MaterialWrapper) getMaterialsOf(SelfieAdditionalMaterialPanel.this).get(index));
                }

            }
        }
    }

    /**
     * Must be called when the panel is discarded, because the constructor's registration is never
     * undone elsewhere in this class.
     */
    public void release() {
        EventBus.getDefault().unregister(subscriber);
    }


    public interface MaterialSelectListener {
        void onMaterialSelected(MaterialWrapper materialWrapper);
    }
}
