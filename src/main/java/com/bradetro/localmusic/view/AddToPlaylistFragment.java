/*
 * Shows a dialog listing the saved local folders so one song can be added to one of them, or a new
 * folder made first. newInstance packs the song into the arguments. onCreateView reads it back,
 * loads every folder from LocalDBHelper and hands the list to the inner PlaylistAdapter. A tap on
 * a row goes back to the fragment through OnFolderSelectedListener; the fragment then stores the
 * song in that folder, posts a PlaylistChangedEvent on the default EventBus and dismisses. The
 * create row opens PlaylistDialog and, once it reports a creation, reloads the folder list into
 * the same adapter.
 */
package com.bradetro.localmusic.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import streamplayer.blue.playermusic.R;
import app.core.main.util.AlbumArtLoader;

import com.bradetro.localmusic.local.LocalSong;
import com.bradetro.localmusic.local.PlaylistChangedEvent;
import com.bradetro.localmusic.localdb.LocalDBHelper;
import com.bradetro.localmusic.localdb.LocalFolder;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AddToPlaylistFragment extends DialogFragment {

    TextView titleView;
    List<LocalFolder> folders;
    LocalSong song;
    RecyclerView playlistView;
    RelativeLayout createFolderView;
    PlaylistAdapter adapter;

    /**
     * The song travels under the "song" key, which onCreateView reads back, so the two keys must
     * stay equal.
     */
    public static AddToPlaylistFragment newInstance(LocalSong song) {
        Bundle args = new Bundle();
        args.putParcelable("song", song);
        AddToPlaylistFragment fragment = new AddToPlaylistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.local_add_to_playlist, container, false);

        // Precondition: the fragment was built by newInstance; otherwise getArguments() returns
        // null here.
        song = getArguments().getParcelable("song");
        // The folders are read from the database on the UI thread while the view is built.
        folders = LocalDBHelper.getAllLocalFolder();
        titleView = rootView.findViewById(R.id.title);
        playlistView = rootView.findViewById(R.id.rv_playlist);
        createFolderView = rootView.findViewById(R.id.rl_create_folder);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        playlistView.setLayoutManager(manager);
        adapter = new PlaylistAdapter(folders, getActivity(), new OnFolderSelectedListener() {
            @Override
            public void onFolderSelected(LocalFolder folder) {
                // Order matters here: the event is posted only after addSongToFolder returns, and
                // the dialog closes last.
                LocalDBHelper.addSongToFolder(folder, song);
                EventBus.getDefault().post(new PlaylistChangedEvent());
                getDialog().dismiss();
            }
        });
        playlistView.setAdapter(adapter);

        createFolderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true makes PlaylistDialog save the typed name as a new folder itself, so
                // this fragment only has to refresh its list.
                AlertDialog dialog = PlaylistDialog.createPlaylistDialog(getActivity(), new PlaylistDialogListener() {
                    @Override
                    public void onCreate() {
                        // onCreate also fires when the name was left empty and nothing was saved,
                        // so this reload then just shows the same folders again.
                        adapter.setFolders(LocalDBHelper.getAllLocalFolder());
                        EventBus.getDefault().post(new PlaylistChangedEvent());

                    }

                    @Override
                    public void onCancel() {

                    }
                }, true);
                dialog.show();

            }
        });
        return rootView;
    }

    public interface OnFolderSelectedListener {
        void onFolderSelected(LocalFolder folder);

    }

    /**
     * Keeps its own reference to the folder list; setFolders swaps that reference and redraws
     * every row, which is how a newly created folder appears.
     */
    class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> {

        List<LocalFolder> folders;
        Context context;
        OnFolderSelectedListener listener;

        public PlaylistAdapter(List<LocalFolder> folders, Context context, OnFolderSelectedListener listener) {
            this.folders = folders;
            this.context = context;
            this.listener = listener;
        }

        public void setFolders(List<LocalFolder> folders) {
            this.folders = folders;
            notifyDataSetChanged();
        }

        @Override
        public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.play_list_item, parent, false);
            return new PlaylistViewHolder(v);
        }

        @Override
        public void onBindViewHolder(PlaylistViewHolder holder, int position) {
            holder.bind(position);
        }


        @Override
        public int getItemCount() {
            return folders.size();
        }

        class PlaylistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            LinearLayout container;
            ImageView cover;
            TextView nameView;
            LocalFolder folder;

            public PlaylistViewHolder(View itemView) {
                super(itemView);
                this.container = itemView.findViewById(R.id.ll_item);
                this.cover = itemView.findViewById(R.id.iv_cover);
                this.nameView = itemView.findViewById(R.id.tv_name);
                container.setOnClickListener(this);
            }

            public void bind(int pos) {
                folder = folders.get(pos);
                nameView.setText(folder.getFolder_name());
                // The cover is the album art of one song taken from the folder; an empty folder
                // gets the default album image instead.
                LocalSong song = LocalDBHelper.getOneMusicFromFolder(folder);
                if (song != null) {
                    // Any exception from the art lookup or the Glide setup is swallowed, so a
                    // failure does not stop the row from binding.
                    try {
                        Glide.with(context).load(AlbumArtLoader.getAlbumArt(song.getPath())).placeholder(R.drawable.new_album_large).error(R.drawable.new_album_large).centerCrop().into(cover);
                    } catch (Exception e) {

                    }
                } else {
                    cover.setImageResource(R.drawable.new_album_large);
                }
            }

            @Override
            public void onClick(View v) {
                // Reports the folder stored by the latest bind, so a recycled holder sends the
                // folder of the row it shows now.
                listener.onFolderSelected(folder);
            }
        }
    }
}
