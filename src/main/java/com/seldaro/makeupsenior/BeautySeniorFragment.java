/*
 * Runs the bottom editing panel of the makeup screen: a list of materials for the current face
 * part, a mode menu, an alpha slider, adjust and face buttons, and one child panel at a time
 * (color, mouth type or face lift). A material pick flows from partMakeupListener into the
 * presenter and MakeupState, then into the part's MaterialItem, which is handed to the host
 * through cancel, applyEffect and selectMaterial. The presenter answers through
 * onPartItemSelected, which fills the list and calls applyPart to pick the child panel and menu
 * state. MakeupState holds a per-part intensity, where -1 means nothing chosen, and many branches
 * gate on it. A part chosen before onCreateView is kept in pendingPartId and replayed once the
 * presenter exists.
 */
package com.seldaro.makeupsenior;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentManager;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.net.NetworkUtil;
import com.seldaro.library.util.storage.FileUtils;
import com.seldaro.library.util.system.ResourceUtils;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.dialog.AnimatedPopupWindow;
import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupcore.modular.router.AppModuleRouter;
import com.seldaro.makeupcore.util.DeviceTierUtils;
import com.seldaro.makeupcore.util.DeviceUtils;
import com.seldaro.makeupcore.util.VersionInfo;
import com.seldaro.makeupcore.widget.seekbar.MTSeekBar;
import com.seldaro.makeupcore.widget.toast.ToastHelper;
import com.seldaro.makeupeditor.plist.base.MaterialItem;
import com.seldaro.makeupeditor.configuration.PartChecks;
import com.seldaro.makeupeditor.material.download.MaterialDownloader;
import com.seldaro.makeupsenior.bean.PartItemBean;
import com.seldaro.makeupsenior.configuration.PartEntity;
import com.seldaro.makeupsenior.makeup.PartAlphaMakeup;
import com.seldaro.makeupsenior.makeup.PartMakeupProcessor;
import com.seldaro.makeupsenior.model.BeautyFaceLiftManager;
import com.seldaro.makeupsenior.model.MakeupState;
import com.seldaro.makeupsenior.processing.HairMaskPaths;
import com.seldaro.makeupsenior.processing.TipPrefs;
import com.seldaro.makeupsenior.widget.PartMakeupMenuLayout;
import com.seldaro.makeupsenior.widget.PartMakeupRecyclerView;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import unnamed.FragmentTransactor;

/**
 * Acts as click, seek bar and presenter listener at once, so button taps, alpha slider events and
 * part data from BeautySeniorPresenter all arrive at this one instance.
 */
public class BeautySeniorFragment extends BaseFragment
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, PartItemContract.PartItemListener {

    /**
     * Blusher and mouth each have a type id and a color id; the blusher color id 601 is mapped to
     * the type id 3 in several places so both share one list position and one processor.
     */
    public static final int PART_MOUTH_TYPE = 2;
    public static final int PART_BLUSHER_TYPE = 3;
    public static final int PART_BLUSHER_COLOR = 601;
    public static final int PART_MOUTH_COLOR = 201;
    public static final int PART_HAIR_COLOR = 12;
    public static final int PART_EYEBROW_COLOR = 4;

    private LinearLayout menuContainer;
    private MTSeekBar alphaBar;
    private Button faceButton;
    /**
     * 显示是否需要做脸型相关的操作
     */
    private boolean faceButtonVisible;
    /**
     * Requested adjust button visibility; it may be set before views exist and is applied later in
     * onCreateView and updateFaceButton.
     */
    private boolean adjustVisible;
    /**
     * Used with String.format on the slider progress, while intensityFormat below is a prefix
     * joined to the face-lift value with a space.
     */
    private String alphaFormat;
    private String intensityFormat;
    private BeautySeniorPresenter presenter;
    private PartMakeupRecyclerView partRecyclerView;
    /**
     * Child panel now shown in the container; showPartFragment compares against it to skip a
     * transaction when the same panel is asked for again.
     */
    private BaseFragment currentPartFragment;
    private MouthTypeFragment mouthColorFragment;
    private FaceLiftFragment faceLiftFragment;
    private BeautyColorFragment colorFragment;
    private FrameLayout partFragmentContainer;
    private Button adjustButton;
    /**
     * Set only when the host is a BeautyMakeupActivity; every use in this class checks it for null
     * except the face-lift reset listener.
     */
    private MakeupView callback;

    /**
     * 底部彩妆彩妆
     */
    private PartMakeupMenuLayout menuLayout;

    /**
     * 表示是否开启了脸型编辑
     */
    private boolean faceEnabled = false;
    /**
     * 头发的引导对话框
     */
    private AnimatedPopupWindow adjustGuideDialog;
    /**
     * Part id asked for before the presenter existed; onCreateView passes it to applyScheme when
     * presenterPending is false.
     */
    private int pendingPartId;
    /**
     * 是否需要显示头发引导
     */
    public boolean adjustGuideNeeded = false;
    /**
     * 为 false 表示 presenter 创建前已收到部位选择，需在创建后补发
     */
    private boolean presenterPending = true;

    /**
     * 腮红颜色提示
     */
    private String blusherColorLabel;
    /**
     * 腮红类型提示
     */
    private String blusherTypeLabel;

    /**
     * Receives the list's three outcomes: unsupported material, material needing download, and
     * material chosen by the user or replayed by onPartItemSelected.
     */
    public PartMakeupRecyclerView.OnMaterialClickListener partMakeupListener = new PartMakeupRecyclerView.OnMaterialClickListener() {
        @Override
        public void onUnavailable() {
            // Reached when VersionInfo rejects the material's version range, so the user is
            // offered an app update instead.
            AppModuleRouter.showUpdateDialog(getActivity(), getResources().getString(R.string.app_update));
        }

        @Override
        public void onDownloadRequested(ThemeMakeupMaterial material) {
            // No network means a toast and no download; a material with an empty download URL is
            // ignored without any message.
            if (!NetworkUtil.isNetworkAvailable(BaseApplication.getApplication())) {
                ToastHelper.showRes(R.string.error_network);
                return;
            }
            if (TextUtils.isEmpty(material.getDownUrl())) {
                return;
            }
            // The download runs through MaterialDownloader; this listener does not wait for it or
            // select the material.
            MaterialDownloader downloader = new MaterialDownloader(material);
            downloader.start();
        }

        @Override
        public void onItemSelected(ThemeMakeupMaterial material, int position, boolean isReportAnalytics) {
            // Clears the recorded recent makeup before the part selection is saved, as the color,
            // mouth and alpha paths also do.
            MakeupState.getInstance().setRecentMakeup(null);
            presenter.saveMaterialSelection(material, getCurrentPartId());
            // 统计材质点击数据
            if (!isReportAnalytics) {
                // Falls back to the material id as text, e.g. an empty staticsId with id 57
                // reports "57".
                String staticsId = !TextUtils.isEmpty(material.getStaticsId()) ? material.getStaticsId() : "" + material.getMaterialId();
                MakeupAnalytics.reportMakeupMaterialClick(staticsId, getCurrentPartId());
                // Usage is counted only for real materials; the "none" entry carries a
                // non-positive id.
                if (material.getMaterialId() > 0) {
                    MakeupState.getInstance().incrementUsage(getCurrentPartId());
                }
            }
            if (callback != null) {
                // A negative id routes to processor -1, and blusher color 601 becomes 3, e.g. part
                // 601 with material 30 uses the processor of part 3.
                int partId = material.getMaterialId() < 0 ? -1 : getCurrentPartId();
                if (BeautySeniorFragment.PART_BLUSHER_COLOR == partId) {
                    partId = BeautySeniorFragment.PART_BLUSHER_TYPE;
                }
                //状态响应,图标的状态
                if (getCurrentPartId() == BeautySeniorFragment.PART_MOUTH_TYPE) {
                    menuLayout.setMouthModeEnable(material.getMaterialId() > 0);
                } else if (PartChecks.isGroupOne(getCurrentPartId())) {
                    menuLayout.setColorModeEnable(material.getMaterialId() > 0);
                } else if (PartChecks.isGroupTwo(getCurrentPartId())) {
                    menuLayout.setBlusherModeEnable(material.getMaterialId() > 0);
                }
                // Without a processor or scheme processor for the part nothing is applied, and the
                // hair buttons below are left as they were.
                PartMakeupProcessor partMakeup = PartMakeupProcessor.getPartMakeup(partId);
                if (partMakeup == null) {
                    return;
                }
                MaterialItem schemeProcessor = partMakeup.getSchemeProcessor();
                if (schemeProcessor == null) {
                    return;
                }
                // The material is attached and the current part id is used as priority before
                // showMessage, cancel, applyEffect and selectMaterial run, the same call order
                // used by the color, mouth and alpha paths.
                schemeProcessor.setMaterial(material);
                schemeProcessor.setPriority(getCurrentPartId());
                //设置label
                String label = material.getTitle();
                callback.showMessage(true, label, true);
                callback.cancel();
                callback.applyEffect(schemeProcessor);
                // Hair color: "none" hides the buttons; a real material shows the adjust button
                // and guide only when face editing is on and the hair mask folder exists;
                // otherwise the host's share is called and selectMaterial is skipped.
                if (getCurrentPartId() == PART_HAIR_COLOR) {
                    if (material.getMaterialId() < 0) {
                        adjustButton.setVisibility(View.INVISIBLE);
                        if (faceButtonVisible) {
                            faceButton.setVisibility(View.INVISIBLE);
                        }
                    } else if (faceEnabled && FileUtils.isExistingFile(HairMaskPaths.getHairMaskFolder())) {
                        adjustButton.setVisibility(View.VISIBLE);

                        showAdjustGuide();

                        if (faceButtonVisible) {
                            faceButton.setBackgroundResource(R.drawable.face_press);
                            faceButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        refreshCallback();
                        return;
                    }
                    // The hair path always selects with no delay and returns, so the guide delay
                    // below never applies to hair.
                    callback.selectMaterial(0);
                    return;
                }
                //绘制
                long delay = isHairGuideNeeded() ? 500 : 0;
                callback.selectMaterial(delay);
            }
        }
    };

    /**
     * Shows the same update dialog as onUnavailable when the presenter reports this callback.
     */
    @Override
    public void onDismiss() {
        AppModuleRouter.showUpdateDialog(getActivity(), getResources().getString(R.string.app_update));
    }

    /**
     * Sizes the menu to fill the space under a 4:3 preview, e.g. min 1080 and max 2340 give a 1440
     * top margin and 900 minus the padding dimension, never below the minimum height dimension.
     */
    private void updateMenuHeight() {
        if (menuContainer == null) {
            return;
        }
        ViewGroup.LayoutParams params = menuContainer.getLayoutParams();
        int screenMin = DeviceUtils.getMinScreenSize(getActivity());
        int screenMax = DeviceUtils.getMaxScreenSize(getActivity());
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        int marginTop = (int) (screenMin * 4.0f / 3.0f + .5f);
        int h = screenMax - marginTop - getResources().getDimensionPixelSize(R.dimen.camera_bottom_theme_makeup_concrete_height_for_beauty_padding);
        h = Math.max(h, getResources().getDimensionPixelSize(R.dimen.camera_bottom_theme_makeup_concrete_height_for_beauty));
        params.height = h;
        menuContainer.setLayoutParams(params);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The instanceof check keeps the cast from failing; for any other host the field is
            // not assigned here.
            if (context instanceof BeautyMakeupActivity) {
                callback = (BeautyMakeupActivity) context;
            }
        } catch (Exception e) {
            Debug.error(e);
            callback = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen min and max are read again so the menu height follows the new configuration.
        updateMenuHeight();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_makeup_senior, container, false);
        alphaBar = view.findViewById(R.id.v3_beauty_alpha_bar);
        alphaFormat = getResources().getString(R.string.beauty_makeup_alpha);
        intensityFormat = getResources().getString(R.string.try_makeup_color_pick_intensity);
        alphaBar.setOnSeekBarChangeListener(this);

        faceButton = view.findViewById(R.id.v3_beauty_face_btn);
        faceButton.setOnClickListener(this);
        // A flag set by enableFaceButton before the view exists only shows the button here; it is
        // never hidden in this method.
        if (faceButtonVisible) {
            faceButton.setVisibility(View.VISIBLE);
        }
        adjustButton = view.findViewById(R.id.v3_beauty_adjust_btn);
        adjustButton.setOnClickListener(this);
        if (adjustVisible) {
            adjustButton.setVisibility(View.VISIBLE);
        } else {
            adjustButton.setVisibility(View.INVISIBLE);
        }
        menuContainer = view.findViewById(R.id.v3_beauty_senior_part_makeup_menu_ll);
        // 把触摸事件处理掉
        menuContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Needs menuContainer, so it runs only after that view is found.
        updateMenuHeight();
        partRecyclerView = view.findViewById(R.id.v3_beauty_senior_part_makeup_v);
        partRecyclerView.setPartMakeupItemClick(partMakeupListener);
        // 定义子Fragment的位置
        partFragmentContainer = view.findViewById(R.id.v3_beauty_part_fragment_fl);
        bindMenuListeners(view);
        blusherTypeLabel = ResourceUtils.getString2(R.string.beauty_switch_blusher_type);
        blusherColorLabel = ResourceUtils.getString2(R.string.beauty_switch_blusher_color);
        // Read once per view creation; showAdjustGuide clears it after the guide is shown.
        adjustGuideNeeded = TipPrefs.isHairColorAdjustTipShown();
        // The presenter is created only here, so a part chosen earlier is replayed now with a null
        // apply type.
        presenter = new BeautySeniorPresenter(this);
        if (!presenterPending) {
            presenter.applyScheme(pendingPartId, null);
        }
        return view;
    }

    /**
     * 初始化一些监听事件
     *
     * @param view
     */
    private void bindMenuListeners(View view) {
        // Each listener reads the current part id at click time, so one menu serves all parts.
        menuLayout = view.findViewById(R.id.v3_beauty_senior_part_menu_v);
        menuLayout.setOnMakeupBeanClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int partId = getCurrentPartId();
                // Blusher toggles between type and color only when a blusher is chosen (intensity
                // not -1), then applies scheme 601 for color mode or 3 for type mode with a
                // matching label.
                if (partId == PART_BLUSHER_COLOR || partId == PART_BLUSHER_TYPE) {
                    if (MakeupState.getInstance().getIntensity(getCurrentPartId()) != -1) {
                        menuLayout.toggleBlusherInitial();
                        // Marks part 3, the blusher type id, as selected in MakeupState.
                        MakeupState.getInstance().setSelected(3, true);
                        if (menuLayout.getIsBlusherMode()) {
                            if (callback != null) {
                                callback.showMessage(true, blusherColorLabel, true);
                            }
                            presenter.applyScheme(BeautySeniorFragment.PART_BLUSHER_COLOR, null);
                        } else {
                            MakeupAnalytics.reportBlushStyleDetail();
                            if (callback != null) {
                                callback.showMessage(true, blusherTypeLabel, true);
                            }
                            presenter.applyScheme(BeautySeniorFragment.PART_BLUSHER_TYPE, null);
                        }
                    } else {
                        // Without a blusher the user gets a tip toast and the click is counted as
                        // a tip with the part name.
                        ToastHelper.showRes(R.string.senior_none_blusher_tip);
                        MakeupAnalytics.reportTipsMakeupClick("腮红");
                    }
                } else if (partId == PART_MOUTH_TYPE) {
                    // Mouth and group-one parts flip their initial mode and let applyPart decide
                    // whether the child panel is shown.
                    menuLayout.toggleMouthInitial();
                    applyPart(PART_MOUTH_TYPE);
                } else if (PartChecks.isGroupOne(partId)) {
                    menuLayout.toggleColorInitial(partId);
                    applyPart(partId);
                }
            }
        });
        menuLayout.setOnMouthClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same gate as the blusher: lip style is only switched when a mouth
                // material has a recorded intensity.
                if (MakeupState.getInstance().getIntensity(getCurrentPartId()) != -1) {
                    MakeupAnalytics.reportLipStyleDetail();
                    menuLayout.toggleMouthInitial();
                    applyPart(PART_MOUTH_TYPE);
                } else {
                    ToastHelper.showRes(R.string.senior_none_mouth_tip);
                    MakeupAnalytics.reportTipsMakeupClick("唇彩");
                }
            }
        });
        menuLayout.setOnColorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int partId = getCurrentPartId();
                // Parts 10 and 11 get their own analytics and tip toasts next to the eyebrow; any
                // other part without intensity returns with no toast and no analytics.
                if (MakeupState.getInstance().getIntensity(partId) != -1) {
                    if (partId == PART_EYEBROW_COLOR) {
                        MakeupAnalytics.reportEyebrowColorBar();
                    } else if (partId == 10) {
                        MakeupAnalytics.reportEyelinerColorBar();
                    } else if (partId == 11) {
                        MakeupAnalytics.reportEyeColorBar();
                    }
                    menuLayout.toggleColorInitial(partId);
                    applyPart(partId);
                } else {
                    String name = "";
                    if (partId == PART_EYEBROW_COLOR) {
                        ToastHelper.showRes(R.string.senior_none_eyebow_tip);
                        name = "眉毛";
                    } else if (partId == 10) {
                        ToastHelper.showRes(R.string.senior_none_eyeline_tip);
                        name = "眼线";
                    } else if (partId == 11) {
                        ToastHelper.showRes(R.string.senior_none_eyelash_tip);
                        name = "睫毛";
                    } else {
                        return;
                    }
                    MakeupAnalytics.reportTipsMakeupClick(name);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the guide popup so it does not stay on screen after the fragment is gone.
        if (adjustGuideDialog != null) {
            adjustGuideDialog.dismiss();
            adjustGuideDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps within 500 ms of the previous one are dropped.
        if (isFastDoubleClick(500)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.v3_beauty_adjust_btn) {
            // On the hair part the adjust button closes the guide and clears the host's selection;
            // on other parts it hides the host panel.
            if (getCurrentPartId() == PART_HAIR_COLOR) {
                if (adjustGuideDialog != null) {
                    adjustGuideDialog.dismiss();
                }
                if (callback != null) {
                    callback.clearSelection();
                }
            } else {
                if (callback != null) {
                    callback.hidePanel();
                }
            }

        } else if (id == R.id.v3_beauty_face_btn) {
            // The face button does nothing for hair except a not-supported toast; on other parts
            // it asks the host to reset everything.
            if (getCurrentPartId() == PART_HAIR_COLOR) {
                ToastHelper.showRes(R.string.beauty_hair_no_support);
            } else {
                if (callback != null) {
                    callback.resetAll();
                }
            }
        }
    }

    public void updateAlphaBar(int partId) {
        if (alphaBar == null) {
            return;
        }
        // The slider value comes from the list's selected material, not from the argument.
        int currentPartId = getCurrentPartId();
        // Face-lift mode may have set a centered start, so it is reset before showing a part
        // alpha.
        alphaBar.setCenterStartProgress(false);

        boolean isBlusherMode = (currentPartId == PART_BLUSHER_TYPE);
        ThemeMakeupMaterial material = partRecyclerView.getMaterial(isBlusherMode);
        int showAlpha;
        // Only a downloaded material with a positive id shows the bar; hair materials (native
        // position 12) read their level, others their color index, from MakeupState.
        if (material != null && (material.getMaterialId() > 0) &&
                (DownloadStateUtil.getDownloadState(material) == DownloadState.FINISH)) {
            if (material.getNativePosition() == PART_HAIR_COLOR) {
                showAlpha = MakeupState.getInstance().getLevel(material.getMaterialId());
            } else {
                showAlpha = MakeupState.getInstance().getColorIndex(material.getMaterialId());
            }
        } else {
            showAlpha = -1;
        }
        // A negative value, including the -1 set for missing or unfinished materials, hides the
        // bar with GONE so it takes no space.
        if (showAlpha >= 0) {
            alphaBar.setVisibility(View.VISIBLE);
            alphaBar.setProgress(showAlpha);
        } else {
            alphaBar.setVisibility(View.GONE);
        }
    }

    public void selectPartMakeup(int position, long itemId) {
        // Blusher color is folded into blusher type, then switched back to color if the menu is in
        // blusher color mode, e.g. 601 with the menu in type mode becomes 3.
        if (position == PART_BLUSHER_COLOR) {
            position = PART_BLUSHER_TYPE;
        }
        Debug.debug("转换后PartId:" + position);
        if (position == PART_BLUSHER_TYPE && menuLayout != null && menuLayout.getIsBlusherMode()) {
            position = PART_BLUSHER_COLOR;
        }
        if (presenter != null) {
            if (position == PART_BLUSHER_TYPE && menuLayout.getIsBlusherMode()) {
                position = PART_BLUSHER_COLOR;
            }
            BeautySeniorPresenter.SchemeApplyType type;
            // A positive item id picks a specific makeup and is carried on the enum constant
            // itself; otherwise only the part is selected.
            if (itemId > 0) {
                type = BeautySeniorPresenter.SchemeApplyType.SELECT_PART_MAKEUP;
                type.makeupId = itemId;
            } else {
                type = BeautySeniorPresenter.SchemeApplyType.SELECT_PART;
            }
            presenter.applyScheme(position, type);
        } else {
            // Without a presenter only the part id is kept for replay; the item id is not stored.
            presenterPending = false;
            pendingPartId = position;
        }
    }

    public void selectPartById(int position, boolean autoScroll) {
        // -2 is the face-lift entry, so only the face-lift panel is refreshed; any other id is
        // applied asynchronously, and this path needs menuLayout and presenter to exist.
        if (position != -2) {
            if (position == PART_BLUSHER_TYPE && menuLayout.getIsBlusherMode()) {
                position = PART_BLUSHER_COLOR;
            }
            presenter.applySchemeAsync(position, null, autoScroll);
        } else if (faceLiftFragment != null) {
            faceLiftFragment.refreshAll();
        }
    }

    public void applyMaterial(ThemeMakeupMaterial updateMaterial) {
        // Does nothing before the view exists; afterwards the list redraws the matching item.
        if (partRecyclerView != null) {
            partRecyclerView.refreshMaterial(updateMaterial);
        }
    }

    public void selectPartByIdAnimated(int partId) {
        selectPartById(partId, true);
    }

    public void resetFaceLift(BeautyFaceLiftManager.FaceLiftPart part) {
        // Both face-lift forwards do nothing until showFaceLiftFragment has created or found the
        // panel.
        if (faceLiftFragment != null) {
            faceLiftFragment.refreshPartProgress(part);
        }
    }

    public void applyFaceLift(BeautyFaceLiftManager.FaceLiftPart part) {
        if (faceLiftFragment != null) {
            faceLiftFragment.updatePart(part);
        }
    }

    @Override
    public void onPartItemSelected(PartItemBean bean) {
        if (bean == null) {
            return;
        }
        // The list is filled before the selection and alpha steps below, because getMaterial,
        // getCurrentColorMaterial and getCurrentPartId read the list's state.
        partRecyclerView.setPartMaterials(bean.getPartId(), bean.getPartItem());
        if (callback != null) {
            callback.showMaterials(bean.getPartId(), bean.getPartItem());
        }
        partRecyclerView.setColorMaterials(bean.getRelationItem(), bean.getPartRelationSelectId());
        partRecyclerView.selectMaterialAndRefresh(bean.getPartSelectItemId(), bean.isAutoScroll());
        updateAlphaBar(bean.getPartSelectItemId() > 0 ? bean.getAlpha() : -1);
        updateFaceButton(bean.getPartId(), bean.getPartSelectItemId());
        // Uses the part id read back from the list after it was filled, not the bean's id.
        applyPart(getCurrentPartId());
        // Replays the current material as if clicked, without analytics: a rejected version offers
        // an update, id -1 selects at once, a running download is left alone, an idle one is
        // started, and any other state selects at once.
        if (bean.getIsMakeup()) {
            ThemeMakeupMaterial material = partRecyclerView.getMaterial(false);
            if (material == null) {
                return;
            }
            if (VersionInfo.isAllowed(material.getMaxVersion(), material.getMinVersion())) {
                if (material.getMaterialId() == -1) {
                    partMakeupListener.onItemSelected(material, partRecyclerView.getCurrentPosition(), true);
                    return;
                }
                DownloadState state = DownloadStateUtil.getDownloadState(material);
                if (state == DownloadState.DOWNLOADING) {
                    return;
                } else if (state != DownloadState.INIT) {
                    partMakeupListener.onItemSelected(material, partRecyclerView.getCurrentPosition(), true);
                    return;
                } else {
                    partMakeupListener.onDownloadRequested(material);
                }
            } else {
                partMakeupListener.onUnavailable();
            }
            // Reached only after starting a download or offering an update, and re-applies the
            // part without scrolling.
            selectPartById(bean.getPartId(), false);
        }
    }

    private void applyPart(int partId) {
        // Syncs the menu with the list's material, color material and the part's intensity before
        // choosing the child panel.
        menuLayout.setMakeupBean(partRecyclerView.getMaterial(true));
        menuLayout.setColorMaterial(partRecyclerView.getCurrentColorMaterial());
        long intensity = MakeupState.getInstance().getIntensity(partId);
        menuLayout.updateForType(partId, intensity);
        // Enabled first so parts outside group two always leave blusher mode enabled.
        menuLayout.setBlusherModeEnable(true);
        // Blusher parts never show a child panel; blusher mode is disabled only when the menu is
        // in blusher mode and no blusher intensity is above zero.
        if (PartChecks.isGroupTwo(partId)) {
            partFragmentContainer.setVisibility(View.GONE);
            if (menuLayout.getIsBlusherMode() && intensity <= 0) {
                menuLayout.setBlusherModeEnable(false);
            } else {
                menuLayout.setBlusherModeEnable(true);
            }
        } else {
            //判断是否是嘴唇
            if (partId == PART_MOUTH_TYPE) {
                // Outside mouth mode a positive intensity opens the mouth type panel; with no
                // intensity the mode is flipped and the container stays hidden.
                if (!menuLayout.getIsMouthMode()) {
                    if (intensity > 0) {
                        partFragmentContainer.setVisibility(View.VISIBLE);
                        showMouthFragment();
                    } else {
                        partFragmentContainer.setVisibility(View.GONE);
                        menuLayout.toggleMouthInitial();
                    }
                } else {
                    partFragmentContainer.setVisibility(View.GONE);
                }
                if (intensity > 0) {
                    menuLayout.setMouthModeEnable(true);
                } else {
                    menuLayout.setMouthModeEnable(false);
                }
            } else if (PartChecks.isGroupOne(partId)) {
                // Group-one parts work like the mouth: outside the initial state a positive
                // intensity opens the color panel for that part, otherwise the state is flipped
                // back and the container hidden.
                if (!menuLayout.isColorInitial(partId)) {
                    if (intensity > 0) {
                        partFragmentContainer.setVisibility(View.VISIBLE);
                        showColorFragment(partId);
                    } else {
                        menuLayout.toggleColorInitial(partId);
                        partFragmentContainer.setVisibility(View.GONE);
                    }
                } else {
                    partFragmentContainer.setVisibility(View.GONE);
                }
                if (intensity > 0) {
                    menuLayout.setColorModeEnable(true);
                } else {
                    menuLayout.setColorModeEnable(false);
                }
            } else {
                partFragmentContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Before the view exists this returns 0, which matches none of the part constants in this
     * class, so part-specific branches do not run.
     */
    private int getCurrentPartId() {
        if (partRecyclerView != null) {
            return partRecyclerView.getCurrentPartId();
        } else {
            return 0;
        }
    }

    private void updateFaceButton(int partId, long itemId) {
        // On the hair part the buttons show only for a real item when adjustVisible is set, and
        // are made INVISIBLE otherwise so the layout keeps their space.
        if (PART_HAIR_COLOR == partId) {
            if (itemId > 0 && adjustVisible) {
                adjustButton.setVisibility(View.VISIBLE);
                if (faceButtonVisible) {
                    faceButton.setBackgroundResource(R.drawable.face_press);
                    faceButton.setVisibility(View.VISIBLE);
                }
            } else {
                adjustButton.setVisibility(View.INVISIBLE);
                if (faceButtonVisible) {
                    faceButton.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // Other parts may show the buttons with a different face background but never hide
            // them here.
            if (adjustVisible) {
                adjustButton.setVisibility(View.VISIBLE);
            }
            if (faceButtonVisible) {
                faceButton.setBackgroundResource(R.drawable.common_select_face_bg_sel);
                faceButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示脸型调整View
     */
    private void showFaceLiftFragment() {
        String tag = FaceLiftFragment.class.getSimpleName();
        FragmentManager fragmentManager = getChildFragmentManager();
        // Reuses a face-lift panel kept by the child manager under its class name; only a newly
        // built one gets the listener, and a found one is refreshed.
        faceLiftFragment = (FaceLiftFragment) fragmentManager.findFragmentByTag(tag);
        if (faceLiftFragment == null) {
            faceLiftFragment = new FaceLiftFragment();
            faceLiftFragment.setListener(new FaceLiftFragment.FaceLiftListener() {
                @Override
                public void onReset() {
                    callback.logIdleAfterPause();
                }

                @Override
                public void onPartChanged(BeautyFaceLiftManager.FaceLiftPart part, int value) {
                    if (alphaBar != null) {
                        // Two-way parts draw the bar from its center; the value from the panel is
                        // set unchanged.
                        if (part.isTwoWayAdjust()) {
                            alphaBar.setCenterStartProgress(true);
                        } else {
                            alphaBar.setCenterStartProgress(false);
                        }
                        alphaBar.setProgress(value);
                    }
                }
            });
        } else {
            faceLiftFragment.refreshAll();
        }
        showPartFragment(faceLiftFragment);
    }

    private void showPartFragment(BaseFragment fragment) {
        // Asking for the panel already shown does nothing, so no empty transaction is committed.
        if (currentPartFragment == fragment) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransactor beginTransaction = new FragmentTransactor(fm);
        // Hides the old panel instead of removing it, so each panel keeps its state and can be
        // shown again.
        if (currentPartFragment != null) {
            beginTransaction.hide(currentPartFragment);
        }
        // The first time a panel is added under its class simple name, which is the tag the show
        // methods search for later.
        if (!fragment.isAdded()) {
            beginTransaction.add(R.id.v3_beauty_part_fragment_fl, fragment, fragment.getClass().getSimpleName(), 1);
        } else {
            beginTransaction.show(fragment);
        }
        beginTransaction.commit();
        currentPartFragment = fragment;
    }

    /**
     * 显示颜色选择
     */
    private void showColorFragment(int partId) {
        String tag = BeautyColorFragment.class.getSimpleName();
        FragmentManager fragmentManager = getChildFragmentManager();
        // Looked up by tag like the face-lift panel; materials are loaded on every call so a
        // reused panel matches the part.
        colorFragment = (BeautyColorFragment) fragmentManager.findFragmentByTag(tag);
        if (colorFragment == null) {
            colorFragment = new BeautyColorFragment();
            colorFragment.setListener(new BeautyColorFragment.OnMaterialSelectedListener() {
                @Override
                public void onMaterialSelected(ThemeMakeupMaterial material) {
                    // Stores the color's material id as the intensity of its native position, e.g.
                    // id 88 at position 4 makes the eyebrow gate (not -1) pass.
                    partRecyclerView.setCurrentColorMaterial(material);
                    MakeupState.getInstance().setIntensity(material.getNativePosition(), material.getMaterialId());
                    //统计相关
                    MakeupAnalytics.reportMakeupDetailClick(getCurrentPartId());
                    MakeupState.getInstance().setRecentMakeup(null);
                    if (callback != null) {
                        PartMakeupProcessor partMakeup = PartMakeupProcessor.getPartMakeup(getCurrentPartId());
                        if (partMakeup == null) {
                            return;
                        }
                        //设置选择项
                        MaterialItem schemeProcessor = partMakeup.getSchemeProcessor();
                        if (schemeProcessor == null) {
                            return;
                        }
                        // Only priority is set here; the processor is applied without setMaterial,
                        // unlike the list path.
                        schemeProcessor.setPriority(getCurrentPartId());
                        callback.cancel();
                        callback.applyEffect(schemeProcessor);
                        callback.selectMaterial(0);
                    }
                }
            });
        }
        colorFragment.loadMaterials(partId);
        showPartFragment(colorFragment);
    }

    /**
     * 显示嘴唇，的类型
     */
    private void showMouthFragment() {
        String tag = MouthTypeFragment.class.getSimpleName();
        FragmentManager fragmentManager = getChildFragmentManager();
        // Reused by tag like the other panels; the shown mouth type is read from MakeupState under
        // 201, defaulting to 0 when absent.
        mouthColorFragment = (MouthTypeFragment) fragmentManager.findFragmentByTag(tag);
        if (mouthColorFragment == null) {
            mouthColorFragment = new MouthTypeFragment();
            mouthColorFragment.setListener(new MouthTypeFragment.MouthTypeListener() {
                @Override
                public void onMouthTypeChanged(String mouthTypeId, int partId) {
                    // The mouth type is saved under the mouth color id 201 while the processor of
                    // mouth part 2 is applied.
                    presenter.savePartSelection(PART_MOUTH_COLOR, partId);
                    MakeupState.getInstance().setSelected(PART_MOUTH_COLOR, true);
                    MakeupState.getInstance().setRecentMakeup(null);
                    MakeupAnalytics.reportLipStyle();
                    if (callback != null) {
                        PartMakeupProcessor partMakeup = PartMakeupProcessor.getPartMakeup(PART_MOUTH_TYPE);
                        if (partMakeup == null) {
                            return;
                        }
                        //设置选择项
                        MaterialItem schemeProcessor = partMakeup.getSchemeProcessor();
                        if (schemeProcessor == null) {
                            return;
                        }
                        // With no mouth intensity the processor is disabled before it is applied.
                        if (MakeupState.getInstance().getIntensity(2) < 0) {
                            schemeProcessor.setEnabled(false);
                        }
                        schemeProcessor.setPriority(getCurrentPartId());
                        // The mouth type id string is shown as the label.
                        callback.showMessage(true, mouthTypeId, true);
                        callback.cancel();
                        callback.applyEffect(schemeProcessor);
                        callback.selectMaterial(0);
                    }
                }
            });
        }
        mouthColorFragment.setMouthType((int) MakeupState.getInstance().getIntensityOrDefault(PART_MOUTH_COLOR, 0));
        showPartFragment(mouthColorFragment);
    }

    public void setMakeupEnabled(boolean enabled) {
        // Only records the flag and touches no view, so it can be called before onCreateView.
        updateAdjustVisibility(enabled, false);
    }

    /**
     * 透明度调节
     *
     * @param seekBar  seekbar
     * @param progress the current progress position
     * @param fromUser true if the progress change was initiated by the user
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.v3_beauty_alpha_bar) {
            // Labels show only for user drags; part -1 is face-lift mode.
            if (fromUser && callback != null) {
                String label;
                if (getCurrentPartId() == -1) {
                    // 脸型
                    BeautyFaceLiftManager.FaceLiftPart currentPart = BeautyFaceLiftManager.getInstance().getCurrentPart();
                    int trueValue = progress;
                    // Two-way parts are stored 0 to 100 around a center of 50, e.g. progress 30
                    // shows as -20.
                    if (currentPart.isTwoWayAdjust()) {
                        // 如果是双向的，需要做一个偏移
                        trueValue = trueValue - 50;
                    }
                    label = intensityFormat + " " + trueValue;
                } else {
                    label = String.format(alphaFormat, progress);
                }
                callback.showMessage(false, label, true);
            }
        }
    }

    public boolean selectEntity(PartEntity partEntity) {
        // Acts only while face-lift mode is on, switching to the entity's part; the result tells
        // whether it did.
        if (noPartSelected && partEntity != null) {
            selectPartEntry(partEntity.getId());
            return true;
        }
        return false;
    }

    /**
     * 更新选择的类型
     */
    public void selectPartEntry(int position) {
        // -2 means face lift; the flag is set before any branch, even when the request is only
        // stored.
        noPartSelected = position == -2;
        if (partRecyclerView == null) {
            // Before the view exists the id, including -2, is stored for replay by onCreateView.
            presenterPending = false;
            pendingPartId = position;
        } else {
            if (noPartSelected) {
                // Sets the list's part to -1, which getCurrentPartId then returns, so the slider
                // handlers treat values as face-lift values.
                partRecyclerView.setCurrentPartId(-1);
                if (partFragmentContainer != null) {
                    partFragmentContainer.setVisibility(View.VISIBLE);
                    menuLayout.setVisibility(View.GONE);
                    alphaBar.setVisibility(View.VISIBLE);
                    showFaceLiftFragment();
                }
                // With -2 this takes the non-hair branch of updateFaceButton.
                updateFaceButton(position, -1);
            } else if (presenter != null) {
                // Same blusher mapping as selectPartMakeup: type 3 becomes color 601 when the menu
                // is in blusher color mode.
                if (position == PART_BLUSHER_TYPE && menuLayout.getIsBlusherMode()) {
                    position = PART_BLUSHER_COLOR;
                }
                presenter.applyScheme(position, null);
            } else {
                presenterPending = false;
                pendingPartId = position;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * seekBar:停止拖动的bar
     *
     * @param seekBar
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (callback == null) {
            return;
        }
        // Clears the drag label before applying the value.
        callback.showMessage(false, "", false);
        if (seekBar.getId() == R.id.v3_beauty_alpha_bar) {
            int progress = seekBar.getProgress();
            // In face-lift mode the value is stored in the manager and sent to the host with the
            // current part; otherwise a PartAlphaMakeup for the current part is applied through
            // cancel, applyEffect and selectMaterial.
            if (getCurrentPartId() == -1) {
                BeautyFaceLiftManager.getInstance().setCurrentValue(progress);
                BeautyFaceLiftManager.FaceLiftPart currentPart = BeautyFaceLiftManager.getInstance().getCurrentPart();
                callback.updateFaceLift(currentPart, progress);
                MakeupAnalytics.reportSlideBarChange(currentPart);
            } else {
                MakeupState.getInstance().setRecentMakeup(null);
                PartAlphaMakeup alpha = new PartAlphaMakeup();
                alpha.setPositionAlpha(getCurrentPartId(), progress);
                callback.cancel();
                callback.applyEffect(alpha);
                callback.selectMaterial(0);
                MakeupAnalytics.reportAdjustButtonClick(getCurrentPartId());
            }
        }
    }

    private void refreshCallback() {
        if (callback != null) {
            // Asks the host to share; used when the hair path cannot apply its mask.
            callback.share();
        }
    }

    /**
     * 是否需要头发的引导
     */
    public boolean isHairGuideNeeded() {
        // Part 12 is hair color: true only when no hair intensity is recorded and the device is
        // high-end.
        return MakeupState.getInstance().getIntensity(12) < 0 && DeviceTierUtils.isHighEnd();
    }

    /**
     * True while face-lift mode (-2) is selected; selectEntity reads it.
     */
    private boolean noPartSelected;


    /**
     * 头发引导
     */
    private void showAdjustGuide() {
        // Shown at most once: it needs an activity and the flag, and the flag is cleared both in
        // memory and in TipPrefs before the popup appears.
        if (getActivity() == null) {
            return;
        }
        if (!adjustGuideNeeded) {
            return;
        }
        adjustGuideNeeded = false;
        TipPrefs.setHairColorAdjustTipShown(false);
        adjustGuideDialog = new AnimatedPopupWindow.Builder(getActivity())
                .setLayoutRes(R.layout.beauty_hair_color_adjust_guide)
                .setDirection(1)
                .setDismissAfterAnimation(true)
                .setRepeatCount(3)
                .build();
        // The popup is anchored below the adjust button and repeats its animation three times.
        adjustGuideDialog.showBelow(adjustButton);
    }

    /**
     * 开启脸型的
     */
    public void setFaceEnabled(boolean enabled) {
        // The flag is always stored, but views change only while the fragment is visible.
        faceEnabled = enabled;
        // 如果没有加载过
        if (!isVisible()) {
            return;
        }
        // 头发mask
        adjustButton.setVisibility(View.VISIBLE);
        //头发的引导
        showAdjustGuide();
        if (faceButtonVisible) {
            faceButton.setBackgroundResource(R.drawable.face_press);
            faceButton.setVisibility(View.VISIBLE);
        }
        if (callback != null) {
            // Redraws at once so the hair mask result appears.
            callback.selectMaterial(0);
        }
    }

    public void updateAdjustVisibility(boolean visibility, boolean useCallback) {
        adjustVisible = visibility;
        if (useCallback) {
            // Applies to the button only when asked; the button must already exist then.
            adjustButton.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void clearRecyclerSelection(boolean autoScroll) {
        // Id -1 clears the list's material selection.
        partRecyclerView.selectMaterialById(-1, autoScroll);
    }

    public void enableFaceButton() {
        // Only sets the flag; the button appears in onCreateView and later visibility updates, and
        // nothing here sets it back to false.
        faceButtonVisible = true;
    }
}
