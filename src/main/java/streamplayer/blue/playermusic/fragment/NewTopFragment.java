/*
 * Shows a tab of weekly music charts for the user's region and falls back to four fixed playlists
 * when no chart is shown. onCreateView binds the views, builds the fixed playlists and the curated
 * list, then calls loadContent at once or first asks for a country through two dialogs.
 * loadContent chooses between the fallback list, a chart cached in AppPrefs and a POST to the
 * charts browse endpoint. The network reply goes to ChartParser on the UI thread, and then
 * showChartList or showFallbackList fills the RecyclerView. The loading and forceRefresh flags and
 * the base timestamp in AppPrefs decide when a new load may start. Both adapters end with a
 * CuratedHolder grid, and card and playlist clicks open a list activity and may try an
 * interstitial ad.
 */
package streamplayer.blue.playermusic.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.bradetro.lib_ads.AdCallback;
import com.bradetro.lib_ads.AdUnitConfig;
import com.bradetro.lib_ads.InterstitialManager;
import com.bradetro.lib_ads.NativeMiddleAdLoader;
import com.bradetro.lib_ads.RandomPercent;

import com.google.gson.Gson;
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

import app.prefs.AppPrefs;
import app.model.CountryEvent;
import app.state.CountryHolder;
import music.app.core.country.CountryDialog;
import app.ui.country.CountryInfo;
import app.ui.country.listener.OnCountryClickListener;
import app.util.CategoryConfig;
import app.util.ChartParser;
import app.util.CountryUtil;
import app.util.ImageLoader;
import app.util.StringDecoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.activity.NewTopListActivity;
import streamplayer.blue.playermusic.activity.TopListActivity;
import streamplayer.blue.playermusic.adapter.callback.ArtistListCallback;
import streamplayer.blue.playermusic.adapter.CuratedAdapter;
import streamplayer.blue.playermusic.home.SectionClickListener;
import streamplayer.blue.playermusic.module.ArtistBean;
import streamplayer.blue.playermusic.module.MusicBean;
import streamplayer.blue.playermusic.module.PlaylistBean;
import streamplayer.blue.playermusic.module.TopCountry;
import streamplayer.blue.playermusic.view.GridSpacingItemDecoration;

public class NewTopFragment extends Fragment {

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.loading_container)
    View mLoadingView;

    /**
     * Maps a chart card's index to the key of a non-empty chart list; showChartList fills it and
     * ChartCardHolder.bindCard reads it. A LinkedHashMap keeps the keys in insertion order.
     */
    private Map<Integer, String> sectionKeys = new LinkedHashMap<>();

    /**
     * Set by pull-to-refresh and onResume, and cleared by loadContent on its next run, so it sends
     * exactly that one load to the network and past the cache.
     */
    private boolean forceRefresh = false;

    /**
     * Blocks a second load while one is running. showChartList, showFallbackList and onDestroyView
     * set it back to false.
     */
    private boolean loading = false;

    /**
     * Parallel to thumbnailNames and titles: index i of each array describes the same fixed
     * playlist, 0 to 3.
     */
    String[] playlistIds = {
            "PLFgquLnL59alW3xmYiWRaoz0oM3H17Lth", "PLFgquLnL59alCl_2TQvOiD5Vgm1hCaGSI",
            "PLFgquLnL59akA2PflFpeQG9L01VFg90wS", "PLFgquLnL59ak5gmnz28ZiMd59ryeTPXjT"
    };

    /**
     * Asset file names used as covers by the fallback list. ChartCardHolder also uses them when a
     * chart item has no thumbnail, with the same index order as the sections.
     */
    String[] thumbnailNames = {
            "top_song.webp", "top_mv.webp",
            "top_trend.webp", "top_artist.webp"
    };
    /**
     * Built by setupTopList; PlaylistItemHolder looks up a playlist here by its adapter position
     * when a row is clicked.
     */
    List<PlaylistBean> topPlaylists;
    String[] titles;

    /**
     * Set from CountryHolder in showChartList before the ChartAdapter exists, because
     * ChartCardHolder reads it in its constructor and in bindCard.
     */
    private TopCountry country;
    private CountryDialog countryDialog;
    /**
     * Filled by loadCuratedPlaylists and handed to each CuratedAdapter that CuratedHolder builds.
     */
    private List<PlaylistBean> curatedPlaylists = new ArrayList<>();

    Unbinder unbinder;

    /**
     * Must run after ButterKnife.bind, because it uses getResources and installs a listener on
     * mSwipeLayout.
     */
    private void setupTopList() {
        titles = new String[]{
                getResources().getString(R.string.top_songs),
                getResources().getString(R.string.top_music_video),
                getResources().getString(R.string.top_trending),
                getResources().getString(R.string.top_artist)
        };
        topPlaylists = new ArrayList<>();
        PlaylistBean p1 = new PlaylistBean();
        p1.setId(playlistIds[0]);
        p1.setTitle(titles[0]);
        p1.setThumbnail(thumbnailNames[0]);
        // The four beans get the same type tag as the curated playlists, so TopListActivity
        // receives them in the same form.
        p1.setType("base_top_data");

        PlaylistBean p2 = new PlaylistBean();
        p2.setId(playlistIds[1]);
        p2.setTitle(titles[1]);
        p2.setThumbnail(thumbnailNames[1]);
        p2.setType("base_top_data");

        PlaylistBean p3 = new PlaylistBean();
        p3.setId(playlistIds[2]);
        p3.setTitle(titles[2]);
        p3.setThumbnail(thumbnailNames[2]);
        p3.setType("base_top_data");

        PlaylistBean p4 = new PlaylistBean();
        p4.setId(playlistIds[3]);
        p4.setTitle(titles[3]);
        p4.setThumbnail(thumbnailNames[3]);
        p4.setType("base_top_data");

        topPlaylists.add(p1);
        topPlaylists.add(p2);
        topPlaylists.add(p3);
        topPlaylists.add(p4);

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a load is running, a pull only stops the spinner, so loadContent is never
                // entered twice.
                if (loading) {
                    mSwipeLayout.setRefreshing(false);
                    return;
                }
                // refresh from the network at most every 12 hours
                if ((System.currentTimeMillis() - AppPrefs.getBaseTimestamp(getContext())) <= 43200000L) {
                    mSwipeLayout.setRefreshing(false);
                    return;
                }
                forceRefresh = true;
                loadContent();
            }
        });
    }

    private void loadCuratedPlaylists() {
        String categoryJson = CategoryConfig.categoriesJson;
        // Each new view reads the list afresh instead of appending to the last one.
        curatedPlaylists.clear();
        JSONArray categories = null;
        // A missing key or bad entry throws JSONException and ends the loop, so the entries read
        // before it stay in the list and the rest are skipped.
        try {
            categories = new JSONArray(categoryJson);
            for (int i = 0; i < categories.length(); i++) {
                JSONObject jsonObject = categories.getJSONObject(i);
                String name = jsonObject.getString("name");
                String playlistId = jsonObject.getString("playlistId");
                String thumbnail = jsonObject.getString("thumbnail");
                String desc = jsonObject.getString("description");
                PlaylistBean playlistBean = new PlaylistBean();
                playlistBean.setTitle(name);
                playlistBean.setId(playlistId);
                playlistBean.setDescription(desc);
                playlistBean.setThumbnail(thumbnail);
                playlistBean.setType("base_top_data");
                curatedPlaylists.add(playlistBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showChartList() {
        // A reply that comes once the view is gone has no views to fill.
        if (!isAdded() || mSwipeLayout == null) return;
        // The flag is cleared only once the view is known to exist. A dropped reply relies on
        // onDestroyView to clear it instead.
        loading = false;
        mSwipeLayout.setRefreshing(false);
        mLoadingView.setVisibility(View.GONE);
        mRvContent.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(layoutManager);

        int index = 0;
        // Reads whatever chart CountryHolder holds, either the one loadContent took from the cache
        // or the one the network path set before this call.
        country = CountryHolder.getTopCountry();
        List<MusicBean> top_songs = country.getTop_songs_list();
        List<MusicBean> top_mvs = country.getTop_mv_list();
        List<MusicBean> trending_mvs = country.getTrending_mv_list();
        List<ArtistBean> top_artists = country.getArtist_list();

        // Only non-empty lists get a key, so each key maps to a list with at least one item. If
        // songs and artists have items but both video lists are empty, the keys are 0
        // top_songs_list and 1 artist_list, and index ends at 2.
        if (top_songs != null && top_songs.size() != 0)
            sectionKeys.put(index++, "top_songs_list");
        if (top_mvs != null && top_mvs.size() != 0)
            sectionKeys.put(index++, "top_mv_list");
        if (trending_mvs != null && trending_mvs.size() != 0)
            sectionKeys.put(index++, "trending_mv_list");
        if (top_artists != null && top_artists.size() != 0)
            sectionKeys.put(index++, "artist_list");

        // index is the number of chart cards, so the adapter shows that many cards plus the ad row
        // and the curated row.
        ChartAdapter adapter = new ChartAdapter(getContext(), index);
        mRvContent.setAdapter(adapter);
    }

    private void showFallbackList() {

        // Cleared before the view check, so a failed or dropped reply never leaves later loads
        // blocked.
        loading = false;
        if (mSwipeLayout == null) return;
        mSwipeLayout.setRefreshing(false);
        mLoadingView.setVisibility(View.GONE);
        mRvContent.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(layoutManager);

        PlaylistAdapter adapter = new PlaylistAdapter();
        mRvContent.setAdapter(adapter);

        // Setting the timestamp here also starts the 12-hour wait before a pull can refresh from
        // the network, even when no network request was made.
        AppPrefs.setBaseTimestamp(getContext(), System.currentTimeMillis());
    }

    private void fetchChartFromNetwork() {
        // The timestamp is set before the request is sent, so a failing request still counts as a
        // refresh for the 12-hour check in onRefresh.
        AppPrefs.setBaseTimestamp(getContext(), System.currentTimeMillis());
        String region = AppPrefs.getRegionCode();
        // The region code is lowercased before CountryUtil maps it. The result is used in the
        // Referer path and the request body, and a result of "global" selects the body without a
        // country suffix.
        String code = CountryUtil.findCountryCode(region.toLowerCase());
        String homeUrl = "https://charts.youtube.com/" + code;
        String API = "https://charts.youtube.com/youtubei/v1/browse";
        String API_KEY = StringDecoder.decodeBase64("QUj7OFQ7U4iWQdcDVIvtO3HuMQ8bSjR0BFDzRmqmDX47fZQTN2DL");
        String url = API + "?alt=json&key=" + API_KEY;
        String postBody;
        // The two bodies differ only in chart_params_id: the global chart ends at weekly:0:0, and
        // a country chart appends ":" and the code (escaped as %3A) to it.
        if ("global".equals(code)) {
            postBody = "{\"context\":{\"client\":{\"clientName\":\"WEB_MUSIC_ANALYTICS\",\"clientVersion\":\"0.2\",\"hl\":\"en-us\",\"gl\":\"US\",\"experimentIds\":null,\"theme\":\"MUSIC\"},\"capabilities\":{},\"request\":{\"internalExperimentFlags\":[]}},\"browseId\":\"FEmusic_analytics_charts_home\",\"query\":\"chart_params_type=WEEK&perspective=CHART&flags=viral_video_chart&selected_chart=TRACKS&chart_params_id=weekly%3A0%3A0\"}";
        } else {
            postBody = "{\"context\":{\"client\":{\"clientName\":\"WEB_MUSIC_ANALYTICS\",\"clientVersion\":\"0.2\",\"hl\":\"en-us\",\"gl\":\"US\",\"experimentIds\":null,\"theme\":\"MUSIC\"},\"capabilities\":{},\"request\":{\"internalExperimentFlags\":[]}},\"browseId\":\"FEmusic_analytics_charts_home\",\"query\":\"chart_params_type=WEEK&perspective=CHART&flags=viral_video_chart&selected_chart=TRACKS&chart_params_id=weekly%3A0%3A0%3A"
                    + code + "\"}";
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        RequestBody requestBody = RequestBody.create(JSON, postBody);

        Headers.Builder headersBuilder = new Headers.Builder();
        headersBuilder.add("Host", "charts.youtube.com");
        headersBuilder.add("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:69.0) Gecko/20100101 Firefox/69.0");
        headersBuilder.add("Referer", homeUrl);
        headersBuilder.add("Content-Type", "application/json");
        headersBuilder.add("Cookie", "GPS=1; YSC=YOUR_YSC; PREF=f1=50000000; VISITOR_INFO1_LIVE=YOUR_VISITOR_ID; _ga=YOUR_GA_ID; _gid=YOUR_GID; _gat=1");

        Headers headers = headersBuilder.build();
        OkHttpClient client = new OkHttpClient();
        // newBuilder builds a client that adds YoutubeHosts.INTERCEPTOR to every request of this
        // call.
        client = client.newBuilder().addInterceptor(YoutubeHosts.INTERCEPTOR).build();

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("POST", requestBody);
        builder.headers(headers);
        Request request = builder.build();

        // enqueue runs the request off the main thread, and both callbacks come back on an OkHttp
        // worker thread. That is why each one moves to the UI thread before it touches views.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // When the fragment is no longer added, the failure is dropped, and onDestroyView
                // has already cleared the loading flag.
                if (isAdded())
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showFallbackList();
                        }
                    });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as a string on the worker thread, because reading it consumes
                // the stream and should not run on the UI thread.
                final String responseBody = response.body().string();
                if (isAdded())
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Parsing runs on the UI thread. If the parser returns through the
                                // callback, the chart list is shown; any exception thrown during
                                // parsing shows the fallback list.
                                ChartParser.parse(responseBody, code, getContext(), new ArtistListCallback() {
                                    @Override
                                    public void onArtistsLoaded(List<ArtistBean> artists) {
                                        showChartList();
                                    }
                                });
                            } catch (Exception e) {
                                showFallbackList();
                            }
                        }
                    });
            }
        });
    }

    private void showCountryPicker() {
        CountryDialog.Builder builder = new CountryDialog.Builder();
        builder.setContext(getActivity());
        builder.setOnCountryClickListener(new OnCountryClickListener() {
            @Override
            public void onCountrySelected(CountryInfo info) {
                // The region code is stored lowercased, the same case fetchChartFromNetwork uses
                // when it looks up the country code.
                AppPrefs.setRegionCode(info.getIsoCode().toLowerCase());
                // Marking key 6 as set keeps countryNotice and onCreateView from asking for a
                // country again.
                AppPrefs.setBaseKey6Set();
            }
        });
        builder.setCancelable(true);
        builder.setStyle(1);
        countryDialog = builder.build();

        Dialog dialog = countryDialog.createDialog(getActivity());
        // Dismissal runs after a pick and also after a cancel, so content always loads, with the
        // old region if none was picked. A changed region no longer matches the cache code, so
        // loadContent fetches it from the network.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                loadContent();
                AppPrefs.setBaseKey6Set();
            }
        });
        dialog.show();
    }

    private void showCountryNotice() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.title(R.string.select_country);
        builder.content(R.string.country_content);
        builder.positiveText(R.string.dialog_confirm);
        builder.negativeText(R.string.dialog_cancel);
        // cancelable(false) makes the user press a button: confirm opens the country picker,
        // cancel loads content with the current region.
        builder.cancelable(false);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                showCountryPicker();
            }
        });
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                loadContent();
                // Cancel also marks key 6 as set, so the notice is not shown again on later views
                // or events.
                AppPrefs.setBaseKey6Set();
            }
        });
        builder.show();
    }

    private void loadContent() {
        // Only one load runs at a time. The flag stays true until showChartList, showFallbackList
        // or onDestroyView clears it.
        if (loading) {
            return;
        }
        loading = true;
        // The spinner view is shown and the list hidden until one of the show methods swaps them
        // back.
        mLoadingView.setVisibility(View.VISIBLE);
        mRvContent.setVisibility(View.GONE);

        // When key 1 is not set, no chart is loaded and only the fixed playlists are shown.
        if (!AppPrefs.isBaseKey1Set(getContext())) {
            showFallbackList();
            return;
        }

        // forceRefresh skips the cache and is cleared first, so only this one load is forced.
        if (forceRefresh) {
            forceRefresh = false;
            fetchChartFromNetwork();
            return;
        }

        // The cache is used only when it was stored for the current region code. For example, a
        // cache for "de" is ignored once the region becomes "fr".
        if (AppPrefs.getRegionInfo() != null && AppPrefs.getCacheCode().equals(AppPrefs.getRegionCode())) {
            try {
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                // disableHtmlEscaping keeps characters such as & and = in the cached strings as
                // they are; that matters only if this Gson writes JSON, since it does not change
                // parsing.
                TopCountry topCountry = gson.fromJson(AppPrefs.getRegionInfo(), new TypeToken<TopCountry>() {
                }.getType());
                // A parsed chart is accepted only if it has at least one top song. Empty or
                // missing song lists fall through to the network fetch below.
                if (topCountry != null && topCountry.getTop_songs_list() != null && topCountry.getTop_songs_list().size() > 0) {
                    CountryHolder.setTopCountry(topCountry);
                    showChartList();
                    return;
                }
                // A cached chart without top songs is fetched again, as a missing one is.
                fetchChartFromNetwork();
            } catch (Exception e) {
                // Any parse error in the cached JSON is treated like a missing cache.
                fetchChartFromNetwork();
                return;
            }
        } else {
            fetchChartFromNetwork();
            return;
        }
    }

    /**
     * Called by EventBus on the main thread, so it may show a dialog directly. The notice appears
     * only when key 1 is set and no country has been chosen or declined yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void countryNotice(CountryEvent event) {
        if (AppPrefs.isBaseKey1Set(getContext()) && !AppPrefs.isBaseKey6Set()) {
            showCountryNotice();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, so the bound views are null afterwards. That is the
        // mSwipeLayout null check that the show methods rely on.
        unbinder.unbind();
        // A reply dropped while the view is gone must not block the load of the next view.
        loading = false;
        try {
            // Wrapped in try so that an error from EventBus during teardown is only printed.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pending flag is cleared before the load, so one change causes exactly one forced
        // network reload.
        if (AppPrefs.isChangePending()) {
            AppPrefs.setChangePending(false);
            forceRefresh = true;
            loadContent();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.new_fragment_top, container, false);

        // Binding must come before setupTopList and loadContent, which use the bound views.
        unbinder = ButterKnife.bind(this, view);

        // Registered here and unregistered in onDestroyView, so countryNotice events reach the
        // fragment only while it has a view.
        EventBus.getDefault().register(this);

        setupTopList();

        // The curated list is filled before any adapter is created, because CuratedHolder passes
        // it to CuratedAdapter when it is built.
        loadCuratedPlaylists();

        // Without key 1 there is no country step and the fixed list loads. With key 6 set a
        // country was already handled. Otherwise the country notice comes first, and its buttons
        // or the picker start the load.
        if (!AppPrefs.isBaseKey1Set(getContext())) {
            loadContent();
        } else if (AppPrefs.isBaseKey6Set()) {
            loadContent();
        } else {
            showCountryNotice();
        }

        return view;
    }

    // swaps small chart thumbnails for the large size or strips the size suffix
    private String resizeThumbnailUrl(String url, String listKey) {
        // A 64x36 thumbnail size token is swapped for the 720x405 one. For example
        // "...=w64-h36-l90-rj" becomes "...=w720-h405-p-l90-rj".
        if (url != null) {
            if (url.contains("w64-h36-p-l90-rj")) {
                url = url.replace("w64-h36-p-l90-rj", "w720-h405-p-l90-rj");
            }
            if (url.contains("w64-h36-l90-rj")) {
                url = url.replace("w64-h36-l90-rj", "w720-h405-p-l90-rj");
            }
        }
        try {
            if (!url.contains("w720-h405-p-l90-rj")) {
                url = url.substring(0, url.lastIndexOf("="));
            }
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * View holder for one chart card. The constructor fills the week-update line from country, and
     * bindCard sets listKey and the rest for each position.
     */
    private class ChartCardHolder extends RecyclerView.ViewHolder {

        /**
         * Set in bindCard and read by the click listener, so a click opens the section the card is
         * bound to at that moment.
         */
        String listKey;
        ImageView coverView;
        TextView titleView;
        TextView descriptionView;
        TextView subtitleView;
        TextView updateView;

        public ChartCardHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            coverView = itemView.findViewById(R.id.iv_cover);
            descriptionView = itemView.findViewById(R.id.tv_description);
            subtitleView = itemView.findViewById(R.id.tv_description2);
            updateView = itemView.findViewById(R.id.tv_description0);
            // Uses the update time of the country that was current when the holder was created.
            updateView.setText(NewTopFragment.this.getResources().getText(R.string.week_update) + ":" + country.getUpdate_time());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full list for this card's section and passes only the key.
                    NewTopListActivity.start(listKey, getContext());
                    // When RandomPercent returns true for 100, the interstitial manager is asked
                    // to try showing an ad. All its callbacks are empty, so the result of the ad
                    // does not change this click.
                    if (RandomPercent.INSTANCE.rollPercent(100)) {
                        InterstitialManager.Companion.getInstance(getActivity(), new AdCallback() {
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
                    }
                }
            });
        }

        void bindCard(int position) {
            // Adapter positions skip row 1, the ad, so positions above 1 move down by one.
            // Position 0 maps to key 0, and positions 2, 3 and 4 map to keys 1, 2 and 3.
            listKey = sectionKeys.get(position > 1 ? position - 1 : position);
            if ("top_songs_list".equals(listKey)) {
                titleView.setText(R.string.top_songs);
                // get(0) cannot fail here, because showChartList adds a key only for a non-empty
                // list. The first item's title, channel and thumbnail represent the whole section.
                MusicBean data = country.getTop_songs_list().get(0);
                String thumb = data.getThumbnails();
                thumb = resizeThumbnailUrl(thumb, listKey);
                descriptionView.setText(data.getTitle());
                subtitleView.setText(data.getChannelTitle());
                // An empty or null thumbnail falls back to the section's bundled asset, using the
                // same index as the section order.
                if (TextUtils.isEmpty(thumb)) {
                    ImageLoader.loadAssetImage(getContext(), thumbnailNames[0], coverView);
                } else {
                    ImageLoader.loadUrlImage(getContext(), thumb, coverView);
                }
            }
            if ("top_mv_list".equals(listKey)) {
                titleView.setText(R.string.top_music_video);
                MusicBean data = country.getTop_mv_list().get(0);
                String thumb = data.getThumbnails();
                thumb = resizeThumbnailUrl(thumb, listKey);
                descriptionView.setText(data.getTitle());
                subtitleView.setText(data.getChannelTitle());
                if (TextUtils.isEmpty(thumb)) {
                    ImageLoader.loadAssetImage(getContext(), thumbnailNames[1], coverView);
                } else {
                    ImageLoader.loadUrlImage(getContext(), thumb, coverView);
                }
            }
            if ("trending_mv_list".equals(listKey)) {
                titleView.setText(R.string.top_trending);
                MusicBean data = country.getTrending_mv_list().get(0);
                String thumb = data.getThumbnails();
                thumb = resizeThumbnailUrl(thumb, listKey);
                descriptionView.setText(data.getTitle());
                subtitleView.setText(data.getChannelTitle());
                if (TextUtils.isEmpty(thumb)) {
                    ImageLoader.loadAssetImage(getContext(), thumbnailNames[2], coverView);
                } else {
                    ImageLoader.loadUrlImage(getContext(), thumb, coverView);
                }
            }
            if ("artist_list".equals(listKey)) {
                titleView.setText(R.string.top_artist);
                ArtistBean data = country.getArtist_list().get(0);
                String thumb = data.getThumbnail();
                thumb = resizeThumbnailUrl(thumb, listKey);
                descriptionView.setText(data.getTitle());
                // An artist has no channel title, so the subtitle shows the view count, and only
                // when there is one.
                if (!TextUtils.isEmpty(data.getViewCount())) {
                    subtitleView.setText(data.getViewCount() + " views");
                }
                if (TextUtils.isEmpty(thumb)) {
                    ImageLoader.loadAssetImage(getContext(), thumbnailNames[3], coverView);
                } else {
                    ImageLoader.loadUrlImage(getContext(), thumb, coverView);
                }
            }
        }
    }

    /**
     * The row count is itemCount plus two. Row 1 is always the ad, the rows up to itemCount other
     * than 1 are the chart cards, and the last is the curated grid. With itemCount 4 there are six
     * rows: 0 card, 1 ad, 2–4 cards, 5 curated.
     */
    private class ChartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The three view types are arbitrary distinct numbers that only the checks in this adapter
         * compare.
         */
        private int bigCardViewType = 90;
        private int adViewType = 85;
        private int curatedViewType = 99;
        private int itemCount;
        private Context context;

        public ChartAdapter(Context context, int itemCount) {
            this.context = context;
            this.itemCount = itemCount;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than card or ad gets the curated grid.
            if (viewType == bigCardViewType) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.card_big_item, parent, false);
                return new ChartCardHolder(inflate);
            }
            if (viewType == adViewType) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.middle_ad_container, parent, false);
                return new ChartAdHolder(inflate);
            }
            View inflate = LayoutInflater.from(context).inflate(R.layout.curated_view, parent, false);
            return new CuratedHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only cards are bound per position. The ad and curated holders set themselves up once
            // in their constructors.
            if (holder instanceof ChartCardHolder) {
                ((ChartCardHolder) holder).bindCard(position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 1) {
                return adViewType;
            }
            if (position <= itemCount) {
                return bigCardViewType;
            }
            return curatedViewType;
        }

        @Override
        public int getItemCount() {
            return 1 + itemCount + 1;
        }

        /**
         * View holder that starts a native ad load as soon as it is created.
         */
        private class ChartAdHolder extends RecyclerView.ViewHolder {
            ViewGroup adContainer;

            public ChartAdHolder(View itemView) {
                super(itemView);
                adContainer = itemView.findViewById(R.id.ad_container);
                loadAd();
            }

            private void loadAd() {
                new NativeMiddleAdLoader().loadAd(getContext(), AdUnitConfig.INSTANCE.getNativeId(), adContainer, new AdCallback() {
                    @Override
                    public void onAdLoaded() {
                        // The container is shown only when an ad arrives and the fragment is still
                        // added. After a failure the container keeps its layout visibility.
                        if (isAdded()) {
                            adContainer.setVisibility(View.VISIBLE);
                        }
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
        }
    }

    /**
     * View holder for a two-column grid of the curated playlists; both adapters use it as their
     * last row.
     */
    private class CuratedHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public CuratedHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_content);
            CuratedAdapter adapter = new CuratedAdapter(new SectionClickListener() {
                @Override
                public void onSectionClick(String sectionId) {

                }

                @Override
                public void onPlaylistClick(PlaylistBean playlistBean) {
                    // A click on a curated playlist opens TopListActivity with that playlist and
                    // then may try an interstitial, the same way the cards do.
                    TopListActivity.start(getContext(), playlistBean);
                    if (RandomPercent.INSTANCE.rollPercent(100)) {
                        InterstitialManager.Companion.getInstance(getActivity(), new AdCallback() {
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
                    }
                }
            }, curatedPlaylists, getContext());
            // The spacing decoration uses the same span count, 2, as the grid, and the shared item
            // margin from the dimension resources.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getContext().getResources().getDimensionPixelOffset(R.dimen.global_item_margin), true));
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    /**
     * Adapter used when no chart is shown: rows 0 to 3 are the fixed playlists from setupTopList
     * and row 4 is the curated grid, five rows in all.
     */
    private class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int bigCardViewType = 90;
        private int curatedViewType = 99;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == bigCardViewType) {
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.card_big_item, parent, false);
                return new PlaylistItemHolder(inflate);
            }
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.curated_view, parent, false);
            return new CuratedHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PlaylistItemHolder) {
                ((PlaylistItemHolder) holder).bind(position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Positions 0 to 3 match the indices of titles, thumbnailNames and topPlaylists.
            if (position < 4) {
                return bigCardViewType;
            }
            return curatedViewType;
        }

        @Override
        public int getItemCount() {
            return 5;
        }

        class PlaylistItemHolder extends RecyclerView.ViewHolder {

            ImageView coverView;
            TextView titleView;
            /**
             * Stored by bind so the click listener, created once in the constructor, opens the
             * playlist of the current row.
             */
            int position;

            public PlaylistItemHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_title);
                coverView = itemView.findViewById(R.id.iv_cover);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looks up the playlist by the position saved in bind, so a recycled
                        // holder opens the playlist of the row it now shows.
                        TopListActivity.start(getContext(), topPlaylists.get(position));
                        if (RandomPercent.INSTANCE.rollPercent(100)) {
                            InterstitialManager.Companion.getInstance(getActivity(), new AdCallback() {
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
                        }
                    }
                });
            }

            private void bind(int position) {
                this.position = position;
                titleView.setText(titles[position]);
                // Covers come only from bundled assets, so this list needs no network access.
                ImageLoader.loadAssetImage(getContext(), thumbnailNames[position], coverView);
            }
        }
    }
}
