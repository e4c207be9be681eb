/*
 * Lists the photos and videos saved in the app's makeup directory as a two-column grid, newest
 * first by FileComparators.MODIFIED_DESC. initViews sets up the grid and starts loadMedia. It
 * first checks whether a native ad should be shown: the device must be online, neither purchase
 * flag may be set, and the "nt_studio" pref must be on; if so, the StudioAdapter is wrapped in a
 * NativeAdAdapter. LoadMediaTask collects paths on a pool thread, filling the shared pathToIdMap
 * through queryMediaStore, then hands the files to the adapter on the main thread. UpdateDataEvent
 * and DeleteMediaEvent each trigger a fresh load, and onDestroy cancels the task and the ad
 * loader.
 */
package com.evririo.studio;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;
import com.superad.nativead.NativeAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdPrefs;
import unnamed.AdPlacement;
import unnamed.AppUtils;
import unnamed.BackClickListener;
import unnamed.BaseBindingActivity;
import unnamed.DeleteMediaEvent;
import unnamed.FileComparators;
import unnamed.IntentSenderResultCallback;
import unnamed.InterstitialAdManager;
import unnamed.MakeupStorageUtils;
import unnamed.NativeAdAdapter;
import unnamed.NativeAdListener;
import unnamed.NativeAdLoader;
import unnamed.PurchaseManager;
import unnamed.PurchaseStatus;
import unnamed.SelfieNowClickListener;
import unnamed.StudioAdapter;
import unnamed.StudioBinding;
import unnamed.StudioItemListener;
import unnamed.ActivityBinding;
import unnamed.UpdateDataEvent;
import unnamed.ViewProvider;

/**
 * Implements StudioItemListener so that initViews can set this activity as the adapter's listener
 * and receive item callbacks.
 */
public class StudioActivity extends BaseBindingActivity<StudioBinding> implements StudioItemListener {
    public static final int DEFAULT_INDEX = 0;

    public StudioAdapter adapter;
    /**
     * Filled only by queryMediaStore, so only on Android R and later; each key is the DATA path of
     * a matched row and each value is its MediaStore _ID as a string.
     */
    public final Map<String, String> pathToIdMap = new HashMap<>();
    /**
     * Holds the most recent task so that onDestroy can cancel it; each call to loadMedia replaces
     * it with a new task.
     */
    public LoadMediaTask loadTask;
    public ActivityResultLauncher<IntentSenderRequest> intentSenderLauncher;
    public NativeAdView nativeAdView;
    public NativeAdLoader adManager;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public String getScreenViewNameForTracking() {
        return "studio";
    }

    @Override
    public ViewProvider binding() {
        // The view is inflated without a parent. Each lookup sets id before calling findViewById,
        // so if a view is missing, the exception below names the first one that was not found.
        View view = getLayoutInflater().inflate(R.layout.activity_studio, null, false);
        int id = R.id.btn_selfie_now;
        AppCompatTextView btnSelfieNow = (AppCompatTextView) view.findViewById(R.id.btn_selfie_now);
        if (btnSelfieNow != null) {
            id = R.id.layout_empty;
            LinearLayoutCompat layoutEmpty = (LinearLayoutCompat) view.findViewById(R.id.layout_empty);
            if (layoutEmpty != null) {
                id = R.id.progress_bar;
                ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
                if (progressBar != null) {
                    id = R.id.rv_studio;
                    RecyclerView rvStudio = (RecyclerView) view.findViewById(R.id.rv_studio);
                    if (rvStudio != null) {
                        id = R.id.toolbar;
                        View toolbarView = view.findViewById(R.id.toolbar);
                        if (toolbarView != null) {
                            ActivityBinding toolbar = ActivityBinding.bind(toolbarView);
                            id = R.id.tv_entry;
                            AppCompatTextView tvEntry = (AppCompatTextView) view.findViewById(R.id.tv_entry);
                            if (tvEntry != null) {
                                return new StudioBinding((ConstraintLayout) view, btnSelfieNow, layoutEmpty,
                                        progressBar, rvStudio, toolbar, tvEntry);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is null; id still holds that view's resource ID.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registered in initViews because AndroidX needs result launchers to be registered before
        // the activity reaches STARTED.
        intentSenderLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new IntentSenderResultCallback(this));

        InterstitialAdManager.getInstance().preloadInterstitialAd(this);
        binding.rvStudio.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new StudioAdapter();
        adapter.listener = this;

        // Stays false when offline, so without a network the plain adapter is used even for users
        // who have not purchased.
        boolean noMediaNtFeature = false;
        if(AppUtils.isNetworkConnected(this)) {
            PurchaseStatus status = PurchaseManager.getInstance(this).getPurchaseStatus();
            noMediaNtFeature = !status.isLocalAppPurchasedState() && !status.isAppPurchased();
        }
        // The pref defaults to true, so a missing key counts as enabled.
        boolean showAd = noMediaNtFeature && AdPrefs.getBoolean("nt_studio", true);
        if (showAd) {
            AdPlacement placement = AdPlacement.NO_MEDIA_3;
            nativeAdView = new NativeAdView(this, "no_media_3", "nt_studio", R.drawable.all_shape_pink_round_corner_5, R.color.white);
            nativeAdView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            int dp14 = getResources().getDimensionPixelSize(R.dimen.px14);
            nativeAdView.setPadding(dp14, dp14, dp14, dp14);
            // The StudioAdapter stays the object that onPostExecute updates; the wrapper only adds
            // the ad view around its items.
            NativeAdAdapter nativeAdAdapter = new NativeAdAdapter(adapter);
            nativeAdAdapter.adView = nativeAdView;
            nativeAdAdapter.innerAdapter.notifyDataSetChanged();
            binding.rvStudio.setAdapter(nativeAdAdapter);
        } else {
            binding.rvStudio.setAdapter(adapter);
        }

        // Starts loading before the ad request, so the grid can fill whether or not the ad loads.
        loadMedia();

        adManager = new NativeAdLoader();
        adManager.placement = "nt_studio";
        // The second argument is used only when the pref has no stored value.
        adManager.adUnitId = AdPrefs.getString("gad_nt_studio_key", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adManager.eventName = "nt_studio";
        adManager.listener = new NativeAdListener(this);
        adManager.load(this);

        binding.toolbar.tvTitle.setText(R.string.studio);
        binding.toolbar.ivBack.setOnClickListener(new BackClickListener(this));

        binding.btnSelfieNow.setOnClickListener(new SelfieNowClickListener(this));
    }

    /**
     * A new task is created every time because an AsyncTask instance can execute only once.
     * THREAD_POOL_EXECUTOR lets a reload run alongside a task that is still running, instead of
     * waiting in the serial queue.
     */
    public final void loadMedia() {
        loadTask = new LoadMediaTask();
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public class LoadMediaTask extends AsyncTask<Void, Void, List<File>> {
        public static final int ZERO_OFFSET = 0;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The guard against a null binding comes before touching the progress bar.
            if (binding != null) {
                binding.progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public List<File> doInBackground(Void... params) {
            ArrayList<File> medias = new ArrayList<>();
            File makeupDir = MakeupStorageUtils.getMakeupDirectory();
            if (makeupDir == null) {
                return medias;
            }
            String makeupPath = makeupDir.getAbsolutePath() + "/";

            List<String> filePaths = new ArrayList<>();

            try {
                // On R and later, the images collection and then the videos collection are queried
                // into the same list; on older versions the directory is listed directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    queryMediaStore(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID},
                            makeupPath,
                            filePaths
                    );
                    queryMediaStore(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID},
                            makeupPath,
                            filePaths
                    );
                } else {
                    File directory = new File(makeupPath);
                    // listFiles returns null when the path is not a directory or cannot be read.
                    // This branch applies no existence or size filter.
                    File[] files = directory.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            filePaths.add(makeupPath + "/" + file.getName());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!filePaths.isEmpty()) {
                for (String fPath : filePaths) {
                    File file = new File(fPath);
                    medias.add(file);
                }
                // Sorting happens only when there is at least one file.
                Collections.sort(medias, FileComparators.MODIFIED_DESC);
            }

            return medias;
        }

        @Override
        public void onPostExecute(List<File> files) {
            try {
                if (binding != null) {
                    binding.progressBar.setVisibility(View.GONE);
                    // Both branches hand the list to the adapter, so an empty result clears the
                    // grid and shows the empty layout.
                    if (files != null && !files.isEmpty()) {
                        binding.layoutEmpty.setVisibility(View.GONE);
                        adapter.files = files;
                        adapter.notifyDataSetChanged();
                    } else {
                        binding.layoutEmpty.setVisibility(View.VISIBLE);
                        adapter.files = files;
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通用函数：查询 MediaStore 并过滤路径
     * @param contentUri  媒体类型的 Uri（图片或视频）
     * @param projection  要查询的字段
     * @param makeupPath  制作文件夹路径
     * @param result      查询结果存放列表
     */
    public final void queryMediaStore(Uri contentUri, String[] projection, String makeupPath, List<String> result) {
        // No selection is passed, so every row of the collection is read and the filtering below
        // happens on the client.
        Cursor cursor = getContentResolver().query(contentUri, projection, null, null, null);
        if (cursor == null) return;

        try {
            while (cursor.moveToNext()) {
                // The _ID column is found by name, while the path is read from index 0, which is
                // DATA because both callers list it first in the projection.
                String id = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                String path = cursor.getString(0);

                if (path.contains("/data/hw_init/product/region_comm/")) continue;

                File file = new File(path);
                long size = file.length();

                // A row is kept only if the file exists, has a non-zero length and contains
                // makeupPath anywhere in its path.
                if (file.exists() && size > 0 && path.contains(makeupPath)) {
                    result.add(path);
                    pathToIdMap.put(path, id);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        if(manager.isInterstitialReady(this)) {
            // Runs after the back press has been handled by super, and only if an interstitial is
            // already loaded.
            manager.showInterstitialAd(this, "it_studio_back",false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // Passing true allows the running background thread to be interrupted.
            loadTask.cancel(true);
        }
        if (adManager != null) {
            adManager.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, where AsyncTask has to be started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateData(UpdateDataEvent event) {
        // Reload the data to reflect changes
        loadMedia();
    }

    /**
     * Same method name as the handler above, told apart only by its event type; a deletion reloads
     * the grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateData(DeleteMediaEvent event) {
        // Reload the data to reflect changes
        loadMedia();
    }
}
