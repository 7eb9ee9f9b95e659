/*
 * Loads one playlist folder's songs from LocalDBHelper on a new thread, then moves to the UI
 * thread. After 150 ms it builds a mode 4 LocalSongAdapter over those songs. Removing a row
 * deletes the folder-song link in the database first, then removes the song from the shared list
 * and refreshes the adapter. The back arrow in the toolbar finishes the activity.
 */
package com.bradetro.localmusic.local;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import streamplayer.blue.playermusic.R;
import com.bradetro.localmusic.localdb.LocalDBHelper;
import com.bradetro.localmusic.localdb.LocalFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the songs of one playlist folder, which start passes under "arg_folder". Each row can be
 * removed from that playlist.
 */
public class LocalSubPlaylistAct extends AppCompatActivity {
    RecyclerView recyclerView;
    Toolbar toolbar;
    ProgressBar progressBar;

    private List<LocalSong> songs = new ArrayList<>();
    private LocalFolder folder;
    /**
     * Stays null until setupAdapter runs, and removeSong checks for that.
     */
    private LocalSongAdapter adapter;

    private void setupAdapter() {
        progressBar.setVisibility(View.GONE);
        // Mode 4 only ever calls onRemoveFromPlaylist, because its menu offers only
        // delete_from_playlist. That is why the other two callbacks are empty.
        adapter = new LocalSongAdapter(LocalSubPlaylistAct.this, 4, songs, null, new LocalSongAdapter.SongActionListener() {
            @Override
            public void onDeleteSong(LocalSong song) {

            }

            @Override
            public void onAddToPlaylist(LocalSong song) {

            }

            @Override
            public void onRemoveFromPlaylist(LocalSong song) {
                // The database deletion runs on the UI thread, before the row is removed from the
                // screen.
                LocalDBHelper.deletePlaylistSong(folder, song);
                removeSong(song);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Shows the spinner, then replaces songs with the list for the current folder.
     */
    private void loadSongs() {
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // songs is reassigned on the background thread, and setupAdapter later wraps this
                // new list.
                songs = LocalDBHelper.getSongListByFolder(folder);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The 150 ms delay puts setupAdapter after the view work already queued on
                        // the UI thread.
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setupAdapter();
                            }
                        }, 150);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_sub_playlist);
        recyclerView = findViewById(R.id.recyclerview);
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progress);
        // start stores the folder under this same key. The title line below needs a non-null
        // folder.
        folder = getIntent().getParcelableExtra("arg_folder");
        toolbar.setTitle(folder.getFolder_name());
        toolbar.setNavigationIcon(R.drawable.g1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must come after folder is read, since loadSongs queries by it.
        loadSongs();
    }

    /**
     * Sends the folder as a parcelable extra under "arg_folder", the key that onCreate reads.
     */
    public static void start(LocalFolder folder, Context context) {
        Intent intent = new Intent(context, LocalSubPlaylistAct.class);
        intent.putExtra("arg_folder", folder);
        context.startActivity(intent);
    }

    /**
     * The adapter was built over this same songs list, so List.remove(Object) removes the first
     * equal element and notifyDataSetChanged shows the change. Before the adapter exists, nothing
     * is removed.
     */
    private void removeSong(LocalSong song) {
        if (adapter != null) {
            songs.remove(song);
            adapter.notifyDataSetChanged();
        }
    }
}
