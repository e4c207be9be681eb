/*
 * Drives the selfie camera's part-makeup panel, turning choices made in a PartMaterialFragment and
 * in a secondary list of additional materials into one MaterialSelection that is handed to a
 * PanelListener after each change. Every selection path writes the same data in step: the
 * fragment's UI state, makeupData (what the preview renders), history (a parallel MakeupSelection
 * of the user's choices) and the collect/delete button state. The panel can also save the current
 * selection as a named custom concrete, delete the applied concrete, and adjust a per-part alpha
 * seek bar. Its styling and mask height follow the camera preview ratio. The object must be
 * constructed, then bindViews called before any other method, since nearly all methods use the
 * views and fragment bound there, and release is called when the panel goes away.
 */
package com.seldaro.makeupselfie.camera;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.net.NetworkUtil;
import com.seldaro.library.util.system.ResourceUtils;
import com.seldaro.makeupcamera.util.CamProperty;
import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupcore.bean.CustomMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupConcreteConfig;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.dialog.CommonAlertDialog;
import com.seldaro.makeupcore.modular.extra.ThemeMakeupExtra;
import com.seldaro.makeupcore.util.ExecutorUtil;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupcore.util.NumberParseUtils;
import com.seldaro.makeupcore.widget.IconFontView;
import com.seldaro.makeupcore.widget.toast.ToastHelper;
import com.seldaro.makeupeditor.configuration.MouthType;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupeditor.material.download.MaterialDownloader;
import com.seldaro.makeupeditor.material.thememakeup.model.Marker;
import com.seldaro.makeupeditor.state.database.ThemeConcreteConfigRepository;
import com.seldaro.makeupeditor.state.database.ThemeMaterialRepository;
import com.seldaro.makeupselfie.camera.analytics.SelectedMakeupHolder;
import com.seldaro.makeupselfie.camera.analytics.SelfieAnalytics;
import com.seldaro.makeupselfie.camera.analytics.SelfieClickStatistics;
import com.seldaro.makeupselfie.camera.analytics.SelfieViewAdjustHelper;
import com.seldaro.makeupselfie.camera.customconcrete.ConcreteAnalytics;
import com.seldaro.makeupselfie.camera.customconcrete.ConcreteBuilder;
import com.seldaro.makeupselfie.camera.customconcrete.ConcreteHolder;
import com.seldaro.makeupselfie.camera.selection.MakeupSelection;
import com.seldaro.makeupselfie.camera.material.MaterialManager;
import com.seldaro.makeupselfie.camera.material.MaterialView;
import com.seldaro.makeupselfie.camera.material.PartMaterialFragment;
import com.seldaro.makeupselfie.camera.material.SelfieAdditionalMaterialPanel;
import com.seldaro.makeupselfie.camera.material.model.MaterialSelection;
import com.seldaro.makeupselfie.camera.material.model.MaterialWrapper;
import com.seldaro.makeupselfie.camera.material.model.SelfieAdditionalPart;
import com.seldaro.makeupselfie.camera.material.model.SelfiePart;
import com.seldaro.makeupselfie.camera.material.widget.MaterialNameEditText;
import com.seldaro.makeupselfie.customdata.CustomMakeupStore;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.FragmentTransactor;
import androidx.fragment.app.FragmentActivity;
import unnamed.SqlHelper;

public class SelfieMaterialPanel {
    /**
     * Log tag passed to Debug.info by the material-selection paths below.
     */
    private static final String TAG = SqlHelper.appendClassName(SelfieMaterialPanel.class, SqlHelper.newBuilder("Debug_"));

    private Activity activity;

    private PanelListener panelListener;

    /**
     * The live makeup state; every change here is followed, directly or through a caller, by
     * panelListener.onMakeupChanged so the preview stays in sync.
     */
    private MaterialSelection makeupData = new MaterialSelection();
    /**
     * Kept alongside makeupData on each user choice (part material, alpha, mouth type, additional
     * material, applied concrete), but never reported to the listener here; outside code reads it
     * through getHistory.
     */
    private MakeupSelection history = new MakeupSelection();

    private ViewGroup materialPanel;
    private ViewGroup maskLayout;   //遮罩层,盖住比例之外的区域

    /**
     * Supplies the part list and material grid; it calls back through the MaterialView built by
     * createMaterialListener, which is how selectedPart gets set.
     */
    private PartMaterialFragment materialFragment;
    private TextView collectText;
    private IconFontView collectIcon;
    private TextView alphaText;
    private SeekBar alphaSeekBar;

    private RecyclerView additionalList;
    private SelfieAdditionalMaterialPanel additionalAdapter;

    private SelfieViewAdjustHelper panelLayout = new SelfieViewAdjustHelper();   //动态调整高度

    /**
     * The part last reported by the fragment; the alpha seek bar and the additional-material
     * handlers all act on this part, so it must be set before they fire.
     */
    private SelfiePart selectedPart;

    private Animation slideInAnimation;
    private Animation slideOutAnimation;

    /**
     * Concrete currently applied, or null; collectText's selected flag mirrors whether this is
     * non-null, and the collect button uses that flag to choose between delete and save.
     */
    private CustomMakeupConcrete selectedConcrete;

    /**
     * Both dialogs are cached here but set to null before each show, so they are rebuilt with the
     * current hint or the current concrete.
     */
    private CommonAlertDialog saveDialog;
    private CommonAlertDialog deleteDialog;

    /**
     * Loads the two slide animations once; they are reused by every show and hide of the panel.
     */
    public SelfieMaterialPanel(Activity activity, PanelListener panelListener) {
        this.activity = activity;
        this.panelListener = panelListener;
        this.slideInAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_bottom_in);
        this.slideOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_bottom_out);
    }

    /**
     * Inflates the panel from its ViewStub and wires every control, so it must run before any
     * other call. An existing fragment is looked up by class-name tag and reused, for example
     * after the activity is recreated, so a second copy is not added; the listener is attached in
     * both cases.
     */
    public void bindViews(View rootView, FragmentManager fragmentManager, ThemeMakeupExtra themeExtra) {
        ViewStub materialPanelViewStub = rootView.findViewById(R.id.camera_part_material_panel_vs);
        materialPanelViewStub.setVisibility(View.VISIBLE);
        materialPanel = rootView.findViewById(R.id.part_material_panel_rl);
        maskLayout = rootView.findViewById(R.id.part_material_mask_ll);

        TextView cleanMakeupText = rootView.findViewById(R.id.part_clean_makeup_tv);
        cleanMakeupText.setOnClickListener(cleanClickListener);
        collectText = rootView.findViewById(R.id.part_collect_makeup_tv);
        collectText.setOnClickListener(collectClickListener);
        collectIcon = rootView.findViewById(R.id.part_collect_makeup_ifv);
        collectIcon.setOnClickListener(collectClickListener);

        alphaSeekBar = rootView.findViewById(R.id.part_material_alpha_sb);
        alphaSeekBar.setOnSeekBarChangeListener(createAlphaListener());
        alphaText = rootView.findViewById(R.id.part_material_alpha_tv);

        String materialTag = PartMaterialFragment.class.getName();
        materialFragment = (PartMaterialFragment) fragmentManager.findFragmentByTag(materialTag);
        if (materialFragment == null) {
            materialFragment = PartMaterialFragment.newInstance(themeExtra);
            FragmentTransactor fragmentTransactor = new FragmentTransactor(fragmentManager);
            fragmentTransactor.addFragment(R.id.part_material_frag_fl, materialFragment, materialTag, 1);
            fragmentTransactor.commit();
        }
        materialFragment.setListener(createMaterialListener());

        additionalList = rootView.findViewById(R.id.additional_material_rv);
        additionalAdapter = new SelfieAdditionalMaterialPanel(additionalList);
        additionalAdapter.forwardEvent(createAdditionalItemListener());
        additionalAdapter.setListener(createAdditionalWrapperListener());

        // At first bind selectedPart is still null, so this hides the alpha text and seek bar
        // until a part with a usable material is chosen.
        updateAlphaControls();
    }

    /**
     * Alpha seek bar handling: drag changes are applied live without a full makeup notification,
     * and the final value is persisted when the touch ends.
     */
    private SeekBar.OnSeekBarChangeListener createAlphaListener() {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                alphaText.setText(progress+"");
                // Programmatic setProgress calls from setAlphaControls also land here; only user
                // drags reapply the material and notify.
                if (fromUser) {
                    PartPosition partPosition = selectedPart.getPartPosition();
                    // Passing true makes selectMaterialToMakeup2 skip both updateAlphaControls,
                    // which would reset the seek bar mid-drag, and onMakeupChanged; the alpha
                    // reaches the preview only through onAlphaChanged below.
                    selectMaterialToMakeup2(selectedPart,
                            selectedPart.getSelectedMaterial(), true);


                    updateCollectLabelsState(true);    // update to 收藏
                    setCollectVisibility(true);

                    //更新history中的透明度
                    history.putAlpha(partPosition, progress);

                    // history keeps the original position, but the listener is given BLUSHER when
                    // the selected part is BLUSHER_COLOR; every other position is passed through
                    // unchanged.
                    switch (partPosition) {
                        case BLUSHER_COLOR:
                            partPosition = PartPosition.BLUSHER;
                            break;
                    }
                    panelListener.onAlphaChanged(partPosition, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                SelectedMakeupHolder.getInstance().clear();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Writes the final progress into the selected material and persists it through
                // ThemeMaterialRepository.update6, so the value survives beyond this panel.
                ThemeMakeupMaterial material = selectedPart.getSelectedMaterial();
                material.setUserRealTimeAlpha(seekBar.getProgress());
                ThemeMaterialRepository.update6(material);
                //统计
                SelfieAnalytics.AdjustButtonEvent.logAdjustButton(null, selectedPart.getPartPosition()
                        , selectedPart.getSelectedMaterial());
            }
        };
    }

    /**
     * Single place where the applied concrete and the collect text's selected flag change
     * together, keeping the delete/save decision in collectClickListener consistent.
     */
    private void setConcreteState(CustomMakeupConcrete concrete) {
        this.selectedConcrete = concrete;
        collectText.setSelected(concrete != null);
    }

    /**
     * Builds the name dialog, whose hint is a generated number, and shows it. The positive handler
     * rejects an empty name or one CustomMakeupStore already knows, showing a toast and returning
     * without calling dismiss; only a valid name dismisses, logs and saves. Cancelling logs the
     * popup as declined.
     */
    private void showSaveDialog() {
        if (saveDialog == null) {
            FragmentActivity activity = materialFragment.getActivity();
            final MaterialNameEditText nameEditText = (MaterialNameEditText) LayoutInflater.from(activity)
                    .inflate(R.layout.dialog_selfie_custom_concrete_name, null).findViewById(R.id.name_et);

            nameEditText.setHint(generateConcreteName());

            DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String concreteName = nameEditText.getNameText();
                    if (TextUtils.isEmpty(concreteName)) {
                        ToastHelper.showRes(R.string.selfie_custom_concrete_name_dialog_title);
                        return;
                    }

                    if (CustomMakeupStore.findByKey(concreteName) != null) {
                        ToastHelper.show(ResourceUtils.getString2(R.string.selfie_makeup_collect_exist));
                        return;
                    }

                    dialog.dismiss();
                    ConcreteAnalytics.logNamePopup(true);
                    saveCustomConcrete(concreteName);
                }
            };

            DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    ConcreteAnalytics.logNamePopup(false);
                }
            };
            saveDialog = new CommonAlertDialog.Builder(activity)
                    .setCanceledOnTouchOutside(false)
                    .setTitle(R.string.selfie_makeup_save_title)
                    .setCustomView(nameEditText)
                    .setPositiveButton(R.string.selfie_makeup_save_dialog_positive, positiveClick, false)
                    .setNegativeButton(R.string.cancel, null)
                    .create();
            saveDialog.setOnCancelListener(cancelListener);
        }
        saveDialog.show();
    }

    /**
     * Suggests the next numeric name: each existing name is parsed to an int, with 0 for
     * non-numeric names, bubble-sorted ascending, and the largest plus one is used. Example: names
     * "03", "x" and "07" give [3, 0, 7] and then [0, 3, 7]; 7 + 1 = 8 is below 10, so it goes
     * through SqlHelper.leftPad. Twelve gives "12" straight from String.valueOf. With no concretes
     * at all the result is "01".
     */
    private String generateConcreteName() {
        List<CustomMakeupConcrete> concreteList = ConcreteHolder.getInstance().getConcreteList();
        if (ListUtils.isNullOrEmpty(concreteList)) {
            return "01";
        }

        int largestNameNumber;
        int[] names = new int[concreteList.size()];
        int i = 0;
        for (CustomMakeupConcrete concrete : concreteList) {
            names[i] = NumberParseUtils.parseIntOrDefault(concrete.getName(), 0);
            i++;
        }

        // 冒泡排序
        for (i = 0; i < names.length - 1; i++) {
            for (int j = 0; j < names.length - i - 1; j++) {
                if (names[j] > names[j + 1]) {
                    int t = names[j];
                    names[j] = names[j + 1];
                    names[j + 1] = t;
                }
            }
        }

        largestNameNumber = names[names.length - 1];
        largestNameNumber += 1;
        names[names.length - 1] = largestNameNumber;
        String newName;
        if (largestNameNumber < 10) {
            newName = SqlHelper.leftPad("0", largestNameNumber);
        } else {
            newName = String.valueOf(largestNameNumber);
        }
        return newName;
    }

    /**
     * One button with two roles. When collectText is selected, a concrete is applied and the click
     * offers to delete it. Otherwise the click saves the current makeup, but only if makeupData
     * holds materials and the fragment does not report the concrete limit. Clicks within 300 ms of
     * the previous one are ignored.
     */
    private View.OnClickListener collectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (BaseFragment.isFastDoubleClick(300)) {
                return;
            }
            if (collectText.isSelected()) {
                //点击删除
                deleteDialog = null;
                showDeleteDialog();
                ConcreteAnalytics.logDeleteEvent(false);
            } else {
                if (!hasConcrete()) {
                    ToastHelper.showRes(R.string.selfie_custom_concrete_empty_tip);
                    return;
                }
                // 超过限制则提醒，没有则collect
                    if (materialFragment.hasTwentyOneConcretes()) {
                        ToastHelper.showRes(R.string.selfie_makeup_collect_limit_tip);
                        ConcreteAnalytics.logLimitedCollect();
                        return;
                    }
                    // Cleared so the rebuilt dialog's hint reflects the current concrete list.
                    saveDialog = null;
                    showSaveDialog();
            }
        }
    };

    /**
     * Only the clean text is attached to this listener, so the id switch matches that single view;
     * clearing also drops any pending download selection held in SelectedMakeupHolder.
     */
    private View.OnClickListener cleanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (BaseFragment.isFastDoubleClick(300)) {
                return;
            }
            switch (v.getId()) {
                case R.id.part_clean_makeup_tv:
                    clearMakeup();

                    SelfieAnalytics.LikeClearClick.logLikeClearClick();

                    SelectedMakeupHolder.getInstance().clear();
                    break;
            }
        }
    };

    /**
     * Shows a concrete in the fragment and additional parts, refreshes the alpha controls, marks
     * it as selected and turns the button into delete mode, then loads it into makeupData and
     * history. needNotify false is used when the makeup is already on screen; it is also passed
     * inverted to makeupData.applyConcrete.
     */
    private void applyConcrete(CustomMakeupConcrete concrete, boolean needNotify) {
        applyConcreteMaterials(concrete);
        updateAlphaControls();
        setConcreteState(concrete);
        //更改收藏或删除的状态
        updateCollectLabelsState(false);
        setCollectVisibility(true);

        makeupData.applyConcrete(concrete, !needNotify);
        history.loadCustomMakeup(concrete);

        if (needNotify) {
            panelListener.onMakeupChanged(makeupData);
        }
    }

    /**
     * true shows the collect text and icon (save mode); false shows the delete text and icon, used
     * only while a concrete is applied.
     */
    private void updateCollectLabelsState(boolean isSave) {
        if (isSave) {
            collectText.setText(ResourceUtils.getString2(R.string.selfie_makeup_collect_material));
            //收藏标签
            collectIcon.setText(ResourceUtils.getString2(R.string.icon_selfie_part_material_collect));
        } else {
            collectText.setText(ResourceUtils.getString2(R.string.selfie_makeup_delete_material));
            //删除标签
            collectIcon.setText(ResourceUtils.getString2(R.string.icon_selfie_part_material_delete));
        }

    }

    private void setCollectVisibility(boolean visible) {
        collectText.setVisibility(visible ? View.VISIBLE : View.GONE);
        collectIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Updates the fragment's selection for a position and, if that position belongs to an
     * additional part, the part's selected wrapper. The mouth type comes from the config's
     * mouth-type value rather than from the material.
     */
    private void updateMaterialSelection(ThemeMakeupConcreteConfig config, ThemeMakeupMaterial material, PartPosition partPosition) {
        materialFragment.updateMaterial(partPosition, material);
        SelfieAdditionalPart additionalPart = SelfieAdditionalPart.getByPartPosition(partPosition);
        if (additionalPart != null) {
            MaterialWrapper wrapper;
            if (additionalPart == SelfieAdditionalPart.MOUTH_TYPE) {
                MouthType mouthType = MouthType.get(config.getMouthType());
                wrapper = MaterialWrapper.ofMouthType(mouthType);
                Debug.info(TAG, "updatePartMaterialSelectedState()..." + additionalPart + " select " + mouthType);
            } else {
                wrapper = MaterialWrapper.ofMaterial(material);
                Debug.info(TAG, "updatePartMaterialSelectedState()..." + additionalPart + " select material=" + material.getMaterialId());
            }
            additionalPart.setSelectedMaterialWrapper(wrapper);
        }
    }

    /**
     * Clears the fragment's current selections first so parts absent from the concrete do not keep
     * an old choice, then applies each config at the position derived from its material's native
     * position.
     */
    private void applyConcreteMaterials(CustomMakeupConcrete concrete) {
        materialFragment.refreshSelections(false);
        List<ThemeMakeupConcreteConfig> list = concrete.getConfigList();
        ThemeMakeupMaterial material;
        PartPosition partPosition;
        for (ThemeMakeupConcreteConfig config : list) {
            material = config.getThemeMakeupMaterial();
            partPosition = PartPosition.getByNativeValue(material.getNativePosition());
            updateMaterialSelection(config, material, partPosition);
        }
    }

    /**
     * Selection callback from the additional adapter; a null wrapper or the wrapper already
     * selected is ignored, so reselecting does not trigger a redundant makeup change.
     */
    private SelfieAdditionalMaterialPanel.MaterialSelectListener createAdditionalWrapperListener() {
        return new SelfieAdditionalMaterialPanel.MaterialSelectListener() {
            @Override
            public void onMaterialSelected(MaterialWrapper wrapper) {
                if (wrapper == null) return;
                if (wrapper.equals(additionalAdapter.getSelectedMaterial())) {
                    return;
                }
                SelfieAdditionalPart additionalPart = selectedPart.getAdditionalPart();
                additionalPart.setSelectedMaterialWrapper(wrapper);
                additionalAdapter.setSelectedMaterial(wrapper);

                applyAdditionalPart(additionalPart);
            }
        };
    }

    /**
     * Tap handler for the additional list. A material that has not been downloaded starts a
     * download only when the network is available; the tap is recorded in SelectedMakeupHolder and
     * the handler returns without applying anything. A tap during a download is ignored. Wrappers
     * with no material, such as mouth types, skip the download check.
     */
    private BaseRecyclerAdapter.OnItemClickListener createAdditionalItemListener() {
        return new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (BaseFragment.isFastDoubleClick(300)) {
                    return;
                }
                MaterialWrapper wrapper = additionalAdapter.getMaterial(position);
                if (wrapper == null) return;
                ThemeMakeupMaterial material = wrapper.getMaterial();
                if (material != null) {
                    DownloadState downloadState = DownloadStateUtil.getDownloadState(material);
                    switch (downloadState) {
                        case INIT:
                            if (!NetworkUtil.isNetworkAvailable(BaseApplication.getApplication())) {
                                ToastHelper.showRes(R.string.net_error_content);
                                return;
                            }
                            MaterialDownloader downloader = new MaterialDownloader(material);
                            downloader.start();
                            SelectedMakeupHolder.getInstance().setMaterial(wrapper.getMaterial());
                            return;
                        case DOWNLOADING:
                            return;
                    }
                }
                // Reached for downloaded materials, any state other than INIT or DOWNLOADING, or
                // material-less wrappers; tapping the current selection changes nothing.
                if (wrapper.equals(additionalAdapter.getSelectedMaterial())) {
                    return;
                }
                SelectedMakeupHolder.getInstance().clear();
                SelfieAdditionalPart additionalPart = selectedPart.getAdditionalPart();
                additionalPart.setSelectedMaterialWrapper(wrapper);
                additionalAdapter.setSelectedMaterial(wrapper);

                applyAdditionalPart(additionalPart);
            }
        };
    }

    /**
     * Applying an additional choice drops any applied concrete and returns the button to save
     * mode. A mouth type is stored as such in both models; any other choice is stored as a
     * material at the additional part's own position.
     */
    private void applyAdditionalPart(SelfieAdditionalPart additionalPart) {
        resetMaterial();
        updateCollectLabelsState(true);
        setCollectVisibility(true);
        if (additionalPart == SelfieAdditionalPart.MOUTH_TYPE) {
            MouthType mouthType = additionalPart.getSelectedMaterialWrapper().getMouthType();
            makeupData.setMouthType(mouthType);
            history.setMouthType(mouthType);
        } else {
            //更新这个材料到makeupData
            makeupData.putMaterial(additionalPart.getPartPosition(), additionalPart.getSelectedMaterialWrapper().getMaterial());
            //更新这个材料到history
            history.putAdditionalMaterial(additionalPart, additionalPart.getSelectedMaterialWrapper().getMaterial());
        }
        //通知
        panelListener.onMakeupChanged(makeupData);
    }

    /**
     * Fragment callbacks. Every path that selects something caches the part first, because the
     * alpha and additional handlers read selectedPart.
     */
    private MaterialView createMaterialListener() {
        return new MaterialView() {

            @Override
            public void selectPart(SelfiePart selfiePart) {
                // 缓存选中的部位
                selectedPart = selfiePart;
                //隐藏
                hideAdditionalList();
                updateAlphaControls();
            }

            // Caches the part, then applies the concrete with a listener notification, since the
            // preview does not show it yet.
            @Override
            public void applyCustomMakeup(SelfiePart selfiePart, CustomMakeupConcrete concrete) {
                // 缓存选中的部位
                selectedPart = selfiePart;
                // 应用妆容
                applyConcrete(concrete, true);
            }

            // Handles the user picking a material for a part: logs the pick, counts a part click
            // for positive ids or a part-clear click otherwise, hides the additional list, applies
            // the material with notification and records it in history.
            @Override
            public void applyThemeMakeup(SelfiePart selfiePart, ThemeMakeupMaterial material) {
                // 缓存选中的部位
                selectedPart = selfiePart;
                SelfieAnalytics.MakeupStatistics.logMakeupSelected(selfiePart, String.valueOf(material.getMaterialId()));

                //点击下了某个部位，记录一下
                if (material.getMaterialId() > 0) {
                    SelfieClickStatistics.getInstance().recordPartClick(selfiePart);
                } else {
                    SelfieAnalytics.LikePartClearClick.logLikePartClearClick();
                }

                //隐藏
                hideAdditionalList();
                // 更新材质
                selectMaterialToMakeup2(selfiePart, material, false);
                //更新历史记录中的材质
                history.updatePart(selfiePart, material);

                // 空妆的时候
                if (MaterialManager.getInstance().isNoneMaterial(material) && !hasConcrete()) {
                    updateCollectLabelsState(true);
                    setCollectVisibility(false);
                } else {
                    updateCollectLabelsState(true);    // update to 收藏
                    setCollectVisibility(true);
                }
            }

            @Override
            public void showPartPositions(List<PartPosition> positions) {
                //清空部位domain中的所有选择的材质
                applyPartPositions(positions);
            }

            // Toggles the additional list for a part that has one, ignoring parts without it and
            // empty materials. Opening it hides the alpha controls; closing it lets
            // updateAlphaControls decide whether they come back, so the list and the seek bar are
            // never shown together by this toggle.
            @Override
            public void showThemeMakeup(SelfiePart selfiePart, ThemeMakeupMaterial material) {
                // 点选空妆不展示后续操作
                if (!selfiePart.containsAdditionalPart() || MaterialManager.isEmptyMaterial(material)) {
                    return;
                }
                if (additionalList.getVisibility() == View.GONE) {
                    setAlphaControls(true, 0);
                    additionalList.setVisibility(View.VISIBLE);
                    SelfieAdditionalPart additionalPart = selfiePart.getAdditionalPart();
                    additionalAdapter.setPart(additionalPart);
                } else {
                    hideAdditionalList();
                    //是否展示透明度seekbar？
                    updateAlphaControls();
                }
            }

            // After a load, no concrete is applied, so the button shows save mode.
            @Override
            public void onLoadFinished() {
                setConcreteState(null);
                updateCollectLabelsState(true);
                setCollectVisibility(true);
            }

            @Override
            public void onLoadFailed() {
                clearMakeup();
                SelectedMakeupHolder.getInstance().clear();
            }

            // The fragment's part-list visibility events are forwarded as listener callbacks with
            // different names: showing the list reports onMaterialsCleared and hiding it reports
            // onPanelReset.
            @Override
            public void showPartList() {
                panelListener.onMaterialsCleared();
            }

            @Override
            public void hidePartList() {
                panelListener.onPanelReset();
            }
        };
    }

    /**
     * hide true hides both alpha views and leaves the progress untouched; hide false shows them
     * and sets the progress, which calls onProgressChanged with fromUser false and so only updates
     * the text.
     */
    private void setAlphaControls(boolean hide, int alpha) {
        alphaText.setVisibility(hide ? View.GONE : View.VISIBLE);
        alphaSeekBar.setVisibility(hide ? View.GONE : View.VISIBLE);
        if (!hide) {
            alphaSeekBar.setProgress(alpha);
        }
    }

    /**
     * When the ratio parameters say the view is not visible, the seek bar and label switch to
     * black drawables and text; otherwise they use the standard drawables and white text.
     */
    private void updateAlphaColors(CamProperty.PreviewRatio ratioScreen) {
        if (!panelLayout.getRatioParams(ratioScreen).isVisible()) {
            alphaSeekBar.setProgressDrawable(alphaSeekBar.getResources().
                    getDrawable(R.drawable.common_makeup_alpha_sb_black_bg));
            alphaSeekBar.setThumb(alphaSeekBar.getResources().
                    getDrawable(R.drawable.common_makeup_alpha_sb_thumb_black_sel));
            alphaText.setTextColor(Color.BLACK);
        } else {
            alphaSeekBar.setProgressDrawable(alphaSeekBar.getResources().
                    getDrawable(R.drawable.common_makeup_alpha_sb_bg));
            alphaSeekBar.setThumb(alphaSeekBar.getResources().
                    getDrawable(R.drawable.common_makeup_alpha_sb_thumb_sel));
            alphaText.setTextColor(Color.WHITE);
        }
    }

    /**
     * The alpha controls are shown only when a part is selected, supports alpha, and has a usable,
     * non-empty selected material. The progress starts at that material's real-time alpha, and the
     * additional list is hidden so both are not shown together.
     */
    private void updateAlphaControls() {
        boolean alphaUnAvailable = selectedPart == null
                || !selectedPart.supportAlpha()
                || MaterialManager.isEmptyMaterial(selectedPart.getSelectedMaterial())
                || !selectedPart.containsUsableSelectedMaterial();
        if (alphaUnAvailable) {
            setAlphaControls(true, 0);
        } else {
            int alpha = selectedPart.getSelectedMaterial()
                    .getAlphaForRealTimeMakeup();
                setAlphaControls(false, alpha);
            hideAdditionalList();
        }
    }

    /**
     * Sets each given position to the none material in makeupData, drops any applied concrete,
     * then notifies once after all positions are cleared.
     */
    private void applyPartPositions(List<PartPosition> positions) {
        updateAlphaControls();
        resetMaterial();
        updateCollectLabelsState(true);    // 收藏
        setCollectVisibility(true);
        //清空部位
        for (PartPosition partPosition : positions) {
            makeupData.putMaterial(partPosition, MaterialManager.getInstance().getNoneMaterial());
        }
        panelListener.onMakeupChanged(makeupData);
    }

    /**
     * Does nothing if the fragment is not attached to an activity. The concrete is captured at
     * build time, so the dialog must be rebuilt for a new selection, which the collect click does.
     * Confirming resets the button and fragment UI at once, then passes the store and config
     * deletion plus an EventBus Marker post to ExecutorUtil.execute3.
     */
    private void showDeleteDialog() {
        FragmentActivity activity = materialFragment.getActivity();
        if (activity == null)
            return;

        if (deleteDialog == null) {
            final CustomMakeupConcrete concrete = selectedConcrete;
            deleteDialog = new CommonAlertDialog.Builder(activity)
                    .setCanceledOnTouchOutside(false)
                    .setMessage(R.string.selfie_makeup_delete_dialog_message)
                    .setPositiveButton(R.string.selfie_makeup_delete_dialog_positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //重置UI状态
                            setConcreteState(null);
                            updateCollectLabelsState(true);
                            setCollectVisibility(true);
                            //删除所有选中的UI效果
                            materialFragment.refreshCustomConcreteSelection();
                            //删除数据库中的记录
                            ExecutorUtil.execute3(new Runnable() {
                                @Override
                                public void run() {
                                    CustomMakeupStore.delete(concrete);
                                    ThemeConcreteConfigRepository.deleteByKey(concrete.getConcreteId());
                                    EventBus.getDefault().post(new Marker());
                                }
                            });
                        }
                    }).setNegativeButton(R.string.cancel, null)
                    .create();
        }
        deleteDialog.show();
    }

    /**
     * Builds a concrete from the current makeupData; a null result aborts without UI changes. The
     * toast differs when the fragment reports the concrete limit after adding. needNotify is false
     * because the concrete was built from what the preview already shows.
     */
    private void saveCustomConcrete(String name) {
        //构建结构
        CustomMakeupConcrete concrete = new ConcreteBuilder(getMakeupData()).createConcrete(name);
        if (concrete == null) return;

        materialFragment.setCustomConcrete(concrete);

        ToastHelper.showRes(materialFragment.hasTwentyConcretes() ?
                R.string.selfie_makeup_collect_reach_limit_tip :
                R.string.selfie_custom_concrete_success_tip);
        applyConcrete(concrete, false);
    }

    /**
     * Sets the mask height to the ratio's view top, calling setLayoutParams only when the height
     * actually changes, which avoids a layout pass on every call.
     */
    private void updatePanelHeight(CamProperty.PreviewRatio ratioScreen) {
        SelfieViewAdjustHelper.RatioParams ratioParams = panelLayout.getRatioParams(ratioScreen);
        ViewGroup.LayoutParams maskLayoutParams = maskLayout.getLayoutParams();
        if (maskLayoutParams.height != ratioParams.getViewTop()) {
            maskLayoutParams.height = ratioParams.getViewTop();
            maskLayout.setLayoutParams(maskLayoutParams);
        }
    }

    /**
     * Recomputes the ratio layout from the preview height and three bottom-panel dimensions before
     * the two updates that read getRatioParams.
     */
    public void onLayoutChanged(int previewViewHeight, CamProperty.PreviewRatio ratioScreen) {
        panelLayout.adjustRatioLayout(previewViewHeight,
                ResourceUtils.getResources2().getDimensionPixelSize(R.dimen.selfie_camera_bottom_panel_height),
                ResourceUtils.getResources2().getDimensionPixelSize(R.dimen.selfie_camera_bottom_sb_height),
                ResourceUtils.getResources2().getDimensionPixelSize(R.dimen.selfie_camera_bottom_sb_bottom));
        updateAlphaColors(ratioScreen);
        updatePanelHeight(ratioScreen);
    }

    /**
     * Full screen gets its own mask background and every other ratio gets the grey one; the seek
     * bar colors and mask height are then recomputed for the new ratio without rerunning
     * adjustRatioLayout.
     */
    public void onRatioChanged(CamProperty.PreviewRatio ratioScreen) {
        switch (ratioScreen) {
            case FULL_SCREEN:
                this.maskLayout.setBackgroundResource(R.color.selfie_panel_full_screen_bg);
                break;
            default:
                this.maskLayout.setBackgroundResource(R.color.color_8c8c8c);
        }
        updateAlphaColors(ratioScreen);
        updatePanelHeight(ratioScreen);
    }

    /**
     * Both methods do nothing before bindViews has created the fragment.
     */
    public void setThemeExtra(ThemeMakeupExtra extra) {
        if (materialFragment != null) {
            materialFragment.requestMakeup(extra);
        }
    }

    public void clearMaterial() {
        if (materialFragment != null) {
            materialFragment.useOrDownloadDefaultMaterial2();
        }
    }

    /**
     * Resets the listed materials' parts to none. A position maps either to a main part directly
     * or, failing that, through its additional part to the owning main part; positions matching
     * neither are skipped. The main part and its additional part, including the adapter's
     * selection when that part is showing, are all cleared, and the listener is notified once at
     * the end.
     */
    public void applyMaterials(List<ThemeMakeupMaterial> materialList) {
        ThemeMakeupMaterial noneMaterial = MaterialManager.getInstance().getNoneMaterial();
        for (ThemeMakeupMaterial material : materialList) {
            PartPosition partPosition = PartPosition.getByNativeValue(material.getNativePosition());
            // 可能内置子类，也可能内置附加类
            SelfiePart selfiePart = SelfiePart.getByPartPosition(partPosition);
            SelfieAdditionalPart additionalPart;
            if (selfiePart == null) {
                additionalPart = SelfieAdditionalPart.getByPartPosition(partPosition);
                if (additionalPart != null) {
                    selfiePart = SelfiePart.getByAdditionPart(additionalPart);
                }
            } else {
                additionalPart = selfiePart.getAdditionalPart();
            }
            if (selfiePart != null) {
                materialFragment.resetPartMaterial(selfiePart);
                makeupData.putMaterial(selfiePart.getPartPosition(), noneMaterial);
                if (additionalPart != null) {
                    additionalPart.setSelectedMaterialWrapper(null);
                    makeupData.putMaterial(additionalPart.getPartPosition(), noneMaterial);
                    if (selectedPart.getAdditionalPart() == additionalPart) {
                        additionalAdapter.setSelectedMaterial(null);
                    }
                }
            }
        }
        panelListener.onMakeupChanged(makeupData);
    }

    /**
     * 直接将panel拉出来展示
     */
    public void showPanelAnimated(boolean animated) {
        materialPanel.setVisibility(View.VISIBLE);
        if (animated) {
            materialPanel.startAnimation(slideInAnimation);
        }
    }

    /**
     * Clears any pending download selection, hides the panel, then runs the slide-out animation if
     * requested.
     */
    public void hidePanelAnimated(boolean animated) {
        SelectedMakeupHolder.getInstance().clear();
        materialPanel.setVisibility(View.GONE);
        if (animated) {
            materialPanel.startAnimation(slideOutAnimation);
        }
    }

    /**
     * False before bindViews; otherwise the fragment's default-material flag decides.
     */
    public boolean isFragmentActive() {
        return materialFragment != null && materialFragment.isDefaultMaterialApplied();
    }

    /**
     * Drops the applied concrete and its selection highlight in the fragment; called at the start
     * of every manual change, since the makeup then no longer matches a saved concrete.
     */
    public void resetMaterial() {
        setConcreteState(null);
        materialFragment.refreshCustomConcreteSelection();
    }

    /**
     * just clear all effect
     */
    public void clearMakeup() {
        // Nothing to clear when makeupData holds no materials. Otherwise fragment selections are
        // refreshed, the concrete is dropped, the collect button and alpha controls are hidden,
        // the additional list is closed, and makeupData is reset and reported.
        if (!hasConcrete()) return;
        // update concrete
        materialFragment.refreshSelections(true);
        setConcreteState(null);
        updateCollectLabelsState(true);
        setCollectVisibility(false);
        // 隐藏alpha
        setAlphaControls(true, 0);
        // 关闭二级菜单
        hideAdditionalList();
        makeupData.reset();
        panelListener.onMakeupChanged(makeupData);
    }

    private void hideAdditionalList() {
        additionalList.setVisibility(View.GONE);
    }

    /**
     * A GONE panel becomes INVISIBLE so it keeps its space in the layout, and the part materials
     * are loaded only when the fragment has no part data yet.
     */
    public void hideMaterialPanel() {
        if (materialPanel.getVisibility() == View.GONE) {   //视图消失
            materialPanel.setVisibility(View.INVISIBLE);    //让材质中心只有一个占位符
        }
        if (materialFragment.isPartDataEmpty()) {
            materialFragment.loadPartMaterials2();
        }
    }

    /**
     * Both wrappers always animate.
     */
    public void showPanel() {
        showPanelAnimated(true);
    }

    public void hidePanel() {
        hidePanelAnimated(true);
    }

    public boolean isPanelVisible() {
        return materialPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * make up panel data
     */
    private void selectMaterialToMakeup2(SelfiePart selfiePart, ThemeMakeupMaterial material,
                                        boolean onlyChangeAlpha) {
        resetMaterial();

        // 在非更改透明度的情况下更新透明度控件
        if (!onlyChangeAlpha) {
            updateAlphaControls();
        }

        //domain层也更新数据
        makeupData.putMaterial(selfiePart.getPartPosition(), material);

        if (selfiePart.containsAdditionalPart()) {
            // 包含二级菜单, 更新材质
            SelfieAdditionalPart additionalPart = selfiePart.getAdditionalPart();
            ThemeMakeupMaterial autoSelectedMaterial = null;
            if (MaterialManager.isEmptyMaterial(material)) {
                additionalPart.setSelectedMaterialWrapper(null);
                // 任何二级菜单更新domain数据
                makeupData.putMaterial(additionalPart.getPartPosition(), material);
            } else if (additionalPart.getSelectedMaterialWrapper() == null) {
                // 尝试自动选中第一个材质
                if (additionalPart == SelfieAdditionalPart.MOUTH_TYPE) {
                    // Takes the first mouth-type wrapper, so this list is expected to be
                    // non-empty.
                    MaterialWrapper materialWrapper = additionalPart.getAdditionalMaterialWrappers().get(0);
                    additionalPart.setSelectedMaterialWrapper(materialWrapper);
                    makeupData.setMouthType(materialWrapper.getMouthType());
                    Debug.info(TAG, "selectMaterialToMakeup()..." + selfiePart + " auto select "
                            + additionalPart + " mouthType=" + materialWrapper.getMouthType());
                } else {
                    // Example: wrappers [A not downloaded, B downloaded, C] select B. If the
                    // default wrapper comes before any downloaded one, nothing is chosen and
                    // makeupData's additional position is left as it was.
                    for (MaterialWrapper materialWrapper : additionalPart.getAdditionalMaterialWrappers()) {
                        if (MaterialManager.getInstance().isDefaultAdditionalPart(materialWrapper)) {
                            break;
                        }
                        if (DownloadStateUtil.getDownloadState(materialWrapper.getMaterial())
                                == DownloadState.FINISH) {
                            autoSelectedMaterial = materialWrapper.getMaterial();
                            additionalPart.setSelectedMaterialWrapper(materialWrapper);
                            Debug.info(TAG, "selectMaterialToMakeup()..." + selfiePart + " auto select "
                                    + additionalPart + " material=" + autoSelectedMaterial.getMaterialId());
                            break;
                        }
                    }
                    if (autoSelectedMaterial != null) {
                        makeupData.putMaterial(additionalPart.getPartPosition(), autoSelectedMaterial);
                    }
                }
            }
        }

        if (!onlyChangeAlpha) {
            panelListener.onMakeupChanged(makeupData);
        }
    }

    /**
     * Reports whether makeupData holds materials; used both to decide if there is anything to save
     * and if there is anything to clear.
     */
    public boolean hasConcrete() {
        return makeupData.hasMaterials();
    }

    public MaterialSelection getMakeupData() {
        return makeupData;
    }

    public MakeupSelection getHistory() {
        return history;
    }

    /**
     * Drops the activity reference, releases the additional adapter and dismisses the save dialog
     * if one was built; call once when the panel is torn down.
     */
    public void release() {
        activity = null;
        additionalAdapter.release();
        if (saveDialog != null) {
            saveDialog.dismiss();
        }
    }

    /**
     * Callbacks to the panel's owner. onMakeupChanged passes the panel's own MaterialSelection
     * instance each time; onAlphaChanged carries a user drag at the blusher-mapped position.
     */
    public interface PanelListener {
        void onMaterialsCleared();

        void onAlphaChanged(PartPosition partPosition, int alpha);

        void onMakeupChanged(MaterialSelection changedData);

        void onPanelReset();
    }
}
