package app.network;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Cache;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.io.File;
import java.io.IOException;

import streamplayer.blue.playermusic.app.AppContext;

public class CacheClient {

	/**
	 * Sets Cache-Control to public with max-age=43200 seconds on each response, which is 12 hours
	 * (43200 / 3600).
	 */
	public static Interceptor cacheInterceptor = new Interceptor() {
		@Override
		public Response intercept(Interceptor.Chain chain) throws IOException {
			Request request = chain.request();
			Response.Builder responseBuilder = chain.proceed(request).newBuilder();
			responseBuilder.removeHeader("Pragma");
			responseBuilder.header("Cache-Control", "public, max-age=43200");
			return responseBuilder.build();
		}
	};

	/** The one client, and so the one cache, of the playlist_cache directory. */
	private static OkHttpClient client;

	/**
	 * The client is built on the first call and shared by the later ones, as one cache may own the
	 * playlist_cache directory.
	 */
	public static void fetchPlaylist(String jsonUrl, Callback cb){
		if (client == null) {
			File cacheDir = new File(AppContext.getAppContext().getCacheDir(), "playlist_cache");
			// 100 * 1024 * 1024 = 104,857,600 bytes, that is 100 MiB.
			Cache httpCache = new Cache(cacheDir, 100 * 1024 * 1024);
			OkHttpClient.Builder b = new OkHttpClient.Builder();
			b.addNetworkInterceptor(cacheInterceptor);
			b.addInterceptor(YoutubeHosts.INTERCEPTOR);
			b.cache(httpCache);
			client = b.build();
		}

		Request.Builder reqBuilder = new Request.Builder();
		reqBuilder.url(jsonUrl);
		reqBuilder.addHeader("Connection","Keep-Alive");
		reqBuilder.addHeader("User-Agent","Mozilla/5.0 (Windows NT 10.0; WOW64; rv:68.0) Gecko/20100101 Firefox/68.0");
		reqBuilder.addHeader("X-YouTube-Client-Name","1");
		reqBuilder.addHeader("X-YouTube-Client-Version","2.20200214.04.00");

		client.newCall(reqBuilder.build()).enqueue(cb);
	}
}
