package app.music.core.util;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import app.prefs.AppPrefs;
import app.util.ChartParser;
import streamplayer.blue.playermusic.module.ArtistBean;
import streamplayer.blue.playermusic.module.MusicBean;

/**
 * Reads an artist's songs from charts.youtube.com (browseId FEmusic_analytics_insights_artist):
 * {"week": date, "artist": artist, "songs": [track]}, in the shapes that ChartParser reads.
 */
public class ArtistResponseParser {

    /**
     * Returns the artist's songs and caches the artist with them under its id
     * (AppPrefs.setCustomValue), where NewArtistListActivity looks first. A reply about another
     * artist throws, and nothing is stored. modulated is the caller's tag (empty) and is not read.
     */
    public static List<MusicBean> parseArtistMusic(String modulated, String body, ArtistBean artist, Context context) {
        JsonObject reply = new JsonParser().parse(body).getAsJsonObject();
        if (!artist.getId().equals(reply.getAsJsonObject("artist").get("id").getAsString())) {
            throw new IllegalArgumentException("not the songs of " + artist.getId());
        }
        List<MusicBean> songs = ChartParser.tracks(reply.getAsJsonArray("songs"));
        artist.setMusicList(songs);
        AppPrefs.setCustomValue(artist.getId(), new GsonBuilder().disableHtmlEscaping().create().toJson(artist));
        return songs;
    }
}
