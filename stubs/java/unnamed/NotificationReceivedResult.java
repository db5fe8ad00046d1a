package unnamed;

import org.json.JSONObject;

/**
 * Stand-in for the push SDK's received notification, which no registry serves here: c.f is the
 * payload's data.
 */
public class NotificationReceivedResult {

    public final Payload c = new Payload();

    public static class Payload {
        public JSONObject f;
    }
}
