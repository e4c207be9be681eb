/*
 * Configures and starts the ad SDK for the splash ad. Callers build a splash config from
 * createSettingBuilder and pass the result to init. init sets consent, credentials, environment,
 * device and user ids, then stores the config, starts a second ad network and registers an
 * app-scheme whitelist whose links open with ACTION_VIEW. Credentials come from static fields
 * fixed at class load by a debug-and-environment check, while init picks the DSP file by
 * environment alone. preloadSaveShareAd hands the save/share placement to the throttled preloader.
 */
package com.seldaro.makeupbusiness;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.seldaro.advertiseweb.callback.WhiteListSchemeCallBack;
import com.seldaro.business.ads.core.MtbAdSdk;
import com.seldaro.business.ads.core.callback.MtbClickCallback;
import com.seldaro.business.ads.core.callback.MtbDefaultCallback;
import com.seldaro.business.ads.meitu.MtbAdSetting;
import com.seldaro.business.ads.toutiao.Toutiao;
import com.seldaro.immersive.ad.MTImmersiveAD;
import com.seldaro.library.analytics.AnalyticsAgent;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupcore.config.ConfigManager;
import com.seldaro.makeupcore.modular.router.UserCenterModuleRouter;
import com.seldaro.makeupcore.util.PrivacySettings;
import com.seldaro.makeupcore.util.UpdateChecker;
import com.seldaro.makeupcore.util.UrlChecks;
import com.seldaro.makeupcore.util.VersionInfo;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.StringResIds;

public class AdManager {

    private static String appIdCn = "YOUR_APP_ID_CN";
    private static String publicKeyCn = "YOUR_PUBLIC_KEY_CN";
    private static String secretKeyCn = "YOUR_SECRET_KEY_CN";

    private static String appIdIntl = "YOUR_APP_ID_INTL";
    private static String publicKeyIntl = "YOUR_PUBLIC_KEY_INTL";
    private static String secretKeyIntl = "YOUR_SECRET_KEY_INTL";

    /**
     * Set in the static block below. Static initialisers run in text order, so this is assigned
     * before the adAppId, adPublicKey and adSecretKey initialisers read it. It is true only in
     * debug mode with environment 0 or 5.
     */
    private static final boolean testEnvEnabled;

    static {
        testEnvEnabled = ConfigManager.getConfig().isDebugMode() && (ConfigManager.getConfig().getEnvironment() == 0 || ConfigManager.getConfig().getEnvironment() == 5);
    }

    /**
     * Evaluated once at class load, so a later environment change does not switch credentials; the
     * test case gets the Intl set and every other case the Cn set.
     */
    private static String adAppId = testEnvEnabled ? appIdIntl : appIdCn;
    private static String adPublicKey = testEnvEnabled ? publicKeyIntl : publicKeyCn;
    private static String adSecretKey = testEnvEnabled ? secretKeyIntl : secretKeyCn;

    /**
     * Returns the builder unbuilt so callers can still adjust it before building and passing the
     * config to init; click and non-bidding impression events are reported through
     * AdEventReporter.
     */
    public static MtbAdSetting.Config.Builder createSettingBuilder() {
        return new MtbAdSetting.Config.Builder()
                .setSplashPosition("63", 1)
                .setClickCallback(new MtbClickCallback() {
                    @Override
                    public void onAdClick(String algorithm, String adId, String adContent) {
                        // The ad content, not adId, is what gets reported in the ad-id slot.
                        AdEventReporter.reportAdEvent("ad_splashscreen_clk", adContent);
                    }
                })
                .setDefaultCallback(new MtbDefaultCallback() {
                    @Override
                    public void showDefaultUi(String algorithm, boolean isBiddingAlgorithm, String adId, String adType, int i, int j) {
                        // Impressions from bidding algorithms are not reported; for the rest, the
                        // adType string is logged in the ad-id slot.
                        if (!isBiddingAlgorithm) {
                            AdEventReporter.reportAdEvent("ad_splashscreen_imp", adType);
                        }
                    }
                })
                .setSchemeInterceptor(new MtbAdSetting.SchemeInterceptor() {
                    @Override
                    public boolean interceptScheme(Context context, String s, String s1) {
                        // Returns true for a non-empty second string starting with mtec, or for
                        // one that passes either URL check; the context and first string are not
                        // consulted.
                        if (!TextUtils.isEmpty(s1) && s1.startsWith("mtec")) {
                            return true;
                        }
                        if (UrlChecks.isMtCommandUrl(s1) || UrlChecks.isMakeupUrl(s1)) {
                            return true;
                        }
                        return false;
                    }
                })
                .setPlaceholderProvider(new MtbAdSetting.PlaceholderProvider() {
                    @Override
                    public Bitmap getPlaceholderBitmap() {
                        // Supplies a 10x10 ARGB bitmap filled with light grey #E8E8E8, newly
                        // created on each call.
                        Bitmap bitmap = Bitmap.createBitmap(10, 10,
                                Bitmap.Config.ARGB_8888);
                        int c = Color.parseColor("#E8E8E8");
                        bitmap.eraseColor(c);
                        return bitmap;
                    }

                    @Override
                    public int getPlaceholderScaleType() {
                        return 2;
                    }
                })
                .setBackgroundColor(Color.WHITE)
                .setTitleColor(0XFF222222)
                .setBackIcon(R.drawable.common_mtrl_back_black_sel)
                .setFullScreen(true)
                .setAdAppId("YOUR_AD_APP_ID")
                .setAdPositionId("YOUR_AD_POSITION_ID")
                .setUiType("ui_type_splash")
                .setDfpHkUnitId("YOUR_DFP_HK_SPLASH_UNIT_ID")
                .setDfpMoUnitId("YOUR_DFP_MO_SPLASH_UNIT_ID")
                .setDfpTwUnitId("YOUR_DFP_TW_SPLASH_UNIT_ID")
                .setDfpCnUnitId("YOUR_DFP_CN_SPLASH_UNIT_ID");
    }

    /**
     * Expects the config built from createSettingBuilder; a second call runs every step again,
     * including SDK init and whitelist registration.
     */
    public static void init(MtbAdSetting.Config splashSetting) {
        // Consent is written on every call in both directions, so a revoked permission turns the
        // SDK flag back off.
        if (PrivacySettings.isUserPrivacyAllowed()) {
            MtbAdSdk.setPrivacyAllowed(true);
        } else {
            MtbAdSdk.setPrivacyAllowed(false);
        }
        MtbAdSdk.setMode(2);
        String channel = ConfigManager.getConfig().getChannelId();
        // Unlike testEnvEnabled, this check ignores debug mode, so a non-debug build with
        // environment 0 or 5 gets the test DSP file together with the Cn credentials.
        String dspConfigName = isTestEnvironment()?"mtb_dsp_test.xml":"mtb_dsp.xml";
        // The channel id fills two arguments; the credentials are the static fields fixed at class
        // load.
        MtbAdSdk.init(BaseApplication.getApplication(),
                getEnvironment(), adAppId, adSecretKey, adPublicKey,
                channel, channel, "mt_mzxj", VersionInfo.getVersionName(),
                dspConfigName, null, false);
        MtbAdSdk.setAnalyticsEnabled(!ConfigManager.getConfig().isAnalyticsDisabled());
        MtbAdSdk.setGoogleChannel(UpdateChecker.isGoogleChannel());
        String gid = AnalyticsAgent.getGid();
        // Gid and user id are passed only when non-empty; otherwise their setters are not called.
        if (!TextUtils.isEmpty(gid)) {
            MtbAdSdk.setGid(gid);
        }
        String userId = UserCenterModuleRouter.getAccountUid();
        if (!TextUtils.isEmpty(userId)) {
            MtbAdSdk.setUserId(userId);
        }
        MtbAdSetting.getInstance().setConfig(splashSetting);

        // Any Throwable, including linkage errors, is caught and printed, so the whitelist
        // registration below still runs.
        try {
            Toutiao.initToutiao(BaseApplication.getApplication(), "YOUR_TOUTIAO_APP_ID");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Registers these schemes with a callback that opens a given uri through an ACTION_VIEW
        // intent.
        MTImmersiveAD.setAppWhiteList(new ArrayList<>(Arrays.asList("meituxiuxiu", "myxjpush", "tmall", "makeup", "makeupplus")),
                new WhiteListSchemeCallBack() {
                    @Override
                    public void handleWhiteListScheme(Context context, Uri uri) {
                        Log.d("setAppWhiteList", "handleWhiteListScheme() called with: context = [" + context + "], uri = [" + uri + "]");
                        if (context != null && uri != null) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // If no installed activity resolves the intent, it logs a warning
                                // and returns instead of letting startActivity fail.
                                if (context.getApplicationContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                                    Log.w("setAppWhiteList", "handleWhiteListScheme() called with: existing none activity can process url:" + uri);
                                    return;
                                } else {
                                    if (context instanceof Application) {
                                        // 只有Application才需要为intent指定FLAG_ACTIVITY_NEW_TASK
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    context.startActivity(intent);
                                }
                            } catch (Exception e) {
                                // Any exception from resolving or starting the activity is logged,
                                // not rethrown.
                                Log.e("setAppWhiteList", "handleWhiteListScheme", e);
                            }
                        }
                    }
                });
    }

    private static int getEnvironment() {
        return ConfigManager.getConfig().getEnvironment();
    }

    private static boolean isTestEnvironment() {
        int env = getEnvironment();
        return env == 0 ||
                env == 5;
    }

    /**
     * Goes through AdPreloader, so a call within five minutes of the last preload of any placement
     * does nothing.
     */
    public static void preloadSaveShareAd() {
        AdPreloader.preload(BaseApplication.getApplication().getString(StringResIds.id_save_share));
    }
}
