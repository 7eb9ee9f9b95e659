/*
 * Lists the user's playlist folders from LocalDBHelper and lets the user create new ones.
 * loadFolders hides the list and the create button and reads the folders on a new thread. It then
 * moves to the UI thread and, after 100 ms, calls setupAdapter, which shows the views again over a
 * fresh LocalFolderAdapter. A reload starts when the create dialog reports onCreate, when the
 * adapter calls onDataChanged, or when a PlaylistChangedEvent arrives. EventBus registration runs
 * from onCreateView to onDestroyView.
 */
package com.bradetro.localmusic.local;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import streamplayer.blue.playermusic.R;
import com.bradetro.localmusic.localdb.LocalDBHelper;
import com.bradetro.localmusic.localdb.LocalFolder;
import com.bradetro.localmusic.view.LocalFolderAdapter;
import com.bradetro.localmusic.view.PlaylistDialog;
import com.bradetro.localmusic.view.PlaylistDialogListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalPlaylistFragment extends Fragment {
    /**
     * Static, so each setupAdapter call, in any instance, overwrites this one shared reference.
     */
    public static LocalFolderAdapter folderAdapter;
    RecyclerView recyclerView;
    LinearLayout adContainer;
    RelativeLayout createFolderButton;
    ProgressBar progressBar;
    private List<LocalFolder> folders = new ArrayList<>();

    /**
     * Runs only on the UI thread, from the delayed post in loadFolders. It undoes the hiding that
     * loadFolders did.
     */
    private void setupAdapter() {
        progressBar.setVisibility(View.GONE);
        createFolderButton.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        folderAdapter = new LocalFolderAdapter(getContext(), folders, recyclerView, new LocalFolderAdapter.FolderActionListener() {
            @Override
            public void onFolderClick(LocalFolder folder) {
                // Opens the chosen folder's songs in LocalSubPlaylistAct.
                LocalSubPlaylistAct.start(folder, getContext());
            }

            @Override
            public void onDataChanged() {
                // The adapter reports a change to the folders, and the whole list is read again
                // from the database.
                loadFolders();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(folderAdapter);
    }

    private void loadFolders() {
        // Hides the list and the create button while loading, so the user can't tap a folder from
        // the old list.
        progressBar.setVisibility(View.VISIBLE);
        createFolderButton.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If this read throws, folders keeps its previous list, and setupAdapter still
                    // runs and shows that list.
                    folders = LocalDBHelper.getAllLocalFolder();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The result is posted only when getActivity() is non-null and recyclerView is set.
                // Otherwise the progress bar stays shown and the list stays hidden.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (recyclerView != null) {
                                // The 100 ms delay puts setupAdapter after the view work already
                                // queued on the UI thread.
                                recyclerView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setupAdapter();
                                    }
                                }, 100);
                            }
                        }
                    });
                }
            }
        }).start()
        ;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void localPlaylist(PlaylistChangedEvent event) {
        // Posted by LocalSongAdapter when a song is removed from a playlist at row 0.
        loadFolders();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_playlist, container, false);
        adContainer = view.findViewById(R.id.ad_container);
        recyclerView = view.findViewById(R.id.recyclerview);
        createFolderButton = view.findViewById(R.id.rl_create_folder);
        progressBar = view.findViewById(R.id.progress);
        createFolderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlaylistDialogListener playlistDialogListener = new PlaylistDialogListener() {
                    @Override
                    public void onCreate() {
                        // A new folder was created, so the list is reloaded to include it.
                        loadFolders();
                    }

                    @Override
                    public void onCancel() {
                    }
                };
                // The true argument is passed through to PlaylistDialog unchanged.
                PlaylistDialog.createPlaylistDialog(getActivity(), playlistDialogListener, true).show();
            }
        });
        EventBus.getDefault().register(this);
        // The first load starts here, after every view field is found. loadFolders reads those
        // fields at once.
        loadFolders();
        return view;
    }

}
