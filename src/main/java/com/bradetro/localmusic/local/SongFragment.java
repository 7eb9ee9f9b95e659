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

import app.music.resources.R;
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
 * finishes, when a song is deleted, and in i0.
 */
public class SongFragment extends Fragment {

    RecyclerView songRecyclerView;
    LocalSongAdapter songAdapter;
    List<LocalSong> songs = new ArrayList<>();
    LinearLayout adContainer;
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_song, container, false);
        adContainer = root.findViewById(R.id.ad_container);


        songRecyclerView = root.findViewById(R.id.recyclerview);
        progressBar = root.findViewById(R.id.progress);
        // Registered here so load and delete events reach this fragment. The unregister in f0 must
        // stay paired with this call.
        EventBus.getDefault().register(this);
        return root;

    }

    /**
     * Delivered on the main thread because it touches views. The event payload is ignored and the
     * list is reread from LocalModule.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataLoadSuccess(SongPlaceholder songPlaceholder) {
        progressBar.setVisibility(View.GONE);
        List<LocalSong> songs = LocalModule.getInstance().getSongList();
        showSongs(songs);
    }

    @Override
    public void f0() {
        super.f0();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void i0() {
        super.i0();


        progressBar.setVisibility(View.GONE);

        List<LocalSong> songs = LocalModule.getInstance().getSongList();
        showSongs(songs);
    }

    /**
     * LocalModule.songDelete posts SongWrapper only after its lists are rebuilt, so rereading here
     * already shows the song gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void songDeleteEvent(SongWrapper event) {
        List<LocalSong> songs = LocalModule.getInstance().getSongList();
        showSongs(songs);
    }

    /**
     * Builds a new adapter and layout manager on every call instead of updating the old adapter.
     * The list is held by reference, not copied.
     */
    public void showSongs(List<LocalSong> songs) {
        this.songs = songs;
        songAdapter = new LocalSongAdapter(o(), 0, this.songs,
                null, new LocalSongAdapter.SongActionListener() {
            @Override
            public void onDeleteSong(final LocalSong song) {

                e.a.a.f_2.d_2 builder = new e.a.a.f_2.d_2(o());
                builder
                        .e(StringIds.dialog_delele_title)
                        .a(StringIds.dialog_delele_content)
                        .b(new e.a.a.f_2.m() {
                            @Override
                            public void a(e.a.a.f_2 dialog, e.a.a.b which) {
                                // The in-memory removal runs first on the main thread, so the list
                                // refreshes at once through the posted events. File and table
                                // cleanup follow separately.
                                LocalModule.getInstance().songDelete(song);
                                // File deletion and table cleanup run off the main thread and are
                                // not awaited.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MusicFileDeleter.deleteSong(o(), song);
                                        // Removes every cached row with this path, so the song
                                        // also leaves every folder it was added to.
                                        LocalDBHelper.deleteSongFromTable(song);
                                    }
                                }).start();

                            }
                        })
                        .a(new e.a.a.f_2.m() {
                            @Override
                            public void a(e.a.a.f_2 dialog, e.a.a.b which) {


                            }
                        })
                        .d(StringIds.delete)
                        .c(StringIds.cancel)
                        .c();
            }

            @Override
            public void onAddToPlaylist(LocalSong song) {
                AddToPlaylistFragment fragment = AddToPlaylistFragment.newInstance(song);
                fragment.a(w(), "add");
            }

            @Override
            public void onRemoveFromPlaylist(LocalSong song) {

            }
        });

        songRecyclerView.setAdapter(songAdapter);
        songRecyclerView.setLayoutManager(new LinearLayoutManager(o(), RecyclerView.VERTICAL, false));
    }

}
