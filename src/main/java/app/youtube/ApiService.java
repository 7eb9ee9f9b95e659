/*
 * Declares the Retrofit endpoints for YouTube API reads. Each is a GET on one path segment
 * supplied as type, takes every query value from an ApiParams map, and returns an RxJava
 * Observable of the parsed module.
 */
package app.youtube;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import streamplayer.blue.playermusic.module.ChannelPlaylistModule;
import streamplayer.blue.playermusic.module.PlaylistItemModule;
import streamplayer.blue.playermusic.module.SearchChannelModule;
import streamplayer.blue.playermusic.module.VideoModule;

public interface ApiService {

     /**
      * type is resolved against the Retrofit base URL, so the caller picks the resource, and the
      * query carries no fixed values.
      */
     @GET("{type}")
     Observable<PlaylistItemModule> fetchPlaylistItems(@Path("type") String type, @QueryMap Map<String,String> param);

     @GET("{type}")
     Observable<VideoModule> fetchVideos(@Path("type") String type,@QueryMap Map<String,String> param);

     @GET("{type}")
     Observable<ChannelPlaylistModule> fetchChannelPlaylists(@Path("type") String type,@QueryMap Map<String,String> param);

     @GET("{type}")
     Observable<SearchChannelModule> searchChannels(@Path("type") String type,@QueryMap Map<String,String> param);

}
