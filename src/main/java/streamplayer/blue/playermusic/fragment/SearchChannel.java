/*
 * Searches channels for a query through a Retrofit API built with each view and shows the results
 * in a paged list. onCreate reads the query, and onCreateView resets the list, the page token and
 * the loaded flag before building the API. search stores the query, marks loading and fetches the
 * page for nextPageToken. Each response stores the next token, maps the items, and on the main
 * thread appends them to results and calls updateAdapter. Scrolling to the loading footer fetches
 * again until the token equals ApiParams.noPage; errors show a snackbar and mark the footer
 * failed.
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

import com.google.android.material.snackbar.Snackbar;

import app.youtube.ApiParams;
import app.youtube.ApiService;
import app.youtube.ResponseMapper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import app.network.YoutubeHosts;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.activity.ChannelActivity;
import streamplayer.blue.playermusic.adapter.LoadMoreAdapter;
import streamplayer.blue.playermusic.adapter.LoadState;
import streamplayer.blue.playermusic.adapter.callback.ItemCallback;
import streamplayer.blue.playermusic.adapter.viewholder.LoadingViewHolder;
import streamplayer.blue.playermusic.home.ChannelItem;
import streamplayer.blue.playermusic.module.SearchChannelModule;

public class SearchChannel extends BaseSearchFragment {

    ApiService api;
    Retrofit retrofit;

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    private LoadMoreAdapter<ChannelItem> adapter;
    /**
     * Token for the next page: empty at first, null after onCreateView, and ApiParams.noPage once
     * the last page has arrived.
     */
    private String nextPageToken = "";

    /**
     * Every item received since the view was last created.
     */
    private List<ChannelItem> results = new ArrayList<>();
    /**
     * True from search until a page is shown; while it is set, the scroll listener starts no
     * further fetch.
     */
    private boolean loading;
    String query;

    /**
     * The first call builds the adapter, fills it with results and attaches it; later calls pass
     * the whole accumulated results list to addItems, not only the newest page.
     */
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new LoadMoreAdapter<>(getContext(), mRvContent, new ItemCallback<ChannelItem>() {
                @Override
                public void onItemClick(ChannelItem item) {
                    ChannelActivity.start(getContext(), item);
                }

                @Override
                public void onFavoriteChanged(boolean favorite, ChannelItem item) {

                }

                @Override
                public void onMoreClick(ChannelItem item) {

                }

                @Override
                public void onRetryClick(LoadState state) {

                }
            });
            adapter.setItemLayoutRes(R.layout.playlist_item_channel);
            adapter.setAdLayoutRes(true, 0);
            adapter.addItems(results);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            // The adapter is still created when the view is gone, but it is then never attached
            // and no scroll listener is added.
            if (mRvContent != null) {
                mRvContent.setAdapter(adapter);
                mRvContent.setLayoutManager(manager);
                mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Loads the next page once the loading footer comes into view.
                        int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        if (mRvContent.findViewHolderForAdapterPosition(lastVisibleItem) instanceof LoadingViewHolder) {
                            if (!loading) {
                                // When the token is ApiParams.noPage, no request is made and the
                                // footer is switched to NO_RESULT.
                                if (!ApiParams.noPage.equals(nextPageToken)) {
                                    search(query);
                                } else {
                                    adapter.setLoadState(LoadState.NO_RESULT);
                                }
                            }
                        }
                    }
                });
            }
        } else if (adapter != null) {
            adapter.addItems(results);
        }
        // The progress bar is hidden after every page, including the first.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void retry() {
        // Uses the stored query and the current token, so the page that failed is asked for again.
        search(query);
    }

    public static SearchChannel newInstance(String query) {
        SearchChannel fragment = new SearchChannel();
        Bundle bundle = new Bundle();
        // onCreate reads the query back under this same key.
        bundle.putString("ARG_QUERY_KEY", query);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            query = getArguments().getString("ARG_QUERY_KEY");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_searc_result, container, false);
        ButterKnife.bind(this, inflate);

        // A recreated view starts with an empty list instead of showing earlier pages twice, and
        // searches again from the first page into a new adapter of its own list.
        results.clear();
        adapter = null;
        nextPageToken = null;
        isDataLoaded = false;

        // The RxJava2 call adapter lets searchChannels return the reactive type that fetchPage
        // subscribes to, and Gson converts the JSON replies.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl("https://www.googleapis.com/youtube/v3/");
        retrofitBuilder.client(YoutubeHosts.client());
        retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofit = retrofitBuilder.build();
        api = retrofit.create(ApiService.class);

        return inflate;
    }

    public void search(String query) {
        // The query is stored so that the scroll listener and retry can reuse it.
        this.query = query;
        loading = true;
        fetchPage(query, nextPageToken);
    }

    void fetchPage(String query, String token) {
        // The request and the map step run on the io scheduler, and items are delivered on the
        // main thread.
        api.searchChannels("search", ApiParams.buildChannelSearchParams(query, token))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new io.reactivex.functions.Function<SearchChannelModule, List<ChannelItem>>() {
                    @Override
                    public List<ChannelItem> apply(SearchChannelModule searchChannelModule) throws Exception {
                        // The token is stored before the items reach onNext; a null token, meaning
                        // no further pages, becomes ApiParams.noPage so the scroll listener stops
                        // fetching.
                        nextPageToken = searchChannelModule.getNextPageToken();
                        if (nextPageToken == null) {
                            nextPageToken = ApiParams.noPage;
                        }
                        return ResponseMapper.toSearchChannels(searchChannelModule);
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<List<ChannelItem>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(List<ChannelItem> items) {
                        // When isVisible() is false, the page is dropped and loading stays true.
                        if (isVisible()) {
                            results.addAll(items);
                            loading = false;
                            updateAdapter();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // loading is not reset here, so scrolling starts no new fetch, while retry
                        // calls search directly.
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showError(Throwable th) {
        // Nothing is shown when there is no activity; if showing the snackbar throws, the
        // exception is printed and the footer and progress bar updates after it are skipped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Snackbar.make(mRvContent, R.string.network_failed, Snackbar.LENGTH_SHORT).show();
                        if (adapter != null)
                            adapter.setLoadState(LoadState.FAILED);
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
