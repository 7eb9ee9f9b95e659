/*
 * Shows the results for one query as three pages in a ViewPager linked to a TabLayout, each page a
 * video, playlist or channel search fragment created with the same query. onCreate reads the query
 * from the arguments before onCreateView calls setUpTabs, so each page receives it. A native
 * banner is loaded into adContainer when AppPrefs.isBaseKey1Set returns true.
 */
package streamplayer.blue.playermusic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.lib_ads.AdCallback;
import com.bradetro.lib_ads.AdUnitConfig;
import com.bradetro.lib_ads.NativeBannerAdLoader;
import com.google.android.material.tabs.TabLayout;

import app.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import streamplayer.blue.playermusic.R;

public class SearchResult extends Fragment {

    @BindView(R.id.tabs_chart)
    TabLayout mMainTabLayout;


    @BindView(R.id.ad_container)
    LinearLayout adContainer;

    @BindView(R.id.vp_chart)
    ViewPager mVpChart;

    private String query;

    /**
     * The ad callbacks are all empty, so loading, failing or clicking the ad changes nothing in
     * this fragment.
     */
    private void loadAd() {

        new NativeBannerAdLoader().loadAd(getContext(), AdUnitConfig.INSTANCE.getNativeId(), adContainer, new AdCallback() {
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
        });

    }

    public static SearchResult newInstance(String query) {
        SearchResult fragment = new SearchResult();
        Bundle bundle = new Bundle();
        bundle.putString("ARG_QUERY_KEY", query);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Filled by setUpTabs on each new view; entry i of fragments is the page for tab i and entry i
     * of tabTitles its title, so both lists must keep the same order and length.
     */
    List<Fragment> fragments;
    List<String> tabTitles;

    void setUpTabs() {
        fragments = new ArrayList<>();
        fragments.add(SearchVideo.newInstance(query));
        fragments.add(SearchPlaylist.newInstance(query));
        fragments.add(SearchChannel.newInstance(query));

        tabTitles = new ArrayList<>();
        tabTitles.add("Music");
        tabTitles.add("Playlist");
        tabTitles.add("Channel");

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_search_result, container, false);
        ButterKnife.bind(this, view);
        setUpTabs();
        mMainTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mMainTabLayout.setupWithViewPager(mVpChart);
        TabPagerAdapter adapter = new TabPagerAdapter(getFragmentManager());
        mVpChart.setAdapter(adapter);
        // Tabs exist by now because setupWithViewPager follows the adapter set above and adds one
        // tab per page titled from getPageTitle; these calls set the first two titles again.
        mMainTabLayout.getTabAt(0).setText(tabTitles.get(0));
        mMainTabLayout.getTabAt(1).setText(tabTitles.get(1));
        if (AppPrefs.isBaseKey1Set(getContext())){
            loadAd();
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            query = getArguments().getString("ARG_QUERY_KEY");
        }
    }

    /**
     * Reads pages and titles straight from the outer lists, so setUpTabs has to run before it is
     * attached; getCount is 3 after setUpTabs.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
