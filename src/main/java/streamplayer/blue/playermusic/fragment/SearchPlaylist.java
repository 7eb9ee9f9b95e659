/*
 * Searches YouTube for playlists matching one query and shows them in a list that fetches further
 * pages when its loading footer scrolls into view. startSearch (reached through loadData) requests
 * the first results page, and an interceptor records that URL as the Referer; loadNextPage posts
 * the stored continuation token to the youtubei search endpoint. Both replies go through
 * parseResults, which turns the two JSON shapes into PlaylistBean rows, saves the next token,
 * appends the rows and posts showPlaylists to the UI thread. The network callbacks and the scroll
 * listener share loading, continuationToken and resultState.
 */
package streamplayer.blue.playermusic.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import app.network.YoutubeHosts;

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
import streamplayer.blue.playermusic.activity.TopListActivity;
import streamplayer.blue.playermusic.adapter.callback.ItemCallback;
import streamplayer.blue.playermusic.adapter.LoadMoreAdapter;
import streamplayer.blue.playermusic.adapter.LoadState;
import streamplayer.blue.playermusic.adapter.viewholder.LoadingViewHolder;
import streamplayer.blue.playermusic.app.AppContext;
import streamplayer.blue.playermusic.module.PlaylistBean;

public class SearchPlaylist extends BaseFragment {

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    /**
     * Set before every request and cleared after a page is parsed and posted, or by
     * showNetworkError so that the footer in sight asks again. The scroll listener checks it so
     * that only one request is in flight.
     */
    private boolean loading;

    /**
     * Read from the arguments in onCreate and rewritten in place by fetchSearchPage, so it must be
     * non-null before startSearch runs.
     */
    String query;

    /**
     * Token for the next page as parsed from the latest reply; null means no further page, which
     * the scroll listener turns into NO_RESULT instead of a request.
     */
    private String continuationToken;
    /**
     * Null until the first search request passes the interceptor in fetchSearchPage, then never
     * changed; fetchContinuation sends it as the Referer header.
     */
    private String referer;
    LoadMoreAdapter<PlaylistBean> adapter;
    /**
     * Rows from every parsed page, appended by parseResults and handed to the adapter by
     * showPlaylists; onCreateView empties it.
     */
    private List<PlaylistBean> playlists = new ArrayList<>();
    /**
     * Read once in the constructor and never reassigned, then sent as the key parameter of each
     * continuation URL.
     */
    private String apiKey;
    /**
     * ApiParams.NO_PAGE after an empty page or once the scroll listener finds no token, and empty
     * after a page with rows.
     */
    private String resultState = "";

    public SearchPlaylist() {
        apiKey = AppPrefs.getEndpointKey(AppContext.getAppContext());
    }

    /**
     * Requests the first results page asynchronously with a new client per call; a successful body
     * is parsed as a fresh page, while a transport failure or a non-2xx status goes to
     * showNetworkError.
     */
    private void fetchSearchPage() {
        // Uri.encode below leaves plus signs unescaped: "Lo Fi" becomes "lo fi", then "lo+fi", and
        // goes into the URL as "lo+fi".
        query = query.toLowerCase();
        query = query.replace(" ", "+");
        String url = "https://www.youtube.com/results?search_query=" + Uri.encode(query, "+") + "&sp=EgIQAw%253D%253D&pbj=1";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The first search URL is kept as Referer for the continuation requests.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                if (referer == null) {
                    referer = request.url().toString();
                }
                Log.d("SearchPlaylist", referer);
                return chain.proceed(request);
            }
        });
        // OkHttp runs application interceptors in the order they are added, so the Referer is
        // taken from the request before this interceptor handles it.
        builder.addInterceptor(YoutubeHosts.INTERCEPTOR);
        OkHttpClient client = builder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.addHeader("Connection", "Keep-Alive");
        requestBuilder.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:68.0) Gecko/20100101 Firefox/68.0");
        requestBuilder.addHeader("X-YouTube-Client-Name", "1");
        requestBuilder.addHeader("X-YouTube-Client-Version", "2.20200214.04.00");
        requestBuilder.url(url);
        // OkHttp runs these callbacks on a background thread, which is why parseResults and
        // showNetworkError move their view work onto the UI thread.
        client.newCall(requestBuilder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                showNetworkError(e);
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it; the failure branch closes the
                    // unread body itself before reporting the status code.
                    String responseBody = response.body().string();
                    if (responseBody != null) {
                        parseResults(responseBody, true);
                    }
                } else {
                    response.close();
                    showNetworkError(new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    /**
     * Posts JSON built from continuationToken, with apiKey in the URL and the saved referer as a
     * header, and parses the reply as a continuation page. The scroll listener reaches this
     * through loadNextPage when the token is non-null.
     */
    private void fetchContinuation() {

        String url = "https://www.youtube.com/youtubei/v1/search?key=" + apiKey;
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), ContinuationRequests.buildContinuationRequest(continuationToken));
        OkHttpClient client = new OkHttpClient();
        client = client.newBuilder().addInterceptor(YoutubeHosts.INTERCEPTOR).build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.addHeader("Connection", "Keep-Alive");
        requestBuilder.addHeader("Host", "www.youtube.com");
        requestBuilder.addHeader("Referer", referer);
        requestBuilder.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:68.0) Gecko/20100101 Firefox/68.0");
        requestBuilder.addHeader("X-YouTube-Client-Name", "1");
        requestBuilder.addHeader("X-YouTube-Client-Version", "2.20200214.04.00");
        requestBuilder.post(requestBody);
        requestBuilder.url(url);
        client.newCall(requestBuilder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                showNetworkError(e);
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    parseResults(result, false);
                } else {
                    response.close();
                    showNetworkError(new IOException("HTTP " + response.code()));
                }
            }
        });

    }

    /**
     * Runs on the UI thread after each parsed page. The first call creates the adapter over the
     * rows so far, attaches it with a vertical layout and installs the paging scroll listener;
     * later calls pass the playlists list to the existing adapter. Each call hides the progress
     * bar.
     */
    private void showPlaylists() {
        if (adapter == null) {
            adapter = new LoadMoreAdapter<>(getContext(), mRvContent, new ItemCallback<PlaylistBean>() {
                @Override
                public void onItemClick(PlaylistBean item) {
                    // The playlist screen is started first, then an interstitial is requested
                    // through tryShow; all four ad callbacks are empty.
                    TopListActivity.start(getContext(), item);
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

                }

                @Override
                public void onFavoriteChanged(boolean state, PlaylistBean bean) {

                }

                @Override
                public void onMoreClick(PlaylistBean bean) {

                }

                @Override
                public void onRetryClick(LoadState state) {

                }
            });
            adapter.setItemLayoutRes(R.layout.playlist_item_playlist);
            adapter.setAdLayoutRes(true, 0);
            adapter.addItems(playlists);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            if (mRvContent != null) {
                mRvContent.setAdapter(adapter);
                mRvContent.setLayoutManager(linearLayoutManager);
                mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Runs on every scroll event but acts only when the last visible row is
                        // the loading footer, meaning the end of the list is on screen.
                        int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        RecyclerView.ViewHolder lastHolder = mRvContent.findViewHolderForAdapterPosition(lastVisibleItemPosition);
                        if (lastHolder instanceof LoadingViewHolder) {
                            if (!loading) {
                                if (continuationToken != null) {
                                    loadNextPage();
                                } else {
                                    // With no token the end is stored in resultState and the
                                    // footer is set to NO_RESULT; the state check keeps repeated
                                    // scroll events from setting it again.
                                    resultState = ApiParams.NO_PAGE;
                                    if (adapter != null && adapter.getLoadState() != LoadState.NO_RESULT) {
                                        adapter.setLoadState(LoadState.NO_RESULT);
                                    }

                                }
                            }
                        }
                    }
                });
            }
        } else {
            if (adapter != null) {
                adapter.addItems(playlists);
            }
        }

        // parseResults skips the footer update while adapter is still null, so when the first page
        // came back empty this is where the new adapter first gets NO_RESULT.
        if (ApiParams.NO_PAGE.equals(resultState)) {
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
     * A second call reuses the fields as they stand: playlists keeps its earlier rows and referer
     * keeps the first URL.
     */
    public void startSearch() {
        loading = true;
        fetchSearchPage();
    }

    public void loadNextPage() {
        loading = true;
        fetchContinuation();
    }


    /**
     * The query travels in the arguments bundle and is read back in onCreate(Bundle).
     */
    public static SearchPlaylist newInstance(String query) {
        SearchPlaylist fragment = new SearchPlaylist();
        Bundle bundle = new Bundle();
        bundle.putString("ARG_QUERY_KEY", query);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new view starts from an empty row list, while continuationToken, referer,
        // resultState and adapter keep their values.
        View view = inflater.inflate(R.layout.fragment_searc_result, container, false);
        ButterKnife.bind(this, view);
        playlists.clear();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments query stays null and fetchSearchPage would throw on toLowerCase,
            // so create the fragment with newInstance.
            query = getArguments().getString("ARG_QUERY_KEY");
        }
    }

    /**
     * Parses a search result page ({@code fresh}) or a continuation page.
     */
    private void parseResults(String responseString, boolean fresh) {
        // items starts as an empty array, so a reply whose structure does not match yields zero
        // rows in the loop below.
        JSONArray items = new JSONArray();
        List<PlaylistBean> result = new ArrayList<>();
        // Cleared first, so a page without a continuation ends the list.
        continuationToken = null;
        if (fresh) {
            try {
                // A fresh reply is a JSON array; its element 1 leads to the section list, whose
                // section 0 carries the result items and section 1 the continuation item.
                JSONArray itemSection = new JSONArray(responseString)
                        .getJSONObject(1)
                        .getJSONObject("response")
                        .getJSONObject("contents")
                        .getJSONObject("twoColumnSearchResultsRenderer")
                        .getJSONObject("primaryContents")
                        .getJSONObject("sectionListRenderer")
                        .getJSONArray("contents");

                JSONObject mainSection = itemSection.getJSONObject(0);
                items = mainSection.getJSONObject("itemSectionRenderer").getJSONArray("contents");
                // If section 1 is missing, the exception comes after items has been assigned. The
                // results are kept and continuationToken stays null.
                continuationToken = itemSection.getJSONObject(1)
                        .getJSONObject("continuationItemRenderer")
                        .getJSONObject("continuationEndpoint")
                        .getJSONObject("continuationCommand")
                        .getString("token");
            } catch (Exception e) {
                // Any exception is caught on this branch; the continuation branch below catches
                // JSONException only.
                Log.e("playlistparser", " e : $e" + e.toString());
            }

        } else {
            try {
                // A continuation reply is an object whose first command lists the item section at
                // index 0 and the continuation item at index 1; the string is parsed a second time
                // to read the token.
                JSONObject object = new JSONObject(responseString);
                JSONArray itemSection = object.getJSONArray("onResponseReceivedCommands");
                JSONObject mainSection = itemSection.getJSONObject(0)
                        .getJSONObject("appendContinuationItemsAction")
                        .getJSONArray("continuationItems").getJSONObject(0);
                items = mainSection
                        .getJSONObject("itemSectionRenderer").getJSONArray("contents");

                JSONArray itemsArray = new JSONObject(responseString).getJSONArray("onResponseReceivedCommands")
                        .getJSONObject(0).getJSONObject("appendContinuationItemsAction")
                        .getJSONArray("continuationItems");

                continuationToken = itemsArray.getJSONObject(1)
                        .getJSONObject("continuationItemRenderer")
                        .getJSONObject("continuationEndpoint")
                        .getJSONObject("continuationCommand")
                        .getString("token");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // An entry becomes a row only if it has a playlistRenderer with a playlistId; any other
        // entry throws JSONException and is skipped.
        for (int i = 0; i < items.length(); i++) {
            String id = "";
            String title = "";
            String description = "";
            String thumbnail = "";
            String videoCount = "";
            try {
                JSONObject item = (JSONObject) items.get(i);
                JSONObject playlistRend = item.getJSONObject("playlistRenderer");
                id = playlistRend.getString("playlistId");
                // A failing lookup here does not drop the row: fields read before it keep their
                // values and the rest stay empty, so a playlist without videos keeps its title,
                // thumbnail and count with an empty description.
                try {
                    title = playlistRend
                            .getJSONObject("title")
                            .getString("simpleText");
                    JSONArray thumbnails = playlistRend.getJSONArray("thumbnails");
                    JSONArray finalThumbs = ((JSONObject) thumbnails.get(0)).getJSONArray("thumbnails");
                    // The last entry of the first thumbnail set is used, for example index 2 when
                    // that set has three entries.
                    thumbnail = ((JSONObject) finalThumbs.get(finalThumbs.length() - 1)).getString("url");
                    videoCount = playlistRend.getString("videoCount");
                    // The description is the title of the playlist's first listed video.
                    description = ((JSONObject) playlistRend.getJSONArray("videos").get(0))
                            .getJSONObject("childVideoRenderer")
                            .getJSONObject("title")
                            .getString("simpleText");
                } catch (Exception e) {
                    Log.e("playlistparser", " for e : $e" + e.toString());
                }
                PlaylistBean playlistBean = new PlaylistBean();
                playlistBean.setId(id);
                playlistBean.setTitle(title);
                playlistBean.setThumbnail(thumbnail);
                playlistBean.setCount(videoCount);
                playlistBean.setDescription(description);
                playlistBean.setType("search");
                result.add(playlistBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        playlists.addAll(result);

        // An empty page sets resultState to NO_PAGE and switches an existing footer to NO_RESULT;
        // a page with rows clears the mark and turns a NO_RESULT footer back to LOADING.
        // continuationToken stays as parsed either way.
        if (result.size() <= 0) {
            resultState = ApiParams.NO_PAGE;
            if (adapter != null && adapter.getLoadState() != LoadState.NO_RESULT) {
                adapter.setLoadState(LoadState.NO_RESULT);
            }
        } else {
            resultState = "";
            if (adapter != null && adapter.getLoadState() == LoadState.NO_RESULT) {
                adapter.setLoadState(LoadState.LOADING);
            }
        }

        // The UI is updated only when isAdded() holds and getActivity() is non-null. Otherwise loading stays true
        // and the scroll listener requests nothing more.
        if (isAdded() && (getActivity() != null)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loading = false;
                    showPlaylists();
                }
            });
        }

    }

    /**
     * On the UI thread shows a short Snackbar over the list, marks the footer FAILED and hides the
     * progress bar; exceptions from these view calls are caught and printed. With no activity
     * attached nothing runs and loading stays true.
     */
    private void showNetworkError(Throwable throwable) {

        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loading = false;
                    try {
                        Snackbar.make(mRvContent, R.string.network_failed, Snackbar.LENGTH_SHORT).show();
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
