/*
 * Builds the featured home page from a bundled JSON asset. onCreateView binds the views and calls
 * loadDiscover, which reads discover_us.json, parses it with Gson into a DiscoverModule and hands
 * that to a HomeAdapter. Taps on sections and playlists reach the SectionClickListener created in
 * setupContent, which opens the matching activity and then asks InterstitialManager to try showing
 * an ad. If reading or parsing throws, the error layout is shown instead. loadData is empty, so
 * the content is built only when the view is created.
 */
package streamplayer.blue.playermusic.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bradetro.lib_ads.AdCallback;
import com.bradetro.lib_ads.InterstitialManager;
import com.bradetro.lib_ads.RandomPercent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.util.io.AssetUtils;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.activity.GenresAllActivity;
import streamplayer.blue.playermusic.activity.SpotlightOnViewAllActivity;
import streamplayer.blue.playermusic.activity.TopListActivity;
import streamplayer.blue.playermusic.adapter.HomeAdapter;
import streamplayer.blue.playermusic.fragment.BaseFragment;
import streamplayer.blue.playermusic.module.DiscoverModule;
import streamplayer.blue.playermusic.module.PlaylistBean;

public class FeaturedFragment extends BaseFragment {

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.network_error_ll)
    LinearLayout networkErrorLl;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    Unbinder unbinder;
    HomeAdapter discoverAdapter;
    private DiscoverModule discoverModule;

    /**
     * discoverModule must already be parsed, because HomeAdapter receives it as it is.
     */
    private void setupContent() {
        mProgressBar.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        this.discoverAdapter = new HomeAdapter(getContext(), discoverModule, new SectionClickListener() {
            @Override
            public void onSectionClick(String section) {
                // Sections are matched by exact title. A title not listed here gets only the ad
                // attempt that follows the if-chain.
                if (section.equals("Top World")) {
                    Intent intent = new Intent(getContext(), GenresAllActivity.class);
                    intent.putExtra("type_name", "Top World");
                    startActivity(intent);
                    // For "Top World" and "Mood", an ad attempt runs here and again after the
                    // chain, so those taps can reach tryShow twice.
                    if (RandomPercent.INSTANCE.rollPercent(100)){
                        InterstitialManager.Companion.getInstance(getActivity(), new AdCallback() {
                            @Override
                            public void onAdLoaded() {}

                            @Override
                            public void onAdClosed() {}

                            @Override
                            public void onAdClicked() {}

                            @Override
                            public void onAdFailed() {}
                        }).tryShow();
                    }
                } else if (section.equals("Mood")) {
                    Intent intent = new Intent(getContext(), SpotlightOnViewAllActivity.class);
                    startActivity(intent);
                    if (RandomPercent.INSTANCE.rollPercent(100)){
                        InterstitialManager.Companion.getInstance(getActivity(), new AdCallback() {
                            @Override
                            public void onAdLoaded() {}

                            @Override
                            public void onAdClosed() {}

                            @Override
                            public void onAdClicked() {}

                            @Override
                            public void onAdFailed() {}
                        }).tryShow();
                    }
                } else if (section.equals("Top Charts")) {
                } else if (section.equals("Genres")) {
                    Intent intent = new Intent(getContext(), GenresAllActivity.class);
                    intent.putExtra("type_name", "Genres");
                    startActivity(intent);
                }
                // Runs after every branch, including titles that matched nothing.
                if (RandomPercent.INSTANCE.rollPercent(100)){
                    InterstitialManager.Companion.getInstance(getActivity(), new AdCallback() {
                        @Override
                        public void onAdLoaded() {}

                        @Override
                        public void onAdClosed() {}

                        @Override
                        public void onAdClicked() {}

                        @Override
                        public void onAdFailed() {}
                    }).tryShow();
                }
            }

            @Override
            public void onPlaylistClick(PlaylistBean playlistBean) {
                // The clicked PlaylistBean is passed straight to TopListActivity.start.
                TopListActivity.start(getContext(), playlistBean);
                if (RandomPercent.INSTANCE.rollPercent(100)){
                    InterstitialManager.Companion.getInstance(getActivity(), new AdCallback() {
                        @Override
                        public void onAdLoaded() {}

                        @Override
                        public void onAdClosed() {}

                        @Override
                        public void onAdClicked() {}

                        @Override
                        public void onAdFailed() {}
                    }).tryShow();
                }
            }
        });
        mRvContent.setAdapter(discoverAdapter);
        mRvContent.setLayoutManager(linearLayoutManager);
    }

    private void loadDiscover() {
        try {
            // Runs from onCreateView, so getContext() is available. A read failure throws into the
            // catch below.
            String json = AssetUtils.readAsset(getContext().getAssets(), "discover_us.json");
            // The anonymous TypeToken subclass carries the DiscoverModule type for Gson.
            discoverModule = new Gson().fromJson(json, new TypeToken<DiscoverModule>() {
            }.getType());
            // Content is set up only when isAdded() holds. Otherwise the module is kept but nothing is
            // shown and the progress bar stays.
            if (isAdded()) {
                setupContent();
            }
        } catch (Exception e) {
            networkErrorLl.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {
    }

    public static FeaturedFragment newInstance() {
        return new FeaturedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        unbinder = ButterKnife.bind(this, rootView);
        // Must come after bind, because loadDiscover and setupContent touch the bound views.
        loadDiscover();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this the bound fields are null, so later work must not touch them.
        unbinder.unbind();
    }
}
