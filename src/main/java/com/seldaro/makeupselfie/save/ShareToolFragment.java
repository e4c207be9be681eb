/*
 * Provides the save screen's toolbar and forwards taps and hardware keys to a ShareToolListener
 * supplied by the host. onViewCreated first picks a white or dark theme from the shape of the
 * session's original bitmap. It then binds the views and applies that theme's drawables, stroke
 * and text colours; the assistant entry appears only for a China location and may show a guide
 * popup above it. Setters called before the view exists either store their value (voice visibility
 * and sound state), which onViewCreated then applies, or do nothing (assistant visibility, save
 * icon). The whiteTheme flag is read by every icon helper, so theme detection must run before
 * them.
 */
package com.seldaro.makeupselfie.save;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupcore.dialog.AnimatedPopupWindow;
import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupcore.location.LocationChecker;
import com.seldaro.makeupcore.modular.router.AssistantModuleRouter;
import com.seldaro.makeupcore.widget.text.MagicTextView;
import com.seldaro.makeupselfie.save.assistant.event.AssistantEvents;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import unnamed.DrawableRes;
import unnamed.LayoutRes;

/**
 * 保存页面的工具条：返回、保存、声音、分享、助手
 */

public class ShareToolFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Receives toolbar actions. It may be null, and every action path checks it.
     */
    private ShareToolListener listener;

    private ImageView saveIcon;
    private MagicTextView voiceButton;
    private MagicTextView assistantView;
    /**
     * Stored so that a setVoiceOn call made before the view exists is still applied by
     * applyVoiceIcon in onViewCreated.
     */
    private boolean voiceOn = true;
    private boolean voiceVisible = true;
    /**
     * True gives white text with a stroke, false gives dark text without one. Only
     * detectThemeFromBitmap sets it.
     */
    private boolean whiteTheme = true;

    public static ShareToolFragment newInstance() {
        return new ShareToolFragment();
    }

    public void setListener(ShareToolListener listener) {
        this.listener = listener;
    }

    public void setVoiceVisible(boolean voiceVisible) {
        this.voiceVisible = voiceVisible;
        if (voiceButton == null) {
            return;
        }
        voiceButton.setVisibility(voiceVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Treats volume, headset hook, camera, enter and d-pad centre keys as a save shutter. Both
     * down and up events are consumed, but only the up event triggers onSaveClick, and a press
     * repeated within 500 ms is swallowed. Any other key returns false so the host handles it.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Down and repeat events are consumed without action, so holding a volume key does
                // not change the volume while this handler is in use.
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    return true;
                }
                if (MTBaseActivity.isRapidRepeat(500L)) {
                    return true;
                }
                if (listener != null) {
                    listener.onSaveClick();
                }
                return true;
            default:
                return false;
        }
    }

    public void setVoiceOn(boolean voiceOn) {
        this.voiceOn = voiceOn;
        if (voiceButton == null) {
            return;
        }

        applyVoiceIcon(voiceOn);

    }

    public void setAssistantVisible(boolean visible) {
        if (assistantView == null) {
            return;
        }
        assistantView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Picks one of four image levels: 0 and 1 are the unfinished icon for the white and dark
     * theme, 2 and 3 the completed one. For example, complete on the dark theme gives level 3.
     */
    public void setSaveIconState(boolean complete) {
        if (saveIcon == null) {
            return;
        }
        saveIcon.setImageLevel(complete ? (whiteTheme ? 2 : 3) : (whiteTheme ? 0 : 1));
    }

    @Override
    public void onClick(View v) {
        // Taps within 500 ms of the previous one are ignored for every button.
        if (isFastDoubleClick(500)) return;
        switch (v.getId()) {
            case R.id.selfie_camera_share_cancel_iv:
                if (listener != null) {
                    listener.onCancelClick();
                }
                break;
            case R.id.selfie_camera_share_save_iv:
                if (listener != null) {
                    listener.onSaveClick();
                }
                break;
            case R.id.selfie_camera_share_voice_iv:
                if (listener != null) {
                    listener.onVoiceClick();
                }
                break;
            case R.id.selfie_camera_share_share_iv:
                if (listener != null) {
                    listener.onShareClick();
                }
                break;
            case R.id.selfie_camera_assistant_tv:
                // The assistant opens only when a listener is set, but the click event is recorded
                // either way.
                if (listener != null) {
                    AssistantModuleRouter.startAssistantHome(getActivity(), "美妆自拍",
                            -1);
                }
                AssistantEvents.onAssistantClick();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_selfie_camera_save_tool, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before any icon or colour is chosen, because every theme branch below reads
        // whiteTheme.
        detectThemeFromBitmap();

        saveIcon = view.findViewById(R.id.selfie_camera_share_save_iv);
        saveIcon.setOnClickListener(this);


        voiceButton = (MagicTextView) view.findViewById(R.id.selfie_camera_share_voice_iv);
        voiceButton.setOnClickListener(this);
        // Reapplies values given to setVoiceVisible and setVoiceOn before the view existed.
        setVoiceVisible(voiceVisible);
        applyVoiceIcon(voiceOn);

        MagicTextView cancel = (MagicTextView) view.findViewById(R.id.selfie_camera_share_cancel_iv);
        cancel.setOnClickListener(this);

        MagicTextView share = (MagicTextView) view.findViewById(R.id.selfie_camera_share_share_iv);
        share.setOnClickListener(this);

        assistantView = view.findViewById(R.id.selfie_camera_assistant_tv);
        // Outside China the assistant stays hidden and gets no click listener, which also keeps
        // showGuideIfNeeded from showing its popup.
        if (LocationChecker.isChinaLocation()) {
            assistantView.setVisibility(View.VISIBLE);
            applyAssistantIcon();
            assistantView.setOnClickListener(this);
        } else {
            assistantView.setVisibility(View.GONE);
        }
        if (whiteTheme) {
            cancel.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.selfie_camera_save_back_white_sel, 0, 0);
            cancel.setShowStroke(true);
            cancel.setTextColor(getResources().getColor(R.color.white));

            assistantView.setShowStroke(true);
            assistantView.setTextColor(getResources().getColor(R.color.white));

            share.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.selfie_camera_save_share_white_sel, 0, 0);
            share.setShowStroke(true);
            share.setTextColor(getResources().getColor(R.color.white));

            voiceButton.setShowStroke(true);
            voiceButton.setTextColor(getResources().getColor(R.color.white));

            // Level 0 is the white theme's unfinished save icon, the same level
            // setSaveIconState(false) chooses.
            saveIcon.setImageLevel(0);
        } else {
            cancel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selfie_camera_save_back_sel,
                    0, 0);
            cancel.setShowStroke(false);
            cancel.setTextColor(getResources()
                    .getColor(R.color.selfie_save_tool_text_dark));

            assistantView.setShowStroke(false);
            assistantView.setTextColor(getResources()
                    .getColor(R.color.selfie_save_tool_text_dark));


            share.setShowStroke(false);
            share.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.selfie_camera_save_share_sel, 0, 0);
            share.setTextColor(getResources()
                    .getColor(R.color.selfie_save_tool_text_dark));

            voiceButton.setShowStroke(false);
            voiceButton.setTextColor(getResources()
                    .getColor(R.color.selfie_save_tool_text_dark));

            // Level 1 is the dark theme's unfinished save icon.
            saveIcon.setImageLevel(1);
        }


        // Called last so the assistant's visibility is final when the guide checks it.
        showGuideIfNeeded();
    }

    /**
     * Shows a guide popup above the assistant entry when it is visible and AssistantModuleRouter
     * reports the experience assistant as not enabled. The popup uses direction 1 and repeat count
     * 3. Returns false only when the fragment has no activity, and true otherwise, whether or not
     * a popup was shown.
     */
    private boolean showGuideIfNeeded() {
        if (getActivity() == null) {
            return false;
        }
        if (assistantView.getVisibility() == View.VISIBLE
                && !AssistantModuleRouter.isExperienceAssistantEnabled()) {
            new AnimatedPopupWindow.Builder(getActivity())
                    .setLayoutRes(LayoutRes.selfie_camera_facial_analysis_guide_popup)
                    .setDirection(1)
                    .setRepeatCount(3)
                    .build()
                    .showAbove(assistantView);
        }
        return true;
    }

    private void applyAssistantIcon() {
        // Drawable ids come from DrawableRes rather than R; the theme picks between the white and
        // black pair.
        int resWhite = DrawableRes.selfie_camera_save_facial_analysis_white_sel;
        int resBlack = DrawableRes.selfie_camera_save_facial_analysis_black_sel;
        assistantView.setCompoundDrawablesWithIntrinsicBounds(0,
                whiteTheme ? resWhite : resBlack, 0, 0);
    }

    /**
     * Picks one of four drawables from the sound state and the theme. voiceButton must already be
     * bound.
     */
    private void applyVoiceIcon(boolean voiceOn) {
        if (voiceOn) {
            if (whiteTheme) {
                voiceButton.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.selfie_camera_save_voi_open_white_sel, 0, 0);
            } else {
                voiceButton.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.selfie_camera_save_voi_open_sel, 0, 0);
            }
        } else {
            if (whiteTheme) {
                voiceButton.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.selfie_camera_save_voi_close_white_sel, 0, 0);
            } else {
                voiceButton.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.selfie_camera_save_voi_close_sel, 0, 0);
            }
        }
    }

    /**
     * A picture whose height-to-width ratio is at most 4:3 gets the dark theme. For example,
     * 1080x1440 (1.333) is dark and 1080x1920 (1.78) is white; an unusable or absent bitmap falls
     * back to white.
     */
    private void detectThemeFromBitmap() {
        Bitmap bitmap = SaveSession.getInstance().getOriginalBitmap();
        if (BitmapUtil.isUsable(bitmap)) {
            float ratio = bitmap.getHeight() * 1.0f / bitmap.getWidth();
            if (ratio <= (4.0f / 3)) {
                whiteTheme = false;
            } else {
                whiteTheme = true;
            }
        } else {
            whiteTheme = true;
        }
    }

    public interface ShareToolListener {
        void onShareClick();

        void onSaveClick();

        void onCancelClick();

        void onVoiceClick();
    }

}
