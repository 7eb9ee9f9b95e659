/*
 * Shows the "Mood" playlists from Firestore in a two-column grid, fetched in pages of 20, newest
 * update_date first. loadPlaylists requests a page, starting from the first page or from nextQuery
 * after the last document seen. It appends the results to playlists and calls setupRecyclerView,
 * which builds the adapter on the first call and only notifies it afterwards. A scroll listener
 * asks for the next page when the footer row at position playlists.size() becomes visible and no
 * request is in flight. A page shorter than 20 sets loadState to endState, which stops further
 * requests. A failed request or an empty first page shows the network error view, whose retry
 * button calls loadPlaylists again, and tapping a tile opens TopListActivity for that playlist.
 */
package streamplayer.blue.playermusic.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradetro.lib_ads.AdCallback;
import com.bradetro.lib_ads.NativeBannerAdLoader;
import com.bradetro.lib_ads.AdUnitConfig;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.module.PlaylistBean;
import streamplayer.blue.playermusic.view.GridSpacingItemDecoration;

public class SpotlightOnViewAllActivity extends BaseActivity {

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ad_container)
    LinearLayout adContainer;
    @BindView(R.id.btn_retry)
    Button mBtnRetry;
    @BindView(R.id.network_error_ll)
    LinearLayout mNetworkErrorLl;

    PlaylistAdapter adapter;
    /**
     * Set just before each request and cleared once a successful page has been applied. This keeps
     * the scroll listener from sending a second request while one is in flight.
     */
    private boolean isLoading;
    Query query;
    /**
     * Null until the first non-empty page. After that it is a query that starts after that page's
     * last document.
     */
    Query nextQuery;
    /**
     * Null while more pages may exist, and set to endState once a short page arrives.
     * loadPlaylists and the scroll listener both compare it with endState.
     */
    public String loadState;
    public String endState = "end";

    /**
     * Backing list shared by the adapter and the view holders. Adapter positions 0 to size-1 map
     * to it, and position size is the footer.
     */
    private List<PlaylistBean> playlists = new ArrayList<>();

    private void showNetworkError() {
        mNetworkErrorLl.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    private void setupRecyclerView() {
        // The first call wires the adapter, the spacing decoration and the scroll listener, and
        // does so only once. Later calls only notify the existing adapter.
        if (adapter == null) {
            adapter = new PlaylistAdapter();

            // A span count of 2 matches the GridLayoutManager set up in onCreate.
            GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(
                    2,
                    getResources().getDimensionPixelOffset(R.dimen.home_item_margin_new),
                    true);
            mRecyclerView.addItemDecoration(decoration);

            mRecyclerView.setAdapter(adapter);


            // request the next page once the footer row becomes visible
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // The cast works because GridLayoutManager extends LinearLayoutManager.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                    // The footer sits at index playlists.size(). With 20 playlists, seeing
                    // position 20 means the user has reached the bottom.
                    if (lastItemPosition == playlists.size() && !isLoading) {
                        if (!endState.equals(loadState)) {
                            loadPlaylists();
                        } else {
                            // Once every page is loaded, the footer is switched to its final state
                            // only once instead of fetching again.
                            if (!adapter.isLoadingMore()) adapter.loadMore();
                        }
                    }
                }
            });


        } else {
            if (!endState.equals(loadState)) {
                // Only notifies while more pages may follow. The insertion is reported at the
                // footer position playlists.size().
                adapter.notifyItemInserted(playlists.size());
            }
        }
    }

    private void loadAd() {
        NativeBannerAdLoader nativeAdLoader = new NativeBannerAdLoader();
        nativeAdLoader.loadAd(this, AdUnitConfig.INSTANCE.getNativeId(), adContainer, new AdCallback() {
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

    private void loadPlaylists() {

        // Returns without a request once the last page has been seen.
        if (loadState != null && loadState.equals(endState)) return;

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Rebuilt on each call; 20 documents ordered by update_date, descending.
        final Query mainQuery = db.collection("music_db_201905").document("mood").collection("playlist_list").limit(20L).orderBy("update_date", Query.Direction.DESCENDING);
        query = mainQuery;

        // continue after the last loaded page when there is one
        Query pageQuery = nextQuery != null ? nextQuery : mainQuery;

        isLoading = true;
        pageQuery.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    List<DocumentSnapshot> documentSnapshots = task.getResult().getDocuments();


                    // a short page means there is nothing more to load
                    if (playlists.size() == 0) {
                        // A short first page is the only one; an empty one is handled below.
                        if (documentSnapshots.size() > 0 && documentSnapshots.size() < 20) {
                            // A first page of 12 marks the end. A full first page of 20 leaves
                            // loadState null, so the footer scroll asks again and the next page
                            // decides.
                            loadState = endState;
                        }
                    } else {
                        // Once items exist, any page under 20, including an empty one, ends
                        // paging. For example, 40 loaded plus a page of 7 sets endState and
                        // redraws the footer through loadMore.
                        if (documentSnapshots.size() == 0 || documentSnapshots.size() < 20) {
                            loadState = endState;
                            if (!isFinishing() && adapter != null) {
                                adapter.loadMore();
                            }
                        }
                    }

                    // An empty first page leaves loadState unset, because the branch above skips
                    // size 0. So this shows the error view and returns before the list is touched.
                    if (playlists.size() == 0 && documentSnapshots.size() == 0) {

                        if (!endState.equals(loadState)) {
                            showNetworkError();
                            return;
                        }

                    }

                    for (DocumentSnapshot snapshot : documentSnapshots)
                    {
                        // Firestore maps each document's fields onto a new PlaylistBean.
                        PlaylistBean bean = snapshot.toObject(PlaylistBean.class);
                        playlists.add(bean);
                    }

                    if (documentSnapshots.size() > 0) {

                        // The last document of this page becomes the cursor for the next request.
                        DocumentSnapshot lastDocumentSnapshot = documentSnapshots.get(documentSnapshots.size() - 1);

                        // Uses the same limit and ordering as mainQuery so pages continue in
                        // order. startAfter excludes the cursor document itself, so no item is
                        // repeated.
                        nextQuery = db.collection("music_db_201905").document("mood").collection("playlist_list").limit(20L).orderBy("update_date", Query.Direction.DESCENDING).startAfter(lastDocumentSnapshot);

                    }

                    // Views are touched only while the activity is alive. Clearing isLoading here
                    // lets the scroll listener request the next page.
                    if (!isFinishing()) {


                        if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
                        isLoading = false;

                        setupRecyclerView();
                    }

                } else {
                    // A failed request shows the retry view whether or not earlier pages are
                    // already in the list.
                    showNetworkError();

                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot_light_all);
        ButterKnife.bind(this);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolBar.setNavigationIcon(R.drawable.g1);
        getSupportActionBar().setTitle("Mood");


        // Two columns, vertical scrolling. The decoration and the footer logic assume this layout
        // manager.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        loadAd();
        loadPlaylists();


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the error view and shows progress, then repeats the request from nextQuery if a page
     * has already loaded, otherwise from the first page.
     */
    @OnClick(R.id.btn_retry)
    public void onViewClicked() {
        mNetworkErrorLl.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        loadPlaylists();
    }

    /**
     * Footer row. setLoading(true) makes the progress bar INVISIBLE, keeping its space, and
     * setLoading(false) makes it VISIBLE.
     */
    private class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }

        public void setLoading(boolean loading) {
            if (loading) {
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private class PlaylistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View rootView;
        ImageView coverImage;
        TextView titleText;
        /**
         * Remembered in bind so that onClick opens the playlist at the index this row currently
         * shows.
         */
        int position;

        PlaylistViewHolder(View view) {
            super(view);
            rootView = (FrameLayout) view.findViewById(R.id.root);
            coverImage = view.findViewById(R.id.iv_cover);
            titleText = view.findViewById(R.id.tv_title);
            rootView.setOnClickListener(this);
        }

        void bind(int i) {
            position = i;
            String title = playlists.get(i).getTitle();
            titleText.setText(title);
            // Glide loads the playlist thumbnail into the cover image, tied to this activity's
            // lifecycle.
            Glide.with(SpotlightOnViewAllActivity.this).load(playlists.get(i).getThumbnail()).into(coverImage);

        }

        @Override
        public void onClick(View v) {
            PlaylistBean playlist = playlists.get(position);
            // Passes the PlaylistBean itself, which TopListActivity converts into a Folder.
            TopListActivity.start(SpotlightOnViewAllActivity.this, playlist);
        }
    }

    private class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View type for playlist tiles; typeLoadMore marks the single footer row.
         */
        private int typeItem = 1;
        private int typeLoadMore = 2;
        /**
         * Set by loadMore and never reset in this class. Once true, the scroll listener stops
         * calling loadMore.
         */
        private boolean loadingMore = false;

        PlaylistAdapter() {
        }

        // one extra footer row once there is content
        @Override
        public int getItemCount() {
            // An empty list shows no footer at all: 0 playlists give 0 rows, and 20 give 21.
            if (playlists.size() == 0)
                return playlists.size();
            else
                return playlists.size() + 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == typeItem) {
                View view = LayoutInflater.from(SpotlightOnViewAllActivity.this).inflate(R.layout.spot_playlist_item2, parent, false);
                return new PlaylistViewHolder(view);
            } else {
                View view = LayoutInflater.from(SpotlightOnViewAllActivity.this).inflate(R.layout.list_load_more, parent, false);
                return new LoadMoreViewHolder(view);
            }
        }

        public boolean isLoadingMore() {
            return loadingMore;
        }


        public void loadMore() {
            loadingMore = true;
            // Posted so the refresh runs after the current scroll callback instead of inside it,
            // where RecyclerView rejects adapter changes.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PlaylistViewHolder) {
                ((PlaylistViewHolder) holder).bind(position);
            } else if (holder instanceof LoadMoreViewHolder) {

                ((LoadMoreViewHolder) holder).setLoading(loadingMore);
            }

        }

        @Override
        public int getItemViewType(int position) {
            // Only the position just past the last playlist is the footer; every other position is
            // a playlist tile.
            if (position == playlists.size()) {
                return typeLoadMore;
            } else return typeItem;
        }
    }
}
