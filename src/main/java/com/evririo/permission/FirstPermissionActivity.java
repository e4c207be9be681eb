/*
 * Keeps the user on a permission screen until read storage, write storage, camera and record audio
 * are all granted, then moves on to MainActivity. onCreate and onResume both run the same four
 * checks. When all four pass, they start MainActivity and finish this activity. Otherwise
 * binding() inflates the layout and checks that every required view is present, and initViews
 * attaches PermissionClickListener to the allow button. onRequestPermissionsResult handles only
 * request code 0 and, after a denial, records in permanentlyDenied whether the system will still
 * show a rationale.
 */
package com.evririo.permission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.PermissionChecker;

import com.evririo.main.MainActivity;

import unnamed.BaseBindingActivity;
import unnamed.FirstPermissionBinding;
import unnamed.PermissionClickListener;
import unnamed.PermissionList;
import unnamed.PermissionUtils;
import unnamed.ViewProvider;

public class FirstPermissionActivity extends BaseBindingActivity<FirstPermissionBinding> {

  /**
   * Written only after a denied result for request code 0. It is true when shouldShowRationale for
   * PermissionList.REQUIRED returns false and false otherwise. A fully granted result leaves it
   * unchanged, so an earlier true value stays.
   */
  public boolean permanentlyDenied;

  /**
   * Each has* check counts only PERMISSION_GRANTED as granted. The other results PermissionChecker
   * can return, such as PERMISSION_DENIED or PERMISSION_DENIED_APP_OP, all give false.
   */
  public final boolean hasReadStoragePermission() {
    int permissionState = PermissionChecker.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
    return permissionState == PackageManager.PERMISSION_GRANTED;
  }

  public final boolean hasWriteStoragePermission() {
    int permissionState = PermissionChecker.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
    return permissionState == PackageManager.PERMISSION_GRANTED;
  }

  public final boolean hasCameraPermission() {
    int permissionState = PermissionChecker.checkSelfPermission(this, "android.permission.CAMERA");
    return permissionState == PackageManager.PERMISSION_GRANTED;
  }

  public final boolean hasRecordAudioPermission() {
    int permissionState = PermissionChecker.checkSelfPermission(this, "android.permission.RECORD_AUDIO");
    return permissionState == PackageManager.PERMISSION_GRANTED;
  }

  @Override public String getScreenViewNameForTracking() {
    return "FIRST_PERMISSION";
  }

  /**
   * Looks up each required view in a fixed order and updates id before each lookup. When a lookup
   * returns null, control falls through to the throw and the message names the first missing view.
   * For example, if iv_record is absent, id still holds iv_record and that name is reported.
   */
  @Override public ViewProvider binding() {
    // Inflated with no parent and attachToRoot false, so the root comes back unattached for the
    // binding to wrap.
    View view = getLayoutInflater().inflate(com.selfiecameraforgirl.magicmakeupforbeauty21.R.layout.activity_first_permission, null, false);
    int id = com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.btn_allow_permission;
    AppCompatButton btnAllowPermission = (AppCompatButton) view.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.btn_allow_permission);
    if (btnAllowPermission != null) {
      id = com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.iv_camera;
      AppCompatImageView ivCamera = (AppCompatImageView) view.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.iv_camera);
      if (ivCamera != null) {
        id = com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.iv_record;
        AppCompatImageView ivRecord = (AppCompatImageView) view.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.iv_record);
        if (ivRecord != null) {
          id = com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.iv_storage;
          AppCompatImageView ivStorage = (AppCompatImageView) view.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.iv_storage);
          if (ivStorage != null) {
            id = com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.layout_camera;
            ConstraintLayout layoutCamera = (ConstraintLayout) view.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.layout_camera);
            if (layoutCamera != null) {
              id = com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.layout_record;
              ConstraintLayout layoutRecord = (ConstraintLayout) view.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.layout_record);
              if (layoutRecord != null) {
                id = com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.layout_storage;
                ConstraintLayout layoutStorage = (ConstraintLayout) view.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.layout_storage);
                if (layoutStorage != null) {
                  id = com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.tv_content_camera;
                  AppCompatTextView tvContentCamera = (AppCompatTextView) view.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.tv_content_camera);
                  if (tvContentCamera != null) {
                    id = com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.tv_content_record;
                    AppCompatTextView tvContentRecord = (AppCompatTextView) view.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.tv_content_record);
                    if (tvContentRecord != null) {
                      id = com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.tv_content_storage;
                      AppCompatTextView tvContentStorage = (AppCompatTextView) view.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.tv_content_storage);
                      if (tvContentStorage != null) {
                        id = com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.tv_title_camera;
                        AppCompatTextView tvTitleCamera = (AppCompatTextView) view.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.tv_title_camera);
                        if (tvTitleCamera != null) {
                          id = com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.tv_title_record;
                          AppCompatTextView tvTitleRecord = (AppCompatTextView) view.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.tv_title_record);
                          if (tvTitleRecord != null) {
                            id = com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.tv_title_storage;
                            AppCompatTextView tvTitleStorage = (AppCompatTextView) view.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.tv_title_storage);
                            if (tvTitleStorage != null) {
                              // The root is cast to ScrollView, so the layout's top element must
                              // be a ScrollView or this cast throws ClassCastException.
                              return new FirstPermissionBinding((ScrollView) view, btnAllowPermission, ivCamera,
                                  ivRecord, ivStorage, layoutCamera, layoutRecord, layoutStorage, tvContentCamera,
                                  tvContentRecord, tvContentStorage, tvTitleCamera, tvTitleRecord, tvTitleStorage);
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
    // Reached only when some lookup returned null. getResourceName turns the numeric id into its
    // "package:type/name" form for the message.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override public void initViews(Bundle savedInstanceState) {
    // Only the allow button is wired here, and the listener is handed this activity.
    binding.btnAllowPermission.setOnClickListener(new PermissionClickListener(this));
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // The check runs before super.onCreate. finish() does not end this method, so super.onCreate
    // still runs even when MainActivity has already been started.
    if (hasReadStoragePermission() && hasWriteStoragePermission() && hasCameraPermission()
        && hasRecordAudioPermission()) {
      startActivity(new Intent(this, MainActivity.class));
      finish();
    }
    super.onCreate(savedInstanceState);
  }

  @Override public void onRequestPermissionsResult(int requestCode,
      @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Results carrying any other request code are ignored.
    if (requestCode == 0) {
      // A fully granted result needs no handling here, because onResume runs again once the system
      // dialog closes and performs the redirect.
      if (!PermissionUtils.isAllGranted(grantResults)) {
        // No rationale to show means the user asked not to be prompted again
        if (!PermissionUtils.shouldShowRationale(this, PermissionList.REQUIRED)) {
          permanentlyDenied = true;
        } else {
          permanentlyDenied = false;
        }
      }
    }
  }

  /**
   * Repeats the onCreate check, so permissions granted through the dialog or in system settings
   * send the user on when this screen returns to the foreground.
   */
  @Override public void onResume() {
    super.onResume();
    if (hasReadStoragePermission() && hasWriteStoragePermission() && hasCameraPermission()
        && hasRecordAudioPermission()) {
      startActivity(new Intent(this, MainActivity.class));
      finish();
    }
  }
}
