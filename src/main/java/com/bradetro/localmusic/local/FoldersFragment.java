/*
 * Shows LocalModule's folder groups as a list, where tapping a folder opens its songs. The list is
 * rebuilt from LocalModule.getFoldersList() on every onResume, when a SongPlaceholder event
 * arrives (which also hides the progress bar), and when a SongWrapper event arrives. EventBus
 * registration runs from onCreateView to onDestroyView, so recyclerView and progressBar are
 * already set whenever a handler runs.
 */
package com.bradetro.localmusic.local;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import streamplayer.blue.playermusic.R;
import app.song.SongPlaceholder;
import app.song.SongWrapper;
import com.bradetro.localmusic.localdb.LocalModule;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FoldersFragment extends Fragment {
    RecyclerView recyclerView;

    ProgressBar progressBar;

    List<MusicGroup> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_song, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        progressBar = view.findViewById(R.id.progress);
        // Paired with unregister in onDestroyView. The MAIN thread mode lets the handlers below
        // change views directly.
        EventBus.getDefault().register(this);
        return view;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataLoadSuccess(SongPlaceholder placeholder) {
        progressBar.setVisibility(View.GONE);
        showFolders(LocalModule.getInstance().getFoldersList());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the spinner and shows whatever LocalModule holds right now, so coming back to the
        // screen shows the current list without waiting for a load event.
        progressBar.setVisibility(View.GONE);
        showFolders(LocalModule.getInstance().getFoldersList());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void songDeleteEvent(SongWrapper event) {
        showFolders(LocalModule.getInstance().getFoldersList());
    }


    /**
     * Each call builds a new adapter and layout manager instead of notifying the old adapter.
     * items takes the given list by reference, not as a copy.
     */
    public void showFolders(List<MusicGroup> newList) {
        items = newList;
        // Mode 1 gives rows with a folder icon and no menu button. The songs and listener
        // arguments can be null because that mode never reads them.
        LocalSongAdapter adapter = new LocalSongAdapter(getContext(), 1, null, items, null);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }
}
