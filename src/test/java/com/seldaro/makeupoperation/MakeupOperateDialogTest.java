package com.seldaro.makeupoperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.seldaro.library.application.BaseApplication;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Operation pop-up: a page shown once per id; its makeup:// links post their events. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MakeupOperateDialogTest {
    /**
     * Both handlers fill this list in posting order. The test reads index 0 for the first link and
     * index 1 for the second, so any other event of these types posted while registered would
     * shift those positions.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * EventBus picks the handler by parameter type, so each event class needs its own overload.
     */
    @Subscribe
    public void onEvent(PartSelectEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(MakeupSelectEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // Registration must come before the links are handled. Without it the list stays empty and
        // events.get(0) throws IndexOutOfBoundsException.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus lives for the whole process, so unregistering keeps this instance from
        // collecting events posted by later tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void popUpShowsOncePerIdAndItsLinksPostEvents() {
        // setup() takes the activity through create, start and resume, so it can host a shown
        // dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OperateData data = new OperateData();
        data.a = 42;
        data.f = "MakeupBeautySeniorActivity";
        data.g = "https://operation.test/page.html";
        data.l = 1;
        // The manager is a singleton, so this data stays registered for every later create call in
        // this test.
        OperateDataManager.getInstance().addData(data);

        // The page name passed here equals the data's f value, which is what makes create return a
        // dialog instead of null.
        MakeupOperateDialog dialog = MakeupOperateDialog.create(activity, "MakeupBeautySeniorActivity", null);
        assertNotNull(dialog);
        dialog.show();
        WebView webView = dialog.findViewById(R.id.dialog_operate_webview);
        assertEquals("https://operation.test/page.html", shadowOf(webView).getLastLoadedUrl());

        // A true result means the client took the link itself rather than loading it. The partid
        // value 3 arrives as the string "3", and handling the link also dismisses the dialog.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "makeup://usematerial?partid=3&id=77"));
        PartSelectEvent part = (PartSelectEvent) events.get(0);
        assertEquals("3", part.getPartId());
        assertFalse(dialog.isShowing());

        // Shown once: the same id does not pop up again.
        assertNull(MakeupOperateDialog.create(activity, "MakeupBeautySeniorActivity", null));

        OperateData next = new OperateData();
        next.a = 43;
        next.f = "MakeupBeautySeniorActivity";
        next.g = "https://operation.test/next.html";
        OperateDataManager.getInstance().addData(next);
        // Besides its new page URL, this data differs from the first only in its a value (43), and
        // that is enough for a fresh dialog.
        MakeupOperateDialog second = MakeupOperateDialog.create(activity, "MakeupBeautySeniorActivity", null);
        second.show();
        WebView secondView = second.findViewById(R.id.dialog_operate_webview);
        // A usemakeup link carries categoryid 5 and makeupid m9, which come back as the strings
        // "5" and "m9". It is the second event, hence index 1.
        assertTrue(shadowOf(secondView).getWebViewClient().shouldOverrideUrlLoading(secondView, "makeup://usemakeup?categoryid=5&makeupid=m9"));
        MakeupSelectEvent makeup = (MakeupSelectEvent) events.get(1);
        assertEquals("5", makeup.getCategoryId());
        assertEquals("m9", makeup.getMakeupId());
    }
}
