package streamplayer.blue.playermusic.module;

import java.util.List;

/**
 * YouTube Data API v3 playlistItems response, as Gson reads the fields that ApiParams asks for:
 * items(contentDetails(videoId)).
 */
public class PlaylistItemModule {

    private List<PlaylistItem> items;

    public List<PlaylistItem> getItems() {
        return items;
    }

    public static class PlaylistItem {

        private ContentDetail contentDetails;

        public ContentDetail getContentDetails() {
            return contentDetails;
        }
    }

    public static class ContentDetail {

        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }
}
