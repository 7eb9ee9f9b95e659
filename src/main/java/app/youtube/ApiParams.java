/*
 * Builds the query maps that ApiService's @QueryMap methods send, one builder per request kind:
 * video details, channel search, playlist items and channel playlists. Each call makes a fresh
 * HashMap holding the current key from ApiKeys, a part list, a fields filter naming only what
 * ResponseMapper reads, and a result limit. Paged requests add pageToken only when a page is
 * given.
 */
package app.youtube;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.ApiKeys;
import streamplayer.blue.playermusic.app.AppContext;

public class ApiParams {

    private static String partParam = "part";
    private static String fieldsParam = "fields";
    private static String keyParam = "key";
    private static String defaultMaxResults = "50";
    private static String maxResultsParam = "maxResults";
    private static String pageTokenParam = "pageToken";
    private static String idParam = "id";
    private static String playlistIdParam = "playlistId";
    private static String queryParam = "q";
    private static String typeParam = "type";
    private static String channelIdParam = "channelId";

    public static String noPage = "no page";
    public static String NO_PAGE = noPage;

    /**
     * The ids come from ResponseMapper.joinIds, so at most the first 50 are sent, in line with
     * maxResults 50; a null list stores a null id value.
     */
    public static Map<String, String> buildVideoDetailsParams(List<String> video_ids){
        Map<String, String> param = new HashMap<>();
        param.put(keyParam, ApiKeys.getApiKey(AppContext.getAppContext()));
        param.put(idParam, ResponseMapper.joinIds(video_ids));
        param.put(partParam,"snippet,contentDetails,statistics");
        String fields = "items(id,snippet(title,thumbnails(medium(url)),channelTitle),contentDetails(duration),statistics(viewCount))";
        param.put(fieldsParam, fields);
        param.put(maxResultsParam,defaultMaxResults);
        return param;
    }

    public static Map<String,String> buildChannelSearchParams(String q, String page){
        Map<String,String> param = new HashMap<>();
        param.put(keyParam,ApiKeys.getApiKey(AppContext.getAppContext()));
        param.put(typeParam,"channel");
        param.put(partParam,"snippet");
        param.put(queryParam,q);
        param.put(fieldsParam,"nextPageToken,items(id(channelId),snippet(title,thumbnails(medium(url)),channelTitle))");
        param.put(maxResultsParam,defaultMaxResults);
        // TextUtils.isEmpty is true for both null and "", so the first page is requested with no
        // pageToken key at all.
        if (!TextUtils.isEmpty(page)) param.put(pageTokenParam, page);
        return param;
    }

    public static Map<String,String> buildPlaylistItemsParams(String id, String page, int maxResults){
        Map<String,String> param = new HashMap<>();
        param.put(keyParam,ApiKeys.getApiKey(AppContext.getAppContext()));
        param.put(playlistIdParam,id);
        param.put(partParam,"contentDetails");
        param.put(fieldsParam,"nextPageToken,items(contentDetails(videoId))");
        // This is the only caller-set limit; for example, 25 becomes "25".
        param.put(maxResultsParam, "" + maxResults);
        if (!TextUtils.isEmpty(page)) param.put(pageTokenParam, page);
        return param;
    }

    public static Map<String,String> buildChannelPlaylistsParams(String id, String page){
        Map<String,String> param = new HashMap<>();
        param.put(keyParam,ApiKeys.getApiKey(AppContext.getAppContext()));
        param.put(partParam,"snippet,contentDetails");
        param.put(channelIdParam,id);
        // The fields filter keeps the playlist id, title, medium thumbnail and channel title that
        // ResponseMapper.toPlaylists copies into ChartTrack.
        param.put(fieldsParam,"nextPageToken,items(id,snippet(title,thumbnails(medium(url)),channelTitle))");
        param.put(maxResultsParam,defaultMaxResults);
        if (!TextUtils.isEmpty(page)) param.put(pageTokenParam, page);
        return param;
    }

}
