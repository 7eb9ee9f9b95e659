/*
 * Builds the main screen: a toolbar, a ViewPager of three fragments with TabLayout labels, and an
 * options menu that opens search, My music and settings. The pages and their titles are kept in
 * two parallel lists filled in the same order, so entry i of one list belongs with entry i of the
 * other. The pager adapter reads both lists, and TabLayout takes its labels from the adapter.
 */
package streamplayer.blue.playermusic.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.network.config.MusicConfigLoader;

import streamplayer.blue.playermusic.fragment.NewTopFragment;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.activity.BaseActivity;
import streamplayer.blue.playermusic.activity.MyMusicActivity;
import streamplayer.blue.playermusic.activity.SettingActivity;
import streamplayer.blue.playermusic.activity.SearchActivity;
import streamplayer.blue.playermusic.fragment.SearchFragment;
import streamplayer.blue.playermusic.home.HomeFragment;
import streamplayer.blue.playermusic.notification.DailyNotificationHelper;

/**
 * The main screen: tabs over the fragments that no other screen hosts, and a menu to the other
 * screens.
 */
public class MainActivity extends BaseActivity {

    /**
     * Fragments in tab order, served by the adapter's getItem and getCount. mTitles must keep the
     * same size, or getPageTitle indexes past its end.
     */
    private final List<Fragment> mPages = new ArrayList<>();
    /**
     * Tab labels, one per entry of mPages and in the same order.
     */
    private final List<String> mTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);

        // the charts of the chosen country; Discover (HomeFragment's featured and charts pages); search
        mPages.add(new NewTopFragment());
        mTitles.add(getString(R.string.main_tab_top));
        mPages.add(new HomeFragment());
        mTitles.add(getString(R.string.main_tab_discover));
        mPages.add(new SearchFragment());
        mTitles.add(getString(R.string.main_tab_search));
        ViewPager viewPager = findViewById(R.id.main_pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed, and the
        // other pages stay at STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mPages.get(position);
            }

            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles.get(position);
            }
        });
        TabLayout tabLayout = findViewById(R.id.main_tabs);
        // Builds one tab per page from getPageTitle and keeps tab selection and page swipes in
        // step in both directions.
        tabLayout.setupWithViewPager(viewPager);

        // What nothing else starts: the remote config and the first alarm of the daily notification.
        MusicConfigLoader.loadMusicConfig();
        DailyNotificationHelper.scheduleUpdateAlarm(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item opens its screen and returns true to mark the click as handled; any
        // other id falls through to the superclass.
        if (item.getItemId() == R.id.main_search) {
            startActivity(new Intent(this, SearchActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.main_my_music) {
            startActivity(new Intent(this, MyMusicActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.main_settings) {
            startActivity(new Intent(this, SettingActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
