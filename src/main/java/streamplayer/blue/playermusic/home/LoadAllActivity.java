/*
 * Lists one chart's tracks in a two-column grid and loads more from Firestore as the user scrolls.
 * start passes the first tracks and the chart title through the Intent, and onCreate reads them
 * and sets up the toolbar, a LoadMoreAdapter and a scroll listener. When the loading row becomes
 * visible and no request is running, loadNextPage asks for up to 10 documents by rank, starting
 * after the last known rank. A short page clears hasMore and switches the adapter to NO_RESULT.
 */
package streamplayer.blue.playermusic.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.activity.BaseActivity;
import streamplayer.blue.playermusic.adapter.LoadMoreAdapter;
import streamplayer.blue.playermusic.adapter.LoadState;
import streamplayer.blue.playermusic.adapter.callback.ItemCallback;
import streamplayer.blue.playermusic.adapter.viewholder.LoadingViewHolder;
import streamplayer.blue.playermusic.view.GridSpacingItemDecoration;

public class LoadAllActivity extends BaseActivity {
    private ArrayList<ChartTrack> songs = new ArrayList<>();
    private static String EXTRA_PLAYLIST = "PLAY_LIST";
    private static String EXTRA_BAR_TITLE = "BAR_TITLE";
    String barTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;

    LoadMoreAdapter<ChartTrack> songAdapter;

    /**
     * Set true when a request starts and false in its completion callback on success or failure,
     * so scrolling cannot start a second request while one is running.
     */
    boolean loading = false;
    /**
     * Turns false once a page returns fewer than 10 documents, and nothing sets it back.
     */
    boolean hasMore = true;

    /** Opens the chart named barTitle (its document), showing songs first and paging on from them. */
    public static void start(Context context, ArrayList<ChartTrack> songs, String barTitle) {
        Intent intent = new Intent(context, LoadAllActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_PLAYLIST, songs);
        intent.putExtra(EXTRA_BAR_TITLE, barTitle);
        context.startActivity(intent);
    }

    private void loadNextPage() {
        loading = true;
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        if (db == null) {
            return;
        }
        // If the last track has rank 20, startAtRank is 21; an empty list starts at 1. startAt
        // includes its value, so the next page begins at rank 21.
        Integer startAtRank = 1;
        if (songs == null || songs.size() == 0) {
        } else {
            startAtRank = songs.get(songs.size() - 1).getRank() + 1;
        }
        // Same path shape as ChartsFragment, with barTitle as the document id, sorted by rank.
        db.collection("null")
                .document(barTitle)
                .collection("null")
                .limit(10L)
                .orderBy("rank")
                .startAt(startAtRank).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    // Seven results set hasMore false. Exactly 10 keeps paging, so the end is
                    // found only when a later request returns fewer.
                    if (task.getResult().getDocuments().size() < 10) {
                        hasMore = false;
                        if (songAdapter.getLoadState() != LoadState.NO_RESULT) {
                            songAdapter.setLoadState(LoadState.NO_RESULT);
                        }
                    }
                    for (QueryDocumentSnapshot document : task.getResult()) {
                        ChartTrack chartTrack = document.toObject(ChartTrack.class);
                        songs.add(chartTrack);
                    }
                    songAdapter.addItems(songs);
                    songAdapter.notifyDataSetChanged();
                } else {
                    Log.d("LoadAllActivity", "Error getting documents: " + task.getException());
                }

                loading = false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_all_playlist);
        ButterKnife.bind(this);

        // Replaces the field's initial list with the one from the Intent;
        // getParcelableArrayListExtra returns null when the extra is absent.
        songs = getIntent().getParcelableArrayListExtra(EXTRA_PLAYLIST);
        barTitle = getIntent().getStringExtra(EXTRA_BAR_TITLE);

        setSupportActionBar(mToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolBar.setNavigationIcon(R.drawable.g1);
        getSupportActionBar().setTitle(barTitle);

        int itemLayout = R.layout.home_grid_item;
        // Titles containing "Activities" use the alternate grid item layout.
        if (barTitle.contains("Activities")) {
            itemLayout = R.layout.home_grid_new_item;
        }
        songAdapter = new LoadMoreAdapter<>(this, mRecyclerView, new ItemCallback<ChartTrack>() {
            @Override
            public void onItemClick(ChartTrack item) {

            }

            @Override
            public void onFavoriteChanged(boolean favorite, ChartTrack item) {

            }

            @Override
            public void onMoreClick(ChartTrack item) {

            }

            @Override
            public void onRetryClick(LoadState loadState) {

            }
        });

        songAdapter.setItemLayoutRes(itemLayout);
        songAdapter.addItems(songs);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each track takes one column. The position just after the last track spans both
                // columns.
                return position == songs.size() ? 2 : 1;
            }
        });
        mRecyclerView.setAdapter(songAdapter);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelOffset(R.dimen.home_item_margin), true));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast works because GridLayoutManager extends LinearLayoutManager.
                int lastVisibleItemPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Acts only when the last visible row is the loading row and no request is
                // running.
                if (mRecyclerView.findViewHolderForAdapterPosition(lastVisibleItemPosition)
                        instanceof LoadingViewHolder && !loading) {
                    if (hasMore) {
                        loadNextPage();
                    } else {
                        // The state is set only when it differs, so repeated scroll events do not
                        // reset the same state.
                        if (songAdapter.getLoadState() != LoadState.NO_RESULT) {
                            songAdapter.setLoadState(LoadState.NO_RESULT);
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
