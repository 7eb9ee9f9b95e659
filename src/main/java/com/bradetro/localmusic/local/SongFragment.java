/*
 * Shows the library's songs in a RecyclerView and handles the delete and add-to-playlist actions
 * of each row. The displayed data always comes from LocalModule's songList: onResume and two
 * EventBus subscribers (a SongPlaceholder after loading, a SongWrapper after a delete) each call
 * showSongs, which builds a fresh adapter around that list. A delete is confirmed in a dialog; on
 * confirm the song leaves the in-memory list at once, which posts the SongWrapper that redraws
 * this view, while the file and its cache rows are removed on a background thread. EventBus
 * registration spans from onCreateView to onDestroyView.
 */
package com.bradetro.localmusic.local;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import streamplayer.blue.playermusic.R;
import app.resources.StringIds;
import app.scan.MusicFileDeleter;
import app.song.SongPlaceholder;
import app.song.SongWrapper;

import com.bradetro.localmusic.localdb.LocalDBHelper;
import com.bradetro.localmusic.localdb.LocalModule;
import com.bradetro.localmusic.view.AddToPlaylistFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists every scanned local song. The list is reread from the LocalModule singleton when loading
 * finishes, when a song is deleted, and in onResume.
 */
public class SongFragment extends Fragment {

    RecyclerView songRecyclerView;
    LocalSongAdapter songAdapter;
    /**
     * After showSongs this holds the list object passed in, which is LocalModule's songList itself
     * rather than a copy.
     */
    List<LocalSong> songs = new ArrayList<>();
    LinearLayout adContainer;
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_song, container, false);
        adContainer = root.findViewById(R.id.ad_container);


        songRecyclerView = root.findViewById(R.id.recyclerview);
        progressBar = root.findViewById(R.id.progress);
        // Registered here so load and delete events reach this fragment. The unregister in onDestroyView must
        // stay paired with this call.
        EventBus.getDefault().register(this);
        return root;

    }

    /**
     * Runs on the main thread because it touches views; the event's contents are ignored and the
     * list is reread from LocalModule.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataLoadSuccess(SongPlaceholder songPlaceholder) {
        progressBar.setVisibility(View.GONE);
        showSongs(LocalModule.getInstance().getSongList());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();


        // Shows whatever LocalModule holds right now; if loading has not filled it yet the list is
        // empty until dataLoadSuccess redraws it.
        progressBar.setVisibility(View.GONE);

        showSongs(LocalModule.getInstance().getSongList());
    }

    /**
     * Posted by LocalModule.songDelete after it has already removed the song, so rereading the
     * list shows the result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void songDeleteEvent(SongWrapper event) {
        showSongs(LocalModule.getInstance().getSongList());
    }

    /**
     * Creates a new adapter and a new LinearLayoutManager on every call instead of updating the
     * old ones; the 0 and null arguments go to LocalSongAdapter as given.
     */
    public void showSongs(List<LocalSong> songs) {
        this.songs = songs;
        songAdapter = new LocalSongAdapter(getContext(), 0, this.songs,
                null, new LocalSongAdapter.SongActionListener() {
            @Override
            public void onDeleteSong(final LocalSong song) {

                com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(getContext());
                builder
                        .title(StringIds.dialog_delele_title)
                        .content(StringIds.dialog_delele_content)
                        .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                // Removing from memory first updates every list through the events
                                // songDelete posts, before the slower file and database work.
                                LocalModule.getInstance().songDelete(song);
                                // File and database deletion run off the main thread; they are not
                                // awaited and no result comes back to the UI.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MusicFileDeleter.deleteSong(getContext(), song);
                                        // Deletes every cache row with this song's path, so the
                                        // song leaves all folders at once.
                                        LocalDBHelper.deleteSongFromTable(song);
                                    }
                                }).start();

                            }
                        })
                        .onNegative(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {


                            }
                        })
                        .positiveText(StringIds.delete)
                        .negativeText(StringIds.cancel)
                        .show();
            }

            @Override
            public void onAddToPlaylist(LocalSong song) {
                // Opens a dialog fragment for choosing a playlist, tagged "add".
                AddToPlaylistFragment fragment = AddToPlaylistFragment.newInstance(song);
                fragment.show(getFragmentManager(), "add");
            }

            @Override
            public void onRemoveFromPlaylist(LocalSong song) {

            }
        });

        songRecyclerView.setAdapter(songAdapter);
        songRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

}
