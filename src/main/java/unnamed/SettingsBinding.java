/*
 * Holds the views of the settings screen: five rows built the same way and the binding of an
 * included toolbar layout. getRoot hands back the ConstraintLayout root for setting as content.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the settings layout (activity_settings); the toolbar is an included layout.
 */
public final class SettingsBinding implements ViewProvider {
    public final ConstraintLayout rootView;
    /**
     * Each settings row has three fields sharing a stem (BeautifySettings, CameraSettings,
     * PhotoSettings, Privacy, Rate/RateSettings): an icon here, a ConstraintLayout container and a
     * TextView label.
     */
    public final AppCompatImageView ivBeautifySettings;
    public final AppCompatImageView ivCameraSettings;
    public final AppCompatImageView ivPhotoSettings;
    public final AppCompatImageView ivPrivacy;
    public final AppCompatImageView ivRateSettings;
    /**
     * The whole-row containers of the five rows; views inside a row move with it when it is hidden
     * or laid out.
     */
    public final ConstraintLayout layoutBeautifySettings;
    public final ConstraintLayout layoutCameraSettings;
    public final ConstraintLayout layoutPhotoSettings;
    public final ConstraintLayout layoutPrivacy;
    public final ConstraintLayout layoutRate;
    /**
     * The included toolbar is held as its own ActivityBinding, not as flat fields, so its views
     * are reached through toolbar.
     */
    public final ActivityBinding toolbar;
    /**
     * Labels of the five rows, in the same order as the icons and containers above.
     */
    public final TextView tvBeautifySettings;
    public final TextView tvCameraSettings;
    public final TextView tvPhotoSettings;
    public final TextView tvPrivacy;
    public final TextView tvRateSettings;

    public SettingsBinding(ConstraintLayout rootView, AppCompatImageView ivBeautifySettings,
                           AppCompatImageView ivCameraSettings, AppCompatImageView ivPhotoSettings,
                           AppCompatImageView ivPrivacy, AppCompatImageView ivRateSettings,
                           ConstraintLayout layoutBeautifySettings, ConstraintLayout layoutCameraSettings,
                           ConstraintLayout layoutPhotoSettings, ConstraintLayout layoutPrivacy,
                           ConstraintLayout layoutRate, ActivityBinding toolbar, TextView tvBeautifySettings,
                           TextView tvCameraSettings, TextView tvPhotoSettings, TextView tvPrivacy,
                           TextView tvRateSettings) {
        // References are stored exactly as passed, with no null checks; a missing view surfaces
        // only when its field is used.
        this.rootView = rootView;
        this.ivBeautifySettings = ivBeautifySettings;
        this.ivCameraSettings = ivCameraSettings;
        this.ivPhotoSettings = ivPhotoSettings;
        this.ivPrivacy = ivPrivacy;
        this.ivRateSettings = ivRateSettings;
        this.layoutBeautifySettings = layoutBeautifySettings;
        this.layoutCameraSettings = layoutCameraSettings;
        this.layoutPhotoSettings = layoutPhotoSettings;
        this.layoutPrivacy = layoutPrivacy;
        this.layoutRate = layoutRate;
        this.toolbar = toolbar;
        this.tvBeautifySettings = tvBeautifySettings;
        this.tvCameraSettings = tvCameraSettings;
        this.tvPhotoSettings = tvPhotoSettings;
        this.tvPrivacy = tvPrivacy;
        this.tvRateSettings = tvRateSettings;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
