/*
 * Holds one process-wide Config that every caller reads through static methods. It starts as
 * DEFAULT_CONFIG and is replaced only when setConfigProvider runs the given provider. Config is an
 * immutable value holder with two constructors: one stores its arguments as given, and the other
 * builds defaults from a bitmask. Because getConfig returns whatever was stored last, reads made
 * before a provider is set see the defaults.
 */
package com.seldaro.makeupcore.config;

public final class ConfigManager {

  /**
   * Mask 127 sets every defaults bit, so this resolves to ("setup", false, false, 60, 4, true,
   * false).
   */
  private static final Config DEFAULT_CONFIG = new Config(null, false, false, 0, 0, false, false, 127);
  private static Config currentConfig = DEFAULT_CONFIG;
  public static final ConfigManager INSTANCE;

  static {
    INSTANCE = new ConfigManager();
  }

  private ConfigManager() {
  }

  public static Config getDefaultConfig() {
    return DEFAULT_CONFIG;
  }

  public static Config getConfig() {
    return currentConfig;
  }


  public static boolean isForTester() {
    return getConfig().isForTester();
  }

  /**
   * Calls provideConfig once, synchronously, and stores its result. If the provider throws, the
   * exception propagates and the previous config stays in place.
   */
  public static void setConfigProvider(ConfigProvider configProvider) {
    currentConfig = configProvider.provideConfig();
  }

  public interface ConfigProvider {
    Config provideConfig();
  }

  /**
   * The fields are assigned only in the 7-argument constructor and have no setters, so a Config
   * never changes after it is built.
   */
  public final static class Config {
    private String channelId;
    private boolean beta;
    private boolean forTester;
    private int pushTimeIntervalMinutes;
    private int mtbAdVersionType;
    private boolean adEnable;
    private boolean useLocalFacialFeature;

    /**
     * Same defaults as DEFAULT_CONFIG, because mask 127 replaces every maskable field.
     */
    public Config() {
      this(null, false, false, 0, 0, false, false, 127);
    }

    public final String getChannelId() {
      return this.channelId;
    }

    public final boolean isBeta() {
      return this.beta;
    }

    public final boolean isForTester() {
      return this.forTester;
    }

    public final int getPushTimeIntervalMinutes() {
      return this.pushTimeIntervalMinutes;
    }

    public final int getMtbAdVersionType() {
      return this.mtbAdVersionType;
    }



    public final boolean equals(Object obj) {
      if (this != obj) {
        if (obj instanceof Config) {
          Config another = (Config) obj;
          if ((this.beta != another.beta) || (this.forTester != another.forTester) || this.pushTimeIntervalMinutes != another.pushTimeIntervalMinutes || this.mtbAdVersionType != another.mtbAdVersionType || this.adEnable != another.adEnable || this.useLocalFacialFeature != another.useLocalFacialFeature) {
            return false;
          }
          return true;
        }
        return false;
      }
      return true;
    }

    /** The beta flag is the debug switch (the developer settings pass their debug option there). */
    public final boolean isDebugMode() {
      return this.beta;
    }

    /** 0 is the test server (forTester), 1 the release one. */
    public final int getEnvironment() {
      return this.forTester ? 0 : 1;
    }

    /** This config carries no analytics switch, so analytics stay on. */
    public final boolean isAnalyticsDisabled() {
      return false;
    }

    public final boolean isAdEnable() {
      return this.adEnable;
    }

    public final boolean isUsingLocalFacialFeature() {
      return this.useLocalFacialFeature;
    }

    /** The build flavor that push reports: the channel this build was made for. */
    public final String getFlavor() {
      return this.channelId;
    }

    /** Whether the startup screen shows the channel badge; no channel of this build has one. */
    public final boolean isChannelIconVisible() {
      return false;
    }

    /**
     * Combines the fields in declaration order with multiplier 31. A null channelId counts as 0
     * and each boolean counts as 1 or 0. Example: a null channel with all other fields false or 0
     * hashes to 0.
     */
    public final int hashCode() {
      int result = 0;
      final String channelId = this.channelId;
      if (channelId != null) {
        result = channelId.hashCode();
      }

      result = result * 31;

      int boolValue = this.beta ? 1 : 0;

      result = (result + boolValue) * 31;
      boolValue = forTester ? 1 : 0;

      final int intValue = pushTimeIntervalMinutes;
      result = (((result + boolValue) * 31 + intValue) * 31 + mtbAdVersionType) * 31;
      boolValue = adEnable ? 1 : 0;

      result = (result + boolValue) * 31;
      boolValue = useLocalFacialFeature ? 1 : 0;

      return result + boolValue;
    }

    public final String toString() {
      return "Config(channelId=" + this.channelId + ", isBeta=" + this.beta + ", isForTester=" + this.forTester + ", pushTimeIntervalMinutes=" + this.pushTimeIntervalMinutes + ", mtbAdVersionType=" + this.mtbAdVersionType + ", isAdEnable=" + this.adEnable + ", isUsingLocalFacialFeature=" + this.useLocalFacialFeature + ")";
    }

    public Config(String channelId, boolean beta, boolean forTester, int pushTimeIntervalMinutes, int mtbAdVersionType, boolean adEnable, boolean useLocalFacialFeature) {
      this.channelId = channelId;
      this.beta = beta;
      this.forTester = forTester;
      this.pushTimeIntervalMinutes = pushTimeIntervalMinutes;
      this.mtbAdVersionType = mtbAdVersionType;
      this.adEnable = adEnable;
      this.useLocalFacialFeature = useLocalFacialFeature;
    }

    // Each set bit of defaultsMask replaces the matching argument (from forTester on) with its default;
    // channelId and beta always take their defaults.
    public Config(String channelId, boolean beta, boolean forTester, int pushTimeIntervalMinutes, int mtbAdVersionType, boolean adEnable, boolean useLocalFacialFeature, int defaultsMask) {
      // Example: mask 120 (8+16+32+64) keeps the forTester argument and gives 60 minutes, type 4,
      // adEnable true and useLocalFacialFeature false. Bits 1 and 2 are never tested.
      this("setup",false, (defaultsMask & 4) != 0 ? false : forTester, (defaultsMask & 8) != 0 ? 60 : pushTimeIntervalMinutes, (defaultsMask & 16) != 0 ? 4 : mtbAdVersionType, (defaultsMask & 32) != 0 ? true : adEnable, (defaultsMask & 64) != 0 ? false : useLocalFacialFeature);
    }
  }
}
