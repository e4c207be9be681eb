/*
 * Fragment that shows a tab bar of theme makeup categories above a list of makeup items, and acts
 * as the view side of the theme makeup presenter. The presenter loads categories and reports back
 * through showLoading, showCategories and hideLoading. showCategories then applies one pending
 * request: an explicit makeup request from arguments, setThemeExtra or an activity result; a
 * request for the default makeup; or, failing both, the previous selection is restored. Taps, the
 * recommend dialog and EventBus events all go through selectCategory and then selectConcrete,
 * which update the tab bar and list controllers and forward changes to the CategoryView listener.
 * Requests can arrive before the view or the data exists, so pending flags hold them until
 * onViewCreated, onActivityCreated or showCategories can act.
 */
package com.seldaro.makeupselfie.camera.theme;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.config.ConfigManager;
import com.seldaro.makeupcore.dialog.CommonAlertDialog;
import com.seldaro.makeupcore.modular.extra.ThemeMakeupExtra;
import com.seldaro.makeupcore.modular.router.AppModuleRouter;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupcore.util.VersionInfo;
import com.seldaro.makeupcore.widget.TipHelper;
import com.seldaro.makeupeditor.material.download.CategoryDownloadTask;
import com.seldaro.makeupeditor.material.thememakeup.helper.FinderResult;
import com.seldaro.makeupeditor.material.thememakeup.helper.ThemeMakeupPrefs;
import com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupManager;
import com.seldaro.makeupeditor.state.database.ThemeCategoryRepository;
import com.seldaro.makeupeditor.state.database.ThemeConcreteRepository;
import com.seldaro.makeupselfie.camera.analytics.SelectedMakeupHolder;
import com.seldaro.makeupselfie.camera.analytics.SelfieAnalytics;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CategoryRefreshEvent;
import unnamed.ConcreteDeletedEvent;
import unnamed.SpecialDataUpdateEvent;
import unnamed.SqlHelper;
import unnamed.TipPositions;

public class ThemeMakeupFragment extends BaseFragment implements
    ThemeMakeupContract.View {
  private static final String TAG = SqlHelper.buildTag(ThemeMakeupFragment.class, SqlHelper.prefix("Debug_"));

  /**
   * Fixed once when the class loads, from the tester flag of the global config.
   */
  private static final String PAGE_SOURCE =
          ConfigManager.getConfig().isForTester() ? "1002" : "2";

  /**
   * Given by the host through setSelectorContainer; it is handed to the list controller only in
   * onViewCreated, so a later call does not reach the controller.
   */
  private ViewGroup selectorContainer;
  /**
   * Both controllers stay null until onViewCreated; isCategoryEmpty and loadCategory treat a null
   * tab bar as "view not built yet".
   */
  private CategoryTabBar categoryRvDelegate;
  private RecyclerView concreteRv;
  private ThemeMakeupListController concreteRvDelegate;
  private ImageView newBadgeIv;
  private TextView emptyTv;
  /**
   * Host callback for category and makeup changes; every use is null-checked, so the fragment runs
   * without one.
   */
  private CategoryView listener;

  /**
   * Kept so onViewCreated can apply a setSelectOnCreate(true) made before the views existed.
   */
  private boolean selectOnCreate;
  /**
   * Fixed in onCreate from isAttachFree and passed to the presenter and list controller, so every
   * getConcreteList call here filters with the same value.
   */
  private boolean isAttachAllowed;

  /**
   * Used as a view id: the long-press tip is placed in the activity view with this id.
   */
  private int extraFlags;

  /**
   * Requests that came too early: showCategories consumes pendingMakeupRequest first, then
   * pendingDefaultMakeupRequest; onActivityCreated consumes pendingLoadRequest.
   */
  private boolean pendingDefaultMakeupRequest;
  /**
   * Set whenever a selection is made with notification or the default has been handled; once true,
   * useOrDownloadDefaultConcrete does nothing, so a default never replaces a choice already shown.
   */
  private boolean defaultApplied;
  private boolean pendingMakeupRequest;
  private boolean pendingLoadRequest;

  private ThemeMakeupExtra themeExtra;

  private ThemeMakeupContract.Presenter themePresenter;

  /**
   * Registered in onCreateView and unregistered in onDestroyView, so events arrive only while a
   * view exists.
   */
  private ThemeEventReceiver themeEventReceiver = new ThemeEventReceiver();

  /**
   * The extra is stored under its class's simple name; onCreate reads it back with the same key
   * and uses an empty extra when none is found.
   */
  public static ThemeMakeupFragment newInstance(ThemeMakeupExtra extra) {
    Bundle args = new Bundle();
    args.putParcelable(ThemeMakeupExtra.class.getSimpleName(), extra);

    final ThemeMakeupFragment f = new ThemeMakeupFragment();
    f.setArguments(args);
    return f;
  }

  private View.OnClickListener materialCenterClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // A tap within 300 ms of the previous one is ignored.
      if (BaseFragment.isFastDoubleClick(300)) {
        return;
      }
      switch (v.getId()) {
        case R.id.theme_makeup_clean_makeup_iv:
          onCleanMakeupClicked();
          break;
        case R.id.theme_makeup_material_center_ifv:
        case R.id.selfie_theme_makeup_material_center_btn:
          hideNewBadge();
          SelfieAnalytics.ArMoreClick.logArMoreClick();
          break;
      }
    }
  };

  private CategoryTabBar.OnCategoryClickListener categoryClickListener =
      new CategoryTabBar.OnCategoryClickListener() {
        @Override
        public void onCategoryClick(int position, ThemeMakeupCategory category) {
          if (BaseFragment.isFastDoubleClick(500)) {
            return;
          }

          // Tapping the tab that is already selected does nothing, so its list and scroll position
          // stay as they are.
          if (category == categoryRvDelegate.getSelectedCategory()) {
            return;
          }
          // The makeup remembered from an earlier item tap is dropped on every switch to another
          // tab.
          SelectedMakeupHolder.getInstance().clear();
          // The tab with id -1003 is never selected here. It only loses its update mark, which is
          // changed in memory and redrawn but not saved, and then asks the listener to show its
          // own content.
          if(category.getCategoryId() == -1003L){
            if(category.getIsUpdate()){
              category.setIsUpdate(false);
              categoryRvDelegate.updateCategoryItem(position);
            }

            if(listener != null){
              listener.onShow();
            }
          }else{
            // For an ordinary tab the order is: load its items into the list, mark the tab, scroll
            // to the selected item, then possibly offer the recommend dialog.
            selectCategory(position, category);
            categoryRvDelegate.selectTab(position);
            concreteRvDelegate.scrollToSelected();
            showOneClickDownloadDialog(category);
            if (category.getType() == ThemeMakeupCategory.Type.AR) {
              SelfieAnalytics.ArModeClick.logArClick();
            }
          }
        }
      };

  private CategoryTabBar.OnCategoriesVisibleListener categoryDataListener =
      new CategoryTabBar.OnCategoriesVisibleListener() {
        @Override
        public void onCategoriesVisible(List<ThemeMakeupCategory> categories) {
          if (listener != null) {
            listener.showCategories(categories);
          }
        }
      };

  private BaseRecyclerAdapter.OnItemClickListener concreteClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
    @Override
    public void onItemClick(View view, int position) {
      if (BaseFragment.isFastDoubleClick(500)) {
        return;
      }

      // A position that gives no concrete is ignored, and so is a second tap on the item already
      // selected.
      final ThemeMakeupConcrete concrete = concreteRvDelegate.getConcrete(position);
      if (concrete == null) {
        return;
      }

      if (concrete == concreteRvDelegate.getSelectedConcrete()) {
        return;
      }

      final DownloadState state =
          DownloadStateUtil.getDownloadState(concrete);
      // 下载后的妆容直接使用
      switch (state) {
        // A downloaded item is applied at once and the listener is told. After the break, the
        // holder is cleared, just as in the version-blocked case.
        case FINISH:
          selectConcrete(position, concrete, true);
          concreteRvDelegate.smoothScrollTo(position);
          break;
        case INIT:
          // INIT状态尝试下载
          if (VersionInfo.isAllowed(concrete.getMaxVersion(),
                  concrete.getMinVersion())) {
            // For an undownloaded item whose version range allows this app, the presenter gets
            // setConcreteFavorite, the listener refreshes the item and the holder remembers it.
            // Returning here skips the clear at the end, so that memory survives.
            themePresenter.setConcreteFavorite(concrete, isAttachFree());
            if (listener != null) {
              listener.updateConcrete(concrete);
            }
            concreteRvDelegate.smoothScrollTo(position);
            //点击item
            SelectedMakeupHolder.getInstance().setThemeMakeup(concrete);
            return;
          }
          // 应用版本不支持
          showAppUpdateTip();
          break;
        // Any other download state is ignored, and the holder is left as it was.
        default:
          return;
      }
      SelectedMakeupHolder.getInstance().clear();
    }
  };

  private BaseRecyclerAdapter.OnItemLongClickListener concreteLongClickListener = new BaseRecyclerAdapter.OnItemLongClickListener(){

    @Override
    public boolean onItemLongClick(BaseRecyclerAdapter.ViewHolder view,
        int position) {

      // The none item is consumed silently. Only a fully downloaded item reaches the listener; any
      // other shows a tip instead.
      final ThemeMakeupConcrete concrete = concreteRvDelegate.getConcrete(position);
      if (ThemeMakeupManager.isNoneConcrete(concrete)) {
        return true;
      }
      final DownloadState state =
          DownloadStateUtil.getDownloadState(concrete);
      if(DownloadState.FINISH != state){
        TipHelper.showTip(getActivity(), getText(R.string.theme_makeup_not_allow_favorite_tip),
            (ViewGroup) getActivity().findViewById(extraFlags), TipPositions.TIP_POSITION);
        return true;
      }

      if (listener != null) {
        listener.showConcrete(concrete);
      }
      // Returning true consumes every long press, including the ones that were rejected.
      return true;
    }

  };

  @Override
  public void showLoading() {
    if (listener != null) {
      listener.clearSelection();
    }
  }

  /**
   * 附加额外标记
   */
  public void setExtraFlags(int flag) {
    extraFlags = flag;
  }

  /**
   * Selects a makeup by ids without notifying the listener, and does nothing before the views and
   * categories exist. Lookup order: the given category, then extraCategoryId when it is non-zero
   * and different, then the first category. Example: categoryId 5, extraCategoryId 8, and the
   * makeup is missing in 5 but present in 8, so the item in 8 is selected and scrolled to.
   */
  public void applyMakeupRequest(long categoryId, String makeupId, long extraCategoryId) {
    if (concreteRvDelegate == null || categoryRvDelegate.getCategories().isEmpty()) {
      return;
    }
    // 数据已加载
    FinderResult finderResult =
        themePresenter.findSelectionById(categoryRvDelegate.getCategories(), categoryId, makeupId);

    if (finderResult != null && finderResult.getConcrete() != null) {
      // A hit in the -1001 category is not shown when that category's filtered list is empty; the
      // first category is used instead.
      if (finderResult.getCategory().getCategoryId() == -1001L) {
        boolean isEmpty = finderResult.getCategory().getConcreteList(isAttachAllowed).isEmpty();
        if (isEmpty) {
          selectFirstCategory();
          return;
        }
      }
      selectCategory(finderResult.getCategoryIndex(), finderResult.getCategory());
      categoryRvDelegate.deselectTab(finderResult.getCategoryIndex());
      // The finder gives an index into the category's concrete list; the controller turns it into
      // an adapter position before the item is selected and scrolled to.
      int pos = concreteRvDelegate.toAdapterPosition(finderResult.getConcreteIndex());
      selectConcrete(pos, finderResult.getConcrete(), false);
      concreteRvDelegate.scrollTo(pos);
    } else {
      if (extraCategoryId != 0 && categoryId != extraCategoryId) {
        FinderResult extraResult = themePresenter.findSelectionById(categoryRvDelegate.getCategories(),
            extraCategoryId, makeupId);
        if (extraResult != null && extraResult.getConcrete() != null) {
          selectCategory(extraResult.getCategoryIndex(), extraResult.getCategory());
          categoryRvDelegate.deselectTab(extraResult.getCategoryIndex());
          int pos = concreteRvDelegate.toAdapterPosition(extraResult.getConcreteIndex());
          selectConcrete(pos, extraResult.getConcrete(), false);
          concreteRvDelegate.scrollTo(pos);
          return;
        }
      }
      selectFirstCategory();
      // 选中无效果
      if (!TextUtils.isEmpty(makeupId)) {
        // An id was given but not found, so the list goes back to its start.
        concreteRvDelegate.scrollTo(0);
      }
    }
  }

  /**
   * Shows the update dialog only when the stored makeup exists and its version range excludes this
   * app; an unknown id shows nothing.
   */
  private void checkAppUpdate(String makeupId) {
    ThemeMakeupConcrete concrete = ThemeConcreteRepository.findByKey(makeupId);
    if (concrete != null && !VersionInfo.isAllowed(concrete.getMaxVersion(),
            concrete.getMinVersion())) {
      showAppUpdateTip();
    }

  }

  public void setSelectorContainer(ViewGroup container) {
    this.selectorContainer = container;
  }

  /**
   * The list controller is built in onViewCreated, so this needs that call to have run first.
   */
  public void setConcreteSelected(ThemeMakeupConcrete concrete, boolean isSelected) {
    concreteRvDelegate.setFavorite(concrete, isSelected);
  }

  public void setListener(CategoryView listener) {
    this.listener = listener;
  }

  @Override
  public void showCategories(List<ThemeMakeupCategory> categories) {
    categoryRvDelegate.setCategories(categories);
    if (pendingMakeupRequest) {
      Debug.info(TAG, "updateCategoryRv()...mPendingMakeupRequest=true,"
              + "processIntentMakeupRequest");
      pendingMakeupRequest = false;
      applyMakeupExtra(themeExtra);
    } else if (pendingDefaultMakeupRequest) {
      Debug.info(TAG,
          "updateCategoryRv()...mPendingDefaultMakeupRequest=true,useOrDownloadDefaultConcrete");
      pendingDefaultMakeupRequest = false;
      useOrDownloadDefaultConcrete();
    } else {
      applySelectionAfterLoad(categories);

      if (listener != null) {
        listener.onHide();
      }
    }
  }

  public void setSelectOnCreate(boolean selectOnCreate) {
    // Applied now when the views exist and the fragment is added; otherwise the flag waits for
    // onViewCreated.
    this.selectOnCreate = selectOnCreate;
    if (categoryRvDelegate != null && isAdded()) {
      categoryRvDelegate.setTransparentMode(selectOnCreate ? true : false);
      concreteRvDelegate.setHighlighted(selectOnCreate ? true : false);
    }
  }

  @Override
  public void hideLoading() {
    if (listener != null) {
      listener.refreshCategories();
    }
  }

  /*
   * if makeup request came before categories gotten,we should skip this process,store the makeup
   * request and process them when update finished.if categories are had,update selection.
   */
  public void setThemeExtra(ThemeMakeupExtra extra) {
    themeExtra = extra;
    // Replacing the extra also changes what isAttachFree returns later, while isAttachAllowed
    // keeps its onCreate value. With no data yet, or while loading, a valid request is parked for
    // showCategories; an invalid one cancels any parked request.
    if (isMakeupRequestValid(themeExtra.mCategoryId, themeExtra.mMakeupId)) {
      if (isCategoryEmpty()
          || themePresenter.isLoading()) {
        pendingMakeupRequest = true;
      } else {
        // 数据已加载
        applyMakeupExtra(extra);
        return;
      }
    } else {
      pendingMakeupRequest = false;
    }
  }

  public void setEmptyState(boolean isEmpty) {
    // Needs the views; shows exactly one of the empty text and the list.
    emptyTv.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    concreteRv.setVisibility(!isEmpty ? View.VISIBLE : View.GONE);
  }

  public void onCleanMakeupClicked() {
    // Returns early when the none item is already selected. Otherwise the none item is selected
    // with notification, which also sets defaultApplied.
    if (isConcreteDownloaded()) {
      return;
    }
    selectDefaultConcrete();
  }

  /**
   * Returns true only when both the category and the item are found, and notifies the listener.
   * Unknown category: the first category with the none item. Category found but item missing: that
   * category stays selected with the none item. Both failures also notify.
   */
  private boolean applyMakeupById(long categoryId, String makeupId) {
    //根据结果 选择
    FinderResult finderResult =
        themePresenter.findSelectionById(categoryRvDelegate.getCategories(), categoryId, makeupId);
    //无法查找到
    if(finderResult == null){
      selectFirstCategory();
      selectDefaultCategory(true);
      return false;
    }
    selectCategory(finderResult.getCategoryIndex(), finderResult.getCategory());
    categoryRvDelegate.deselectTab(finderResult.getCategoryIndex());
    //查找到的妆容选项
    final ThemeMakeupConcrete concrete = finderResult.getConcrete();
    if (concrete == null) {
      selectDefaultCategory(true);
      return false;
    }
    int pos = concreteRvDelegate.toAdapterPosition(finderResult.getConcreteIndex());
    selectConcrete(pos, concrete, true);
    concreteRvDelegate.scrollTo(pos);
    return true;
  }

  private void applyMakeupExtra(ThemeMakeupExtra extra) {
    // When the lookup fails, the stored makeup may be blocked by version, so checkAppUpdate can
    // offer an update.
    if (!applyMakeupById(extra.mCategoryId, extra.mMakeupId)) {
      checkAppUpdate(extra.mMakeupId);
    }
  }

  /**
   * Takes the first enabled NORMAL concrete from the database and selects it where it appears in
   * the loaded categories, with notification, which also sets defaultApplied. Returns false when
   * there is none or no category holds it, after silently selecting the first category with the
   * none item.
   */
  private boolean applyDefaultMakeup() {
    //本地判断是否已经下载
    final List<ThemeMakeupConcrete> enabledConcretes =
            ThemeConcreteRepository.loadEnabledByType(
                    ThemeMakeupCategory.Type.NORMAL);
    final ThemeMakeupConcrete makeupDefaultConcrete =
        ListUtils.isNullOrEmpty(enabledConcretes) ? null : enabledConcretes.get(0);
    FinderResult finderResult =
        makeupDefaultConcrete == null ? null :
            themePresenter.findSelectionByMakeupId(
                categoryRvDelegate.getCategories(), makeupDefaultConcrete.getMakeupId());
    Debug.debug(TAG, "makeupDefaultConcrete---finderResult==" + finderResult);
    if (finderResult == null) {
      selectFirstCategory();
      selectDefaultCategory(false);
      return false;
    }

    selectCategory(finderResult.getCategoryIndex(), finderResult.getCategory());
    categoryRvDelegate.deselectTab(finderResult.getCategoryIndex());

    final ThemeMakeupConcrete concrete = finderResult.getConcrete();
    int pos = concreteRvDelegate.toAdapterPosition(finderResult.getConcreteIndex());
    selectConcrete(pos, concrete, true);
    concreteRvDelegate.scrollTo(pos);
    return true;
  }

  /**
   * Uses the same first enabled NORMAL concrete. If there is none, or it is flagged deleted, the
   * default is marked as handled so it is not tried again. Otherwise its start goes through the
   * presenter, the listener refreshes it, and the holder remembers it for the ConcreteDeletedEvent
   * handler.
   */
  private void downloadDefaultConcrete(){
    final List<ThemeMakeupConcrete> enabledConcretes =
            ThemeConcreteRepository.loadEnabledByType(
                    ThemeMakeupCategory.Type.NORMAL);
    final ThemeMakeupConcrete makeupDefaultConcrete =
        ListUtils.isNullOrEmpty(enabledConcretes) ? null : enabledConcretes.get(0);
    if (makeupDefaultConcrete == null || makeupDefaultConcrete.getDeleteFlag()) {
      defaultApplied = true;
      return;
    }
    themePresenter.setConcreteFavorite(makeupDefaultConcrete, isAttachFree());
    if (listener != null) {
      listener.updateConcrete(makeupDefaultConcrete);
    }
    // indexOfConcrete gives -1 when the item is not in the shown list, and then no scroll happens.
    final int pos = concreteRvDelegate.indexOfConcrete(makeupDefaultConcrete);
    if (pos >= 0) {
      concreteRvDelegate.smoothScrollTo(pos);
    }
    SelectedMakeupHolder.getInstance()
        .setThemeMakeup(makeupDefaultConcrete);
  }

  /**
   * Selects the none item at position -1 and scrolls to the start; updateListener decides whether
   * defaultApplied is set and the listener is told.
   */
  private void selectDefaultCategory(boolean updateListener) {
    selectConcrete(-1, ThemeMakeupManager.getInstance().getNoneConcrete(), updateListener);
    concreteRvDelegate.scrollTo(0);
  }

  /**
   * Clears and saves the update mark, loads the category's items filtered by isAttachAllowed, and
   * shows the empty text only for the -1001 category when its list is empty.
   */
  private void selectCategory(int position, ThemeMakeupCategory category) {
    if (category.getIsUpdate()) {
      category.setIsUpdate(false);
      ThemeCategoryRepository.update(category);
    }
    categoryRvDelegate.selectCategory(position);
    concreteRvDelegate.setData(category, category.getConcreteList(isAttachAllowed));
    // 空类型，设置空状态
    if (category.getCategoryId() == -1001L) {
      setEmptyState(concreteRvDelegate.isListEmpty());
    } else {
      setEmptyState(false);
    }

    if (listener != null) {
      listener.showCategory(category);
    }
  }

  /**
   * The category sent to the listener is whatever the list controller holds, so callers select the
   * category before the item.
   */
  private void selectConcrete(int position, ThemeMakeupConcrete concrete, boolean notify) {
    if (notify) {
      defaultApplied = true;
    }
    concreteRvDelegate.selectConcrete(position);
    if (notify && listener != null) {
      listener.showConcreteInCategory(concreteRvDelegate.getCurrentCategory(), concrete);
    }
  }

  private void selectDefaultConcrete(){
    selectConcrete(-1, ThemeMakeupManager.getInstance().getNoneConcrete(), true);
  }

  public void loadCategory() {
    // Before onViewCreated the load is deferred to onActivityCreated; after it, the presenter
    // loads at once.
    if (categoryRvDelegate == null) {
      // 等待初始化
      Debug.info(TAG, "loadCategory()...mCategoryRVDelegate not init,mark mPendingLoadRequest=true");
      pendingLoadRequest = true;
    } else {
      themePresenter.loadCategories();
    }
  }

  public boolean isDefaultApplied() {
    return defaultApplied;
  }

  public void useOrDownloadDefaultConcrete() {
    // Parked for showCategories while no categories exist. Otherwise it runs at most until
    // defaultApplied is set: it first tries to select the stored default, and if that fails it
    // starts the default's download.
    if (isCategoryEmpty()) {
      Debug.info(TAG, "useOrDownloadDefaultConcrete()...has makeup request,"
          + "but data did not loaded,mark mPendingDefaultMakeupRequest=true");
      pendingDefaultMakeupRequest = true;
    } else {
      if (defaultApplied) {
        return;
      }
      // 优先使用默认妆容
      if (applyDefaultMakeup()) {
        defaultApplied = true;
      } else {
        downloadDefaultConcrete();
      }
    }
  }

  private void selectFirstCategory() {
    // Prefers the category with id -1002 and falls back to index 0. The list must not be empty,
    // since get(0) on an empty list throws IndexOutOfBoundsException.
    int pos = ThemeMakeupManager.indexOfCategory(categoryRvDelegate.getCategories(),
        -1002L);
    if (pos == -1) {
      pos = 0;
    }
    selectCategory(pos, categoryRvDelegate.getCategories().get(pos));
    categoryRvDelegate.deselectTab(pos);
  }

  public boolean isAttachFree() {
    // Example: mAttach 0 gives true, any other value gives false. themeExtra is set in onCreate,
    // so this needs onCreate to have run.
    return themeExtra.mAttach == 0;
  }

  public boolean isCategoryEmpty() {
    // True before the views exist as well as when the loaded list is empty.
    return categoryRvDelegate == null || categoryRvDelegate.getCategories().isEmpty();
  }

  /**
   * Restores the selection after a reload, based on what was shown before. No tab selected: the
   * first category with the none item, silently. A tab and an item: the item is looked up again. A
   * tab without an item: the tab is reselected if it is still present, else the first category.
   */
  private void applySelectionAfterLoad(List<ThemeMakeupCategory> categories) {
    ThemeMakeupCategory currentCategory = categoryRvDelegate.getSelectedCategory();
    ThemeMakeupCategory selectedCategory = concreteRvDelegate.getCurrentCategory();
    ThemeMakeupConcrete selectedConcrete = concreteRvDelegate.getSelectedConcrete();

    // 未选中任何分类时选中默认分类
    if (currentCategory == null) {
      selectFirstCategory();
      selectDefaultCategory(false);
    } else if (selectedConcrete != null && selectedCategory != null) {
      // The item is looked up first in the category the list was showing.
      FinderResult finderResult =
          themePresenter.findSelectionById(categories, selectedCategory.getCategoryId(),
              selectedConcrete.getMakeupId());
      if (finderResult == null || finderResult.getConcrete() == null) {
        // 妆容所属分类与当前分类不一致时，按妆容所属分类查找
        if (selectedCategory.getCategoryId() != selectedConcrete.getCategoryId()) {
          finderResult =
              themePresenter.findSelectionById(categories, selectedConcrete.getCategoryId(),
                  selectedConcrete.getMakeupId());
          if (finderResult != null && finderResult.getConcrete() != null) {
            selectCategory(finderResult.getCategoryIndex(), finderResult.getCategory());
            categoryRvDelegate.deselectTab(finderResult.getCategoryIndex());
            int pos = concreteRvDelegate.toAdapterPosition(finderResult.getConcreteIndex());
            selectConcrete(pos, finderResult.getConcrete(), false);
            concreteRvDelegate.scrollTo(pos);
            return;
          }
        }

        // The item is gone. The old tab is kept with the none item when it is still in the new
        // list and is not an empty -1001 category; otherwise the first category is used. Both
        // paths notify the listener.
        if (currentCategory.getCategoryId() != -1001L
            || !currentCategory.getConcreteList(isAttachAllowed).isEmpty()) {
          // indexOf compares with equals, so the old category object must match an entry in the
          // new list.
          int pos = categories.indexOf(currentCategory);
          if (pos != -1) {
            selectCategory(pos, categories.get(pos));
            categoryRvDelegate.deselectTab(pos);
            selectDefaultCategory(true);
            return;
          }
        }

        selectFirstCategory();
        selectDefaultCategory(true);
      } else {
        // 当前分类为空时选中默认分类
        if (currentCategory.getCategoryId() == -1001L
            && currentCategory.getConcreteList(isAttachAllowed).isEmpty()) {
          selectFirstCategory();
          return;
        }
        // The item was found. The old tab is reselected when present; otherwise the list jumps
        // silently to the category and item the finder located.
        int pos = categories.indexOf(currentCategory);
        if (pos != -1) {
          selectCategory(pos, categories.get(pos));
          categoryRvDelegate.deselectTab(pos);
        } else {
          selectCategory(finderResult.getCategoryIndex(), finderResult.getCategory());
          categoryRvDelegate.deselectTab(finderResult.getCategoryIndex());
          int concretePos = concreteRvDelegate.toAdapterPosition(finderResult.getConcreteIndex());
          selectConcrete(concretePos, finderResult.getConcrete(), false);
          concreteRvDelegate.scrollTo(concretePos);
        }
      }
    } else {
      // 当前分类为空时选中默认分类
      if (currentCategory.getCategoryId() == -1001L
          && currentCategory.getConcreteList(isAttachAllowed).isEmpty()) {
        selectFirstCategory();
      } else {
        int pos = categories.indexOf(currentCategory);
        if (pos != -1) {
          selectCategory(pos, categories.get(pos));
          categoryRvDelegate.deselectTab(pos);
        } else {
          selectFirstCategory();
        }
      }
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // Runs after onViewCreated, so the controllers exist and a deferred loadCategory can go ahead.
    super.onActivityCreated(savedInstanceState);
    if (pendingLoadRequest) {
      pendingLoadRequest = false;
      Debug.info(TAG, "onActivityCreated()...mPendingLoadRequest=true,loadCategory");
      loadCategory();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode != Activity.RESULT_OK) {
      return;
    }

    // Request code 1 returns a ThemeMakeupExtra. A valid one overwrites the ids in themeExtra, so
    // a parked request later uses them; when data is ready, the returned extra is applied
    // directly.
    if (requestCode == 1) {
      if (data != null) {
        ThemeMakeupExtra extra =
                (ThemeMakeupExtra) data.getParcelableExtra(ThemeMakeupExtra.class
                .getSimpleName());
        if (extra == null) {
          return;
        }
        long categoryId = extra.mCategoryId;
        String makeupId = extra.mMakeupId;
        if (isMakeupRequestValid(categoryId, makeupId)) {
          themeExtra.mCategoryId = categoryId;
          themeExtra.mMakeupId = makeupId;
          if (isCategoryEmpty()
              || themePresenter.isLoading()) {
            Debug.info(TAG, "onActivityResult()...isLoadCategoryTaskRunning,"
                + "mark mPendingMakeupRequest=true");
            pendingMakeupRequest = true;
          } else {
            // 数据已加载
            applyMakeupExtra(extra);
          }
        }
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Reads the extra, fixes isAttachAllowed, and builds the presenter with that value; a valid
    // request in the arguments is parked until categories arrive.
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      themeExtra = getArguments().getParcelable(ThemeMakeupExtra.class
              .getSimpleName());
    }
    if (themeExtra == null) {
      themeExtra = new ThemeMakeupExtra();
    }
    isAttachAllowed = isAttachFree();
    themePresenter = new ThemeMakeupCategoryPresenter(this, isAttachAllowed);

    // 有效妆容
    if (isMakeupRequestValid(themeExtra.mCategoryId, themeExtra.mMakeupId)) {
      pendingMakeupRequest = true;
    }
  }

  /**
   * Example: (0, "a") and (5, "") are invalid, (5, "a") is valid; TextUtils treats null as empty.
   */
  public static boolean isMakeupRequestValid(long categoryId, String makeupId) {
    return categoryId != 0 && !TextUtils.isEmpty(makeupId);
  }

  /**
   * True when the selected item is the none item.
   */
  private boolean isConcreteDownloaded() {
    return ThemeMakeupManager.isNoneConcrete(
        concreteRvDelegate.getSelectedConcrete());
  }

  private void showOneClickDownloadDialog(final ThemeMakeupCategory currentCategory) {
    // Shown only for a recommended, new category with a thumbnail. The new mark is cleared and
    // saved before showing, so the dialog appears once per category.
    if (!currentCategory.getIsRecommend() || TextUtils.isEmpty(currentCategory.getThumbnail())
        || !currentCategory.getIsNew()) {
      return;
    }
    currentCategory.setIsNew(false);
    ThemeCategoryRepository.update(currentCategory);
    boolean canOnClickDownload = false;
    boolean canShow = false;
    // Only undownloaded items count: any of them makes one-click download possible, and the first
    // whose version range allows this app ends the loop with isAppUpdate false. So isAppUpdate is
    // true only when undownloaded items exist and every one is version-blocked. Example:
    // downloaded, blocked, allowed gives isAppUpdate false and one-click true.
    for (ThemeMakeupConcrete concrete : currentCategory.getConcreteList(isAttachAllowed)) {
      if (DownloadStateUtil.getDownloadState(concrete)
          == DownloadState.FINISH) {
        continue;
      }
      canOnClickDownload = true;
      if (VersionInfo.isAllowed(concrete.getMaxVersion(),
              concrete.getMinVersion())) {
        canShow = false;
        break;
      }
      canShow = true;
    }
    final boolean isAppUpdate = canShow;
    final boolean canShowOneClick = canOnClickDownload;
    DialogInterface.OnClickListener yesListener =
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Positive button: the update dialog when every pending item is blocked; otherwise the
            // whole category is downloaded, or, with everything downloaded, the first item is
            // selected with notification.
            if (isAppUpdate) {
              showAppUpdateTip();
              return;
            }
            // 一键下载
            if (canShowOneClick) {
              loadCategoryConcretes(currentCategory);
            } else {
              // 选中第一个item
              List<ThemeMakeupConcrete> concretes =
                  currentCategory.getConcreteList(isAttachAllowed);
              if (concretes.isEmpty()) {
                return;
              }
              int pos = concreteRvDelegate.toAdapterPosition(0);
              selectConcrete(pos, concretes.get(0), true);
            }
          }
        };

    new CommonAlertDialog.Builder(getActivity())
        .setBackgroundUrl(currentCategory.getThumbnail())
        .setTitle(currentCategory.getName())
        .setMessage(currentCategory.getDescription())
        .setPositiveButton(
                canShowOneClick ? R.string.material_download_one_click
                        : R.string.material_download_use_now,
                yesListener)
        .setNegativeButton(R.string.cancel, null)
        .create().show();
  }

  private void loadCategoryConcretes(ThemeMakeupCategory category) {
    // Each concrete that the presenter's category download finishes is passed to the listener for
    // a refresh.
    CategoryDownloadTask.ConcreteDownloadListener concreteDownloadListener =
        new CategoryDownloadTask.ConcreteDownloadListener() {
      @Override
      public void onConcreteDownloaded(ThemeMakeupConcrete concrete) {
        if (listener != null) {
          listener.updateConcrete(concrete);
        }
      }
    };
    this.themePresenter.downloadCategory(category, concreteDownloadListener);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    // Paired with the unregister in onDestroyView; EventBus throws when the same subscriber is
    // registered twice.
    EventBus.getDefault().register(themeEventReceiver);

    return inflater.inflate(R.layout.fragment_selfie_theme, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The controllers are built here, so setConcreteSelected, setEmptyState and applyMakeupRequest
    // only work after this. The tab bar also listens to favorite changes from the list.
    categoryRvDelegate=new CategoryTabBar((MagicIndicator) view.findViewById(R.id.theme_makeup_category_indicator));
    categoryRvDelegate.setClickListener(categoryClickListener);
    categoryRvDelegate.setSelectionListener(categoryDataListener);
    concreteRv = (RecyclerView) view.findViewById(R.id.theme_makeup_concrete_rv);
    concreteRvDelegate = new ThemeMakeupListController(this, concreteRv, isAttachAllowed, true);
    concreteRvDelegate.setFavoriteListener(categoryRvDelegate);
    concreteRvDelegate.setContainer(selectorContainer);
    concreteRvDelegate.setItemClickListener(concreteClickListener);
    concreteRvDelegate.setItemLongClickListener(concreteLongClickListener);

    view.findViewById(R.id.theme_makeup_material_center_ifv)
            .setOnClickListener(materialCenterClickListener);
    newBadgeIv = (ImageView) view.findViewById(R.id.selfie_theme_material_center_new_iv);
    emptyTv = (TextView) view.findViewById(R.id.theme_empty_tv);

    // Applies a setSelectOnCreate(true) made before the views existed.
    if (selectOnCreate) {
      setSelectOnCreate(true);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The badge is read again from preferences on every resume.
    refreshNewBadge();
  }

  @Override
  public void onPause() {
    super.onPause();

    // The remembered tapped item is dropped whenever the fragment pauses.
    SelectedMakeupHolder.getInstance().clear();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    hideLoading();

    // The receiver is unregistered before the post, so this fragment does not get its own refresh
    // event, while other subscribers do.
    EventBus.getDefault().unregister(themeEventReceiver);

    EventBus.getDefault().post(new CategoryRefreshEvent());

    TipHelper.dismissTip(getActivity());
  }

  public class ThemeEventReceiver {
    /**
     * Handlers run on the main thread; the private constructor leaves the field initializer as the
     * only place an instance is made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeDataUpdate(CategoryRefreshEvent event) {
      // Reloads only when categories are already loaded, so an event before the first load does
      // not start one.
      if (!isCategoryEmpty()) {
        loadCategory();
      }
      if (event.refreshBadge) {
        refreshNewBadge();
      }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpecialDataUpdate(SpecialDataUpdateEvent event) {
      if (!isCategoryEmpty()) {
        loadCategory();
      }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeDownloadUpdate(ConcreteDeletedEvent event) {
      if (concreteRvDelegate != null) {
        concreteRvDelegate.refreshDownloadState(event.concrete);
      }
      // When the holder reports a match for the event's concrete, it is selected with
      // notification, but only if it is in the shown list.
      if (SelectedMakeupHolder.getInstance().isThemeMakeupDownloaded(event.concrete)) {
        int pos = concreteRvDelegate
            .indexOfConcrete(event.concrete);
        if (pos == -1) {
          return;
        }
        selectConcrete(pos, event.concrete, true);
      }
    }

    private ThemeEventReceiver() {}
  }

  private void refreshNewBadge() {
    // Null before onViewCreated, so a badge refresh from an event is skipped then.
    if (newBadgeIv != null) {
      newBadgeIv.setVisibility(ThemeMakeupPrefs.hasNewThemeMakeup() ? View.VISIBLE : View.GONE);
    }
  }

  private void hideNewBadge() {
    // Hides the badge and clears the stored flag only while the badge is visible; the listener's
    // showEmpty runs on every call.
    if (newBadgeIv.getVisibility() == View.VISIBLE) {
      newBadgeIv.setVisibility(View.GONE);
      ThemeMakeupPrefs.setHasNewThemeMakeup(false);
    }
    if (listener != null) {
      listener.showEmpty();
    }
  }

  private void showAppUpdateTip() {
    Activity activity = getActivity();
    // Does nothing once the fragment is detached from its activity.
    if (activity == null) {
      return;
    }
    AppModuleRouter.showUpdateDialog(activity, activity.getString(R.string.app_update));
  }
}
