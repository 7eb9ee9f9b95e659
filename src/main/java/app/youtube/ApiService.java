package app.youtube;

import f.b.e_2;

import java.util.Map;

import retrofit2.q.d_2;
import retrofit2.q.o;
import retrofit2.q.q;

import streamplayer.blue.playermusic.module.ChannelPlaylistModule;
import streamplayer.blue.playermusic.module.PlaylistItemModule;
import streamplayer.blue.playermusic.module.SearchChannelModule;
import streamplayer.blue.playermusic.module.VideoModule;

/**
 * Every method uses the path template {type}, so the type argument chooses the endpoint. All other
 * request values come from the param map, such as those ApiParams builds.
 */
public interface ApiService {

     @d_2("{type}")
     e_2<PlaylistItemModule> fetchPlaylistItems(@o("type") String type, @q Map<String,String> param);

     @d_2("{type}")
     e_2<VideoModule> fetchVideos(@o("type") String type,@q Map<String,String> param);

     @d_2("{type}")
     e_2<ChannelPlaylistModule> fetchChannelPlaylists(@o("type") String type,@q Map<String,String> param);

     @d_2("{type}")
     e_2<SearchChannelModule> searchChannels(@o("type") String type,@q Map<String,String> param);

}
