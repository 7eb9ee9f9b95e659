/*
 * Lists a channel's playlists from the YouTube Data API, fetching more pages on scroll.
 * onCreateView resets the list, builds a Retrofit service over YoutubeHosts.client() with Gson and
 * RxJava2 adapters, and requests the first page. Each reply's nextPageToken is stored on the IO
 * thread and its items are mapped to ChartTrack rows, appended to playlists and shown by setUpList
 * on the main thread. setUpList creates the adapter once per view, with a scroll listener that
 * asks for the next page while the footer shows and a page remains; failures show a Snackbar and a
 * FAILED footer.
 */
package streamplayer.blue.playermusic.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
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
import app.network.YoutubeHosts;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.activity.TopListActivity;
import streamplayer.blue.playermusic.adapter.callback.ItemCallback;
import streamplayer.blue.playermusic.adapter.LoadMoreAdapter;
import streamplayer.blue.playermusic.adapter.LoadState;
import streamplayer.blue.playermusic.adapter.viewholder.LoadingViewHolder;
import streamplayer.blue.playermusic.home.ChartTrack;
import streamplayer.blue.playermusic.module.ChannelPlaylistModule;
import streamplayer.blue.playermusic.module.PlaylistBean;

public class SearchResultForChannel extends Fragment {

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    private boolean loading;

    /**
     * Set from the arguments in onCreate; loadChannel also stores the value it is given, which
     * from the scroll listener is this same field.
     */
    String channelId;
    /**
     * Both are rebuilt in each onCreateView, and fetchPlaylists uses service, so a view must have
     * been created before any request.
     */
    Retrofit retrofit;
    ApiService service;
    LoadMoreAdapter<ChartTrack> adapter;
    /**
     * "" before the first response and never null afterwards, because a null token from a response
     * is stored as ApiParams.NO_PAGE. onCreateView resets it, so a recreated view loads from the
     * first page.
     */
    private String nextPageToken="";
    /**
     * Rows from every page of the current view, appended in onNext and passed to the adapter by
     * setUpList.
     */
    private List<ChartTrack> playlists = new ArrayList<>();

    /**
     * Called on the main thread after each page. With adapter null, as onCreateView leaves it for
     * the first page of a view, it builds the adapter over the rows so far and wires the list and
     * paging listener; otherwise it passes the list to the existing adapter. Each call hides the
     * progress bar.
     */
    private void setUpList() {
        if (adapter == null) {
            adapter = new LoadMoreAdapter<>(getContext(), mRvContent, new ItemCallback<ChartTrack>() {
                @Override
                public void onItemClick(ChartTrack item) {
                    // The row holds a playlist as ResponseMapper.toPlaylists stores it: id in
                    // previewUrl, title in artistName, cover in songTitle. It opens from YouTube.
                    PlaylistBean playlist = new PlaylistBean();
                    playlist.setId(item.getPreviewUrl());
                    playlist.setTitle(item.getArtistName());
                    playlist.setThumbnail(item.getSongTitle());
                    playlist.setType("search");
                    TopListActivity.start(getContext(), playlist);
                }

                @Override
                public void onFavoriteChanged(boolean state, ChartTrack bean) {

                }

                @Override
                public void onMoreClick(ChartTrack bean) {

                }

                @Override
                public void onRetryClick(LoadState state) {

                }
            });

            adapter.setItemLayoutRes(R.layout.playlist_item_playlist);
            adapter.addItems(playlists);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            if (mRvContent != null) {
                mRvContent.setAdapter(adapter);
                mRvContent.setLayoutManager(linearLayoutManager);
                mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Acts on a scroll event only when the last visible row is the loading
                        // footer and no request is pending.
                        int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        RecyclerView.ViewHolder lastHolder = mRvContent.findViewHolderForAdapterPosition(lastVisibleItemPosition);
                        if (lastHolder instanceof LoadingViewHolder) {
                            if (!loading) {
                                // "" also counts as a page to fetch; after the last page every
                                // scroll event that reaches the footer sets NO_RESULT again.
                                if (!ApiParams.NO_PAGE.equals(nextPageToken)) {
                                    loadChannel(channelId);
                                } else {
                                    adapter.setLoadState(LoadState.NO_RESULT);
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

        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }

    }

    /**
     * The id goes into the arguments, so onCreate can read it back, including after the fragment
     * is recreated.
     */
    public static SearchResultForChannel newInstance(String channelId) {
        SearchResultForChannel fragment = new SearchResultForChannel();
        Bundle bundle = new Bundle();
        bundle.putString("ARG_CHANNEL_ID", channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            channelId = getArguments().getString("ARG_CHANNEL_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searc_result, container, false);
        ButterKnife.bind(this, view);
        // The list is emptied before the first load, which starts from the first page into a new
        // adapter of this view's list.
        playlists.clear();
        adapter = null;
        nextPageToken = "";
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit requires a base URL that ends in a slash.
        builder.baseUrl("https://www.googleapis.com/youtube/v3/");
        builder.client(YoutubeHosts.client());
        // Gson turns the reply into ChannelPlaylistModule, and the RxJava2 adapter lets the
        // service method return the Observable subscribed to in fetchPlaylists.
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        builder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
        retrofit = builder.build();
        service = retrofit.create(ApiService.class);
        // The first page is requested at once, with the empty token set above.
        loadChannel(channelId);
        return view;
    }

    public void loadChannel(String channelId) {
        this.channelId = channelId;
        // Set before the request so the scroll listener does not start a duplicate. It is cleared
        // on success, and by showNetworkError so that the footer in sight asks again.
        loading = true;
        fetchPlaylists(channelId, nextPageToken);
    }


    /**
     * The request and the map step run on the IO scheduler and the observer on the main thread.
     * The nextPageToken parameter hides the field, so map writes the field through
     * SearchResultForChannel.this before onNext sees the rows.
     */
    void fetchPlaylists(String channelId, String nextPageToken) {
        service.fetchChannelPlaylists("playlists", ApiParams.buildChannelPlaylistsParams(channelId, nextPageToken))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new io.reactivex.functions.Function<ChannelPlaylistModule, List<ChartTrack>>() {
                    @Override
                    public List<ChartTrack> apply(ChannelPlaylistModule model) throws Exception {
                        // For example, a last page without nextPageToken stores NO_PAGE, and the
                        // next time the footer shows the listener sets NO_RESULT rather than
                        // requesting.
                        SearchResultForChannel.this.nextPageToken = model.getNextPageToken();
                        if (SearchResultForChannel.this.nextPageToken == null) {
                            SearchResultForChannel.this.nextPageToken = ApiParams.NO_PAGE;
                        }
                        return ResponseMapper.toPlaylists(model);
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<List<ChartTrack>>() {
                    @Override
                    public void onComplete() {
                        Log.d("SearchPlaylist", "onComplete: ");
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Failures of the request or of the map step arrive here on the main
                        // thread; nextPageToken keeps its previous value when the request itself
                        // fails.
                        showNetworkError(throwable);
                    }

                    @Override
                    public void onNext(List<ChartTrack> playlists) {
                        SearchResultForChannel.this.playlists.addAll(playlists);
                        loading = false;
                        setUpList();
                    }
                });

    }


    /**
     * On the UI thread clears loading, shows a short Snackbar, marks the footer FAILED and hides
     * the progress bar; exceptions from these view calls are caught and printed. With no activity
     * attached nothing runs and loading stays true, so this view requests no further page.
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
