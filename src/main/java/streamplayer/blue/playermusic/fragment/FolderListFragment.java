/*
 * Shows a folder's songs in a list and starts playback from them. newInstance packs the song list
 * and the folder into the arguments, onCreate unpacks them, and onCreateView binds the
 * RecyclerView before initList builds the adapter. One row callback opens the bottom sheet for a
 * song and records its position in selectedIndex. The other queues the whole list in
 * PlaylistManager and starts YTService at that song. onDelete, called back from the sheet, removes
 * the recorded position from both songs and the adapter; playAll and shuffleAndPlay replace the
 * queue with the list in order or shuffled.
 */
package streamplayer.blue.playermusic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.data.folder.FolderManager;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.adapter.SongActionListener;
import streamplayer.blue.playermusic.adapter.SongListAdapter;
import streamplayer.blue.playermusic.database.local.bean.Folder;
import streamplayer.blue.playermusic.dialog.BottomMoreDialog;
import streamplayer.blue.playermusic.module.MusicBean;
import streamplayer.blue.playermusic.player.PlaylistManager;
import streamplayer.blue.playermusic.player.YTService;

public class FolderListFragment extends Fragment implements BottomMoreDialog.MoreDialogListener {

    private static final String ARG_SONGS = "param1";
    private static final String ARG_FOLDER = "param2";
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder binder;
    /**
     * Shared by the adapter, the play methods and onDelete; null when the fragment was created
     * without arguments.
     */
    List<MusicBean> songs;
    Folder folder;
    /**
     * Position in songs of the song whose sheet onPlay last opened; onDelete removes this
     * position, and it is 0 until a sheet is opened.
     */
    int selectedIndex;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    SongListAdapter adapter;

    /**
     * Both values go into the arguments under ARG_SONGS and ARG_FOLDER. onCreate reads them back with
     * the same keys.
     */
    public static FolderListFragment newInstance(ArrayList<MusicBean> songs, Folder folder) {
        FolderListFragment fragment = new FolderListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_SONGS, songs);
        args.putParcelable(ARG_FOLDER, folder);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empties the folder's stored songs through FolderManager, then the adapter's rows; the songs
     * field itself is left as it is, and with no adapter only the stored folder is cleared.
     */
    public void refresh() {
        FolderManager.clearFolderBeans(folder);
        if (adapter != null) {
            adapter.clearItems();
        }
    }

    public void initList() {
        // With no songs nothing is attached and adapter stays null, so refresh and onDelete leave
        // the list alone.
        if (songs == null || songs.size() == 0) return;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(layoutManager);
        adapter = new SongListAdapter(getContext(), songs, mRvContent, new SongActionListener() {
            @Override
            public void onPlay(MusicBean mBean) {
                // The index is looked up by equality in songs, so a later onDelete from this sheet
                // targets the row of mBean.
                BottomMoreDialog.newInstanceWithPlaylist(mBean, true, folder).show(getChildFragmentManager(), "dialog");
                selectedIndex = songs.indexOf(mBean);
            }

            @Override
            public void onMore(MusicBean mBean) {
                // Queues every song in the list with mBean as the starting point, then starts the
                // service on mBean.
                PlaylistManager.getInstance().setPlaylist(songs, mBean);
                YTService.play(getActivity(), mBean);

            }
        });

        mRvContent.setAdapter(adapter);
    }

    public void playAll() {
        if (songs == null || songs.size() == 0) return;
        // The queue is cleared before the new list is set, so no earlier songs remain in it.
        PlaylistManager.getInstance().clear();
        // The range 0 to size covers every song; for songs [A, B, C] the queue is A, B, C and A
        // plays first.
        List<MusicBean> list = songs.subList(0, songs.size());
        PlaylistManager.getInstance().setPlaylist(list, list.get(0));
        YTService.play(getActivity(), list.get(0));
    }

    public void shuffleAndPlay() {
        if (songs == null || songs.size() == 0) return;
        PlaylistManager.getInstance().clear();
        // A copy is shuffled for the queue; songs keeps the order shown.
        List<MusicBean> list = new ArrayList<>(songs);
        // For example [A, B, C] may become [C, A, B], and then C is the song that plays first.
        Collections.shuffle(list);
        PlaylistManager.getInstance().setPlaylist(list, list.get(0));
        YTService.play(getActivity(), list.get(0));
    }

    // Reads the songs and the folder passed as arguments.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            songs = getArguments().getParcelableArrayList(ARG_SONGS);
            folder = getArguments().getParcelable(ARG_FOLDER);
        }
    }

    // Releases the view bindings.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    @Override
    public void onDelete() {
        // The same index is removed from songs and from the adapter so that row positions and list
        // positions stay aligned for later indexOf lookups.
        if (adapter != null) {
            songs.remove(selectedIndex);
            adapter.removeItem(selectedIndex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_song_list, container, false);
        // binder is kept so that onDestroyView can unbind. initList runs after binding because it needs
        // mRvContent.
        binder = ButterKnife.bind(this, inflate);
        initList();
        return inflate;
    }
}
