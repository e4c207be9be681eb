/*
 * Drives the real-time makeup panel over the camera preview. It inflates the panel's views from a
 * stub, hosts a ThemeMakeupFragment and reacts to that fragment's CategoryView callbacks. When the
 * fragment reports a chosen concrete, applyConcrete logs statistics, refreshes the intensity
 * slider, records the concrete in conceteState and conceteHistory and hands the state to the
 * PanelListener. It then loads or hides a circular ad corner image. The slider, the favorite
 * toggle and the ad click all act on currentConcrete, which those callbacks set, so attach must
 * run before any method that touches views, and release drops the activity and the pending tip
 * callback.
 */
package com.seldaro.makeupselfie.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.system.ResourceUtils;
import com.seldaro.makeupcamera.util.CamProperty;
import com.seldaro.makeupcore.analytics.events.UniversalEvents;
import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.glide.ImageOptions;
import com.seldaro.makeupcore.glide.transform.CircleCropTransformation;
import com.seldaro.makeupcore.modular.extra.MaterialCenterExtra;
import com.seldaro.makeupcore.modular.extra.MaterialManageExtra;
import com.seldaro.makeupcore.modular.extra.ThemeMakeupExtra;
import com.seldaro.makeupcore.modular.router.MaterialCenterRouter;
import com.seldaro.makeupcore.util.ActivityTransitions;
import com.seldaro.makeupcore.widget.IconFontView;
import com.seldaro.makeupeditor.material.thememakeup.ThemeMakeupStatistics;
import com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupManager;
import com.seldaro.makeupeditor.state.database.ThemeConcreteRepository;
import com.seldaro.makeupselfie.camera.analytics.SelectedMakeupHolder;
import com.seldaro.makeupselfie.camera.analytics.SelfieAnalytics;
import com.seldaro.makeupselfie.camera.analytics.SelfieClickStatistics;
import com.seldaro.makeupselfie.camera.analytics.SelfieViewAdjustHelper;
import com.seldaro.makeupselfie.camera.customconcrete.ConcreteAnalytics;
import com.seldaro.makeupselfie.camera.selection.MakeupSelection;
import com.seldaro.makeupselfie.camera.theme.CategoryView;
import com.seldaro.makeupselfie.camera.theme.ThemeMakeupFragment;
import com.seldaro.makeupselfie.camera.makeupstate.ThemeMakeupSelection;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import unnamed.FragmentTransactor;
import unnamed.EaseInterpolator;
import unnamed.SqlHelper;

public class RealTimeMakeupPanel {

  /**
   * Log tag for the debug line written when the ad corner image is clicked.
   */
  private static final String TAG =
      SqlHelper.appendClassName(RealTimeMakeupPanel.class, SqlHelper.newBuilder("Debug_"));

  // Views
  private ViewGroup panelRoot;
  /**
   * Holds the makeup list; updateLayoutHeight sets its height from the preview ratio.
   */
  private ViewGroup makeupContainer;
  /**
   * Intensity slider, shown only while a real concrete outside the AR category is applied (see
   * updateAlphaPanel).
   */
  private SeekBar alphaSeekBar;
  private TextView alphaText;
  /**
   * The favorite toggle text and collectIcon share clickListener and are always shown or hidden
   * together by setCollectVisible.
   */
  private TextView collectText;
  private TextView tipText;
  private IconFontView collectIcon;
  /**
   * Ad corner image; its animators are rebuilt on each layout change because their slide distance
   * depends on its width.
   */
  private ImageView adImage;

  // Fragments
  private ThemeMakeupFragment fragment;

  // Resources and animation
  private Animation showAnim;
  private Animation hideAnim;
  /**
   * Both animators stay null until adImage is first laid out, so the start methods check for null.
   */
  private Animator showAnimator;
  private Animator hideAnimator;
  /**
   * Glide options that crop the ad image into a circle.
   */
  private RequestOptions adRequestOptions;

  // Various listeners
  private PanelListener listener;
  /**
   * Set to null by release; applyConcrete checks it before starting an image load.
   */
  private Activity activity;

  // Layout assistance
  private SelfieViewAdjustHelper layoutCalculator = new SelfieViewAdjustHelper();

  // State of Concretes
  private List<ThemeMakeupCategory> categories;
  private ThemeMakeupCategory currentCategory;
  /**
   * Set by the fragment callbacks and null until the first concrete is chosen; the slider,
   * favorite toggle and tip all read it.
   */
  private ThemeMakeupConcrete currentConcrete;
  /**
   * Exposed to the host through getCategoryState and filled by applyConcrete on every chosen
   * concrete.
   */
  private MakeupSelection conceteHistory = new MakeupSelection();
  // Holds the applied Concrete, whose ad image and tips the panel shows.
  private ThemeMakeupSelection conceteState = new ThemeMakeupSelection();

  /**
   * Inflates the panel from its view stub and attaches the theme makeup fragment.
   */
  public void attach(View anchor, FragmentManager manager, ThemeMakeupExtra extra) {
    // Making the stub visible inflates its layout, so the lookups below only find the panel's
    // views after this line.
    ViewStub vs = anchor.findViewById(R.id.camera_real_time_panel_vs);
    vs.setVisibility(View.VISIBLE);
    panelRoot = anchor.findViewById(R.id.camera_real_time_panel_rl);
    makeupContainer = anchor.findViewById(R.id.camera_theme_makeup_ll);
    alphaSeekBar = anchor.findViewById(R.id.camera_theme_makeup_alpha_sb);
    alphaSeekBar.setOnSeekBarChangeListener(createAlphaListener());
    alphaText = anchor.findViewById(R.id.camera_theme_makeup_alpha_tv);
    collectText = anchor.findViewById(R.id.theme_collect_makeup_tv);
    collectIcon = anchor.findViewById(R.id.theme_collect_makeup_ifv);

    collectText.setOnClickListener(clickListener);
    collectIcon.setOnClickListener(clickListener);

    tipText = anchor.findViewById(R.id.camera_makeup_tip_tv);
    adImage = anchor.findViewById(R.id.camera_theme_makeup_ad_civ);
    setupAdListeners();

    // A fragment already held by the manager under this tag is reused, so a recreated screen does
    // not add a second copy.
    String tag = ThemeMakeupFragment.class.getName();
    fragment = (ThemeMakeupFragment) manager.findFragmentByTag(tag);
    if (fragment == null) {
      fragment = ThemeMakeupFragment.newInstance(extra);
      FragmentTransactor tx = new FragmentTransactor(manager);
      tx.addOperation(R.id.camera_real_time_frag_fl, fragment, tag, 1);
      tx.commit();
    }

    // The callback and containers are set on both new and reused fragments, since a reused one may
    // still point at the old panel.
    fragment.setListener(createFragmentCallback());
    fragment.setSelectorContainer((ViewGroup) anchor.findViewById(R.id.camera_root_rl));
    fragment.setExtraFlags(R.id.camera_crouton_rl);

    // Syncs the slider with currentConcrete; on a first attach it is null, so the slider starts
    // hidden.
    updateAlphaPanel();
  }

  /**
   * Only loads the slide animations and ad image options; no view exists until attach runs.
   */
  public RealTimeMakeupPanel(Activity activity, PanelListener listener) {
    this.activity = activity;
    this.listener = listener;
    showAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_bottom_in);
    hideAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_bottom_out);
    adRequestOptions = ImageOptions.optionsForSize(R.color.transet)
        .transform(new CircleCropTransformation());
  }

  private void applyConcrete(ThemeMakeupConcrete concrete) {
    // Only a real concrete is logged as a click, AR ones as style clicks and the rest as theme
    // makeup clicks with the recommend flag; choosing the none concrete logs a clear click
    // instead.
    if (!ThemeMakeupManager.isNoneConcrete(concrete)) {
      if (concrete.getIsAR()) {
        SelfieAnalytics.MakeupStatistics.logStyleMakeupClick(concrete.getMakeupId(),
            concrete.getIsFavorite());
        SelfieClickStatistics.getInstance().recordStyleClick();
      } else {
        SelfieAnalytics.MakeupStatistics.logThemeMakeupClick(concrete.getMakeupId(),
            concrete.getIsFavorite(), concrete.getIsRecommend());
        SelfieClickStatistics.getInstance().recordThemeMakeupClick();
      }
      ThemeMakeupStatistics.UseStats.reportPresetUse(concrete.getMakeupId(),
          concrete.getCategoryType().getStatisticsValue(), "实时美妆");
    } else {
      SelfieAnalytics.ArClearClick.logArClearClick();
    }
    // Callers set currentConcrete before calling here, so updateAlphaPanel shows the slider for
    // this concrete.
    updateAlphaPanel();
    conceteState.applyMakeup(concrete);
    conceteHistory.loadThemeConcrete(concrete);
    listener.onStateChanged(conceteState);

    // The ad image loads only when the concrete has an ad picture and the activity is still alive;
    // a loaded image slides in and logs an impression, a failed load or no picture slides it out.
    if (!TextUtils.isEmpty(concrete.getAdPic())) {
      if (activity != null && !activity.isFinishing()) {
        Glide.with(activity)
            .load(concrete.getAdPic())
            .apply(adRequestOptions)
            .into(new DrawableImageViewTarget(adImage) {
              @Override
              public void onResourceReady(Drawable resource,
                  Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                startShowAnimator();
                SelfieAnalytics.AdCornerImpressionEvent.logAdCornerImpression(
                    concrete.getAdPic(), concrete.getMakeupId(), concrete.getAdType());
              }

              @Override
              public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                startHideAnimator();
              }
            });
      }
    } else {
      startHideAnimator();
    }
  }

  /**
   * Progress is applied only when showing, so a hidden slider keeps its old value; setProgress
   * reaches onProgressChanged with fromUser false, so the text updates but the listener is not
   * told.
   */
  private void setAlphaPanelVisible(boolean visible, int progress) {
    int visibility = visible ? View.VISIBLE : View.GONE;
    alphaText.setVisibility(visibility);
    alphaSeekBar.setVisibility(visibility);
    if (visible) {
      alphaSeekBar.setProgress(progress);
    }
  }

  /**
   * Picks the light slider style with white text when the ratio's params report visible, otherwise
   * the dark style with black text.
   */
  private void updateAlphaSeekBarStyle(CamProperty.PreviewRatio ratio) {
    int makeupAlphaColor;
    SelfieViewAdjustHelper.RatioParams params = layoutCalculator.getRatioParams(ratio);
    if (params.isVisible()) {
      alphaSeekBar.setProgressDrawable(alphaSeekBar.getResources()
          .getDrawable(R.drawable.common_makeup_alpha_sb_bg));
      alphaSeekBar.setThumb(alphaSeekBar.getResources()
          .getDrawable(R.drawable.common_makeup_alpha_sb_thumb_sel));
      makeupAlphaColor = Color.WHITE;
    } else {
      alphaSeekBar.setProgressDrawable(alphaSeekBar.getResources()
          .getDrawable(R.drawable.common_makeup_alpha_sb_black_bg));
      alphaSeekBar.setThumb(alphaSeekBar.getResources()
          .getDrawable(R.drawable.common_makeup_alpha_sb_thumb_black_sel));
      makeupAlphaColor = Color.BLACK;
    }
    alphaText.setTextColor(makeupAlphaColor);
  }

  private void updateLayoutHeight(CamProperty.PreviewRatio ratio) {
    SelfieViewAdjustHelper.RatioParams params = layoutCalculator.getRatioParams(ratio);
    ViewGroup.LayoutParams lp = makeupContainer.getLayoutParams();
    // Layout params are reapplied only when the height actually changes, which avoids a needless
    // relayout.
    if (lp.height != params.getViewTop()) {
      lp.height = params.getViewTop();
      makeupContainer.setLayoutParams(lp);
    }
  }

  /**
   * Swaps the toggle text and icon between the collected and uncollected strings; collected also
   * tints the icon with a fixed accent color.
   */
  private void updateFavoriteUi(boolean isCollected) {
    if (isCollected) {
      collectText
          .setText(ResourceUtils.getString2(R.string.selfie_theme_collected_concrete));
      collectIcon.setText(ResourceUtils.getString2(R.string.icon_selfie_theme_collect));
      collectIcon.setTextColor(Color.parseColor("#FF2045"));
    } else {
      collectText
          .setText(ResourceUtils.getString2(R.string.selfie_theme_collect_concrete));
      collectIcon.setText(ResourceUtils.getString2(R.string.icon_selfie_theme_uncollect));
      collectIcon.setTextColor(Color.WHITE);
    }
  }

  private void setCollectVisible(boolean visible) {
    int visibility = visible ? View.VISIBLE : View.GONE;
    collectText.setVisibility(visibility);
    collectIcon.setVisibility(visibility);
  }

  private void setupAdListeners() {
    // Clicking opens the applied concrete's ad URL with an ACTION_VIEW intent and logs the click;
    // with no concrete or an empty URL nothing opens.
    adImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SelectedMakeupHolder.getInstance().clear();
        if (conceteState != null) {
          ThemeMakeupConcrete concrete = conceteState.getMakeup();
          if (concrete != null) {
            String adUrl = concrete.getAdUrl();
            if (!TextUtils.isEmpty(adUrl)) {
              Debug.debug(TAG, "adUrl: " + adUrl);
              Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl));
              activity.startActivity(intent);
              SelfieAnalytics.AdCornerClickEvent.logAdCornerClick(concrete.getAdPic(),
                  concrete.getMakeupId(), concrete.getAdType());
            }
          }
        }
      }
    });
    // Both animators are rebuilt on every layout change so the slide matches the current width;
    // for a 120-pixel-wide image the show animation moves translationX from 120 to 0 while alpha
    // goes from 0 to 1 over 500 ms.
    adImage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
          int oldTop, int oldRight, int oldBottom) {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder x = PropertyValuesHolder
            .ofFloat("translationX", adImage.getWidth(), 0);
        showAnimator = ObjectAnimator.ofPropertyValuesHolder(adImage, alpha, x);
        showAnimator.setDuration(500);
        showAnimator.setInterpolator(new EaseInterpolator());
        showAnimator.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            // Made visible when the slide-in starts so the fade can be seen.
            adImage.setVisibility(View.VISIBLE);
          }
        });
        alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        x = PropertyValuesHolder.ofFloat("translationX", 0, adImage.getWidth());
        hideAnimator = ObjectAnimator.ofPropertyValuesHolder(adImage, alpha, x);
        hideAnimator.setDuration(500);
        hideAnimator.setInterpolator(new EaseInterpolator());
        hideAnimator.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Ends as INVISIBLE rather than GONE, so the image keeps its place in layout, and
            // startHideAnimator will not run again on it.
            adImage.setVisibility(View.INVISIBLE);
          }
        });
      }
    });
  }

  /**
   * The text follows every progress change, but only user drags reach the listener; on release the
   * value is stored on currentConcrete and saved through ThemeConcreteRepository.
   */
  private SeekBar.OnSeekBarChangeListener createAlphaListener() {
    return new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        alphaText.setText(progress + "");
        if (fromUser) {
          listener.onAlphaChanged(progress);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
        SelectedMakeupHolder.getInstance().clear();
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        currentConcrete.setUserRealTimeAlpha(seekBar.getProgress());
        ThemeConcreteRepository.update(currentConcrete);
        SelfieAnalytics.AdjustButtonEvent.logAdjustButton(currentConcrete, null, null);
      }
    };
  }

  /**
   * Bridges fragment events into panel state, statistics and host callbacks; lastCategory
   * remembers the last tab reported as a switch.
   */
  private CategoryView createFragmentCallback() {
    return new CategoryView() {
      private ThemeMakeupCategory lastCategory;

      @Override
      public void clearSelection() {
        listener.onPanelShow();
      }

      @Override
      public void showCategory(ThemeMakeupCategory category) {
        // currentCategory moves to the shown tab only when nothing real is applied or the tab
        // holds currentConcrete, so it keeps pointing at the applied concrete's category while
        // other tabs are browsed.
        if (ThemeMakeupManager.isNoneConcrete(currentConcrete)
            || category.getConcreteList(true).contains(currentConcrete)) {
          currentCategory = category;
        }
        // A switch is logged only when the tab is a different object from the last one reported.
        if (lastCategory != category) {
          lastCategory = category;
          ThemeMakeupStatistics.TabStats.reportTabSwitch(category.getCategoryId(), "实时美妆");
        }
      }

      @Override
      public void showConcreteInCategory(ThemeMakeupCategory parent, ThemeMakeupConcrete concrete) {
        // Both fields are set before applyConcrete because updateAlphaPanel inside it reads
        // currentConcrete.
        currentCategory = parent;
        currentConcrete = concrete;

        applyConcrete(concrete);
        updateFavoriteUi(currentConcrete.getIsFavorite());
        setCollectVisible(isConcreteValid());
      }

      @Override
      public void showConcrete(ThemeMakeupConcrete concrete) {
        // slideRight is the new favorite state: true when the concrete was not a favorite; the
        // toggle UI changes only when it is the applied concrete, and removing a favorite logs a
        // delete.
        boolean slideRight = !concrete.getIsFavorite();
        if (currentConcrete == concrete) {
          updateFavoriteUi(slideRight);
        }
        fragment.setConcreteSelected(concrete, slideRight);
        if (!slideRight) {
          ConcreteAnalytics.logDeleteEvent(true);
        }
      }

      @Override
      public void showCategories(List<ThemeMakeupCategory> categories) {
        // Stored even while hidden so that show can report these tabs later.
        RealTimeMakeupPanel.this.categories = categories;
        if (!isShown()) {
          return;
        }
        reportCategories();
      }

      @Override
      public void refreshCategories() {
        listener.onPanelHide();
      }

      @Override
      public void updateConcrete(ThemeMakeupConcrete concrete) {
        MaterialCenterRouter.logConcreteStartDownloadFromCamera();
      }

      @Override
      public void showEmpty() {
        // With nothing to show, opens the material center limited to real-time materials with
        // request code 1, passing the applied concrete through buildManageExtra.
        MaterialCenterExtra extra = new MaterialCenterExtra();
        extra.mFrom = 0;
        extra.mOnlySupportReal = true;
        extra.mMaterialManageExtra = buildManageExtra();
        MaterialCenterRouter.startCenterActivityForResult(fragment, extra, 1);
        ActivityTransitions.enterFromBottom(activity);
        UniversalEvents.logGoodiesEnter("实时美妆");
      }

      @Override
      public void onShow() {
        UniversalEvents.logMakeupManage("实时美妆");
        MaterialCenterRouter.startManagerActivityForResult(fragment, buildManageExtra(), 1);
        ActivityTransitions.enterFromBottom(activity);
      }

      @Override
      public void onHide() {
        if (currentConcrete != null) {
          updateFavoriteUi(currentConcrete.getIsFavorite());
        }
      }

      // Adds a one-item list with the applied concrete's id only when one is chosen; otherwise
      // mFaceMakeupList is left unset.
      private MaterialManageExtra buildManageExtra() {
        MaterialManageExtra extra = new MaterialManageExtra();
        extra.mFromThemeMakeup = true;
        if (currentConcrete != null) {
          ArrayList<MaterialManageExtra.FaceMakeup> list = new ArrayList<>();
          MaterialManageExtra.FaceMakeup makeup = new MaterialManageExtra.FaceMakeup();
          makeup.mMakeupId = currentConcrete.getMakeupId();
          list.add(makeup);
          extra.mFaceMakeupList = list;
        }
        extra.mOnlySupportReal = true;
        return extra;
      }
    };
  }

  /**
   * Reports one impression carrying every category id; does nothing until showCategories has
   * delivered a list.
   */
  private void reportCategories() {
    if (categories != null) {
      ArrayList<Long> categoryIds = new ArrayList<>();
      for (ThemeMakeupCategory category : categories) {
        categoryIds.add(category.getCategoryId());
      }
      ThemeMakeupStatistics.TabStats.reportTabImpression(categoryIds, "实时美妆");
    }
  }

  /**
   * A null concrete, the none concrete or an AR concrete hides the slider; any other concrete
   * shows it at its stored real-time alpha.
   */
  private void updateAlphaPanel() {
    boolean show = isConcreteValid() &&
        currentConcrete.getCategoryType() != ThemeMakeupCategory.Type.AR;
    if (show) {
      setAlphaPanelVisible(true, currentConcrete.getAlphaForRealTimeMakeup());
    } else {
      setAlphaPanelVisible(false, 0);
    }
  }

  private boolean isConcreteValid() {
    return currentConcrete != null && !ThemeMakeupManager.isNoneConcrete(currentConcrete);
  }

  /**
   * Posted by updateTip to hide the tip again after a delay; release removes it.
   */
  private Runnable hideTipRunnable = new Runnable() {
    @Override
    public void run() {
      tipText.setVisibility(View.GONE);
    }
  };

  /**
   * The AR concrete's tips show for 2000 ms, but only when conceteState has configs and the tip
   * text is not empty; otherwise the tip is hidden at once.
   */
  public void updateTip() {
    if (isTipEnabled() && currentConcrete.getCategoryType() == ThemeMakeupCategory.Type.AR
        && !TextUtils.isEmpty(currentConcrete.getTips())) {
      tipText.setVisibility(View.VISIBLE);
      tipText.setText(currentConcrete.getTips());
      tipText.postDelayed(hideTipRunnable, 2000);
    } else {
      tipText.setVisibility(View.GONE);
    }
  }

  /**
   * Recomputes the ratio layout from the parent height and three bottom-panel dimensions, then
   * restyles the slider and resizes the container from the new params.
   */
  public void updateSizes(int parentHeight, CamProperty.PreviewRatio ratio) {
    layoutCalculator.adjustRatioLayout(
        parentHeight,
        ResourceUtils.getResources2().getDimensionPixelSize(
            R.dimen.selfie_camera_bottom_panel_height),
        ResourceUtils.getResources2().getDimensionPixelSize(
            R.dimen.selfie_camera_bottom_sb_height),
        ResourceUtils.getResources2().getDimensionPixelSize(
            R.dimen.selfie_camera_bottom_sb_bottom));
    updateAlphaSeekBarStyle(ratio);
    updateLayoutHeight(ratio);
  }

  public void onRatioChanged(CamProperty.PreviewRatio ratio) {
    int bg;
    // FULL_SCREEN gets its own panel background; every other ratio shares one fixed color
    // resource.
    switch (ratio) {
      case FULL_SCREEN: {
        bg = R.color.selfie_panel_full_screen_bg;
        break;
      }
      default: {
        bg = R.color.color_8c8c8c;
        break;
      }
    }
    makeupContainer.setBackgroundResource(bg);
    fragment.setSelectOnCreate(true);
    updateAlphaSeekBarStyle(ratio);
    updateLayoutHeight(ratio);
  }

  public void updateExtra(ThemeMakeupExtra extra) {
    if (fragment != null) {
      fragment.setThemeExtra(extra);
    }
  }

  /**
   * Every time the panel is shown, tab impressions are reported again.
   */
  public void show(boolean animate) {
    panelRoot.setVisibility(View.VISIBLE);
    if (animate) {
      panelRoot.startAnimation(showAnim);
    }

    reportCategories();
  }

  public void resumeFragment() {
    fragment.onCleanMakeupClicked();
  }

  public void hide(boolean animate) {
    // The panel is set to GONE first and the slide-out animation then plays on it.
    panelRoot.setVisibility(View.GONE);
    if (animate) {
      panelRoot.startAnimation(hideAnim);
    }
  }

  public void dismiss() {
    // A GONE panel becomes INVISIBLE so it keeps its layout space, yet isShown still reports
    // false.
    if (panelRoot.getVisibility() == View.GONE) {
      panelRoot.setVisibility(View.INVISIBLE);
    }

    // Asks the fragment to load categories only when it holds none.
    if (fragment.isCategoryEmpty()) {
      fragment.loadCategory();
    }
  }

  public void releaseFragment() {
    fragment.useOrDownloadDefaultConcrete();
  }

  /**
   * False until the fragment exists and reports its default concrete applied.
   */
  public boolean isPanelReady() {
    if (fragment != null) {
      return fragment.isDefaultApplied();
    }
    return false;
  }

  public void showPanel() {
    this.show(true);
  }

  public void hidePanel() {
    this.hide(true);
    // Hiding through this path also clears the shared selected-makeup holder.
    SelectedMakeupHolder.getInstance().clear();
  }

  public void startShowAnimator() {
    if (showAnimator != null) {
      showAnimator.start();
    }
  }

  public void startHideAnimator() {
    // Runs only while the image is visible, so an ad already hidden is not animated out again.
    if (adImage.getVisibility() == View.VISIBLE) {
      if (hideAnimator != null) {
        hideAnimator.start();
      }
    }
  }

  public boolean isShown() {
    // Only VISIBLE counts, so a panel that dismiss set to INVISIBLE skips tab reporting in
    // showCategories.
    return panelRoot.getVisibility() == View.VISIBLE;
  }

  public boolean isTipEnabled() {
    return conceteState.hasConfigs();
  }

  /**
   * Host callbacks: onPanelShow comes from clearSelection, onPanelHide from refreshCategories,
   * onAlphaChanged from user drags only, and onStateChanged after each applied concrete.
   */
  public interface PanelListener {

    void onPanelShow();

    void onAlphaChanged(int progress);

    void onStateChanged(ThemeMakeupSelection state);

    void onPanelHide();
  }

  /**
   * Returns the live conceteState object that applyConcrete updates and passes to onStateChanged.
   */
  public ThemeMakeupSelection getConcreteState() {
    return conceteState;
  }

  public MakeupSelection getCategoryState() {
    return conceteHistory;
  }

  /**
   * Removes a pending tip hide so it cannot run after the panel is released.
   */
  public void release() {
    activity = null;
    tipText.removeCallbacks(hideTipRunnable);
  }

  /**
   * Clicks within 500 ms of the previous one are ignored; otherwise the applied concrete's
   * favorite state flips in the fragment and the toggle, and removing a favorite logs a delete.
   */
  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (!BaseFragment.isFastDoubleClick(500)) {
        boolean isCollected = !currentConcrete.getIsFavorite();
        fragment.setConcreteSelected(currentConcrete, isCollected);
        updateFavoriteUi(isCollected);
        if (!isCollected) {
          ConcreteAnalytics.logDeleteEvent(true);
        }
      }
    }
  };
}
