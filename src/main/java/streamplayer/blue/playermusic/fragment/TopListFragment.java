/*
 * Shows one playlist's tracks in a paged RecyclerView list, loaded from the playlist's own song
 * list, a Firestore collection or YouTube playlist pages. onCreateView calls loadMore, which picks
 * the source. Each page's callback appends MusicBeans to musicBeans, then updateList builds or
 * refreshes the LoadMoreAdapter on the UI thread. When the user scrolls to the loading footer,
 * loadMore runs again, but only while isLoading is false and loadState is not NO_PAGE. musicBeans,
 * continuationToken and loadState outlive a destroyed view, while the adapter and bound views
 * belong to one view only.
 */
package streamplayer.blue.playermusic.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bradetro.lib_ads.AdCallback;
import com.bradetro.lib_ads.InterstitialManager;
import com.bradetro.lib_ads.RandomPercent;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import app.network.YoutubeHosts;

import app.network.CacheClient;
import app.youtube.ApiParams;
import app.prefs.AppPrefs;
import app.data.folder.FolderManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.activity.TopListActivity;
import streamplayer.blue.playermusic.database.local.bean.Folder;
import streamplayer.blue.playermusic.adapter.LoadMoreAdapter;
import streamplayer.blue.playermusic.adapter.LoadState;
import streamplayer.blue.playermusic.adapter.callback.ItemCallback;
import streamplayer.blue.playermusic.adapter.viewholder.LoadingViewHolder;
import streamplayer.blue.playermusic.dialog.BottomMoreDialog;
import streamplayer.blue.playermusic.module.MusicBean;
import streamplayer.blue.playermusic.module.PlaylistBean;
import streamplayer.blue.playermusic.player.PlaylistManager;
import streamplayer.blue.playermusic.player.YTService;

public class TopListFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the PlaylistBean and onCreate reads it back.
     */
    public static String ARG_PLAYLIST = "playlistbean";
    Unbinder unbinder;
    private LoadMoreAdapter<MusicBean> musicAdapter;
    @BindView(R.id.top_recycler_view)
    RecyclerView mTopRecyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.network_error_ll)
    LinearLayout mNetworkErrorLl;
    /**
     * Every loaded track in load order, shared by all loaders, the adapter, item clicks, playAll,
     * playShuffled and savePlaylist. The YouTube callbacks add to it from OkHttp's callback
     * thread.
     */
    private ArrayList<MusicBean> musicBeans = new ArrayList<>();
    /**
     * Set in onCreate to the playlist id or title depending on type. The Firestore path uses it as
     * a document name, and loadMore overwrites it with the id before a YouTube load.
     */
    private String playlistId = null;
    private PlaylistBean playlist = null;
    /**
     * Keeps the scroll listener from starting a second request while one is in flight. It is set
     * in loadMore and cleared by the completion paths on the UI thread.
     */
    private boolean isLoading = false;
    /**
     * Firestore page limit: a page with fewer than 50 documents is taken as the last one. YouTube
     * pages are sized by the server response.
     */
    private int pageSize = 50;
    Query firestoreQuery;
    /**
     * Query for the page after the last document received, or null until a non-empty Firestore
     * page arrives.
     */
    Query nextFirestoreQuery;
    /**
     * Holds null or ApiParams.NO_PAGE, the only value assigned here. NO_PAGE stops further
     * requests and switches the footer to NO_RESULT.
     */
    public String loadState;
    // Token of the next page, null once the playlist has no more items
    private String continuationToken;
    FirebaseFirestore firestore;
    /**
     * loadMore reads this to choose Firestore over YouTube; the assignments in loadMore clear it
     * for keyed setups and for some playlist types.
     */
    private boolean useFirestore = false;

    /**
     * Loads the first page by fetching the playlist page. The body must be a JSON array whose
     * element 1 holds "response". The video list is read from a fixed path, and any missing key
     * leaves jSonArray null, so no items are added. An unsuccessful response or a failed request
     * ends the load through showLoadFailed.
     */
    private void loadPlaylistPage() {
        CacheClient.fetchPlaylist("https://www.youtube.com/playlist?list=" + playlistId + "&pbj=1", new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    JSONObject jSonObject;
                    JSONArray jSonArray = null;
                    try {
                        // getJSONObject(1) throws JSONException when the array has fewer than two
                        // elements; that exception is caught below and leaves jSonArray null.
                        jSonObject = (new JSONArray(response.body().string())).getJSONObject(1);
                        jSonArray = jSonObject.getJSONObject("response")
                                .getJSONObject("contents")
                                .getJSONObject("twoColumnBrowseResultsRenderer")
                                .getJSONArray("tabs")
                                .getJSONObject(0)
                                .getJSONObject("tabRenderer")
                                .getJSONObject("content")
                                .getJSONObject("sectionListRenderer")
                                .getJSONArray("contents")
                                .getJSONObject(0)
                                .getJSONObject("itemSectionRenderer")
                                .getJSONArray("contents")
                                .getJSONObject(0)
                                .getJSONObject("playlistVideoListRenderer")
                                .getJSONArray("contents");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jSonArray != null)
                        try {
                            // Besides adding videos, parseVideos sets continuationToken from the
                            // last array element, which decides below whether another page exists.
                            parseVideos(jSonArray);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    // UI state is updated only when isAdded() is true and getActivity() is non-null. Otherwise
                    // isLoading is never reset and later scroll events will not load more.
                    if (isAdded() && getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mProgressBar != null) {
                                    mProgressBar.setVisibility(View.GONE);
                                }
                                isLoading = false;

                                // Together these two checks set NO_PAGE whenever no continuation
                                // token was found, whatever the list size. For example, a page
                                // ending in a continuation item leaves loadState null and the
                                // footer loading, and a page without one ends paging.
                                if (musicBeans.size() == 0 && TextUtils.isEmpty(continuationToken)) {
                                    loadState = ApiParams.NO_PAGE;
                                }
                                if (musicBeans.size() != 0 && TextUtils.isEmpty(continuationToken)) {
                                    loadState = ApiParams.NO_PAGE;
                                }
                                updateList();
                            }
                        });
                    }
                } else {
                    // The body is not read on this path, so closing the response releases its
                    // connection.
                    response.close();
                    showLoadFailed();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                showLoadFailed();
            }
        });


    }

    private void loadContinuationPage() {

        // JSON request body with a fixed web client context; only playlistId, inside graftUrl, and
        // continuationToken vary between calls.
        String postBody = "{\"context\":{\"client\":{\"hl\":\"zh-CN\",\"gl\":\"JP\",\"visitorData\":\"CgtsRG0yZVRobFFiTSiHn5n9BQ%3D%3D\",\"userAgent\":\"Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.183 Safari/537.36,gzip(gfe)\",\"clientName\":\"WEB\",\"clientVersion\":\"2.20201105.01.01\",\"osName\":\"Windows\",\"osVersion\":\"10.0\",\"browserName\":\"Chrome\",\"browserVersion\":\"86.0.4240.183\",\"screenWidthPoints\":742,\"screenHeightPoints\":686,\"screenPixelDensity\":1,\"screenDensityFloat\":1,\"utcOffsetMinutes\":480,\"userInterfaceTheme\":\"USER_INTERFACE_THEME_LIGHT\",\"connectionType\":\"CONN_CELLULAR_3G\",\"mainAppWebInfo\":{\"graftUrl\":\"https://www.youtube.com/playlist?list=" + playlistId + "\"},\"timeZone\":\"Asia/Shanghai\"},\"request\":{\"sessionId\":\"6892216758633806859\",\"internalExperimentFlags\":[],\"consistencyTokenJars\":[]},\"user\":{},\"clientScreenNonce\":\"MC4yODA1NTI4NTk1MDAzMzYxNQ..\",\"clickTracking\":{\"clickTrackingParams\":\"CDAQ7zsYACITCKXas5j37-wCFUNliwodG6IB2A==\"},\"adSignalsInfo\":{\"params\":[{\"key\":\"dt\",\"value\":\"1604734860074\"},{\"key\":\"flash\",\"value\":\"0\"},{\"key\":\"frm\",\"value\":\"0\"},{\"key\":\"u_tz\",\"value\":\"480\"},{\"key\":\"u_his\",\"value\":\"7\"},{\"key\":\"u_java\",\"value\":\"false\"},{\"key\":\"u_h\",\"value\":\"1080\"},{\"key\":\"u_w\",\"value\":\"1920\"},{\"key\":\"u_ah\",\"value\":\"1040\"},{\"key\":\"u_aw\",\"value\":\"1920\"},{\"key\":\"u_cd\",\"value\":\"24\"},{\"key\":\"u_nplug\",\"value\":\"3\"},{\"key\":\"u_nmime\",\"value\":\"4\"},{\"key\":\"bc\",\"value\":\"31\"},{\"key\":\"bih\",\"value\":\"686\"},{\"key\":\"biw\",\"value\":\"725\"},{\"key\":\"brdim\",\"value\":\"295,51,295,51,1920,0,1634,806,742,686\"},{\"key\":\"vis\",\"value\":\"1\"},{\"key\":\"wgl\",\"value\":\"true\"},{\"key\":\"ca_type\",\"value\":\"image\"}]}},\"continuation\":\"" + continuationToken + "\"}";
        // The key in the query string comes from AppPrefs.getEndpointKey for this activity.
        String api = "https://www.youtube.com/youtubei/v1/browse?key=" + AppPrefs.getEndpointKey(getActivity());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postBody);
        Headers.Builder headersBuilder = new Headers.Builder();
        headersBuilder.add("X-YouTube-Client-Name", "1");
        headersBuilder.add("X-YouTube-Client-Version", "2.20200214.04.00");
        headersBuilder.add("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:68.0) Gecko/20100101 Firefox/68.0");
        headersBuilder.add("Connection", "Keep-Alive");
        Headers headers = headersBuilder.build();

        // Each continuation request builds its own client, and every such request passes through
        // YoutubeHosts.INTERCEPTOR.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(YoutubeHosts.INTERCEPTOR)
                .build();

        Request.Builder builder = new Request.Builder();
        builder.url(api);
        builder.method("POST", body);
        builder.headers(headers);

        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Unlike the first-page request, response.isSuccessful() is not checked here. Any non-empty
                // body is parsed.
                String responseData = response.body().string();
                if (responseData != null && !responseData.isEmpty()) {
                    JSONArray jSonArray = null;
                    JSONObject jSonObject = null;

                    try {
                        // A continuation reply is a JSON object, not an array as on the first
                        // page. Its items sit under
                        // onResponseReceivedActions[0].appendContinuationItemsAction.
                        jSonObject = (new JSONObject(responseData)).getJSONArray("onResponseReceivedActions").getJSONObject(0)
                                .getJSONObject("appendContinuationItemsAction");
                    } catch (JSONException e) {
                        Log.e("otherPageRequest", " JSONException : " + e.toString());
                        e.printStackTrace();
                    }


                    if (jSonObject != null) {
                        try {
                            // parseVideos reads playlistVideoRenderer and continuationItemRenderer
                            // entries from these items, as on the first page. If parsing fails
                            // before it runs, continuationToken keeps its old value, so the next
                            // loadMore asks for the same page again.
                            jSonArray = jSonObject.getJSONArray("continuationItems");
                            parseVideos(jSonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (isAdded() && getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mProgressBar != null) {
                                    mProgressBar.setVisibility(View.GONE);
                                }
                                isLoading = false;

                                if (musicBeans.size() == 0 && TextUtils.isEmpty(continuationToken)) {
                                    loadState = ApiParams.NO_PAGE;
                                }
                                if (musicBeans.size() != 0 && TextUtils.isEmpty(continuationToken)) {
                                    loadState = ApiParams.NO_PAGE;
                                }
                                updateList();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                showLoadFailed();
            }
        });


    }

    /**
     * A failed page ends its load: the first page shows the error layout and its retry button, a
     * later one the footer's retry.
     */
    private void showLoadFailed() {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isLoading = false;
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    if (musicAdapter != null) {
                        musicAdapter.setLoadState(LoadState.FAILED);
                    } else if (mNetworkErrorLl != null) {
                        mNetworkErrorLl.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * On the first call for a view, builds the adapter, wires the item, more, retry and favorite
     * callbacks and attaches the scroll listener. Later calls pass the whole musicBeans list to
     * addItems again, not just the newest page.
     */
    private void updateList() {
        if (musicAdapter == null) {
            musicAdapter = new LoadMoreAdapter<>(getContext(), mTopRecyclerView, new ItemCallback<MusicBean>() {
                @Override
                public void onMoreClick(MusicBean item) {
                    BottomMoreDialog.newInstance(item, false).show(getChildFragmentManager(), "dialog");
                }

                @Override
                public void onItemClick(MusicBean item) {
                    // An interstitial may be shown before playback. Its callbacks are empty and
                    // playback is started right after tryShow, so playback never waits on the ad.
                    if (RandomPercent.INSTANCE.rollPercent(100)) {
                        InterstitialManager.Companion.getInstance(getActivity(), new AdCallback() {
                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onAdFailed() {

                            }

                            @Override
                            public void onAdClosed() {

                            }
                        }).tryShow();
                    }
                    // The whole loaded list becomes the queue, with the clicked item as the
                    // current track.
                    PlaylistManager.getInstance()
                            .setPlaylist(musicBeans, item);
                    YTService.play(getActivity(), item);
                }

                @Override
                public void onRetryClick(LoadState loadState) {
                    // The footer is set back to LOADING before the page is requested again, so the
                    // retry control does not stay visible during the request.
                    musicAdapter.setLoadState(LoadState.LOADING);
                    loadMore();
                }

                @Override
                public void onFavoriteChanged(boolean isFav, MusicBean bean) {
                    if (isFav) {
                        FolderManager.addToFavorites(bean);
                    } else {
                        FolderManager.removeFromFavorites(bean);
                    }
                }
            });
            musicAdapter.setItemLayoutRes(R.layout.card_song_list_item);
            musicAdapter.setAdLayoutRes(false, 0);
            musicAdapter.addItems(musicBeans);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // The RecyclerView is null once the view has been unbound; the adapter is still kept
            // for a later call.
            if (mTopRecyclerView != null) {
                mTopRecyclerView.setAdapter(musicAdapter);
                mTopRecyclerView.setLayoutManager(linearLayoutManager);
                mTopRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // The footer being the last visible item means the user has reached the
                        // end of the list. With no visible items the position is -1, no holder is
                        // found, and nothing loads.
                        int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        if (mTopRecyclerView.findViewHolderForAdapterPosition(last) instanceof LoadingViewHolder && !isLoading) {
                            if (!ApiParams.NO_PAGE.equals(loadState)) {
                                loadMore();
                            } else  {
                                if (musicAdapter != null && musicAdapter.getLoadState() != LoadState.NO_RESULT)
                                    musicAdapter.setLoadState(LoadState.NO_RESULT);
                            }
                        }

                    }

                });
            }
        } else {
            musicAdapter.addItems(musicBeans);
        }

        // Covers the case where the last page arrives with the adapter already built and the
        // footer not on screen, so the footer is updated without waiting for a scroll.
        if (ApiParams.NO_PAGE.equals(loadState)) {
            if (musicAdapter != null && musicAdapter.getLoadState() != LoadState.NO_RESULT) {
                musicAdapter.setLoadState(LoadState.NO_RESULT);
            }
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }


    private void loadMore() {

        // When AppPrefs.isBaseKey1Set returns true for this activity, the YouTube path is chosen.
        if (AppPrefs.isBaseKey1Set(getActivity()))
            useFirestore = false;

        // A playlist that already carries its songs needs no network. Setting NO_PAGE makes the
        // footer show NO_RESULT and stops scroll-triggered requests.
        if (playlist.getMusicBeanList() != null && playlist.getMusicBeanList().size() != 0) {
            // Filled afresh, so a second call (a new view) does not append the songs again.
            musicBeans.clear();
            musicBeans.addAll(playlist.getMusicBeanList());
            loadState = ApiParams.NO_PAGE;
            updateList();
            return;
        }

        // Once NO_PAGE is set, no further request is made. This is also what keeps loadFromYoutube
        // from restarting at the first page after continuationToken becomes null. A new view still
        // gets the list loaded so far.
        if (ApiParams.NO_PAGE.equals(loadState)) {
            updateList();
            return;
        }

        // Set before the source is chosen, so any footer hit during the request is ignored.
        isLoading = true;

        // Playlists of type artist, search or base_top_data are always loaded from YouTube.
        if (playlist.getType().equals("artist"))
            useFirestore = false;

        if (playlist.getType().equals("search"))
            useFirestore = false;
        if (playlist.getType().equals(("base_top_data")))
            useFirestore = false;

        if (useFirestore) {
            loadFromFirestore();
        } else {
            // Replaces the title-based id set in onCreate() with the playlist's own id for the YouTube
            // request.
            playlistId = playlist.getId();
            loadFromYoutube();
        }
    }

    private void loadFromFirestore() {
        if (loadState != null && loadState.equals(ApiParams.NO_PAGE)) {
            return;
        }

        firestore = FirebaseFirestore.getInstance();
        // Path: the collection, then a document named by playlist type, playlist_list, a document
        // named by playlistId, and video_list, newest date first, at most pageSize documents. It
        // is rebuilt on every call but only used for the first page.
        firestoreQuery = firestore.collection("music_db_201905")
                .document(playlist.getType())
                .collection("playlist_list")
                .document(playlistId)
                .collection("video_list")
                .limit(pageSize)
                .orderBy("date", Query.Direction.DESCENDING);
        // The first request uses firestoreQuery; once a non-empty page has arrived, each request
        // continues from nextFirestoreQuery.
        final Query activeQuery = nextFirestoreQuery != null ? nextFirestoreQuery : firestoreQuery;

        isLoading = true;
        activeQuery.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                // A failed task ends the load through showLoadFailed.
                if (task.isSuccessful()) {
                    List<DocumentSnapshot> docs = task.getResult().getDocuments();

                    // With both blocks below, any page shorter than pageSize ends paging. For
                    // example, pages of 50 and then 12 documents set NO_PAGE after the second. A
                    // final page of exactly 50 ends paging only when the next request returns 0
                    // documents.
                    if (musicBeans.size() == 0) {
                        if (docs.size() == 0) {
                            loadState = ApiParams.NO_PAGE;
                        } else if (docs.size() < pageSize) {
                            loadState = ApiParams.NO_PAGE;
                        }
                    }

                    if (musicBeans.size() != 0 && (docs.size() == 0 || docs.size() < pageSize)) {
                        loadState = ApiParams.NO_PAGE;
                    }


                    for (DocumentSnapshot documentSnapshot : docs) {
                        // toObject maps each document's fields by name onto a new MusicBean.
                        MusicBean bean = documentSnapshot.toObject(MusicBean.class);
                        musicBeans.add(bean);
                    }
                    // The cursor moves to the last document of this page. An empty page keeps the
                    // previous cursor, though NO_PAGE has already been set by then.
                    if (docs.size() > 0) {
                        DocumentSnapshot lastVisible = docs.get(docs.size() - 1);
                        nextFirestoreQuery = firestore.collection("music_db_201905")
                                .document(playlist.getType())
                                .collection("playlist_list")
                                .document(playlistId)
                                .collection("video_list")
                                .limit(pageSize)
                                .orderBy("date", Query.Direction.DESCENDING)
                                .startAfter(lastVisible);
                    }

                    // Task listeners added without an executor run on the main thread, so the UI
                    // is updated here directly, without runOnUiThread.
                    if (isAdded()) {
                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        isLoading = false;
                        updateList();
                    }

                } else {
                    showLoadFailed();
                }
            }
        });


    }


    private void loadFromYoutube() {
        isLoading = true;

        // An empty token means the first page, including a retry after it failed. Otherwise the
        // next page is requested with the stored token. loadMore's NO_PAGE check keeps a finished
        // playlist from restarting here.
        if (TextUtils.isEmpty(continuationToken))
            loadPlaylistPage();
        else
            loadContinuationPage();


    }

    public void playAll() {
        if (musicBeans == null || musicBeans.size() == 0)
            return;
        PlaylistManager.getInstance().clear();

        // subList(0, size) is a view backed by musicBeans, not a copy.
        List<MusicBean> beans = musicBeans.subList(0, musicBeans.size());
        PlaylistManager.getInstance()
                .setPlaylist(beans, beans.get(0));
        YTService.play(getActivity(), beans.get(0));

    }

    public void playShuffled() {
        if (musicBeans == null || musicBeans.size() == 0)
            return;
        PlaylistManager.getInstance().clear();
        List<MusicBean> beans = musicBeans.subList(0, musicBeans.size());
        // Shuffling the subList view reorders musicBeans itself, so later item clicks, playAll and
        // savePlaylist see the shuffled order.
        Collections.shuffle(beans);
        PlaylistManager.getInstance()
                .setPlaylist(beans, beans.get(0));
        YTService.play(getActivity(), beans.get(0));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder.unbind() nulls the bound views. This is why the network callbacks check mProgressBar
        // for null before touching it.
        unbinder.unbind();
        // The adapter is tied to this view's list; the next view gets a new one from updateList.
        musicAdapter = null;
    }

    /**
     * Retry in the error layout: it hides the error, shows the spinner and reruns loadMore. After
     * a failed first page the token is still empty, so the first page is requested again.
     */
    @OnClick(R.id.btn_retry)
    public void onViewClicked() {
        mNetworkErrorLl.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        loadMore();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from newInstance. Without them, playlist stays null and the first
        // loadMore in onCreateView() cannot run.
        if (getArguments() != null) {
            playlist = getArguments().getParcelable(ARG_PLAYLIST);
            // Types spotlighton and mood keep the id; every other type stores the title, which the
            // Firestore path then uses as the playlist document name.
            if (playlist.getType().equals("spotlighton") || playlist.getType().equals("mood"))
                playlistId = playlist.getId();
            else
                playlistId = playlist.getTitle();
        }
    }

    /**
     * The playlist goes into the arguments Bundle, which the fragment keeps when it is recreated,
     * so onCreate can read the playlist back.
     */
    public static TopListFragment newInstance(PlaylistBean playlistBean) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_PLAYLIST, playlistBean);
        TopListFragment fragment = new TopListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must be bound before mProgressBar is used. Each new view calls loadMore, so a
        // recreated view gets the tracks loaded so far, plus the next page if paging has not
        // ended.
        View view = inflater.inflate(R.layout.frgament_top, container, false);
        unbinder = ButterKnife.bind(this, view);
        mProgressBar.setVisibility(View.VISIBLE);
        loadMore();
        return view;
    }

    /**
     * Walks the item array: each element first sets continuationToken, to its token or to null,
     * then adds a MusicBean if it is a playlistVideoRenderer with a videoId. Only the last
     * element's token survives, and an empty array leaves the token unchanged.
     */
    private List<MusicBean> parseVideos(JSONArray videos) {

        // These are declared outside the loop and not reset for each item, so a video missing a
        // title, thumbnail, channel or duration keeps the value from the last video that had one.
        String videoId = null;
        String title = null;
        String thumbnail = null;
        String duration = null;
        String channelTitle = null;
        for (int i = 0; i < videos.length(); i++) {

            try {
                continuationToken = videos
                        .getJSONObject(i)
                        .getJSONObject("continuationItemRenderer")
                        .getJSONObject("continuationEndpoint")
                        .getJSONObject("continuationCommand")
                        .getString("token");
            } catch (Exception e) {
                continuationToken = null;
            }
            JSONObject video = null;
            try {
                video = videos.getJSONObject(i)
                        .getJSONObject("playlistVideoRenderer");

            } catch (Exception e) {
                continue;
            }
            try {
                videoId = video.getString("videoId");
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }

            try {
                // The last entry of the thumbnails array is taken.
                thumbnail = video.getJSONObject("thumbnail")
                        .getJSONArray("thumbnails")
                        .getJSONObject(video.getJSONObject("thumbnail").getJSONArray("thumbnails").length() - 1)
                        .getString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // Titles are read from simpleText first, then from the first entry of runs.
                title = video.getJSONObject("title").getString("simpleText");
            } catch (JSONException e) {
                e.printStackTrace();

                try {
                    title = video.getJSONObject("title")
                            .getJSONArray("runs")
                            .getJSONObject(0)
                            .getString("text");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            try {
                channelTitle = video.getJSONObject("shortBylineText")
                        .getJSONArray("runs")
                        .getJSONObject(0)
                        .getString("text");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                duration = video.getJSONObject("lengthText").getString("simpleText");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MusicBean musicBean = new MusicBean();
            musicBean.setTitle(title);
            musicBean.setChannelTitle(channelTitle);
            musicBean.setDuration(duration);
            musicBean.setThumbnails(thumbnail);
            musicBean.setVideoId(videoId);
            musicBeans.add(musicBean);
        }
        // Returns the shared musicBeans list itself; both callers ignore the return value.
        return musicBeans;

    }

    public void refresh() {
    }

    /**
     * Keeps the tracks loaded so far in the host's folder, which TopListActivity has just stored
     * through FolderManager.resolveFolder, so the playlist opens again from the library.
     */
    public void savePlaylist() {
        // The cast requires the host activity to be TopListActivity.
        Folder folder = ((TopListActivity) getActivity()).getFolder();
        for (MusicBean bean : musicBeans) {
            FolderManager.addBeanToFolder(bean, folder);
        }
    }
}
