/*
 * Shows the result screen after a makeup edit. It takes the edited bitmap from the BitmapHolder
 * singleton, stamps a watermark on it for non-premium users, displays it, asks
 * SaveAndSharePresenter to save it, wires share and navigation clicks, and loads a native ad.
 * initViews runs these steps in a fixed order. onDestroy undoes them by destroying the ad loader,
 * releasing poster resources and clearing BitmapHolder. Leaving is also driven through EventBus:
 * showHome posts a ClassFilter event, which FinishListener answers by finishing the activity.
 */
package com.seldaro.makeupsenior.saveshare;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evririo.rate.RateAppDialog;
import com.google.android.gms.ads.nativead.NativeAd;
import com.seldaro.makeup.app.MainApplication;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.extra.ARWatermark;
import com.seldaro.makeupcore.modular.model.ClassFilter;
import com.seldaro.makeupsenior.model.BitmapHolder;
import com.seldaro.makeupsenior.saveshare.compare.pic.PosterController;
import com.seldaro.makeupsenior.saveshare.compare.pic.PosterViewManager;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;
import com.superad.nativead.NativeAdView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdNetworkChecker;
import unnamed.Analytics;
import unnamed.RatingPrefs;
import unnamed.AppUtils;
import unnamed.BaseBindingActivity;
import unnamed.ExtraLayoutClickListener;
import unnamed.FooterLayoutClickListener;
import unnamed.InterstitialAdManager;
import unnamed.NativeAdLayoutHolder;
import unnamed.NativeAdLoader;
import unnamed.PremiumChecker;
import unnamed.PrimaryImageClickListener;
import unnamed.ShareCompareClickListener;
import unnamed.ViewProvider;

public class SaveAndShareActivity extends BaseBindingActivity<NativeAdLayoutHolder>
{
    /**
     * Reference width for watermark scaling: scaleFactor divides a side length by it, so a
     * 1500-pixel side gives a factor of 1.5.
     */
    private static final float SCALE = 1000.0f;
    /**
     * Stays null for premium users, because initAds returns before creating it; onDestroy checks
     * for that.
     */
    private NativeAdLoader nativeAdLoader;

    /**
     * Overwritten in initViews by the extra's saveImage value before saveImage hands it to the
     * presenter.
     */
    private boolean isSaveImage = true; // 默认需要保存照片
    private SaveAndSharePresenter saveImageHandler;

    /**
     * EventBus subscriber that finishes this activity on the main thread whenever a ClassFilter
     * event is posted, including the one showHome sends. Its constructor is private, so only this
     * activity can create it.
     */
    public class FinishListener
    {
        private FinishListener()
        {
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ClassFilter event)
        {
            SaveAndShareActivity.this.finish();
        }
    }

    /**
     * The bitmap read from BitmapHolder in initImageEdit. The watermark is drawn into it in place,
     * and the share click sends it.
     */
    private Bitmap bitmapEdited;

    /**
     * Inflates the layout and looks up each required view in a fixed order, updating missingId
     * before every lookup. The first lookup that returns null falls through to the exception
     * below. Only when every view is found is the holder built.
     */
    @Override
    public ViewProvider binding()
    {
        View view = getLayoutInflater()
                .inflate(R.layout.activity_save_and_share, null,
                        false);
        int missingId = R.id.iv_back;
        AppCompatImageView ivBack = (AppCompatImageView) view.findViewById(R.id.iv_back);
        if (ivBack != null)
        {
            missingId = R.id.iv_home;
            AppCompatImageView ivHome = (AppCompatImageView) view.findViewById(R.id.iv_home);
            if (ivHome != null)
            {
                missingId = R.id.iv_image_save;
                AppCompatImageView ivImageSave = (AppCompatImageView) view.findViewById(R.id.iv_image_save);
                if (ivImageSave != null)
                {
                    missingId = R.id.iv_inhouse;
                    AppCompatImageView ivInhouse = (AppCompatImageView) view.findViewById(R.id.iv_inhouse);
                    if (ivInhouse != null)
                    {
                        missingId = R.id.iv_share;
                        AppCompatImageView ivShare = (AppCompatImageView) view.findViewById(R.id.iv_share);
                        if (ivShare != null)
                        {
                            missingId = R.id.iv_share_more;
                            ConstraintLayout ivShareMore = (ConstraintLayout) view.findViewById(R.id.iv_share_more);
                            if (ivShareMore != null)
                            {
                                missingId = R.id.iv_store;
                                AppCompatImageView ivStore = (AppCompatImageView) view.findViewById(R.id.iv_store);
                                if (ivStore != null)
                                {
                                    missingId = R.id.iv_studio;
                                    AppCompatImageView ivStudio = (AppCompatImageView) view.findViewById(R.id.iv_studio);
                                    if (ivStudio != null)
                                    {
                                        missingId = R.id.layout_actionbar;
                                        ConstraintLayout layoutActionbar = (ConstraintLayout) view.findViewById(R.id.layout_actionbar);
                                        if (layoutActionbar != null)
                                        {
                                            missingId = R.id.layout_compare;
                                            ConstraintLayout layoutCompare = (ConstraintLayout) view.findViewById(R.id.layout_compare);
                                            if (layoutCompare != null)
                                            {
                                                missingId = R.id.layout_next;
                                                ConstraintLayout layoutNext = (ConstraintLayout) view.findViewById(R.id.layout_next);
                                                if (layoutNext != null)
                                                {
                                                    missingId = R.id.layout_selfie;
                                                    ConstraintLayout layoutSelfie = (ConstraintLayout) view.findViewById(R.id.layout_selfie);
                                                    if (layoutSelfie != null)
                                                    {
                                                        missingId = R.id.native_ad_media_view;
                                                        NativeAdView nativeAdMediaView = (NativeAdView) view.findViewById(R.id.native_ad_media_view);
                                                        if (nativeAdMediaView != null)
                                                        {
                                                            missingId = R.id.tv_inhouse;
                                                            TextView tvInhouse = (TextView) view.findViewById(R.id.tv_inhouse);
                                                            if (tvInhouse != null)
                                                            {
                                                                missingId = R.id.tv_share;
                                                                TextView tvShare = (TextView) view.findViewById(R.id.tv_share);
                                                                if (tvShare != null)
                                                                {
                                                                    missingId = R.id.tv_store;
                                                                    TextView tvStore = (TextView) view.findViewById(R.id.tv_store);
                                                                    if (tvStore != null)
                                                                    {
                                                                        missingId = R.id.tv_studio;
                                                                        TextView tvStudio = (TextView) view.findViewById(R.id.tv_studio);
                                                                        if (tvStudio != null)
                                                                        {
                                                                            missingId = R.id.tv_title;
                                                                            AppCompatTextView tvTitle = (AppCompatTextView) view.findViewById(R.id.tv_title);
                                                                            if (tvTitle != null)
                                                                            {
                                                                                // The root view is cast to ConstraintLayout, so the
                                                                                // layout's top-level element must be one, or a
                                                                                // ClassCastException follows.
                                                                                return new NativeAdLayoutHolder((ConstraintLayout) view, ivBack,
                                                                                        ivHome, ivImageSave, ivInhouse, ivShare, ivShareMore,
                                                                                        ivStore, ivStudio, layoutActionbar, layoutCompare, layoutNext,
                                                                                        layoutSelfie, nativeAdMediaView, tvInhouse, tvShare, tvStore,
                                                                                        tvStudio, tvTitle);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the id of the view that failed; e.g. R.id.iv_share when only that
        // view is absent, since every earlier lookup succeeded.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Runs once the binding exists. At most one of the rating dialog and the interstitial is
     * shown; then the presenter, intent extra, image, save, clicks and ad are set up in that
     * order.
     */
    @Override
    public void initViews(Bundle savedInstanceState)
    {
        // 展示 rate
        boolean result = false;

        // The rating dialog starts only when the activity is not finishing and the "rated"
        // preference is false. result then suppresses the interstitial below, so only one of them
        // appears.
        if (!isFinishing())
        {
            boolean rated = RatingPrefs.getInstance(this)
                    .prefs.getBoolean("rated", false);
            if (!rated)
            {
                Intent rateAppAction = new Intent(this, RateAppDialog.class);
                startActivity(rateAppAction);
                result = true;
            }

        }

        if (!result)
        {
            InterstitialAdManager adManager = InterstitialAdManager.getInstance();
            if (adManager.isInterstitialReady(this))
            {
                adManager.showInterstitialAd(this, "it_theme_save2result ", false);
            }
        }

        // Must be created before saveImage runs below, because that method calls it without a null
        // check.
        saveImageHandler = new SaveAndSharePresenter(new SaveAndShareCallbacks.SaveResultListener()
        {
            @Override
            public void onResult(boolean isSuccess)
            {
            }
        });
        // Loaded here because onBackPressed only shows an interstitial that is already ready.
        InterstitialAdManager adManager = InterstitialAdManager.getInstance();
        adManager.preloadInterstitialAd(this);

        Intent intent = getIntent();
        // The extra is keyed by its class's simple name. A missing extra falls back to a
        // default-constructed one, so the reads below never see null.
        SaveAndShareExtra extra = intent.getParcelableExtra(SaveAndShareExtra.class.getSimpleName());
        if (extra == null)
        {
            extra = new SaveAndShareExtra();
        }

        isSaveImage = extra.saveImage; // 是否需要保存照片到本地

        // for 展示图片
        initImageEdit();

        // Runs after initImageEdit, so the watermark is already drawn into the shared edited
        // bitmap when the save is requested.
        saveImage();  // for 保存图片到本地

        bindClick(); // for 设置按钮点击事件

        // for 展示原生广告
        initAds();
    }

    /**
     * Premium users get the ad view hidden and no loader. Everyone else gets a loader whose
     * callbacks either fill binding.nativeAdView with the loaded ad or hide it on failure.
     */
    private void initAds()
    {
        if (PremiumChecker.getInstance().isPremium(this)) {
            binding.nativeAdView.setVisibility(View.GONE);
            return;
        }

        AdNetworkChecker checker = new AdNetworkChecker(this);
        nativeAdLoader = new NativeAdLoader();
        // The same string serves as placement, ad-unit lookup key and event name.
        nativeAdLoader.placement = "nt_save_result";
        nativeAdLoader.adUnitId = checker.getAdUnitId("nt_save_result",
                "ca-app-pub-0000000000000000/0000000000");
        nativeAdLoader.eventName = "nt_save_result";
        nativeAdLoader.listener = new NativeAdLoader.AdLoadListener()
        {
            @Override
            public void onAdClicked()
            {
                super.onAdClicked();

            }

            @Override
            public void onAdLoadFailed(String error)
            {
                // Hides the ad slot on failure. Any exception from the view call is swallowed, so
                // a late callback cannot crash the screen.
                super.onAdLoadFailed(error);
                try {
                    binding.nativeAdView.setVisibility(View.GONE);
                } catch (Exception e) {
                }

            }

            @Override
            public void onAdLoaded(NativeAd nativeAd)
            {
                super.onAdLoaded(nativeAd);
                try {
                    binding.nativeAdView.setNativeAd(nativeAd);
                } catch (Exception e) {
                }

            }
        };

        nativeAdLoader.load(this);
    }

    /**
     * Leaves the image view empty when the held bitmap is null or recycled. Otherwise the
     * watermark is drawn straight into that bitmap. Canvas accepts only a mutable bitmap; an
     * immutable one throws IllegalStateException, which is caught, and the bitmap is then shown
     * without a mark.
     */
    private void initImageEdit()
    {
        bitmapEdited = BitmapHolder.getInstance().getEditedBitmap();
        if (!isBitmapNotNull(bitmapEdited)) {
            return;
        }

        if (!PremiumChecker.getInstance().isPremium(this))
        {
            try
            {
                // The setting defaults to true, so the watermark is drawn unless it was explicitly
                // turned off.
                boolean shouldShowWaterMark = AppUtils.getPrefBoolean("MAKEUP_CAMERA",
                        "SETTING_SHOW_WATER", true);

                if (shouldShowWaterMark)
                {
                    Bitmap mark = BitmapFactory.decodeResource(MainApplication.application
                            .getResources(), R.drawable.defaule_watermark_en);
                    Canvas canvas = new Canvas(bitmapEdited);

                    int markWidth = mark.getWidth();
                    int makeHeight = mark.getHeight();

                    // Watermark height as a percentage of image height. E.g. a 300-pixel mark on a
                    // 1000-pixel image gives 30, which exceeds 22, so the mark shrinks to a third:
                    // 100 pixels, using integer division.
                    double rate = (makeHeight / (double)bitmapEdited.getHeight()) * 100;

                    if(rate > 22) {//水印高度超过图片高度的22%
                        //进行缩小
                        markWidth = markWidth / 3;
                        makeHeight = makeHeight / 3;
                        //重新获取bimap
                        mark= Bitmap.createScaledBitmap(mark, markWidth, makeHeight, false);
                    }

                    // Placed at the bottom-left corner: the top edge is the image height minus the
                    // height of the possibly scaled mark.
                    int left = 0;
                    int top = bitmapEdited.getHeight() - mark.getHeight();

                    canvas.drawBitmap(mark, left, top, null);
                    // Recycles whichever bitmap mark now holds; its pixels have already been drawn
                    // into bitmapEdited.
                    mark.recycle();
                }

            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        binding.extraImageView.setImageBitmap(bitmapEdited);
        // The holder keeps pointing at this same object, which now carries the watermark.
        BitmapHolder.getInstance().setEditedBitmap(bitmapEdited);

    }

    /**
     * True only for a non-null bitmap that has not been recycled; any exception counts as false.
     */
    private boolean isBitmapNotNull(Bitmap bitmap)
    {
        try
        {
            return !(bitmap == null || bitmap.isRecycled());
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * onDestroy 时释放对比图相关资源
     */
    private void releaseCompareResources()
    {
        // The poster controller is marked not ready before its views and the view manager's
        // bitmaps are released. An exception skips the remaining steps and is only logged.
        try
        {
            PosterController.getInstance().markNotReady();
            PosterController.getInstance().clearViews();
            PosterViewManager.getInstance().releaseViewBitmaps();
            PosterViewManager.getInstance().releaseBitmaps();
            PosterViewManager.getInstance().clearViews();

        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed()
    {
        // super runs first. The interstitial is shown afterwards only if one is already loaded,
        // such as the one preloaded in initViews.
        super.onBackPressed();
        InterstitialAdManager adManager = InterstitialAdManager.getInstance();
        if (adManager.isInterstitialReady(this))
        {
            adManager.showInterstitialAd(this, "it_beautify_saveback", false);
        }
    }


    /**
     * Each clickable view gets either a listener class that holds this activity or a lambda that
     * first logs an Analytics event. The body layout shares bitmapEdited through the system
     * chooser.
     */
    private void bindClick()
    {
        binding.mainImageView.setOnClickListener(new PrimaryImageClickListener(this));
        binding.adChoicesView.setOnClickListener(v -> {
            Analytics.getInstance().logEvent("CLK_SAVE_AND_SHARE_HOME");
            showHome();
        });
        binding.mediaLayout.setOnClickListener(new ShareCompareClickListener(this));
        binding.extraLayout.setOnClickListener(new ExtraLayoutClickListener(this));
        binding.footerLayout.setOnClickListener(new FooterLayoutClickListener(this));
        binding.bodyLayout.setOnClickListener(v -> {
            Analytics.getInstance().logEvent("CLK_SAVE_AND_SHARE_MORE");
            shareFile(bitmapEdited);
        });
    }

    /**
     * Divides by SCALE; e.g. 720 gives 0.72. buildWatermarkMatrix passes the image width here.
     */
    private float scaleFactor(int shortSide)
    {
        return shortSide * 1.0f / SCALE;
    }


    private void saveImage()
    {
        saveImageHandler.save(isSaveImage);
    }

    /**
     * Inserts the bitmap into MediaStore with an empty title and description, so every share adds
     * a new gallery entry. It then offers the image through a chooser with read and write URI
     * grants.
     */
    private void shareFile(Bitmap bitmap)
    {
        try
        {
            ContentResolver contentResolver = getContentResolver();
            String path = MediaStore.Images.Media.insertImage(contentResolver, bitmap, "", "");
            // If insertImage returns null, parsing throws, and the catch below ends the share with
            // only a logged stack trace.
            Uri imageUri = Uri.parse(path);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content_default));
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // Replaces the process-wide VM policy with one built from defaults, so VM-level
            // StrictMode checks set earlier no longer apply when the intent is sent.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            startActivity(Intent.createChooser(shareIntent, "Share"));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Targets one app. A null launch intent for packageName means the app is not installed, and
     * the noInstall text is shown as a toast. Otherwise the image goes through MediaStore as in
     * shareFile, with the intent limited to that package and no chooser.
     */
    private void shareWithSocial(Bitmap bitmap, String packageName, String noInstall)
    {
        try
        {
            PackageManager packageManager = getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            if (launchIntent != null)
            {
                ContentResolver contentResolver = getContentResolver();
                String path = MediaStore.Images.Media.insertImage(contentResolver, bitmap, "", "");
                Uri imageUri = Uri.parse(path);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.setPackage(packageName);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content_default));
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());

                startActivity(shareIntent);
            } else
            {
                Toast.makeText(this, noInstall, Toast.LENGTH_SHORT).show(); // 应该没安装
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 点击 返回home键
     */
    private void showHome()
    {
        // Returns without acting when the activity is already finishing or destroyed. Otherwise it
        // posts ClassFilter(null), so FinishListener subscribers finish on the main thread, and
        // then finishes this activity itself.
        try
        {
            boolean destroy = !isFinishing() && !isDestroyed();
            if (!destroy)
            {
                return;
            }

            EventBus.getDefault().post(new ClassFilter(null));
            finish();

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Tears down in order: ad loader, poster resources, then the image view is cleared before
     * BitmapHolder.clear, so the view no longer holds a bitmap that clear may recycle.
     * super.onDestroy runs even if a step throws.
     */
    @Override
    public void onDestroy()
    {
        try
        {
            if (nativeAdLoader != null) {
                nativeAdLoader.destroy();
            }
            releaseCompareResources();
            binding.extraImageView.setImageBitmap(null);

            BitmapHolder.getInstance().clear();

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Scales the watermark by width divided by SCALE, then places it according to its location;
     * the default case is bottom-left. E.g. width 2000, height 3000 and a 200 by 100 bound give
     * scale 2, and ALIGN_RIGHT_BOTTOM then translates by (2000 - 400, 3000 - 200) = (1600, 2800).
     */
    private Matrix buildWatermarkMatrix(int width, int height, ARWatermark watermark)
    {
        Matrix matrix = new Matrix();

        int bitmapWidth = watermark.getBound().width();
        int bitmapHeight = watermark.getBound().height();

        float scale = scaleFactor(width);
        matrix.postScale(scale, scale);

        float translateX = 0;
        float translateY = 0;

        // The translation is added after the scale, so offsets use the scaled watermark size
        // against the unscaled image size.
        switch (watermark.getLocation())
        {
            case ALIGN_LEFT_TOP:
                translateX = 0;
                translateY = 0;
                break;
            case ALIGN_RIGHT_TOP:
                translateX = width - bitmapWidth * scale;
                translateY = 0;
                break;
            case ALIGN_RIGHT_BOTTOM:
                translateX = width - bitmapWidth * scale;
                translateY = height - bitmapHeight * scale;
                break;
            case ALIGN_MIDDLE_BOTTOM:
                translateX = (width - bitmapWidth * scale) / 2;
                translateY = height - bitmapHeight * scale;
                break;
            case ALIGN_MIDDLE_TOP:
                translateX = (width - bitmapWidth * scale) / 2;
                translateY = 0;
                break;
            default:
                translateX = 0;
                translateY = height - bitmapHeight * scale;
                break;
        }

        matrix.postTranslate(translateX, translateY);
        return matrix;
    }

    /**
     * Fixed screen name reported to view tracking.
     */
    @Override
    public String getScreenViewNameForTracking() {
        // 指定本页面或界面
        return "save_and_share";
    }

}
