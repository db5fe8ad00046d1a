/*
 * Serializable video record, so it can travel as an intent extra; it exposes title, category,
 * views and size, and is filled through its nested Builder, whose setters write straight into the
 * fields.
 */
package unnamed;

import java.io.Serializable;

/**
 * A video as a notification carries it to the details screen.
 */
public class VideoData implements Serializable {

    private int id;
    private String views;
    private String thumbnail;
    private String path;
    private String category;
    private String title;
    private String size;

    public String getViews() {
        return views;
    }

    public String getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    public String getSize() {
        return size;
    }

    public static class Builder {

        /**
         * Setters write into this single instance and build returns it without copying, so
         * repeated build calls give the same object and setters called afterwards change it.
         */
        private final VideoData videoData = new VideoData();

        public void setId(int id) {
            videoData.id = id;
        }

        public void setViews(String views) {
            videoData.views = views;
        }

        public void setThumbnail(String thumbnail) {
            videoData.thumbnail = thumbnail;
        }

        public void setPath(String path) {
            videoData.path = path;
        }

        public void setCategory(String category) {
            videoData.category = category;
        }

        public void setTitle(String title) {
            videoData.title = title;
        }

        public void setSize(String size) {
            videoData.size = size;
        }

        public VideoData build() {
            return videoData;
        }
    }
}
