package app.network;

import g.a0;
import g.c0;
import g.c_2;
import g.f_2;
import g.u;
import g.x;

import java.io.File;
import java.io.IOException;

import streamplayer.blue.playermusic.app.AppContext;

public class CacheClient {

	/**
	 * Sets Cache-Control to public with max-age=43200 seconds on each response, which is 12 hours
	 * (43200 / 3600).
	 */
	public static u cacheInterceptor = new u() {
		@Override
		public c0 a(a chain) throws IOException {
			a0 request = chain.d();
			c0.a responseBuilder = chain.a(request).x();
			responseBuilder.b("Pragma");
			responseBuilder.b("Cache-Control", "public, max-age=43200");
			return responseBuilder.a();
		}
	};

	/**
	 * A new client is built on every call, but each one uses the same playlist_cache directory.
	 */
	public static void fetchPlaylist(String jsonUrl, f_2 cb){
		File cacheDir = new File(AppContext.getAppContext().getCacheDir(), "playlist_cache");
		// 100 * 1024 * 1024 = 104,857,600 bytes, that is 100 MiB.
		c_2 httpCache = new c_2(cacheDir, 100 * 1024 * 1024);
		x.b b = new x.b();
		b.b(cacheInterceptor);
		b.a(httpCache);
		x client = b.a();

		a0.a reqBuilder = new a0.a();
		reqBuilder.b(jsonUrl);
		reqBuilder.a("Connection","Keep-Alive");
		reqBuilder.a("User-Agent","Mozilla/5.0 (Windows NT 10.0; WOW64; rv:68.0) Gecko/20100101 Firefox/68.0");
		reqBuilder.a("X-YouTube-Client-Name","1");
		reqBuilder.a("X-YouTube-Client-Version","2.20200214.04.00");

		client.a(reqBuilder.a()).a(cb);
	}
}
