package music.player.app.util;

import app.network.YoutubeHosts;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Plain asynchronous GETs (the search suggestions). The callback runs on OkHttp's thread.
 */
public class NetUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(YoutubeHosts.INTERCEPTOR)
            .build();

    public static void fetch(String url, Callback callback) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }
}
