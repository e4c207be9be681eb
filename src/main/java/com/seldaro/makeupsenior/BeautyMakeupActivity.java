/*
 * Runs the photo editing screen: it detects faces, applies theme, per-part and face-lift effects
 * through a MakeupSeniorController, then hands the result to the save-and-share screen or back to
 * a calling app. The first window focus starts face detection, and onFaceDetected stores the face
 * count in changeCount. onLoadStart then takes the no-face, one-face or multi-face path, and
 * onBitmapProcessed leads to saveAndShare. A theme panel and a part panel share one container and
 * are shown one at a time, while a face mask overlay and an adjust fragment handle face choice and
 * fine-tuning. Busy states go through numbered handler messages, and EventSubscriber handles
 * EventBus events from first focus until onDestroy.
 */
package com.seldaro.makeupsenior;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.seldaro.library.analytics.annotation.TeemoPage;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.library.util.net.NetworkUtil;
import com.seldaro.library.util.storage.FileUtils;
import com.seldaro.makeupcamera.util.CameraPrefs;
import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupcore.bean.MaskBean;
import com.seldaro.makeupcore.bean.MaterialCourseAd;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.analytics.events.UniversalEvents;
import com.seldaro.makeupcore.dialog.CommonAlertDialog;
import com.seldaro.makeupcore.glide.ImageOptions;
import com.seldaro.makeupcore.glide.transform.CircleCropTransformation;
import com.seldaro.makeupcore.modular.extra.BeautyMakeupExtra;
import com.seldaro.makeupcore.modular.extra.MaterialManageExtra;
import com.seldaro.makeupcore.modular.extra.PartMakeupExtra;
import com.seldaro.makeupcore.modular.model.ClassFilter;
import com.seldaro.makeupcore.modular.model.CloseEditorEvent;
import com.seldaro.makeupcore.modular.model.FaceMakeupList;
import com.seldaro.makeupcore.modular.prefs.MakeupPrefs;
import com.seldaro.makeupcore.modular.router.AppModuleRouter;
import com.seldaro.makeupcore.util.ActivityUtils;
import com.seldaro.makeupcore.util.AnimationHelper;
import com.seldaro.makeupcore.util.DeviceTierUtils;
import com.seldaro.makeupcore.util.DeviceUtils;
import com.seldaro.makeupcore.util.ExecutorUtil;
import com.seldaro.makeupcore.util.MediaScanUtil;
import com.seldaro.makeupcore.util.PathConfig;
import com.seldaro.makeupcore.util.UnboxUtil;
import com.seldaro.makeupcore.util.WeakTargetTask;
import com.seldaro.makeupcore.widget.TipHelper;
import com.seldaro.makeupcore.widget.text.AutofitTextView;
import com.seldaro.makeupcore.widget.toast.ToastHelper;
import com.seldaro.makeupeditor.plist.base.MaterialItem;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupeditor.facepoint.FacePointStore;
import com.seldaro.makeupeditor.material.download.MaterialDownloadEvent;
import com.seldaro.makeupeditor.material.errorupload.MaterialErrorReporter;
import com.seldaro.makeupeditor.material.errorupload.MaterialErrorType;
import com.seldaro.makeupeditor.material.thememakeup.MakeupLookup;
import com.seldaro.makeupeditor.widget.BeautyMakeupView;
import com.seldaro.makeupfacedetector.FaceDetectResult;
import com.seldaro.makeupoperation.MakeupSelectEvent;
import com.seldaro.makeupoperation.OperateDialogManager;
import com.seldaro.makeupoperation.PartSelectEvent;
import com.seldaro.makeup.library.arcorekit.GLOffscreenRenderEngine;
import com.seldaro.makeupsenior.bean.HairColorExtra;
import com.seldaro.makeupsenior.configuration.PartEntity;
import com.seldaro.makeupsenior.hairdaub.MakeupHairColorActivity;
import com.seldaro.makeupsenior.makeup.FaceLiftMakeup;
import com.seldaro.makeupsenior.model.BeautyFaceLiftManager;
import com.seldaro.makeupsenior.model.BitmapCache;
import com.seldaro.makeupsenior.model.BitmapHolder;
import com.seldaro.makeupsenior.model.MakeupState;
import com.seldaro.makeupsenior.model.MaterialBadgeChecker;
import com.seldaro.makeupsenior.model.MaterialRepository;
import com.seldaro.makeupsenior.model.PartSelectionManager;
import com.seldaro.makeupsenior.model2.ImageResult;
import com.seldaro.makeupsenior.model2.NamedFlag;
import com.seldaro.makeupsenior.model2.Toggle;
import com.seldaro.makeupsenior.processing.HairMaskPaths;
import com.seldaro.makeupsenior.processing.HairSegmenter;
import com.seldaro.makeupsenior.processing.TipPrefs;
import com.seldaro.makeupsenior.saveshare.SaveAndShareActivity;
import com.seldaro.makeupsenior.saveshare.SaveAndShareExtra;
import com.seldaro.makeupsenior.saveshare.materialcourse.MaterialCourseStore;
import com.seldaro.makeupsenior.widget.BeautyTipsAnimatorView;
import com.seldaro.makeupsenior.widget.MaskFaceView;
import com.seldaro.makeupsenior.widget.PartSwitchRecyclerView;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseTransactor;
import unnamed.FragmentTransactor;
import unnamed.StringResIds;
import unnamed.TipPositions;

/**
 * 对给出的图片进行美容,加 美妆和美型
 * 编辑中
 */
@TeemoPage(value = "editoring page")
public class BeautyMakeupActivity extends BeautyMakeupCommonActivity implements View.OnClickListener
        , BeautyMakeupView.OnTouchBitmapListener, MakeupView, PhotoEditContract.PhotoEditListener,
        MaskFaceView.FaceSelectListener {

    /**
     * 创建 编辑模块的Activity
     * @param activity
     * @return
     */
    public static Intent createIntent(Activity activity) {
        return new Intent(activity, BeautyMakeupActivity.class);
    }

    /**
     * The extra is stored under its class's simple name, which is the same key readExtras uses to
     * read it back.
     */
    public static void startForResult(Activity activity, BeautyMakeupExtra extra, int requestCode) {
        Intent intent = createIntent(activity);
        intent.putExtra(BeautyMakeupExtra.class.getSimpleName(), extra);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * These static accessors let AdClickListener and AdLayoutListener reach the activity's private
     * ad fields.
     */
    public static ThemeMakeupConcrete getThemeMakeup(BeautyMakeupActivity activity) {
        return activity.themeMakeup;
    }

    public static ImageView getAdImageView(BeautyMakeupActivity activity) {
        return activity.adImageView;
    }

    /**
     * Returns the animator it stored. AdLayoutListener replaces both animators on every layout
     * change, so the stored instance changes over time.
     */
    public static Animator setAdShowAnimator(BeautyMakeupActivity activity, Animator animator) {
        activity.adShowAnimator = animator;
        return animator;
    }

    public static Animator getAdShowAnimator(BeautyMakeupActivity activity) {
        return activity.adShowAnimator;
    }

    public static Animator setAdHideAnimator(BeautyMakeupActivity activity, Animator animator) {
        activity.adHideAnimator = animator;
        return animator;
    }

    /**
     * Stays null until AdLayoutListener has run once. No code in this activity starts it.
     */
    public static Animator getAdHideAnimator(BeautyMakeupActivity activity) {
        return activity.adHideAnimator;
    }

    /**
     * 核心调度
     */
    private MakeupSeniorController makeupPresenter;
    //传递进来的 extra
    private BeautyMakeupExtra extra2;

    /**
     * The part panel (seniorFragment) and the theme panel (functionFragment) live in the same
     * container and are shown alternately. adjustFragment exists only while fine-tuning and is set
     * back to null in setLoading when it is removed.
     */
    private BeautySeniorFragment seniorFragment;
    private AdvancedMakeupFragment functionFragment;
    private MakeupAdjustFragment adjustFragment;

    private ViewGroup animContainer;
    private PartSwitchRecyclerView partSwitchView;
    private CheckedTextView themeTab;

    /**
     * adShowAnimator is started only when the ad picture finishes loading in applyConcrete, and it
     * is null-checked there because AdLayoutListener may not have built it yet.
     */
    private ImageView adImageView;
    private Animator adShowAnimator;
    private Animator adHideAnimator;
    /**
     * Holds the theme whose ad picture and link are shown. applyConcrete sets it and
     * AdClickListener reads it.
     */
    private ThemeMakeupConcrete themeMakeup;
    private RequestOptions glideOptions;
    private CommonAlertDialog alertDialog;

    private String selectFaceTip;
    private String fineTuningTip;
    /**
     * Shown only on first use. Touching it dismisses it and moves on to the theme panel.
     */
    private BeautyTipsAnimatorView tipsAnimatorView;
    private OperateDialogManager operationTracker;
    /**
     * True once the double-tap help tip was shown earlier, as read from TipPrefs in initViews, or
     * after it is touched. showHelpTip uses it to choose between showing the tip and going
     * straight to the theme panel.
     */
    private boolean helpTipShown;
    private boolean tipDismissed = false;

    /**
     * A pulse animator on titleText, started by showMessage when animated is true.
     */
    private ObjectAnimator titleAnimator;
    private AutofitTextView titleText;

    private RelativeLayout seniorMaskLayout;
    private TextView seniorMaskText;
    private MaskFaceView maskFaceView;

    // 当前选中的部位和对应信息
    private PartEntity currentPart;
    /**
     * Holds the last usable frame passed to showBitmap. It goes to the hair color screen as the
     * result bitmap and is recycled in onDestroy.
     */
    private Bitmap currentBitmap2;
    private BeautyMakeupView makeupView;
    /**
     * firstFocus is set in onCreate and cleared on the first focused window, so EventBus
     * registration happens once. focusInitialized also guards face detection, and undo does
     * nothing until it is set.
     */
    private boolean firstFocus = false;
    private boolean focusInitialized = false;
    /**
     * Makes fitBitmapToView size the view only once per activity instance.
     */
    private boolean layoutApplied = false;
    /**
     * Registered with EventBus on first focus and unregistered in onDestroy.
     */
    private BeautyMakeupActivity.EventSubscriber eventListener = new BeautyMakeupActivity.EventSubscriber();
    /**
     * While true, the next frame shown by onLoadFailed2 or onSaveFailed is set with true as
     * setBitmap's second argument. The first display clears it.
     */
    private boolean showFaceLift = true;
    /**
     * Records whether the original photo is on screen during a press, so repeated onTouchChanged
     * calls with the same state do nothing.
     */
    private boolean showOriginal = false;

    /**
     * Switches to the part panel, selects the tapped part in it and sizes the bitmap, which
     * happens only once.
     */
    public PartSwitchRecyclerView.OnPartClickListener partItemListener = new PartSwitchRecyclerView.OnPartClickListener() {
        @Override
        public void onPartSelected(PartEntity entity, int index) {
            MakeupAnalytics.reportFunctionPageClick(entity.getStatisticName());
            showSeniorPanel(false);
            seniorFragment.selectPartEntry(entity.getId());
            fitBitmapToView();

            // With no detected face, tapping the beauty part opens MakeupAdjustActivity instead of
            // becoming the current part. Any other part is stored in currentPart, which the
            // ImageResult handler later tries to reselect.
            if (changeCount < 1 && entity == PartEntity.BEAUTY) {
                MakeupAdjustActivity.start(BeautyMakeupActivity.this, -1);
            } else {
                currentPart = entity;
            }

        }
    };

    /**
     * Masks from the latest non-empty showMasks call. A null or empty list keeps the previous
     * ones. onImagesReady hands them to the adjust fragment.
     */
    private List<MaskBean> maskBeans = new ArrayList<>();
    /**
     * pendingRestore is set on the no-face path in onLoadStart, and the next onLoadSuccess
     * consumes it. If restoreSucceeded was set by a Toggle event with no face, that call applies
     * the saved hair mask. Otherwise it only refreshes makeup.
     */
    private boolean pendingRestore = false;
    private boolean restoreSucceeded = false;
    /**
     * 旋转角度
     */
    private int resizeTarget = 0;
    /**
     * setLoading sets needsSave when the adjust fragment closes with animate true, and
     * confirmMakeup turns it into isNeedSaveTip. pendingReset comes from a NamedFlag event, and
     * confirmMakeup clears it only after onSaveSuccess has set materialReady.
     */
    private boolean needsSave = false;
    private boolean pendingReset = false;
    private boolean materialReady = false;

    //显示编辑界面
    private void initViews() {
        // Lets the window lay out into the display cutout and pads the root view for the notch.
        ActivityUtils.enableCutoutLayout(getWindow());
        View sv = findViewById(R.id.beauty_root);
        ActivityUtils.applyNotchPadding(sv);

        makeupView = findViewById(R.id.v3_beauty_display_v);
        // Shows the unedited photo first. The processed frame replaces it in onLoadStart or
        // onLoadSuccess.
        makeupView.setBitmap(originalBitmap, true);
        //监听触摸原图
        makeupView.setOnTouchBitmapInterface(this);

        findViewById(R.id.v3_beauty_sure_iv).setOnClickListener(this);
        findViewById(R.id.v3_beauty_back_iv).setOnClickListener(this);
        // 显示部分tip
        titleText = findViewById(R.id.v3_beauty_title_anim_tv);
        // 闪闪动画
        titleAnimator = AnimationHelper.createPulseAnimator(titleText);
        loadingView = findViewById(R.id.v3_beauty_makeup_bling_iv);
        seniorMaskLayout = findViewById(R.id.v3_beauty_senior_mask_rl);
        seniorMaskText = findViewById(R.id.v3_beauty_senior_mask_tv);
        maskFaceView = findViewById(R.id.v3_beauty_makeup_face_mask_view);
        maskFaceView.setSelectFaceListener(this);
        // 选脸提示
        selectFaceTip = getResources().getString(R.string.beauty_select_face_tips_tv);
        // 多脸微调提示
        fineTuningTip = getResources().getString(R.string.beauty_multi_face_fine_tuning);
        // Read once here. Later changes only update the field and the preference written by
        // showHelpTip.
        helpTipShown = TipPrefs.isDoubleZoomTipShown();
        //双击提示
        tipsAnimatorView = (BeautyTipsAnimatorView) findViewById(R.id.btav_beauty_help_tip_animator);
        // A touch stops and hides the tip, marks it shown for this session and schedules the theme
        // panel. Returning true consumes the touch.
        tipsAnimatorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tipsAnimatorView.stopAnimation();
                v.setVisibility(View.GONE);
                helpTipShown = true;
                scheduleFragmentShow();
                return true;
            }
        });
        // 广告图
        adImageView = findViewById(R.id.beauty_senior_ad_civ);
        themeTab = findViewById(R.id.v3_beauty_theme_tv);
        themeTab.setOnClickListener(this);
        animContainer = findViewById(R.id.anim_container);

        // Reuses a fragment instance that is already held, and only otherwise creates one and
        // gives it the animation container.
        if (functionFragment == null) {
            functionFragment = AdvancedMakeupFragment.newInstance();
            functionFragment.setContainer(animContainer);
        }

        FragmentManager fragMgr = getSupportFragmentManager();
        // 把两个 fragment 都加进来,先隐藏
        BaseTransactor trans = new FragmentTransactor(fragMgr);
        trans.add(R.id.v3_beauty_function_fl, functionFragment,
                AdvancedMakeupFragment.TAG, 1);
        if (seniorFragment == null)
            seniorFragment = new BeautySeniorFragment();
        trans.add(R.id.v3_beauty_function_fl, seniorFragment,
                "BeautySeniorFragment", 1);
        // 部位切换列表
        partSwitchView = findViewById(R.id.v3_beauty_senior_part_switch_v);
        partSwitchView.setPartItemClick(partItemListener);
        // Part data comes from the PartSelectionManager singleton. partItemListener handles the
        // taps.
        partSwitchView.setPartItemData(PartSelectionManager.getInstance().getParts());
        //刚进去是看主题
        trans.hide(seniorFragment);
        trans.hide(functionFragment);
        trans.commit();
    }

    /**
     * 显示整体 Fragment,这是类似 主题 的部分.
     * @param animated
     */
    private void showAdjustPanel(boolean animated) {
        FragmentTransactor trans;
        try {
            // Looks the theme panel up by tag first, so a fragment the FragmentManager already
            // holds is reused. A new one is added only if none is found.
            trans = new FragmentTransactor(getSupportFragmentManager());
            String tag = AdvancedMakeupFragment.TAG;
            functionFragment = (AdvancedMakeupFragment) getSupportFragmentManager().findFragmentByTag(tag);
            if (functionFragment == null) {
                functionFragment = AdvancedMakeupFragment.newInstance();
                functionFragment.setContainer(animContainer);
                trans.add(R.id.v3_beauty_function_fl,
                        functionFragment, tag,
                        1);
                trans.commit();
            }
            functionFragment.refreshThemeMakeup(false);
            functionFragment.resumeThemeMakeup();
            // The face button is shown only with more than one face. With zero faces the adjust
            // button is hidden, so adjusting is unavailable until a face exists.
            if(changeCount > 1)
                functionFragment.showFaceButton();
            //没有脸时不可以调节妆容
            if (changeCount <= 0) {
                functionFragment.setAdjustButtonVisible(false);
            } else {
                functionFragment.setAdjustButtonVisible(true);
            }
            // An animated switch slides the panel in from the bottom. Calls from taps pass false,
            // and applyPresetPart passes true.
            if (animated) {
                trans.setCustomAnimations(R.anim.slide_bottom_in, 0);
                trans.transition = FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
            }
            // 把另一个 hide
            trans.hide(seniorFragment);
            trans.show(functionFragment);
            trans.commit();
            functionFragment.reportCategoryList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The theme tab is marked checked and the part list's selection cleared, even if the
        // transaction failed.
        themeTab.setChecked(true);
        partSwitchView.clearSelection();//取消选中
    }

    /**
     * 精致美容版本
     *
     * @param animated
     */
    private void showSeniorPanel(boolean animated) {
        FragmentTransactor trans;
        try {
            trans = new FragmentTransactor(getSupportFragmentManager());
            // Reuses the part panel found by tag, and adds a new one only if none exists, in the
            // same way showAdjustPanel does.
            seniorFragment = (BeautySeniorFragment) getSupportFragmentManager().findFragmentByTag(
                    "BeautySeniorFragment");
            if (seniorFragment == null) {
                seniorFragment = new BeautySeniorFragment();
                trans.add(R.id.v3_beauty_function_fl, seniorFragment,
                        "BeautySeniorFragment", 1);
                trans.commit();
            }
            // The face button is enabled only with more than one face, and makeup is disabled when
            // no face was found.
            if (changeCount > 1)
                seniorFragment.enableFaceButton();
            if (changeCount <= 0) {
                seniorFragment.setMakeupEnabled(false);
            } else {
                seniorFragment.setMakeupEnabled(true);
            }

            // Skips the transaction when the part panel is already visible, so tapping another
            // part does not rerun the slide.
            if (!seniorFragment.isVisible()) {
                if (animated) {
                    trans.setCustomAnimations(R.anim.slide_bottom_in, 0);
                    trans.transition = FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
                }
                trans.hide(functionFragment);
                trans.show(seniorFragment);
                trans.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unchecking the theme tab lets scheduleFragmentShow skip theme display while the part
        // panel is up.
        themeTab.setChecked(false);
    }

    /**
     * 选中面部
     * @param index
     * @param selectType
     */
    @Override
    public void onFaceSelected(int index, MaskFaceView.FaceType selectType) {
        // Taps repeated within the isRapidRepeat(250) window are dropped.
        if (MTBaseActivity.isRapidRepeat(250))
            return;

        // The mask's face type, set by whoever showed the overlay, decides what a tap does.
        // IDENTIFY renders the default face lift for that face. SELECT zooms to the face and
        // refreshes the panels. ADJUST opens the adjust fragment for it. Any other type only hides
        // the overlay.
        if (selectType == MaskFaceView.FaceType.IDENTIFY) {
            seniorMaskLayout.setVisibility(View.GONE);
            selectedIndex = index;
            onEditFinished(true, 0);
            // The chosen index is written both to selectedIndex and to FacePointStore's single
            // index before rendering the face lift for it.
            FacePointStore.getInstance().setSingleIndex(index);
            makeupPresenter.renderDefaultFaceLift(index);
        } else if (selectType == MaskFaceView.FaceType.SELECT) {
            selectedIndex = index;
            seniorMaskLayout.setVisibility(View.GONE);

            makeupPresenter.clearMakeupPart(index);
            // Zooms the view to the chosen face's rectangle from FacePointStore, then redraws.
            makeupView.fitRectToView(FacePointStore.getInstance().getFaceRect(index));
            makeupView.invalidate();
            refreshFragments();
        } else if (selectType == MaskFaceView.FaceType.ADJUST) {
            selectedIndex = index;
            seniorMaskLayout.setVisibility(View.GONE);
            makeupPresenter.clearMakeupPart(index);

            //进入调节界面
            if (adjustFragment == null) {
                adjustFragment = MakeupAdjustFragment.newInstance(index,
                        MakeupState.getInstance().getIntensity(7) > 0);
            }
            FragmentManager fm = getSupportFragmentManager();
            BaseTransactor trans = new FragmentTransactor(fm);
            trans.setCustomAnimations(R.anim.slide_bottom_in, 0);
            trans.transition = FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
            // Added into the adjust container, so setLoading can find it by container id and
            // remove it.
            trans.add(R.id.v3_beauty_fragment_adjust, adjustFragment, "BeautyAdjustFragment");
            trans.commit();
        } else {
            seniorMaskLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 单脸时直接进入调节界面,多脸时先选脸
     */
    @Override
    public void hidePanel() {
        // With exactly one face, the adjust fragment opens for face 0. With more, the view is
        // reset and the face rectangles are shown in the overlay in ADJUST mode, so the tap
        // continues in onFaceSelected. With no face nothing happens.
        if (changeCount == 1) {
            //进入调节界面
            if (adjustFragment == null) {
                adjustFragment = MakeupAdjustFragment.newInstance(0,
                        MakeupState.getInstance().getIntensity(7) > 0);
            }
            FragmentManager fm = getSupportFragmentManager();
            BaseTransactor trans = new FragmentTransactor(fm);
            trans.setCustomAnimations(R.anim.slide_bottom_in, 0);
            trans.transition = FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
            trans.add(R.id.v3_beauty_fragment_adjust, adjustFragment, "BeautyAdjustFragment");
            trans.commit();
        } else if (changeCount > 1) {
            // 多张脸
            makeupView.adjustImage(false, true, 0);
            makeupView.invalidate();
            makeupPresenter.updatePartStyle(selectedIndex);
            // 获取选脸方框
            SparseArray<RectF> faceMap = new SparseArray<>();
            // Faces the controller has no rectangle for are skipped, so keys stay face indices but
            // may have gaps. For example, three faces with face 1 missing give keys 0 and 2.
            for (int i = 0; i < changeCount; i++) {
                RectF rf = makeupPresenter.getFaceRect(i);
                if (rf != null)
                    faceMap.put(i, makeupView.toBitmapRect(rf));
            }

            maskFaceView.setFaceType(MaskFaceView.FaceType.ADJUST);
            maskFaceView.setFaceMap(faceMap);
            seniorMaskText.setText(fineTuningTip);
            seniorMaskLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭调节界面并刷新编辑界面
     * @param animate
     */
    @Override
    public void setLoading(boolean animate) {
        // 移除调节界面
        FragmentManager fm = getSupportFragmentManager();
        // Finds the adjust fragment by its container rather than through the field. The field is
        // cleared afterwards, so the back key stops routing to it and the next adjust creates a
        // fresh one.
        Fragment f = fm.findFragmentById(R.id.v3_beauty_fragment_adjust);
        BaseTransactor trans;

        if (f != null) {
            trans = new FragmentTransactor(fm);
            trans.setCustomAnimations(R.anim.fade_in_400, R.anim.slide_bottom_out);
            trans.remove(f);
            trans.commit();

            adjustFragment = null;
        }

        // animate true marks the edit as unsaved, which confirmMakeup later turns into
        // isNeedSaveTip.
        if (animate) {
            needsSave = true;
        }

        // With several faces, the visible panels are refreshed for the face just adjusted.
        if (changeCount > 1){
            refreshFragments();
        }
    }

    private void emptyHook() {
    }

    /**
     * 读取extra
     */
    private void readExtras() {
        // 重置
        MakeupState.getInstance().resetIntensity();
        // A missing extra becomes a default BeautyMakeupExtra, so extra2 is non-null from here on.
        // It is also stored in extra.
        extra2 = getIntent().getParcelableExtra(BeautyMakeupExtra.class.getSimpleName());

        if (extra2 == null) {
            extra2 = new BeautyMakeupExtra();
        }

        extra = extra2;
        // 没有指定部位时,按 native 部位或默认的嘴部确定
        PartMakeupExtra partMakeupExtra = extra2.mPartMakeupExtra;
        // Resolves a missing part id. With no native id either, the mouth is used only when
        // MakeupLookup has nothing loaded; otherwise the id stays -1 and the theme panel opens. A
        // known native id is mapped through PartPosition, falling back to the mouth if the mapping
        // gives -1. An unmapped native id leaves -1.
        if (partMakeupExtra.mPartId == -1) {
            int nativePartId = partMakeupExtra.mNativePartId;
            if (nativePartId == -1) {
                if (!MakeupLookup.isLoaded() || MakeupLookup.isEmpty()) {
                    extra2.mPartMakeupExtra.mPartId = PartPosition.MOUTH.getValue();
                }
            } else {
                PartPosition position = PartPosition.getByNativeValue(nativePartId);
                if (position != null && position != PartPosition.UNKNOWN) {
                    extra2.mPartMakeupExtra.mPartId = position.getValue();
                    if (extra2.mPartMakeupExtra.mPartId == -1) {
                        extra2.mPartMakeupExtra.mPartId = PartPosition.MOUTH.getValue();
                    }
                }
            }
        }

        // 设置 id
        if (extra2.mPartMakeupExtra.mPartId == PartPosition.BLUSHER_COLOR.getValue() &&
                extra2.mPartMakeupExtra.mAffiliatedId > 0) {
            MakeupState.getInstance().setIntensity(
                    3,
                    extra2.mPartMakeupExtra.mAffiliatedId);
        }
    }

    /**
     * 首次进入时显示帮助提示
     */
    private void showHelpTip() {
        // On first use the tip is marked shown in prefs at once and made visible after 1000 ms;
        // its touch listener then schedules the theme panel. Otherwise the theme panel is
        // scheduled directly. The null check covers onDestroy having cleared the view before the
        // delayed post runs.
        if (!helpTipShown) {
            TipPrefs.setDoubleZoomTipShown(true);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tipsAnimatorView != null)
                        tipsAnimatorView.setVisibility(View.VISIBLE);
                }
            }, 1000);
        } else {
            scheduleFragmentShow();
        }
    }

    /**
     * 延时展示主题妆容
     */
    private void scheduleFragmentShow() {
        // Waits 100 ms, then shows theme makeup only if the theme tab is still checked, so
        // switching to the part panel in between cancels it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (functionFragment != null) {
                    if (themeTab.isChecked()) {
                        functionFragment.showThemeMakeup();
                    }
                }

            }
        }, 100);

    }

    /**
     * 显示运营弹窗
     */
    private void reportPageStart() {
        // The operation dialog is requested only after the help tip has been shown, and only while
        // tipDismissed is false.
        if (helpTipShown && !tipDismissed) {
            if (operationTracker != null) {
                operationTracker.showDialogAsync();
            }
        }
    }

    /**
     * 刷新 functionFragment 和 seniorFragment
     */
    private void refreshFragments() {
        // 刷新 functionFragment
        if (functionFragment != null && functionFragment.isVisible()) {
            // Refreshes with true here, whereas showAdjustPanel and onSaveFailed pass false.
            // Hidden panels are left alone.
            functionFragment.refreshThemeMakeup(true);
            functionFragment.resumeThemeMakeup();
        }

        if (seniorFragment != null && seniorFragment.isVisible()) {
            // 刷新精致编辑界面
            seniorFragment.selectPartByIdAnimated(partSwitchView.getCurrentPartId());
        }
    }

    /**
     * 点击确定按钮,这样就会传出图片
     */
    private void confirmMakeup() {
        // A pending save from closing the adjust screen becomes isNeedSaveTip, which decides below
        // whether a new render is needed.
        if (needsSave) {
            needsSave = false;
            isNeedSaveTip = true;
        }

        if (pendingReset) {
            if (materialReady) {
                pendingReset = false;
            }
        }

        // Commits the selected face's part style before the per-face list is built from
        // MakeupState.
        makeupPresenter.updatePartStyle(selectedIndex);
        List<MaterialManageExtra.FaceMakeup> mms = MakeupState.getInstance().buildFaceMakeupList();
        boolean hasEffect = false;

        // An entry whose makeup id is "-1" counts as no makeup, and any other id is enough to set
        // hasEffect. For example, ids "-1" and "12" give true, while a null or empty list gives
        // false.
        if (mms != null && !mms.isEmpty()) {
            for (MaterialManageExtra.FaceMakeup mm : mms) {
                if(!"-1".equals(mm.mMakeupId)) {
                    hasEffect = true;
                    break;
                }
            }
        }
        // With makeup and unsaved edits, a watermarked frame is rendered and saveAndShare runs
        // later through onBitmapProcessed. Otherwise the current bitmap goes straight to
        // saveAndShare.
        if (hasEffect && isNeedSaveTip) {
            onEditFinished(true, 0);
            makeupPresenter.saveWatermarkedFrame();
        } else {
            saveAndShare(currentBitmap);
        }
    }

    private void fitBitmapToView() {
        if (layoutApplied) {
            return;
        }
        layoutApplied = true;
        // layout after measure is done
        handler.post(new Runnable() {
            @Override
            public void run() {
                float height = DeviceUtils.getMinScreenSize(BeautyMakeupActivity.this) * 4f / 3;
                makeupView.setTargetHeight(height + 0.5f, true);
            }
        });
    }

    //把图像存下来并且跳到分享页面
    private void saveAndShare(Bitmap selected) {
        ThemeMakeupConcrete tm;
        MaterialCourseAd materialCourseAd = null;
        boolean hasAd;
        Intent intent;
        SaveAndShareExtra saveAndShareExtra;
        String savePath;
        //第三方调用直接保存在指定路径
        if (isFromOtherAppNeedResult()) {
            savePath = extra2.mFromOtherAppExtra.mPicSavePath;
            if (TextUtils.isEmpty(savePath)) {
                savePath = MakeupPrefs.getPicSaveDir();
                FileUtils.makeDir(savePath);
                savePath += PathConfig.getSaveImageName();
            }
            new SaveImageTask(BeautyMakeupActivity.this, currentBitmap, savePath).executeOnExecutor(ExecutorUtil.getExecutor());
            return;
        }

        //原图,编辑,缩略图
        BitmapHolder.getInstance().setSourceBitmap(originalBitmap);
        BitmapHolder.getInstance().setEditedBitmap(currentBitmap);
        BitmapHolder.getInstance().setThumbnailBitmap(selected);

        // Looks up a course ad for the current theme by makeup id. The ad is used only if both its
        // picture and its makeup id are non-empty.
        tm = MakeupState.getInstance().getThemeMakeup();
        // 判断当前主题妆容是否有攻略广告
        if (tm != null) {
            materialCourseAd = MaterialCourseStore.getInstance().findByMakeupId(tm.getMakeupId());
        }

        hasAd = materialCourseAd != null;

        intent = new Intent(this, SaveAndShareActivity.class);
        saveAndShareExtra = new SaveAndShareExtra();
        saveAndShareExtra.mEntrance = extra2.mEntrance;
        // 有编辑并且未保存
        if (isNeedSaveTip) {
            saveAndShareExtra.saveImage = true;
            // 美妆状态下的埋点
            MakeupAnalytics.reportMultiFaceMakeup(changeCount, extra2.mFromAlbum, isBusy, extra2);
            MakeupAnalytics.reportSlideBars(BeautyFaceLiftManager.getInstance().getSnapshots());
            MakeupAnalytics.reportAdjustNum();
            MakeupAnalytics.reportMaterialUseNum();
        }
        // 结尾页的广告和攻略
        if (hasAd && !TextUtils.isEmpty(materialCourseAd.getPic()) && !TextUtils.isEmpty(materialCourseAd.getMakeupId())) {
            // The ad id is unboxed as a long and passed on as a string.
            saveAndShareExtra.guideId = String.valueOf(UnboxUtil.unboxLong((long) materialCourseAd.getId()));
            saveAndShareExtra.guideUrl = materialCourseAd.getUrl();
            saveAndShareExtra.guideImageUrl = materialCourseAd.getPic();
        }

        isNeedSaveTip = false;

        if (tm != null) {
            saveAndShareExtra.makeupId = tm.getMakeupId();
        }

        MakeupAnalytics.reportShareShow();
        intent.putExtra(SaveAndShareExtra.class.getSimpleName(), saveAndShareExtra);
        startActivity(intent);
    }

    /**
     * 主动弹出相应界面
     */
    private void applyPresetPart(boolean animated) {
        // Needs both panels and the part list that initViews creates, and otherwise does nothing,
        // not even sizing the bitmap.
        if (seniorFragment == null || partSwitchView == null || functionFragment == null) {
            return;
        }

        int partId = extra2.mPartMakeupExtra.mPartId;

        // Part id -1 opens the theme panel. The delayed theme display is scheduled only on the
        // animated call from onLoadSuccess.
        if (partId == -1) {
            showAdjustPanel(true);

            if (animated) {
                scheduleFragmentShow();
            }
        } else {
            Debug.debug("线上配置PartId" + ":" + partId);
            // The configured part id is turned into its native value, with 601 looked up as 3. If
            // the part list has no item for it, no panel is switched, but the bitmap is still
            // sized below.
            int position = PartPosition.get(partId).getNativeValue();

            if (position == 601) {
                position = 3;
            }

            if (partSwitchView.findPositionById(position) != -1) {
                showSeniorPanel(true);
                // 取消选中
                PartSelectionManager.getInstance().deselectPart(position);
                partSwitchView.setPartId(position);
                currentPart = PartEntity.getPartEntity(position);
                seniorFragment.selectPartMakeup(position, extra2.mPartMakeupExtra.mMakeupId);
            }
        }
        //安放图像
        fitBitmapToView();
        reportPageStart();
    }

    @Override
    public void logIdleAfterPause() {
        // Reapplies the current smooth and whiten values and the full face lift, then refreshes
        // makeup after 300 ms.
        int smooth = BeautyFaceLiftManager.getInstance().getValue(
                BeautyFaceLiftManager.FaceLiftPart.SMOOTH);
        int whiten = BeautyFaceLiftManager.getInstance().getValue(
                BeautyFaceLiftManager.FaceLiftPart.WHITEN);
        // 恢复原有效果
        makeupPresenter.applyBeautyParamsDefault(smooth, whiten);
        applyEffect(new FaceLiftMakeup(true));

        selectMaterial(300);
    }

    @Override
    public void selectTab(int layer) {
        // Without a controller, the only effect is the non-success finish message.
        if (makeupPresenter != null) {
            makeupPresenter.refreshFaceLift(layer);
        } else {
            onEditFinished(false, 0);
        }
    }

    @Override
    public void showMaterials(int layer, List<ThemeMakeupMaterial> materials) {

    }

    @Override
    public void showBitmap(final Bitmap bitmap) {
        // Unusable bitmaps are ignored. The accepted one is rendered and kept in currentBitmap2
        // for the hair color screen.
        if (makeupPresenter != null && BitmapUtil.isUsable(bitmap)) {
                makeupPresenter.renderFrame(bitmap);
                currentBitmap2 = bitmap;
        }
    }

    /**
     * 把蒙版和两张图像交给调节界面
     * @param liftImage
     * @param skinImage
     */
    @Override
    public void onImagesReady(Bitmap liftImage, Bitmap skinImage) {
        if (adjustFragment != null) {
            adjustFragment.updateMasksAndBitmaps(maskBeans, liftImage, skinImage);
        }
    }

    @Override
    public void onLandmarksDetected(final Bitmap bitmap, final float[] landmarks) {
        // Ends the busy state first. The extra is then built on the UI thread: the effect id is
        // MakeupState intensity 12, its level is the alpha, and the landmark array is the point
        // mask. The source and result bitmaps travel through the BitmapHolder and BitmapCache
        // singletons, not the intent.
        onEditFinished(false, 0);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HairColorExtra he = new HairColorExtra();
                long hairId = MakeupState.getInstance().getIntensity(12);
                he.mEffectId = hairId;
                he.mAlpha = MakeupState.getInstance().getLevel(hairId);
                he.mPointMask = landmarks;
                UniversalEvents.logFinetuneClick();
                BitmapHolder.getInstance().setEditedBitmap(currentBitmap);
                BitmapCache.getInstance().setSourceBitmap(bitmap);
                BitmapCache.getInstance().setResultBitmap(currentBitmap2);
                // 启动染发 Activity
                MakeupHairColorActivity.start(BeautyMakeupActivity.this, he);
            }
        });
    }

    @Override
    public void applyConcrete(ThemeMakeupConcrete concrete) {
        // Loads the ad picture with the circle-crop options set in onCreate. When it is ready, the
        // image becomes clickable, the show animator runs if AdLayoutListener has built it, and an
        // impression is reported for the same theme.
        themeMakeup = concrete;
        Glide.with(this).load(themeMakeup
                .getAdPic()).apply(glideOptions).into(new ImageViewTarget<Drawable>(adImageView) {
            @Override
            protected void setResource(Drawable resource) {
                adImageView.setImageDrawable(resource);
            }

            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable>
                    d) {
                super.onResourceReady(drawable, d);
                adImageView.setClickable(true);
                if (adShowAnimator != null)
                    adShowAnimator.start();

                MakeupAnalytics.reportAdImpression(themeMakeup.getAdPic(),
                        themeMakeup.getMakeupId(), themeMakeup.getAdType());
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                BeautyMakeupActivity.this.cancel();
            }
        });
    }

    @Override
    public void applyEffect(MaterialItem mi) {
        if (makeupPresenter != null)
            makeupPresenter.applyMakeup(mi);
    }

    /**
     * 判断是否有多张脸并进行 皮肤识别
     * @param result
     */
    @Override
    public void onFaceDetected(FaceDetectResult result) {
        // 有多少张脸
        changeCount = result != null ? result.getFaceCount() : 0;
        MakeupAnalytics.reportPhotoEnter(extra2.mFromAlbum, extra2.mIsModel, changeCount);
        // 导流入口行为统计
        if (extra2.mFromAlbum) {
            MakeupAnalytics.reportImportEntrance(extra2.mEntrance);
        }
        // A null result counts as zero faces. Face-lift sync is enabled only for zero or one face.
        BeautyFaceLiftManager.getInstance().setSyncEnabled(changeCount <= 1);
        // 有脸
        if (changeCount >= 1) {
            // With a face, the skin mask is detected on the controller's current frame. An
            // unusable frame ends through onSaveStart and skips the smoothing and whitening step
            // below.
            Bitmap bt = makeupPresenter.captureFrame();
            if (!BitmapUtil.isUsable(bt)) {
                onSaveStart();
                return;
            }

            makeupPresenter.detectSkinMask(bt, result);
            // 去斑去痘
            if (CameraPrefs.isBeautyQubanqudou()) {
                makeupPresenter.removeSpots();
            }
        }
        // 将原图整体磨皮和美白
        int faceSmooth = BeautyFaceLiftManager.getInstance().getValue(BeautyFaceLiftManager.FaceLiftPart.SMOOTH);
        int faceWhite = BeautyFaceLiftManager.getInstance().getValue(BeautyFaceLiftManager.FaceLiftPart.WHITEN);
        // Smoothing and whitening apply to the whole photo, even when no face was found.
        makeupPresenter.setBeautyLevels(faceSmooth, faceWhite);
    }

    @Override
    public void updateFaceLift(BeautyFaceLiftManager.FaceLiftPart part, int oldValue) {
        // Smooth and whiten take their saved value as current, post the success finish message
        // after 300 ms and reapply both levels directly. Every other part goes through a
        // FaceLiftMakeup effect and a makeup refresh 300 ms later. In both cases the part panel
        // mirrors the change.
        if (part == BeautyFaceLiftManager.FaceLiftPart.SMOOTH ||
                part == BeautyFaceLiftManager.FaceLiftPart.WHITEN) {
            BeautyFaceLiftManager bf = BeautyFaceLiftManager.getInstance();
            bf.setCurrentValue(bf.getSavedValue(part));
            // 美容效果刷新
            onEditFinished(true, 300);
            //磨皮美白跟着滑动而变化
            int faceSmooth = bf.getValue(BeautyFaceLiftManager.FaceLiftPart.SMOOTH);
            int faceWhite = bf.getValue(BeautyFaceLiftManager.FaceLiftPart.WHITEN);
            makeupPresenter.applyBeautyParamsDefault(faceSmooth, faceWhite);
        } else {
            applyEffect(new FaceLiftMakeup(part));
            selectMaterial(300);
        }

        if (seniorFragment != null) {
            seniorFragment.applyFaceLift(part);
        }
    }

    @Override
    public void updatePartPositions(HashMap<PartPosition, Integer> positionsAlpha) {
        // A null map or missing controller is ignored. Otherwise the busy message is posted before
        // the alphas are applied.
        if (makeupPresenter != null && positionsAlpha != null) {
            onEditFinished(true, 0);
            makeupPresenter.setPartAlphas(positionsAlpha);
        }
    }


    @Override
    public void showMasks(List<MaskBean> maskList) {
        if (maskList != null && maskList.size() > 0) {
            maskBeans.clear();
            maskBeans.addAll(maskList);
        }
    }

    /**
     * 按下时显示原图,松开时显示效果图
     * @param checked
     */
    @Override
    public void onTouchChanged(boolean checked) {
        // Ignored while isAnimationEnabled is set or when the state does not change. A press shows
        // originalBitmap and a release shows currentBitmap. If the needed bitmap is unusable, the
        // flag still flips but the view keeps its current bitmap.
        if (isAnimationEnabled || showOriginal == checked) return;

        showOriginal = checked;
        if (showOriginal) {
            if (!BitmapUtil.isUsable(originalBitmap)) return;
                makeupView.setBitmap(originalBitmap, false);
        } else {
            if(!BitmapUtil.isUsable(currentBitmap))return;
                makeupView.setBitmap(currentBitmap, false);
        }
    }

    @Override
    public void onEditStarted(boolean selected, long id) {
        // The long argument is a delay in milliseconds for message 5, and 0 sends it at once.
        // false cancels any pending 5 and posts 8.
        if (selected) {
            if (id > 0)
                handler.sendEmptyMessageDelayed(5, id);
            else
                handler.obtainMessage(5).sendToTarget();
        } else {
            handler.removeMessages(5);
            handler.obtainMessage(8).sendToTarget();
        }
    }

    @Override
    public void showMessage(boolean animated, String message, boolean visible) {
        // Hiding sets alpha to 0 and leaves visibility as it is. A visible, non-animated message
        // gets full alpha, while an animated one keeps its alpha and relies on the pulse animator.
        titleText.setText(message);
        if (visible) {
            if (!animated) {
                titleText.setAlpha(1);
            }
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setAlpha(0);
        }
        if (animated)
            titleAnimator.start();
    }

    /**
     * 材质更新
     * @param delay 延时
     */
    @Override
    public void selectMaterial(long delay) {
        // With faces, makeup is refreshed after the delay. With no face, the first call opens
        // MakeupAdjustActivity, and isLoading blocks further calls until the ImageResult handler
        // clears it.
        if (changeCount > 0) {
            if (makeupPresenter != null) {
                makeupPresenter.refreshMakeup(delay);
            }
        } else if (!isLoading) {
            isLoading = true;
            MakeupAdjustActivity.start(this, -1);
        }

    }

    //显示进度
    @Override
    public void onProgress(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread. The alpha bar is updated only while the part panel is
                // visible and the current part id is not -2.
                if (seniorFragment != null && seniorFragment.isVisible() && partSwitchView.getCurrentPartId() != -2) {
                    seniorFragment.updateAlphaBar(progress);
                }
            }
        });
    }

    /**
     * 得到处理后的图像,去保存和分享
     * @param bitmap
     */
    @Override
    public void onBitmapProcessed(final Bitmap bitmap) {
        // 隐藏进度条
        onEditFinished(false, 0);

        // The save runs on the UI thread because the controller may call back from elsewhere.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                saveAndShare(bitmap);
            }
        });
    }

    @Override
    public void onEditFinished(boolean success, long id) {
        // Other methods signal through this pair. true posts 17, delayed by the second argument in
        // milliseconds. false removes any pending 17 before posting 18, so a delayed 17 cannot
        // arrive after 18.
        if (success) {
            if (id > 0)
                handler.sendEmptyMessageDelayed(17, id);
            else
                handler.obtainMessage(17).sendToTarget();
        } else {
            handler.removeMessages(17);
            handler.obtainMessage(18).sendToTarget();
        }
    }

    @Override
    public void clearSelection() {
        if (makeupPresenter != null) {
            // The hair eraser runs only when the controller reports no applied makeups.
            if (!makeupPresenter.hasAppliedMakeups()) {
                onEditFinished(true, 0);
                makeupPresenter.applyHairEraser();
            }
        }
    }

    /**
     * Removes makeup mi through the controller. The Toggle handler passes 12 after a hair mask
     * fails.
     */
    public void applyFaceLevel(int mi) {
        if (makeupPresenter != null)
            makeupPresenter.removeMakeup(mi);
    }

    @Override
    public void resetAll() {
        // 多张脸时弹出选脸
        if (changeCount > 1) {
            // 底部显示 选头像提示
            MakeupAnalytics.reportChoosePeople();
            makeupView.adjustImage(false, true, 0);
            makeupView.invalidate();
            makeupPresenter.updatePartStyle(selectedIndex);
            SparseArray<RectF> faceMap = new SparseArray<>();
            for (int i = 0; i < changeCount; i++) {
                RectF rf = makeupPresenter.getFaceRect(i);
                if (rf != null)
                    faceMap.put(i, makeupView.toBitmapRect(rf));
            }

            maskFaceView.setFaceType(MaskFaceView.FaceType.SELECT);
            maskFaceView.setFaceMap(faceMap);
            seniorMaskText.setText(selectFaceTip);
            seniorMaskLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void undo() {

        // Does nothing until the first focus has started face detection.
        if (!focusInitialized) {
            return;
        }
        onEditFinished(true, 0);
    }

    @Override
    public void redo() {
        onEditFinished(false, 0);
    }

    @Override
    public void save() {
        // Sends currentBitmap to an open adjust fragment, with true as the second argument.
        if (adjustFragment != null)
            adjustFragment.showBitmap(currentBitmap, true);
    }

    @Override
    public void compare() {
        // Posts the busy message and asks the controller to process the image.
        if(makeupPresenter != null) {
            onEditFinished(true, 0);
            makeupPresenter.processImage();
        }
    }

    @Override
    public void share() {
        // 图像不是空的
        if (BitmapUtil.isUsable(originalBitmap)) {
            // 启动进度条
            onEditFinished(true, 0);

            ExecutorUtil.execute3(new Runnable() {
                @Override
                public void run() {
                    Bitmap hair_mask = HairSegmenter.segmentHair(originalBitmap);
                    // 我们得到了 头发 图像
                    if (BitmapUtil.isUsable(hair_mask)) {
                        String path = HairMaskPaths.getHairMaskFolder();

                        FileUtils.createFile(path);

                        // The Toggle handler and onLoadSuccess later check for this saved file and
                        // apply it.
                        boolean result = BitmapUtil.saveBitmap(hair_mask, path, Bitmap.CompressFormat.PNG);
                        BitmapUtil.recycle(hair_mask);
                        postResult(result);
                    } else {
                        MaterialErrorReporter.reportError(MaterialErrorType.HAIR_ERROR_DETECT, "", "", "", "");
                        postResult(false);
                    }
                }

                private void postResult(boolean success) {
                    EventBus.getDefault().post(new Toggle(success));
                }
            });
        } else {
            ToastHelper.showRes(R.string.picture_read_fail);
        }
    }
    @Override
    public void cancel() {


    }

    @Override
    public void confirmExit() {
        // The unsaved-changes dialog appears only when there are unsaved edits and at least one
        // face. It is built once and reused. Confirming exits, and cancelling through the dialog
        // reports a declined click.
        if (isNeedSaveTip && changeCount > 0) {
            if (unsaveDialog == null) {
                unsaveDialog = new CommonAlertDialog.Builder(this).
                        setCanceledOnTouchOutside(false).setMessage(R.string.makeup_unsave_tip).
                        setMessageTextSize(17f).
                        setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                exit();
                                MakeupAnalytics.reportWindowClick(true);
                            }
                        }).
                        setNegativeButton(R.string.cancel, null).create();

                unsaveDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        MakeupAnalytics.reportWindowClick(false);
                    }
                });
            }
            unsaveDialog.show();
        } else
            exit();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while isAnimationEnabled is set and within the isRapidRepeat(500)
        // window.
        if (isAnimationEnabled)
            return;

        if (MTBaseActivity.isRapidRepeat(500)) {
            return;
        }

        int id = v.getId();

        if (id == R.id.v3_beauty_theme_tv) {
            // Tapping the theme tab when it is already checked does nothing. Otherwise the theme
            // panel opens without animation and its content is scheduled.
            if (themeTab.isChecked()) {
                return;
            }
            showAdjustPanel(false);
            scheduleFragmentShow();
            MakeupAnalytics.reportFunctionPageClick("主题妆容");

            fitBitmapToView();
        } else if (id == R.id.v3_beauty_sure_iv) {
            confirmMakeup();
        } else if (id == R.id.v3_beauty_back_iv) {
            confirmExit();
        }

    }

    @Override
    public void onCreate(Bundle arg0) {
        // readExtras runs before super.onCreate, so extra and the reset MakeupState are in place
        // before the superclass's onCreate runs.
        readExtras();
        super.onCreate(arg0);
        setContentView(R.layout.activity_beauty_makeup);
        initViews();
        // When called from another app, the editor starts with smoothing and whitening at 0, both
        // current and saved.
        if (isFromOtherApp()) {
            BeautyFaceLiftManager.getInstance().setValue(BeautyFaceLiftManager.FaceLiftPart.SMOOTH, 0);
            BeautyFaceLiftManager.getInstance().setSavedValue(BeautyFaceLiftManager.FaceLiftPart.SMOOTH, 0);
            BeautyFaceLiftManager.getInstance().setValue(BeautyFaceLiftManager.FaceLiftPart.WHITEN, 0);
            BeautyFaceLiftManager.getInstance().setSavedValue(BeautyFaceLiftManager.FaceLiftPart.WHITEN, 0);
        }
        makeupPresenter = new MakeupSeniorController(this);
        // Makes the first focused onWindowFocusChanged register events and start detection.
        firstFocus = true;
        emptyHook();
        operationTracker = new OperateDialogManager(this, "MakeupBeautySeniorActivity");
        glideOptions = ImageOptions.optionsForSize(R.color.transet).transform(new CircleCropTransformation());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The tip view is stopped and cleared only if it is still visible.
        if (tipsAnimatorView != null && tipsAnimatorView.getVisibility() == View.VISIBLE) {
            tipsAnimatorView.stopAnimation();
            tipsAnimatorView = null;
        }

        if (makeupPresenter != null) {
            makeupPresenter.release();
        }

        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        if (makeupView != null) {
            makeupView.recycleBitmap();
        }

        TipHelper.dismissTip(this);
        // Recycles the frame kept from showBitmap. The view's own bitmap is recycled through
        // makeupView above.
        BitmapUtil.recycle(currentBitmap2);
        currentBitmap2 = null;

        EventBus.getDefault().unregister(eventListener);

        if (operationTracker != null) {
            operationTracker.dismissDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the adjust screen first, then the face overlay if no animation is running,
        // and otherwise asks to exit. The key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (adjustFragment != null) {
                adjustFragment.exitAdjust(true);
                return true;
            } else if (seniorMaskLayout.getVisibility() == View.VISIBLE
                    && !isAnimationEnabled) {
                seniorMaskLayout.setVisibility(View.GONE);
                return true;
            } else {
                confirmExit();
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (operationTracker != null) {
            operationTracker.pauseDialog();
        }

        // Usage counts are reported on pause and cleared on resume, so each report covers one
        // visible period.
        MakeupAnalytics.reportMaterialClickNum(MakeupState.getInstance().getUsageCounts());
    }

    @Override
    public void onResume() {
        super.onResume();

        if (operationTracker != null) {
            operationTracker.resumeDialog();
        }

        MakeupState.getInstance().clearUsageCounts();
    }

    /**
     * 首次获得焦点时注册事件并开始检测人脸
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // isAnimationEnabled stays true from here until onLoadStart's no-face path, onSaveStart,
        // or the delayed step in onLoadSuccess clears it. Until then, clicks, touch comparison and
        // back-key closing of the overlay are blocked.
        if (hasFocus && firstFocus) {
            firstFocus = false;

            EventBus.getDefault().register(eventListener);

            if (!focusInitialized) {
                focusInitialized = true;
                isAnimationEnabled = true;
                makeupPresenter.detectFace();
            }
        }
    }
    /**
     * 人脸检测后按脸数展示界面
     */
    @Override
    public void onLoadStart() {
        // Posted to the handler, then branches on the face count set in onFaceDetected.
        handler.post(new Runnable() {
            @Override
            public void run() {
                currentBitmap = makeupPresenter.getFrameBitmap();
                // 没脸
                if (changeCount == 0) {
                    // No face: show the frame, mark a restore pending for the next onLoadSuccess,
                    // lift the animation block, cancel message 5, and post 7 now and 8 after 600
                    // ms. Then show the no-face tip, the help tip and the preset part without
                    // animation.
                    makeupView.setBitmap(currentBitmap, true);
                    pendingRestore = true;
                    isAnimationEnabled = false;
                    handler.removeMessages(5);
                    handler.obtainMessage(7).sendToTarget();
                    handler.sendEmptyMessageDelayed(8, 600);
                    TipHelper.showTip(BeautyMakeupActivity.this, getResources().
                            getText(R.string.no_face_tip_to_adjust), animContainer, TipPositions.TIP_POSITION);
                    showHelpTip();
                    applyPresetPart(false);
                } else if (changeCount == 1) {
                    // 一张脸
                    selectedIndex = 0;
                    makeupPresenter.renderDefaultFaceLift(selectedIndex);

                } else if (changeCount > 1) {
                    // Several faces: show the overlay with every face rectangle, without changing
                    // its face type, so onFaceSelected handles the choice.
                    handler.obtainMessage(6).sendToTarget();
                    handler.sendEmptyMessageDelayed(8, 550);
                    // 显示 maskFaceView 提示去挑脸
                    SparseArray<RectF> faceMap = new SparseArray<>();

                    for (int i = 0; i < changeCount; i++) {
                        RectF rf = makeupPresenter.getFaceRect(i);
                        if (rf != null)
                            faceMap.put(i, makeupView.toBitmapRect(rf));
                    }
                    maskFaceView.setFaceMap(faceMap);
                    seniorMaskLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 监听图像载入完成
     */
    @Override
    public void onLoadSuccess() {
        onEditFinished(false, 0);
        currentBitmap = makeupPresenter.getFrameBitmap();
        // The progress animation is loaded only on screens that are not small.
        if (!DeviceTierUtils.isSmallScreen()) {
            loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.beauty_progress);
            handler.obtainMessage(9).sendToTarget();
        }
        handler.obtainMessage(6).sendToTarget();
        handler.sendEmptyMessageDelayed(8, 550);

        // With a pending restore and restoreSucceeded, the saved hair mask is applied. A missing
        // file shows a download-failure toast and clears the panel selection. A nonzero
        // resizeTarget first rotates the file by that amount and saves it back as JPEG. Without
        // restoreSucceeded, makeup is only refreshed. pendingRestore is cleared in every case.
        if (pendingRestore) {
            if (restoreSucceeded) {
                pendingRestore = false;
                String output = HairMaskPaths.getHairMaskFolder();
                if (!FileUtils.isExistingFile(output)) {
                    onEditFinished(false, 0);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.show(getResources().
                                    getString(R.string.material_download_failed));
                            if (seniorFragment != null)
                                seniorFragment.clearRecyclerSelection(false);
                        }
                    });
                    return;
                }
                if (resizeTarget != 0) {
                    Bitmap result = BitmapUtil.rotateBitmap(BitmapUtil.
                            decodeFile(output), resizeTarget, true);
                    if (BitmapUtil.isUsable(result)) {
                        BitmapUtil.saveBitmap(result, output, Bitmap.CompressFormat.JPEG);
                    }
                }

                makeupPresenter.applyEffect(output);
            } else {
                makeupPresenter.refreshMakeup(0);
                pendingRestore = false;
            }

        } else {
            // Normal first load: show the help tip and put the processed frame on screen. After
            // 800 ms, open the preset panel and lift the animation block.
            showHelpTip();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showFaceLift = false;
                    if (makeupView != null) {
                        makeupView.setBitmap(currentBitmap, true);
                    }

                    recycleBitmap();
                }
            });
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    applyPresetPart(true);
                    isAnimationEnabled = false;
                }
            }, 800);

        }
    }

    /**
     * 效果加载失败后恢复显示
     */
    @Override
    public void onLoadFailed2() {
        // Cancels the refresh. If the controller still holds pending makeups, they are restored
        // and refreshed with delay -1. Otherwise the busy state ends.
        currentBitmap = makeupPresenter.getFrameBitmap();

        if (makeupPresenter != null) {
            makeupPresenter.cancelRefresh();
            if (makeupPresenter.hasPendingMakeups()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        makeupPresenter.restorePendingMakeups();
                        makeupPresenter.refreshMakeup(-1);
                    }
                });
            } else {
                onEditFinished(false, 0);
            }
        } else {
            onEditFinished(false, 0);
        }

        // The current frame is always put back on screen, and the edit then counts as unsaved.
        handler.post(new Runnable() {
            @Override
            public void run() {

                Debug.debug("set Bitmap");
                makeupView.setLock(false);
                if (showFaceLift) {
                    makeupView.setBitmap(currentBitmap, true);
                    recycleBitmap();
                } else {
                    makeupView.setBitmap(currentBitmap, false);
                }

                if (adjustFragment != null) {
                    adjustFragment.showBitmap(currentBitmap, false);
                }
                isNeedSaveTip = true;
                showFaceLift = false;
            }
        });
    }

    @Override
    public void onSaveStart() {
        // Cancels both busy message pairs and lifts the animation block. onFaceDetected uses this
        // as its abort path.
        onEditStarted(false, 0);
        onEditFinished(false, 0);
        isAnimationEnabled = false;
    }

    /**
     * 保存成功后刷新界面状态
     */
    @Override
    public void onSaveSuccess() {
        // materialReady lets confirmMakeup clear pendingReset, and both panels are told to
        // refresh.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (seniorFragment != null) {
                    seniorFragment.setFaceEnabled(true);
                }

                if (functionFragment != null) {
                    functionFragment.setNeedRefresh(true);
                }

                materialReady = true;
            }
        });
    }

    @Override
    public void onSaveFailed() {
        // Restores the current frame, shows a lost-material toast and refreshes any visible panel.
        onEditFinished(false, 0);
        if (makeupView != null) {
            if (showFaceLift) {
                makeupView.setBitmap(currentBitmap, true);
            } else {
                makeupView.setBitmap(currentBitmap, false);
            }
        }
        ToastHelper.showRes(R.string.beauty_material_lost);
        if (functionFragment != null && functionFragment.isVisible()) {
            functionFragment.refreshThemeMakeup(false);
        }
        if (seniorFragment != null && seniorFragment.isVisible()) {
            seniorFragment.selectPartByIdAnimated(partSwitchView.getCurrentPartId());
        }
    }

    // 事件订阅
    public class EventSubscriber {
        /**
         * Only the activity creates it, as eventListener.
         */
        private EventSubscriber() {
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(Toggle selection) {
            // Toggle comes from share's hair segmentation. A null event is treated like a failure.
            if (selection == null) {
                onEditFinished(false, 0);
                ToastHelper.show(getResources().
                        getString(R.string.material_download_failed));
                if (seniorFragment != null)
                    seniorFragment.clearRecyclerSelection(false);
                return;
            }

            // Success with a face applies the saved mask. If the file is missing, makeup 12 is
            // removed and makeup refreshed at once. Success with no face sets restoreSucceeded and
            // opens MakeupAdjustActivity, so the later onLoadSuccess applies the mask.
            if (selection.getEnabled()) {
                if (changeCount > 0){
                    String output = HairMaskPaths.getHairMaskFolder();
                    if (!FileUtils.isExistingFile(output)) {
                        onEditFinished(false, 0);
                        ToastHelper.show(getResources().
                                getString(R.string.material_download_failed));
                        if (seniorFragment != null && seniorFragment.isVisible())
                            seniorFragment.clearRecyclerSelection(false);
                        applyFaceLevel(12);
                        selectMaterial(0);
                        return;
                    }

                    makeupPresenter.applyEffect(output);
                }
                else {
                    handler.obtainMessage(18).sendToTarget();
                    restoreSucceeded = true;
                    MakeupAdjustActivity.start(BeautyMakeupActivity.this, -1);
                }
            } else {
                // Failure ends the busy state, clears the visible part selection, removes makeup
                // 12 and refreshes.
                handler.obtainMessage(18).sendToTarget();
                ToastHelper.show(getResources().
                        getString(R.string.material_download_failed));
                if (seniorFragment != null && seniorFragment.isVisible())
                    seniorFragment.clearRecyclerSelection(false);
                applyFaceLevel(12);
                selectMaterial(0);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(ImageResult result) {
            // Without a usable original photo the editor cannot continue, so it shows a toast and
            // returns to the main screen.
            if (!BitmapUtil.isUsable(originalBitmap)) {
                ToastHelper.showRes(R.string.data_lost);
                AppModuleRouter.startMainActivity(BeautyMakeupActivity.this);
                return;
            }

            // Clears the flag set by selectMaterial, so MakeupAdjustActivity can open again.
            isLoading = false;
            // A valid result gives one usable face: changeCount becomes 1, face 0 is selected, and
            // the result's count is stored in resizeTarget. A nonzero count redraws the view
            // adjusted by it. With a controller, skin detection and the default face lift run, and
            // the method returns early.
            if (result.getValid()) {
                resizeTarget = result.getCount();
                //需要旋转,设置 adjust 界面
                boolean resize = resizeTarget != 0;
                if (resize) {
                    makeupView.setAnimationTime(1);
                    makeupView.adjustImage(false, true, resizeTarget);
                    makeupView.postInvalidate();
                }
                changeCount = 1;
                selectedIndex = 0;
                isBusy = true;
                functionFragment.setAdjustButtonVisible(true);
                seniorFragment.updateAdjustVisibility(true, true);
                seniorFragment.resetFaceLift(BeautyFaceLiftManager.getInstance().getCurrentPart());

                if (makeupPresenter != null) {
                    onEditFinished(true, 0);
                    if (resize) {
                        // Only a result with a nonzero count replaces originalBitmap and resets
                        // the controller's source.
                        originalBitmap = result.getBitmap();
                        makeupPresenter.resetSourceBitmap(originalBitmap, (GLOffscreenRenderEngine) null);
                    }
                    FaceDetectResult fdr = FacePointStore.getInstance().getFaceDetector();
                    makeupPresenter.detectSkinMask(originalBitmap, fdr);
                    // 去斑去痘
                    if (CameraPrefs.isBeautyQubanqudou()) {
                        makeupPresenter.removeSpots();
                    }

                    makeupPresenter.renderDefaultFaceLift(0);
                    return;
                }
            } else {
                // For an invalid result, the part chosen before is reselected. If no part was
                // chosen, the theme panel opens.
                if (seniorFragment != null) {
                    if (seniorFragment.selectEntity(currentPart)) {
                        partSwitchView.setPartId(currentPart.getId());
                        return;
                    }
                    if (currentPart == null) {
                        // 没选中部位，回到主题界面
                        showAdjustPanel(false);
                    }
                }
            }

            // Reached for an invalid result without a reselected part, or for a valid one without
            // a controller. Effects are reloaded, MakeupState defaults are reset and the visible
            // panels refresh.
            if (makeupPresenter != null) {
                makeupPresenter.reloadEffects();
            }

            MakeupState.getInstance().resetDefaults(-1);
            if (seniorFragment != null && seniorFragment.isVisible()) {
                seniorFragment.selectPartByIdAnimated(partSwitchView.getCurrentPartId());
            }
            if (functionFragment != null && functionFragment.isVisible()) {
                functionFragment.saveSelectedMakeup();
                functionFragment.refreshThemeMakeup(false);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(final MakeupSelectEvent event) {
            if (event == null) {
                return;
            }

            // Needs a network connection and otherwise shows the error and stops.
            if (!NetworkUtil.isNetworkAvailable(BaseApplication.getApplication())) {
                showNetworkError();
                return;
            }

            try {
                // The category id parsed as an int becomes the makeup id. A non-numeric id throws
                // and is only logged.
                long makeupId = Integer.parseInt(event.getCategoryId());
                String makeupFolder = event.getMakeupId();
                showAdjustPanel(false);
                functionFragment.selectMaterialItem(makeupId, makeupFolder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(final PartSelectEvent event) {
            if (event == null) return;

            try {
                // Both ids must be numeric or the event is dropped after logging. It maps native
                // value 601 to 3 and switches parts like applyPresetPart, but without the slide
                // animation.
                int partId = Integer.parseInt(event.getPartId());
                long makeupId = Long.parseLong(event.getMakeupId());

                if (seniorFragment != null && partSwitchView != null) {
                    int position = PartPosition.get(partId).getNativeValue();

                    if (position == 601) {
                        position = 3;
                    }

                    if (partSwitchView.findPositionById(position) != -1) {
                        showSeniorPanel(false);
                        // 取消选中
                        PartSelectionManager.getInstance().deselectPart(position);
                        // partId 是 item 的id值
                        partSwitchView.setPartId(position);
                        seniorFragment.selectPartMakeup(position, makeupId);
                        // 适应界面
                        fitBitmapToView();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(NamedFlag nf) {
            Debug.debug("get hair mask");
            // The name is a file path. A missing file only posts message 18. Otherwise the file is
            // applied and its selected flag becomes pendingReset.
            if (nf == null) return;
            //文件不存在
            if (!FileUtils.isExistingFile(nf.getName())) {
                handler.obtainMessage(18).sendToTarget();
                return;
            }
            if(makeupPresenter != null) makeupPresenter.applyEffect(nf.getName());
            pendingReset = nf.getSelected();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(FaceMakeupList group) {
            if (group == null) {
                return;
            }

            List<MaterialManageExtra.FaceMakeup> fms = group.getFaceMakeups();

            if (fms == null) {
                return;
            }

            // Clears the makeup state for each face marked for deletion. Other entries are
            // ignored.
            for (MaterialManageExtra.FaceMakeup fm : fms) {
                if (fm.mDelete) {
                    MakeupState.getInstance().clearFaceMakeup(fm.mFace);
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ClassFilter filter) {
            if (filter == null) {
                return;
            }

            // Any non-null event closes the editor.
            finish();
        }


        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void onEventBackgroundThread(MaterialDownloadEvent event) {
            // Runs on a background thread, so view work is posted to the handler. A finished
            // download of a shown material that needs an update badge refreshes its part, or
            // deselects it if it is the current part. Every finished, shown material is added to
            // MaterialRepository.
            if (event == null) {
                return;
            }

            ThemeMakeupMaterial theme = event.getMaterial();

            if (theme != null && theme.getNeedShow()) {
                DownloadState state = DownloadStateUtil.getDownloadState(theme);

                if (state == DownloadState.FINISH) {
                    if (MaterialBadgeChecker.shouldShowUpdateBadge(theme)) {
                        final int position = theme.getNativePosition();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (partSwitchView != null) {
                                    if (partSwitchView.getCurrentPartId() != position) {
                                        partSwitchView.refreshPart(position);
                                    } else {
                                        PartSelectionManager.getInstance().deselectPart(position);
                                    }
                                }
                            }
                        });
                    }

                    MaterialRepository.getInstance().addMaterial(theme);
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(CloseEditorEvent event) {
            if (event == null) {
                return;
            }

            finish();
        }

        /**
         * 下载材质
         * @param event
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(MaterialDownloadEvent event) {
            // The same event also reaches the background handler above. This copy runs on the main
            // thread and passes the material to the part panel.
            if (event == null) {
                return;
            }

            if (event.getMaterial() == null) {
                return;
            }

            if (seniorFragment != null) {
                seniorFragment.applyMaterial(event.getMaterial());
            }
        }


    }

    /**
     * Holds the activity through WeakTargetTask. It saves the bitmap as JPEG off the UI thread and
     * adds it to the media store, returning the path, or null if saving failed.
     */
    public static class SaveImageTask extends WeakTargetTask<BeautyMakeupActivity, Void, Void, String> {

        private Bitmap bitmap;
        private String savePath;

        public SaveImageTask(BeautyMakeupActivity a, Bitmap bmp, String path) {
            super(a);
            bitmap = bmp;
            savePath = path;
        }

        @Override
        public String doInBackground(Void... params) {
            String m = savePath;
            if (BitmapUtil.saveBitmap(bitmap, m, Bitmap.CompressFormat.JPEG)) {
                MediaScanUtil.insertImageToStore(m, BaseApplication.getApplication());
                MediaScanUtil.notifyMediaScanner(m, BaseApplication.getApplication());
                return m;
            }
            return null;
        }

        @Override
        public void onPreExecuteWith(BeautyMakeupActivity beautyMakeupActivity) {
            super.onPreExecuteWith(beautyMakeupActivity);
            // Posts the busy message before the save starts, if the activity is still held.
            if (beautyMakeupActivity != null) {
                beautyMakeupActivity.onEditFinished(true, 0);
            }
        }

        @Override
        public void onResult(BeautyMakeupActivity beautyMakeupActivity, String s) {
            // An empty path shows the failure toast and keeps the editor open. Otherwise the path
            // goes back to the caller under "ResultSavePath" with RESULT_OK, and the activity
            // finishes.
            beautyMakeupActivity.onEditFinished(false, 0);
            if (TextUtils.isEmpty(s)) {
                ToastHelper.showRes(StringResIds.beauty_makeup_activity_save_failed);
            } else {
                Intent itt = new Intent();
                itt.putExtra("ResultSavePath", s);
                beautyMakeupActivity.setResult(Activity.RESULT_OK, itt);
                beautyMakeupActivity.finish();
            }
        }
    }
}
