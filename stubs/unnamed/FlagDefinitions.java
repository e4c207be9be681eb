// Stand-in for FlagDefinitions, an outside SDK internal (mobile ads) that is not served: the preload limits and settings flags, with their defaults (no preloading).
package unnamed;

public final class FlagDefinitions {
    public static final Flag<Integer> REWARDED_PRIMARY_LIMIT = new Flag<>("rewarded_primary_limit", 0);
    public static final Flag<String> REWARDED_PRIMARY_SETTING = new Flag<>("rewarded_primary_setting", "");
    public static final Flag<Integer> REWARDED_SECONDARY_LIMIT = new Flag<>("rewarded_secondary_limit", 0);
    public static final Flag<String> REWARDED_SECONDARY_SETTING = new Flag<>("rewarded_secondary_setting", "");
    public static final Flag<Integer> REWARDED_TERTIARY_LIMIT = new Flag<>("rewarded_tertiary_limit", 0);
    public static final Flag<String> REWARDED_TERTIARY_SETTING = new Flag<>("rewarded_tertiary_setting", "");
    public static final Flag<Integer> INTERSTITIAL_PRIMARY_LIMIT = new Flag<>("interstitial_primary_limit", 0);
    public static final Flag<String> INTERSTITIAL_PRIMARY_SETTING = new Flag<>("interstitial_primary_setting", "");
    public static final Flag<Integer> INTERSTITIAL_SECONDARY_LIMIT = new Flag<>("interstitial_secondary_limit", 0);
    public static final Flag<String> INTERSTITIAL_SECONDARY_SETTING = new Flag<>("interstitial_secondary_setting", "");
    public static final Flag<Integer> INTERSTITIAL_TERTIARY_LIMIT = new Flag<>("interstitial_tertiary_limit", 0);
    public static final Flag<String> INTERSTITIAL_TERTIARY_SETTING = new Flag<>("interstitial_tertiary_setting", "");
    public static final Flag<Integer> APP_OPEN_PRIMARY_LIMIT = new Flag<>("app_open_primary_limit", 0);
    public static final Flag<String> APP_OPEN_PRIMARY_SETTING = new Flag<>("app_open_primary_setting", "");
    public static final Flag<Integer> APP_OPEN_SECONDARY_LIMIT = new Flag<>("app_open_secondary_limit", 0);
    public static final Flag<String> APP_OPEN_SECONDARY_SETTING = new Flag<>("app_open_secondary_setting", "");
    public static final Flag<Integer> APP_OPEN_TERTIARY_LIMIT = new Flag<>("app_open_tertiary_limit", 0);
    public static final Flag<String> APP_OPEN_TERTIARY_SETTING = new Flag<>("app_open_tertiary_setting", "");
}
