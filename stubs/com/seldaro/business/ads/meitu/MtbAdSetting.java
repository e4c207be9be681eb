// Stand-in for the business ad SDK's settings holder (an ad network, not rebuilt): keeps the values it is given, serves no ads.
package com.seldaro.business.ads.meitu;

import android.content.Context;
import android.graphics.Bitmap;

import com.seldaro.business.ads.core.callback.MtbClickCallback;
import com.seldaro.business.ads.core.callback.MtbDefaultCallback;
import com.seldaro.business.ads.meitu.callback.DownloadCallback;

public final class MtbAdSetting {
    private static final MtbAdSetting INSTANCE = new MtbAdSetting();
    private String[] shareItemNames;
    private Config config;

    private MtbAdSetting() {
    }

    public static MtbAdSetting getInstance() {
        return INSTANCE;
    }

    public void setShareItemNames(String[] names) {
        shareItemNames = names;
    }

    public String[] getShareItemNames() {
        return shareItemNames;
    }

    public void setConfig(Config splashConfig) {
        config = splashConfig;
    }

    /** Decides whether the app itself handles a link that an ad opens. */
    public interface SchemeInterceptor {
        boolean interceptScheme(Context context, String adId, String url);
    }

    /** The picture shown where an ad image is still loading. */
    public interface PlaceholderProvider {
        Bitmap getPlaceholderBitmap();

        int getPlaceholderScaleType();
    }

    /** The splash ad settings, kept as given. */
    public static final class Config {
        public String splashPositionId;
        public int splashCount;
        public MtbClickCallback clickCallback;
        public MtbDefaultCallback defaultCallback;
        public SchemeInterceptor schemeInterceptor;
        public PlaceholderProvider placeholderProvider;
        public int backgroundColor;
        public int titleColor;
        public int backIcon;
        public boolean fullScreen;
        public String adAppId;
        public String adPositionId;
        public String uiType;
        public String dfpHkUnitId;
        public String dfpMoUnitId;
        public String dfpTwUnitId;
        public String dfpCnUnitId;
        public String[] shareChannelNames;
        public DownloadCallback downloadCallback;

        public static final class Builder {
            private final Config config = new Config();

            public Builder setSplashPosition(String positionId, int count) {
                config.splashPositionId = positionId;
                config.splashCount = count;
                return this;
            }

            public Builder setClickCallback(MtbClickCallback callback) {
                config.clickCallback = callback;
                return this;
            }

            public Builder setDefaultCallback(MtbDefaultCallback callback) {
                config.defaultCallback = callback;
                return this;
            }

            public Builder setSchemeInterceptor(SchemeInterceptor interceptor) {
                config.schemeInterceptor = interceptor;
                return this;
            }

            public Builder setPlaceholderProvider(PlaceholderProvider provider) {
                config.placeholderProvider = provider;
                return this;
            }

            public Builder setBackgroundColor(int color) {
                config.backgroundColor = color;
                return this;
            }

            public Builder setTitleColor(int color) {
                config.titleColor = color;
                return this;
            }

            public Builder setBackIcon(int drawableId) {
                config.backIcon = drawableId;
                return this;
            }

            public Builder setFullScreen(boolean fullScreen) {
                config.fullScreen = fullScreen;
                return this;
            }

            public Builder setAdAppId(String id) {
                config.adAppId = id;
                return this;
            }

            public Builder setAdPositionId(String id) {
                config.adPositionId = id;
                return this;
            }

            public Builder setUiType(String type) {
                config.uiType = type;
                return this;
            }

            public Builder setDfpHkUnitId(String id) {
                config.dfpHkUnitId = id;
                return this;
            }

            public Builder setDfpMoUnitId(String id) {
                config.dfpMoUnitId = id;
                return this;
            }

            public Builder setDfpTwUnitId(String id) {
                config.dfpTwUnitId = id;
                return this;
            }

            public Builder setDfpCnUnitId(String id) {
                config.dfpCnUnitId = id;
                return this;
            }

            public Builder setShareChannelNames(String[] names) {
                config.shareChannelNames = names;
                return this;
            }

            public Builder setDownloadCallback(DownloadCallback callback) {
                config.downloadCallback = callback;
                return this;
            }

            public Config build() {
                return config;
            }
        }
    }
}
