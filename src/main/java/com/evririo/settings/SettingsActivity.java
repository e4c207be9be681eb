/*
 * Builds the settings hub screen: binding() inflates the layout and gathers sixteen required
 * views, one of them the included toolbar, into a SettingsBinding. initViews() sets the toolbar
 * title and wires the back button and the five rows (camera, beautify, photo, rate, privacy) to
 * click listeners that are each built with this activity. initViews() works only through the
 * binding field, so it depends on that field already holding the object binding() returns.
 */
package com.evririo.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import unnamed.ActivityBinding;
import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.BeautifySettingsClickListener;
import unnamed.PhotoSettingsClickListener;
import unnamed.PrivacyClickListener;
import unnamed.RateClickListener;
import unnamed.SettingsBinding;
import unnamed.SettingsCameraClickListener;
import unnamed.ViewProvider;

public class SettingsActivity extends BaseActivity<SettingsBinding> {

    @Override
    public ViewProvider binding() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_settings, null, false);
        // Each step stores the next resource id before looking it up, so at the throw id names the
        // first view that was missing; once one lookup returns null, none of the later views are
        // searched.
        int id = R.id.iv_beautify_settings;
        // Nested checks instead of early returns: any failed lookup falls straight through every
        // enclosing block to the one shared throw at the bottom.
        AppCompatImageView imageView0 = (AppCompatImageView) rootView.findViewById(R.id.iv_beautify_settings);
        if (imageView0 != null) {
            id = R.id.iv_camera_settings;
            AppCompatImageView imageView1 = (AppCompatImageView) rootView.findViewById(R.id.iv_camera_settings);
            if (imageView1 != null) {
                id = R.id.iv_photo_settings;
                AppCompatImageView imageView2 = (AppCompatImageView) rootView.findViewById(R.id.iv_photo_settings);
                if (imageView2 != null) {
                    id = R.id.iv_privacy;
                    AppCompatImageView imageView3 = (AppCompatImageView) rootView.findViewById(R.id.iv_privacy);
                    if (imageView3 != null) {
                        id = R.id.iv_rate_settings;
                        AppCompatImageView imageView4 = (AppCompatImageView) rootView.findViewById(R.id.iv_rate_settings);
                        if (imageView4 != null) {
                            id = R.id.layout_beautify_settings;
                            ConstraintLayout layout_beautify_settings = (ConstraintLayout) rootView.findViewById(R.id.layout_beautify_settings);
                            if (layout_beautify_settings != null) {
                                id = R.id.layout_camera_settings;
                                ConstraintLayout layout_camera_settings = (ConstraintLayout) rootView.findViewById(R.id.layout_camera_settings);
                                if (layout_camera_settings != null) {
                                    id = R.id.layout_photo_settings;
                                    ConstraintLayout layout_photo_settings = (ConstraintLayout) rootView.findViewById(R.id.layout_photo_settings);
                                    if (layout_photo_settings != null) {
                                        id = R.id.layout_privacy;
                                        ConstraintLayout layout_privacy = (ConstraintLayout) rootView.findViewById(R.id.layout_privacy);
                                        if (layout_privacy != null) {
                                            id = R.id.layout_rate;
                                            ConstraintLayout layout_rate = (ConstraintLayout) rootView.findViewById(R.id.layout_rate);
                                            if (layout_rate != null) {
                                                id = R.id.toolbar;
                                                // The toolbar is an included layout, so only its
                                                // root is required here; ActivityBinding.bind then
                                                // resolves the title and back button inside it that
                                                // initViews uses.
                                                View toolbar = rootView.findViewById(R.id.toolbar);
                                                if (toolbar != null) {
                                                    ActivityBinding activityBinding = ActivityBinding.bind(toolbar);
                                                    id = R.id.tv_beautify_settings;
                                                    TextView tv_beautify_settings = (TextView) rootView.findViewById(R.id.tv_beautify_settings);
                                                    if (tv_beautify_settings != null) {
                                                        id = R.id.tv_camera_settings;
                                                        TextView tv_camera_settings = (TextView) rootView.findViewById(R.id.tv_camera_settings);
                                                        if (tv_camera_settings != null) {
                                                            id = R.id.tv_photo_settings;
                                                            TextView tv_photo_settings = (TextView) rootView.findViewById(R.id.tv_photo_settings);
                                                            if (tv_photo_settings != null) {
                                                                id = R.id.tv_privacy;
                                                                TextView tv_privacy = (TextView) rootView.findViewById(R.id.tv_privacy);
                                                                if (tv_privacy != null) {
                                                                    id = R.id.tv_rate_settings;
                                                                    TextView tv_rate_settings = (TextView) rootView.findViewById(R.id.tv_rate_settings);
                                                                    if (tv_rate_settings != null) {
                                                                        // The root is cast to ConstraintLayout, so the
                                                                        // layout's outermost element must be one; the image
                                                                        // and text views are stored in the binding even
                                                                        // though initViews never touches them.
                                                                        return new SettingsBinding((ConstraintLayout) rootView, imageView0, imageView1, imageView2, imageView3, imageView4, layout_beautify_settings, layout_camera_settings, layout_photo_settings, layout_privacy, layout_rate, activityBinding, tv_beautify_settings, tv_camera_settings, tv_photo_settings, tv_privacy, tv_rate_settings);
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
                            }
                        }
                    }
                }
            }
        }
        // Example: if only tv_privacy is missing, every earlier lookup succeeds, id is
        // R.id.tv_privacy here, and the message ends with that view's name in
        // package:id/tv_privacy form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public String getScreenViewNameForTracking() {
        // Constant screen key, returned unchanged on every call.
        return "SETTING";
    }

    @Override
    public void initViews(Bundle bundle) {
        // Title and back button are reached through the nested toolbar binding, not through views
        // looked up directly in this activity's layout.
        binding.toolbar.tvTitle.setText(R.string.settings);
        binding.toolbar.ivBack.setOnClickListener(new BackClickListener(this));
        // Listeners go on the whole ConstraintLayout rows, so a tap anywhere in a row, icon or
        // label included, reaches the same handler unless a child view handles the touch itself.
        binding.layoutCameraSettings.setOnClickListener(new SettingsCameraClickListener(this));
        binding.layoutBeautifySettings.setOnClickListener(new BeautifySettingsClickListener(this));
        binding.layoutPhotoSettings.setOnClickListener(new PhotoSettingsClickListener(this));
        binding.layoutRate.setOnClickListener(new RateClickListener(this));
        binding.layoutPrivacy.setOnClickListener(new PrivacyClickListener(this));
    }
}
