package app.network;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one setting that points the app's YouTube requests at another address: the Java system
 * property "youtube.address", a base URL such as http://127.0.0.1:8080, stands for
 * www.youtube.com, charts.youtube.com, www.googleapis.com, suggestqueries.google.com and the
 * thumbnail host i.ytimg.com. Unset,
 * requests go to those hosts. INTERCEPTOR is added to each client that calls them; the URLs in
 * the code stay as written.
 */
public class YoutubeHosts {

    public static final String PROPERTY = "youtube.address";

    private static final List<String> HOSTS = Arrays.asList("www.youtube.com", "charts.youtube.com",
            "www.googleapis.com", "suggestqueries.google.com", "i.ytimg.com");

    /**
     * Rewrites scheme, host and port of a request to one of HOSTS when the setting is given; an
     * explicit Host header goes with the old host.
     */
    public static final Interceptor INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            String address = System.getProperty(PROPERTY);
            HttpUrl target = address == null ? null : HttpUrl.parse(address);
            if (target != null && HOSTS.contains(request.url().host())) {
                HttpUrl url = request.url().newBuilder()
                        .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                request = request.newBuilder().url(url).removeHeader("Host").build();
            }
            return chain.proceed(request);
        }
    };

    /** A client with INTERCEPTOR, for the Retrofit builders. */
    public static OkHttpClient client() {
        return new OkHttpClient.Builder().addInterceptor(INTERCEPTOR).build();
    }
}
