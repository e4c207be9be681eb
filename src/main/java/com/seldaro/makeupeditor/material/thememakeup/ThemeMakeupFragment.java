/*
 * Runs the theme makeup panel: a category indicator, a grid of makeup concretes and a separate
 * recent-makeup list, backed by a presenter that loads categories, finds makeups by id and
 * downloads them. User taps and outside requests (fragment arguments, activity results,
 * applyMakeupOrRandom) all end in selectCategory and selectConcrete, and explicit selections are
 * reported to the presenter together with the ThemeMakeupCallback. Requests that arrive before the
 * view or the category data exist are parked in the isPending flags and replayed from
 * onActivityCreated or onCategoriesLoaded. An EventBus subscriber, registered in onCreateView and
 * unregistered in onDestroyView, refreshes download state and reloads categories when material
 * data changes.
 */
package com.seldaro.makeupeditor.material.thememakeup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupcore.bean.RecentMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.dialog.AnimatedPopupWindow;
import com.seldaro.makeupcore.dialog.CommonAlertDialog;
import com.seldaro.makeupcore.modular.extra.ThemeMakeupExtra;
import com.seldaro.makeupcore.modular.router.AppModuleRouter;
import com.seldaro.makeupcore.util.DeviceUtils;
import com.seldaro.makeupcore.util.VersionInfo;
import com.seldaro.makeupcore.widget.TipToast;
import com.seldaro.makeupeditor.material.download.CategoryDownloadTask;
import com.seldaro.makeupeditor.material.download.ConcreteDownloadEvent;
import com.seldaro.makeupeditor.material.thememakeup.helper.FinderResult;
import com.seldaro.makeupeditor.material.thememakeup.helper.ThemeMakeupPrefs;
import com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupCallback;
import com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupManager;
import com.seldaro.makeupeditor.state.database.ThemeCategoryRepository;
import com.seldaro.makeupeditor.state.database.ThemeConcreteRepository;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CategoryRefreshEvent;
import unnamed.ConcreteDeletedEvent;
import unnamed.SqlHelper;
import unnamed.SpecialDataUpdateEvent;

/**
 * Implements the View side of ThemeMakeupContract; the presenter built in onCreate calls back into
 * showLoading, onCategoriesLoaded and hideLoading, and the fragment calls into the presenter for
 * lookups, downloads and random makeup.
 */
public class ThemeMakeupFragment extends BaseFragment implements ThemeMakeupContract.View {
    private static final String TAG = SqlHelper.tagFor(ThemeMakeupFragment.class, SqlHelper.withPrefix("Debug_"));

    /**
     * Stores the extra under the simple class name of ThemeMakeupExtra; onCreate reads it back
     * with the same key, and onActivityResult expects result intents to carry their extra under
     * that key too.
     */
    public static ThemeMakeupFragment newInstance(ThemeMakeupExtra extra) {
        Bundle args = new Bundle();
        args.putParcelable(ThemeMakeupExtra.class.getSimpleName(), extra);
        ThemeMakeupFragment fragment = new ThemeMakeupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Never null after onCreate, which builds an empty extra when the arguments hold none. Its
     * category and makeup ids are overwritten when a request must wait for category data, and
     * onCategoriesLoaded then applies them.
     */
    private ThemeMakeupExtra themeMakeupExtra;

    /**
     * Receives category, concrete and loading notifications; every use is null-checked, so the
     * fragment still works when no listener has been set.
     */
    private ThemeMakeupCallback materialCenterListener;

    private ThemeMakeupContract.Presenter presenter;

    /**
     * Only read in onViewCreated, where it is handed to the concrete panel, so setContainer has an
     * effect only when called before the view is created.
     */
    private ViewGroup containerGroup;

    /**
     * Cached copy of isSelfieModeValue taken in onCreate; it chooses which concrete list
     * getConcreteList returns for each category and is passed to the panel and the presenter.
     */
    private boolean isSelfieMode;

    private int paddingOffset;

    /**
     * Set when loadCategory runs before onViewCreated has built the indicator; onActivityCreated
     * clears it and repeats the load.
     */
    private boolean isPendingLoad;
    /**
     * Set when a specific makeup was requested before categories were loaded; onCategoriesLoaded
     * then applies the ids stored in themeMakeupExtra. It takes priority over isPendingRandom.
     */
    private boolean isPendingMakeup;
    /**
     * Set when applyRandomMakeup ran without category data; onCategoriesLoaded consumes it only if
     * no specific makeup request is pending.
     */
    private boolean isPendingRandom;

    //视图创建前设置的列表高度，在onViewCreated中应用
    private int height;

    //theme makeup 列表
    private RecyclerView concreteRv;

    //recent makeup 列表
    private RecyclerView recentConcreteRv;
    private ThemeMakeupConcreteList recentAdapter;

    private ThemeMakeupCategoryIndicator categoryDelegate;
    private ThemeMakeupPanel concreteDelegate;

    /**
     * Built lazily on first use and reused for every later clean-makeup confirmation.
     */
    private CommonAlertDialog cleanMakeupDialog;

    private ImageView cleanMakeupIv;
    private ImageView materialCenterIv;
    private TextView materialCenterTv;
    private View separateLineView;

    /**
     * Remembered so onViewCreated can reapply transparent styling that was requested before the
     * views existed.
     */
    private boolean isTransparent;

    private Toast cleanMakeupToast;
    private AnimatedPopupWindow cleanMakeupGuidePopup;
    /**
     * Loaded from ThemeMakeupPrefs in onCreate and set, together with the pref, the first time the
     * guide or the clean-makeup tip is shown, so both writes happen at most once.
     */
    private boolean isCleanGuideShown;
    private AnimatedPopupWindow recentGuidePopup;
    /**
     * Starts true when there is no recent makeup, in selfie mode, or when the guide was already
     * shown, which keeps showRecentGuide from displaying it in any of those cases.
     */
    private boolean isRecentGuideShown;

    private CommonAlertDialog materialCenterDialog;

    /**
     * Which layout view this badge points to depends on selfie mode; it stays null until
     * onViewCreated assigns it.
     */
    private ImageView materialCenterNewIv;

    /**
     * Always stores the height, but applies it to the concrete list only when the list exists and
     * the value is not 0; onViewCreated calls setHeight again, so a value set before the view
     * existed takes effect then. A height of 0 leaves the layout height as it is.
     */
    public void setHeight(int height) {
        this.height = height;
        if (concreteRv == null) {
            return;
        }
        if (height == 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = concreteRv.getLayoutParams();
        layoutParams.height = this.height;
        concreteRv.setLayoutParams(layoutParams);
    }

    public void setContainer(ViewGroup containerGroup) {
        this.containerGroup = containerGroup;
    }

    public void setListener(ThemeMakeupCallback listener) {
        materialCenterListener = listener;
    }

    /**
     * Stores the flag first so onViewCreated can reapply it; until the indicator exists and the
     * fragment is added, no view is touched. Transparent mode swaps the button drawables and text
     * color, switches the indicator and panel modes, and sets the separator background to drawable
     * level 1, or 0 when turned off.
     */
    public void setTransparentMode(boolean transparent) {
        isTransparent = transparent;

        if (categoryDelegate == null || !isAdded()) {
            return;
        }
        int level = transparent ? 1 : 0;
        if (transparent) {
            cleanMakeupIv.setImageResource(R.drawable.theme_makeup_transparent_clean_makeup_ibtn_sel);
            materialCenterIv.setBackgroundResource(R.drawable.theme_makeup_transparent_material_center_bg_shape);
            materialCenterIv.setImageResource(R.drawable.theme_makeup_transparent_material_center_sel);
            materialCenterTv.setTextColor(getResources().getColor(R.color.theme_makeup_text_accent));
        } else {
            cleanMakeupIv.setImageResource(R.drawable.theme_makeup_clean_makeup_ibtn_sel);
            materialCenterIv.setBackgroundResource(R.drawable.theme_makeup_material_center_bg_shape);
            materialCenterIv.setImageResource(R.drawable.theme_makeup_material_center_sel);
            materialCenterTv.setTextColor(getResources().getColor(R.color.theme_makeup_text_dark));
        }
        categoryDelegate.setTransparentMode(transparent);
        concreteDelegate.setFavoriteMode(transparent);
        separateLineView.getBackground().setLevel(level);
    }

    /**
     * Applies by id and ignores whether the makeup was found, so unlike applyExtraMakeup it never
     * shows the update tip on failure.
     */
    @Override
    public void onSelectMakeup(long categoryId, String concreteId) {
        applyMakeupById(categoryId, concreteId);
    }

    public void updateConcreteSelection(ThemeMakeupConcrete concrete) {
        if (concreteDelegate != null) {
            concreteDelegate.setSelectedConcrete(concrete);
        }
    }

    public void updateRecentSelection(RecentMakeupConcrete recentMakeupConcrete) {
        if (recentAdapter != null) {
            recentAdapter.setSelected(recentMakeupConcrete);
        }
    }

    /**
     * A null category maps to id 0. For the recent category id -1004 it selects the category at
     * index 1 and scrolls the recent list to its selection. Otherwise it passes the concrete's
     * makeup id, with the concrete's own category id as the fallback, to applyMakeupWithFallback;
     * a null concrete gives a null id and a fallback of 0.
     */
    public void updateCategoryAndConcrete(ThemeMakeupCategory category, ThemeMakeupConcrete concrete) {
        long categoryId = category == null ? 0 : category.getCategoryId();
        if (categoryId == -1004L) {
            if (concreteDelegate == null) {
                return;
            }
            if (categoryDelegate.getCategoryList().isEmpty()) {
                return;
            }
            selectCategory(1, categoryDelegate.getCategoryList().get(1));
            categoryDelegate.deselectNavigatorPage(1);

            recentAdapter.scrollToSelected();
            return;
        }
        String makeupId = concrete == null ? null : concrete.getMakeupId();
        long fallbackCategoryId = concrete == null ? 0 : concrete.getCategoryId();
        applyMakeupWithFallback(categoryId, makeupId, fallbackCategoryId);
    }

    /**
     * Looks the makeup up in categoryId, then in fallbackCategoryId, then gives up and selects the
     * default category. For example with categoryId 5, makeup "a" and fallback 7: if category 5
     * lacks "a", the lookup repeats in category 7, and if "a" sits there at index 3 the panel
     * selects and scrolls to position 3 without notifying the presenter.
     */
    public void applyMakeupWithFallback(long categoryId, String makeupId, long fallbackCategoryId) {
        if (concreteDelegate == null) {
            return;
        }
        // With no categories loaded there is nothing to select, so the current selection stays
        // unchanged.
        if (categoryDelegate.getCategoryList().isEmpty()) {
            return;
        }
        FinderResult checkResult = presenter.findMakeupPosition(categoryDelegate.getCategoryList(), categoryId, makeupId);
        if (checkResult != null && checkResult.getConcrete() != null) {
            // A result in the favorite category (-1001) whose list is empty for this mode is
            // replaced by the default category, since that tab would show nothing.
            if (checkResult.getCategory().getCategoryId() == -1001L) {
                if (checkResult.getCategory().getConcreteList(isSelfieMode).isEmpty()) {
                    selectDefaultCategory();
                    return;
                }
            }
            selectCategory(checkResult.getCategoryIndex(), checkResult.getCategory());
            categoryDelegate.deselectNavigatorPage(checkResult.getCategoryIndex());

            int index = checkResult.getConcreteIndex();
            // explicit is false, so the selection is only shown in the panel and not reported to
            // the presenter or the listener.
            selectConcrete(index, checkResult.getConcrete(), false);
            concreteDelegate.scrollToPosition(index);
        } else {//找不到时尝试妆容的原始分类，仍找不到就选择默认分类
            // A fallback of 0, or one equal to the first id, would repeat the same lookup, so the
            // default category is selected at once; the list is scrolled to the top only when a
            // makeup id was given.
            if (fallbackCategoryId == 0 || categoryId == fallbackCategoryId) {
                selectDefaultCategory();
                if (!TextUtils.isEmpty(makeupId)) {
                    concreteDelegate.scrollToPosition(0);
                }
                return;
            }
            checkResult = presenter.findMakeupPosition(categoryDelegate.getCategoryList(), fallbackCategoryId, makeupId);
            if (checkResult != null && checkResult.getConcrete() != null) {
                selectCategory(checkResult.getCategoryIndex(), checkResult.getCategory());
                categoryDelegate.deselectNavigatorPage(checkResult.getCategoryIndex());

                int index = checkResult.getConcreteIndex();
                selectConcrete(index, checkResult.getConcrete(), false);
                concreteDelegate.scrollToPosition(index);
            } else {
                selectDefaultCategory();
                if (!TextUtils.isEmpty(makeupId)) {
                    concreteDelegate.scrollToPosition(0);
                }
            }
        }
    }

    //*********-------用户点击事件响应开始-------*************************

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Fast repeated taps are dropped, using a 300 ms window passed to
            // BaseFragment.isFastDoubleClick.
            if (BaseFragment.isFastDoubleClick(300)) {
                return;
            }
            int id = v.getId();
            // The clean button cleans makeup with a toast; both material center buttons run
            // cleanMakeup, which hides the new badge; the part toggle button forwards to the
            // listener's onError.
            if (id == R.id.theme_makeup_clean_makeup_iv) {
                applyCleanMakeupOrDialog(true);
            } else if (id == R.id.theme_makeup_material_center_iv
                    || id == R.id.selfie_theme_makeup_material_center_btn) {
                cleanMakeup();
            } else if (id == R.id.theme_makeup_part_toggle_btn) {
                if (materialCenterListener != null) {
                    materialCenterListener.onError();
                }
            }
        }
    };

    /**
     * 用户点击Category时回调
     */
    private ThemeMakeupCategoryIndicator.OnCategoryClickListener categoryItemListener = new ThemeMakeupCategoryIndicator.OnCategoryClickListener() {
        @Override
        public void onCategoryClick(int pageIndex, ThemeMakeupCategory category) {
            if (BaseFragment.isFastDoubleClick(300)) {
                return;
            }

            //不用再进行后续点击逻辑，返回
            if (category == categoryDelegate.getSelectedCategory()) {
                return;
            }

            // Category -1003 never becomes the selected category: it clears its update mark,
            // rebinds that indicator page so the mark disappears, and tells the listener
            // onDownloadFinished.
            if (category.getCategoryId() == -1003L) {
                if (category.getIsUpdate()) {
                    category.setIsUpdate(false);
                    categoryDelegate.bindCategoryView(pageIndex);
                }
                if (materialCenterListener != null) {
                    materialCenterListener.onDownloadFinished();
                }
                return;
            }

            //favorite分类的处理
            if (category.getCategoryId() == -1001L && category.getConcreteList(isSelfieMode).isEmpty()) {
                showFavoriteDialog();
                return;
            }

            long categoryId = category.getCategoryId();

            // selectCategory swaps the visible list and loads its data before the navigator page
            // is moved below.
            selectCategory(pageIndex, category);

            //最近使用分类的处理
            if (categoryId == -1004L) {
                ThemeMakeupTracker.logRecentEditor();
                categoryDelegate.selectNavigatorPage(pageIndex);

                //手工滚动到选中item
                recentAdapter.scrollToSelected();
                return;
            }

            categoryDelegate.selectNavigatorPage(pageIndex);

            //手工滚动到选中item
            concreteDelegate.scrollToSelected();
            // Only recommended, still-new categories with a thumbnail open a dialog here; see
            // downloadCategory.
            downloadCategory(category);
        }


    };

    private ThemeMakeupCategoryIndicator.OnCategoriesChangedListener categoryDataListener = new ThemeMakeupCategoryIndicator.OnCategoriesChangedListener() {
        @Override
        public void onCategoriesChanged(List<ThemeMakeupCategory> list) {
            // Forwards each new category list reported by the indicator to the listener.
            if (materialCenterListener != null) {
                materialCenterListener.setCategories(list);
            }
        }
    };

    /**
     * panel处理点击
     */
    private BaseRecyclerAdapter.OnItemClickListener concreteClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Concrete taps use a longer 500 ms window than category taps; taps are also ignored
            // while the panel's drag mirror is visible, for a missing item, or for the item
            // already selected.
            if (BaseFragment.isFastDoubleClick(500)) {
                return;
            }
            if (concreteDelegate.isDragMirrorVisible()) {
                return;
            }
            ThemeMakeupConcrete concrete = concreteDelegate.getConcrete(position);
            if (concrete == null) {
                return;
            }
            if (concrete == concreteDelegate.getSelectedConcrete()) {
                return;
            }

            // Only INIT and FINISH act. INIT starts a download when this app version lies within
            // the concrete's min and max, otherwise it shows the update dialog. FINISH selects
            // explicitly, which reports to the presenter, and centers the item. Any other state
            // passes through the switch with no effect.
            DownloadState state = DownloadStateUtil.getDownloadState(concrete);
            switch (state) {
                case INIT:
                    if (!VersionInfo.isAllowed(concrete.getMaxVersion(), concrete.getMinVersion())) {
                        showAppUpdateTip();
                        return;
                    }
                    // The listener is told about the concrete as soon as its download starts, not
                    // when it finishes.
                    presenter.downloadConcrete(concrete, isSelfieModeValue());
                    if (materialCenterListener != null) {
                        materialCenterListener.updateConcrete(concrete);
                    }
                    break;
                case FINISH:
                    selectConcrete(position, concrete, true);
                    concreteDelegate.scrollToPositionCentered(position);
                    break;
            }
        }
    };

    private BaseRecyclerAdapter.OnItemClickListener recentClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (BaseFragment.isFastDoubleClick(500)) {
                return;
            }
            RecentMakeupConcrete concrete = recentAdapter.getConcrete(position);
            if (concrete == null) {
                return;
            }
            if (concrete == recentAdapter.getSelectedConcrete()) {
                return;
            }

            // Recent items not yet downloaded go to presenter.saveRecentMakeup instead of a direct
            // download; downloaded ones are selected with the reporting flag set and scrolled to.
            // Any other state does nothing.
            DownloadState state = DownloadStateUtil.getDownloadState(concrete);
            switch (state) {
                case INIT:
                    presenter.saveRecentMakeup(concrete);
                    break;
                case FINISH:
                    selectRecentConcrete(position, concrete, true);
                    recentAdapter.smoothScrollTo(position);
                    break;
            }
        }
    };

    private BaseRecyclerAdapter.OnItemLongClickListener concreteLongClickListener = new BaseRecyclerAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(BaseRecyclerAdapter.ViewHolder holder, int adapterPosition) {
            // Returns true after showing a tip for a concrete that is not downloaded, and false
            // for downloaded concretes.
            if (DownloadStateUtil.getDownloadState(concreteDelegate.getConcrete(adapterPosition)) != DownloadState.FINISH) {
                TipToast.show(getActivity(), R.string.theme_makeup_not_allow_favorite_tip, paddingOffset);
                return true;
            }
            return false;
        }
    };

    //*********-------用户点击事件响应结束-------*************************

    //*********-------辗转选择开始-------*************************

    private void selectRecentConcrete(int position, RecentMakeupConcrete concrete, boolean implicit) {
        // The list selection always moves; only when the flag is true is the presenter asked to
        // match the concrete against the current category and notify the listener, with the list
        // position passed along.
        recentAdapter.selectPosition(position);

        if (implicit) {
            //根据选择的Concrete从所有分类中定位Concrete
            presenter.notifyRecentMakeupSelected(categoryDelegate.getSelectedCategory(), concrete, materialCenterListener, position);

        }
    }

    private void selectCategory(int pageIndex, ThemeMakeupCategory category) {
        long categoryId = category.getCategoryId();

        // The recent category (-1004) shows the recent list and makes the concrete panel
        // INVISIBLE; every other category hides the recent list with GONE, shows the panel and
        // loads its concretes for the current mode.
        if (-1004L == categoryId) {
            recentAdapter.setVisibility2(View.VISIBLE);

            concreteDelegate.setRecyclerVisibility(View.INVISIBLE);
            categoryDelegate.selectCategory(pageIndex);
            recentAdapter.setConcreteList(category.getRecentConcreteList());
        } else {//其他分类
            recentAdapter.setVisibility2(View.GONE);
            concreteDelegate.setRecyclerVisibility(View.VISIBLE);
            // A category opened while marked updated has the flag cleared and written through the
            // repository, so the mark does not come back after a reload.
            if (category.getIsUpdate()) {
                category.setIsUpdate(false);
                ThemeCategoryRepository.update(category);
            }
            categoryDelegate.selectCategory(pageIndex);
            concreteDelegate.setData(category, category.getConcreteList(isSelfieMode));
        }
        // The listener hears about every category selection, whichever of the two lists it uses.
        if (materialCenterListener != null) {
            materialCenterListener.showCategory(category);
        }
    }

    private void selectConcrete(int position, ThemeMakeupConcrete concrete, boolean explicit) {
        // The panel selection always changes; only explicit calls report to the presenter, which
        // receives the panel's selected category, the concrete and the listener.
        concreteDelegate.selectPosition(position);
        if (explicit) {
            //根据选择的Concrete从所有分类中定位Concrete
            presenter.notifyMakeupSelected(concreteDelegate.getSelectedCategory(), concrete, materialCenterListener);
        }
    }

    //*********-------辗转选择结束-------*************************
    //*********-------下载开始-------*************************
    //*********-------辗转下载开始-------*************************

    private void showCategoryDownloadDialog(final ThemeMakeupCategory category) {
        // Starts the presenter's category download with a listener that forwards each downloaded
        // concrete to materialCenterListener.updateConcrete; no dialog is built here.
        CategoryDownloadTask.ConcreteDownloadListener listener = new CategoryDownloadTask.ConcreteDownloadListener() {
            @Override
            public void onConcreteDownloaded(ThemeMakeupConcrete concrete) {
                if (materialCenterListener != null) {
                    materialCenterListener.updateConcrete(concrete);
                }
            }
        };

        presenter.downloadCategory(category, listener);
    }

    private void downloadCategory(ThemeMakeupCategory category) {
        // Runs only for recommended categories that have a thumbnail and are still marked new; the
        // new mark is cleared and saved before the dialog opens, so each category shows this
        // dialog once.
        if (category.getIsRecommend()) {
            if (TextUtils.isEmpty(category.getThumbnail())) {
                return;
            }
            if (!category.getIsNew()) {
                return;
            }
            category.setIsNew(false);
            ThemeCategoryRepository.update(category);


            boolean needUpdate = false;
            boolean isOneClickButton = false;

            // Downloaded concretes are skipped. The first undownloaded concrete this version
            // allows sets one-click and clears needUpdate, then stops; an undownloaded but
            // disallowed one sets both and the search goes on. For states FINISH, INIT disallowed,
            // INIT allowed, the second sets needUpdate, the third resets it, so the result is a
            // one-click download. All downloaded leaves both flags false.
            for (ThemeMakeupConcrete concrete : category.getConcreteList(isSelfieMode)) {
                DownloadState state = DownloadStateUtil.getDownloadState(concrete);
                if (state == DownloadState.FINISH) {
                    continue;
                }
                //遇到可下载的妆容即可一键下载
                if (VersionInfo.isAllowed(concrete.getMaxVersion(), concrete.getMinVersion())) {
                    needUpdate = false;
                    isOneClickButton = true;
                    break;
                }
                needUpdate = true;
                isOneClickButton = true;
            }
            final boolean needUpdateFinal = needUpdate;
            final boolean oneClickFinal = isOneClickButton;
            // The positive button acts on the flags found above: the update tip, a one-click
            // category download, or, when everything is downloaded, applying the first concrete
            // explicitly.
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (needUpdateFinal) {
                        showAppUpdateTip();
                        return;
                    }
                    if (oneClickFinal) {
                        showCategoryDownloadDialog(category);
                        return;
                    }
                    List<ThemeMakeupConcrete> concreteList = category.getConcreteList(isSelfieMode);
                    if (concreteList.isEmpty()) {
                        return;
                    }
                    selectConcrete(0, concreteList.get(0), true);
                }
            };
            // The button reads as one-click whenever any concrete is undownloaded, including the
            // case where the click only shows the update tip.
            new CommonAlertDialog.Builder(getActivity())
                    .setBackgroundUrl(category.getThumbnail())
                    .setTitle(category.getName())
                    .setMessage(category.getDescription())
                    .setPositiveButton(isOneClickButton ? R.string.material_download_one_click : R.string.material_download_use_now, listener)
                    .setNegativeButton(R.string.cancel, null)
                    .create()
                    .show();
        }
    }

    /**
     * Registered with the default EventBus in onCreateView and unregistered in onDestroyView;
     * ThreadMode.MAIN delivers every event on the main thread, so the handlers can update views
     * directly.
     */
    public class EventSubscriber {
        private EventSubscriber() {
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(ConcreteDownloadEvent event) {
            // Download progress is pushed only into the recent list here.
            if (recentAdapter != null) {
                recentAdapter.updateDownloadProgress(event.getConcrete());
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(ConcreteDeletedEvent event) {
            if (concreteDelegate != null) {
                concreteDelegate.refreshDownloadState(event.concrete);
            }

            // Releases the presenter's weights when the deleted concrete still reports the FINISH
            // state.
            if (DownloadStateUtil.getDownloadState(event.concrete) == DownloadState.FINISH) {
                presenter.releaseWeights();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(CategoryRefreshEvent event) {
            // Reloads only when categories are already present; with no data the list is left to
            // the regular loadCategory path.
            if (!isCategoryDataEmpty()) {
                loadCategory();
                presenter.releaseWeights();
            }
            // The event's flag decides whether the badge is refreshed from the stored pref.
            if (event.materialCenterNew) {
                updateMaterialCenterNew();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onSpecialDataUpdate(SpecialDataUpdateEvent event) {
            //influencer数据更新
            if (event.type == ThemeMakeupCategory.Type.INFLUENCER &&
                    !isCategoryDataEmpty()) {
                loadCategory();
            }
        }
    }

    /**
     * One instance per fragment, so the same object is registered and later unregistered.
     */
    private EventSubscriber eventSubscriber = new EventSubscriber();


    //*********-------辗转下载结束-------*************************
    //*********-------下载结束-------*************************

    private void applyExtraMakeup(ThemeMakeupExtra themeMakeupExtra) {
        // Used for deferred or returned requests: when the makeup cannot be applied, the update
        // dialog appears if the stored concrete's version range excludes this app.
        if (!applyMakeupById(themeMakeupExtra.mCategoryId, themeMakeupExtra.mMakeupId)) {
            showUpdateForMakeup(themeMakeupExtra.mMakeupId);
        }
    }

    /**
     * Restores selection after a reload. No selected category: default category, top of list,
     * makeup kept. A category but no concrete: reselect it if still present and not an empty
     * favorite, else default. A concrete: search the panel's category, then the concrete's own
     * category, else reselect or default and clean the makeup.
     */
    private void updateCategorySelection(List<ThemeMakeupCategory> categories) {
        ThemeMakeupCategory selectedCategory = categoryDelegate.getSelectedCategory();
        ThemeMakeupCategory concreteCategory = concreteDelegate.getSelectedCategory();
        ThemeMakeupConcrete selectedConcrete = concreteDelegate.getSelectedConcrete();

        if (selectedCategory == null) {
            selectDefaultCategory();
            resetConcreteSelection(false);

            return;
        }

        if (selectedConcrete == null || concreteCategory == null) {
            if (selectedCategory.getCategoryId() != -1001L ||
                    !selectedCategory.getConcreteList(isSelfieMode).isEmpty()) {
                // indexOf matches by the categories' equals; when the old selection is missing
                // from the new list, the default category is used instead.
                int hasSelectedCategoryIndex = categories.indexOf(selectedCategory);
                if (hasSelectedCategoryIndex != -1) {
                    selectCategory(hasSelectedCategoryIndex, categories.get(hasSelectedCategoryIndex));
                    categoryDelegate.deselectNavigatorPage(hasSelectedCategoryIndex);
                    return;
                }
            }
            selectDefaultCategory();
            return;
        }
        //如果选中了Concrete

        //首先仍然在原分类里找
        FinderResult result = presenter.findMakeupPosition(categories, concreteCategory.getCategoryId(), selectedConcrete.getMakeupId());
        //找得到concrete
        if (result != null && result.getConcrete() != null) {
            // The concrete still exists: the indicator keeps the previously selected category if
            // it is still in the list, which may differ from the panel's category; otherwise it
            // switches to the found category and selects the concrete without reporting.
            if (selectedCategory.getCategoryId() == -1001L) {
                if (selectedCategory.getConcreteList(isSelfieMode).isEmpty()) {
                    selectDefaultCategory();
                    return;
                }
            }
            int hasSelectedCategoryIndex = categories.indexOf(selectedCategory);
            if (hasSelectedCategoryIndex != -1) {
                selectCategory(hasSelectedCategoryIndex, categories.get(hasSelectedCategoryIndex));
                categoryDelegate.deselectNavigatorPage(hasSelectedCategoryIndex);
            } else {
                selectCategory(result.getCategoryIndex(), result.getCategory());
                categoryDelegate.deselectNavigatorPage(result.getCategoryIndex());
                int index = result.getConcreteIndex();
                selectConcrete(index, result.getConcrete(), false);
                concreteDelegate.scrollToPosition(index);
            }
        } else {
            //如果在原分类找不到concrete， 就找当前选中concrete的原始分类
            if (concreteCategory.getCategoryId() != selectedConcrete.getCategoryId()) {
                result = presenter.findMakeupPosition(categories, selectedConcrete.getCategoryId(), selectedConcrete.getMakeupId());
                if (result != null && result.getConcrete() != null) {
                    selectCategory(result.getCategoryIndex(), result.getCategory());
                    categoryDelegate.deselectNavigatorPage(result.getCategoryIndex());
                    int index = result.getConcreteIndex();
                    selectConcrete(index, result.getConcrete(), false);
                    concreteDelegate.scrollToPosition(index);
                    return;
                }
            }

            if (selectedCategory.getCategoryId() != -1001L ||
                    !selectedCategory.getConcreteList(isSelfieMode).isEmpty()) {
                int hasSelectedCategoryIndex = categories.indexOf(selectedCategory);
                if (hasSelectedCategoryIndex != -1) {
                    selectCategory(hasSelectedCategoryIndex, categories.get(hasSelectedCategoryIndex));
                    categoryDelegate.deselectNavigatorPage(hasSelectedCategoryIndex);
                    // The selected concrete no longer exists anywhere, so
                    // resetConcreteSelection(true) cleans the applied makeup.
                    resetConcreteSelection(true);
                    return;
                }
            }
            selectDefaultCategory();
            resetConcreteSelection(true);
        }
    }

    private void selectDefaultCategory() {
        // Prefers category -1002 and falls back to index 0; it needs a non-empty category list.
        int selectDefaultIndex = ThemeMakeupManager.indexOfCategory(categoryDelegate.getCategoryList(), -1002L);
        if (selectDefaultIndex == -1) {
            selectDefaultIndex = 0;
        }
        selectCategory(selectDefaultIndex, categoryDelegate.getCategoryList().get(selectDefaultIndex));
        categoryDelegate.deselectNavigatorPage(selectDefaultIndex);
    }

    private void resetConcreteSelection(boolean toSource) {
        // With toSource true the makeup is cleaned without a toast; the panel then scrolls to the
        // top either way. If nothing is selected, the cleaning step opens the confirmation dialog
        // instead.
        if (toSource) {
            applyCleanMakeupOrDialog(false);
        }
        concreteDelegate.scrollToPosition(0);
    }

    private void cleanMakeup() {
        // The badge and its pref are cleared only when the badge is showing; the listener's
        // hideLoading is called either way.
        if (materialCenterNewIv.getVisibility() == View.VISIBLE) {
            materialCenterNewIv.setVisibility(View.GONE);
            ThemeMakeupPrefs.setHasNewThemeMakeup(false);
        }
        if (materialCenterListener != null) {
            materialCenterListener.hideLoading();
        }
    }

    private void applyCleanMakeup(boolean showTip) {
        // Selects the manager's none concrete at position -1 explicitly, so the presenter and
        // listener see the cleared makeup. The toast, and the one-time guide pref write, happen
        // only when showTip is true.
        selectConcrete(-1, ThemeMakeupManager.getInstance().getNoneConcrete(), true);
        if (showTip) {
            showCleanMakeupToast();
            if (!isCleanGuideShown) {
                isCleanGuideShown = true;
                ThemeMakeupPrefs.setCleanMakeupGuideShown();
            }
        }
    }

    //*********--------------businesses end-------------*************************

    //*******************abstraction start*******************************

    /**
     * 应用指定的Makeup
     *
     * @param categoryId
     * @param concreteId
     * @return 是否找到
     */
    private boolean applyMakeupById(long categoryId, String concreteId) {
        // Returns true only when a concrete was found and applied explicitly. A null result
        // selects the default category; a result with a category but no concrete opens that
        // category. Both failure cases clean the makeup and return false.
        FinderResult result = presenter.findMakeupPosition(categoryDelegate.getCategoryList(), categoryId, concreteId);
        if (result == null) {
            selectDefaultCategory();
            resetConcreteSelection(true);
            return false;
        }

        selectCategory(result.getCategoryIndex(), result.getCategory());
        categoryDelegate.deselectNavigatorPage(result.getCategoryIndex());
        ThemeMakeupConcrete concrete = result.getConcrete();
        if (concrete == null) {
            resetConcreteSelection(true);
            return false;
        }

        int index = result.getConcreteIndex();
        selectConcrete(index, concrete, true);
        concreteDelegate.scrollToPosition(index);
        return true;

    }

    private void showUpdateForMakeup(String concreteId) {
        //当前版本不支持该妆容时提示更新
        ThemeMakeupConcrete concrete = ThemeConcreteRepository.findByKey(concreteId);
        if (concrete != null && !VersionInfo.isAllowed(concrete.getMaxVersion(), concrete.getMinVersion())) {
            showAppUpdateTip();
        }
    }

    private void showAppUpdateTip() {
        AppModuleRouter.showUpdateDialog(getActivity(), getString(R.string.app_update));
    }

    /**
     * 分类更新
     */
    public void loadCategory() {
        // Before onViewCreated the indicator does not exist, so the request is parked and
        // onActivityCreated repeats it.
        if (categoryDelegate == null) {
            Debug.info(TAG, "loadCategory()...mCategoryRVDelegate not init,mark mPendingLoadRequest=true");
            isPendingLoad = true;
            return;
        }
        presenter.loadCategoryList();
    }

    public static boolean hasMakeupRequest(long categoryId, String concreteId) {
        // A request needs both a non-zero category id and a non-empty makeup id; for example (0,
        // "x") and (5, "") are not requests.
        return categoryId != 0 && !TextUtils.isEmpty(concreteId);
    }

    public void applyRandomMakeup() {
        // With no data the request waits for onCategoriesLoaded; otherwise the current mode, the
        // selected concrete and all categories go to presenter.loadMakeupWeights.
        if (isCategoryDataEmpty()) {
            Debug.info(TAG, "randomMakeup()...data did not loaded,mark mPendingRandomMakeupRequest=true");
            isPendingRandom = true;
            return;
        }

        boolean isSelfieMode = isSelfieModeValue();

        ThemeMakeupConcrete selectedConcrete = concreteDelegate.getSelectedConcrete();

        presenter.loadMakeupWeights(isSelfieMode, selectedConcrete, categoryDelegate.getCategoryList());
    }

    public void applyCleanMakeupOrDialog(boolean showTip) {
        // Does nothing when the none concrete is already selected; with no concrete selected it
        // asks for confirmation, otherwise it cleans at once.
        if (isCleanMakeupDisabled()) {
            return;
        }

        ThemeMakeupConcrete selectedConcrete = concreteDelegate.getSelectedConcrete();
        if (selectedConcrete == null) {//显示dialog
            showCleanMakeupDialog();
        } else {
            applyCleanMakeup(showTip);
        }
    }

    public boolean isSelfieModeValue() {
        // True when the extra's mAttach is 0; it needs themeMakeupExtra, which onCreate always
        // sets.
        return themeMakeupExtra.mAttach == 0;
    }

    public boolean isCategoryDataEmpty() {
        // Also true before onViewCreated; request methods use it to decide whether to defer.
        return categoryDelegate == null || categoryDelegate.getCategoryList().isEmpty();
    }

    public void trackRecentShown() {
        // Logs only while the recent list is visible.
        if (recentAdapter != null && recentAdapter.isVisible()) {
            ThemeMakeupTracker.logRecentEditor();
        }
    }

    private void showCleanMakeupDialog() {
        // The confirmation dialog is built once and reused; confirming cleans makeup and shows the
        // toast.
        if (cleanMakeupDialog == null) {
            cleanMakeupDialog = new CommonAlertDialog.Builder(getContext())
                    .setMessage(R.string.theme_makeup_clean_makeup_dialog_content)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            applyCleanMakeup(true);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }
        cleanMakeupDialog.show();
    }

    private void dismissCleanMakeupDialog() {
        if (cleanMakeupDialog != null) {
            cleanMakeupDialog.dismiss();
        }
    }

    private boolean isCleanMakeupDisabled() {
        return ThemeMakeupManager.isNoneConcrete(concreteDelegate.getSelectedConcrete());
    }

    private void showCleanMakeupToast() {
        // Skipped unless the fragment is resumed. The toast is anchored bottom-center and raised
        // by the panel height, the navigator, a 30 dp gap and the bottom container, whose
        // dimension depends on mAttach being 1. For example 400 + 120 + 90 (30 dp at density 3) +
        // 200 places it 810 px above the bottom.
        if (!isResumed()) {
            return;
        }

        if (cleanMakeupToast == null) {
            cleanMakeupToast = new Toast(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.toast_theme_makeup_clean_makeup_tip, null);
            cleanMakeupToast.setView(view);
        }

        // Reads the layout height set by setHeight or updateListLayoutHeight, not a measured
        // height.
        int panelHeight = concreteRv.getLayoutParams().height;
        int navigatorHeight = getResources().getDimensionPixelSize(R.dimen.camera_bottom_theme_makeup_category_height);
        int clearMakeupGuideHeight = DensityUtil.dip2px(30.0F);
        int takePhotoIbtnContainerHeight;
        if (themeMakeupExtra.mAttach == 1) {
            takePhotoIbtnContainerHeight = getResources().getDimensionPixelSize(R.dimen.camera_bottom_theme_makeup_concrete_height_for_beauty_padding);
        } else {
            takePhotoIbtnContainerHeight = getResources().getDimensionPixelSize(R.dimen.camera_bottom_take_photo_ibtn_container_height);
        }
        cleanMakeupToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, panelHeight + navigatorHeight + clearMakeupGuideHeight + takePhotoIbtnContainerHeight);
        cleanMakeupToast.show();
    }

    public void showCleanMakeupGuide() {
        if (getActivity() == null) {
            return;
        }

        // Shows at most once: the flag and pref are set before the popup is built, so later calls
        // return early. The popup appears below the clean button and repeats its animation 3
        // times.
        if (isCleanGuideShown) {
            return;
        }
        isCleanGuideShown = true;
        ThemeMakeupPrefs.setCleanMakeupGuideShown();

        cleanMakeupGuidePopup = new AnimatedPopupWindow.Builder(getActivity())
                .setLayoutRes(R.layout.popup_theme_makeup_clean_makeup_guide)
                .setDismissAfterAnimation(false)
                .setDirection(1)
                .setRepeatCount(3)
                .build();
        cleanMakeupGuidePopup.showBelow(cleanMakeupIv);
    }

    public boolean showRecentGuide() {
        if (getActivity() == null) {
            return false;
        }

        // Returns true when the popup is already showing or was just shown, false when there is no
        // activity or the guide is marked shown; the popup is also anchored below the clean
        // button.
        if (recentGuidePopup != null && recentGuidePopup.isShowing()) {
            return true;
        }

        if (isRecentGuideShown) {
            return false;
        }
        isRecentGuideShown = true;
        ThemeMakeupPrefs.setRecentMakeupGuideShown();

        recentGuidePopup = new AnimatedPopupWindow.Builder(getActivity())
                .setLayoutRes(R.layout.popup_theme_makeup_recent_guide)
                .setDismissAfterAnimation(false)
                .setDirection(1)
                .setRepeatCount(3)
                .build();
        recentGuidePopup.showBelow(cleanMakeupIv);

        return true;
    }

    private void dismissGuidePopups() {
        // Called from onDestroyView so neither popup remains after the view is gone.
        if (recentGuidePopup != null) {
            recentGuidePopup.dismiss();
        }
        if (cleanMakeupGuidePopup != null) {
            cleanMakeupGuidePopup.dismiss();
        }
    }

    /**
     * 显示喜欢标签没有内容的对话框
     */
    private void showFavoriteDialog() {
        // Built once and reused; it only offers an acknowledge button.
        if (materialCenterDialog == null) {
            materialCenterDialog = new CommonAlertDialog.Builder(getContext())
                    .setIcon(R.drawable.dialog_icon_favorite)
                    .setTitle(R.string.theme_makeup_favorite_tip_dialog_main)
                    .setMessage(R.string.theme_makeup_favorite_tip_dialog_detail)
                    .setPositiveButton(R.string.alert_know, null)
                    .create();
        }
        materialCenterDialog.show();
    }

    private void dismissFavoriteDialog() {
        if (materialCenterDialog != null) {
            materialCenterDialog.dismiss();
        }
    }

    private void updateMaterialCenterNew() {
        // Does nothing until onViewCreated assigns the badge; afterwards the badge mirrors the
        // stored pref.
        if (materialCenterNewIv != null) {
            materialCenterNewIv.setVisibility(ThemeMakeupPrefs.hasNewThemeMakeup() ? View.VISIBLE : View.GONE);
        }
    }

    public void applyMakeupOrRandom(long categoryId, String concreteId) {
        // A complete request is applied now or, without data, stored in themeMakeupExtra and
        // marked pending; anything else applies a random makeup, which defers itself when data is
        // missing.
        if (hasMakeupRequest(categoryId, concreteId)) {
            if (isCategoryDataEmpty()) {
                Debug.info(TAG, "makeupOrRandom()...has makeup request,but data did not loaded,mark mPendingMakeupRequest=true");

                themeMakeupExtra.mCategoryId = categoryId;
                themeMakeupExtra.mMakeupId = concreteId;

                isPendingMakeup = true;
            } else {
                if (!applyMakeupById(categoryId, concreteId)) {
                    showUpdateForMakeup(concreteId);
                }
            }

        } else {
            applyRandomMakeup();
        }
    }

    //*******************businesses start***************************

    @Override
    public void showLoading() {
        // Forwards to the listener's refresh.
        if (materialCenterListener != null) {
            materialCenterListener.refresh();
        }
    }

    @Override
    public void onCategoriesLoaded(List<ThemeMakeupCategory> themeMakeupCategoryList) {
        // Order of priority: a pending specific makeup, then a pending random makeup, else
        // restoring the previous selection. Each pending flag is cleared before its work runs.
        categoryDelegate.setCategories(themeMakeupCategoryList);
        if (isPendingMakeup) {
            Debug.info(TAG, "updateCategoryRv()...mPendingMakeupRequest=true,processIntentMakeupRequest");
            isPendingMakeup = false;
            applyExtraMakeup(themeMakeupExtra);
        } else if (isPendingRandom) {
            Debug.info(TAG, "updateCategoryRv()...mPendingRandomMakeupRequest=true,randomMakeup");
            isPendingRandom = false;
            applyRandomMakeup();
        } else {
            updateCategorySelection(themeMakeupCategoryList);
        }
    }

    @Override
    public void hideLoading() {
        // Forwards to the listener's showLoading; onDestroyView also calls it.
        if (materialCenterListener != null) {
            materialCenterListener.showLoading();
        }
    }

    //*******************businesses end***************************

    //******************api begin************************

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Repeats a loadCategory call that arrived before the indicator existed.
        if (isPendingLoad) {
            isPendingLoad = false;
            Debug.info(TAG, "onActivityCreated()...mPendingLoadRequest=true,loadCategory");
            loadCategory();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results with request code 1 whose intent carries a ThemeMakeupExtra with
        // a complete request are handled.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 1 && data != null) {
            ThemeMakeupExtra extraData = data.getParcelableExtra(ThemeMakeupExtra.class.getSimpleName());
            if (extraData == null) {
                return;
            }
            long categoryId = extraData.mCategoryId;
            String concreteId = extraData.mMakeupId;
            if (hasMakeupRequest(categoryId, concreteId)) {
                // The ids are copied into themeMakeupExtra so a deferred request can read them;
                // while data is empty or the presenter is still loading, the request waits for
                // onCategoriesLoaded.
                themeMakeupExtra.mCategoryId = categoryId;
                themeMakeupExtra.mMakeupId = concreteId;

                if (isCategoryDataEmpty() || presenter.isLoadingCategories()) {
                    Debug.info(TAG, "onActivityResult()...isLoadCategoryTaskRunning,mark mPendingMakeupRequest=true");
                    isPendingMakeup = true;
                } else {
                    applyExtraMakeup(extraData);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // List heights are recomputed whenever the configuration changes.
        updateListLayoutHeight();
    }

    private void updateListLayoutHeight() {
        // Both lists get the space left under a 4:3 area as wide as the screen, minus a bottom
        // bar, never less than the minimum. For width 1080: 1080 * 4 / 3 + 0.5 = 1440.5, cast to
        // 1440; with a max screen size of 2340 and a 200 px bar the lists get 700 px unless the
        // minimum is larger.
        if (concreteRv == null || recentConcreteRv == null) {
            return;
        }
        int categoryLayoutHeight = (int) ((float) DensityUtil.getScreenWidth() * 4 / 3 + 0.5f);
        int bottomBarHeight = getResources().getDimensionPixelSize(R.dimen.camera_bottom_theme_makeup_concrete_height_for_beauty_padding);
        //列表高度取屏幕剩余空间，不小于最小高度
        int resetHeight = DeviceUtils.getMaxScreenSize(getActivity()) - categoryLayoutHeight - bottomBarHeight;
        int minListHeight = getResources().getDimensionPixelSize(R.dimen.camera_bottom_theme_makeup_concrete_height_for_beauty);
        ViewGroup.LayoutParams layoutParams = concreteRv.getLayoutParams();
        layoutParams.height = Math.max(resetHeight, minListHeight);
        concreteRv.setLayoutParams(layoutParams);

        layoutParams = recentConcreteRv.getLayoutParams();
        layoutParams.height = Math.max(resetHeight, minListHeight);
        recentConcreteRv.setLayoutParams(layoutParams);
    }

    //*******************api end***************************


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Builds the indicator, panel and recent list and wires their listeners before reapplying
        // state from earlier setter calls (transparent mode, height), since those setters touch
        // these views.
        super.onViewCreated(view, savedInstanceState);
        MagicIndicator mi = view.findViewById(R.id.theme_makeup_category_indicator);
        categoryDelegate = new ThemeMakeupCategoryIndicator(mi);
        categoryDelegate.setCategoryClickListener(categoryItemListener);
        categoryDelegate.setCategoryListListener(categoryDataListener);

        concreteRv = view.findViewById(R.id.theme_makeup_concrete_rv);
        concreteDelegate = new ThemeMakeupPanel(this, concreteRv, isSelfieMode);
        concreteDelegate.setCancelView(view.findViewById(R.id.favorite_cancel_ll));
        // The indicator serves as the panel's listener.
        concreteDelegate.setListener(categoryDelegate);
        concreteDelegate.setContainer(containerGroup);
        concreteDelegate.setClickListener(concreteClickListener);
        concreteDelegate.setLongClickListener(concreteLongClickListener);

        recentConcreteRv = view.findViewById(R.id.theme_recent_makeup_concrete_rv);
        recentAdapter = new ThemeMakeupConcreteList(recentConcreteRv);
        recentAdapter.setItemClickListener(recentClickListener);

        cleanMakeupIv = view.findViewById(R.id.theme_makeup_clean_makeup_iv);
        cleanMakeupIv.setOnClickListener(clickListener);
        materialCenterIv = view.findViewById(R.id.theme_makeup_material_center_iv);
        materialCenterIv.setOnClickListener(clickListener);
        materialCenterTv = view.findViewById(R.id.theme_makeup_material_center_tv);
        separateLineView = view.findViewById(R.id.theme_makeup_separate_line_view);
        if (isTransparent) {
            setTransparentMode(true);
        }
        setHeight(height);

        // Selfie mode shows the part toggle row and uses its own material center button and badge;
        // otherwise the regular material center row is shown, backgrounds are set and list heights
        // are recomputed.
        if (isSelfieModeValue()) {
            view.findViewById(R.id.theme_makeup_part_toggle_cl).setVisibility(View.VISIBLE);
            view.findViewById(R.id.theme_makeup_part_toggle_btn).setOnClickListener(clickListener);
            view.findViewById(R.id.selfie_theme_makeup_material_center_btn).setOnClickListener(clickListener);
            materialCenterNewIv = view.findViewById(R.id.selfie_theme_makeup_material_center_new_iv);
        } else {
            materialCenterNewIv = view.findViewById(R.id.theme_makeup_material_center_new_iv);
            view.findViewById(R.id.theme_makeup_category_ll).setBackgroundResource(R.color.white60);
            View materialCenterLL = view.findViewById(R.id.theme_makeup_material_center_ll);
            materialCenterLL.setVisibility(View.VISIBLE);
            materialCenterLL.setBackgroundResource(R.color.color_f7f7f7);
            concreteRv.setBackgroundResource(R.color.color_f7f7f7);
            updateListLayoutHeight();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroyView.
        EventBus.getDefault().register(eventSubscriber);
        return inflater.inflate(R.layout.fragment_theme_makeup, container, false);
    }

    @Override
    public void onDestroyView() {
        // Removes the drag mirror before the superclass tears down the view, then dismisses
        // dialogs, popups and toasts. The subscriber is unregistered before CategoryRefreshEvent
        // is posted, so this fragment's own handler does not receive it.
        concreteDelegate.removeDragMirror();
        super.onDestroyView();
        hideLoading();
        dismissFavoriteDialog();
        dismissCleanMakeupDialog();
        dismissGuidePopups();
        EventBus.getDefault().unregister(eventSubscriber);

        EventBus.getDefault().post(new CategoryRefreshEvent());

        //删除吐司
        TipToast.dismiss(getActivity());

        if(cleanMakeupToast != null) {
            cleanMakeupToast.cancel();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the extra, falling back to an empty one, caches the mode and guide flags, creates
        // the presenter, and marks a pending makeup when the arguments carry a complete request,
        // so the first onCategoriesLoaded applies it.
        if (getArguments() != null) {
            themeMakeupExtra = getArguments().getParcelable(ThemeMakeupExtra.class.getSimpleName());
        }
        if (themeMakeupExtra == null) {
            themeMakeupExtra = new ThemeMakeupExtra();
        }

        isSelfieMode = isSelfieModeValue();
        isCleanGuideShown = ThemeMakeupPrefs.isCleanMakeupGuideShown();
        isRecentGuideShown = !ThemeMakeupPrefs.hasRecentMakeup() || isSelfieMode ||
                ThemeMakeupPrefs.isRecentMakeupGuideShown();

        presenter = new ThemeMakeupPresenter(this, isSelfieMode);

        if (hasMakeupRequest(themeMakeupExtra.mCategoryId, themeMakeupExtra.mMakeupId)) {
            isPendingMakeup = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge from the pref each time the fragment resumes.
        updateMaterialCenterNew();
    }

}
