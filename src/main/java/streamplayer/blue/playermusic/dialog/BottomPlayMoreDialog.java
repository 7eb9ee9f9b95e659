/*
 * Offers a bottom sheet of actions on the track from the player: play now, delete, and add to a
 * playlist. newInstance stores the track under "video", and onCreate reads it back. onAttach takes
 * the delete listener from the parent fragment, or otherwise from the host context. Clicks reach
 * the methods through the binding made in onCreateView, and onDestroyView releases it.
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

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.module.MusicBean;
import streamplayer.blue.playermusic.player.YTService;

public class BottomPlayMoreDialog extends BottomSheetDialogFragment {

    @BindView(R.id.ll_play_now)
    LinearLayout mLlPlayNow;
    @BindView(R.id.ll_delete)
    LinearLayout mLlDelete;
    @BindView(R.id.ll_add_playlist)
    LinearLayout mLlAddPlaylist;
    Unbinder unbinder;
    private MusicBean music;
    private PlayMoreDialogListener listener;


    public BottomPlayMoreDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read without a null check, so this sheet must be created through
        // newInstance.
        music = getArguments().getParcelable("video");
    }

    public static BottomPlayMoreDialog newInstance(MusicBean video) {
        BottomPlayMoreDialog instance = new BottomPlayMoreDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", video);

        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A parent fragment, when present, is the only candidate; the host context is checked only
        // when there is no parent.
        Fragment parent = getParentFragment();
        if (parent != null) {
            if (parent instanceof PlayMoreDialogListener)
                listener = (PlayMoreDialogListener) parent;
        } else if (context instanceof PlayMoreDialogListener) {
            listener = (PlayMoreDialogListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.player_bottom_sheet, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.ll_play_now)
    public void onMLlPlayNowClicked() {
        // Unlike BottomMoreDialog, play now does not add the track to the queue first.
        YTService.play(getContext(), music);
        dismiss();
    }

    @OnClick(R.id.ll_delete)
    public void onMLlDeleteClicked() {
        // The sheet removes nothing itself; it passes the track to the listener to delete.
        listener.onDelete(music);

        dismiss();
    }

    @OnClick(R.id.ll_add_playlist)
    public void onMLlAddPlaylistClicked() {
        try {
            // The platform fragment manager matches AddToPlaylistDialog's platform base class; any
            // failure is printed, and this sheet closes regardless.
            AddToPlaylistDialog.newInstance(music).show(getActivity().getFragmentManager(), "add");
        } catch (Exception ex){
            ex.printStackTrace();
        }
        dismiss();
    }

    /**
     * Implemented by the parent fragment or host activity, which receives the track to delete.
     */
    public interface PlayMoreDialogListener {
        void onDelete(MusicBean music);
    }
}
