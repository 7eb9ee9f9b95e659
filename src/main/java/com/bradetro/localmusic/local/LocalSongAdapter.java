/*
 * Binds either LocalSong rows or MusicGroup rows to the same local_music_item layout, chosen by
 * the mode given to the constructor. Song modes 0 and 4 read songs: tapping a row plays from it
 * through PlaylistManager, and the more button opens a popup menu whose actions go to the
 * SongActionListener. Every other mode reads categories: the more button is hidden, and tapping
 * opens SubSongsActivity with the songs LocalModule's folder or artist map holds under the row's
 * title. Each holder keeps the title and position from its last bind, and its click handlers read
 * those values later.
 */
package com.bradetro.localmusic.local;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import streamplayer.blue.playermusic.R;
import app.core.main.util.AlbumArtLoader;
import com.bradetro.localmusic.ExoPlay.LocalPlayerActivity;
import com.bradetro.localmusic.ExoPlay.PlaylistManager;
import com.bradetro.localmusic.localdb.LocalModule;
import com.bradetro.localmusic.view.LetterTileProvider;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LocalSongAdapter extends RecyclerView.Adapter<LocalSongAdapter.SongViewHolder> {
    Context context;
    List<LocalSong> songs;
    List<MusicGroup> categories;
    /**
     * Can be null. Both menus check it before calling it, so a null listener makes the menu items
     * do nothing.
     */
    SongActionListener listener;
    /**
     * 0---Songs
     * 1---Folders
     * 2---Artists
     * 4--Playlist song
     */
    int mode;
    private LetterTileProvider letterTiles;
    /**
     * Read once, in pixels, from the letter_circle_tile_size dimension. It is used as both the
     * width and the height of the artist tiles.
     */
    private int tileSize;

    public LocalSongAdapter(Context context, int mode, List<LocalSong> songs, List<MusicGroup> categories, SongActionListener listener) {
        this.context = context;
        this.mode = mode;
        this.songs = songs;
        this.categories = categories;
        this.listener = listener;
        this.letterTiles = new LetterTileProvider(context);
        this.tileSize = context.getResources().getDimensionPixelSize(R.dimen.letter_circle_tile_size);
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        // Modes 0 and 4 read songs and every other mode reads categories, so the list a mode
        // doesn't use can be null.
        if (mode == 0 || mode == 4)
            holder.bind(songs.get(position).name, songs.get(position).singer, position);
        else
            holder.bind(categories.get(position).name, categories.get(position).info, position);
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.local_music_item, parent, false);
        return new SongViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Must follow the same mode split as onBindViewHolder, or binding would index a different
        // list than the one counted.
        return mode == 0 || mode == 4 ? songs.size() : categories.size();
    }

    public interface SongActionListener {
        void onDeleteSong(LocalSong song);

        void onAddToPlaylist(LocalSong song);

        void onRemoveFromPlaylist(LocalSong song);
    }

    class SongViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        TextView rankView;
        TextView descView;

        RoundedImageView coverView;

        ImageView moreButton;
        ConstraintLayout contentLayout;

        /**
         * Set by bind. The click and menu handlers use this value to index songs, not the holder's
         * current adapter position.
         */
        int position;
        String key;

        ImageView discView;

        public SongViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            rankView = itemView.findViewById(R.id.tv_rank);
            descView = itemView.findViewById(R.id.desc);
            coverView = itemView.findViewById(R.id.cover);
            moreButton = itemView.findViewById(R.id.iv_more);
            contentLayout = itemView.findViewById(R.id.rl_content);
            discView = itemView.findViewById(R.id.iv_disc);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick();
                }
            });
            coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick();
                }
            });
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mode == 0) {
                        // Mode 0 menu: add_to_playlist and delete both pass songs.get(position) to
                        // the listener. Any other item only returns true.
                        PopupMenu mPopupMenu = new PopupMenu(getAdapter().context, moreButton);
                        mPopupMenu.getMenuInflater().inflate(R.menu.local_folder_song, mPopupMenu.getMenu());
                        mPopupMenu.show();
                        mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (item.getItemId() == R.id.add_to_playlist) {
                                    if (getAdapter().listener != null) {
                                        getAdapter().listener.onAddToPlaylist(getAdapter().songs.get(position));
                                    }
                                } else if (item.getItemId() == R.id.delete && getAdapter().listener != null) {
                                    getAdapter().listener.onDeleteSong(getAdapter().songs.get(position));
                                }
                                return true;
                            }
                        });
                    }

                    if (mode == 4) {
                        // Mode 4 menu: its only action is delete_from_playlist, so mode 4
                        // listeners receive onRemoveFromPlaylist and nothing else.
                        PopupMenu mPopupMenu = new PopupMenu(getAdapter().context, moreButton);
                        mPopupMenu.getMenuInflater().inflate(R.menu.playlist_menu, mPopupMenu.getMenu());
                        mPopupMenu.show();
                        mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (item.getItemId() == R.id.delete_from_playlist) {
                                    if (getAdapter().listener != null) {
                                        getAdapter().listener.onRemoveFromPlaylist(
                                                getAdapter().songs.get(position));
                                        // The event goes out only when the removed row was at
                                        // index 0. LocalPlaylistFragment reloads its folders when
                                        // it receives it.
                                        if (position == 0) {
                                            EventBus.getDefault().post(new PlaylistChangedEvent());
                                        }
                                    }
                                }
                                return true;
                            }
                        });
                    }
                }
            });

            // Group modes hide the more button, since the click handler above only builds a menu
            // in modes 0 and 4.
            if (mode == 1 || mode == 2)
                this.moreButton.setVisibility(View.GONE);

            // Song rows get rounded covers with radius 20, and group rows get square corners.
            if (mode == 0 || mode == 4)
                coverView.setCornerRadius(20);
            else
                coverView.setCornerRadius(0);
        }

        private void onItemClick() {
            if (mode == 0 || mode == 4) {
                Log.e("LocalSong", " song : " + songs.get(position).toString());
                // Hands over the adapter's own list and the tapped index before opening the
                // player. For example, tapping the third row sets index 2.
                PlaylistManager.getInstance().setPlayList(songs);
                PlaylistManager.getInstance().setCurrentIndex(position);
                LocalPlayerActivity.start(context);
            }
            if (mode == 1) {
                // The group's songs are looked up by the bound title, so key must match a map key
                // exactly.
                ArrayList<LocalSong> newSongs = LocalModule.getInstance().getFolderMap().get(key);
                SubSongsActivity.start(context, newSongs, key);
            }
            if (mode == 2) {
                // Looks up by the row title, the same way as the folder case. A title missing from
                // the artist map gives null.
                ArrayList<LocalSong> newSongs = LocalModule.getInstance().getArtistMap().get(key);
                SubSongsActivity.start(context, newSongs, key);
            }
        }

        /**
         * Gives the anonymous listeners a direct way to reach the enclosing adapter's fields.
         */
        final LocalSongAdapter getAdapter() {
            return LocalSongAdapter.this;
        }

        /**
         * Sets key to the title and keeps position for the click handlers. The cover is then
         * chosen by mode.
         */
        public void bind(String title, String description, int position) {
            key = title;
            titleView.setText(title);
            descView.setText(description);
            this.position = position;

            // Shows the one-based position, so the first row shows "1".
            rankView.setText("" + (position + 1));

            if (mode == 0 || mode == 4) {
                LocalSong item = songs.get(position);
                try {
                    // Album art is loaded from the song's path, and new_album_large is shown while
                    // loading and on failure. An exception thrown here is ignored, so the cover
                    // keeps whatever image it already had.
                    Glide.with(context)
                            .load(AlbumArtLoader.getAlbumArt(item.getPath()))
                            .placeholder(R.drawable.new_album_large)
                            .error(R.drawable.new_album_large)
                            .centerCrop()
                            .into(coverView);
                } catch (Exception ignored) {
                }

            } else if (mode == 1)
                coverView.setImageResource(R.drawable.ic_floder);
            else if (mode == 2) {

                // Needs a non-empty title, since substring(0, 1) throws on an empty string. The
                // square tile is set as the background, not as the image.
                Bitmap bitmap = letterTiles.createLetterTile(title, title.substring(0, 1), tileSize, tileSize);
                coverView.setBackground(new BitmapDrawable(context.getResources(), bitmap));

            }
            else
                coverView.setImageResource(R.drawable.new_album_large);
        }
    }
}
