package com.bradetro.localmusic.main;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bradetro.localmusic.local.ArtistsFragment;
import com.bradetro.localmusic.local.FoldersFragment;
import com.bradetro.localmusic.local.LocalPlaylistFragment;
import com.bradetro.localmusic.local.LocalSong;
import com.bradetro.localmusic.local.SongFragment;
import com.bradetro.localmusic.localdb.LocalModule;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import app.scan.MusicScanner;
import app.song.SongPlaceholder;
import org.greenrobot.eventbus.EventBus;
import streamplayer.blue.playermusic.R;

/**
 * The local library (opened from My music once the storage permission is granted): songs, folders,
 * artists and local playlists as tabs. It scans the device's audio, groups it in LocalModule and
 * posts SongPlaceholder, which the song, folder and artist tabs wait for.
 */
public class LocalMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_main);
        final int[] titles = {R.string.local_songs, R.string.local_folders, R.string.local_artists, R.string.local_playlists};
        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new SongFragment();
                } else if (position == 1) {
                    return new FoldersFragment();
                } else if (position == 2) {
                    return new ArtistsFragment();
                }
                return new LocalPlaylistFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        TabLayout tabs = findViewById(R.id.tab_layout);
        tabs.setupWithViewPager(pager);
        scan();
    }

    /** The media store is read off the main thread; LocalModule is filled on it. */
    private void scan() {
        new Thread(() -> {
            List<LocalSong> songs = MusicScanner.loadSongs(this);
            runOnUiThread(() -> {
                LocalModule.getInstance().setSongList(songs);
                LocalModule.getInstance().buildGroups();
                EventBus.getDefault().post(new SongPlaceholder());
            });
        }).start();
    }
}
