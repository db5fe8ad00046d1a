package unnamed;

/**
 * A device registration: the push player id and the device's ANDROID_ID.
 */
public class RegisterRequest {

    private final String playerId;
    private final String deviceId;

    public RegisterRequest(String playerId, String deviceId) {
        this.playerId = playerId;
        this.deviceId = deviceId;
    }
}
