/*
 * Gson fills these nested classes by field name from a channel search response. A reader walks
 * items, then id to get the channel id and snippet to get the title, the thumbnail URL and the
 * channel title. Any object the response leaves out stays null.
 */
package streamplayer.blue.playermusic.module;

import java.util.List;

/**
 * YouTube Data API v3 search response for type=channel, as Gson reads the fields that ApiParams
 * asks for: nextPageToken,items(id(channelId),snippet(title,thumbnails(medium(url)),channelTitle)).
 */
public class SearchChannelModule {

    /**
     * Left out on the last page of results, so it is null there.
     */
    private String nextPageToken;
    private List<SearchChannel> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<SearchChannel> getItems() {
        return items;
    }

    public static class SearchChannel {

        /**
         * An object rather than a string, because a search response wraps each hit's id by its
         * kind.
         */
        private ChannelId id;
        private Snippet snippet;

        public ChannelId getId() {
            return id;
        }

        public Snippet getSnippet() {
            return snippet;
        }
    }

    /** A search hit's id object; for a channel it holds channelId. */
    public static class ChannelId {

        private String channelId;

        /**
         * Returns channelId under a shorter getter name; Gson still needs the field itself to be
         * named channelId in order to fill it.
         */
        public String getId() {
            return channelId;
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
}
