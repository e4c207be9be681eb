/*
 * Drives a horizontal RecyclerView of theme concretes and owns the list, the adapter and the
 * selected item. setConcretes replaces the data and picks the item whose makeup id matches
 * targetMakeupId, or else the first item. selectConcrete then scrolls to that item and either
 * selects it or downloads it first. A tap downloads an INIT item or selects a FINISH item.
 * notifySelected posts the change and calls the listener only for non-null items. refreshProgress
 * redraws one row, with a payload for partial progress updates.
 */
package com.seldaro.makeupselfie.operating.theme;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.net.NetworkUtil;
import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.adapter.ViewHolderHelper;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.glide.ImageLoader;
import com.seldaro.makeupcore.modular.router.AppModuleRouter;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupcore.util.VersionInfo;
import com.seldaro.makeupcore.widget.RoundProgressBar;
import com.seldaro.makeupcore.widget.recyclerview.ScrollUtils;
import com.seldaro.makeupcore.widget.recyclerview.decoration.LinearDividerDecoration;
import com.seldaro.makeupcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.seldaro.makeupcore.widget.toast.ToastHelper;
import com.seldaro.makeupeditor.material.download.MakeupDownloadTask;
import com.seldaro.makeupeditor.material.thememakeup.helper.ThemeMakeupImageLoader;
import com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupManager;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.SimpleItemAnimator;
import unnamed.IdRes;
import unnamed.LayoutRes;

public class ThemeListController {
    private RecyclerView recyclerView;
    private MTLinearLayoutManager layoutManager;
    private Context context;
    /**
     * The list is shared with the adapter by reference, so clear and addAll here change what the
     * adapter shows; the field is not reassigned.
     */
    private List<ThemeMakeupConcrete> concretes = new ArrayList<>();
    private ConcreteAdapter adapter;
    private SelectionListener listener;
    /**
     * Compared with == on taps, in binding and in applySelectionState, while indexOf lookups use
     * equals.
     */
    private ThemeMakeupConcrete selectedConcrete;
    private String targetMakeupId;

    /**
     * Set true by setConcretes and false when the user taps a downloaded item.
     * DownloadProgressListener selects a finished download only while this is true.
     */
    private boolean loaded = false;

    /**
     * 控制器
     *
     * @param recyclerView 妆容列表的 RecyclerView
     * @param listener 选择监听器
     */
    public ThemeListController(RecyclerView recyclerView, SelectionListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;

        this.context = recyclerView.getContext();
        layoutManager = new MTLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setSmoothScrollSpeed(200.0f);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setHasFixedSize(true);

        LinearDividerDecoration dividerDecoration = new LinearDividerDecoration(
                context, LinearLayoutManager.HORIZONTAL);
        Drawable divider = this.recyclerView.getResources()
                .getDrawable(R.drawable.theme_makeup_concrete_item_divider);
        dividerDecoration.setDivider(divider);
        this.recyclerView.addItemDecoration(dividerDecoration);

        SimpleItemAnimator itemAnimator
                = (SimpleItemAnimator) this.recyclerView.getItemAnimator();
        // Change animations are off, so notifyItemChanged for selection and progress redraws rows
        // in place without a cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);
        itemAnimator.setMoveDuration(360);

        adapter = new ConcreteAdapter(concretes);
        this.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // Taps that isRapidRepeat(300) reports as rapid repeats are dropped.
                if (MTBaseActivity.isRapidRepeat(300)) {
                    return;
                }
                ThemeMakeupConcrete concrete = concretes.get(position);
                if (concrete == null) {
                    return;
                }
                // Tapping the item that is already selected does nothing, so it is neither
                // re-centered nor announced again.
                if (concrete == selectedConcrete) {
                    return;
                }
                DownloadState downloadState = DownloadStateUtil.getDownloadState(concrete);
                // INIT starts a download with no listener, so a tapped item is not selected when
                // its download ends. FINISH clears loaded, centers the item and selects it. Other
                // states, such as DOWNLOADING, are ignored.
                switch (downloadState) {
                    case INIT:
                        downloadConcrete(concrete, null);
                        break;
                    case FINISH:
                        // Clearing loaded stops a pending download started by selectConcrete from
                        // overriding this tap when it completes.
                        loaded = false;
                        centerItem(position);
                        notifySelected(concrete);
                        break;
                }
            }
        });

    }

    /**
     * 下载指定妆容
     *
     * @param concrete 要下载的妆容
     * @param taskListener 下载任务监听，传 null 相当于不监听
     */
    private void downloadConcrete(ThemeMakeupConcrete concrete,
                                  MakeupDownloadTask.TaskListener taskListener) {
        // Without a network a toast is shown and no task is created, so the task listener never
        // fires.
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getApplication())) {
            ToastHelper.showRes(R.string.net_error_content);
            return;
        }

        // 检查版本以决定是否更新
        if (!VersionInfo.isAllowed(concrete.getMaxVersion(), concrete.getMinVersion())) {
            // The context is cast to Activity, so this path needs the RecyclerView's context to be
            // an Activity.
            AppModuleRouter.showUpdateDialog((Activity) context,
                    context.getString(R.string.ar_update_dialog_message));
            return;
        }
        MakeupDownloadTask task = new MakeupDownloadTask(concrete, true);
        task.setListener(taskListener);
        task.start();
    }

    private void centerItem(int position) {
        ScrollUtils.smoothScrollTo(layoutManager, recyclerView, position);
    }

    private void applySelectionState(ThemeMakeupConcrete concrete) {
        if (concrete == selectedConcrete) {
            return;
        }
        // Only the old and new rows are redrawn. A null or absent item gives -1 and is skipped.
        // Example: moving from index 2 to 5 notifies rows 2 and 5, and clearing to null notifies
        // only row 2.
        int preSelectedIndex = concretes.indexOf(selectedConcrete);
        selectedConcrete = concrete;
        int currentSelectedIndex = concretes.indexOf(selectedConcrete);
        if (preSelectedIndex != -1) {
            adapter.notifyItemChanged(preSelectedIndex);
        }
        if (currentSelectedIndex != -1) {
            adapter.notifyItemChanged(currentSelectedIndex);
        }
    }

    public void notifySelected(final ThemeMakeupConcrete concrete) {
        // Posting queues the change on the RecyclerView's UI thread instead of applying it inside
        // the current call. A null concrete clears the selection without calling the listener.
        recyclerView.post(new Runnable() {
            @Override public void run() {
                applySelectionState(concrete);
                if (listener != null && concrete != null) {
                    listener.onConcreteSelected(concrete);
                }
            }
        });
    }

    public void setTargetMakeupId(String targetMakeupId) {
        this.targetMakeupId = targetMakeupId;
    }

    /**
     * 选择指定的妆容，已下载则直接使用，未下载则先下载
     */
    private void selectConcrete(ThemeMakeupConcrete concrete) {
        // Items with a null or empty makeup id are never auto-selected.
        if (concrete == null || TextUtils.isEmpty(concrete.getMakeupId())) {
            return;
        }
        final int position = concretes.indexOf(concrete);
        if (position == -1) {
            return;
        }
        recyclerView.scrollToPosition(position);
        centerItem(position);
        DownloadState state = DownloadStateUtil.getDownloadState(concrete);
        if (state == DownloadState.FINISH) {
            notifySelected(concrete);
        } else if (state == DownloadState.INIT) {
            downloadConcrete(concrete, new DownloadProgressListener(this, concrete));
        }
    }

    public void setConcretes(List<ThemeMakeupConcrete> concretes) {
        // Clearing and refilling in place keeps the adapter's reference valid. Null or empty input
        // leaves the list empty but still sets loaded and skips selection.
        this.concretes.clear();
        if (!ListUtils.isNullOrEmpty(concretes)) {
            this.concretes.addAll(concretes);
        }
        adapter.notifyDataSetChanged();
        loaded = true;
        if (!ListUtils.isNullOrEmpty(this.concretes)) {
            ThemeMakeupConcrete concrete = null;
            // The first item whose makeup id matches wins, so each item here needs a non-null
            // makeup id. A null targetMakeupId matches nothing and falls back to the first item.
            // Example: target "b" over [a, b] selects b, and target "z" selects a.
            for(ThemeMakeupConcrete m:this.concretes){
                if(m.getMakeupId().equals(this.targetMakeupId)){
                    concrete = m;
                    break;
                }
            }
            if(concrete == null){
                concrete = this.concretes.get(0);
            }
            selectConcrete(concrete);
        }
    }

    public interface SelectionListener {

        void onConcreteSelected(ThemeMakeupConcrete concrete);

    }

    public void refreshProgress(ThemeMakeupConcrete concrete) {
        int position = concretes.indexOf(concrete);
        if (position == -1) {
            return;
        }
        DownloadState downloadState = DownloadStateUtil.getDownloadState(concrete);
        // While DOWNLOADING, the UPDATE_PROGRESS payload routes to the partial bindItem, which
        // touches only the progress views. In any other state no payload is passed, which asks for
        // a full rebind so the finished or reset row is redrawn.
        String payload = null;
        if (downloadState == DownloadState.DOWNLOADING) {
            payload = "UPDATE_PROGRESS";
        }
        adapter.notifyItemChanged(position, payload);
    }

    public static class DownloadProgressListener implements MakeupDownloadTask.TaskListener {
        /**
         * A weak reference, so a pending download does not keep the controller, and with it the
         * RecyclerView and context, reachable.
         */
        private WeakReference<ThemeListController> controllerRef;
        private ThemeMakeupConcrete concrete;

        public DownloadProgressListener(ThemeListController controller,
                                        ThemeMakeupConcrete concrete) {
            controllerRef = new WeakReference<>(controller);
            this.concrete = concrete;
        }

        /**
         * Failure and progress are not handled here; progress reaches the list through the events
         * that call refreshProgress.
         */
        @Override
        public void onTaskFailed(MakeupDownloadTask task) {
        }

        @Override
        public void onTaskSucceeded(MakeupDownloadTask task) {
            ThemeListController controller = controllerRef.get();
            if (controller == null) {
                return;
            }
            // 数据已加载时才使用该妆容
            if (controller.loaded) {
                controller.notifySelected(concrete);
            }
        }

        @Override
        public void onTaskProgress(MakeupDownloadTask task, double progress) {
        }
    }

    public class ConcreteAdapter extends BaseRecyclerAdapter<ThemeMakeupConcrete> {

        public ConcreteAdapter(List<ThemeMakeupConcrete> datas) {
            super(datas);
        }

        @Override
        public int getItemLayout(int viewType) {
            return LayoutRes.operating_camera_theme_item;
        }

        @Override
        public void bindItem(ViewHolderHelper helper, int position,
                                ThemeMakeupConcrete concrete) {
            // Selection is checked by reference against selectedConcrete and drives the selected
            // marker, the thumbnail and the name state.
            boolean isSelected = (concrete == selectedConcrete);
            View itemView = helper.getItemView();

            itemView.setVisibility(View.VISIBLE);

            View selectedView = helper.findView(IdRes.operating_camera_theme_item_selected_iv);
            selectedView.setVisibility(isSelected ? View.VISIBLE : View.GONE);

            ImageView thumbView
                    = (ImageView) helper.findView(IdRes.operating_camera_theme_item_thumb_iv);
            this.bindThumb(concrete, thumbView, isSelected);

            TextView nameView = helper.getTextView(IdRes.operating_camera_theme_item_name_tv);
            nameView.setSelected(isSelected);
            nameView.setText(concrete.getName());

            RoundProgressBar downloadProgress = (RoundProgressBar) helper.findView(
                    IdRes.operating_camera_theme_item_download_pb);
            ImageView statusView
                    = (ImageView) helper.findView(IdRes.operating_camera_theme_item_state_iv);
            DownloadState downloadState = DownloadStateUtil.getDownloadState(concrete);
            // Only DOWNLOADING shows the progress ring with the current progress. The download
            // icon appears only in INIT, and other states clear the status image.
            switch (downloadState) {
                case DOWNLOADING:
                    downloadProgress.setVisibility(View.VISIBLE);
                    int progress = DownloadStateUtil.getDownloadProgress(concrete);
                    downloadProgress.setProgress(progress);
                    break;
                case FINISH:
                    downloadProgress.setVisibility(View.GONE);
                    break;
                case INIT:
                    downloadProgress.setVisibility(View.GONE);
                    break;
            }
            if(downloadState != DownloadState.INIT){
                statusView.setImageBitmap(null);
            }else{
                statusView.setImageResource(R.drawable.theme_makeup_download_ic);
            }
        }

        /**
         * 局部刷新下载进度
         */
        @Override
        public void bindItem(ViewHolderHelper helper, int position,
                                     ThemeMakeupConcrete concrete, List<Object> payloads) {
            // For each UPDATE_PROGRESS payload this shows the ring, updates the progress, clears
            // the status icon and hides the selected marker, leaving the thumbnail and name as
            // they are.
            for (Object payload : payloads) {
                if (payload.equals("UPDATE_PROGRESS")) {
                    RoundProgressBar downloadProgress = (RoundProgressBar) helper.findView(
                            IdRes.operating_camera_theme_item_download_pb);
                    ImageView statusView
                            = (ImageView) helper.findView(IdRes.operating_camera_theme_item_state_iv);
                    downloadProgress.setVisibility(View.VISIBLE);
                    downloadProgress.setProgress(DownloadStateUtil.getDownloadProgress(concrete));
                    statusView.setImageBitmap(null);
                    helper.findView(IdRes.operating_camera_theme_item_selected_iv).setVisibility(View.GONE);
                }
            }
        }

        /**
         * 绑定缩略图
         */
        private void bindThumb(ThemeMakeupConcrete concrete, ImageView imageView,
                               boolean isSelected) {
            // Reset first because a recycled view may still carry the white background set for an
            // AR item.
            imageView.setBackgroundColor(Color.TRANSPARENT);
            // The none concrete clears any pending image load and shows white when selected, or
            // the none shape otherwise.
            if (ThemeMakeupManager.isNoneConcrete(concrete)) {
                ImageLoader.clear(imageView);
                int noneResId = isSelected ? R.color.white : R.drawable.selfie_part_material_none_shape;
                imageView.setImageResource(noneResId);
            } else {
                if (concrete.getCategoryType() == ThemeMakeupCategory.Type.AR) {
                    imageView.setBackgroundColor(Color.WHITE);
                }
                ThemeMakeupImageLoader.loadConcreteThumbnail(concrete, imageView);
            }
        }

    }
}
