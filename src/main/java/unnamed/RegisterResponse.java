package unnamed;

/**
 * The backend's answer to a device registration.
 */
public class RegisterResponse {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
