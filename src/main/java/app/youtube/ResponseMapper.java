/*
 * Turns parsed YouTube API responses into the app's display objects and formats their values.
 * toMusicBeans walks each video item, null-checking every nested field, and runs the raw duration
 * through formatDuration and the view count through formatCount. extractVideoIds and joinIds carry
 * ids from a playlist-items response into the comma-separated id parameter ApiParams sends for
 * video details. toPlaylists and toSearchChannels copy channel-playlist and channel-search items
 * into ChartTrack and ChannelItem, and all methods are static, keeping no state beyond the
 * constant suffix table.
 */
package app.youtube;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import streamplayer.blue.playermusic.home.ChannelItem;
import streamplayer.blue.playermusic.home.ChartTrack;
import streamplayer.blue.playermusic.module.ChannelPlaylistModule;
import streamplayer.blue.playermusic.module.MusicBean;
import streamplayer.blue.playermusic.module.PlaylistItemModule;
import streamplayer.blue.playermusic.module.SearchChannelModule;
import streamplayer.blue.playermusic.module.VideoModule;

public class ResponseMapper {

    /**
     * Converts an ISO 8601 duration into clock text by slicing between the unit letters:
     * "PT1H2M3S" gives "1:02:03", "PT4M5S" gives "4:05", "PT45S" gives "00:45" and null gives
     * "00:00". Hours, or minutes when there are no hours, are never padded.
     */
    public static String formatDuration(String input) {
        String myT;
        String myH;
        String myM;
        String myS;
        String[] duration;
        if (input == null) {
            duration = new String[]{"00", "00"};
            return duration[0] + ":" + duration[1];
        }
        // With H the result has three slots, and the hour is the text from index 2, just past
        // "PT", up to H.
        if (input.contains("H")) {
            duration = new String[3];
            myH = input.substring(2, input.indexOf("H"));
            duration[0] = myH;
            if (input.contains("M")) {
                // Minutes and seconds go through DecimalFormat("00"), so 2 becomes "02"; parseLong
                // throws NumberFormatException on a slice that is not digits, and toMusicBeans
                // catches it.
                DecimalFormat format = new DecimalFormat("00");
                long durationM = Long.parseLong(input.substring(input.indexOf("H") + 1, input.indexOf("M")));
                myM = format.format(durationM);
                duration[1] = myM;
            } else {
                myM = "00";
                duration[1] = myM;
            }
            if (input.contains("S")) {
                DecimalFormat format;
                long durationS;
                if (input.contains("M")) {
                    format = new DecimalFormat("00");
                    durationS = Long.parseLong(input.substring(input.indexOf("M") + 1, input.indexOf("S")));
                    myS = format.format(durationS);
                    duration[2] = myS;
                } else {
                    // With no M, the seconds start right after H, so "PT1H5S" gives "1:00:05".
                    format = new DecimalFormat("00");
                    durationS = Long.parseLong(input.substring(input.indexOf("H") + 1, input.indexOf("S")));
                    myS = format.format(durationS);
                    duration[2] = myS;
                }
            } else {
                myS = "00";
                duration[2] = myS;
            }
        } else if (input.contains("M")) {
            // Minutes without hours give two slots with the unpadded minutes first, so "PT12M3S"
            // gives "12:03" and "PT4M" gives "4:00".
            duration = new String[2];
            myH = input.substring(2, input.indexOf("M"));
            duration[0] = myH;
            if (input.contains("S")) {
                DecimalFormat format = new DecimalFormat("00");
                long durationS = Long.parseLong(input.substring(input.indexOf("M") + 1, input.indexOf("S")));
                myS = format.format(durationS);
                duration[1] = myS;
            } else {
                myH = "00";
                duration[1] = myH;
            }
        } else {
            // With neither H nor M, the first slot is the literal "00" and the seconds are sliced
            // from just after T, so "PT0S" gives "00:00"; an input without S also gives "00:00".
            duration = new String[2];
            myH = "00";
            duration[0] = myH;
            if (input.contains("S")) {
                DecimalFormat format = new DecimalFormat("00");
                long durationS = Long.parseLong(input.substring(input.indexOf("T") + 1, input.indexOf("S")));
                myS = format.format(durationS);
                duration[1] = myS;
            } else {
                myH = "00";
                duration[1] = myH;
            }
        }

        // myT is filled only for two slots and myM only for three; myM is reused, so its minute
        // value is overwritten here, and whichever one is unused stays empty.
        if ((duration.length) == 2) {
            myT = duration[0] + ":" + duration[1];
        } else {
            myT = "";
        }

        if ((duration.length) == 3) {
            myM = duration[0] + ":" + duration[1] + ":" + duration[2];
        } else {
            myM = "";
        }

        // A day part leaves its marker and the T in the hour slice; both go, e.g. "DT2:03:04"
        // gives "2:03:04".
        if (myT.contains("T")) {
            myT = myT.substring(myT.indexOf("T") + 1);
        }
        if (myM.contains("T")) {
            myM = myM.substring(myM.indexOf("T") + 1);
        }
        // duration always has two or three slots, so the final branch only mirrors the two-slot
        // case.
        if (duration.length == 2) {
            return myT;
        } else if (duration.length == 3) {
            return myM;
        } else {
            return myT;
        }
    }

    /**
     * These are the thresholds for formatCount; floorEntry picks the largest one not above the
     * value, so 1_500_000 maps to 1_000_000 and "M".
     */
    private static final NavigableMap<Long, String> magnitudeSuffixes = new TreeMap<>();
    static {
        magnitudeSuffixes.put(1_000L, "k");
        magnitudeSuffixes.put(1_000_000L, "M");
        magnitudeSuffixes.put(1_000_000_000L, "G");
        magnitudeSuffixes.put(1_000_000_000_000L, "T");
        magnitudeSuffixes.put(1_000_000_000_000_000L, "P");
        magnitudeSuffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Shortens a count to at most three significant digits plus a suffix, truncating rather than
     * rounding: 999 stays "999", 1999 gives "1.9k", 15000 gives "15k", and -1234 gives "-1.2k"
     * through the sign branch.
     */
    public static String formatCount(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return formatCount(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + formatCount(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = magnitudeSuffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the threshold keeps one extra digit: for 1234 the divisor is 100
        // and truncated is 12, which is 1.2 thousands.
        long divideByValue = divideBy/10;
        long truncated = value / divideByValue;
        // A decimal is shown only when truncated is below 100 and its last digit is not zero: 12
        // gives "1.2k", 20 gives "2k" rather than "2.0k", and 150 gives "15k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;

    }

    /**
     * Builds the comma-separated id value for a video details request from at most the first 50
     * ids: [a, b, c] gives "a,b,c", a single id is returned as is, an empty list gives "" and null
     * gives null.
     */
    public static String joinIds(List<String> videoIds){
        if (videoIds != null){
            int len = Math.min(videoIds.size(), 50);
            if (len == 1) return videoIds.get(0);
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < len; i++) {
                if (i != len - 1){
                    b.append(videoIds.get(i));
                    b.append(",");
                } else {
                    b.append(videoIds.get(i));
                }
            }
            return b.toString();
        } else {
            return null;
        }
    }

    /**
     * Get Video Ids from Playlist response
     */
    public static List<String> extractVideoIds(PlaylistItemModule response){
        // Always returns a list, which is empty when the response or its items are null; items
        // lacking contentDetails or a videoId are skipped.
        List<String> data = new ArrayList<>();
        if (response != null){
            List<PlaylistItemModule.PlaylistItem> items = response.getItems();
            if (items != null){
                for (PlaylistItemModule.PlaylistItem i : items) {
                    // The size check runs before an id is added, so up to 51 ids can be collected;
                    // joinIds later sends only the first 50.
                    if (data.size() > 50) {
                        return data;
                    }
                    PlaylistItemModule.ContentDetail detail = i.getContentDetails();
                    if (detail != null){
                        String videoId = detail.getVideoId();
                        if (videoId != null) data.add(videoId);
                    }
                }
                return data;
            } else {
                return data;
            }
        } else {
            return data;
        }
    }
    /**
     * Build Bean from Video Details response
     */
    public static List<MusicBean> toMusicBeans(VideoModule videos){
        // Each video item yields one bean, even when every field is missing, so the output order
        // and count match the response items.
        List<MusicBean> data = new ArrayList<>();
        if (videos != null){
            List<VideoModule.VideoItem> items = videos.getItems();
            if (items != null){
                for (VideoModule.VideoItem i : items) {
                    MusicBean bean = new MusicBean();
                    String id = i.getId();
                    if (id != null) bean.setVideoId(id);
                    VideoModule.Snippet snippet = i.getSnippet();
                    if (snippet != null){
                        String title = snippet.getTitle();
                        if (title != null) bean.setTitle(title);
                        VideoModule.Thumbnail thumbnail = snippet.getThumbnails();
                        if (thumbnail != null){
                            VideoModule.Medium medium = thumbnail.getMedium();
                            if (medium != null) {
                                String url = medium.getUrl();
                                if (url != null) bean.setThumbnails(url);
                            }
                        }
                        String channel = snippet.getChannelTitle();
                        if (channel != null) bean.setChannelTitle(channel);
                    }
                    VideoModule.ContentDetail detail = i.getContentDetails();
                    if (detail != null){
                        String duration = detail.getDuration();
                        if (duration != null) {
                            // Catching Exception also covers index errors from formatDuration's
                            // slicing of an unexpected duration; the bean then simply has no
                            // duration set.
                            try {
                                String formatted = formatDuration(duration);
                                bean.setDuration(formatted);
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }

                    VideoModule.Statistic statistic = i.getStatistics();
                    if (statistic != null){
                        String views = statistic.getViewCount();
                        if (views != null) {
                            try {
                                // The raw count string is parsed and shortened, so "1234567"
                                // becomes "1.2M"; a non-numeric value leaves the view count unset.
                                String formatted = formatCount(Long.parseLong(views));
                                bean.setViewCount(formatted);
                            } catch (NumberFormatException e){
                                e.printStackTrace();
                            }
                        }
                    }
                    data.add(bean);
                }
                return data;
            } else {
                return data;
            }
        } else {
            return data;
        }
    }

    /**
     * Build ChartTrack from Channel Playlists response
     */
    public static List<ChartTrack> toPlaylists(ChannelPlaylistModule channelPlaylistModule){
        List<ChartTrack> data = new ArrayList<>();
        if (channelPlaylistModule != null){
            List<ChannelPlaylistModule.ChannelPlaylist> list = channelPlaylistModule.getItems();
            for (ChannelPlaylistModule.ChannelPlaylist p : list) {
                // ChartTrack's setters are reused for other data: the playlist id goes into
                // previewUrl, the title into artistName, the thumbnail URL into songTitle and the
                // channel title into coverUrl, so readers must use the same mapping.
                ChartTrack track = new ChartTrack();
                String playlistId = p.getId();
                if (playlistId != null) track.setPreviewUrl(playlistId);
                ChannelPlaylistModule.Snippet snippet = p.getSnippet();
                if (snippet != null){
                    String title = snippet.getTitle();
                    if (title != null) track.setArtistName(title);
                    ChannelPlaylistModule.Thumbnail thumbnail = snippet.getThumbnails();
                    if (thumbnail != null){
                        ChannelPlaylistModule.Medium medium = thumbnail.getMedium();
                        if (medium != null) {
                            String url = medium.getUrl();
                            if (url != null) track.setSongTitle(url);
                        }
                    }
                    String channel = snippet.getChannelTitle();
                    if (channel != null) track.setCoverUrl(channel);
                    // A playlist is added only when it has a snippet; one without a snippet is
                    // dropped, even if its id was read.
                    data.add(track);
                }
            }
        }
        return data;
    }

    /**
     * Map Search Channel response to Channel Item Object
     */
    public static List<ChannelItem> toSearchChannels(SearchChannelModule channelSearchModule){
        List<ChannelItem> channels = new ArrayList<>();
        if (channelSearchModule != null){
            List<SearchChannelModule.SearchChannel> list = channelSearchModule.getItems();
            for (SearchChannelModule.SearchChannel ch : list) {
                // As in toPlaylists, a channel is kept only when it has a snippet, and its channel
                // id comes from the nested id object.
                ChannelItem item = new ChannelItem();
                SearchChannelModule.ChannelId id = ch.getId();
                if (id != null) {
                    String idStr = id.getId();
                    if (idStr != null) item.setChannelId(idStr);
                }
                SearchChannelModule.Snippet snippet = ch.getSnippet();
                if (snippet != null){
                    String title = snippet.getTitle();
                    if (title != null) item.setTitle(title);
                    SearchChannelModule.Thumbnail thumbnail = snippet.getThumbnails();
                    if (thumbnail != null){
                        SearchChannelModule.Medium medium = thumbnail.getMedium();
                        if (medium != null) {
                            String url = medium.getUrl();
                            if (url != null) item.setThumbnailUrl(url);
                        }
                    }
                    String channelTitle = snippet.getChannelTitle();
                    if (channelTitle != null) item.setChannelTitle(channelTitle);
                    channels.add(item);
                }
            }
        }
        return channels;
    }

}
