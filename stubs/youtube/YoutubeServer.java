/*
 * Stand-in for YouTube's web endpoints (www.youtube.com, charts.youtube.com, www.googleapis.com,
 * suggestqueries.google.com), which cannot be reached here: a small HTTP server on the loopback
 * address that answers the app's requests from catalog.json beside this file. Search matches the
 * query's words against titles and channels, pages follow continuation tokens, suggestions match
 * the typed prefix, thumbnails are plain one-colour PNGs. The JSON carries only what the app's
 * parsers read (SearchVideo, SearchPlaylist, TopListFragment, the suggestion fetch).
 * Start in-process with YoutubeServer.start(0) (a free port) or start(port); start sets the app's
 * setting, the system property "youtube.address" of app.network.YoutubeHosts, to address().
 */
package youtube;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import app.network.YoutubeHosts;

/**
 * Answers the app's YouTube, charts and suggestion requests on the loopback address from one
 * catalog loaded at construction, and handle sends each path to a builder of nested JSON, JSONP
 * text or a PNG, so, unlike the live services, every answer comes from that fixed catalog.
 */
public class YoutubeServer {

    /** Items per page: video search, playlist search, a playlist's videos. */
    static final int VIDEO_PAGE = 10, PLAYLIST_SEARCH_PAGE = 5, PLAYLIST_PAGE = 10;
    static final int SUGGESTIONS = 10;
    /** The `sp` value of YouTube's "type: playlist" search filter begins so. */
    static final String PLAYLIST_FILTER = "EgIQAw";
    static final String JSON = "application/json; charset=UTF-8";
    static final int[] COLOURS = {0xE53935, 0x8E24AA, 0x3949AB, 0x039BE5, 0x00897B, 0x7CB342,
            0xFDD835, 0xFB8C00, 0x6D4C41, 0x546E7A, 0xD81B60, 0x5E35B1};

    static class Video {
        String id, title, channel, length, thumbnail;
        long views;
    }

    static class Playlist {
        String id, title, channel;
        List<String> videos;
    }

    static class Catalog {
        List<Video> videos;
        List<Playlist> playlists;
    }

    private final HttpServer server;
    private final Catalog catalog;
    private final Map<String, Video> videosById = new HashMap<>();
    private final Map<String, Playlist> playlistsById = new HashMap<>();

    /** Starts on the given port of 127.0.0.1 (0: a free one) with stubs/youtube/catalog.json. */
    public static YoutubeServer start(int port) throws IOException {
        return start(port, new File("stubs/youtube/catalog.json"));
    }

    public static YoutubeServer start(int port, File catalogFile) throws IOException {
        YoutubeServer s = new YoutubeServer(port, catalogFile);
        s.server.start();
        System.setProperty(YoutubeHosts.PROPERTY, s.address());
        return s;
    }

    private YoutubeServer(int port, File catalogFile) throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(catalogFile.toPath()), StandardCharsets.UTF_8)) {
            catalog = new Gson().fromJson(in, Catalog.class);
        }
        for (Video v : catalog.videos) videosById.put(v.id, v);
        for (Playlist p : catalog.playlists) playlistsById.put(p.id, p);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL that stands for the YouTube hosts, e.g. http://127.0.0.1:8080 */
    public String address() {
        // The base URL uses plain HTTP on loopback, whereas the real YouTube and Google hosts are
        // served over HTTPS.
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = params(ex.getRequestURI().getRawQuery());
            boolean post = "POST".equals(ex.getRequestMethod());
            JsonElement answer = null;
            if (path.equals("/results")) {
                answer = results(query);
            } else if (post && path.equals("/youtubei/v1/search")) {
                answer = searchContinuation(body(ex));
            } else if (path.equals("/playlist")) {
                answer = playlistPage(query.get("list"));
            } else if (post && path.equals("/youtubei/v1/browse")) {
                answer = browse(body(ex));
            } else if (path.equals("/complete/search")) {
                String callback = query.get("jsonp");
                String list = suggestions(query.get("q")).toString();
                send(ex, 200, "text/javascript; charset=UTF-8", callback == null ? list : callback + "(" + list + ")");
                return;
            } else if (path.startsWith("/vi/")) {
                String id = path.split("/")[2];
                int colour = COLOURS[Math.floorMod(id.hashCode(), COLOURS.length)];
                ex.getResponseHeaders().set("Content-Type", "image/png");
                // Every request under /vi/<id>/ gets the same 320x180 PNG whatever file name
                // follows the id, whereas YouTube serves a JPEG whose size depends on that name,
                // such as 120x90 for default.jpg.
                byte[] png = png(320, 180, colour);
                ex.sendResponseHeaders(200, png.length);
                ex.getResponseBody().write(png);
                return;
            }
            if (path.startsWith("/youtube/v3/")) answer = new DataApi(catalog, address()).answer(path.substring(12), query);
            if (answer == null) send(ex, 404, "text/plain", "Not found: " + ex.getRequestURI());
            else send(ex, 200, JSON, answer.toString());
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", "Bad request: " + e);
        } finally {
            ex.close();
        }
    }

    // ---- search: GET /results?search_query=..[&sp=..]&pbj=1, POST /youtubei/v1/search ----

    private JsonElement results(Map<String, String> query) {
        String q = query.get("search_query");
        if (q == null) throw new IllegalArgumentException("search_query missing");
        String sp = query.get("sp");
        // Only the playlist prefix of sp is read: any other sp value, such as an upload-date or
        // duration filter, gives the plain video search, where YouTube applies that filter.
        boolean playlists = sp != null && sp.startsWith(PLAYLIST_FILTER);
        JsonArray sections = searchSections(playlists, q, 0);
        return arr(obj("page", "search"), obj("response", obj("contents", obj("twoColumnSearchResultsRenderer",
                obj("primaryContents", obj("sectionListRenderer", obj("contents", sections)))))));
    }

    private JsonElement searchContinuation(JsonObject body) {
        String[] token = token(body.get("continuation").getAsString());
        if (!token[0].equals("search")) throw new IllegalArgumentException("not a search token");
        JsonArray sections = searchSections(token[1].equals("p"), token[3], Integer.parseInt(token[2]));
        return obj("onResponseReceivedCommands", arr(obj("appendContinuationItemsAction", obj("continuationItems", sections))));
    }

    /** Section 0: the page's items; section 1, while more remain: the next page's token. */
    private JsonArray searchSections(boolean playlists, String q, int offset) {
        List<String> words = words(q);
        JsonArray items = new JsonArray();
        int found;
        int size = playlists ? PLAYLIST_SEARCH_PAGE : VIDEO_PAGE;
        if (playlists) {
            List<Playlist> hits = new ArrayList<>();
            for (Playlist p : catalog.playlists) if (matches(words, p.title + " " + p.channel)) hits.add(p);
            hits.sort(Comparator.comparingLong((Playlist p) -> -views(p)));
            for (int i = offset; i < Math.min(hits.size(), offset + size); i++) items.add(playlistRenderer(hits.get(i)));
            found = hits.size();
        } else {
            List<Video> hits = new ArrayList<>();
            for (Video v : catalog.videos) if (matches(words, v.title + " " + v.channel)) hits.add(v);
            // Hits are ranked by view count alone, whereas YouTube's default search order is by
            // relevance.
            hits.sort(Comparator.comparingLong((Video v) -> -v.views));
            for (int i = offset; i < Math.min(hits.size(), offset + size); i++) items.add(videoRenderer(hits.get(i)));
            found = hits.size();
        }
        JsonArray sections = arr(obj("itemSectionRenderer", obj("contents", items)));
        if (offset + size < found) {
            sections.add(continuation(token("search", playlists ? "p" : "v", String.valueOf(offset + size), q)));
        }
        return sections;
    }

    /** The snippet is what SearchVideo stores as the channel title: the channel's name. */
    private JsonObject videoRenderer(Video v) {
        return obj("videoRenderer", obj("videoId", v.id,
                "title", obj("runs", arr(obj("text", v.title))),
                "thumbnail", thumbnails(v),
                "lengthText", obj("simpleText", v.length),
                "viewCountText", obj("simpleText", new DecimalFormat("#,###").format(v.views) + " views"),
                "detailedMetadataSnippets", arr(obj("snippetText", obj("runs", arr(obj("text", v.channel)))))));
    }

    private JsonObject playlistRenderer(Playlist p) {
        Video first = videosById.get(p.videos.get(0));
        return obj("playlistRenderer", obj("playlistId", p.id,
                "title", obj("simpleText", p.title),
                "thumbnails", arr(thumbnails(first)),
                "videoCount", String.valueOf(p.videos.size()),
                "videos", arr(obj("childVideoRenderer", obj("title", obj("simpleText", first.title))))));
    }

    // ---- playlists: GET /playlist?list=..&pbj=1, POST /youtubei/v1/browse ----

    private JsonElement playlistPage(String id) {
        Playlist p = playlistsById.get(id);
        if (p == null) return null;
        JsonArray list = arr(obj("playlistVideoListRenderer", obj("contents", playlistItems(p, 0))));
        JsonObject section = obj("sectionListRenderer", obj("contents", arr(obj("itemSectionRenderer", obj("contents", list)))));
        return arr(obj("page", "browse"), obj("response", obj("contents", obj("twoColumnBrowseResultsRenderer",
                obj("tabs", arr(obj("tabRenderer", obj("content", section))))))));
    }

    private JsonElement browse(JsonObject body) {
        if (body.has("browseId") && body.get("browseId").getAsString().startsWith("FEmusic_analytics_")) {
            return charts(body);
        }
        String[] token = token(body.get("continuation").getAsString());
        Playlist p = token[0].equals("playlist") ? playlistsById.get(token[2]) : null;
        if (p == null) return null;
        JsonArray items = playlistItems(p, Integer.parseInt(token[1]));
        return obj("onResponseReceivedActions", arr(obj("appendContinuationItemsAction", obj("continuationItems", items))));
    }

    /**
     * charts.youtube.com's POSTs (browseId FEmusic_analytics_charts_home and
     * FEmusic_analytics_insights_artist) are answered here, computed from the catalog by the
     * charts part of this stand-in, Charts.java (its top says the response shape).
     */
    private JsonElement charts(JsonObject body) {
        return new Charts(catalog.videos, address()).answer(body);
    }

    /** A page of the playlist's videos, then the next page's token while more remain. */
    private JsonArray playlistItems(Playlist p, int offset) {
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(p.videos.size(), offset + PLAYLIST_PAGE); i++) {
            Video v = videosById.get(p.videos.get(i));
            items.add(obj("playlistVideoRenderer", obj("videoId", v.id,
                    "thumbnail", thumbnails(v),
                    "title", obj("simpleText", v.title),
                    "shortBylineText", obj("runs", arr(obj("text", v.channel))),
                    "lengthText", obj("simpleText", v.length))));
        }
        if (offset + PLAYLIST_PAGE < p.videos.size()) {
            items.add(continuation(token("playlist", String.valueOf(offset + PLAYLIST_PAGE), p.id)));
        }
        return items;
    }

    // ---- suggestions: GET /complete/search?client=youtube&q=..&jsonp=.. ----

    /**
     * ["<q>", [["<suggestion>", 0], ...]]: titles, channels and playlist titles, lower case, that
     * begin with the typed text or have a word that does; whole-text matches first, then the
     * most viewed.
     */
    private JsonArray suggestions(String q) {
        String typed = q == null ? "" : normal(q);
        Map<String, Long> weight = new HashMap<>();
        for (Video v : catalog.videos) {
            weight.merge(v.title.replaceAll("\\s*\\(.*?\\)", "").toLowerCase(), v.views, Long::sum);
            weight.merge(v.channel.toLowerCase(), v.views, Long::sum);
        }
        for (Playlist p : catalog.playlists) weight.merge(p.title.toLowerCase(), views(p), Long::sum);
        List<String> hits = new ArrayList<>();
        for (String text : weight.keySet()) {
            String key = normal(text);
            if (!typed.isEmpty() && (key.startsWith(typed) || key.contains(" " + typed))) hits.add(text);
        }
        hits.sort(Comparator.comparing((String s) -> !normal(s).startsWith(typed)).thenComparing(s -> -weight.get(s)));
        JsonArray list = new JsonArray();
        for (String s : hits.subList(0, Math.min(SUGGESTIONS, hits.size()))) list.add(arr(new JsonPrimitive(s), new JsonPrimitive(0)));
        return arr(new JsonPrimitive(q == null ? "" : q), list);
    }

    // ---- helpers ----

    private long views(Playlist p) {
        long sum = 0;
        for (String id : p.videos) sum += videosById.get(id).views;
        return sum;
    }

    private JsonObject thumbnails(Video v) {
        String url = v.thumbnail.startsWith("/") ? address() + v.thumbnail : v.thumbnail;
        return obj("thumbnails", arr(obj("url", url)));
    }

    private static JsonObject continuation(String token) {
        return obj("continuationItemRenderer", obj("continuationEndpoint", obj("continuationCommand", obj("token", token))));
    }

    /** A continuation token: its parts, newline-separated, in URL-safe Base64 (no quotes). */
    private static String token(String... parts) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(String.join("\n", parts).getBytes(StandardCharsets.UTF_8));
    }

    private static String[] token(String token) {
        String[] parts = new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8).split("\n", 4);
        if (parts.length < 3) throw new IllegalArgumentException("bad token");
        return parts;
    }

    /** Lower-case words of letters and digits. */
    static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String w : text.toLowerCase().split("[^\\p{L}\\p{N}]+")) if (!w.isEmpty()) words.add(w);
        return words;
    }

    /** Each query word begins a word of the text; an empty query matches nothing. */
    static boolean matches(List<String> query, String text) {
        if (query.isEmpty()) return false;
        List<String> words = words(text);
        for (String q : query) {
            boolean found = false;
            for (String w : words) found |= w.startsWith(q);
            if (!found) return false;
        }
        return true;
    }

    /** The words of the text, space-separated, keeping a trailing partial word. */
    private static String normal(String text) {
        return String.join(" ", words(text)) + (text.matches(".*[\\p{L}\\p{N}]\\s+$") ? " " : "");
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    private static Map<String, String> params(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) return params;
        try {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return params;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** A PNG of one solid colour. */
    static byte[] png(int width, int height, int rgb) throws IOException {
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + 3 * x] = (byte) (rgb >> 16);
            row[2 + 3 * x] = (byte) (rgb >> 8);
            row[3 + 3 * x] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt(data.length);
        d.write(name);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
