/*
 * Drives SplashActivity against a MockWebServer on port 8080 whose dispatcher answers each path
 * from the answers map and counts requests per path. The tests cover the three-second start of
 * MainActivity when storage permission is held, the permission request and its denial, ad ids
 * copied into static fields, the registration body, snackbar messages for refused, empty and
 * failed answers and for being offline, retries that repeat only the failed call, and the main
 * screen's menu.
 */
package com.dorraro.mohit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.dorraro.mohit.category.MainActivity;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.Prefs;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Body served for each path; tests replace entries before start so the splash sees them on its
     * first calls.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Concurrent maps, because the dispatcher runs on the server's threads while the test thread
     * reads them.
     */
    private final Map<String, Integer> calls = new ConcurrentHashMap<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Defaults: an empty ad id list and a successful registration, so only the call a test
        // changes fails.
        answers.put("/ad_ids", "{\"success\":true,\"data\":[]}");
        answers.put("/register_device", "{\"success\":true}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                calls.merge(request.getPath(), 1, Integer::sum);
                String body = answers.get(request.getPath());
                // A path with no entry gets a bodyless 404, which the splash is expected to report
                // as mgs_wrong.
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        // Fixed port, since the app's Retrofit reaches the backend there, as TheVideoStatusAppTest
        // also relies on.
        server.start(8080);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void permissionHeldOpensMainScreenAfterThreeSeconds() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = start();
        // 2900 ms then 100 more shows MainActivity starts at the three-second mark and not before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void permissionIsAskedForAndDenialStays() {
        SplashActivity splash = start();
        // Without the permission the splash asks for it with request code 105.
        assertEquals(105, shadowOf(splash).getLastRequestedPermission().requestCode);
        shadowOf(app).getNextStartedActivity(); // the system's permission request
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Denial shows the msg_permission toast and starts nothing.
        splash.onRequestPermissionsResult(105, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.msg_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // A grant starts MainActivity straight away, without waiting on the clock.
        splash.onRequestPermissionsResult(105, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adIdsFromBackendOverwriteTheStaticFields() throws Exception {
        // The unknown key other is ignored; the three known keys fill the matching fields.
        answers.put("/ad_ids", "{\"success\":true,\"data\":[{\"key\":\"banner_id\",\"value\":\"b1\"},"
                + "{\"key\":\"interstitial_id\",\"value\":\"i1\"},{\"key\":\"video_id\",\"value\":\"v1\"},{\"key\":\"other\",\"value\":\"x\"}]}");
        start();
        // Waits for the last of the three fields, polling the looper while the response arrives.
        Host.runUntil(() -> "v1".equals(SplashActivity.videoAdId));
        assertEquals("b1", SplashActivity.bannerAdId);
        assertEquals("i1", SplashActivity.interstitialAdId);
        assertEquals("v1", SplashActivity.videoAdId);
    }

    @Test
    public void registrationSendsKeptPlayerIdWithAndroidId() throws Exception {
        start();
        // The player id is already stored under register_fid when setup returns.
        String playerId = Prefs.getString(app, "register_id", "register_fid", "");
        assertTrue(!playerId.isEmpty());
        // The two calls may arrive in either order, so a second request is taken when the first
        // was not the registration.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        if (!request.getPath().equals("/register_device")) {
            request = server.takeRequest(10, TimeUnit.SECONDS);
        }
        assertNotNull(request);
        // Field names come from RegisterRequest's fields through Gson, in declaration order.
        assertEquals("{\"playerId\":\"" + playerId + "\",\"deviceId\":\"device-1\"}", request.getBody().readUtf8());
    }

    @Test
    public void unsuccessfulAnswerShowsMessageAndRetryRepeatsTheFailedCall() throws Exception {
        assertRetryRepeats("/ad_ids", "/register_device");
        assertRetryRepeats("/register_device", "/ad_ids");
    }

    /**
     * Fails one path with success false, waits for its refused snackbar and for the other call,
     * then clicks the snackbar action and expects only the failed path to be requested again.
     */
    private void assertRetryRepeats(String failing, String other) throws Exception {
        // Cleared because both rounds in one test share the same server and counters.
        calls.clear();
        answers.put(failing, "{\"success\":false,\"message\":\"refused\"}");
        answers.put(other, "{\"success\":true,\"data\":[]}");
        SplashActivity splash = start();
        Host.runUntil(() -> "refused".equals(Host.snackbarText(splash)) && calls.containsKey(other));
        splash.findViewById(android.support.design.R.id.snackbar_action).performClick();
        Host.runUntil(() -> calls.get(failing) == 2);
        assertEquals(2, (int) calls.get(failing));
        assertEquals(1, (int) calls.get(other));
    }

    @Test
    public void answerWithoutBodyOrNoAnswerShowsItsMessage() throws Exception {
        answers.remove("/ad_ids");
        SplashActivity splash = start();
        String wrong = app.getString(R.string.mgs_wrong);
        Host.runUntil(() -> wrong.equals(Host.snackbarText(splash)));
        assertEquals(wrong, Host.snackbarText(splash));

        // With the server down the call fails outright, which the splash shows as
        // error_server_message.
        server.shutdown();
        splash.loadAdIds();
        String serverError = app.getString(R.string.error_server_message);
        Host.runUntil(() -> serverError.equals(Host.snackbarText(splash)));
        assertEquals(serverError, Host.snackbarText(splash));
    }

    @Test
    public void offlineShowsConnectionSnackbar() {
        // A null active network makes NetworkUtils report offline; one looper pass is enough for
        // the connection snackbar.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashActivity splash = start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.error_connection_title), Host.snackbarText(splash));
    }

    @Test
    public void adIdFetchOfflineRetriesTheFetch() throws Exception {
        SplashActivity splash = start();
        // Waits for both start-up calls so the counts below reflect only the retry.
        Host.runUntil(() -> calls.containsKey("/ad_ids") && calls.containsKey("/register_device"));
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        splash.loadAdIds();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.error_connection_title), Host.snackbarText(splash));
        // The network is restored before clicking retry, so the repeated fetch can go out.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        splash.findViewById(android.support.design.R.id.snackbar_action).performClick();
        Host.runUntil(() -> calls.get("/ad_ids") == 2);
        assertEquals(2, (int) calls.get("/ad_ids"));
        // Registration is not repeated by the ad id retry.
        assertEquals(1, (int) calls.get("/register_device"));
    }

    @Test
    public void mainScreenMenuOpensBothWebScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_more_app);
        assertEquals(MoreAppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_privacy_policy);
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
