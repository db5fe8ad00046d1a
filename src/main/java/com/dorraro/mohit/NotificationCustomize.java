/*
 * Replaces how incoming push messages are shown, building the app's own notification from the
 * message's JSON payload. The overridden a method captures the payload and sets an extender whose
 * extend step runs handleDataMessage. That method reads "type" and builds an Intent: video details
 * for 2, a view of a URL for 3, the main screen when the type is missing or 0. showNotification
 * then sets the activity flags and passes title, message, images and Intent to NotificationHelper.
 */
package com.dorraro.mohit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.onesignal.NotificationExtenderService;
import com.dorraro.mohit.category.MainActivity;
import com.dorraro.mohit.videodetails.VideoDetailsActivity;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NotificationHelper;
import unnamed.NotificationReceivedResult;
import unnamed.VideoData;
import unnamed.erb;

public class NotificationCustomize extends NotificationExtenderService {

    private static final String TAG = NotificationCustomize.class.getSimpleName();
    String imageUrl;

    @Override
    public boolean a(NotificationReceivedResult notificationReceivedResult) {

        // The payload is read once here; it is final so the anonymous extender below can capture
        // it.
        final JSONObject data = notificationReceivedResult.c.f;

        NotificationExtenderService.a overrideSettings = new NotificationExtenderService.a();
        overrideSettings.a = new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                // Any exception from handleDataMessage is printed here and does not propagate to
                // the caller of extend.
                try {
                    handleDataMessage(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };

        erb.a(a(overrideSettings).a);

        return true;
    }

    private void handleDataMessage(JSONObject data) {
        // A payload with no "type" key keeps 0 and takes the main-screen branch below.
        int type = 0;
        try {
            if (data.has("type"))
                type = data.getInt("type");

            if (type != 0) {
                // Types other than 2 and 3 match no case, so no notification is shown for them.
                switch (type) {
                    // 2 => for video, 3 => for url
                    case 2:
                        // Each getInt or getString throws JSONException when its key is missing;
                        // the catch below logs it, and no notification is shown.
                        VideoData.Builder videoData = new VideoData.Builder();
                        videoData.setId(data.getInt("v_id"));
                        videoData.setViews(data.getString("v_view"));
                        videoData.setThumbnail(data.getString("v_thumbnail"));
                        videoData.setPath(data.getString("v_path"));
                        videoData.setCategory(data.getString("v_category"));
                        videoData.setTitle(data.getString("v_title"));
                        videoData.setSize(data.getString("v_size"));

                        imageUrl = data.getString("image");
                        Intent videoIntent = new Intent(getApplicationContext(), VideoDetailsActivity.class);
                        // VideoDetailsActivity gets the built video under the "noti_video_data"
                        // extra.
                        videoIntent.putExtra("noti_video_data", videoData.build());
                        showNotification(getApplicationContext(), data.getString("title"),
                                data.getString("message"), "", imageUrl, data.getString("v_icon"), data.getString("v_image"), videoIntent);
                        break;

                    case 3:
                        // Opens the payload's "url" in whatever app handles an ACTION_VIEW of that
                        // address.
                        Intent intentUrl = new Intent(Intent.ACTION_VIEW);
                        intentUrl.setData(Uri.parse(data.getString("url")));

                        showNotification(getApplicationContext(), data.getString("title"),
                                data.getString("message"), "", imageUrl, data.getString("v_icon"), data.getString("v_image"), intentUrl);
                        break;
                }
            } else {
                // Default notification: it opens the main screen and passes empty strings for the
                // icon and all image arguments.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                showNotification(getApplicationContext(), data.getString("title"),
                        data.getString("message"), "", "", "", "", intent);
            }
        } catch (JSONException e) {
            // Both handlers only log, so a malformed payload ends without a notification and
            // without an error reaching the caller.
            Log.d(TAG, "handleDataMessage: " + e.getMessage());
        } catch (Exception e) {
            Log.d(TAG, "handleDataMessage: " + e.getMessage());
        }
    }

    private void showNotification(Context context, String title, String message, String icon, String imageLink, String smallImage, String bigImage, Intent intent) throws ExecutionException, InterruptedException {
        NotificationHelper notificationHelper = new NotificationHelper(context);
        // CLEAR_TOP with SINGLE_TOP reuses an instance of the target activity already on top
        // instead of stacking a new one, and removes activities above an existing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The helper takes the arguments in a different order from this method: the intent comes
        // before the three image strings.
        notificationHelper.showNotification(title, message, icon, intent, imageLink, smallImage, bigImage);
    }
}
