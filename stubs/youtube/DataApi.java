/*
 * Stand-in for the YouTube Data API v3 (www.googleapis.com/youtube/v3/), part of the YouTube
 * stand-in server (YoutubeServer hands it each /youtube/v3/* request): playlistItems, videos,
 * search (type=channel) and playlists, computed from the same catalog.json. Each answer is the
 * public v3 list response with the parts that `part` asks for, cut down to the request's `fields`
 * (partial-response syntax: a,b(c,d(e))) as the real API does. The channels are the catalog's
 * channel names, each with an id made from its name; pages follow pageToken; the key is not
 * checked.
 */
package youtube;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds every answer from lookup tables filled once in the constructor: videos and playlists by
 * id, and each channel's name by its made-up id. answer dispatches on the resource name, builds
 * the full response from those tables, then prunes it to the fields tree that fields() parses and
 * select() applies. playlistItems, search and playlists are cut to one page through page().
 */
final class DataApi {

    /** maxResults when the request gives none, and its ceiling, as in v3. */
    static final int DEFAULT_RESULTS = 5, MAX_RESULTS = 50;

    private final YoutubeServer.Catalog catalog;
    private final String address;
    private final Map<String, YoutubeServer.Video> videos = new HashMap<>();
    private final Map<String, YoutubeServer.Playlist> playlists = new HashMap<>();
    /** Channel id to the channel's name, for every name that a video or playlist carries. */
    private final Map<String, String> channels = new LinkedHashMap<>();

    DataApi(YoutubeServer.Catalog catalog, String address) {
        this.catalog = catalog;
        this.address = address;
        for (YoutubeServer.Video v : catalog.videos) {
            videos.put(v.id, v);
            channels.put(channelId(v.channel), v.channel);
        }
        for (YoutubeServer.Playlist p : catalog.playlists) {
            playlists.put(p.id, p);
            channels.put(channelId(p.channel), p.channel);
        }
    }

    /** The answer to GET /youtube/v3/<resource>, or null for an unknown resource or playlist (404). */
    JsonElement answer(String resource, Map<String, String> query) {
        List<String> parts = Arrays.asList(required(query, "part").split(","));
        JsonObject response;
        if (resource.equals("playlistItems")) {
            response = playlistItems(query, parts);
        } else if (resource.equals("videos")) {
            response = videos(query, parts);
        } else if (resource.equals("search")) {
            response = searchChannels(query);
        } else if (resource.equals("playlists")) {
            response = channelPlaylists(query, parts);
        } else {
            return null;
        }
        String fields = query.get("fields");
        return response == null || fields == null ? response : select(response, fields(fields));
    }

    // ---- the four list methods ----

    private JsonObject playlistItems(Map<String, String> query, List<String> parts) {
        YoutubeServer.Playlist p = playlists.get(required(query, "playlistId"));
        if (p == null) return null;
        List<JsonElement> items = new ArrayList<>();
        for (int i = 0; i < p.videos.size(); i++) {
            YoutubeServer.Video v = videos.get(p.videos.get(i));
            JsonObject item = obj("kind", "youtube#playlistItem", "id", p.id + "." + i);
            if (parts.contains("snippet")) {
                item.add("snippet", obj("playlistId", p.id, "position", i, "title", v.title,
                        "channelTitle", p.channel, "channelId", channelId(p.channel), "thumbnails", thumbnails(v.id),
                        "resourceId", obj("kind", "youtube#video", "videoId", v.id)));
            }
            if (parts.contains("contentDetails")) item.add("contentDetails", obj("videoId", v.id));
            items.add(item);
        }
        return page("youtube#playlistItemListResponse", items, query);
    }

    private JsonObject videos(Map<String, String> query, List<String> parts) {
        JsonArray items = new JsonArray();
        for (String id : required(query, "id").split(",")) {
            YoutubeServer.Video v = videos.get(id);
            if (v == null) continue;
            JsonObject item = obj("kind", "youtube#video", "id", v.id);
            if (parts.contains("snippet")) {
                // A real v3 video snippet also has publishedAt, description and other fields; this
                // one has only a title, the channel and thumbnails, so a selected fields name
                // outside these is left out of the answer.
                item.add("snippet", obj("title", v.title, "channelId", channelId(v.channel),
                        "channelTitle", v.channel, "thumbnails", thumbnails(v.id)));
            }
            if (parts.contains("contentDetails")) item.add("contentDetails", obj("duration", isoDuration(v.length)));
            // Real v3 statistics also carry counts such as likeCount and commentCount; here only
            // viewCount, the catalog's view total, is given.
            if (parts.contains("statistics")) item.add("statistics", obj("viewCount", String.valueOf(v.views)));
            items.add(item);
        }
        return obj("kind", "youtube#videoListResponse",
                "pageInfo", obj("totalResults", items.size(), "resultsPerPage", items.size()), "items", items);
    }

    /** Channels whose name has a word beginning with each word of q, the most viewed first. */
    private JsonObject searchChannels(Map<String, String> query) {
        // In v3, search also finds videos and playlists, and type may name any of them; this stub
        // throws for any type other than channel. It matches only on channel names, and never on
        // descriptions.
        if (!"channel".equals(query.get("type"))) throw new IllegalArgumentException("only type=channel is served");
        List<String> words = YoutubeServer.words(required(query, "q"));
        List<String> hits = new ArrayList<>();
        for (Map.Entry<String, String> c : channels.entrySet()) {
            if (YoutubeServer.matches(words, c.getValue())) hits.add(c.getKey());
        }
        hits.sort(Comparator.comparingLong(id -> -views(channels.get(id))));
        List<JsonElement> items = new ArrayList<>();
        for (String id : hits) {
            String name = channels.get(id);
            items.add(obj("kind", "youtube#searchResult", "id", obj("kind", "youtube#channel", "channelId", id),
                    "snippet", obj("channelId", id, "title", name, "channelTitle", name, "thumbnails", thumbnails(id))));
        }
        return page("youtube#searchListResponse", items, query);
    }

    private JsonObject channelPlaylists(Map<String, String> query, List<String> parts) {
        String name = channels.get(required(query, "channelId"));
        List<JsonElement> items = new ArrayList<>();
        for (YoutubeServer.Playlist p : catalog.playlists) {
            if (!p.channel.equals(name)) continue;
            JsonObject item = obj("kind", "youtube#playlist", "id", p.id);
            if (parts.contains("snippet")) {
                item.add("snippet", obj("title", p.title, "channelId", channelId(p.channel),
                        "channelTitle", p.channel, "thumbnails", thumbnails(p.videos.get(0))));
            }
            if (parts.contains("contentDetails")) item.add("contentDetails", obj("itemCount", p.videos.size()));
            items.add(item);
        }
        return page("youtube#playlistListResponse", items, query);
    }

    // ---- pages, fields ----

    /** One page of the items: maxResults of them from pageToken's offset, nextPageToken while more remain. */
    private static JsonObject page(String kind, List<JsonElement> all, Map<String, String> query) {
        int size = query.containsKey("maxResults") ? Integer.parseInt(query.get("maxResults")) : DEFAULT_RESULTS;
        if (size < 0 || size > MAX_RESULTS) throw new IllegalArgumentException("maxResults out of range");
        int offset = 0;
        if (query.containsKey("pageToken")) {
            // The token is just the base64url text of an item offset, unlike v3's opaque tokens. A
            // token this stub did not issue fails here at the decode or at parseInt, instead of
            // getting an API error response.
            offset = Integer.parseInt(new String(Base64.getUrlDecoder().decode(query.get("pageToken")), StandardCharsets.UTF_8));
        }
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + size); i++) items.add(all.get(i));
        // Real v3 list responses also carry an etag, and search responses carry a regionCode. This
        // stub emits neither, so only kind, nextPageToken, pageInfo and items exist to select.
        JsonObject response = obj("kind", kind);
        if (offset + size < all.size()) {
            String next = String.valueOf(offset + size);
            response.addProperty("nextPageToken", Base64.getUrlEncoder().withoutPadding().encodeToString(next.getBytes(StandardCharsets.UTF_8)));
        }
        response.add("pageInfo", obj("totalResults", all.size(), "resultsPerPage", size));
        response.add("items", items);
        return response;
    }

    /** A fields expression as a tree: each name to its sub-selection, or to null for the whole value. */
    static Map<String, Object> fields(String expression) {
        int[] at = {0};
        Map<String, Object> tree = fieldList(expression, at);
        if (at[0] != expression.length()) throw new IllegalArgumentException("bad fields: " + expression);
        return tree;
    }

    private static Map<String, Object> fieldList(String s, int[] at) {
        Map<String, Object> tree = new LinkedHashMap<>();
        while (true) {
            int start = at[0];
            while (at[0] < s.length() && ",()".indexOf(s.charAt(at[0])) < 0) at[0]++;
            String name = s.substring(start, at[0]).trim();
            if (name.isEmpty()) throw new IllegalArgumentException("bad fields: " + s);
            Object sub = null;
            if (at[0] < s.length() && s.charAt(at[0]) == '(') {
                at[0]++;
                sub = fieldList(s, at);
                if (at[0] >= s.length() || s.charAt(at[0]) != ')') throw new IllegalArgumentException("bad fields: " + s);
                at[0]++;
            }
            tree.put(name, sub);
            if (at[0] < s.length() && s.charAt(at[0]) == ',') at[0]++;
            else return tree;
        }
    }

    /** The value cut down to the selection: objects keep the selected names, arrays apply it to each element. */
    @SuppressWarnings("unchecked")
    static JsonElement select(JsonElement value, Map<String, Object> selection) {
        if (value.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : value.getAsJsonArray()) out.add(select(e, selection));
            return out;
        }
        if (!value.isJsonObject()) return value;
        JsonObject out = new JsonObject();
        for (Map.Entry<String, Object> f : selection.entrySet()) {
            JsonElement v = value.getAsJsonObject().get(f.getKey());
            if (v != null) out.add(f.getKey(), f.getValue() == null ? v : select(v, (Map<String, Object>) f.getValue()));
        }
        return out;
    }

    // ---- helpers ----

    /** "UC" and 22 characters made from the channel's name, as v3 channel ids look. */
    static String channelId(String name) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(name.getBytes(StandardCharsets.UTF_8));
            return "UC" + Base64.getUrlEncoder().withoutPadding().encodeToString(hash).substring(0, 22);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "3:28" as "PT3M28S", "1:02:03" as "PT1H2M3S". */
    static String isoDuration(String length) {
        String[] p = length.split(":");
        int h = p.length > 2 ? Integer.parseInt(p[0]) : 0;
        int m = Integer.parseInt(p[p.length - 2]);
        int s = Integer.parseInt(p[p.length - 1]);
        return "PT" + (h > 0 ? h + "H" : "") + (m > 0 ? m + "M" : "") + (s > 0 || h + m == 0 ? s + "S" : "");
    }

    private long views(String channel) {
        long sum = 0;
        for (YoutubeServer.Video v : catalog.videos) if (v.channel.equals(channel)) sum += v.views;
        return sum;
    }

    /** The three sizes of a picture that the stand-in server draws for this id. */
    private JsonObject thumbnails(String id) {
        return obj("default", obj("url", address + "/vi/" + id + "/default.png", "width", 120, "height", 90),
                "medium", obj("url", address + "/vi/" + id + "/mqdefault.png", "width", 320, "height", 180),
                "high", obj("url", address + "/vi/" + id + "/hqdefault.png", "width", 480, "height", 360));
    }

    private static String required(Map<String, String> query, String name) {
        String value = query.get(name);
        if (value == null || value.isEmpty()) throw new IllegalArgumentException("required parameter missing: " + name);
        return value;
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }
}
