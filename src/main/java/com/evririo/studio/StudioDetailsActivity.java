/*
 * Shows one saved image or video, described by intent extras, with back, delete, share and play
 * buttons. initViews reads the media id, path, type and video flag. For a video it shows the play
 * button and a small video thumbnail; for an image it loads the picture through
 * AppUtils.loadImage. The click listeners each get this activity, through which the public fields
 * filePath, fileType, mediaId and intentSenderLauncher can be reached. Any DeleteMediaEvent closes
 * the screen.
 */
package com.evririo.studio;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.greenrobot.eventbus.Subscribe;

import unnamed.AppUtils;
import unnamed.BaseBindingActivity;
import unnamed.DeleteMediaEvent;
import unnamed.FacebookShareClickListener;
import unnamed.InstagramShareClickListener;
import unnamed.IntentSenderResultCallback;
import unnamed.MoreShareClickListener;
import unnamed.PlayVideoClickListener;
import unnamed.StudioDetailsBinding;
import unnamed.StudioShareDeleteClickListener;
import unnamed.BackPressListener;
import unnamed.ActivityBinding;
import unnamed.ViewProvider;

public class StudioDetailsActivity extends BaseBindingActivity<StudioDetailsBinding> {
    /**
     * These three fields are set from intent extras in initViews and are null when an extra is
     * absent.
     */
    public String filePath;
    public String fileType;
    public String mediaId;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Stays null when initViews returns early because there is no intent.
     */
    public ActivityResultLauncher<IntentSenderRequest> intentSenderLauncher;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public String getScreenViewNameForTracking() {
        return "studio_detail";
    }

    @Override
    public ViewProvider binding() {
        // Uses the same inflate-and-check pattern as the studio grid: id tracks the view being
        // looked up, so the exception names the first missing one.
        View view = getLayoutInflater().inflate(R.layout.activity_studio_details, null, false);
        int id = R.id.iv_delete;
        AppCompatImageView ivDelete = (AppCompatImageView) view.findViewById(R.id.iv_delete);
        if (ivDelete != null) {
            id = R.id.iv_detail_studio;
            AppCompatImageView ivDetailStudio = (AppCompatImageView) view.findViewById(R.id.iv_detail_studio);
            if (ivDetailStudio != null) {
                id = R.id.iv_play;
                AppCompatImageView ivPlay = (AppCompatImageView) view.findViewById(R.id.iv_play);
                if (ivPlay != null) {
                    id = R.id.iv_share_fb;
                    AppCompatImageView ivShareFb = (AppCompatImageView) view.findViewById(R.id.iv_share_fb);
                    if (ivShareFb != null) {
                        id = R.id.iv_share_insta;
                        AppCompatImageView ivShareInsta = (AppCompatImageView) view.findViewById(R.id.iv_share_insta);
                        if (ivShareInsta != null) {
                            id = R.id.iv_share_more;
                            AppCompatImageView ivShareMore = (AppCompatImageView) view.findViewById(R.id.iv_share_more);
                            if (ivShareMore != null) {
                                id = R.id.layout_actionbar;
                                ConstraintLayout layoutActionbar = (ConstraintLayout) view.findViewById(R.id.layout_actionbar);
                                if (layoutActionbar != null) {
                                    id = R.id.layout_share;
                                    ConstraintLayout layoutShare = (ConstraintLayout) view.findViewById(R.id.layout_share);
                                    if (layoutShare != null) {
                                        id = R.id.progress_bar;
                                        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
                                        if (progressBar != null) {
                                            id = R.id.toolbar;
                                            View toolbarView = view.findViewById(R.id.toolbar);
                                            if (toolbarView != null) {
                                                ActivityBinding toolbar = ActivityBinding.bind(toolbarView);
                                                return new StudioDetailsBinding((ConstraintLayout) view, ivDelete,
                                                        ivDetailStudio, ivPlay, ivShareFb, ivShareInsta, ivShareMore,
                                                        layoutActionbar, layoutShare, progressBar, toolbar);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required view is null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        try {

            // This return leaves initViews completely, so no click listeners are attached in that
            // case.
            if (getIntent() == null) {
                return;
            }

            intentSenderLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new IntentSenderResultCallback(this));

            mediaId = getIntent().getStringExtra("extra_media_id");
            filePath = getIntent().getStringExtra("file_path");
            fileType = getIntent().getStringExtra("file_type");

            // Defaults to false, so without the extra the item is treated as an image.
            boolean isVideo = getIntent().getBooleanExtra("is_video", false);
            binding.ivPlay.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            // The title is the part of the path after the last slash: "/x/Makeup/a.jpg" gives
            // "a.jpg", and a path with no slash is shown whole. A null filePath throws here, which
            // leads to the catch and finish.
            binding.toolbar.tvTitle.setText(filePath.substring(filePath.lastIndexOf("/") + 1));

            if (isVideo) {
                // createVideoThumbnail can return null, in which case setImageBitmap clears the
                // image view.
                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MICRO_KIND);
                binding.ivDetailStudio.setImageBitmap(thumbnail);
            } else {
                AppUtils.loadImage(this, filePath, binding.ivDetailStudio);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // finish only schedules closing; execution continues below, so the listeners are still
            // attached.
            finish();
        }

        binding.toolbar.ivBack.setOnClickListener(new BackPressListener(this));
        binding.ivDelete.setOnClickListener(new StudioShareDeleteClickListener(this));
        binding.ivShareFb.setOnClickListener(new FacebookShareClickListener(this));
        binding.ivShareInsta.setOnClickListener(new InstagramShareClickListener(this));
        binding.ivShareMore.setOnClickListener(new MoreShareClickListener(this));
        binding.ivPlay.setOnClickListener(new PlayVideoClickListener(this));
    }

    /**
     * Without a thread mode, EventBus delivers on the posting thread. Every delete event closes
     * this screen, whichever file it was about.
     */
    @Subscribe
    public void onDeleteMediaEvent(DeleteMediaEvent event) {
        finish();
    }
}
