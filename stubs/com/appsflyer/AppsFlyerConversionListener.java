// Stand-in for the AppsFlyer SDK's conversion callback type, which the app only passes as null to init.
package com.appsflyer;

/**
 * Declares no callbacks here, unlike the SDK's listener with its conversion and attribution
 * methods.
 */
public interface AppsFlyerConversionListener {
}
