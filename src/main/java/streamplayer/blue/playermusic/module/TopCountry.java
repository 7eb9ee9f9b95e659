/*
 * Four lists, for top songs, top music videos, trending videos and artists, plus an update time
 * kept as text. Gson fills them by field name, so the snake_case names must match the cached JSON
 * keys; if a field is renamed, it reads back as null from data already cached.
 */
package streamplayer.blue.playermusic.module;

import java.util.List;

/**
 * The weekly charts of one region, cached as JSON (AppPrefs.setRegionInfo) and read back with Gson.
 */
public class TopCountry {

    private List<MusicBean> top_songs_list;
    private List<MusicBean> top_mv_list;
    private List<MusicBean> trending_mv_list;
    private List<ArtistBean> artist_list;
    /**
     * Kept as the string it was cached with; nothing in this class parses it.
     */
    private String update_time;

    public List<MusicBean> getTop_songs_list() {
        return top_songs_list;
    }

    public void setTop_songs_list(List<MusicBean> top_songs_list) {
        this.top_songs_list = top_songs_list;
    }

    public List<MusicBean> getTop_mv_list() {
        return top_mv_list;
    }

    public void setTop_mv_list(List<MusicBean> top_mv_list) {
        this.top_mv_list = top_mv_list;
    }

    public List<MusicBean> getTrending_mv_list() {
        return trending_mv_list;
    }

    public void setTrending_mv_list(List<MusicBean> trending_mv_list) {
        this.trending_mv_list = trending_mv_list;
    }

    public List<ArtistBean> getArtist_list() {
        return artist_list;
    }

    public void setArtist_list(List<ArtistBean> artist_list) {
        this.artist_list = artist_list;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
