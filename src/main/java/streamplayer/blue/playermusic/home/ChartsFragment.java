/*
 * Shows two Firestore charts, a vertical list stored under the key "null" and a three-column grid
 * under "Global Music". loadData starts both queries at once. Each callback turns the documents
 * into ChartTrack objects and stores them in songsByType under its chart type. It then builds the
 * matching list from that map and counts itself toward hiding the progress bar.
 */
package streamplayer.blue.playermusic.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.adapter.GlobalAdapter;
import streamplayer.blue.playermusic.adapter.HottestAdapter;
import streamplayer.blue.playermusic.adapter.ResultCallback;
import streamplayer.blue.playermusic.fragment.BaseFragment;
import streamplayer.blue.playermusic.view.GridSpacingItemDecoration;

public class ChartsFragment extends BaseFragment {
    @BindView(R.id.rv_hottest)
    RecyclerView mRvHottest;
    @BindView(R.id.rv_global)
    RecyclerView mRvGlobal;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    Unbinder unbinder;
    HottestAdapter<ChartTrack> hottestAdapter;
    GlobalAdapter<ChartTrack> globalAdapter;
    /**
     * Maps a chart type to its last loaded tracks. setupHottestList and setupGlobalList read their
     * list from here, so the entry must be put before the setup call.
     */
    Map<String, List<ChartTrack>> songsByType = new HashMap<>();
    /**
     * Counts answered load callbacks, failed ones too. The progress bar hides once this reaches 2.
     */
    private int loadedCount = 0;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_second, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this,rootView);
        return rootView;
    }

    /**
     * Builds the adapter only on the first call. A later call leaves the existing adapter and its
     * list as they are, even if songsByType now holds a newer list.
     */
    private void setupHottestList() {
        if (hottestAdapter == null) {
            hottestAdapter = new HottestAdapter<>(getContext(), mRvHottest, songsByType.get("null"), "Hottest Music", new ResultCallback() {
                @Override
                public void accept(Object object) {
                    if (object instanceof ChartTrack) {
                        ChartTrack chartTrack = (ChartTrack)object;
                    }
                }
            });

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mRvHottest.setAdapter(hottestAdapter);
            mRvHottest.setLayoutManager(linearLayoutManager);
            // With nested scrolling off, this list does not take part in nested scroll events
            // itself.
            mRvHottest.setNestedScrollingEnabled(false);
        }
    }

    @Override
    public void loadData() {
        // The two callbacks may arrive in either order, and each one builds only its own list.
        loadCharts("null");
        loadCharts("Global Music");
    }

    /**
     * Runs in full on every call, so each call sets a fresh adapter and adds one more
     * GridSpacingItemDecoration.
     */
    void setupGlobalList() {
        globalAdapter = new GlobalAdapter<>(getContext(), mRvGlobal, songsByType.get("Global Music"), "Global Music", new ResultCallback() {
            @Override
            public void accept(Object object) {
                if (object instanceof ChartTrack) {
                    ChartTrack chartTrack = (ChartTrack)object;
                }
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 spans all three columns and later positions take one column each, so
                // items 1, 2 and 3 share the second row.
                return position == 0 ? 3 : 1;
            }
        });
        mRvGlobal.setAdapter(globalAdapter);
        mRvGlobal.setLayoutManager(gridLayoutManager);
        mRvGlobal.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelOffset(R.dimen.home_item_margin_small), false));
        mRvGlobal.setNestedScrollingEnabled(false);
    }

    /**
     * One more query has answered; once two have, the progress bar hides.
     */
    private void countAnswer() {
        loadedCount++;
        if (loadedCount >= 2) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public void loadCharts(String chartType) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        if (db == null) {
            return;
        }

        // Reads the subcollection under the document named by chartType, sorted by "date" in
        // ascending order, the Firestore default.
        db.collection("null").document(chartType)
                .collection("null").orderBy("date")
                .get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                // A failed task is logged and counted as answered, so the progress bar still hides
                // once both queries are done.
                if (task.isSuccessful()) {
                    // Results are applied only when isAdded() holds. Otherwise the data is discarded and
                    // the task's exception is logged.
                    if (isAdded()) {
                        ArrayList<ChartTrack> chartTracks = new ArrayList<>();
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            ChartTrack chartTrack = document.toObject(ChartTrack.class);
                            chartTracks.add(chartTrack);
                        }
                        // put replaces any earlier list for this type.
                        ChartsFragment.this.songsByType.put(chartType, chartTracks);

                        // Only the literal "null" type picks the vertical list; every other type,
                        // "Global Music" included, goes to the grid.
                        if ("null".equals(chartType)) {
                            setupHottestList();
                        } else {
                            setupGlobalList();
                        }
                        // This counts callbacks, not distinct types. Any two answered ones,
                        // failed ones too, hide the progress bar.
                        countAnswer();
                    } else {
                        Log.d("ChartsFragment", "Error getting documents: " + chartType + "--->", task.getException());
                    }
                } else if (isAdded()) {
                    Log.d("ChartsFragment", "Error getting documents: " + chartType + "--->", task.getException());
                    countAnswer();
                }
            }
        });
    }
}
