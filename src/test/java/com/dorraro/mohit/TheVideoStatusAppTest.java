/*
 * Checks the application Robolectric builds from the manifest: it is the singleton, it caches one
 * Retrofit and one OkHttp client, sets a 60 second read timeout, creates the notification channel,
 * and sends backend calls with default headers.
 */
package com.dorraro.mohit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.NotificationManager;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiService;
import unnamed.AppInitializer;

@RunWith(RobolectricTestRunner.class)
public class TheVideoStatusAppTest {

    @Test
    public void appFromManifestCallsBackendWithDefaultHeaders() throws Exception {
        TheVideoStatusApp app = TheVideoStatusApp.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        // assertSame on two calls shows each getter returns a cached instance rather than building
        // anew.
        assertSame(app.getRetrofit(), app.getRetrofit());
        assertSame(app.getOkHttpClient(), app.getOkHttpClient());
        assertEquals(60_000, app.getOkHttpClient().readTimeoutMillis());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(AppInitializer.CHANNEL_ID));

        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":[]}"));
        server.start(8080);
        try {
            app.getRetrofit().create(ApiService.class).getAdIds().execute();
            RecordedRequest request = server.takeRequest();
            assertEquals("/ad_ids", request.getPath());
            // The call sets neither header, so both come from the shared client's configuration.
            assertEquals("application/json", request.getHeader("Content-Type"));
            assertEquals("close", request.getHeader("Connection"));
        } finally {
            // Shut down in finally so port 8080 is free for other tests even when an assertion
            // fails.
            server.shutdown();
        }
    }
}
