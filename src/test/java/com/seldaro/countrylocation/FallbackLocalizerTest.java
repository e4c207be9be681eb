/*
 * Tests country lookup end to end against a local LocationServer, a Robolectric Android device and
 * the JVM's default locale and time zone. Most cases build a FallbackLocalizer with the IP, SIM,
 * time zone order, start it and read back one callback as a "TYPE:COUNTRY" string, or "failed" or
 * "timeout". The expected IP answer follows the default locale set just before the call.
 * Unreachable or empty IP answers are shown to fall through to the SIM country and then to the
 * time zone. GPS and bare IP localizers are driven directly to check a location fix, timeouts and
 * the request parameters.
 */
package com.seldaro.countrylocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.localserver.LocationServer;
import com.seldaro.makeup.location.LocationHelper;
import com.seldaro.makeupcore.util.PrivacySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FallbackLocalizerTest {
    /**
     * Fallback order given to FallbackLocalizer; the fallback tests expect the IP answer first,
     * then the SIM country, then the time zone.
     */
    private static final Localizer.Type[] ORDER = {Localizer.Type.IP, Localizer.Type.SIM, Localizer.Type.TIMEZONE};

    /**
     * A fresh server for each test, started on port 0 so the system picks a free port, which
     * serverUrl reads back.
     */
    private final LocationServer server = new LocationServer();
    private Context context;
    private Locale locale;
    private TimeZone timeZone;

    /** Collects the one outcome a lookup reports. */
    static final class Outcome implements LocationCallback {
        /**
         * The first callback releases await; a later countDown on a latch already at zero does
         * nothing.
         */
        final CountDownLatch done = new CountDownLatch(1);
        volatile String result;
        volatile LocationBean bean;

        @Override
        public void onSuccess(Localizer.Type type, String jsonString, LocationBean bean) {
            this.bean = bean;
            // Formats the answer as "TYPE:CC", for example type IP with bean country "JP" gives
            // "IP:JP"; a null bean gives "IP:null".
            result = type + ":" + (bean == null ? null : bean.getCountry_code());
            done.countDown();
        }

        @Override
        public void onFailed() {
            result = "failed";
            done.countDown();
        }

        @Override
        public void onTimeOut() {
            result = "timeout";
            done.countDown();
        }

        @Override
        public void onLocationChanged(double lat, double lng) {
        }

        /**
         * Callbacks posted to the main looper only run when it is idled, so each 20 ms wait is
         * preceded by an idle pass; after 10 seconds without a callback this returns null.
         */
        String await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10_000;
            while (done.getCount() > 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                done.await(20, TimeUnit.MILLISECONDS);
            }
            return result;
        }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Default locale and time zone are JVM wide; they are saved here and restored in tearDown
        // so one test's setting does not leak into the next.
        locale = Locale.getDefault();
        timeZone = TimeZone.getDefault();
        server.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
        Locale.setDefault(locale);
        TimeZone.setDefault(timeZone);
    }

    private LocationConfig config(String url, int timeout) {
        // Only the URL and timeout vary between tests; every other setting is null, zero or false.
        return new LocationConfig(url, null, 0, null, null, timeout, false, 0);
    }

    private String serverUrl() {
        return "http://127.0.0.1:" + server.getPort() + "/location";
    }

    /**
     * The socket binds a free port and closes when the try block ends, so the returned URL points
     * at a port with nothing listening and the IP lookup fails at once.
     */
    private String closedUrl() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/location";
        }
    }

    private String locate(String url) throws Exception {
        // A 10 second timeout leaves room for the whole fallback chain before Outcome.await gives
        // up.
        FallbackLocalizer localizer = new FallbackLocalizer(context, config(url, 10_000), ORDER);
        Outcome outcome = new Outcome();
        localizer.setListener(outcome);
        localizer.start();
        return outcome.await();
    }

    @Test
    public void ipLookupIsAnsweredByTheServer() throws Exception {
        Locale.setDefault(Locale.JAPAN);

        assertEquals("IP:JP", locate(serverUrl()));
    }

    @Test
    public void locationHelperAsksTheConfiguredServer() throws Exception {
        LocationServer configured = new LocationServer();
        // LocationHelper takes no URL, so the test serves on the fixed default port it is expected
        // to ask.
        configured.start(LocationServer.DEFAULT_PORT);
        try {
            Locale.setDefault(Locale.GERMANY);
            Outcome outcome = new Outcome();

            LocationHelper.startLocation(outcome);

            assertEquals("IP:DE", outcome.await());
            assertEquals("Europe", outcome.bean.getContinent_en());
        } finally {
            configured.stop();
        }
    }

    @Test
    public void gpsFixIsAnsweredWithTheNearestCountry() throws Exception {
        // User privacy consent, the coarse location permission and an enabled network provider are
        // all set up before the GPS localizer starts.
        PrivacySettings.setUserPrivacyAllowed(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        GpsLocalizer localizer = new GpsLocalizer(context, config(serverUrl(), 10_000));
        Outcome outcome = new Outcome();
        localizer.setListener(outcome);

        localizer.start();
        Location paris = new Location(LocationManager.NETWORK_PROVIDER);
        paris.setLatitude(48.85);
        paris.setLongitude(2.35);
        paris.setTime(System.currentTimeMillis());
        // A Paris fix is delivered through the shadow location manager; the answer must be France
        // with the latitude carried into the bean.
        shadowOf(locationManager).simulateLocation(paris);

        assertEquals("GPS:FR", outcome.await());
        assertEquals(48.85, outcome.bean.getLatitude(), 1e-9);
    }

    @Test
    public void gpsTimeoutWithoutFixStopsLocationUpdates() throws Exception {
        PrivacySettings.setUserPrivacyAllowed(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        GpsLocalizer localizer = new GpsLocalizer(context, config(serverUrl(), 300));
        Outcome outcome = new Outcome();
        localizer.setListener(outcome);

        localizer.start();
        // Moves the main looper clock 1 ms past the 300 ms timeout so the timeout callback fires
        // without a fix.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(301));

        assertEquals("timeout", outcome.await());
        // After the timeout no location listener may stay registered with the location manager.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void serverDownFallsBackToSimCountry() throws Exception {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM reports a lowercase ISO code; the expected answer is the uppercase "FR".
        shadowOf(tm).setSimCountryIso("fr");

        assertEquals("SIM:FR", locate(closedUrl()));
    }

    @Test
    public void withoutSimFallsBackToTimeZone() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));

        assertEquals("TIMEZONE:DE", locate(closedUrl()));
    }

    @Test
    public void nothingKnownFails() throws Exception {
        // A zone expected to map to no country, so all three sources fail and only onFailed is
        // reported.
        TimeZone.setDefault(TimeZone.getTimeZone("Antarctica/Troll"));

        assertEquals("failed", locate(closedUrl()));
    }

    @Test
    public void ipAnswerWithoutDataFallsBack() throws Exception {
        // A locale the server has no country for: the IP answer has no data, so SIM then time zone
        // are tried.
        Locale.setDefault(new Locale("en", "NZ"));
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));

        assertEquals("TIMEZONE:JP", locate(serverUrl()));
    }

    @Test
    public void silentServerTimesOut() throws Exception {
        // The bound socket is never accepted from or answered, so the request hangs until the 300
        // ms timeout that idleFor then passes.
        try (ServerSocket silent = new ServerSocket(0)) {
            IpLocalizer localizer = new IpLocalizer(context, config("http://127.0.0.1:" + silent.getLocalPort() + "/location", 300));
            Outcome outcome = new Outcome();
            localizer.setListener(outcome);
            localizer.start();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(301));
            assertEquals("timeout", outcome.await());
        }
    }

    @Test
    public void requestSecretIsTheTokenUnderTheHourKey() throws Exception {
        // A token "tok-123" and softid 7; the other settings stay empty.
        LocationConfig config = new LocationConfig(serverUrl(), "tok-123", 7, null, null, 1000, false, 0);

        java.util.HashMap params = IpLocalizer.getRequestParams(new IpLocalizer(context, config));

        String hash = com.seldaro.countrylocation.util.TokenHasher.hash("tok-123");
        java.text.SimpleDateFormat hour = new java.text.SimpleDateFormat("HH");
        hour.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        // Rebuilds the key from the characters at indexes 2, 4, 7, 9, 12 and 22 of the token hash
        // plus the two-digit hour in GMT+08, for example six characters plus "14" gives eight
        // bytes; DESKeySpec reads its key from the first eight bytes.
        String key = "" + hash.charAt(2) + hash.charAt(4) + hash.charAt(7) + hash.charAt(9) + hash.charAt(12) + hash.charAt(22)
                + hour.format(new java.util.Date());
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, javax.crypto.SecretKeyFactory.getInstance("DES")
                .generateSecret(new javax.crypto.spec.DESKeySpec(key.getBytes("UTF-8"))));
        // The secret parameter is Base64 text; decoding it and decrypting with that key must give
        // back the plain token.
        String token = new String(cipher.doFinal(java.util.Base64.getDecoder().decode((String) params.get("secret"))), "UTF-8");
        assertEquals("tok-123", token);
        assertEquals(7, params.get("softid"));
        assertTrue(((String) params.get("info")).length() > 0);
    }
}
