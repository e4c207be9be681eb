/*
 * Drives the web screen's EventBus bridge on Robolectric, using the WebView shadow's last loaded
 * URL as the only record of what reached the page.
 */
package com.seldaro.makeup.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.seldaro.library.account.event.LoginRequestEvent;
import com.seldaro.makeupaccount.event.ScriptEvent;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web screen loads its page, hands a login result back to the page's callback, and back closes it. */
@RunWith(RobolectricTestRunner.class)
public class MakeupCommonWebViewActivityTest {
    @Test
    public void loadsPageAndBridgesLoginResult() {
        Intent intent = MakeupCommonWebViewActivity.createIntent(RuntimeEnvironment.getApplication(), "https://page.test/index.html");
        MakeupCommonWebViewActivity activity = Robolectric.buildActivity(MakeupCommonWebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview_fragment_wb);
        assertEquals("https://page.test/index.html", shadowOf(webView).getLastLoadedUrl());

        // A script event with no login request waiting is not passed to the page.
        EventBus.getDefault().post(new ScriptEvent(1, "{uid:1}"));
        assertEquals("https://page.test/index.html", shadowOf(webView).getLastLoadedUrl());

        // The login request names the page callback that the next script event is sent to.
        EventBus.getDefault().post(new LoginRequestEvent("on-login"));
        EventBus.getDefault().post(new ScriptEvent(1, "{uid:1}"));
        assertEquals("javascript:WebviewJsBridge.dispatchEvent('on\\u002dlogin',{type:1,data:{uid:1}});",
                shadowOf(webView).getLastLoadedUrl());

        activity.onBackPressed();
        // A single back press is enough to finish the screen.
        assertTrue(activity.isFinishing());
    }
}
