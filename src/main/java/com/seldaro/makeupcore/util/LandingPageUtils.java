/*
 * Builds a view intent for a landing link and tries the store app first, then any handler; nothing
 * happens when there is no activity, no link, or no app that opens it.
 */
package com.seldaro.makeupcore.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens an app's landing page (a store link): in the store app when it is there, else in any
 * browser.
 */
public class LandingPageUtils {
    private static final String STORE_PACKAGE = "com.android.vending";

    public static void openLandingPage(Activity activity, String landingUrl, String targetPackage) {
        if (activity == null) {
            return;
        }
        String url = landingUrl;
        // A given landingUrl always wins; for example an empty landingUrl with targetPackage set
        // builds a market details link for that package.
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(targetPackage)) {
            url = "market://details?id=" + targetPackage;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Pinning the intent to the store package sends the link straight to the store app instead
        // of leaving the choice to the system.
        intent.setPackage(STORE_PACKAGE);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Clearing the package lets any app that handles ACTION_VIEW for this URI take it,
            // such as a browser for a web link.
            intent.setPackage(null);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // no app can open the link
            }
        }
    }
}
