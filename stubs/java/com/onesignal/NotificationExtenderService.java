package com.onesignal;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NotificationReceivedResult;

/**
 * Stand-in for the push SDK's extender service, which no registry serves here: only the members
 * the app calls. A push arrives as an intent whose "data" extra is the payload's JSON object; it is
 * handed to a(NotificationReceivedResult) on the service's worker thread.
 */
public abstract class NotificationExtenderService extends IntentService {

    private static int lastId;

    public NotificationExtenderService() {
        super("NotificationExtenderService");
    }

    protected abstract boolean a(NotificationReceivedResult notificationReceivedResult);

    @Override
    protected void onHandleIntent(Intent intent) {
        NotificationReceivedResult result = new NotificationReceivedResult();
        try {
            result.c.f = new JSONObject(intent.getStringExtra("data"));
        } catch (JSONException e) {
            Log.d("NotificationExtender", "payload is not JSON: " + e.getMessage());
            return;
        }
        a(result);
    }

    /**
     * Runs the extender on the SDK's notification, posts what it returns (nothing for null) and
     * gives back the id used.
     */
    protected Displayed a(a overrideSettings) {
        Displayed displayed = new Displayed();
        displayed.a = ++lastId;
        NotificationCompat.Builder builder = overrideSettings.a.extend(new NotificationCompat.Builder(this, "push"));
        if (builder != null) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(displayed.a, builder.build());
        }
        return displayed;
    }

    public static class a {
        public NotificationCompat.Extender a;
    }

    public static class Displayed {
        public int a;
    }
}
