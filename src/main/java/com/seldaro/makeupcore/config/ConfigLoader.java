/*
 * Builds the app's Config either from a test file at the root of external storage or from built-in
 * defaults. provideConfig uses the defaults when the storage-write permission is not granted or
 * the file is absent, and only in that case does the test-server flag from FeedbackPrefs reach the
 * result. When the file exists, loadConfigFile reads it through Eva.appConfig and fills each
 * missing key from ConfigManager's default config. An instance is meant to be passed to
 * ConfigManager.setConfigProvider.
 */
package com.seldaro.makeupcore.config;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.eva.AppConfig;
import com.seldaro.library.eva.Eva;
import com.seldaro.makeupcore.config.ConfigManager.Config;
import com.seldaro.makeupcore.config.ConfigManager.ConfigProvider;

import java.io.File;

import androidx.core.content.ContextCompat;

public final class ConfigLoader implements ConfigProvider {
  private final Config defaultConfig;

  public ConfigLoader() {
    this.defaultConfig = ConfigManager.getDefaultConfig();
  }

  /**
   * Every key is optional, and a null value takes that field from defaultConfig. An empty file
   * therefore yields channel "setup", beta false, 60 minutes, version type 4, ads on and local
   * facial features off. Integer.parseInt throws NumberFormatException on non-numeric text, and
   * that exception leaves provideConfig. Boolean keys are true only for "true" in any letter case.
   * The tester flag is always true on this path.
   */
  private Config loadConfigFile(File testConfigFile) {
    AppConfig appConfig = Eva.appConfig(testConfigFile, null);
    String pushTime = appConfig.getString("push_time_distance");
    int pushTimeIntervalMinutes = pushTime != null ? Integer.parseInt(pushTime)
        : this.defaultConfig.getPushTimeIntervalMinutes();
    String mtbAdVersion = appConfig.getString("mtb_ad_sdk_version");
    int mtbAdVersionType = mtbAdVersion != null ? Integer.parseInt(mtbAdVersion)
        : this.defaultConfig.getMtbAdVersionType();
    String adEnable = appConfig.getString("is_ad_enable");
    boolean isAdEnable = adEnable != null ? Boolean.parseBoolean(adEnable)
        : this.defaultConfig.isAdEnable();
    String localFacialPoint = appConfig.getString("useLocalFacialFeature");
    boolean useLocalFacialFeature = localFacialPoint != null ? Boolean.parseBoolean(localFacialPoint)
        : this.defaultConfig.isUsingLocalFacialFeature();
    String isBeta = appConfig.getString("is_beta");
    boolean isBetas = isBeta != null ? Boolean.parseBoolean(isBeta) : this.defaultConfig.isBeta();
    String channel = appConfig.getString("channel_id");
    String channelId = channel == null ? this.defaultConfig.getChannelId() : channel;
    return new Config(channelId, isBetas, true, pushTimeIntervalMinutes, mtbAdVersionType, isAdEnable, useLocalFacialFeature);
  }

  @Override public Config provideConfig() {
    Config config;
    boolean isOnTestServer = FeedbackPrefs.isTestEnvironment();
    if (ContextCompat.checkSelfPermission(BaseApplication.getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      // Mask 120 leaves bit 4 clear, so isOnTestServer is kept as forTester; push interval, ad
      // version, ad flag and facial flag take their defaults, and channel and beta become "setup"
      // and false.
      config = new Config(this.defaultConfig.getChannelId(), this.defaultConfig.isBeta(), isOnTestServer, 0, 0, false, false, 120);
    } else {
      String externalPath = Environment.getExternalStorageDirectory().toString();

      File testConfigFile = new File(externalPath + "/ConfigForTest_Makeup.xml");
      if (!testConfigFile.exists()) {
        config = new Config(this.defaultConfig.getChannelId(), this.defaultConfig.isBeta(), isOnTestServer, 0, 0, false, false, 120);
      } else {
        config = this.loadConfigFile(testConfigFile);
      }
    }
    return config;
  }
}
