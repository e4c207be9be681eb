/*
 * Home screen of the app. initViews starts a remote config fetch and copies values from
 * CipherClient into CipherKeys. It also stores the picture save path, shows a native ad for
 * non-VIP users, wires the buttons, fills a shuffled list of makeup looks and preloads an
 * interstitial. binding() builds the view binding that initViews reads. The back key first opens a
 * rating screen once per instance if the app is unrated, then needs a double press to exit.
 * onRequestPermissionsResult records whether a denial is permanent, and onResume uses that flag to
 * show a settings dialog or to request the permissions again.
 */
package com.evririo.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.RecyclerView;

import com.evririo.rate.RateAppDialog;
import com.seldaro.makeupcore.modular.extra.CameraExtra;
import com.seldaro.makeupcore.modular.router.SelfieModuleRouter;
import com.seldaro.makeupcore.util.ActivityTransitions;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;
import com.superad.nativead.NativeAdView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.idik.lib.cipher.so.CipherClient;

import unnamed.AdPrefs;
import unnamed.DialogController;
import unnamed.AppUtils;
import unnamed.ApplySettingsCallable;
import unnamed.BaseBindingActivity;
import unnamed.BaseViewBinding;
import unnamed.CancelClickListener;
import unnamed.CipherKeys;
import unnamed.DailyLookClickListener;
import unnamed.FetchFailureListener;
import unnamed.FetchSuccessListener;
import unnamed.HomeMakeupItem;
import unnamed.HomeNativeAdListener;
import unnamed.HomeStudioClickListener;
import unnamed.HomeStudioClickListener2;
import unnamed.InterstitialAdManager;
import unnamed.MainActivityBinding;
import unnamed.MakeupLookAdapter;
import unnamed.MakeupLookClickListener;
import unnamed.MakeupStorageUtils;
import unnamed.NativeAdLoader;
import unnamed.SettingsClickListener;
import unnamed.PermissionList;
import unnamed.PermissionUtils;
import unnamed.PreloadThread;
import unnamed.RatingPrefs;
import unnamed.RemoteConfig;
import unnamed.RemoteConfigFetchCallback;
import unnamed.RemoteConfigHandler;
import unnamed.RemoteConfigManager;
import unnamed.RemoteConfigSettings;
import unnamed.ResetExitRunnable;
import unnamed.SettingClickListener;
import unnamed.ShowAllClickListener;
import unnamed.StudioButtonClickListener;
import unnamed.TakePhotoClickListener;
import unnamed.TaskUtils;
import unnamed.VipButtonClickListener;
import unnamed.PremiumChecker;

public class MainActivity extends BaseBindingActivity<MainActivityBinding> {

    /**
     * Set only on the non-VIP path of initViews, so it stays null for VIP users; onDestroy checks
     * for null before releasing it.
     */
    public NativeAdLoader nativeAdLoader;

    /**
     * Opens home from another screen (the legacy startup screen). extras, when given, go into the
     * intent; clearTop brings an already open home to the front and closes the screens above it.
     */
    public static void start(Activity activity, Bundle extras, boolean clearTop) {
        Intent intent = new Intent(activity, MainActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (clearTop) {
            // With SINGLE_TOP added to CLEAR_TOP, a home instance already in the task gets the
            // intent instead of being finished and recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // The handler and fetch callback are bound to this activity, and the shared
        // RemoteConfigManager singleton is created lazily on first use.
        RemoteConfigHandler configHandler = new RemoteConfigHandler(this);
        if (RemoteConfigManager.instance == null) {
            RemoteConfigManager.instance = new RemoteConfigManager();
        }
        RemoteConfigManager configManager = RemoteConfigManager.instance;
        RemoteConfigFetchCallback fetchCallback = new RemoteConfigFetchCallback(this, configHandler);
        configManager.remoteConfig = RemoteConfig.getInstance();
        RemoteConfigSettings.Builder settingsBuilder = new RemoteConfigSettings.Builder();
        // A minimum fetch interval of 0 lets every fetch go to the server rather than be served
        // from an earlier fetch.
        settingsBuilder.setMinimumFetchInterval(0L);
        RemoteConfigSettings settings = settingsBuilder.build();
        RemoteConfig remoteConfig = configManager.remoteConfig;
        // The settings are applied through ApplySettingsCallable on the remote config's own
        // executor, not on the UI thread.
        TaskUtils.call(remoteConfig.executor, new ApplySettingsCallable(remoteConfig, settings));
        // Success goes to FetchSuccessListener, which holds the manager and the callback that
        // reaches back to this activity; failures go to one shared listener instance.
        configManager.remoteConfig.fetchAndActivate()
                .addSuccessListener(new FetchSuccessListener(configManager, fetchCallback))
                .addFailureListener(FetchFailureListener.INSTANCE);

        // The CipherClient results are kept in static CipherKeys fields for use elsewhere; t() is
        // called only for its effect and its result is not kept.
        CipherKeys.keyC = CipherClient.c();
        CipherKeys.keyD = CipherClient.d();
        CipherClient.t();
        CipherKeys.keyAa = CipherClient.aa();
        CipherKeys.keyBb = CipherClient.bb();
        CipherKeys.keyCd = CipherClient.cd();
        // The thread is started and not joined, so its work runs alongside the rest of the setup.
        PreloadThread preloadThread = new PreloadThread();
        preloadThread.start();
        // Any exception while finding the makeup directory or writing PIC_SAVE_PATH is only
        // logged, so startup goes on and the stored path is simply not updated.
        try {
            String savePath = MakeupStorageUtils.getMakeupDirectory().getAbsolutePath();
            AppUtils.getPrefs("MAKEUP_DATA").edit().putString("PIC_SAVE_PATH", savePath).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // VIP users get the ad view hidden and no loader created.
        boolean vipEnabled = PremiumChecker.getInstance().isVip(this);
        if (vipEnabled) {
            binding.nativeAdView.setVisibility(View.GONE);
        } else {
            NativeAdLoader loader = new NativeAdLoader();
            loader.placement = "nt_home";
            // The ad unit id comes from AdPrefs under gad_nt_home_key, and the second argument is
            // passed as the default value.
            loader.adUnitId = AdPrefs.getString("gad_nt_home_key", "YOUR_NATIVE_AD_UNIT_ID");
            loader.eventName = "nt_home";
            loader.listener = new HomeNativeAdListener(this);
            // The loader is stored before load() so that onDestroy can release it even if the
            // screen closes while the ad is still loading.
            nativeAdLoader = loader;
            loader.load(this);
        }
        // Each click listener is given this activity so it can act on the home screen.
        binding.takePhotoButton.setOnClickListener(new TakePhotoClickListener(this));
        binding.galleryButton.setOnClickListener(new HomeStudioClickListener2(this));

        binding.autumnBanner.setOnClickListener(new HomeStudioClickListener(this));
        binding.settingButton.setOnClickListener(new SettingClickListener(this));
        // Premium status is read again here. hideAdBanner later hides this button when VIP status
        // changes while the screen is open.
        binding.vipButton.setVisibility(PremiumChecker.getInstance().isVip(this) ? View.GONE : View.VISIBLE);
        binding.vipButton.setOnClickListener(new VipButtonClickListener(this));
        binding.showAllButton.setOnClickListener(new ShowAllClickListener(this));
        binding.studioButton.setOnClickListener(new StudioButtonClickListener(this));
        binding.dailyLookBanner.setOnClickListener(new DailyLookClickListener(this));

        // The six looks are a fixed list. Arrays.asList gives a fixed-size list, but shuffle only
        // swaps elements, so it works on it.
        MakeupLookAdapter homeMakeupListAdapter = new MakeupLookAdapter();

        List<HomeMakeupItem> makeups = Arrays.asList(
                new HomeMakeupItem(R.drawable.home_makeup1, "Summer", R.color.home_makeup1, 100, 6),
                new HomeMakeupItem(R.drawable.home_makeup2, "Autumn", R.color.home_makeup2, 96, 3),
                new HomeMakeupItem(R.drawable.home_makeup3, "Sweetie", R.color.home_makeup3, 13, 16),
                new HomeMakeupItem(R.drawable.home_makeup4, "Sexy Look", R.color.home_makeup4, 94, 11),
                new HomeMakeupItem(R.drawable.home_makeup5, "Dazzling", R.color.home_makeup5, 23, 5),
                new HomeMakeupItem(R.drawable.home_makeup6, "Marvelous", R.color.home_makeup6, 21, 3)
        );

        // The list is shuffled on every initViews call, so the order of the looks can differ on
        // each launch.
        Collections.shuffle(makeups);
        binding.makeupLookList.setAdapter(homeMakeupListAdapter);
        // The items field is assigned directly, so notifyDataSetChanged is needed afterwards for
        // the list to redraw with them.
        homeMakeupListAdapter.onItemClickListener = new MakeupLookClickListener(this);
        homeMakeupListAdapter.items = makeups;
        homeMakeupListAdapter.notifyDataSetChanged();

        // The interstitial is loaded ahead of time so a later request to show it does not have to
        // wait for a load.
        InterstitialAdManager.getInstance().preloadInterstitialAd(this);
    }

    @Override
    public void hideAdBanner() {
        TaskUtils.notifyVipChanged();
        binding.vipButton.setVisibility(View.GONE);
    }

    /**
     * True during the short window after the first back press in which a second press closes the
     * screen.
     */
    public boolean exitPending = false;
    /**
     * Created when the activity is constructed, so posted runnables run on the main thread's
     * looper.
     */
    public final Handler handler = new Handler();
    /**
     * Held only in this instance, so a new home instance offers the rating screen again if the app
     * is still unrated.
     */
    public boolean rateDialogShown;

    @Override
    public void onBackPressed() {
        // Example with rated false: the first press opens RateAppDialog, the second shows the
        // toast and sets exitPending, and a third press before ResetExitRunnable runs calls
        // finish().
        boolean rated = RatingPrefs.getInstance(this).prefs.getBoolean("rated", false);
        if (!rated && !rateDialogShown) {
            startActivity(new Intent(this, RateAppDialog.class));
            rateDialogShown = true;
        } else {
            if (exitPending) {
                finish();
            } else {
                exitPending = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                // ResetExitRunnable is given this activity and runs 2000 ms after the toast, which
                // bounds the window for the second press.
                handler.postDelayed(new ResetExitRunnable(this), 2000);
            }
        }
    }

    /**
     * Checked and cleared in onResume, which opens the selfie camera when it is set.
     */
    public boolean selfieCameraPending;

    public final void openSelfieCamera() {
        try {
            CameraExtra extra = new CameraExtra();
            // mWhat and mStatisticFrom are passed to the selfie module through CameraExtra along
            // with this activity.
            extra.mWhat = 7;
            extra.mStatisticFrom = "MAIN_TO_SELFIE";
            SelfieModuleRouter.startSelfieCamera(this, extra);
            // Applied after the launch so the move into the camera screen uses the transition set
            // here.
            ActivityTransitions.clearTransition(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeAdLoader != null) {
            nativeAdLoader.destroy();
        }
    }

    /**
     * True when the last permission request was denied and rationale is no longer offered for
     * PermissionList.REQUIRED. onResume then shows the settings dialog instead of asking again.
     */
    public boolean settingsPermissionNeeded;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the requestPermissions call in onResume. When every permission is
        // granted the flag is left unchanged.
        if (requestCode == 1) {
            if (!PermissionUtils.isAllGranted(grantResults)) {
                // When rationale is not offered after a denial, the system prompt will not be
                // shown again, so only the app settings can grant the permission.
                if (!PermissionUtils.shouldShowRationale(this, PermissionList.REQUIRED)) {
                    settingsPermissionNeeded = true;
                } else {
                    settingsPermissionNeeded = false;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the launch attempt, so the camera opens at most once per
        // setting even if the launch throws.
        if (selfieCameraPending) {
            openSelfieCamera();
            selfieCameraPending = false;
        }
        // Each of the four permissions is checked separately, and all four must be granted to skip
        // both the dialog and the request.
        boolean granted =
                PermissionChecker.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED &&
                        PermissionChecker.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED &&
                        PermissionChecker.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED &&
                        PermissionChecker.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            if (settingsPermissionNeeded) {
                // Permissions were denied permanently: offer to open the system settings
                try {
                    @SuppressLint("InflateParams")
                    View view = View.inflate(this, R.layout.dialog_settings_permission, null);
                    // The dialog is neither cancelable nor closed by an outside touch, so the user
                    // leaves it only through the two buttons. Both button listeners get the dialog
                    // so they can act on it.
                    DialogController.Builder builder = new DialogController.Builder(this);
                    builder.setView(view);
                    builder.params.cancelable = false;
                    DialogController dialog = builder.create();
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                    view.findViewById(R.id.btn_settings).setOnClickListener(new SettingsClickListener(this, dialog));
                    view.findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(this, dialog));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The request goes out only if PermissionUtils reports something in
                // PermissionList.REQUIRED missing. Its answer comes back to
                // onRequestPermissionsResult with code 1.
                String[] permissions = PermissionList.REQUIRED;
                if (!PermissionUtils.hasPermissions(this, permissions)) {
                    ActivityCompat.requestPermissions(this, permissions, 1);
                }
            }
        }
    }

    @Override
    public String getScreenViewNameForTracking() {
        // Name reported for this screen in screen-view tracking.
        return "HOME";
    }

    @Override
    public BaseViewBinding binding() {
        // Inflated without a parent, and the root is cast to ConstraintLayout for the binding.
        // Each nested check moves id to the view it is about to look up, so on failure id names
        // the first missing view.
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        int id = R.id.bt_gallery;
        LinearLayoutCompat galleryButton = (LinearLayoutCompat) view.findViewById(R.id.bt_gallery);
        if (galleryButton != null) {
            id = R.id.bt_setting;
            AppCompatImageView settingButton = (AppCompatImageView) view.findViewById(R.id.bt_setting);
            if (settingButton != null) {
                id = R.id.bt_show_all;
                AppCompatTextView showAllButton = (AppCompatTextView) view.findViewById(R.id.bt_show_all);
                if (showAllButton != null) {
                    id = R.id.bt_studio;
                    LinearLayoutCompat studioButton = (LinearLayoutCompat) view.findViewById(R.id.bt_studio);
                    if (studioButton != null) {
                        id = R.id.bt_take_photo;
                        AppCompatImageView takePhotoButton = (AppCompatImageView) view.findViewById(R.id.bt_take_photo);
                        if (takePhotoButton != null) {
                            id = R.id.bt_vip;
                            AppCompatImageView vipButton = (AppCompatImageView) view.findViewById(R.id.bt_vip);
                            if (vipButton != null) {
                                id = R.id.frameLayout;
                                FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.frameLayout);
                                if (frameLayout != null) {
                                    id = R.id.iv_banner_autumn;
                                    AppCompatImageView autumnBanner = (AppCompatImageView) view.findViewById(R.id.iv_banner_autumn);
                                    if (autumnBanner != null) {
                                        id = R.id.iv_banner_daily_look;
                                        AppCompatImageView dailyLookBanner = (AppCompatImageView) view.findViewById(R.id.iv_banner_daily_look);
                                        if (dailyLookBanner != null) {
                                            id = R.id.iv_feature;
                                            AppCompatImageView featureImage = (AppCompatImageView) view.findViewById(R.id.iv_feature);
                                            if (featureImage != null) {
                                                id = R.id.label_headline_makeup_look;
                                                AppCompatTextView makeupLookLabel = (AppCompatTextView) view.findViewById(R.id.label_headline_makeup_look);
                                                if (makeupLookLabel != null) {
                                                    id = R.id.layout_bottom_menu;
                                                    ConstraintLayout bottomMenu = (ConstraintLayout) view.findViewById(R.id.layout_bottom_menu);
                                                    if (bottomMenu != null) {
                                                        id = R.id.layout_feature;
                                                        ConstraintLayout featureLayout = (ConstraintLayout) view.findViewById(R.id.layout_feature);
                                                        if (featureLayout != null) {
                                                            id = R.id.layout_toolbar;
                                                            ConstraintLayout toolbar = (ConstraintLayout) view.findViewById(R.id.layout_toolbar);
                                                            if (toolbar != null) {
                                                                id = R.id.native_ad_media_view;
                                                                NativeAdView nativeAdView = (NativeAdView) view.findViewById(R.id.native_ad_media_view);
                                                                if (nativeAdView != null) {
                                                                    id = R.id.rv_makeup_look;
                                                                    RecyclerView makeupLookList = (RecyclerView) view.findViewById(R.id.rv_makeup_look);
                                                                    if (makeupLookList != null) {
                                                                        id = R.id.scrollView2;
                                                                        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView2);
                                                                        if (scrollView != null) {
                                                                            id = R.id.view_capture_align;
                                                                            View captureAlignView = view.findViewById(R.id.view_capture_align);
                                                                            if (captureAlignView != null) {
                                                                                // Reached only when every one of the eighteen child
                                                                                // views is found.
                                                                                return new MainActivityBinding((ConstraintLayout) view, galleryButton,
                                                                                        settingButton, showAllButton, studioButton, takePhotoButton, vipButton,
                                                                                        frameLayout, autumnBanner, dailyLookBanner, featureImage, makeupLookLabel,
                                                                                        bottomMenu, featureLayout, toolbar, nativeAdView,
                                                                                        makeupLookList, scrollView, captureAlignView);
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
            }
        }
        // Example: if bt_show_all is absent, id still holds R.id.bt_show_all, and the message ends
        // with that view's full resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
