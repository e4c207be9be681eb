/*
 * Drives the selfie camera's part tabs and the two lists beneath them: a theme-material list for
 * face parts and a custom-concrete list for the CUSTOM_CONCRETE part. MaterialLoader loads the
 * parts and calls back onPartsLoaded, which replays a makeup request captured before the parts
 * existed, runs the default-material flow, or restores each part's saved selection. Taps and
 * EventBus download events converge on selectMaterial and selectCustomConcrete, which record the
 * choice on the SelfiePart enum constant and forward it to the MaterialView listener.
 * SelectedMakeupHolder remembers an item whose download a tap started, and pending flags bridge
 * calls that arrive before the view or the parts exist.
 */
package com.seldaro.makeupselfie.camera.material;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.bean.CustomMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.config.ConfigManager;
import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.countrylocation.LocationBean;
import com.seldaro.makeupcore.location.LocationStorage;
import com.seldaro.makeupcore.modular.extra.ThemeMakeupExtra;
import com.seldaro.makeupcore.modular.router.AppModuleRouter;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupcore.util.VersionInfo;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupeditor.material.download.MaterialDownloadEvent;
import com.seldaro.makeupeditor.material.thememakeup.model.Marker;
import com.seldaro.makeupeditor.state.database.ThemeMaterialRepository;
import com.seldaro.makeupselfie.camera.analytics.SelectedMakeupHolder;
import com.seldaro.makeupselfie.camera.analytics.SelfieAnalytics;
import com.seldaro.makeupselfie.camera.analytics.SelfieClickStatistics;
import com.seldaro.makeupselfie.camera.customconcrete.ConcreteHolder;
import com.seldaro.makeupselfie.camera.customconcrete.ConcreteListController;
import com.seldaro.makeupselfie.camera.customconcrete.download.ConcreteEvent;
import com.seldaro.makeupselfie.camera.material.model.MaterialFinderResult;
import com.seldaro.makeupselfie.camera.material.model.SelfiePart;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.SqlHelper;

public class PartMaterialFragment extends BaseFragment implements MaterialCallbacks.MaterialListener {
    private static final String TAG = SqlHelper.buildTag(PartMaterialFragment.class, SqlHelper.prefix("Debug_"));
    private RecyclerView partMaterialRv;
    private PartMaterialList materialAdapter;
    private RecyclerView customConcreteRv;
    private ConcreteListController customConcreteAdapter;
    private View emptyView;
    private FrameLayout partContainer;
    /**
     * Built with this fragment as its callback target, so onLoadStart, onPartsLoaded and
     * onLoadComplete arrive here.
     */
    private MaterialLoader materialLoader = new MaterialLoader(this);
    /**
     * Chosen once in onCreate by initDefaultMaterial and then read by the default-material flow.
     */
    private long defaultMaterialId;
    private SelfiePart defaultPart;
    /**
     * Becomes true on any selectMaterial call or once the default flow has been handled; after
     * that useOrDownloadDefaultMaterial2 does nothing.
     */
    private boolean defaultMaterialApplied;
    private int containerHeight;
    private boolean pendingLoadRequest; //标志是否需要在fragment attach到activity之后调用loadPartMaterialList2()
    private boolean pendingDefaultMakeupRequest; //标志是否需要调用useOrDownloadDefaultMaterial2
    private boolean pendingMakeupRequest; //标记是否需要调用applyMakeupExtra()处理makeupExtra
    private ThemeMakeupExtra makeupExtra;

    /**
     * The extra is stored under its class simple name, the same key onCreate reads it back with.
     */
    public static PartMaterialFragment newInstance(ThemeMakeupExtra makeupExtra) {
        Bundle args = new Bundle();
        args.putParcelable(ThemeMakeupExtra.class.getSimpleName(), makeupExtra);
        PartMaterialFragment fragment = new PartMaterialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Analytics are logged on every call, even when apply is false. The choice is written into the
     * shared CUSTOM_CONCRETE constant, so it outlives a tab switch.
     */
    private void selectCustomConcrete(int position, CustomMakeupConcrete concrete, boolean apply) {
        this.customConcreteAdapter.selectConcrete(concrete);
        SelfieAnalytics.MakeupStatistics.logCollectMakeups(concrete);
        SelfieClickStatistics.getInstance().recordCustomMakeupClick();
        SelfiePart part = SelfiePart.CUSTOM_CONCRETE;
        part.setSelectedConcrete(concrete);
        if (apply && listener != null) {
            listener.applyCustomMakeup(part, concrete);
        }
    }

    /**
     * Setting defaultMaterialApplied first means any explicit selection, blank resets included,
     * stops a later default-material pass. With apply false, the list and part state change but
     * the listener is not told.
     */
    private void selectMaterial(int position, ThemeMakeupMaterial material, boolean apply) {
        defaultMaterialApplied = true;
        materialAdapter.selectPosition(position);
        SelfiePart part = materialAdapter.getPart();
        part.setSelectedMaterial(material);
        if (apply && listener != null) {
            listener.applyThemeMakeup(part, material);
        }
    }

    /**
     * Refills the matching list from the part's stored items, re-highlights its stored selection
     * and shows the right list. The listener hears about the part change even when nothing is
     * applied.
     */
    private void selectPart(int partIndex, SelfiePart part) {
        this.partIndicator.selectPart(partIndex);
        if (part == SelfiePart.CUSTOM_CONCRETE) {
            customConcreteAdapter.setConcretes(part.getConcreteList());
            CustomMakeupConcrete selectedConcrete = part.getSelectedConcrete();
            customConcreteAdapter.selectConcrete(selectedConcrete);
            updateConcreteVisibility();
        } else {
            materialAdapter.setMaterials(part, part.getMaterialList());
            ThemeMakeupMaterial selectedMaterial = part.getSelectedMaterial();
            materialAdapter.selectMaterial(selectedMaterial);
            updateMaterialVisibility();
        }
        if (listener != null) {
            listener.selectPart(part);
        }
    }

    /**
     * Only shows the update prompt; the material stays applied even when the app version is
     * outside its allowed range. An id missing from the repository does nothing.
     */
    private void checkMaterialVersion(long materialId) {
        ThemeMakeupMaterial material = ThemeMaterialRepository.findById(materialId);
        if (null != material) {
            if (!VersionInfo.isAllowed(material.getMaxVersion(), material.getMinVersion())) {
                showAppUpdateDialog();
            }
        }
    }

    /**
     * Any part whose selected material is not in FINISH state is reset to the blank material, and
     * all such positions are reported to the listener in one batch.
     */
    private void applyPartMaterials(List<SelfiePart> parts) {
        List<PartPosition> mShowPartPositions = new ArrayList<>();
        for (SelfiePart part : parts) {
            if (DownloadStateUtil.getDownloadState(part.getSelectedMaterial()) != DownloadState.FINISH) {
                part.setSelectedMaterial(getBlankMaterial());
                mShowPartPositions.add(part.getPartPosition());
            }
        }
        if (!mShowPartPositions.isEmpty() && listener != null) {
            listener.showPartPositions(mShowPartPositions);
        }

        // With no tab selected yet, this is a first load, so it falls back to MOUTH and scrolls to
        // the start without applying anything. Otherwise the same tab is selected again from the
        // fresh part list.
        SelfiePart part = this.partIndicator.getSelectedPart();
        if (part == null) {
            this.resetToDefaultPart();
            this.resetMaterialSelection(false);
        } else {
            // Relies on the previously selected part being present in the new list, since the
            // index it returns goes straight into get.
            int position = parts.indexOf(part);
            this.selectPart(position, parts.get(position));
            this.partIndicator.onPageDeselected(position);
            if (part == SelfiePart.CUSTOM_CONCRETE) {
                // When scrollToSelected returns false, the listener is told loading finished and
                // the concrete selection falls back to the holder's default.
                if (!customConcreteAdapter.scrollToSelected()) {
                    listener.onLoadFinished();
                    refreshCustomConcreteSelection();
                }
            } else {
                materialAdapter.scrollToSelected();
            }
        }

    }

    private void resetMaterialSelection(boolean notify) {
        this.materialAdapter.scrollToPosition(0);//保证滑动到第一个元素
        if (notify) {
            // With notify true, the blank material at index 0 is applied to the current part, and
            // selectMaterial also marks the default as handled.
            ThemeMakeupMaterial blankMaterial = this.getBlankMaterial();
            this.selectMaterial(0, blankMaterial, true);
        }

    }

    /**
     * 根据传过来的partPosition和materialId，来确定选中的部位以及部位下对应的
     */
    private boolean applyMakeupRequest(int partPositionIndex, long materialId) {
        MaterialFinderResult result = materialLoader.findSelectedPart(this.partIndicator.getParts(), PartPosition.get(partPositionIndex), materialId);
        // A null result falls back to MOUTH and applies the blank material. A result without a
        // material keeps its part selected but blanks the choice. True is returned only when a
        // real material was applied.
        if (result == null) {
            resetToDefaultPart();
            resetMaterialSelection(true);
            return false;
        }

        int partIndex = result.getPartIndex();
        this.selectPart(partIndex, result.getPart());
        this.partIndicator.onPageDeselected(partIndex);//切换至来源部位选项
        ThemeMakeupMaterial material = result.getMaterial();

        if (material == null) {
            this.resetMaterialSelection(true);
            return false;
        } else {
            int materialIndex = result.getMaterialIndex();
            this.selectMaterial(materialIndex, material, true);
            // Scrolling after the selection brings the applied item into view.
            this.materialAdapter.scrollToPosition(materialIndex);
            return true;
        }

    }

    private void applyMakeupExtra(ThemeMakeupExtra extra) {

        // The version is checked only after a successful apply, so the update prompt follows a
        // visible change.
        if (applyMakeupRequest(extra.mPartPosition, extra.mMaterialId)) {
            checkMaterialVersion(extra.mMaterialId);
        }

    }

    /**
     * Tester builds use a fixed id. Otherwise the id depends on whether the stored country code is
     * in a four-entry list: "KR" yields 2001020 and "US" yields 2001019. A null code misses the
     * list and gets 2001019.
     */
    private void initDefaultMaterial() {
        defaultPart = SelfiePart.MOUTH;
        if (ConfigManager.getConfig().isForTester()) {
            defaultMaterialId = 2100009L;
        } else {
            LocationBean storage = LocationStorage.loadLocation();
            String countryCode = storage.getCountry_code();
            List<String> mouthStickSupportCountries = Arrays.asList("CN", "VN", "KR", "JP");
            defaultMaterialId = mouthStickSupportCountries.contains(countryCode) ? 2001020L : 2001019L;
        }
    }

    /**
     * Fallback when the default id could not be selected. An id missing from the repository just
     * marks the default as handled. In INIT state with an allowed version, it starts the download,
     * switches to the default part and scrolls to the item if it is listed. A disallowed version
     * prompts for an update and drops the pending choice. Any other state changes nothing.
     */
    private void loadDefaultMaterial() {
        ThemeMakeupMaterial material = ThemeMaterialRepository.findById(defaultMaterialId);
        if (material == null) {
            defaultMaterialApplied = true;
        } else if (DownloadStateUtil.getDownloadState(material) == DownloadState.INIT) {
            if (VersionInfo.isAllowed(material.getMaxVersion(), material.getMinVersion())) {
                materialLoader.downloadMaterial(material);
                // indexOf gives -1 when the default part is not among the loaded tabs; the
                // download still starts but no tab switch happens.
                int partIndex = this.partIndicator.getParts().indexOf(defaultPart);
                if (partIndex >= 0) {
                    this.selectPart(partIndex, defaultPart);
                    this.partIndicator.onPageDeselected(partIndex);
                    List<ThemeMakeupMaterial> materialList = this.defaultPart.getMaterialList();
                    int materialIndex;
                    // Linear search for the default id, with -1 meaning absent. For example, ids
                    // [5, 2001019] and default 2001019 give index 1, while an empty or null list
                    // gives -1 without searching.
                    if (!ListUtils.isNullOrEmpty(materialList)) {
                        materialIndex = 0;
                        while (true) {
                            if (materialIndex >= materialList.size()) {
                                materialIndex = -1;
                                break;
                            } else if (materialList.get(materialIndex).getMaterialId() == defaultMaterialId) {
                                break;
                            } else {
                                materialIndex++;
                            }
                        }
                    } else {
                        materialIndex = -1;
                    }
                    if (materialIndex != -1) {
                        this.materialAdapter.smoothScrollToPosition(materialIndex);
                    }
                }

                // Recorded so that onMaterialUpdate applies this material once
                // SelectedMakeupHolder reports its download as done.
                SelectedMakeupHolder.getInstance().setMaterial(material);
            } else {
                showAppUpdateDialog();
                SelectedMakeupHolder.getInstance().clear();
            }
        }
    }

    private void showAppUpdateDialog() {
        AppModuleRouter.showUpdateDialog(getActivity(), getString(R.string.app_update));
    }

    private ThemeMakeupMaterial getBlankMaterial() {
        return MaterialManager.getInstance().getNoneMaterial();
    }

    /**
     * Uses MOUTH's enum ordinal as the tab index, so it relies on the indicator listing parts in
     * enum declaration order.
     */
    private void resetToDefaultPart() {
        SelfiePart part = SelfiePart.MOUTH;
        this.selectPart(part.ordinal(), part);
        this.partIndicator.onPageDeselected(part.ordinal());
    }

    /**
     * Hides the material list and shows exactly one of the concrete list and the empty view.
     */
    private void updateConcreteVisibility() {
        partMaterialRv.setVisibility(View.GONE);
        if (customConcreteAdapter.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
            customConcreteRv.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            customConcreteRv.setVisibility(View.VISIBLE);
        }
    }

    private void updateMaterialVisibility() {
        // Hiding the empty view here matters because updateConcreteVisibility may have left it
        // showing.
        customConcreteRv.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        partMaterialRv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadStart() {
        if (listener != null) {
            listener.showPartList();
        }
    }

    /**
     * The height is stored before the view check, so a call made before the view exists is
     * replayed from onViewCreated. Zero leaves the layout's own height.
     */
    public void setContainerHeight(int height) {
        this.containerHeight = height;
        if (null == partContainer) return;
        if (height == 0) return;
        ViewGroup.LayoutParams lp = partContainer.getLayoutParams();
        lp.height = containerHeight;
        partContainer.setLayoutParams(lp);
    }

    /**
     * Shows the concrete tab at once, then reloads the parts. When no request is pending,
     * onPartsLoaded restores the concrete stored here.
     */
    public void setCustomConcrete(CustomMakeupConcrete concrete) {
        SelfiePart part = SelfiePart.CUSTOM_CONCRETE;
        part.setSelectedConcrete(concrete);
        this.selectPart(part.ordinal(), part);
        this.partIndicator.onPageDeselected(part.ordinal());
        this.loadPartMaterials2();
    }

    /**
     * Stores the material on the part even when another tab is showing; the list refreshes only if
     * that part is the one on screen. Positions that map to no part are ignored.
     */
    public void updateMaterial(PartPosition positionIndex, ThemeMakeupMaterial material) {
        SelfiePart part2 = SelfiePart.getByPartPosition(positionIndex);
        if (part2 != null) {
            part2.setSelectedMaterial(material);
            if (materialAdapter.getPart() == part2) {
                materialAdapter.selectMaterial(material);
                materialAdapter.scrollToSelected();
            }

        }
    }

    public void setListener(MaterialView listener) {
        this.listener = listener;
    }

    /**
     * Unlike refreshSelections, this leaves the part's additional-part wrapper alone.
     */
    public void resetPartMaterial(SelfiePart part) {
        if (part == null) return;
        ThemeMakeupMaterial blankMaterial = getBlankMaterial();
        part.setSelectedMaterial(blankMaterial);
        if (materialAdapter.getPart() == part) {
            this.materialAdapter.selectMaterial(blankMaterial);
        }
    }

    /**
     * 更新item indicator的content
     */
    @Override
    public void onPartsLoaded(List<SelfiePart> parts) {
        // Tabs are set before any replay, because applyMakeupRequest and loadDefaultMaterial look
        // parts up through the indicator. A pending intent request wins over the default flow, and
        // either one replaces the usual restore of saved selections.
        this.partIndicator.setParts(parts);

        if (pendingMakeupRequest) {
            Debug.info(TAG, "updatePartRv()...mPendingMakeupRequest=true,processIntentMakeupRequest");
            pendingMakeupRequest = false;
            applyMakeupExtra(makeupExtra);//requestMakeupExtra requested before part loaded
        } else if (pendingDefaultMakeupRequest) {
            Debug.info(TAG, "updatePartRv()...mPendingDefaultMakeupRequest=true,useOrDownloadDefaultMaterial");
            pendingDefaultMakeupRequest = false;
            useOrDownloadDefaultMaterial2();
        } else {
            applyPartMaterials(parts);
        }

    }

    /**
     * Blanks the selection and additional-part wrapper of every face part. The concrete part is
     * reset to the holder's default only when asked. Because these values live on shared enum
     * constants, they would otherwise persist past this view.
     */
    public void refreshSelections(boolean refreshCustomConcrete) {
        for (SelfiePart part : this.partIndicator.getParts()) {
            if (part == SelfiePart.CUSTOM_CONCRETE) {
                if (refreshCustomConcrete) {
                    part.setSelectedConcrete(ConcreteHolder.getInstance().getOrCreateDefault());
                    customConcreteAdapter.selectConcrete(ConcreteHolder.getInstance().getOrCreateDefault());
                }
            } else {
                ThemeMakeupMaterial blankMaterial = this.getBlankMaterial();
                part.setSelectedMaterial(blankMaterial);

                if (part.containsAdditionalPart()) {
                    part.getAdditionalPart().setSelectedMaterialWrapper(null);
                }

                if (this.materialAdapter.getPart() == part) {
                    this.materialAdapter.selectMaterial(blankMaterial);
                }
            }
        }

    }

    @Override
    public void onLoadComplete() {
        if (listener != null) {
            listener.hidePartList();
        }

    }

    /**
     * The extra is stored whatever happens. An invalid request only clears the pending flag.
     * Before parts load, a valid request is deferred to onPartsLoaded.
     */
    public void requestMakeup(ThemeMakeupExtra extra) {
        this.makeupExtra = extra;
        if (isValidMaterialRequest(extra.mPartPosition, extra.mMaterialId)) {
            if (isPartDataEmpty()) {
                pendingMakeupRequest = true;
            } else {
                applyMakeupExtra(extra);
            }
        } else {
            pendingMakeupRequest = false;
        }

    }

    /**
     * Before onViewCreated the indicator is null, so the load is deferred to onActivityCreated,
     * which runs afterwards.
     */
    public void loadPartMaterials2() {
        if (partIndicator == null) {
            Debug.info(TAG, "loadPartMaterials()...mPartIndicatorDelegate not init,mark mPendingLoadRequest=true");
            pendingLoadRequest = true;
        } else {
            materialLoader.loadPartMaterialList();
        }

    }

    /**
     * Deferred until parts exist, then runs only until the default has been handled. A failed
     * attempt still blanks the selection through selectMaterial, which sets
     * defaultMaterialApplied, so loadDefaultMaterial runs at most once.
     */
    public void useOrDownloadDefaultMaterial2() {
        if (isPartDataEmpty()) {
            Debug.info(TAG, "useOrDownloadDefaultMaterial()...has makeup request,but data did not loaded,mark mPendingDefaultMakeupRequest=true");
            pendingDefaultMakeupRequest = true;
        } else if (!defaultMaterialApplied) {
            boolean result = applyMakeupRequest(defaultPart.getPartPosition().getValue(), defaultMaterialId);
            if (!result) {
                loadDefaultMaterial();
            } else {
                defaultMaterialApplied = true;
            }
        }

    }

    public boolean isDefaultMaterialApplied() {
        return defaultMaterialApplied;
    }

    public void refreshCustomConcreteSelection() {
        SelfiePart part = SelfiePart.CUSTOM_CONCRETE;
        part.setSelectedConcrete(ConcreteHolder.getInstance().getOrCreateDefault());
        // The stored selection always updates, but the list is only re-highlighted when the
        // concrete tab is showing.
        if (partIndicator.getSelectedPart() == part) {
            customConcreteAdapter.selectConcrete(ConcreteHolder.getInstance().getOrCreateDefault());
        }
    }

    /**
     * True before onViewCreated as well as after a load that delivered no parts.
     */
    public boolean isPartDataEmpty() {
        return partIndicator == null || partIndicator.getParts().isEmpty();
    }

    /**
     * Exact-size checks: only 21 satisfies this method and only 20 the next, and a null list gives
     * false for both.
     */
    public boolean hasTwentyOneConcretes() {
        List<CustomMakeupConcrete> concreteList = SelfiePart.CUSTOM_CONCRETE.getConcreteList();
        return concreteList != null && concreteList.size() == 21;
    }

    public boolean hasTwentyConcretes() {
        List<CustomMakeupConcrete> concreteList = SelfiePart.CUSTOM_CONCRETE.getConcreteList();
        return concreteList != null && concreteList.size() == 20;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replays a load requested before the indicator existed.
        if (pendingLoadRequest) {
            pendingLoadRequest = false;
            Debug.info(TAG, "onActivityCreated()...mPendingLoadRequest=true,loadPartMaterials");
            loadPartMaterials2();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.makeupExtra = getArguments().getParcelable(ThemeMakeupExtra.class.getSimpleName());
        }
        if (makeupExtra == null) {
            makeupExtra = new ThemeMakeupExtra();
        }
        this.initDefaultMaterial();
        ThemeMakeupExtra extra = makeupExtra;
        if (isValidMaterialRequest(extra.mPartPosition, extra.mMaterialId)) {
            pendingMakeupRequest = true;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so event handlers run only while the
        // view exists.
        EventBus.getDefault().register(eventSubscriber);
        return inflater.inflate(R.layout.fragment_selfie_part_material, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(eventSubscriber);
        // Clears every part selection, including the concrete one, when the view is torn down.
        this.refreshSelections(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the remembered choice means a download that finishes while paused is not
        // applied automatically.
        SelectedMakeupHolder.getInstance().clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MagicIndicator indicator = view.findViewById(R.id.part_category_indicator);
        partIndicator = new SelfiePartIndicator(indicator);
        partIndicator.setListener(partCategoryListener);

        partMaterialRv = view.findViewById(R.id.part_material_rv);
        materialAdapter = new PartMaterialList(partMaterialRv);
        materialAdapter.setOnItemClickListener(materialClickListener);

        customConcreteRv = view.findViewById(R.id.custom_concrete_rv);
        customConcreteAdapter = new ConcreteListController(customConcreteRv);
        customConcreteAdapter.setItemClickListener(concreteClickListener);
        emptyView = view.findViewById(R.id.empty_tv);
        partContainer = view.findViewById(R.id.part_container_fl);
        // Applies a height that was set before the view existed.
        setContainerHeight(containerHeight);
    }

    private SelfiePartIndicator partIndicator;
    private MaterialView listener;
    private SelfiePartIndicator.OnPartSelectedListener partCategoryListener = new SelfiePartIndicator.OnPartSelectedListener() {
        @Override
        public void onPartSelected(int position, SelfiePart part) {
            // Rapid repeat taps, as judged by isFastDoubleClick(300), are ignored here and in both
            // list click handlers.
            if (BaseFragment.isFastDoubleClick(300)) {
                return;
            }
            // Tapping the tab that is already selected does nothing.
            if (part == partIndicator.getSelectedPart()) {
                return;
            }

            SelectedMakeupHolder.getInstance().clear();//切换部位时，清除selectedMaterial
            PartMaterialFragment.this.selectPart(position, part);
            partIndicator.onPageSelected(position);
            if (part == SelfiePart.CUSTOM_CONCRETE) {
                customConcreteAdapter.scrollToSelected();
            } else {
                materialAdapter.scrollToSelected();//切换部位时，刷新materialList的scroll位置
            }

        }
    };
    /**
     * In INIT state with an allowed version, a tap starts the download and remembers the item,
     * returning before the holder is cleared. A disallowed version prompts for an update. In
     * FINISH state, a new item is applied, while the already selected one is passed to the
     * listener to show. Any other state returns untouched.
     */
    private BaseRecyclerAdapter.OnItemClickListener materialClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (BaseFragment.isFastDoubleClick(300)) {
                return;
            }
            ThemeMakeupMaterial material = materialAdapter.getMaterial(position);
            if (material == null) {
                return;
            }
            MaterialManager mm = MaterialManager.getInstance();
            // The unset sentinel is a placeholder and cannot be chosen.
            if (mm.isUnsetMaterial(material)) {
                return;
            }
            DownloadState state = DownloadStateUtil.getDownloadState(material);

            switch (state) {
                case INIT:
                    if (VersionInfo.isAllowed(material.getMaxVersion(), material.getMinVersion())) {
                        materialLoader.downloadMaterial(material);
                        materialAdapter.smoothScrollToPosition(position);
                        SelectedMakeupHolder.getInstance().setMaterial(material);
                        return;
                    } else {
                        showAppUpdateDialog();
                        break;
                    }
                case FINISH:
                    if (material == materialAdapter.getSelectedMaterial()) {
                        if (listener != null) {
                            listener.showThemeMakeup(partIndicator.getSelectedPart(), material);
                        }
                    } else {
                        PartMaterialFragment.this.selectMaterial(position, material, true);//已下载状态，选中即APPLY
                        materialAdapter.smoothScrollToPosition(position);
                    }

                    break;
                default:
                    return;
            }
            // Reached only after the update prompt or a FINISH tap, and cancels any earlier
            // pending auto-apply.
            SelectedMakeupHolder.getInstance().clear();
        }
    };

    private BaseRecyclerAdapter.OnItemClickListener concreteClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (BaseFragment.isFastDoubleClick(300)) {
                return;
            }

            CustomMakeupConcrete concrete = customConcreteAdapter.getConcrete(position);
            // A null concrete, or the one already selected, is ignored.
            if (concrete != null && concrete != customConcreteAdapter.getSelected()) {

                ConcreteHolder cm = ConcreteHolder.getInstance();
                // The default concrete is selected directly without analytics or an apply, and the
                // listener gets onLoadFailed.
                if (cm.isDefault(concrete)) {
                    customConcreteAdapter.selectPosition(position);
                    SelfiePart.CUSTOM_CONCRETE.setSelectedConcrete(concrete);
                    if (null != listener) {
                        listener.onLoadFailed();
                    }
                } else {
                    DownloadState state = DownloadStateUtil.getDownloadState(concrete);

                    switch (state) {
                        // The loader starts using the concrete while the selection stays
                        // unchanged; the holder remembers it so onCustomConcreteUpdate applies it
                        // when its event arrives.
                        case INIT:
                            materialLoader.useCustomConcrete(concrete);
                            customConcreteAdapter.scrollToPosition(position);//just downloading don't change selected state
                            SelectedMakeupHolder.getInstance().setCustomMakeup(concrete);
                            break;
                        case FINISH:
                            selectCustomConcrete(position, concrete, true);
                            customConcreteAdapter.scrollToPosition(position);
                            SelectedMakeupHolder.getInstance().clear();
                            break;
                        default:
                            break;
                    }

                }

            }

        }
    };

    private EventSubscriber eventSubscriber = new EventSubscriber();

    /**
     * A part position of -1 or a material id of 0 means no request. For example, (2, 0) is invalid
     * and (2, 5) is valid.
     */
    public static boolean isValidMaterialRequest(int partPositionIndex, long materialId) {
        return partPositionIndex != -1 && materialId != 0;
    }

    public class EventSubscriber {
        private EventSubscriber() {
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onCustomConcreteUpdate(ConcreteEvent event) {
            if (null != customConcreteAdapter) {
                customConcreteAdapter.notifyConcreteChanged(event.getConcrete());
            }
            if (SelectedMakeupHolder.getInstance().isCustomMakeupDownloaded(event.getConcrete())) {
                int index = customConcreteAdapter.indexOf(event.getConcrete());
                if (index <= -1) {
                    return;
                }
                selectCustomConcrete(index, event.getConcrete(), true);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onDataUpdate(Marker event) {
            if (!isPartDataEmpty()) {
                loadPartMaterials2();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMaterialUpdate(MaterialDownloadEvent event) {
            if (null != materialAdapter) {
                ThemeMakeupMaterial material = event.getMaterial();

                materialAdapter.updateMaterialProgress(material);
                if (SelectedMakeupHolder.getInstance().isMaterialDownloaded(material)) {

                    MaterialFinderResult result = materialLoader.findSelectedPart(partIndicator.getParts(), PartPosition.get(material.getPartPosition()), material.getMaterialId());
                    if (result == null) return;

                    int materialIndex = result.getMaterialIndex();
                    if (materialIndex <= -1) return;
                    selectMaterial(materialIndex, material, true);
                }
            }
        }
    }
}
