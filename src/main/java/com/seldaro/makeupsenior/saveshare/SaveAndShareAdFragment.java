/*
 * Shows either a clickable guide banner or an advert below the save-and-share screen, chosen in
 * initViews by whether the extra carries a guide URL. On the advert path, NoOpAdHelper.isEnabled()
 * picks between the MtbBaseLayout and a lazily built NativeAd, and the Mtb layout can itself hand
 * over to the native ad from its default callback. A native ad whose content is already cached
 * waits for onAdPageShown, so pageVisible and pendingShow link the host's visibility signal to
 * showNativeAd. Lifecycle overrides pass resume, pause, stop, hide and destroy on to whichever ad
 * objects were created.
 */
package com.seldaro.makeupsenior.saveshare;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldaro.business.ads.core.callback.MtbClickCallback;
import com.seldaro.business.ads.core.callback.MtbCloseCallback;
import com.seldaro.business.ads.core.callback.MtbDefaultCallback;
import com.seldaro.business.ads.core.util.WindowUtil;
import com.seldaro.business.ads.core.view.MtbBaseLayout;
import com.seldaro.hwbusinesskit.core.ad.NativeAd;
import com.seldaro.hwbusinesskit.core.bean.AdData;
import com.seldaro.hwbusinesskit.core.listener.OnAdListener;
import com.seldaro.hwbusinesskit.core.widget.NativeAdView;
import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.makeupbusiness.AdEventReporter;
import com.seldaro.makeupbusiness.NoOpAdHelper;
import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupcore.glide.ImageLoader;
import com.seldaro.makeupcore.modular.router.AppModuleRouter;
import com.seldaro.makeupcore.webview.CommonWebViewExtra;
import com.seldaro.makeupsenior.saveshare.analytics.ShareAnalytics;

import com.bumptech.glide.request.RequestOptions;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StringResIds;

public class SaveAndShareAdFragment extends BaseFragment {

    /**
     * Set directly by newInstance rather than from fragment arguments, so it may be null until
     * initViews replaces it with an empty extra.
     */
    private SaveAndShareExtra extra;
    private MtbBaseLayout mtbLayout;
    /**
     * True when the banner path was taken, in which case onResume does not resume the Mtb layout.
     */
    private boolean guideShown;
    private NativeAd nativeAd;
    private NativeAdView nativeAdView;
    /**
     * pageVisible is only set by onAdPageShown; pendingShow records that a cached native ad was
     * held back while the page was not yet visible.
     */
    private boolean pageVisible = false;
    private boolean pendingShow = false;
    /**
     * Kept from onViewCreated so onAdPageShown can re-enter showNativeAd without a view argument.
     */
    private View rootView;
    private ImageView guideImageView;
    /**
     * Looked up in the activity, not in this fragment's layout; its on-screen top is used to size
     * the Mtb layout.
     */
    private View stubView;

    public static SaveAndShareAdFragment newInstance(SaveAndShareExtra extra){
        SaveAndShareAdFragment fragment = new SaveAndShareAdFragment();
        fragment.extra = extra;
        return fragment;
    }


    /**
     * Created fresh in initViews and passed to ImageLoader for the banner image.
     */
    private RequestOptions requestOptions = null;


    /**
     * adjust the height of guide image to 814/1242 times of screen width
     */
    private void adjustGuideHeight(ImageView guideImageView) {
        // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives 1080 *
        // 814 / 1242 = 707 px.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) guideImageView.getLayoutParams();
        int screenWidth = DensityUtil.getScreenWidth(this.getActivity());
        lp.height = screenWidth * 814 / 1242;
        guideImageView.setLayoutParams(lp);
    }


    /**
     * The Mtb layout is used when NoOpAdHelper.isEnabled() is false; otherwise the native ad view
     * is used directly.
     */
    private void setupAd(View rootView) {
        if (!NoOpAdHelper.isEnabled()) {
            initMtbAd(rootView);
        } else {
            showNativeAd(rootView);
        }
    }

    /**
     * Builds the NativeAd and its listener only on the first call, so later calls from
     * onAdPageShown or the Mtb fallback reuse the same ad and view. With a cached ad it either
     * defers until the page is visible or shows it; without one it starts a preload and shows
     * nothing.
     */
    private void showNativeAd(View rootView) {
        if (nativeAd == null) {
            nativeAd = NoOpAdHelper.createNativeAd(getString(StringResIds.id_save_share));
            nativeAdView = (NativeAdView) rootView.findViewById(IdRes.save_and_share_hw_adview);
            nativeAdView.setVisibility(View.VISIBLE);
            nativeAd.setOnAdListener(new OnAdListener() {
                @Override
                public void onShowed(AdData adData) {
                    super.onShowed(adData);
                    AdEventReporter.reportAdEvent("ad_saveandsharepage_imp", adData.getAdId());
                }

                @Override
                public void onClick(AdData adData) {
                    super.onClick(adData);
                    AdEventReporter.reportAdEvent("ad_saveandsharepage_clk", adData.getAdId());
                }

                // Removes any earlier child so the view holds one third-party view at a time,
                // stretched to full width and pinned bottom centre; image views keep their aspect
                // ratio through adjustViewBounds.
                public void onAddThirdPartyNativeAdView(AdData adDate, View nativeView) {
                    if (nativeView instanceof ImageView) {
                        ImageView imageView = (ImageView) nativeView;
                        imageView.setAdjustViewBounds(true);
                    }
                    nativeAdView.removeAllViews();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    nativeAdView.addThirdPartyNativeAdView(nativeView, params);
                }
            });
        }
        if (nativeAd.hasCacheAd()) {
            if (!pageVisible) {
                // onAdPageShown calls back into this method once the page is visible.
                pendingShow = true;
                return;
            }
            // page already shown, show the cached ad after a short delay
            nativeAdView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nativeAd.show(nativeAdView);
                }
            }, 500);
        } else {
            // This call only preloads; showing happens on a later call that finds hasCacheAd()
            // true.
            nativeAd.preload(!nativeAd.isCurrentPlatformPreloadAllowed());
        }
    }

    /**
     * marks the ad page as visible and shows a pending native ad
     */
    public void onAdPageShown() {
        // If no ad was deferred, only the flag changes, and later showNativeAd calls show a cached
        // ad straight away after the 500 ms delay.
        pageVisible = true;
        if (pendingShow) {
            showNativeAd(rootView);
        }
    }

    /**
     * Called from onViewCreated. A missing extra becomes an empty one, whose null guideUrl sends
     * the fragment down the ad path.
     */
    public void initViews(View rootView) {
        requestOptions = new RequestOptions();
        guideImageView = (ImageView) rootView.findViewById(IdRes.save_share_ad_guide_iv);

        if (extra == null) {
            extra = new SaveAndShareExtra();
        }

        if (!TextUtils.isEmpty(extra.guideUrl)) {
            // show banner
            ShareAnalytics.logBannerShow(extra.guideId);
            // Banner path: no ad objects are created, so the lifecycle overrides find mtbLayout
            // and nativeAd null.
            guideImageView.setVisibility(View.VISIBLE);
            adjustGuideHeight(guideImageView);
            ImageLoader.from(guideImageView).load((Object) extra.guideImageUrl, requestOptions);
            guideImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonWebViewExtra commonWebViewExtra = new CommonWebViewExtra();
                    commonWebViewExtra.mUrl = extra.guideUrl;
                    AppModuleRouter.startCommonWebActivity(getActivity(), commonWebViewExtra);
                    ShareAnalytics.logBannerClick(extra.guideId);
                }
            });

            guideShown = true;
        } else {
            // show ad

            guideShown = false;
            setupAd(rootView);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.save_and_share_advert_fragment, container, false);
    }

    /**
     * init mtb ad
     */
    private void initMtbAd(final View rootView) {

        // Mtb path: the three callbacks are registered first and stubView is looked up last;
        // stubView is only read later, inside showDefaultUi.
        mtbLayout = (MtbBaseLayout) rootView.findViewById(IdRes.save_share_ad_mtb);
        mtbLayout.setClickCallback(new MtbClickCallback() {
            public void onAdClick(String requestId, String eventType, String packageUrl) {
                AdEventReporter.reportAdEvent("ad_saveandsharepage_clk", packageUrl);
            }
        });
        mtbLayout.setCloseCallback(new MtbCloseCallback() {
            public void onCloseClick(View view) {
                mtbLayout.setVisibility(View.GONE);
            }
        });
        // on request, fall back to the native ad view
        mtbLayout.setDefaultCallback(new MtbDefaultCallback() {
            public void showDefaultUi(String requestId, boolean isHmsSdk, String eventType, String packageUrl, final int height, final int minHeight) {
                // HMS case: reveals the native ad view and hands over to showNativeAd through the
                // static helper, skipping the impression report and the resizing below.
                if (isHmsSdk) {
                    rootView.findViewById(IdRes.save_and_share_hw_adview).setVisibility(View.VISIBLE);
                    loadNativeAd(SaveAndShareAdFragment.this, rootView);
                    return;
                }
                AdEventReporter.reportAdEvent("ad_saveandsharepage_imp", packageUrl);
                rootView.findViewById(IdRes.save_and_share_hw_adview).setVisibility(View.GONE);
                // Height of the view hierarchy's root, treated here as the screen height.
                int screenHeight = getMtbLayout(SaveAndShareAdFragment.this).getRootView().getHeight();
                int[] location = new int[2];
                getStubView(SaveAndShareAdFragment.this).getLocationOnScreen(location);
                // space from the stub's top to the root's bottom
                int mtbHeight = screenHeight - location[1];

                // root not measured yet, use the configured height
                if (screenHeight == 0) {
                    mtbHeight = height;
                }

                //restrict mtb height to preconfigured height
                if (mtbHeight < height) {
                    // With height 500 and minHeight 300: root 1920 and stub top 1500 give 420,
                    // which is kept; a stub top of 1700 gives 220, raised to 300; a stub top of
                    // 1200 gives 720, capped to 500.
                    mtbHeight = Math.max(mtbHeight, minHeight);
                } else {
                    mtbHeight = height;
                }
                ViewGroup.LayoutParams params = getMtbLayout(SaveAndShareAdFragment.this).getLayoutParams();
                params.height = mtbHeight;
                getMtbLayout(SaveAndShareAdFragment.this).setLayoutParams(params);
                // refresh is queued on the layout's message queue rather than called inline, so it
                // runs after the new layout params have been set.
                getMtbLayout(SaveAndShareAdFragment.this).post(new Runnable() {
                    @Override
                    public void run() {
                        getMtbLayout(SaveAndShareAdFragment.this).refresh();
                    }
                });
            }
        });
        // Found through the activity, so getActivity() must be non-null when initMtbAd runs.
        stubView = getActivity().findViewById(IdRes.save_and_share_stub);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        initViews(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the Mtb layout is resumed; this is skipped on the banner path and when WindowUtil
        // reports standby for SaveAndShareActivity's simple name.
        if (!guideShown && mtbLayout != null) {
            if (!WindowUtil.isStandByMode(SaveAndShareActivity.class.getSimpleName())) {
                mtbLayout.resume();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Either ad object may be null depending on which path initViews took; each one that was
        // created is destroyed.
        if (mtbLayout != null) {
            mtbLayout.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to hidden is passed on; becoming visible again is not reported to the
        // layout.
        if (mtbLayout != null && hidden) {
            mtbLayout.onPageHidden();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mtbLayout != null) {
            // Both pause and stop are skipped when WindowUtil reports standby-on-stop for the
            // activity's simple name.
            if (!WindowUtil.isStandByOnStop(SaveAndShareActivity.class.getSimpleName())) {
                mtbLayout.pause();
                mtbLayout.stop();
            }
        }
    }

    /**
     * These static accessors let the anonymous callbacks above reach the fragment's private state
     * through an explicit fragment reference.
     */
    public static SaveAndShareExtra getExtra(SaveAndShareAdFragment saveAndShareAdFragment) {
        return saveAndShareAdFragment.extra;
    }

    public static MtbBaseLayout getMtbLayout(SaveAndShareAdFragment saveAndShareAdFragment) {
        return saveAndShareAdFragment.mtbLayout;
    }

    public static View getStubView(SaveAndShareAdFragment saveAndShareAdFragment) {
        return saveAndShareAdFragment.stubView;
    }

    /**
     * Used by the Mtb default callback to fall back to the native ad.
     */
    public static void loadNativeAd(SaveAndShareAdFragment saveAndShareAdFragment, View rootView) {
        saveAndShareAdFragment.showNativeAd(rootView);
    }

    public static NativeAdView getNativeAdView(SaveAndShareAdFragment saveAndShareAdFragment) {
        return saveAndShareAdFragment.nativeAdView;
    }

    public static NativeAd getNativeAd(SaveAndShareAdFragment saveAndShareAdFragment) {
        return saveAndShareAdFragment.nativeAd;
    }
}
