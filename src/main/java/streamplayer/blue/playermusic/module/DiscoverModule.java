package streamplayer.blue.playermusic.module;

import java.util.List;

/**
 * The Discover page (asset discover_us.json, read with Gson): its playlist rows, the latest songs
 * and the banner's hot charts.
 */
public class DiscoverModule {

    private List<PlaylistBean> top_country;
    private List<PlaylistBean> mood;
    private List<PlaylistBean> topcharts;
    private List<PlaylistBean> genres;
    private List<MusicBean> latest_music;
    private HomeBanner home_banner;

    public List<PlaylistBean> getTop_country() {
        return top_country;
    }

    public List<PlaylistBean> getMood() {
        return mood;
    }

    public List<PlaylistBean> getTopcharts() {
        return topcharts;
    }

    public List<PlaylistBean> getGenres() {
        return genres;
    }

    public List<MusicBean> getLatest_music() {
        return latest_music;
    }

    public HomeBanner getHome_banner() {
        return home_banner;
    }

    /** The banner row of the Discover page. */
    public static class HomeBanner {

        private PlaylistBean hot_charts;

        public PlaylistBean getHot_charts() {
            return hot_charts;
        }
    }
}
