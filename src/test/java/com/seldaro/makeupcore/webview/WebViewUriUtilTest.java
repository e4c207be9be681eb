/*
 * Checks how WebViewUriUtil recognises the share-switch URI and reads its value parameter as on
 * for 1 and off for 0.
 */
package com.seldaro.makeupcore.webview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The web page's share switch, as WebViewFragment reads it from a special scheme. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebViewUriUtilTest {
    @Test
    public void shareSwitchUriTurnsSharingOnOrOff() {
        Uri on = Uri.parse("mtcommand://setShareSwitch?value=1");
        assertTrue(WebViewUriUtil.isShareSwitchUri(on));
        assertTrue(WebViewUriUtil.isShareEnabled(on));
        Uri off = Uri.parse("mtcommand://setShareSwitch?value=0");
        assertFalse(WebViewUriUtil.isShareEnabled(off));
        // The same path and query under https are rejected, so the scheme, not the path, decides
        // whether a URI is a share switch.
        assertFalse(WebViewUriUtil.isShareSwitchUri(Uri.parse("https://example.com/setShareSwitch?value=1")));
    }
}
