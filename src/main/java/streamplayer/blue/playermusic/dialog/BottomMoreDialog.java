/*
 * Offers a bottom sheet of actions on one track: play now, queue, add to a playlist, remove from a
 * playlist, and a share row that only closes the sheet. The factory methods pack the track, a
 * delete flag and optionally the owning playlist into arguments, which onCreate unpacks. onAttach
 * takes the delete listener from the parent fragment, or otherwise from the host context. The
 * binding made in onCreateView wires each row to its click method, and onDestroyView releases it.
 */
package streamplayer.blue.playermusic.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.data.folder.FolderManager;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.database.local.bean.Folder;
import streamplayer.blue.playermusic.module.MusicBean;
import streamplayer.blue.playermusic.player.PlaylistManager;
import streamplayer.blue.playermusic.player.YTService;

public class BottomMoreDialog extends BottomSheetDialogFragment {

    @BindView(R.id.ll_play_now)
    LinearLayout mLlPlayNow;
    @BindView(R.id.ll_add_queue)
    LinearLayout mLlAddQueue;
    @BindView(R.id.ll_add_playlist)
    LinearLayout mLlAddPlaylist;
    @BindView(R.id.ll_delete)
    LinearLayout mLlDelete;
    Unbinder unbinder;
    @BindView(R.id.ll_share)
    LinearLayout mLlShare;

    private MoreDialogListener listener;
    private MusicBean music;
    /**
     * Decides in onViewCreated whether the delete row is shown.
     */
    private boolean containsDelete;
    /**
     * Set only by newInstanceWithPlaylist, under the "playlist_name" key; it stays null when the
     * sheet is built with newInstance.
     */
    private Folder playlist;

    public BottomMoreDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, music and playlist stay null and containsDelete stays false, so the
        // delete row is hidden.
        if (getArguments() != null) {
            music = getArguments().getParcelable("video");
            containsDelete = getArguments().getBoolean("contains_delete");
            playlist = getArguments().getParcelable("playlist_name");
        }
    }

    public static BottomMoreDialog newInstance(MusicBean video, boolean containsDelete) {
        BottomMoreDialog instance = new BottomMoreDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", video);
        bundle.putBoolean("contains_delete", containsDelete);
        instance.setArguments(bundle);

        return instance;
    }

    public static BottomMoreDialog newInstanceWithPlaylist(MusicBean video, boolean containsDelete, Folder playlist) {
        BottomMoreDialog instance = new BottomMoreDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", video);
        bundle.putBoolean("contains_delete", containsDelete);
        bundle.putParcelable("playlist_name", playlist);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A parent fragment takes precedence: when one exists, only it is checked and the host
        // context is ignored, so the listener can stay null.
        Fragment parent = getParentFragment();
        if (parent != null) {
            if (parent instanceof MoreDialogListener)
                listener = (MoreDialogListener) parent;
        } else if (context instanceof MoreDialogListener) {
            listener = (MoreDialogListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.bottom_playlist, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The flag from the arguments picks the row's visibility; for example, newInstance(track,
        // false) hides it.
        if (containsDelete)
            mLlDelete.setVisibility(View.VISIBLE);
        else
            mLlDelete.setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @OnClick(R.id.ll_play_now)
    public void onMLlPlayNowClicked() {
        // Play now first queues the track, then asks the service to play it.
        PlaylistManager.getInstance().add(music);
        YTService.play(getContext(), music);
        dismiss();
    }

    @OnClick(R.id.ll_add_queue)
    public void onMLlAddQueueClicked() {
        PlaylistManager.getInstance().add(music);
        dismiss();
    }

    @OnClick(R.id.ll_add_playlist)
    public void onMLlAddPlaylistClicked() {
        try {
            // The platform fragment manager is used because AddToPlaylistDialog is a platform
            // DialogFragment; any failure is printed, and this sheet closes either way.
            AddToPlaylistDialog.newInstance(music).show(getActivity().getFragmentManager(), "add");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dismiss();
    }

    @OnClick(R.id.ll_delete)
    public void onMLlDeleteClicked() {
        // Removes the track from the playlist given at creation, then tells the listener so the
        // host can react.
        FolderManager.removeBeanFromFolder(music, playlist);

        listener.onDelete();
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    /**
     * Implemented by the parent fragment or host activity; it is called after a track is removed
     * from a playlist.
     */
    public interface MoreDialogListener {
        void onDelete();
    }

    @OnClick(R.id.ll_share)
    public void onMLlShareClicked() {
        dismiss();
    }
}
