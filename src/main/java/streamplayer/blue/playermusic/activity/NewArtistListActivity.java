/*
 * Shows the songs of one chart artist, passed in as an ArtistBean extra, and lets the user play,
 * shuffle, favorite or save them. loadArtistMusic first tries a JSON cache keyed by the artist id
 * and otherwise calls fetchArtistData. That method posts a browse request to the YouTube charts
 * endpoint with OkHttp and hands the response to ArtistResponseParser. Both paths end in
 * showMusicList or showError on the UI thread, and the shared musicList field feeds the adapter
 * and the play and shuffle menu actions. Pull-to-refresh reuses the same loader with refreshing
 * set, limited by lastRefreshTime.
 */
package streamplayer.blue.playermusic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.data.folder.FolderManager;
import app.prefs.AppPrefs;
import app.music.core.util.ArtistResponseParser;
import app.util.StringDecoder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.lib_ads.AdCallback;
import com.bradetro.lib_ads.AdUnitConfig;
import com.bradetro.lib_ads.InterstitialManager;
import com.bradetro.lib_ads.NativeBannerAdLoader;
import com.bradetro.lib_ads.RandomPercent;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import app.network.YoutubeHosts;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.adapter.callback.ItemCallback;
import streamplayer.blue.playermusic.adapter.LoadState;
import streamplayer.blue.playermusic.adapter.VideoListAdapter;
import streamplayer.blue.playermusic.database.local.bean.Folder;
import streamplayer.blue.playermusic.dialog.BottomMoreDialog;
import streamplayer.blue.playermusic.module.ArtistBean;
import streamplayer.blue.playermusic.module.MusicBean;
import streamplayer.blue.playermusic.player.PlaylistManager;
import streamplayer.blue.playermusic.player.YTService;

/**
 * For displaying the videos of an artist from the charts
 */
public class NewArtistListActivity extends BaseActivity {

    /**
     * Entry point for opening this screen. The bean is read back with getParcelableExtra under the
     * same artist key, and onCreate needs it non-null for the title and cache key.
     */
    public static void start(ArtistBean bean, Context context) {
        Intent intent = new Intent(context, NewArtistListActivity.class);
        intent.putExtra("artist", bean);
        context.startActivity(intent);
    }

    @BindView(R.id.progressbar)
    ProgressBar mProgressbar;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.error)
    TextView error;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Replaced, not appended to, by each cache or network load; the adapter, the playlist and the
     * menu actions all use whatever list is current.
     */
    List<MusicBean> musicList = new ArrayList<>();
    @BindView(R.id.ad_container)
    LinearLayout mAdContainer;
    ArtistBean artist;

    private boolean loading;
    private boolean refreshing;
    /**
     * Set when a network fetch starts; stays 0 when the data came only from the cache.
     */
    private long lastRefreshTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_artist);
        ButterKnife.bind(this);
        //获取上一个 Activity 的信息
        artist = getIntent().getParcelableExtra("artist");
        mToolbar.setNavigationIcon(R.drawable.g1);
        mToolbar.setTitle(artist.getTitle());
        setSupportActionBar(mToolbar);

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (loading) {
                    mSwipeLayout.setRefreshing(false);
                    return;
                }
                // refresh at most once every 30 minutes
                if ((System.currentTimeMillis() - lastRefreshTime) <= 30 * 60 * 1000L) {
                    mSwipeLayout.setRefreshing(false);
                    return;
                }
                // Tells loadArtistMusic to skip the cache; it clears the flag once it has used it.
                refreshing = true;
                loadArtistMusic();
            }
        });


        loadArtistMusic();

        // The banner ad is only requested when AppPrefs reports base key 1 as set.
        if (AppPrefs.isBaseKey1Set(getApplicationContext())) {
            loadAd();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.play_choise, menu);
        return true;
    }

    /**
     * Cache-first load. The cached JSON, keyed by artist id, is parsed into an ArtistBean. The
     * network is used when there is no cache, when it holds no songs, when parsing throws, or when
     * a refresh was requested.
     */
    private void loadArtistMusic() {
        mProgressbar.setVisibility(View.VISIBLE);
        mRvContent.setVisibility(View.GONE);

        // use the cached response unless a refresh was requested
        String cachedJson = AppPrefs.getCustomValue(artist.getId());
        if (cachedJson != null) {
            // A refresh bypasses the cached JSON even though it exists.
            if (refreshing) {
                refreshing = false;
                fetchArtistData("", artist);
            } else {
                try {
                    // HTML escaping is turned off for Gson, and the TypeToken yields an ArtistBean
                    // directly.
                    ArtistBean bean = new GsonBuilder().disableHtmlEscaping().create().fromJson(cachedJson, new TypeToken<ArtistBean>() {
                    }.getType());
                    musicList = bean.getMusicList();

                    // A cache entry with a null or empty song list counts as a miss.
                    if (musicList != null && musicList.size() != 0) {
                        showMusicList();
                    } else {
                        fetchArtistData("", artist);
                    }
                } catch (Exception e) {
                    // An unparseable cache entry also falls back to the network instead of showing
                    // an error.
                    e.printStackTrace();
                    fetchArtistData("", artist);
                }
            }
        } else {
            fetchArtistData("", artist);
        }

    }

    /**
     * Runs on the UI thread, from the cache path or through runOnUiThread after a fetch. It builds
     * a new layout manager and adapter over musicList each time rather than updating the old ones.
     */
    private void showMusicList() {
        mProgressbar.setVisibility(View.GONE);
        mRvContent.setVisibility(View.VISIBLE);
        mSwipeLayout.setRefreshing(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(layoutManager);

        VideoListAdapter adapter = new VideoListAdapter(this, musicList, 0, new ItemCallback<MusicBean>() {
            @Override
            public void onMoreClick(MusicBean item) {
                BottomMoreDialog.newInstance(item, false).show(getSupportFragmentManager(), "dialog");
            }

            @Override
            public void onItemClick(MusicBean item) {
                // An interstitial attempt is gated by RandomPercent; playback below starts whether
                // or not an ad shows.
                if (RandomPercent.INSTANCE.rollPercent(100))
                    InterstitialManager.Companion.getInstance(NewArtistListActivity.this, new AdCallback() {
                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdFailed() {

                        }

                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdClosed() {

                        }
                    }).tryShow();


                // The player's queue is replaced with this artist's list, positioned at the tapped
                // song, before YTService starts it.
                PlaylistManager.getInstance().clear();
                PlaylistManager.getInstance().setPlaylist(musicList, item);
                YTService.play(NewArtistListActivity.this, item);
            }

            @Override
            public void onRetryClick(LoadState loadState) {

            }

            @Override
            public void onFavoriteChanged(boolean checked, MusicBean item) {
                // The heart toggle writes straight through to the favorites folder.
                if (checked) {
                    FolderManager.addToFavorites(item);
                } else {
                    FolderManager.removeFromFavorites(item);
                }
            }
        });

        mRvContent.setAdapter(adapter);
    }

    private void loadAd() {

        NativeBannerAdLoader nativeBannerAdLoader = new NativeBannerAdLoader();

        nativeBannerAdLoader.loadAd(this, AdUnitConfig.INSTANCE.getNativeId(), mAdContainer, new AdCallback() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case R.id.menu_shuffle: {
                // Skips an empty or unloaded list, on which get(0) would throw.
                if (musicList != null && musicList.size() > 0) {
                    PlaylistManager.getInstance().clear();
                    // Shuffles musicList in place, then plays from its new first item.
                    Collections.shuffle(musicList);
                    PlaylistManager.getInstance().setPlaylist(musicList, musicList.get(0));
                    YTService.play(NewArtistListActivity.this, musicList.get(0));
                }
            }
            break;


            case R.id.menu_play_all: {
                if (musicList != null && musicList.size() > 0) {
                    PlaylistManager.getInstance().clear();
                    PlaylistManager.getInstance().setPlaylist(musicList, musicList.get(0));
                    YTService.play(NewArtistListActivity.this, musicList.get(0));
                }
            }
            break;

            case R.id.menu_save: {
                // Saves the artist as a FOLDER_TYPE_YOUTUBE folder with db_type artist and the
                // artist id as its unique id; ManageListActivity shows such folders by name and
                // thumbnail URL.
                Folder folder = new Folder();
                folder.setFolder_type("FOLDER_TYPE_YOUTUBE");
                folder.setFolder_name(artist.getTitle());
                folder.setThumbnail(artist.getThumbnail());
                folder.setUnique_id(artist.getId());
                folder.setDb_type("artist");
                FolderManager.resolveFolder(folder);
            }
            break;

            case android.R.id.home: {
                finish();
            }
            break;

            default:
                break;

        }
        // Every handled case breaks out to here, so the superclass still sees each item.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Leaves the list hidden, as loadArtistMusic left it, and stops any refresh spinner.
     */
    private void showError() {
        error.setVisibility(View.VISIBLE);
        mProgressbar.setVisibility(View.GONE);
        mSwipeLayout.setRefreshing(false);
    }

    /**
     * modulated goes unchanged to ArtistResponseParser; the callers here always pass an empty
     * string.
     */
    private void fetchArtistData(final String modulated, final ArtistBean artist) {
        // Stamped before the request, so the 30-minute refresh limit counts from the start of the
        // last fetch, whether it failed or not.
        lastRefreshTime = System.currentTimeMillis();

        String artist_id = artist.getId();
        // Slashes in the id are percent-escaped for both the query and the Referer, e.g. a/b
        // becomes a%2Fb.
        artist_id = artist_id.replace("/", "%2F");
        // JSON body for the charts browse call: the artist insights browse id plus a query naming
        // the artist entity by its escaped id.
        String jsonBody = "{\"context\":{\"client\":{\"clientName\":\"WEB_MUSIC_ANALYTICS\",\"clientVersion\":\"0.2\",\"hl\":\"zh-cn\",\"gl\":\"SG\",\"experimentIds\":null,\"theme\":\"MUSIC\"},\"capabilities\":{},\"request\":{\"internalExperimentFlags\":[]}},\"browseId\":\"FEmusic_analytics_insights_artist\",\"query\":\""
                + "perspective=ARTIST&entity_params_entity=ARTIST&entity_params_id=" + artist_id + "\"}";

        String url = "https://charts.youtube.com/youtubei/v1/browse" +
                "?alt=json&key=" + StringDecoder.decodeBase64("QUl6YVN5Q3pFVzdKVUpkU3FsMC0yVjR0SFViNmxhWW00aUFFX2RN");

        String referer = "https://charts.youtube.com/artist/" + (artist.getId()).replace("/", "%2F");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody);

        Headers.Builder headersBuilder = new Headers.Builder();
        headersBuilder.add("Host", "charts.youtube.com");
        headersBuilder.add("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:69.0) Gecko/20100101 Firefox/69.0");
        headersBuilder.add("Referer", referer);
        headersBuilder.add("Content-Type", "application/json");
        headersBuilder.add("Cookie", "GPS=1; VISITOR_INFO1_LIVE=<VISITOR_INFO1_LIVE>; YSC=<YSC>; PREF=f1=50000000; _ga=<GA_ID>; _gid=<GID>; _gat=1");
        Headers headers = headersBuilder.build();

        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        // A new client is built for each call, with YoutubeHosts.INTERCEPTOR added to it.
        okHttpClient = okHttpClient.newBuilder().addInterceptor(YoutubeHosts.INTERCEPTOR).build();
        Request.Builder requestBuilder = new Request.Builder();

        requestBuilder.url(url);
        requestBuilder.method("POST", body);
        requestBuilder.headers(headers);

        // enqueue runs the call off the main thread, so every view change from the callbacks goes
        // through runOnUiThread.
        okHttpClient.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                NewArtistListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showError();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Reads the whole body as a string; an IOException here is outside the try below.
                String responseJson = response.body().string();

                try {
                    // musicList is assigned on the OkHttp thread before showMusicList is posted,
                    // so the UI sees the new list when the post runs; any parser exception shows
                    // the error view instead.
                    musicList = ArtistResponseParser.parseArtistMusic(modulated, responseJson, artist, getApplicationContext());

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showMusicList();
                        }
                    });
                }catch (Exception e) {
                    NewArtistListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showError();
                        }
                    });
                }

            }

        });
    }

}
