/*
 * Shows a dialog that lists the user's folders, excluding history, and files the track from its
 * arguments into whichever folder is tapped. newInstance stores the track under the "video" key.
 * onCreateView reads the track back, fills the list and wires the row click. onDestroyView
 * releases the view bindings made in onCreateView.
 */
package streamplayer.blue.playermusic.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import app.data.folder.FolderManager;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.adapter.FolderAdapter;
import streamplayer.blue.playermusic.database.local.bean.Folder;
import streamplayer.blue.playermusic.module.MusicBean;

public class AddToPlaylistDialog extends DialogFragment {


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;
    Unbinder unbinder;
    MusicBean music;
    List<Folder> folders;

    /**
     * The track travels in the arguments bundle under "video", and onCreateView reads it back
     * under the same key, so the two keys must stay in step.
     */
    public static AddToPlaylistDialog newInstance(MusicBean musicBean) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("video", musicBean);
        AddToPlaylistDialog fragment = new AddToPlaylistDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.add_to_playlist, container, false);
        // Binding fills mTitle and mRvPlaylist, so it must run before the list is configured
        // below.
        unbinder = ButterKnife.bind(this,view );

        // The track is read on each view creation rather than in a constructor, so it comes from
        // the arguments even when the fragment is rebuilt.
        music = getArguments().getParcelable("video");

        folders = FolderManager.getUserFoldersExceptHistory();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvPlaylist.setLayoutManager(layoutManager);
        // A row click adds the current track to the tapped folder and then closes this dialog, so
        // one tap files the track once.
        FolderAdapter adapter = new FolderAdapter(folders, getActivity(), new FolderAdapter.OnFolderClickListener() {
            @Override
            public void onFolderClick(Folder folder) {
                FolderManager.addBeanToFolder(music, folder);
                getDialog().dismiss();
            }
        });
        mRvPlaylist.setAdapter(adapter);

        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // The generated binding nulls both view fields; a second unbind throws
        // IllegalStateException.
        unbinder.unbind();

    }
}
