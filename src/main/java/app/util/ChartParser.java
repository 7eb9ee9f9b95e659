package app.util;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.prefs.AppPrefs;
import app.state.CountryHolder;
import streamplayer.blue.playermusic.adapter.callback.ArtistListCallback;
import streamplayer.blue.playermusic.module.ArtistBean;
import streamplayer.blue.playermusic.module.MusicBean;
import streamplayer.blue.playermusic.module.TopCountry;

/**
 * Reads the weekly charts of charts.youtube.com (browseId FEmusic_analytics_charts_home):
 * {"chart": code, "week": date, "songs": [track], "videos": [track], "trending": [track],
 * "artists": [artist]}, as the YouTube stand-in (stubs/youtube/Charts.java) writes them.
 */
public class ChartParser {

    /**
     * Fills the TopCountry that the chart screens read: CountryHolder, and the cache of the current
     * region (AppPrefs.setRegionInfo, setCacheCode). Then hands the artists to the callback. A reply
     * that is not the chart of the code asked for throws, and nothing is stored.
     */
    public static void parse(String body, String code, Context context, ArtistListCallback callback) {
        JsonObject chart = new JsonParser().parse(body).getAsJsonObject();
        if (!code.equals(chart.get("chart").getAsString())) {
            throw new IllegalArgumentException("not the chart of " + code);
        }
        TopCountry country = new TopCountry();
        country.setTop_songs_list(tracks(chart.getAsJsonArray("songs")));
        country.setTop_mv_list(tracks(chart.getAsJsonArray("videos")));
        country.setTrending_mv_list(tracks(chart.getAsJsonArray("trending")));
        country.setArtist_list(artists(chart.getAsJsonArray("artists")));
        country.setUpdate_time(chart.get("week").getAsString());
        CountryHolder.setTopCountry(country);
        // the cache is kept under the region, which the screens compare with the cache code
        AppPrefs.setRegionInfo(new GsonBuilder().disableHtmlEscaping().create().toJson(country));
        AppPrefs.setCacheCode(AppPrefs.getRegionCode());
        callback.onArtistsLoaded(country.getArtist_list());
    }

    /** Tracks: {"rank", "previousRank" (may be left out), "videoId", "title", "channel", "thumbnail", "length", "views"}. */
    public static List<MusicBean> tracks(JsonArray items) {
        List<MusicBean> list = new ArrayList<>();
        for (JsonElement item : items) {
            JsonObject track = item.getAsJsonObject();
            MusicBean bean = new MusicBean();
            bean.setVideoId(track.get("videoId").getAsString());
            bean.setTitle(track.get("title").getAsString());
            bean.setChannelTitle(track.get("channel").getAsString());
            bean.setThumbnails(track.get("thumbnail").getAsString());
            bean.setDuration(track.get("length").getAsString());
            bean.setViewCount(views(track));
            bean.setCurrentRanks(track.get("rank").getAsString());
            bean.setPreviousRanks(track.has("previousRank") ? track.get("previousRank").getAsString() : null);
            list.add(bean);
        }
        return list;
    }

    /** Artists: {"rank", "previousRank" (may be left out), "id", "name", "thumbnail", "views"}. */
    private static ArtistBean artist(JsonObject item) {
        ArtistBean artist = new ArtistBean();
        artist.setId(item.get("id").getAsString());
        artist.setTitle(item.get("name").getAsString());
        artist.setThumbnail(item.get("thumbnail").getAsString());
        artist.setViewCount(views(item));
        artist.setCurrentRanks(item.get("rank").getAsString());
        artist.setPreviousRanks(item.has("previousRank") ? item.get("previousRank").getAsString() : null);
        return artist;
    }

    private static List<ArtistBean> artists(JsonArray items) {
        List<ArtistBean> list = new ArrayList<>();
        for (JsonElement item : items) list.add(artist(item.getAsJsonObject()));
        return list;
    }

    /** 41390327 reads "41,390,327", which the lists show before " views". */
    private static String views(JsonObject item) {
        return String.format(Locale.US, "%,d", item.get("views").getAsLong());
    }
}
