/*
 * Shows the photo picker screen: an expandable list of photo groups, plus a drop-down panel for
 * switching albums. Once storage permission is granted in onStart, the presenter is asked to
 * select an album. It calls back showSelection or showSelectionAnimated, and both rebuild the
 * title, group list and album panel through updateBuckets. Picking another album in the panel
 * closes it, and the reload waits until the exit animation ends. A MediaStore observer only flags
 * changes, and refresh reloads once per flag. A tapped photo must have a readable, decodable
 * image, and pass an aspect ratio check when mFrom is 1, before the host activity receives it.
 */
package com.seldaro.makeupalbum.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.ContentObserver;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.library.util.storage.IOUtil;
import com.seldaro.makeupalbum.adapter.AlbumAdapter;
import com.seldaro.makeupalbum.adapter.BucketAdapter;
import com.seldaro.makeupalbum.album.AlbumManager;
import com.seldaro.makeupalbum.album.ImageLoader;
import com.seldaro.makeupalbum.album.result.AlbumSelection;
import com.seldaro.makeupalbum.media.Album;
import com.seldaro.makeupalbum.media.Photo;
import com.seldaro.makeupbusiness.NoOpAdHelper;
import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.anim.SimpleAnimationListener;
import com.seldaro.makeupcore.bean.ModelAlbumBean;
import com.seldaro.makeupcore.dialog.AnimatedPopupWindow;
import com.seldaro.makeupcore.dialog.CommonAlertDialog;
import com.seldaro.makeupcore.modular.extra.AlbumExtra;
import com.seldaro.makeupcore.modular.extra.CameraExtra;
import com.seldaro.makeupcore.modular.prefs.MakeupPrefs;
import com.seldaro.makeupcore.modular.router.AppModuleRouter;
import com.seldaro.makeupcore.util.ActivityUtils;
import com.seldaro.makeupcore.util.StoragePermissionHelper;
import com.seldaro.makeupcore.widget.bar.MDTopBarView;
import com.seldaro.makeupcore.widget.recyclerview.decoration.LinearDividerDecoration;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.StringResIds;

/**
 * Serves as the album view for AlbumPresenter and as the click listener for the top bar buttons,
 * the title and the mask; onClick tells them apart by view id.
 */
public class AlbumBucketFragment extends BaseFragment implements View.OnClickListener, AlbumContract.View {
    public static final String TAG = "c";

    private View bucketRootView;
    private View bucketPanel, maskView;
    private MDTopBarView topBarView;
    private Drawable arrowDownDrawable, arrowUpDrawable;
    private ExpandableListView albumListView;
    private ImageLoader loaderCallback;

    private Animation popupEnterAnim, popupExitAnim;
    private Animation maskShowAnim, maskHideAnim;
    private ScrollToTopTask scrollTopTask;
    /**
     * Read from MakeupPrefs in onCreate; when true, the first selection with two groups schedules
     * ScrollToTopTask and clears this flag.
     */
    private boolean autoShowGuide;

    private BucketObserver contentObserver;
    /**
     * needsLoad is set by BucketObserver when MediaStore images change and cleared by refresh;
     * needsRefresh is decided only in onCreate and is passed to every presenter selection call.
     */
    private boolean needsLoad, needsRefresh;
    /**
     * True when albumExtra.mFrom is 1; initListView uses it to choose between hiding the right
     * button and driving it from scrolling, and every presenter selection call receives it.
     */
    private boolean hasRightButton;
    private AlbumAdapter groupAdapter;

    /**
     * Backs groupAdapter; updateBuckets fills it with at most two entries, the old selection first
     * and the new one second.
     */
    private List<AlbumSelection> groups;
    private List<Album> bucketList;
    private BucketAdapter bucketAdapter;
    /**
     * selectedBucket is the album of the selection on screen (null when there is none);
     * currentBucket is the album picked in the panel, loaded once the exit animation ends.
     */
    private Album selectedBucket, currentBucket;
    /**
     * Set when a different album is picked in the panel and consumed in the exit animation's end
     * callback, so the reload waits until the panel has closed.
     */
    private boolean pendingReload;
    /**
     * True while the exit animation runs; hideBucketPanel ignores calls during that time so the
     * exit animation is not started again.
     */
    private boolean animating;
    /**
     * Stays false until permission is granted, so onStart asks for storage permission again on
     * each start until then.
     */
    private boolean permissionRequested;

    private StoragePermissionHelper permissionHelper;
    private AlbumContract.Presenter presenter;

    private RecyclerView bucketRecyclerView;

    private AlbumActivity albumActivity;

    // Ad container shown or hidden by the ad callbacks
    private View adView;

    /**
     * Checks each tapped photo before AlbumActivity gets it. The all-photos entry, a missing Uri,
     * an undecodable image and, when mFrom is 1, an extreme aspect ratio each end the tap early
     * with their own action or dialog.
     */
    private AlbumAdapter.OnItemClickListener itemClickListener = new AlbumAdapter.OnItemClickListener() {
        @Override
        public void onPhotoClick(Photo photo, int groupPosition) {
            // Taps that follow an earlier one too quickly are dropped by isRepeatClick.
            if (isRepeatClick()) {
                return;
            }
            // The all-photos entry is not a real image; tapping it takes the right button's route,
            // opening the camera when mFrom is 1 and finishing the activity otherwise.
            if (AlbumManager.isAllPhotos(photo)) {
                handleBackPressed();
                return;
            }

            Uri uri = photo.getUri();
            if (uri == null) {
                showMessageDialog(getString(StringResIds.pic_not_exist_and_repick));
                return;
            }

            // Only the image bounds are decoded (inJustDecodeBounds), so no pixel memory is
            // allocated just to test whether the file is readable.
            InputStream inputStream = null;
            try {
                inputStream = BaseApplication.getApplication().getContentResolver().openInputStream(uri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);

                // A cancelled decode or a non-positive width or height means the stream held no
                // decodable image; a failed decode leaves outWidth at -1, for example.
                boolean isDamaged = options.mCancel || options.outWidth <= 0 || options.outHeight <= 0;
                if (isDamaged) {
                    showMessageDialog(getString(R.string.pic_damage_and_repick));
                    return;
                }

                if (albumActivity.albumExtra.mFrom == 1) {
                    // Example: 4000x1000 gives 4.0, which is above 3.5, so the user is asked to
                    // confirm; 1080x1920 gives 0.5625 and passes straight through.
                    double ratio = options.outWidth * 1.0 / options.outHeight;
                    // 7/2=3.5, 2/7=0.2857
                    boolean ratioExceed = ratio > 3.5 || ratio < 0.2857142857142857;
                    if (ratioExceed) {
                        // 不符合要求
                        showConfirmDialog(getString(R.string.pic_ratio_dont_fit_and_sure_2_edit), photo);
                        return;
                    }
                }
                albumActivity.onPhotoSelected(photo);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                IOUtil.closeQuietly(inputStream);
            }
        }

        @Override
        public void onModelClick(ModelAlbumBean modelAlbumBean, int groupPosition) {
            if (isRepeatClick()) {
                return;
            }
            Debug.info(TAG, "onModelItemClick()...");
            // Model entries skip all file checks and go straight to the activity.
            albumActivity.onModelSelected(modelAlbumBean);
        }
    };

    /**
     * Creates the presenter before the permission helper because onGranted uses it; each grant
     * starts a load with a null album.
     */
    private void initPresenter() {
        presenter = new AlbumPresenter(this);
        permissionHelper = new StoragePermissionHelper(this, new StoragePermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // Set before loading, so later onStart calls no longer request permission.
                permissionRequested = true;
                presenter.selectAlbum(null, needsRefresh, hasRightButton);
            }
        });
    }

    /**
     * Loads the four panel animations and wires up the album list. Only the exit animation has a
     * listener, which hides the panel root and runs any deferred reload when the animation ends.
     */
    private void initBucketPanel(View view) {
        popupEnterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.album_select_bucket_popup_enter);
        popupExitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.album_select_bucket_popup_exit);
        maskShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.album_select_bucket_mask_show);
        maskHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.album_select_bucket_mask_hide);
        popupExitAnim.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                setTopBarIcon(arrowDownDrawable);
                // The root is hidden only after the exit animation, so the mask and panel stay
                // visible while they animate out.
                bucketRootView.setVisibility(View.GONE);
                if (pendingReload) {
                    // Loads the album picked in the panel; pendingReload is cleared afterwards so
                    // a later close without a new pick does not reload.
                    presenter.selectAlbum(currentBucket, needsRefresh, hasRightButton);
                    pendingReload = false;
                }
            }
        });

        bucketRootView = view.findViewById(R.id.album_select_bucket_root_rl);
        bucketPanel = view.findViewById(R.id.album_select_bucket_ll);
        maskView = view.findViewById(R.id.album_select_bucket_mask_view);
        maskView.setOnClickListener(this);
        bucketRecyclerView = view.findViewById(R.id.album_select_bucket_rv);
        bucketList = new ArrayList<>();
        bucketAdapter = new BucketAdapter(bucketList);

        bucketRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false));
        LinearDividerDecoration divider = new LinearDividerDecoration(getContext(),
                RecyclerView.VERTICAL);
        divider.setDivider(getResources().getDrawable(R.drawable.common_bucket_item_divider));
        bucketRecyclerView.addItemDecoration(divider);
        bucketRecyclerView.setAdapter(bucketAdapter);
        bucketAdapter.setImageLoader(loaderCallback);
        bucketAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The panel starts closing before the check, so tapping the album that is already
                // selected just closes the panel without a reload.
                hideBucketPanel();
                Album album = bucketList.get(position);
                if (selectedBucket == album) {
                    return;
                }
                // The reload happens in the exit animation's end callback, not here.
                pendingReload = true;
                currentBucket = album;
            }
        });
    }

    /**
     * Shows the album guide popup under the title, but only when MakeupPrefs says it is needed and
     * the activity is still alive.
     */
    private void showGuideIfNeeded() {
        if (!MakeupPrefs.isNeedShowAlbumSelectBucketGuide()) {
            return;
        }

        if (isDestroyed()) {
            return;
        }

        final View titleView = topBarView.findViewById(MDTopBarView.TITLE_ID);
        // Posting defers building the popup to a later run of the main thread's queue, after the
        // current setup call has returned.
        titleView.post(new Runnable() {
            @Override
            public void run() {
                AnimatedPopupWindow popupWindow = new AnimatedPopupWindow.Builder(getActivity())
                        .setLayoutRes(R.layout.popup_album_select_bucket_guide)
                        .setDismissAfterAnimation(true)
                        .setDirection(0)
                        .setRepeatCount(3)
                        .build();

                popupWindow.showAsDropDown(titleView);
                MakeupPrefs.dismissAlbumSelectBucketGuide();
            }
        });
    }

    private void initViewsByMode(View view) {
        if (NoOpAdHelper.isEnabled()) {
            bindCompactLayout(view);
        } else {
            bindFullLayout(view);
        }
    }

    private void bindFullLayout(View view) {
    }

    private void bindCompactLayout(View view) {
    }

    private void setTitleText(String title) {
        topBarView.setTitle(title);
    }

    /**
     * Puts the icon in the third of the four drawable slots and clears the other three; a null
     * icon leaves the title with no arrow.
     */
    private void setTopBarIcon(Drawable iconDrawable) {
        topBarView.setTitleDrawables(null,
                null, iconDrawable, null);
    }

    /**
     * Rebuilds the screen for a selection: the title and its arrow, the group list, and the album
     * list in the panel. With no new selection, the title stops taking clicks and the panel
     * closes. The album list is fetched from the presenter again on every call.
     */
    private void updateBuckets(AlbumSelection oldGroup, AlbumSelection newGroup) {
        selectedBucket = newGroup != null ? newGroup.getAlbum() : null;
        if (selectedBucket != null) {
            setTitleText(selectedBucket.getName());
            setTopBarIcon(arrowDownDrawable);
            topBarView.setOnTitleClickListener(this);
            showGuideIfNeeded();
        } else {
            hideBucketPanel();
            setTitleText(getString(R.string.choose_photos));
            setTopBarIcon((Drawable) null);
            topBarView.setOnTitleClickListener(null);
        }
        // The list keeps at most two groups, old before new; showSelectionAnimated relies on this
        // order when it selects group 1.
        groups.clear();
        if (oldGroup != null) {
            groups.add(oldGroup);
        }
        if (newGroup != null) {
            groups.add(newGroup);
        }
        groupAdapter.notifyDataSetChanged();
        // Every group is expanded right after the data changes, and initListView swallows group
        // clicks, so groups stay open.
        for (int i = 0; i < groups.size(); i++) {
            albumListView.expandGroup(i);
        }

        // buckets
        List<Album> buckets = presenter.loadAlbums();
        bucketList.clear();
        // A null album list leaves the panel empty and keeps the RecyclerView height it had
        // before.
        if (buckets != null) {
            bucketList.addAll(buckets);
            ViewGroup.LayoutParams layoutParams = bucketRecyclerView.getLayoutParams();
            // Five or more albums cap the list at the album_select_bucket_height dimension so it
            // scrolls; for example, three albums wrap their content and seven use the fixed
            // height.
            layoutParams.height = buckets.size() >= 5 ? getResources().getDimensionPixelOffset(R.dimen.album_select_bucket_height)
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            bucketRecyclerView.setLayoutParams(layoutParams);
        }
        bucketAdapter.notifyDataSetChanged();
    }

    /**
     * Used by the right button and by the all-photos entry; when mFrom is not 1, the activity is
     * finished if it is still attached.
     */
    private void handleBackPressed() {
        if (albumActivity.albumExtra.mFrom == 1) {
            openCamera();
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    private void openCamera() {
        // When mFrom is 1, the camera receives mWhat 1 and the beauty makeup extra that came into
        // the album; otherwise the extra keeps its defaults.
        CameraExtra cameraExtra = new CameraExtra();
        AlbumExtra albumExtra = albumActivity.albumExtra;
        if (albumExtra.mFrom == 1) {
            cameraExtra.mWhat = 1;
            cameraExtra.mBeautyMakeupExtra = albumExtra.mBeautyMakeupExtra;
        }
        AppModuleRouter.startNormalCamera(getActivity(), cameraExtra, false, -1);
    }

    private void showConfirmDialog(String text, final Photo photo) {
        new CommonAlertDialog.Builder(getActivity())
                .setMessage(text)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        albumActivity.onPhotoSelected(photo);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void showMessageDialog(String text) {
        new CommonAlertDialog.Builder(getActivity())
                .setMessage(text)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Unlike hideBucketPanel, this has no animation guard; onClick reaches it only when the root
     * is not visible.
     */
    private void showBucketPanel() {
        setTopBarIcon(arrowUpDrawable);
        bucketRootView.setVisibility(View.VISIBLE);
        maskView.startAnimation(maskShowAnim);
        bucketPanel.startAnimation(popupEnterAnim);
    }

    private void hideBucketPanel() {
        // Returns early while an exit animation runs or when the panel is already hidden, so
        // repeated taps do not start a second exit animation.
        if (animating || bucketRootView.getVisibility() != View.VISIBLE) {
            return;
        }
        maskView.startAnimation(maskHideAnim);
        bucketPanel.startAnimation(popupExitAnim);
    }

    /**
     * Sets up the group list, its adapter and the thumbnail sizes; it reads topBarView and
     * hasRightButton, so it must run after both are set.
     */
    private void initListView(View view) {
        albumListView = view.findViewById(R.id.album_elv);

        albumListView.setChildDivider(new ColorDrawable(Color.TRANSPARENT));
        groups = new ArrayList<>();
        groupAdapter = new AlbumAdapter(groups, 3);
        groupAdapter.setImageLoader(loaderCallback);
        groupAdapter.setItemClickListener(itemClickListener);
        albumListView.setAdapter(groupAdapter);

        int spacing = getResources().getDimensionPixelSize(R.dimen.album_image_thumbnail_spacing);
        // Three thumbnails per row with two gaps between them; for example, a 1080 px screen with
        // 12 px spacing gives (1080 - 24) / 3 = 352 px each.
        int imageWidth = (DensityUtil.getScreenWidth() - spacing * 2) / 3;
        groupAdapter.setItemWidth(imageWidth);
        groupAdapter.setItemSpacing(spacing);

        albumListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so tapping a group header never collapses
                // it.
                return true;
            }
        });

        if (!hasRightButton) {
            // When mFrom is not 1, the right button is hidden and no scroll listener is installed.
            topBarView.setRightButtonVisibility(false);
        } else {
            albumListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                private int groupItemHeight = getResources().getDimensionPixelSize(R.dimen.album_group_item_height);
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The right button shows once the list has scrolled past the adapter-counted
                    // items: firstVisibleItem is above getItemCount, or equal to it with at most
                    // one group item height of the top child still on screen. It stays hidden at
                    // the very top, when nothing is visible, or when getItemCount returns -1.
                    boolean isShown = false;
                    if (firstVisibleItem != 0 && visibleItemCount != 0) {
                        int adaptTotalCount = groupAdapter.getItemCount();
                        if (adaptTotalCount != -1) {
                            if (firstVisibleItem > adaptTotalCount) {
                                isShown = true;
                            } else if (firstVisibleItem == adaptTotalCount) {
                                View lastChild = view.getChildAt(0);
                                // Example: with a 120 px group item height, a top child whose
                                // bottom sits at 90 px counts as nearly gone and the button shows;
                                // at 200 px the button stays hidden.
                                final int childOffset = lastChild.getBottom() - lastChild.getPaddingBottom();
                                int leftHeight = childOffset;
                                if (leftHeight <= groupItemHeight) {
                                    isShown = true;
                                } else {
                                    isShown = false;
                                }
                            } else {
                                isShown = false;
                            }
                        }
                    }
                    topBarView.setRightButtonVisibility(isShown);
                }
            });
        }
    }

    /**
     * Package-private accessor that the ad callbacks use to show or hide the ad container.
     */
    View getAdView() {
        return adView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            loaderCallback = (ImageLoader) activity;
            albumActivity = (AlbumActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("onAttach Activity must implement BucketImageImageLoader");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            getActivity().getContentResolver().unregisterContentObserver(contentObserver);
        }
        if (scrollTopTask != null) {
            albumListView.removeCallbacks(scrollTopTask);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_album_bucket, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!permissionRequested) {
            permissionHelper.requestStoragePermission();
        }
    }

    @Override
    public void onStop() {
        // Closes any permission dialog the helper is showing once the fragment stops.
        super.onStop();
        permissionHelper.dismissDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (isRepeatClick()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        if (bucketRootView.getVisibility() == View.VISIBLE) {
            hideBucketPanel();
            return;
        }
        // top bar buttons
        if (v.getId() == MDTopBarView.LEFT_VIEW_ID) {
            getActivity().finish();
        } else if (v.getId() == MDTopBarView.RIGHT_VIEW_ID) {
            handleBackPressed();
        } else if (v.getId() == MDTopBarView.TITLE_ID) {
            // show bucket panel
            showBucketPanel();
        }
    }

    /**
     * Closes the panel and returns true when it is showing; when it is hidden, does nothing and
     * returns false.
     */
    public boolean isBucketPanelShowing() {
        if (bucketRootView.getVisibility() == View.VISIBLE) {
            hideBucketPanel();
            return true;
        }
        return false;
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    @Override
    public void showSelection(AlbumSelection old, AlbumSelection selection) {
        updateBuckets(old, selection);
    }

    @Override
    public void showSelectionAnimated(AlbumSelection oldSelection, AlbumSelection newSelection, boolean isInitialSelection) {
        updateBuckets(oldSelection, newSelection);
        // With two groups, the new selection is the second one, so the list jumps to it; the
        // scroll back to the top runs 600 ms later and only on the first such call, because
        // autoShowGuide is cleared here.
        if (groups.size() == 2) {
            albumListView.setSelectedGroup(1);
            if (autoShowGuide) {
                autoShowGuide = false;
                MakeupPrefs.dismissAutoShowAlbumModel();
                // The task instance is reused so onDestroy can remove the one that was posted.
                if (scrollTopTask == null) {
                    scrollTopTask = new ScrollToTopTask();
                }
                albumListView.postDelayed(scrollTopTask, 600);
            }
        } else {
            albumListView.setSelectedGroup(0);
        }
    }

    @Override
    public void refresh() {
        if (needsLoad) {
            presenter.reselectAlbum(selectedBucket, needsRefresh, hasRightButton);
            needsLoad = false;
        }
    }

    @Override
    public boolean isDestroyed() {
        return getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentObserver = new BucketObserver(new Handler());
        if (getActivity() != null) {
            getActivity().getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver
            );
        }
        hasRightButton = albumActivity.albumExtra.mFrom == 1;

        // needsRefresh becomes true only when logIdleAfterPause returns false; otherwise it keeps
        // its default false.
        if (!albumActivity.logIdleAfterPause()) {
            needsRefresh = true;
        }

        autoShowGuide = MakeupPrefs.isNeedAutoShowAlbumModel();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        topBarView = view.findViewById(R.id.top_bar);
        topBarView.setOnLeftClickListener(this);
        topBarView.setOnRightClickListener(this);
        ActivityUtils.applyNotchPadding(topBarView);
        // The right button is hidden here, but the scroll listener, if installed, can still show
        // it later.
        if (albumActivity.logIdleAfterPause()) {
            topBarView.hideRightButton();
        }
        TextView topBarTitleTv = view.findViewById(R.id.top_bar_title);
        topBarTitleTv.setMaxWidth(DensityUtil.dipToPx(160.0F));

        arrowDownDrawable = getResources().getDrawable(R.drawable.album_arrow_down_sel);
        arrowUpDrawable = getResources().getDrawable(R.drawable.album_arrow_up_sel);
        initListView(view);
        initBucketPanel(view);
        initViewsByMode(view);
        initPresenter();
    }

    /**
     * Smoothly scrolls the group list back to its first position; the private constructor keeps
     * creation inside this fragment, which both posts and removes it.
     */
    public class ScrollToTopTask implements Runnable {
        private ScrollToTopTask() {
        }

        @Override
        public void run() {
            albumListView.smoothScrollToPosition(0);
        }
    }

    /**
     * Only raises needsLoad and never reloads by itself, so a burst of MediaStore changes leads to
     * a single reload at the next refresh.
     */
    public class BucketObserver extends ContentObserver {
        public BucketObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            Debug.info(TAG, "onChange() called with: selfChange = [" + selfChange + "]");
            needsLoad = true;
        }
    }

}
