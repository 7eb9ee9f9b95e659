/*
 * Shows one chart list chosen by the "type" intent extra: top songs, top music videos, trending
 * videos or artists, taken from the TopCountry in CountryHolder. When the holder is empty,
 * loadCachedOrFetch tries a TopCountry parsed from JSON stored in AppPrefs; otherwise fetchChart
 * posts a request to charts.youtube.com. ChartCallback reads the reply, ChartLoader hands it to
 * ChartParser on the UI thread, and ChartListener calls loadContent again. A song click clears
 * PlaylistManager, loads the shown list into it and starts YTService, while an artist click opens
 * NewArtistListActivity. musicList is shared by the item listener and the play-all and shuffle
 * menu actions.
 */
package streamplayer.blue.playermusic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.lib_ads.AdCallback;
import com.bradetro.lib_ads.AdUnitConfig;
import com.bradetro.lib_ads.InterstitialManager;
import com.bradetro.lib_ads.NativeBannerAdLoader;
import com.bradetro.lib_ads.RandomPercent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import app.network.YoutubeHosts;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import app.data.folder.FolderManager;
import app.prefs.AppPrefs;
import app.state.CountryHolder;
import app.util.ChartParser;
import app.util.CountryUtil;
import app.util.StringDecoder;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.adapter.ArtistAdapter;
import streamplayer.blue.playermusic.adapter.callback.ArtistCallback;
import streamplayer.blue.playermusic.adapter.callback.ArtistListCallback;
import streamplayer.blue.playermusic.adapter.callback.ItemCallback;
import streamplayer.blue.playermusic.adapter.LoadState;
import streamplayer.blue.playermusic.adapter.VideoListAdapter;
import streamplayer.blue.playermusic.dialog.BottomMoreDialog;
import streamplayer.blue.playermusic.module.ArtistBean;
import streamplayer.blue.playermusic.module.MusicBean;
import streamplayer.blue.playermusic.module.TopCountry;
import streamplayer.blue.playermusic.player.PlaylistManager;
import streamplayer.blue.playermusic.player.YTService;

public class NewTopListActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these fields through NewTopListActivity_ViewBinding, so
     * they are null before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.ad_container)
    LinearLayout mAdContainer;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.network_error_ll)
    LinearLayout mErrorView;
    @BindView(R.id.btn_retry)
    Button mRetry;

    /**
     * Holds the songs of the current song-type list and is set by loadContent. It stays null for
     * the artist list and until content loads, which the menu actions check for. Item clicks, play
     * all and shuffle all use this same list object.
     */
    List<MusicBean> musicList;

    /**
     * Handles row events from the VideoListAdapter instances built in loadContent.
     */
    private ItemCallback<MusicBean> musicListener = new ItemCallback<MusicBean>() {

        @Override
        public void onMoreClick(MusicBean item) {
            BottomMoreDialog.newInstance(item, false).show(getSupportFragmentManager(), "dialog");
        }

        @Override
        public void onItemClick(MusicBean item) {
            // RandomPercent.rollPercent(100) gates the interstitial attempt. tryShow is not waited
            // on, so playback below starts whether or not an ad shows.
            if (RandomPercent.INSTANCE.rollPercent(100)) {
                InterstitialManager.Companion.getInstance(NewTopListActivity.this, new AdCallback() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailed() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdClicked() {

                    }
                }).tryShow();
            }
            // The queue is cleared before setPlaylist, the same order that play all and shuffle
            // use.
            PlaylistManager.getInstance().clear();
            // The playlist is built from the same entries the adapter shows, with the tapped item
            // as current.
            PlaylistManager.getInstance().setPlaylist(musicList, item);
            YTService.play(NewTopListActivity.this, item);
        }

        @Override
        public void onRetryClick(LoadState state) {

        }

        // The adapter reports the new favorite state: true adds the item to the favorites folder
        // and false removes it.
        @Override
        public void onFavoriteChanged(boolean favorite, MusicBean item) {
            if (favorite) {
                FolderManager.addToFavorites(item);
            } else {
                FolderManager.removeFromFavorites(item);
            }
        }
    };

    /**
     * Holds the artists for the artist_list type and is set by loadContent. It stays null for the
     * song types.
     */
    List<ArtistBean> artistList;

    private ArtistCallback artistListener = new ArtistCallback() {

        @Override
        public void onArtistSelected(ArtistBean artist) {
            // The artist screen starts before the interstitial attempt, so it opens whether or not
            // an ad shows.
            NewArtistListActivity.start(artist, NewTopListActivity.this);
            if (RandomPercent.INSTANCE.rollPercent(100)) {
                InterstitialManager.Companion.getInstance(NewTopListActivity.this, new AdCallback() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailed() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdClicked() {

                    }
                }).tryShow();
            }
        }
    };

    /**
     * The "type" extra picks both the layout and the toolbar title, and artist_list gets its own
     * layout. An unknown or missing type gets the top-list layout and an empty title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("type");

        if ("artist_list".equals(type)) {
            setContentView(R.layout.activity_art_list);
        } else {
            setContentView(R.layout.activity_top_list);
        }

        String title = "";
        if ("top_songs_list".equals(type)) {
            title = getString(R.string.top_songs);
        }

        if ("top_mv_list".equals(type)) {
            title = getString(R.string.top_music_video);
        }

        if ("trending_mv_list".equals(type)) {
            title = getString(R.string.top_trending);
        }

        if ("artist_list".equals(type)) {
            title = getString(R.string.top_artist);
        }

        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout. It also has to come before the first use of mToolbar.
        ButterKnife.bind(this);

        mToolbar.setNavigationIcon(R.drawable.g1);
        mToolbar.setTitle(title);
        setSupportActionBar(mToolbar);

        mRetry.setOnClickListener(view -> {
        });
        // loadContent either fills the list now or starts the cache or network path, and that path
        // calls it again.
        loadContent();

        // The native banner loads only when AppPrefs.isBaseKey1Set returns true.
        if (AppPrefs.isBaseKey1Set(getApplicationContext())) {
            loadAd();
        }
    }

    /**
     * Callers pass one of top_songs_list, top_mv_list, trending_mv_list or artist_list. The same
     * string is read back from the intent in onCreate, loadContent and onCreateOptionsMenu.
     */
    public static void start(String type, Context context) {
        Intent intent = new Intent(context, NewTopListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Builds the adapter for the current type from the TopCountry in CountryHolder. When none is
     * held, it hands off to loadCachedOrFetch and returns, and the cache or fetch path calls it
     * again afterwards.
     */
    final void loadContent() {

        TopCountry countryData = CountryHolder.getTopCountry();
        if (countryData == null) {
            loadCachedOrFetch();
            return;
        }

        // Data is present, so the list is shown and both the spinner and the error view are
        // hidden.
        mRvContent.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        String type = getIntent().getStringExtra("type");
        // With an unrecognised type no branch matches, so adapter stays null and setAdapter(null)
        // leaves the list empty.
        RecyclerView.Adapter<?> adapter = null;

        if ("top_songs_list".equals(type)) {
            musicList = countryData.getTop_songs_list();
            adapter = new VideoListAdapter<>(this, musicList, 0, musicListener);
        }

        if ("top_mv_list".equals(type)) {
            musicList = countryData.getTop_mv_list();
            adapter = new VideoListAdapter<>(this, musicList, 0, musicListener);
        }

        if ("trending_mv_list".equals(type)) {
            musicList = countryData.getTrending_mv_list();
            adapter = new VideoListAdapter<>(this, musicList, 0, musicListener);
        }

        if ("artist_list".equals(type)) {
            artistList = countryData.getArtist_list();
            adapter = new ArtistAdapter(this, artistList, 0, artistListener);
        }

        // Each call sets a new layout manager and adapter, so a second call after a fetch replaces
        // the first.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvContent.setLayoutManager(linearLayoutManager);
        mRvContent.setAdapter(adapter);
    }

    /**
     * Loads a native banner into mAdContainer using the native unit id from AdUnitConfig. All of
     * its callbacks are empty.
     */
    private void loadAd() {
        NativeBannerAdLoader nativeAdLoader = new NativeBannerAdLoader();
        nativeAdLoader.loadAd(this, AdUnitConfig.INSTANCE.getNativeId(), mAdContainer, new AdCallback() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailed() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdClicked() {

            }
        });
    }

    /**
     * Shows the spinner and hides the list while data is obtained. Every path out of here goes
     * through loadContent or fetchChart, and both hide the error view again.
     */
    private void loadCachedOrFetch() {
        mRvContent.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // The cache is used only if region info is stored and the code it was saved for equals the
        // current region code. For example, a cache saved for one region is ignored after the
        // region changes, and the chart is fetched instead.
        if (AppPrefs.getRegionInfo() != null && AppPrefs.getCacheCode().equals(AppPrefs.getRegionCode())) {
            try {
                // HTML escaping is disabled, and the TypeToken tells Gson to build a TopCountry.
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                TypeToken<TopCountry> token = new TypeToken<TopCountry>() {
                };
                TopCountry topCountry = gson.fromJson(AppPrefs.getRegionInfo(), token.getType());
                // A cache is accepted only if it has at least one top song. A cache without
                // them, or a parse exception, falls back to the network.
                if (topCountry != null && topCountry.getTop_songs_list() != null && topCountry.getTop_songs_list().size() > 0) {
                    // Storing the TopCountry first makes the null check in loadContent pass, so
                    // the call below shows the list instead of coming back here.
                    CountryHolder.setTopCountry(topCountry);
                    loadContent();
                } else {
                    fetchChart();
                }
            } catch (Exception e) {
                fetchChart();
            }
        } else {
            fetchChart();
        }
    }

    /**
     * Posts a browse request for the weekly chart of the current region. ChartCallback handles the
     * reply asynchronously.
     */
    private void fetchChart() {
        mErrorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        String regionCode = AppPrefs.getRegionCode();
        // The stored region code is lowercased and mapped by CountryUtil.findCountryCode. The
        // result goes into the Referer URL and the chart id, and ChartCallback keeps it for the
        // parser.
        regionCode = CountryUtil.findCountryCode(regionCode.toLowerCase());
        String url = "https://charts.youtube.com/" + regionCode;
        String apiUrl = "https://charts.youtube.com/youtubei/v1/browse?alt=json&key=" + StringDecoder.decodeBase64("QUl6YVN5Q3pFVzdKVUpkU3FsMC0yVjR0SFViNmxhWW00aUFFX2RN");
        // The JSON is left open inside the query value and is closed further down, after the
        // optional region suffix.
        String json = "{\"context\":{\"client\":{\"clientName\":\"WEB_MUSIC_ANALYTICS\",\"clientVersion\":\"0.2\",\"hl\":\"en-us\",\"gl\":\"US\",\"experimentIds\":null,\"theme\":\"MUSIC\"},\"capabilities\":{},\"request\":{\"internalExperimentFlags\":[]}},\"browseId\":\"FEmusic_analytics_charts_home\",\"query\":\"chart_params_type=WEEK&perspective=CHART&flags=viral_video_chart&selected_chart=TRACKS&chart_params_id=weekly%3A0%3A0";
        // The value "global" adds no suffix. For a code such as de, the chart id becomes
        // weekly%3A0%3A0%3Ade, which decodes to weekly:0:0:de. For global it stays weekly:0:0.
        if (!"global".equals(regionCode)) {
            json += "%3A" + regionCode;
        }
        json += "\"}";
        // This is the OkHttp 3 form of create, which takes the media type first.
        RequestBody postData = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Headers.Builder headersBuilder = new Headers.Builder();
        headersBuilder.add("Host", "charts.youtube.com");
        headersBuilder.add("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:69.0) Gecko/20100101 Firefox/69.0");
        headersBuilder.add("Referer", url);
        headersBuilder.add("Content-Type", "application/json");
        headersBuilder.add("Cookie", "GPS=1; YSC=YSC_PLACEHOLDER; PREF=f1=50000000; VISITOR_INFO1_LIVE=VISITOR_INFO_PLACEHOLDER; _ga=GA_PLACEHOLDER; _gid=GID_PLACEHOLDER; _gat=1");
        Headers headers = headersBuilder.build();

        // Each fetch builds a new client with YoutubeHosts.INTERCEPTOR added to its interceptor
        // chain.
        OkHttpClient client = new OkHttpClient();
        client = client.newBuilder().addInterceptor(YoutubeHosts.INTERCEPTOR).build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(apiUrl);
        requestBuilder.method("POST", postData);
        // headers replaces any headers already on the builder with this set.
        requestBuilder.headers(headers);
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        // enqueue returns at once, and OkHttp calls ChartCallback on a background thread. That is
        // why ChartCallback posts its UI work with runOnUiThread.
        call.enqueue(new ChartCallback(this, regionCode));
    }

    /**
     * Play all and shuffle are hidden for the artist list, where musicList is never set.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.top_menu, menu);

        MenuItem shuffleItem = menu.findItem(R.id.menu_shuffle);
        MenuItem playItem = menu.findItem(R.id.menu_play_all);
        String type = getIntent().getStringExtra("type");
        if ("artist_list".equals(type)) {
            shuffleItem.setVisible(false);
            playItem.setVisible(false);
        }
        return true;
    }

    /**
     * Home finishes the screen. Play all queues musicList starting from its first entry, and
     * shuffle reorders the list first. Both do nothing while musicList is null or empty, and the
     * result of super is returned in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_play_all:
                if (musicList != null && !musicList.isEmpty()) {
                    PlaylistManager.getInstance().clear();
                    PlaylistManager.getInstance().setPlaylist(musicList, musicList.get(0));
                    YTService.play(this, musicList.get(0));
                }
                break;
            case R.id.menu_shuffle:
                if (musicList != null && !musicList.isEmpty()) {
                    PlaylistManager.getInstance().clear();
                    // This shuffles musicList itself; the tapped-item playlist later uses the
                    // shuffled order too.
                    Collections.shuffle(musicList);
                    PlaylistManager.getInstance().setPlaylist(musicList, musicList.get(0));
                    YTService.play(this, musicList.get(0));
                }

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A static nested class that holds the activity and the region code used for the request. This
     * way the parser gets the same code that built the URL.
     */
    static class ChartCallback implements Callback {

        final NewTopListActivity activity;
        final String countryCode;

        ChartCallback(NewTopListActivity newTopListActivity, String regionCode) {
            activity = newTopListActivity;
            countryCode = regionCode;
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // string() reads the whole body with blocking I/O, so it runs here on the OkHttp
            // thread before switching to the UI thread.
            String body = response.body().string();

            // Once the activity is finishing, no UI work is posted and the reply is dropped.
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new ChartLoader(this, body));
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // A failed request ends the spinner and shows the error view.
            if (!activity.isFinishing()) {
                activity.runOnUiThread(() -> {
                    activity.progressBar.setVisibility(View.GONE);
                    activity.mErrorView.setVisibility(View.VISIBLE);
                });
            }
        }

        /**
         * Passes the chart reply and the region code to ChartParser. It is posted to the UI thread by
         * ChartCallback.
         */
        static class ChartLoader implements Runnable {

            /**
             * Through the callback, the loader reaches both the activity and the region code.
             */
            final ChartCallback callback;
            final String body;

            ChartLoader(ChartCallback chartCallback, String body) {
                callback = chartCallback;
                this.body = body;
            }

            /**
             * Runs on the UI thread. The activity is passed to the parser together with a listener
             * that reloads the screen.
             */
            @Override
            public void run() {
                ChartParser.parse(body, callback.countryCode, callback.activity, new ChartListener(this));
            }

            /**
             * Bridges ChartParser back to the activity. The artist list it receives is ignored,
             * and loadContent reads CountryHolder instead.
             */
            static class ChartListener implements ArtistListCallback {

                final ChartLoader loader;

                ChartListener(ChartLoader chartLoader) {
                    loader = chartLoader;
                }

                @Override
                public void onArtistsLoaded(List<ArtistBean> artistList) {
                    loader.callback.activity.loadContent();
                }
            }
        }
    }
}
