/*
 * Gson fills one VideoItem per returned video, split into snippet, contentDetails and statistics
 * as the API nests them. Duration and view count stay in the API's string form, so turning them
 * into seconds or numbers is left to the reader. Any part the response leaves out stays null.
 */
package streamplayer.blue.playermusic.module;

import java.util.List;

/**
 * YouTube Data API v3 videos response, as Gson reads the fields that ApiParams asks for:
 * items(id,snippet(title,thumbnails(medium(url)),channelTitle),contentDetails(duration),
 * statistics(viewCount)).
 */
public class VideoModule {

    private List<VideoItem> items;

    public List<VideoItem> getItems() {
        return items;
    }

    public static class VideoItem {

        /**
         * A plain string holding the video id; a search hit carries an id object instead.
         */
        private String id;
        private Snippet snippet;
        private ContentDetail contentDetails;
        private Statistic statistics;

        public String getId() {
            return id;
        }

        public Snippet getSnippet() {
            return snippet;
        }

        public ContentDetail getContentDetails() {
            return contentDetails;
        }

        public Statistic getStatistics() {
            return statistics;
        }
    }

    public static class Snippet {

        private String title;
        private Thumbnail thumbnails;
        private String channelTitle;

        public String getTitle() {
            return title;
        }

        public Thumbnail getThumbnails() {
            return thumbnails;
        }

        public String getChannelTitle() {
            return channelTitle;
        }
    }

    public static class Thumbnail {

        private Medium medium;

        public Medium getMedium() {
            return medium;
        }
    }

    public static class Medium {

        private String url;

        public String getUrl() {
            return url;
        }
    }

    /** duration is ISO 8601, such as PT4M13S. */
    public static class ContentDetail {

        /**
         * To get seconds, a reader parses this string: PT4M13S gives 4 * 60 + 13 = 253.
         */
        private String duration;

        public String getDuration() {
            return duration;
        }
    }

    /** viewCount comes as a string of digits. */
    public static class Statistic {

        private String viewCount;

        public String getViewCount() {
            return viewCount;
        }
    }
}
