/*
 * Shows a screen that previews a share card for one of three analysis reports and shares it as an
 * image. The launch helpers pass the report type and an index as extras. onCreate turns them into
 * a content part added to a container, and wires a share fragment from the layout whose callbacks
 * close the screen or pick a platform. On the first platform choice, ShareImageTask renders the
 * content view to a PNG in the background and registers it with the media store. Its result is
 * cached in shareImagePath so later choices share the same file directly.
 */
package com.seldaro.makeupassistant.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.seldaro.library.analytics.annotation.TeemoPage;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupassistant.analysis.PhotoCache;
import com.seldaro.makeupassistant.share.content.AssistantShareContent;
import com.seldaro.makeupassistant.share.content.AssistantShareContentFactory;
import com.seldaro.makeupassistant.share.content.FacialShareContentFactory;
import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupcore.util.ActivityTransitions;
import com.seldaro.makeupcore.util.ExecutorUtil;
import com.seldaro.makeupcore.util.MediaScanUtil;
import com.seldaro.makeupcore.util.PathConfig;
import com.seldaro.makeupcore.util.ScreenshotUtil;
import com.seldaro.makeupcore.util.StatusBarUtil;
import com.seldaro.makeupcore.util.WeakTargetTask;
import com.seldaro.makeupcore.widget.toast.ToastHelper;
import com.seldaro.makeupshare.platform.SharePlatform;
import com.seldaro.makeupshare.statistics.SharePlatformStatistics;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import unnamed.FragmentTransactor;
import unnamed.LayoutIds;
import unnamed.StringResIds;
import unnamed.ViewIds;

@TeemoPage("ai_sharepage")
public class AssistantAnalysisShareActivity extends MTBaseActivity {

  private AssistantShareContent shareContent;
  private AssistantAnalysisShareFragment shareFragment;
  private EntranceEnum entrance;
  /**
   * Null until a save succeeds; a failed save sets it back to null, so the next platform choice
   * renders again.
   */
  private String shareImagePath;
  /**
   * Kept so the async result knows which platform was chosen.
   */
  private SharePlatform sharePlatform;
  /**
   * Last container height passed to scaleContent; it stops repeated rescaling when the layout is
   * unchanged.
   */
  private int contentHeight;
  private int selectIndex;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.assistant_share_activity);
    // The layout listener registered here reads shareContent, which initShareContent sets before
    // any layout pass runs.
    initContentContainer();
    initShareContent();
    setupFragmentCallbacks();
  }

  private void initShareContent() {
    // The keys match those written by launchWithIndex; selectIndex falls back to -1 if absent.
    entrance = (EntranceEnum) getIntent().getSerializableExtra("entrance");
    selectIndex = getIntent().getIntExtra("selectIndex", -1);
    // Switching on a null enum throws NullPointerException, so the "entrance" extra is required.
    switch (entrance) {
      // SKIN and MAKEUP use the same factory, told apart by the boolean flag; FACIAL ignores
      // selectIndex.
      case SKIN:
        shareContent = AssistantShareContentFactory.create(selectIndex, true);
        break;
      case MAKEUP:
        shareContent = AssistantShareContentFactory.create(selectIndex, false);
        break;
      case FACIAL:
        shareContent = FacialShareContentFactory.create();
        break;
    }
    // The content is added to the container under its class name as the tag.
    String tag = shareContent.getClass().getName();
    if (shareContent != null) {
      FragmentTransactor trascator = new FragmentTransactor(getSupportFragmentManager());
      trascator.add(ViewIds.assistant_share_content_container, shareContent, tag);
      trascator.commit();
    }
  }

  @Override public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (shareFragment != null) {
      shareFragment.dispatchIntent(intent);
    }
  }

  private void setupFragmentCallbacks() {
    // The share fragment comes from the inflated layout, not from a transaction, so it exists once
    // setContentView returns.
    shareFragment = (AssistantAnalysisShareFragment) getSupportFragmentManager().findFragmentById(ViewIds.assistant_share_frag);
    shareFragment.setModule(SharePlatformStatistics.Module.FACIAL_ANALYSIS_SHARE);
    shareFragment.setListener(new AssistantAnalysisShareFragment.ShareListener() {
      @Override public void onClose() {
        finish();
      }

      @Override public void onPlatformSelected(SharePlatform platform) {
        // The first choice renders the image in the background and shares once the task finishes.
        if (shareImagePath == null) {
          sharePlatform = platform;
          new ShareImageTask(AssistantAnalysisShareActivity.this).executeOnExecutor(
              ExecutorUtil.getExecutor(), shareContent.getContentView());
        } else {
          // Later choices reuse the saved file without rendering again.
          shareFragment.share(platform, shareImagePath);
        }
      }
    });
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if(shareFragment != null){
      shareFragment.onActivityResult(requestCode, resultCode, data);
    } else {
      // Without the fragment, results go straight to the library's dispatcher.
      com.seldaro.libmtsns.framwork.core.ActivityResultDispatcher.dispatch(requestCode, resultCode, data);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void finish() {
    super.finish();
    // The exit animation runs after finishing and pairs with enterFromBottom in launchWithIndex.
    ActivityTransitions.exitToBottom(this);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Releases the shared photo cache held by the PhotoCache singleton when this screen is
    // destroyed.
    PhotoCache.getInstance().recycle();
  }

  /**
   * Runs on the executor from ExecutorUtil. The pre-execute and result hooks get the activity
   * handed in as their target, and the background step uses only the view and static helpers.
   */
  public static class ShareImageTask extends WeakTargetTask<AssistantAnalysisShareActivity, View, Void, String> {

    public ShareImageTask(AssistantAnalysisShareActivity target) {
      super(target);
    }

    @Override public String doInBackground(View... params) {
      String imagePath = PathConfig.getAssistantSharePath();
      // params[0] is the content view passed in onPlatformSelected; returning null on failure is
      // what onResult reads as an error.
      boolean saveResult = ScreenshotUtil.saveViewAsPng(params[0], imagePath);

      if (!saveResult) {
        imagePath = null;
      } else {
        // After a successful save, the file is inserted into the media store and the scanner is
        // notified so the image shows in the gallery.
        MediaScanUtil.insertImageToStore(imagePath, BaseApplication.getApplication());
        MediaScanUtil.notifyMediaScanner(
            imagePath, BaseApplication.getApplication());
      }
      return imagePath;
    }

    @Override public void onPreExecuteWith(AssistantAnalysisShareActivity target) {
      super.onPreExecuteWith(target);
      target.showDefaultLoading();
    }

    @Override public void onResult(AssistantAnalysisShareActivity target, String url) {
      target.dismissLoading();
      // The path is stored even when null, so a failure leaves no cached path and the next choice
      // retries.
      target.shareImagePath = url;
      if (url == null) {
        ToastHelper.showRes(StringResIds.share_fail);
      } else {
        ToastHelper.showRes(R.string.beauty_try_makeup_share_dialog_title);
        // Shares to the platform remembered in onPlatformSelected.
        target.shareFragment.share(target.sharePlatform, url);
      }
    }
  }

  private void initContentContainer() {
    final View contentContainer = findViewById(ViewIds.assistant_share_content_container);
    StatusBarUtil.setStatusBarLightMode(this, false, true);
    StatusBarUtil.applyStatusBarMargin(contentContainer);
    // Rescales the content to the container's new size, passing both width and height, but only
    // when the height has changed.
    contentContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
          int oldRight, int oldBottom) {
        int newHeight = bottom - top;
        if (contentHeight == newHeight) return;
        contentHeight = newHeight;
        shareContent.scaleContent(right - left, contentHeight);
      }
    });
  }


  /**
   * Each entry carries a fixed statistics key returned by getStatisticsKey.
   */
  public enum EntranceEnum {
    FACIAL("面部报告页"),
    MAKEUP("妆容报告页"),
    SKIN("肤质报告页");

    private String mStatisticsKey;

    EntranceEnum(String key) {
      mStatisticsKey = key;
    }

    public String getStatisticsKey() {
      return mStatisticsKey;
    }
  }

  public static void launch(Activity activity, EntranceEnum entrance) {
    // Uses index 0.
    launchWithIndex(activity, entrance, 0);
  }

  public static void launchWithIndex(Activity activity, EntranceEnum entrance, int pos) {
    Intent i = new Intent(activity, AssistantAnalysisShareActivity.class);
    i.putExtra("entrance", entrance);
    i.putExtra("selectIndex", pos);
    activity.startActivity(i);
    ActivityTransitions.enterFromBottom(activity);
  }
}
