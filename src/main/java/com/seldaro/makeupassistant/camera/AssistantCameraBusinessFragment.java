/*
 * Overlay fragment for the camera screen that wires the home button, guide text and audio checkbox
 * to a Listener and keeps a skin hint icon blinking. Blinking and the guide dialog take turns:
 * bindViews starts the blink, opening the guide stops it and hides the hint, and dismissing the
 * guide starts it again. All blink timing runs through one Handler, which onDestroyView clears.
 * setListener should be called early, since the click and audio handlers do nothing without one.
 */
package com.seldaro.makeupassistant.camera;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.makeupassistant.analysis2.AssistantPrefs;
import com.seldaro.makeupcore.dialog.BaseDialog;
import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupcore.util.ActivityUtils;

import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StyleRes;

public class AssistantCameraBusinessFragment extends BaseFragment {

    /**
     * Bound to the looper of the thread that constructs the fragment; every delayed blink is
     * posted here, so removeCallbacksAndMessages(null) in onDestroyView cancels them all.
     */
    private Handler handler = new Handler();
    /**
     * Built lazily on the first showGuide call and reused for later shows until onDestroyView
     * drops it.
     */
    private Dialog guideDialog;

    private Listener listener;

    private ImageView skinImage;
    private TextView skinText;

    public interface Listener {
        void onHomeClicked();
        void onAudioChanged(boolean isAudioOpen);
    }

    private void showGuide() {
        // Returns early when the fragment is detached or its activity is closing, since the dialog
        // needs a live activity to be created and shown.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (guideDialog == null) {
            guideDialog = new BaseDialog(getActivity(),
                    StyleRes.MDDialog_Translucent_Undimmed);
            View view = LayoutInflater.from(getActivity())
                    .inflate(LayoutRes.assistant_camera_guide_skin_layout, null);
            guideDialog.setCanceledOnTouchOutside(true);
            guideDialog.setContentView(view);
            WindowManager.LayoutParams lp = guideDialog.getWindow().getAttributes();
            // Anchored to the top of the window with a 124 dp offset, converted to pixels for the
            // current screen density.
            lp.y = DensityUtil.dpToPx(124.0F);
            guideDialog.getWindow().setAttributes(lp);
            guideDialog.getWindow().setGravity(Gravity.TOP);
            // Closing the guide, by its button or by a touch outside, brings the blinking hint
            // back.
            guideDialog.setOnDismissListener(dialog -> startBlink());
            view.findViewById(IdRes.assistant_camera_guide_skin_ibtn).setOnClickListener(v -> guideDialog.dismiss());
        }
        guideDialog.show();
        // Hides the hint and cancels the pending blink while the guide is on screen; dismissal
        // restarts it through the listener set above.
        stopBlink();
    }

    private Runnable blinkRunnable = new Runnable() {

        // Alternates between 0 and 1 so the image shows two drawable levels in turn; it lives in
        // the runnable, so it persists across runs and startBlink does not reset it.
        private int level = 0;
        @Override
        public void run() {
            // With no bound image the runnable returns without reposting, which ends the cycle.
            if (skinImage == null) {
                return;
            }
            level = (level == 0) ? 1 : 0;
            skinImage.setImageLevel(level);
            // Reposts itself every 500 ms, so blinking continues until stopBlink or onDestroyView
            // removes it. Example: startBlink at 0 ms gives level 1 at 1000 ms, 0 at 1500 ms, 1 at
            // 2000 ms.
            handler.postDelayed(this, 500);
        }
    };

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Works only after onViewCreated has bound skinText; called earlier, skinText is still null
     * and this throws.
     */
    public void setSkinText(String text) {
        this.skinText.setText(text);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.assistant_camera_business_fragment,
                container, false);
    }

    @Override
    public void onDestroyView() {
        // Drops every pending blink before the view goes away, so the runnable no longer fires
        // against this view's image.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        // Dismissing here would also run the dismiss listener, which posts a new blink, so the
        // listener is cleared first and the dialog is built again for the next view.
        if (guideDialog != null) {
            guideDialog.setOnDismissListener(null);
            guideDialog.dismiss();
            guideDialog = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(View view) {
        view.findViewById(IdRes.assistant_camera_guide_tv).setOnClickListener(clickListener);
        ImageButton homeButton = view.findViewById(IdRes.assistant_camera_home_ibtn);
        homeButton.setOnClickListener(clickListener);
        ActivityUtils.applyNotchTopMargin(view.findViewById(IdRes.assistant_camera_step_tv));
        ActivityUtils.applyNotchTopMargin(homeButton);
        CheckBox audioBox = view.findViewById(IdRes.assistant_camera_audio_cb);
        // The saved state is applied before the listener is attached, so this initial setChecked
        // neither rewrites the preference nor calls onAudioChanged.
        audioBox.setChecked(AssistantPrefs.getAudioState());
        audioBox.setOnCheckedChangeListener(checkedListener);

        skinImage = view.findViewById(IdRes.assistant_camera_guide_skin_iv);
        skinText = view.findViewById(IdRes.assistant_camera_guide_skin_tv);
        // Views must be bound first, because startBlink and stopBlink use skinImage and skinText
        // directly.
        startBlink();
    }

    private void startBlink() {
        skinImage.setVisibility(View.VISIBLE);
        skinText.setVisibility(View.VISIBLE);
        // The first toggle comes after 1000 ms; the runnable then repeats every 500 ms.
        handler.postDelayed(blinkRunnable, 1000);
    }

    private void stopBlink() {
        skinImage.setVisibility(View.GONE);
        skinText.setVisibility(View.GONE);
        handler.removeCallbacks(blinkRunnable);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // With no listener every click is ignored, including the guide text, so the guide
            // cannot open until setListener has been called.
            if (listener == null) {
                return;
            }
            int id = v.getId();
            if (id == IdRes.assistant_camera_home_ibtn) {
                listener.onHomeClicked();
            } else if (id == IdRes.assistant_camera_guide_tv) {
                showGuide();
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener checkedListener
            = (buttonView, isChecked) -> {
        if (listener != null) {
            // The new audio state is saved only when a listener is present, so toggling without
            // one changes the box but not the stored preference.
            AssistantPrefs.setAudioState(isChecked);
            listener.onAudioChanged(isChecked);
        }
    };

}
