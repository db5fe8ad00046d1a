package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the push SDK's entry point, which no registry serves here: only the members the app
 * calls. Starting it makes a player id once and keeps it on the device.
 */
public class erb {

    private static Context context;
    private static String playerId;

    public static Builder b(Context ctx) {
        context = ctx.getApplicationContext();
        return new Builder();
    }

    /**
     * Hands the player id to the handler; null until the SDK is started. This stand-in has no
     * push token.
     */
    public static void a(h handler) {
        handler.a(playerId, null);
    }

    /**
     * Cancels a posted notification.
     */
    public static void a(int notificationId) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }

    public enum l {
        Notification
    }

    public interface h {
        void a(String playerId, String pushToken);
    }

    /**
     * The init builder. The settings are accepted and have no effect in this stand-in.
     */
    public static class Builder {

        public Builder a(boolean setting) {
            return this;
        }

        public Builder a(l displayOption) {
            return this;
        }

        public Builder b(boolean setting) {
            return this;
        }

        public void a() {
            SharedPreferences prefs = context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE);
            playerId = prefs.getString("player_id", null);
            if (playerId == null) {
                playerId = UUID.randomUUID().toString();
                prefs.edit().putString("player_id", playerId).apply();
            }
        }
    }
}
