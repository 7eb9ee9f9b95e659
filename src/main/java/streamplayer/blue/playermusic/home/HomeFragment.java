/*
 * Hosts the featured page and the charts page in a ViewPager with a tab strip. setupTabs builds
 * both fragment instances and the title list, and TabPagerAdapter serves pages and titles from
 * those lists by index. The tab count follows the adapter's getCount, which is fragments.size().
 */
package streamplayer.blue.playermusic.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import streamplayer.blue.playermusic.R;

public class HomeFragment extends Fragment {
    @BindView(R.id.vp_chart)
    ViewPager mVpChart;
    @BindView(R.id.main_tab_layout)
    TabLayout mMainTabLayout;

    List<Fragment> fragments;
    List<String> tabTitles;
    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chart, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        // Must run before the adapter is set, because TabPagerAdapter reads fragments and
        // tabTitles.
        setupTabs();
        mMainTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // 联动
        mMainTabLayout.setupWithViewPager(mVpChart);
        // adapter
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getFragmentManager());
        mVpChart.setAdapter(pagerAdapter);
        // A limit of 3 on each side exceeds the two pages, so neither page is torn down when
        // switching tabs.
        mVpChart.setOffscreenPageLimit(3);

        // Tabs 0 and 1 exist because the adapter reports two pages. These calls set the same text
        // that getPageTitle supplies.
        mMainTabLayout.getTabAt(0).setText(tabTitles.get(0));
        mMainTabLayout.getTabAt(1).setText(tabTitles.get(1));

        return rootView;
    }

    void setupTabs() {
        fragments = new ArrayList<>();
        fragments.add(FeaturedFragment.newInstance());
        fragments.add(new ChartsFragment());

        tabTitles = new ArrayList<>();
        tabTitles.add("Top");
        tabTitles.add("Charts");
        tabTitles.add("Hot");
    }

    /**
     * getItem returns the stored instance for its index, so each page keeps the same fragment
     * object.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
