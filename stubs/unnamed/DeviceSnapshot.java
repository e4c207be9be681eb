// Stand-in for DeviceSnapshot, an outside SDK internal (mobile ads) that is not served: the stable device facts DeviceInfo keeps between probes.
package unnamed;

public final class DeviceSnapshot {
    public final boolean geoIntentSupported;
    public final boolean browserIntentSupported;
    public final String networkOperator;
    public final String countryCode;
    public final boolean adTrackingLimited;
    public final boolean isTabletDevice;
    public final boolean isLowRamDevice;
    public final String language;
    public final String marketAppVersion;
    public final String vendingAppVersion;
    public final int activeNetworkType;
    public final int telephonyNetworkType;
    public final float density;
    public final int screenWidth;
    public final int screenHeight;
    public final String fingerprint;
    public final String deviceName;

    public DeviceSnapshot(boolean geoIntentSupported, boolean browserIntentSupported, String networkOperator, String countryCode, boolean adTrackingLimited, boolean isTabletDevice, boolean isLowRamDevice, String language, String marketAppVersion, String vendingAppVersion, int activeNetworkType, int telephonyNetworkType, float density, int screenWidth, int screenHeight, String fingerprint, String deviceName) {
        this.geoIntentSupported = geoIntentSupported;
        this.browserIntentSupported = browserIntentSupported;
        this.networkOperator = networkOperator;
        this.countryCode = countryCode;
        this.adTrackingLimited = adTrackingLimited;
        this.isTabletDevice = isTabletDevice;
        this.isLowRamDevice = isLowRamDevice;
        this.language = language;
        this.marketAppVersion = marketAppVersion;
        this.vendingAppVersion = vendingAppVersion;
        this.activeNetworkType = activeNetworkType;
        this.telephonyNetworkType = telephonyNetworkType;
        this.density = density;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.fingerprint = fingerprint;
        this.deviceName = deviceName;
    }
}
