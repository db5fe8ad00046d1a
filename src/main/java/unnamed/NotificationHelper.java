/*
 * Builds and posts a notification that auto-cancels on tap and opens a given intent, adding a
 * large icon and an expanded picture when their image URLs download and decode. Images are fetched
 * synchronously through the application's shared OkHttp client, so showNotification blocks its
 * caller for up to two downloads before posting.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;

import com.dorraro.mohit.R;
import com.dorraro.mohit.TheVideoStatusApp;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts the app's notifications on the channel that AppInitializer creates.
 */
public class NotificationHelper {

    private static final String TAG = NotificationHelper.class.getSimpleName();
    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * The intent opens when the notification is tapped. Where given, the small image becomes the
     * large icon and the big image the expanded picture.
     */
    public void showNotification(String title, String message, String icon, Intent intent, String imageLink, String smallImage, String bigImage) {
        // The clock value cast to int serves as both the notification id and the PendingIntent
        // request code, so posts made at different milliseconds get separate notifications and
        // separate PendingIntents instead of replacing one another.
        int notificationId = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, AppInitializer.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        Bitmap largeIcon = fetchImage(smallImage);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        Bitmap bigPicture = fetchImage(bigImage);
        if (bigPicture != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigPicture));
        }
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }

    private Bitmap fetchImage(String url) {
        // Empty or null URLs skip the network and simply leave that image out.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Request request = new Request.Builder().url(url).build();
        try (Response response = TheVideoStatusApp.getInstance().getOkHttpClient().newCall(request).execute()) {
            // decodeStream returns null for bytes that are not an image, so a non-image response
            // also leaves the image out.
            return BitmapFactory.decodeStream(response.body().byteStream());
        } catch (IOException e) {
            // A failed download is logged and treated like a missing image, so the notification
            // still posts.
            Log.d(TAG, "fetchImage: " + e.getMessage());
            return null;
        }
    }
}
