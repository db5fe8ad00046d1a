package unnamed;

import java.util.List;

/**
 * The backend's answer with the ad unit ids, as key and value pairs.
 */
public class AdIdResponse {

    private boolean success;
    private String message;
    private List<AdId> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<AdId> getData() {
        return data;
    }

    public static class AdId {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
