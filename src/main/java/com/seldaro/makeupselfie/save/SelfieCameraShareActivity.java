/*
 * Hosts the post-shot screen as three tagged fragments: a content fragment chosen by whether
 * SaveSession has a video path, a tool bar, and a share panel added on demand. Tool bar clicks
 * arrive through the listener methods. A save runs in the content fragment and reports back
 * through onResult or onComplete. Both lead to onSaved, which marks the save icon and opens the
 * panel if share was pressed before the save. Once the mode's saved path is set, further saves and
 * sound changes are ignored.
 */
package com.seldaro.makeupselfie.save;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupselfie.save.analytics.SelfieAnalytics;
import com.seldaro.makeupselfie.save.analytics.VideoPaths;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

/**
 * The screen after a shot: shows the picture (or plays the video) held by SaveSession, with the
 * save/share tool bar under it. Save writes the picture or video to the gallery; share opens the
 * share panel on the saved file; cancel goes back to the camera.
 */
public class SelfieCameraShareActivity extends MTBaseActivity implements ShareToolFragment.ShareToolListener,
        PictureSaveFragment.SaveResultListener, SaveVideoFragment.VideoCallback, ShareDialogFragment.OnCloseListener {

    /**
     * The tags let onCreate find fragments the system restored, instead of adding duplicates.
     */
    private static final String TAG_CONTENT = "selfie_share_content";
    private static final String TAG_TOOL = "selfie_share_tool";
    private static final String TAG_SHARE = "selfie_share_panel";

    private boolean isVideo;
    private boolean soundEnabled = true;
    private String savedPath;
    private String savedVideoPath;
    private PictureSaveFragment pictureFragment;
    private SaveVideoFragment videoFragment;
    private ShareToolFragment toolFragment;
    private boolean shareAfterSave;

    /** Opens the share screen for the session just taken; requestCode -1 starts it without a result. */
    public static void start(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SelfieCameraShareActivity.class);
        // Any negative requestCode starts the screen without a result, not only -1.
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfie_camera_share);
        // The session's video path sets the mode for the whole screen. A non-empty path means
        // video; an empty or null path means picture.
        isVideo = !TextUtils.isEmpty(SaveSession.getInstance().getVideoPath());
        // Video always starts with sound on. A picture uses the session's flag.
        soundEnabled = SaveSession.getInstance().isSoundEnabled() || isVideo;
        FragmentManager fm = getSupportFragmentManager();
        Fragment content = fm.findFragmentByTag(TAG_CONTENT);
        // The content fragment is added only on a fresh start. commitNow runs the add at once, so
        // the fragment can be wired up in the lines below.
        if (content == null) {
            content = isVideo ? new SaveVideoFragment() : new PictureSaveFragment();
            fm.beginTransaction().add(R.id.selfie_share_content_fl, content, TAG_CONTENT).commitNow();
        }
        // The video path and the listeners are set on every create, so a restored fragment is also
        // tied to this activity instance.
        if (content instanceof SaveVideoFragment) {
            videoFragment = (SaveVideoFragment) content;
            videoFragment.setVideoPath(SaveSession.getInstance().getVideoPath(), soundEnabled);
            videoFragment.setCallback(this);
        } else {
            pictureFragment = (PictureSaveFragment) content;
            pictureFragment.setListener(this);
        }
        toolFragment = (ShareToolFragment) fm.findFragmentByTag(TAG_TOOL);
        if (toolFragment == null) {
            toolFragment = ShareToolFragment.newInstance();
            fm.beginTransaction().add(R.id.selfie_share_tool_fl, toolFragment, TAG_TOOL).commitNow();
        }
        toolFragment.setListener(this);
        // The voice toggle is shown only for video, and it reflects the sound state chosen above.
        toolFragment.setVoiceVisible(isVideo);
        toolFragment.setVoiceOn(soundEnabled);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the tool bar first. Only the events it does not handle reach the
        // default handling.
        if (toolFragment != null && toolFragment.handleKeyEvent(event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (toolFragment != null && toolFragment.handleKeyEvent(event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /** The path the shot was saved to, or null before a save finished. */
    public String getSavedPath() {
        // Picture and video keep separate paths, and only the current mode's path counts.
        return isVideo ? savedVideoPath : savedPath;
    }

    @Override
    public void onSaveClick() {
        // The click does nothing once the mode's path is set. For video that happens as soon as
        // the save starts; for a picture, only when onResult arrives.
        if (getSavedPath() != null) {
            return;
        }
        if (isVideo) {
            // The target file depends on whether sound is on. The cover gets a time-based name in
            // the video directory.
            savedVideoPath = soundEnabled ? VideoPaths.getVideoFilePath() : VideoPaths.getNoVoiceVideoFilePath();
            String coverPath = VideoPaths.getVideoDir() + "/cover_" + System.currentTimeMillis() + ".jpg";
            videoFragment.saveVideo(coverPath, savedVideoPath);
        } else {
            pictureFragment.startSave();
        }
    }

    @Override
    public void onResult(String path) {
        // The path the picture fragment reports becomes the saved path. For video, the path was
        // already set when the save started.
        savedPath = path;
        SelfieAnalytics.SelfieSaveEvents.logPhotoSave();
        onSaved();
    }

    @Override
    public void onComplete() {
        // Logs the video save with the current sound setting.
        SelfieAnalytics.VideoSaveEvents.logVideoSave(soundEnabled, false);
        onSaved();
    }

    private void onSaved() {
        if (toolFragment != null) {
            toolFragment.setSaveIconState(true);
        }
        // The flag is cleared before the panel opens, so a later save does not open it again.
        if (shareAfterSave) {
            shareAfterSave = false;
            openSharePanel();
        }
    }

    @Override
    public void onShareClick() {
        // Pressing share before saving starts a save. The panel is deferred until onSaved.
        if (getSavedPath() == null) {
            shareAfterSave = true;
            onSaveClick();
            return;
        }
        openSharePanel();
    }

    private void openSharePanel() {
        FragmentManager fm = getSupportFragmentManager();
        // Only one share panel exists at a time, so a click while it is shown does nothing.
        if (fm.findFragmentByTag(TAG_SHARE) != null) {
            return;
        }
        ShareDialogFragment share = new ShareDialogFragment();
        share.setShareFilePath(getSavedPath());
        share.setCloseListener(this);
        // Allowing state loss lets the panel be added even if the save callback arrives after the
        // activity's state was saved.
        fm.beginTransaction().add(R.id.selfie_share_panel_fl, share, TAG_SHARE).commitNowAllowingStateLoss();
    }

    @Override
    public void onClose() {
        Fragment share = getSupportFragmentManager().findFragmentByTag(TAG_SHARE);
        if (share != null) {
            getSupportFragmentManager().beginTransaction().remove(share).commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onCancelClick() {
        finish();
    }

    @Override
    public void onVoiceClick() {
        // Sound can change only for video, and only before a saved path exists, because the chosen
        // file path depends on the sound setting.
        if (!isVideo || getSavedPath() != null) {
            return;
        }
        soundEnabled = !soundEnabled;
        // The choice is passed to the session, the video fragment and the toggle so that all three
        // agree.
        SaveSession.getInstance().setSoundEnabled(soundEnabled);
        videoFragment.setSoundEnabled(soundEnabled);
        toolFragment.setVoiceOn(soundEnabled);
    }
}
