/*
 * Gson maps each JSON key to the field with the same name, so renaming a field stops it from being
 * filled without any error. A reader walks items, then snippet, thumbnails, medium and url, and
 * any step in that chain can be null when the response leaves it out.
 */
package streamplayer.blue.playermusic.module;

import java.util.List;

/**
 * YouTube Data API v3 playlists response (a channel's playlists), as Gson reads the fields that
 * ApiParams asks for: nextPageToken,items(id,snippet(title,thumbnails(medium(url)),channelTitle)).
 */
public class ChannelPlaylistModule {

    /**
     * The API leaves this out on the last page, so it reads as null there.
     */
    private String nextPageToken;
    private List<ChannelPlaylist> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<ChannelPlaylist> getItems() {
        return items;
    }

    public static class ChannelPlaylist {

        /**
         * The playlist id is a plain string here; a search hit's id is an object instead.
         */
        private String id;
        private Snippet snippet;

        public String getId() {
            return id;
        }

        public Snippet getSnippet() {
            return snippet;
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
