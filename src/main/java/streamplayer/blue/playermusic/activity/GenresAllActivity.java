/*
 * Shows a remote catalogue of playlists, either genres or country charts, chosen by the intent's
 * type_name extra. onCreate titles the toolbar, prepares the Firebase Storage root and starts an
 * ad load and a Firestore query; when the query returns documents they become PlaylistBean
 * objects, and only then are the layout manager and PlaylistAdapter attached to the list. The type
 * string is read again by the query, the layout choice, the row layout and the title formatting,
 * so all four must agree on the same values. Tapping a row opens TopListActivity for that playlist
 * and may show an interstitial ad.
 */
package streamplayer.blue.playermusic.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.bradetro.lib_ads.AdUnitConfig;
import com.bradetro.lib_ads.InterstitialManager;
import com.bradetro.lib_ads.NativeBannerAdLoader;
import com.bradetro.lib_ads.RandomPercent;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.List;

import app.util.CountryUtil;
import app.util.ImageLoader;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.module.PlaylistBean;
import streamplayer.blue.playermusic.view.GridSpacingItemDecoration;

public class GenresAllActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.network_error)
    ImageView mNetworkError;
    @BindView(R.id.text_error)
    TextView mTextError;
    @BindView(R.id.btn_retry)
    Button mBtnRetry;
    @BindView(R.id.ad_container)
    LinearLayout adContainer;
    @BindView(R.id.network_error_ll)
    LinearLayout mNetworkErrorLl;

    private FirebaseStorage storage;
    /**
     * Root of Firebase Storage, set in onCreate before any query and used by bind to resolve
     * thumbnails that are file names rather than URLs.
     */
    private StorageReference storageRef;
    /**
     * The intent's type_name; Genres and Top World each have their own query, grid and row layout,
     * and any other value gets a vertical list and no query.
     */
    String type;
    /**
     * Grows with each successful query and is the adapter's only data source; nothing here clears
     * it.
     */
    private List<PlaylistBean> playlists = new ArrayList<>();

    /**
     * Shared by the empty, failed and unknown-type paths: hides the spinner and shows the error
     * row with its retry button.
     */
    private void showError() {
        mProgressBar.setVisibility(View.GONE);
        mNetworkErrorLl.setVisibility(View.VISIBLE);
    }

    /**
     * Called once the data is in. Genres get a 3-column grid and Top World a 2-column grid, both
     * spaced by GridSpacingItemDecoration with the global item margin including the edges; any
     * other type falls back to a vertical linear list.
     */
    private void setupRecycler() {
        RecyclerView.LayoutManager layoutManager;
        if (type.equals("Genres")) {
            layoutManager = new GridLayoutManager(this, 3);
            int spanCount = 3; // 3 columns
            int spacing = getResources().getDimensionPixelOffset(R.dimen.global_item_margin);
            boolean includeEdge = true;
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        } else if (type.equals("Top World")) {
            layoutManager = new GridLayoutManager(this, 2);
            int spanCount = 2; // 2 columns
            int spacing = getResources().getDimensionPixelOffset(R.dimen.global_item_margin);
            boolean includeEdge = true;
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        } else {
            layoutManager = new LinearLayoutManager(getApplicationContext());
            ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        }
        // The adapter reads playlists directly, so rows reflect whatever the list holds when the
        // view lays out.
        RecyclerView.Adapter adapter = new PlaylistAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * All callbacks are empty; the banner fills adContainer or not without affecting the list.
     */
    private void loadAd() {
        NativeBannerAdLoader nativeBannerAdLoader = new NativeBannerAdLoader();
        nativeBannerAdLoader.loadAd(this, AdUnitConfig.INSTANCE.getNativeId(), adContainer, new AdCallback() {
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

    /**
     * Builds the query from type, fetches at most 100 documents sorted by title, and reports back
     * on the main thread through the task listeners.
     */
    private void loadPlaylists() {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        CollectionReference docRef = null;
        if (type.equals("Genres")) {
            docRef = firestore.collection("music_db_201905").document("genres").collection("playlist_list");
        } else if (type.equals("Top World")) {
            docRef = firestore.collection("music_db_201905").document("country_topvideo").collection("playlist_list");
        }
        // Another type names no collection, and shows the error as a failed request does.
        if (docRef == null) {
            showError();
            return;
        }
        // Example: a collection of 150 documents yields its first 100 by title, and the other 50
        // are not shown.
        docRef.limit(100L)
                .orderBy("title")
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot querySnapshot) {
                        // An empty result is handled like a failure, so the user sees the error
                        // row instead of a blank list.
                        if (querySnapshot.getDocuments().size() == 0) {
                            showError();
                            return;
                        }
                        for (DocumentSnapshot documentSnapshot : querySnapshot.getDocuments()) {
                            // Each document is mapped onto PlaylistBean by field name.
                            PlaylistBean playlist = documentSnapshot.toObject(PlaylistBean.class);
                            playlists.add(playlist);
                        }
                        mProgressBar.setVisibility(View.GONE);
                        // The layout manager and adapter are set only here, after the data is in,
                        // so the list stays empty until the first successful query.
                        setupRecycler();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        showError();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genres);
        ButterKnife.bind(this);

        // The intent must carry type_name, since every later branch calls equals on it.
        type = getIntent().getStringExtra("type_name");
        String title;
        // Only Genres gets its own title; Top World and any other type are shown as Top Charts.
        if (type.equals("Genres")) {
            title = "Genres";
        } else title = "Top Charts";
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolBar.setNavigationIcon(R.drawable.g1);
        getSupportActionBar().setTitle(title);

        // Must be set before loadPlaylists, because rows built after the query resolve storage
        // thumbnails against storageRef.
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();

        loadAd();
        loadPlaylists();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_retry)
    public void onViewClicked() {
        mProgressBar.setVisibility(View.VISIBLE);
        mNetworkErrorLl.setVisibility(View.GONE);
    }

    /**
     * Turns playlists into rows; the row layout follows type in the same way setupRecycler chooses
     * the layout manager.
     */
    private class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return playlists.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // Each of the three layouts must contain the root, iv_cover and tv_title ids, since
            // the view holder looks them up without checks.
            if (type.equals("Genres")) {
                view = LayoutInflater.from(GenresAllActivity.this).inflate(R.layout.home_grid_item, parent, false);
            } else if (type.equals("Top World")) {
                view = LayoutInflater.from(GenresAllActivity.this).inflate(R.layout.country_item_playlist, parent, false);
            } else {
                view = LayoutInflater.from(GenresAllActivity.this).inflate(R.layout.artist_item_simple, parent, false);
            }
            return new PlaylistViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PlaylistViewHolder) {
                PlaylistBean bean = playlists.get(position);
                ((PlaylistViewHolder) holder).bind(bean);
            }
        }

        private class PlaylistViewHolder extends RecyclerView.ViewHolder {

            /**
             * Set by bind and read by the click listener, so a recycled row opens the playlist it
             * currently shows.
             */
            PlaylistBean playlist;
            View rootView;
            ImageView coverView;
            TextView titleView;

            public PlaylistViewHolder(View itemView) {
                super(itemView);
                rootView = itemView.findViewById(R.id.root);
                coverView = itemView.findViewById(R.id.iv_cover);
                titleView = itemView.findViewById(R.id.tv_title);
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TopListActivity.start(GenresAllActivity.this, playlist);
                        // The interstitial is requested after the next screen is started;
                        // RandomPercent decides whether to try at all, and the manager's tryShow
                        // is then called with empty callbacks.
                        if (RandomPercent.INSTANCE.rollPercent(100)) {
                            InterstitialManager.Companion.getInstance(GenresAllActivity.this, new AdCallback() {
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

            public void bind(PlaylistBean model) {
                playlist = model;
                String cover = model.getThumbnail();
                // A thumbnail containing http is loaded as a URL; otherwise it is a file name, so
                // rock.png becomes music/utunes_image/rock.webp under the storage root.
                if (cover.contains("http")) {
                    ImageLoader.loadUrlImage(getApplicationContext(), cover, coverView);
                } else {
                    String fileName = cover.replace(".png", ".webp");
                    StorageReference fileReference = storageRef.child("music/utunes_image/" + fileName);
                    ImageLoader.loadStorageImage(getApplicationContext(), fileReference, coverView);
                }
                String title = model.getTitle();
                // For country charts the title is passed to CountryUtil as a code; if that yields
                // an empty name the raw title is kept, and a title of GLOBAL after that step is
                // shown as Global.
                if (type.equals("Top World")) {
                    title = CountryUtil.getCountryName(title);
                    if (TextUtils.isEmpty(title)) {
                        title = model.getTitle();
                    }
                    if (title.equals("GLOBAL")) {
                        title = "Global";
                    }
                }
                titleView.setText(title);
            }
        }
    }
}
