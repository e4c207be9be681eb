// Stand-in for the analytics SDK's privacy switches (Teemo).
package com.seldaro.library.analytics.sdk.content;

public enum PrivacyControl {
    C_APP_LIST, C_IMSI, C_GPS, C_IMEI, C_ICCID, C_MAC_ADDRESS, C_ANDROID_ID
}
