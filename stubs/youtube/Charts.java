/*
 * Stand-in for charts.youtube.com's weekly charts (part of the YouTube stand-in, YoutubeServer.java,
 * which hands it the POSTs to /youtubei/v1/browse whose browseId starts with FEmusic_analytics_).
 * Computed from catalog.json and charts.json beside this file: a country's charts hold the catalog
 * videos of the channels that enter that country's charts (charts.json "markets"; a channel not named
 * there enters every chart, and the "global" chart holds all), ranked by this week's views; the
 * previous rank is the rank by the previous week's views, given only when it was in that week's chart.
 *
 * The response shape, read by app.util.ChartParser and app.music.core.util.ArtistResponseParser:
 *
 *   browseId FEmusic_analytics_charts_home, query "...&chart_params_id=weekly:0:0[:<country>]"
 *   (URL-encoded; no country: global):
 *     {"chart": "<country>|global", "week": "<date>",
 *      "songs": [track], "videos": [track], "trending": [track], "artists": [artist]}
 *   songs: all videos; videos: the official music videos; trending: the videos whose views grew
 *   most this week (no previous rank); artists: the channels, by their videos' views this week.
 *
 *   browseId FEmusic_analytics_insights_artist, query "...&entity_params_id=<artist id>":
 *     {"week": "<date>", "artist": artist, "songs": [track]}
 *   the artist without ranks; songs: all the artist's videos.
 *
 *   track  = {"rank": 1, "previousRank": 3, "videoId": "..", "title": "..", "channel": "..",
 *             "thumbnail": "<url>", "length": "3:28", "views": 612345}
 *   artist = {"rank": 1, "previousRank": 2, "id": "/m/<name>", "name": "..", "thumbnail": "<url>",
 *             "views": 1093210}
 *   views: this week's views of the video (of the artist's videos); "previousRank" is left out
 *   when there is none. Each list holds at most SIZE (20) entries. An unknown artist or browseId
 *   gets 404.
 */
package youtube;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToLongFunction;

class Charts {

    /** Entries per chart. */
    static final int SIZE = 20;

    static class Data {
        String week;
        Map<String, List<String>> markets;
        /** video id: [previous week's views, this week's views] */
        Map<String, long[]> weekly;
    }

    /** A ranked row: a video, or an artist with its videos. */
    private static class Row {
        final String name;
        final boolean artist;
        final List<YoutubeServer.Video> videos = new ArrayList<>();
        long last, now;

        Row(String name, boolean artist) {
            this.name = name;
            this.artist = artist;
        }
    }

    private final List<YoutubeServer.Video> catalog;
    private final String address;
    private final Data data;

    Charts(List<YoutubeServer.Video> catalog, String address) {
        this.catalog = catalog;
        this.address = address;
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get("stubs/youtube/charts.json")), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    JsonObject answer(JsonObject body) {
        Map<String, String> query = query(body.get("query").getAsString());
        String browseId = body.get("browseId").getAsString();
        if (browseId.equals("FEmusic_analytics_charts_home")) {
            String[] id = query.get("chart_params_id").split(":");
            return chart(id.length > 3 ? id[3].toLowerCase() : "global");
        }
        if (browseId.equals("FEmusic_analytics_insights_artist")) {
            return artist(query.get("entity_params_id"));
        }
        return null;
    }

    private JsonObject chart(String country) {
        List<Row> videos = new ArrayList<>();
        Map<String, Row> artists = new LinkedHashMap<>();
        for (YoutubeServer.Video v : catalog) {
            List<String> markets = data.markets.get(v.channel);
            if (!country.equals("global") && markets != null && !markets.contains(country)) continue;
            videos.add(row(v));
            Row artist = artists.computeIfAbsent(v.channel, name -> new Row(name, true));
            artist.videos.add(v);
            artist.last += data.weekly.get(v.id)[0];
            artist.now += data.weekly.get(v.id)[1];
        }
        List<Row> official = new ArrayList<>();
        List<Row> growing = new ArrayList<>();
        for (Row r : videos) {
            if (r.name.contains("(Official Video)")) official.add(r);
            if (r.now > r.last) growing.add(r);
        }
        JsonObject chart = new JsonObject();
        chart.addProperty("chart", country);
        chart.addProperty("week", data.week);
        chart.add("songs", ranked(videos, r -> r.now, r -> r.last));
        chart.add("videos", ranked(official, r -> r.now, r -> r.last));
        chart.add("trending", ranked(growing, r -> r.now - r.last, null));
        chart.add("artists", ranked(new ArrayList<>(artists.values()), r -> r.now, r -> r.last));
        return chart;
    }

    private JsonObject artist(String id) {
        Row artist = null;
        List<Row> songs = new ArrayList<>();
        for (YoutubeServer.Video v : catalog) {
            if (!artistId(v.channel).equals(id)) continue;
            if (artist == null) artist = new Row(v.channel, true);
            artist.videos.add(v);
            artist.now += data.weekly.get(v.id)[1];
            songs.add(row(v));
        }
        if (artist == null) return null;
        JsonObject answer = new JsonObject();
        answer.addProperty("week", data.week);
        answer.add("artist", item(artist));
        answer.add("songs", ranked(songs, r -> r.now, r -> r.last));
        return answer;
    }

    private Row row(YoutubeServer.Video v) {
        Row r = new Row(v.title, false);
        r.videos.add(v);
        r.last = data.weekly.get(v.id)[0];
        r.now = data.weekly.get(v.id)[1];
        return r;
    }

    /** The first SIZE rows by this week's measure, each with its rank by the previous week's, when in that week's first SIZE. */
    private JsonArray ranked(List<Row> rows, ToLongFunction<Row> now, ToLongFunction<Row> last) {
        Map<Row, Integer> previous = new HashMap<>();
        if (last != null) {
            List<Row> before = new ArrayList<>(rows);
            before.sort(Comparator.comparingLong(last).reversed());
            for (int i = 0; i < Math.min(SIZE, before.size()); i++) previous.put(before.get(i), i + 1);
        }
        rows.sort(Comparator.comparingLong(now).reversed());
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(SIZE, rows.size()); i++) {
            JsonObject item = item(rows.get(i));
            item.addProperty("rank", i + 1);
            if (previous.containsKey(rows.get(i))) item.addProperty("previousRank", previous.get(rows.get(i)));
            list.add(item);
        }
        return list;
    }

    /** A track for a video's row, an artist for a channel's. */
    private JsonObject item(Row r) {
        JsonObject o = new JsonObject();
        YoutubeServer.Video v = r.videos.get(0);
        if (!r.artist) {
            o.addProperty("videoId", v.id);
            o.addProperty("title", v.title);
            o.addProperty("channel", v.channel);
            o.addProperty("thumbnail", v.thumbnail.startsWith("/") ? address + v.thumbnail : v.thumbnail);
            o.addProperty("length", v.length);
        } else {
            String id = artistId(r.name);
            o.addProperty("id", id);
            o.addProperty("name", r.name);
            o.addProperty("thumbnail", address + "/vi/" + id.substring(3) + "/artist.png");
        }
        o.addProperty("views", r.now);
        return o;
    }

    /** "/m/" and the channel's name in lower case, with "_" for each run of other characters: "/m/rust_rivet". */
    static String artistId(String channel) {
        return "/m/" + channel.toLowerCase().replaceAll("[^\\p{L}\\p{N}]+", "_");
    }

    private static Map<String, String> query(String query) {
        Map<String, String> params = new HashMap<>();
        try {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return params;
    }
}
