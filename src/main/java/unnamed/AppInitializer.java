package unnamed;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.dorraro.mohit.R;

/**
 * Start-up work of the application: creates the notification channel that NotificationHelper
 * posts to.
 */
public class AppInitializer {

    public static final String CHANNEL_ID = "video_status";

    public static void init(Application application) {
        // Channels exist from Android O; older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    application.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            application.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
