/*
 * Feeds push payloads to NotificationCustomize as an intent extra and checks what the notification
 * manager then holds and where a tap would lead. A payload without type opens MainActivity; type 2
 * opens VideoDetailsActivity with the video, fetching icon and picture from a local web server;
 * type 3 opens its url in an ACTION_VIEW intent; a payload lacking a key its type needs posts
 * nothing.
 */
package com.dorraro.mohit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.dorraro.mohit.category.MainActivity;
import com.dorraro.mohit.videodetails.VideoDetailsActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationCustomizeTest {

    /**
     * Delivers a push payload through the push SDK stand-in's service, as a push arrives.
     */
    private List<Notification> push(JSONObject payload) {
        Intent intent = new Intent().putExtra("data", payload.toString());
        // handleIntent runs the service's work on the test thread, so any image downloads finish
        // before the notifications are read.
        Robolectric.buildIntentService(NotificationCustomize.class, intent).create().handleIntent();
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The list holds every notification posted so far in this test, so the second count at the
        // end includes the first push, which posted none.
        return shadowOf(manager).getAllNotifications();
    }

    private Intent tapIntent(Notification notification) {
        // The intent saved in the content PendingIntent is the one a tap would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void plainPushShowsOneNotificationOpeningMainScreen() throws Exception {
        List<Notification> posted = push(new JSONObject().put("title", "Hello").put("message", "New videos"));
        assertEquals(1, posted.size());
        assertEquals("Hello", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New videos", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), tapIntent(posted.get(0)).getComponent().getClassName());
    }

    @Test
    public void videoPushOpensVideoDetailsShowingTheVideo() throws Exception {
        MockWebServer images = new MockWebServer();
        // A real PNG from the app's drawables so the download decodes; one response is queued for
        // each of the two image fetches.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_error.png"));
        images.enqueue(new MockResponse().setBody(new Buffer().write(png)));
        images.enqueue(new MockResponse().setBody(new Buffer().write(png)));
        images.start();
        // v_icon and v_image point at the local server while image is empty; the other v_ fields
        // fill the VideoData the details screen shows.
        JSONObject payload = new JSONObject().put("type", 2).put("title", "Fresh").put("message", "Watch it")
                .put("v_id", 7).put("v_view", "1200").put("v_thumbnail", "t.jpg").put("v_path", "v.mp4")
                .put("v_category", "Love").put("v_title", "Sunset").put("v_size", "2 MB").put("image", "")
                .put("v_icon", images.url("/icon.png").toString()).put("v_image", images.url("/image.png").toString());
        List<Notification> posted = push(payload);
        // Shut down right after the push, since the downloads already ran inside it.
        images.shutdown();
        assertEquals(1, posted.size());
        // The large icon comes from v_icon and the BigPictureStyle picture from v_image.
        assertNotNull(posted.get(0).getLargeIcon());
        assertTrue(posted.get(0).extras.containsKey(Notification.EXTRA_PICTURE));

        Intent open = tapIntent(posted.get(0));
        assertEquals(VideoDetailsActivity.class.getName(), open.getComponent().getClassName());
        // Building the activity from the tap intent checks that the VideoData survives the trip
        // through the extra.
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, open).setup().get();
        assertEquals("Sunset", ((TextView) details.findViewById(R.id.video_title)).getText().toString());
        assertEquals("Love", ((TextView) details.findViewById(R.id.video_category)).getText().toString());
        assertEquals("1200", ((TextView) details.findViewById(R.id.video_views)).getText().toString());
        assertEquals("2 MB", ((TextView) details.findViewById(R.id.video_size)).getText().toString());
    }

    @Test
    public void urlPushOpensTheUrl() throws Exception {
        List<Notification> posted = push(new JSONObject().put("type", 3).put("title", "Read").put("message", "News")
                .put("url", "https://example.com/news").put("v_icon", "").put("v_image", ""));
        assertEquals(1, posted.size());
        assertEquals(Intent.ACTION_VIEW, tapIntent(posted.get(0)).getAction());
        assertEquals("https://example.com/news", tapIntent(posted.get(0)).getDataString());
    }

    @Test
    public void payloadMissingAKeyOfItsTypeShowsNone() throws Exception {
        assertEquals(0, push(new JSONObject().put("type", 3).put("title", "Read").put("message", "News")).size());
        assertEquals(0, push(new JSONObject().put("type", 2).put("title", "Fresh").put("message", "Watch")).size());
    }
}
