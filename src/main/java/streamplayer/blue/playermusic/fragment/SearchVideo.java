/*
 * Searches videos for a query and shows them as a list that loads more pages as the user scrolls.
 * loadData() calls startSearch(), which sets the loading flag and fetches the first page with a
 * GET, while loadMore() POSTs the saved continuation token to fetch the next page. Both responses
 * reach parseResponse() on an OkHttp thread, which appends MusicBean items to results and stores
 * the next token. It then switches to the UI thread, clears loading and calls showResults() to
 * build or update the adapter. Failed calls go to showError(), which marks the list footer as
 * failed; the footer's retry callback calls loadMore().
 */
package streamplayer.blue.playermusic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.lib_ads.AdCallback;
import com.bradetro.lib_ads.InterstitialManager;
import com.bradetro.lib_ads.RandomPercent;
import com.google.android.material.snackbar.Snackbar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import app.network.YoutubeHosts;

import app.data.folder.FolderManager;
import app.prefs.AppPrefs;
import app.util.ContinuationRequests;
import app.youtube.ApiParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.adapter.LoadMoreAdapter;
import streamplayer.blue.playermusic.adapter.LoadState;
import streamplayer.blue.playermusic.adapter.viewholder.LoadingViewHolder;
import streamplayer.blue.playermusic.adapter.callback.ItemCallback;
import streamplayer.blue.playermusic.app.AppContext;
import streamplayer.blue.playermusic.dialog.BottomMoreDialog;
import streamplayer.blue.playermusic.module.MusicBean;
import streamplayer.blue.playermusic.player.PlaylistManager;
import streamplayer.blue.playermusic.player.YTService;

public class SearchVideo extends BaseFragment {
    /**
     * Read from the arguments in onCreate(); fetchSearchPage() rewrites this field in place to its
     * lowercase, plus-joined form.
     */
    String query;
    LoadMoreAdapter<MusicBean> adapter;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    /**
     * Set by startSearch() and loadMore() before a fetch, and cleared on the UI thread after a
     * page was parsed; the scroll listener starts no fetch while it is true.
     */
    private boolean loading;
    /**
     * Becomes ApiParams.noPage once the footer is reached with no continuation token, which makes
     * showResults() keep the footer in NO_RESULT; onCreateView() resets it to empty.
     */
    private String emptyState = "";
    /**
     * Written only while null, so it keeps the first request URL for the life of this fragment
     * instance.
     */
    private String referer;
    /**
     * Token for the next page from the last parsed response; null means there is no further page.
     */
    private String continuationToken;
    /**
     * Every item parsed from all pages of this search, in order; a click hands this whole list to
     * the playlist.
     */
    private List<MusicBean> results = new ArrayList<>();
    /**
     * Read once from the preferences when the fragment object is constructed, and appended to the
     * next-page URL as the key parameter.
     */
    private String apiKey = AppPrefs.getEndpointKey(AppContext.getAppContext());


    /**
     * Builds the first-page search URL from the query and fetches it asynchronously; a successful
     * body goes to parseResponse(..., true). For example, the query "Lo Fi Beats" becomes
     * "lo+fi+beats"; only spaces are replaced, and other characters reach the URL unchanged.
     */
    private void fetchSearchPage() {

        query = query.toLowerCase();
        query = query.replace(" ", "+");
        String url = "https://www.youtube.com/results?search_query=" + query + "&pbj=1";

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Application interceptors run in the order added, so this one sees the URL before
        // YoutubeHosts.INTERCEPTOR, which is added next.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // The first search URL is sent as Referer on continuation requests
                if (referer == null) {
                    referer = request.url().toString();
                }
                return chain.proceed(request);
            }
        });

        OkHttpClient client;
        httpClient.addInterceptor(YoutubeHosts.INTERCEPTOR);
        client = httpClient.build();
        Request.Builder request = new Request.Builder();
        request.addHeader("Connection", "Keep-Alive");
        request.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:68.0) Gecko/20100101 Firefox/68.0");
        request.addHeader("X-YouTube-Client-Name", "1");
        request.addHeader("X-YouTube-Client-Version", "2.20200214.04.00");
        request.url(url);

        // The callback runs on an OkHttp worker thread, not the UI thread; parseResponse() and
        // showError() post their UI work back to the activity themselves.
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a successful response is parsed; another status is shown as an error.
                if (response.isSuccessful()) {
                    // Reading the body as a string consumes and closes it; the else branch closes
                    // the response itself because the body is never read there.
                    String myResponse = response.body().string();
                    parseResponse(myResponse, true);
                } else {
                    response.close();
                    showError(new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    /**
     * Fetches the page after the current one by POSTing a JSON payload built from
     * continuationToken, with the stored key in the URL and the first search URL as Referer. It
     * relies on fetchSearchPage() having run and a token having been parsed. A successful body
     * goes to parseResponse(..., false) and errors go to showError().
     */
    private void fetchNextPage() {
        String url = "https://www.youtube.com/youtubei/v1/search?key=" + apiKey;
        String json = ContinuationRequests.buildContinuationPayload(continuationToken);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        OkHttpClient client = new OkHttpClient();
        client = client.newBuilder().addInterceptor(YoutubeHosts.INTERCEPTOR).build();
        Request.Builder request = new Request.Builder();

        request.addHeader("Connection", "Keep-Alive");
        request.addHeader("Host", "www.youtube.com");
        request.addHeader("Referer", referer);
        request.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:68.0) Gecko/20100101 Firefox/68.0");
        request.addHeader("X-YouTube-Client-Name", "1");
        request.addHeader("X-YouTube-Client-Version", "2.20200214.04.00");
        request.post(body);
        request.url(url);

        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String myResponse = response.body().string();
                    parseResponse(myResponse, false);
                } else {
                    response.close();
                    showError(new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    /**
     * Runs on the UI thread after each parsed page. The first call after onCreateView() creates
     * the adapter with its click, favorite and retry callbacks, then attaches it with a vertical
     * layout manager and installs the scroll listener. Later calls only pass results to the
     * existing adapter. Both paths then apply the NO_RESULT footer if emptyState says there is no
     * page, and hide the progress bar.
     */
    private void showResults() {
        if (adapter == null) {

            adapter = new LoadMoreAdapter<>(getContext(), mRvContent, new ItemCallback<MusicBean>() {
                @Override
                public void onMoreClick(MusicBean item) {
                    BottomMoreDialog.newInstance(item, false).show(getChildFragmentManager(), "dialog");
                }

                @Override
                public void onItemClick(MusicBean item) {

                    if (RandomPercent.INSTANCE.rollPercent(100)) {
                        InterstitialManager.Companion.
                                getInstance(getActivity(), new AdCallback() {
                                    @Override
                                    public void onAdFailed() {

                                    }

                                    @Override
                                    public void onAdLoaded() {

                                    }

                                    @Override
                                    public void onAdClicked() {

                                    }

                                    @Override
                                    public void onAdClosed() {
                                    }
                                }).tryShow();

                    }
                    // The whole result list becomes the playlist with the clicked item as the
                    // current one, then playback of that item starts through YTService.
                    PlaylistManager.getInstance().setPlaylist(results, item);
                    YTService.play(getActivity(), item);
                }

                @Override
                public void onFavoriteChanged(boolean isLike, MusicBean item) {
                    if (isLike) {
                        FolderManager.addToFavorites(item);
                    } else {
                        FolderManager.removeFromFavorites(item);
                    }
                }

                @Override
                public void onRetryClick(LoadState state) {
                    // A retry asks again for the page that failed, and puts the footer back to
                    // loading.
                    loadMore();
                    adapter.setLoadState(LoadState.LOADING);
                }
            });
            adapter.setItemLayoutRes(R.layout.card_song_list_item);
            adapter.setAdLayoutRes(true, 0);
            adapter.addItems(results);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            // When the view is already unbound, the adapter still exists but is not attached and
            // no scroll listener is added.
            if (mRvContent != null) {
                mRvContent.setAdapter(adapter);
                mRvContent.setLayoutManager(layoutManager);
                mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // The cast holds because the listener is added to this same RecyclerView
                        // right after its LinearLayoutManager is set.
                        int pos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        // The loading footer became visible: fetch the next page if there is one
                        if (mRvContent.findViewHolderForAdapterPosition(pos) instanceof LoadingViewHolder) {
                            // onScrolled fires many times per gesture; this flag stops a second
                            // request for the same page while one is in flight.
                            if (!loading) {
                                if (continuationToken != null) loadMore();
                                else {
                                    // With no token the list has ended: the footer switches to
                                    // NO_RESULT once, and the state check avoids setting it again
                                    // on each later scroll event.
                                    emptyState = ApiParams.noPage;
                                    if (adapter != null &&
                                            adapter.getLoadState() != LoadState.NO_RESULT) {
                                        adapter.setLoadState(LoadState.NO_RESULT);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        } else {
            adapter.addItems(results);
        }
        // Checked again here so the footer keeps NO_RESULT when a page is shown after the end was
        // already reached.
        if (ApiParams.noPage.equals(emptyState)) {
            if (adapter != null && adapter.getLoadState() != LoadState.NO_RESULT) {
                adapter.setLoadState(LoadState.NO_RESULT);
            }
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {
        startSearch();
    }

    /**
     * The flag is set before the request is queued, so the scroll listener cannot start a second
     * fetch meanwhile.
     */
    public void startSearch() {
        loading = true;
        fetchSearchPage();
    }

    /**
     * Needs continuationToken from the last parsed page; the scroll listener calls this only when
     * the token is non-null, and the retry callback calls it directly.
     */
    public void loadMore() {
        loading = true;
        fetchNextPage();
    }

    /**
     * The framework keeps arguments when it recreates the fragment, so onCreate() can read the
     * query back in that case as well.
     */
    public static SearchVideo newInstance(String query) {
        SearchVideo fragment = new SearchVideo();
        Bundle args = new Bundle();
        // The key must match the one read back in onCreate().
        args.putString("ARG_QUERY_KEY", query);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searc_result, container, false);
        ButterKnife.bind(this, view);
        // Starts a new view with an empty list, so items from an earlier view are not added again,
        // and searches again from the first page into a new adapter of its own list.
        results.clear();
        adapter = null;
        emptyState = "";
        isDataLoaded = false;
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) query = getArguments().getString("ARG_QUERY_KEY");
    }

    /**
     * Reads one page of results from a raw response body. The first page is a JSON array whose
     * element 1 holds the response tree, while later pages are a JSON object under
     * onResponseReceivedCommands. In both, section 0 holds the items and section 1 holds the
     * continuation token. The items are appended to results and, if the fragment is still
     * attached, shown on the UI thread.
     */
    private void parseResponse(String response, boolean isFirst) {
        // Starts empty, so a body that does not match either path adds no items and still reaches
        // showResults().
        JSONArray contents = new JSONArray();
        // Cleared first, so a page without a continuation ends the list.
        continuationToken = null;

        if (isFirst) {
            try {
                JSONArray sections = new JSONArray(response).getJSONObject(1).getJSONObject("response").getJSONObject("contents")
                        .getJSONObject("twoColumnSearchResultsRenderer").getJSONObject("primaryContents")
                        .getJSONObject("sectionListRenderer").getJSONArray("contents");
                contents = sections.getJSONObject(0).getJSONObject("itemSectionRenderer").getJSONArray("contents");
                // When a page has no second section, this lookup throws after contents was already
                // set, so that page's items are still added while the token stays null.
                JSONObject second = sections.getJSONObject(1);
                JSONObject continuationEndPoint = second.getJSONObject("continuationItemRenderer").getJSONObject("continuationEndpoint")
                        .getJSONObject("continuationCommand");
                continuationToken = continuationEndPoint.getString("token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONArray sections = new JSONObject(response).getJSONArray("onResponseReceivedCommands").getJSONObject(0).getJSONObject("appendContinuationItemsAction").getJSONArray("continuationItems");
                contents = sections.getJSONObject(0).getJSONObject("itemSectionRenderer").getJSONArray("contents");
                JSONObject second = sections.getJSONObject(1);
                JSONObject continuationEndPoint = second.getJSONObject("continuationItemRenderer").getJSONObject("continuationEndpoint")
                        .getJSONObject("continuationCommand");
                continuationToken = continuationEndPoint.getString("token");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject video;
        // Each entry is handled on its own; an entry without videoRenderer or videoId is skipped,
        // so other kinds of entries in the section never become items.
        for (int i = 0; i < contents.length(); i++) {
            // Defaults used when the matching field is missing: the title becomes the text "null",
            // duration, views and author become empty strings, and the thumbnail stays null.
            String videoId, title = "null", duration = "", views = "";
            String thumbnail = null;
            StringBuilder authorBuilder = new StringBuilder();

            try {
                JSONObject temp = contents.getJSONObject(i);
                video = temp.getJSONObject("videoRenderer");
                videoId = video.getString("videoId");
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }

            try {
                JSONObject displayTitle = video.getJSONObject("title");
                JSONArray runs = displayTitle.getJSONArray("runs");
                title = runs.getJSONObject(0).getString("text");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                JSONObject thumbObject = video.getJSONObject("thumbnail");
                JSONArray thumbnails = thumbObject.getJSONArray("thumbnails");
                // Takes the last entry of the thumbnails array.
                thumbnail = thumbnails.getJSONObject(thumbnails.length() - 1).getString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                JSONObject lengthObject = video.getJSONObject("lengthText");
                duration = lengthObject.getString("simpleText");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                JSONObject viewObject = video.getJSONObject("viewCountText");
                views = viewObject.getString("simpleText");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // The author text is every run of the first metadata snippet joined without
                // separators, and it is stored as the channel title.
                JSONObject authorObject = video.getJSONArray("detailedMetadataSnippets").getJSONObject(0);
                authorObject = authorObject.getJSONObject("snippetText");
                JSONArray runs = authorObject.getJSONArray("runs");
                for (int j = 0; j < runs.length(); j++) {
                    authorBuilder.append(runs.getJSONObject(j).getString("text"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String author = authorBuilder.toString();
            MusicBean item = new MusicBean();
            item.setVideoId(videoId);
            item.setTitle(title);
            item.setChannelTitle(author);
            item.setDuration(duration);
            item.setThumbnails(thumbnail);
            item.setViewCount(views);
            results.add(item);
        }
        // When the fragment is detached, the items stay in results but nothing is shown and
        // loading is not cleared.
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loading = false;
                    showResults();
                }
            });
        }
    }


    /**
     * If the fragment still has an activity, this runs on the UI thread: it shows a short
     * network-failure Snackbar, sets the footer to FAILED and hides the progress bar. Any
     * exception from these view calls, such as after the view is gone, is caught and printed.
     */
    private void showError(Throwable e) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Snackbar s = Snackbar.make(mRvContent, R.string.network_failed,
                                Snackbar.LENGTH_SHORT);
                        s.show();

                        if (adapter != null) {
                            adapter.setLoadState(LoadState.FAILED);
                        }
                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
