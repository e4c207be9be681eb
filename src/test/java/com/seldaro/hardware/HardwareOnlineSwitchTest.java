/*
 * Checks that HardwareOnlineSwitch fetches its switches from a local HardwareSwitchServer, applies
 * them, stores them in preferences, and asks nothing more when init runs again within the request
 * interval. A fresh server is started on its default port before each test and stopped after it.
 * Its handle override counts this test's requests in a shared counter, which the test reads at the
 * end.
 */
package com.seldaro.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.storage.PrefsUtils;
import com.seldaro.localserver.HardwareSwitchServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HardwareOnlineSwitchTest {
    /**
     * Atomic because the server's thread increments it while the test thread reads it.
     */
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * Counts this test's requests (softid 42) only: an app start in an earlier test asks with the
     * app's own softid from a thread that may reach this port after that test ended.
     */
    private final HardwareSwitchServer server = new HardwareSwitchServer() {
        @Override
        protected synchronized Response handle(Request request) throws Exception {
            if ("42".equals(request.query.get("softid"))) {
                requests.incrementAndGet();
            }
            return super.handle(request);
        }
    };

    @Before
    public void setUp() throws Exception {
        // The test relies on HardwareOnlineSwitch reaching this port. Stopping in tearDown frees
        // the port for the next test's server.
        server.start(HardwareSwitchServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void switchesAreFetchedAppliedAndCached() throws Exception {
        // Only hd_record is turned off for this device model. hd_encoding keeps the server's own
        // value, which the asserts below expect to be true.
        server.setSwitch(Build.MODEL, "hd_record", false);
        HardwareOnlineSwitch switches = HardwareOnlineSwitch.getInstance();
        CountDownLatch loaded = new CountDownLatch(1);
        // The listener runs once the fetched config is applied. The latch lets the test thread
        // wait for that background work.
        switches.setListener(config -> loaded.countDown());

        switches.init(42, false, RuntimeEnvironment.getApplication());

        // A false result means the listener never ran within ten seconds.
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        assertTrue(switches.isHardwareEncodeEnabled());
        assertFalse(switches.isHardwareRecordEnabled());
        // Each default is the opposite of the expected value, so an assert passes only if the
        // value was really written under HardwareOnlineSwitchAdapter.
        assertFalse(PrefsUtils.getBooleanPref("HardwareOnlineSwitchAdapter", "hd_record", true));
        assertTrue(PrefsUtils.getBooleanPref("HardwareOnlineSwitchAdapter", "hd_encoding", false));

        // Within the request interval a second init keeps the cached switches and asks nothing. It
        // comes a moment later, as needsRequest takes a gap of 0 ms for a clock set back.
        Thread.sleep(5);
        switches.init(42, false, RuntimeEnvironment.getApplication());
        // Leaves time for any request the second init might send to reach the server before
        // counting.
        Thread.sleep(300);
        // One request, from the first init. A count of 2 would mean the second init ignored the
        // cached switches.
        assertEquals(1, requests.get());
    }
}
