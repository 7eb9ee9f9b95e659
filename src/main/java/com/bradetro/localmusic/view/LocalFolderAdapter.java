/*
 * Lists local folders in a RecyclerView; each row shows the folder name and cover art taken from
 * one of its songs. Taps on the cover or the row body go to FolderActionListener.onFolderClick,
 * and the more icon opens a popup whose choice deletes the folder. A delete edits the list the
 * caller passed in and refreshes the rows at once. It also runs the database delete on a new
 * thread, which posts onDataChanged back through the RecyclerView to the UI thread when done. Each
 * holder remembers the position and folder of its last bind, and its click handlers use them.
 */
package com.bradetro.localmusic.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import streamplayer.blue.playermusic.R;
import app.core.main.util.AlbumArtLoader;

import com.bradetro.localmusic.local.LocalSong;
import com.bradetro.localmusic.localdb.LocalDBHelper;
import com.bradetro.localmusic.localdb.LocalFolder;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class LocalFolderAdapter extends RecyclerView.Adapter<LocalFolderAdapter.FolderViewHolder> {


    private FolderActionListener listener;
    /**
     * Held by reference, so removals here also change the caller's list.
     */
    private List<LocalFolder> folders;
    /**
     * Used only to get back onto the UI thread with post once a background delete ends.
     */
    private RecyclerView recyclerView;
    private Context context;

    public LocalFolderAdapter(Context context, List<LocalFolder> folders, RecyclerView recyclerView, FolderActionListener listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.folders = folders;
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.local_music_item, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        TextView descView;
        RoundedImageView coverView;
        ViewGroup contentView;
        ImageView moreView;
        ImageView discView;
        LocalFolder folder;
        /**
         * Adapter position recorded at bind time. Clicks index folders with it, so it is valid
         * only until the list changes and the rows are rebound.
         */
        int position;

        public FolderViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.title);
            this.descView = itemView.findViewById(R.id.desc);
            this.coverView = itemView.findViewById(R.id.cover);
            this.contentView = itemView.findViewById(R.id.rl_content);
            this.moreView = itemView.findViewById(R.id.iv_more);
            this.discView = itemView.findViewById(R.id.iv_disc);
            coverView.setOnClickListener(this);
            contentView.setOnClickListener(this);
            moreView.setOnClickListener(this);
            discView.setVisibility(View.VISIBLE);
            coverView.setCornerRadius(20f);
        }


        public void bind(int position) {
            this.position = position;
            folder = folders.get(position);
            titleView.setText(folder.getFolder_name());
            descView.setVisibility(View.GONE);
            // Empty folders get the default album image, and an exception from the art lookup is
            // swallowed.
            LocalSong song = LocalDBHelper.getOneMusicFromFolder(folder);
            if (song != null) {
                try {
                    Glide.with(context).load(AlbumArtLoader.getAlbumArt(song.getPath())).placeholder(R.drawable.new_album_large).error(R.drawable.new_album_large).centerCrop().into(coverView);
                } catch (Exception e) {

                }
            } else {
                coverView.setImageResource(R.drawable.new_album_large);
            }
        }

        @Override
        public void onClick(View v) {
            // Only the more icon opens the menu; the cover and the content area both fall through
            // to onFolderClick.
            if (v.getId() == R.id.iv_more) {
                PopupMenu popupMenu = new PopupMenu(context, moreView);
                popupMenu.getMenuInflater().inflate(R.menu.local_folder_menu, popupMenu.getMenu());
                // Showing the menu before its listener is set works, because a menu click can only
                // be handled on the UI thread after this method returns.
                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The DB delete runs off the UI thread, and the list below updates without
                        // waiting for it; the listener hears of it once the delete has finished.
                        // The folder is taken now, as the rebind below gives the holder another.
                        final LocalFolder deleted = folder;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                LocalDBHelper.deleteLocalFolder(deleted);
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDataChanged();
                                    }
                                });
                            }
                        }).start();
                        // For example, with three folders and position 1, the middle entry is
                        // removed. notifyDataSetChanged then rebinds the other two at positions 0
                        // and 1, which updates each holder's stored position.
                        folders.remove(position);
                        notifyDataSetChanged();
                        return true;
                    }
                });
                popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {

                    }
                });
            } else {
                // Looks the folder up by the position stored at bind time, not by the folder
                // field.
                listener.onFolderClick(folders.get(position));
            }
        }
    }




    /**
     * Both callbacks run on the UI thread: onFolderClick directly from the click, and
     * onDataChanged through recyclerView.post once a delete has reached the database.
     */
    public interface FolderActionListener {
        void onFolderClick(LocalFolder folder);
        void onDataChanged();
    }
}
