/*
 * Shows the playback queue as a list of album covers and lets a tap choose the song to play.
 * setSongs keeps the list it is given, which LocalPlayerActivity passes as PlaylistManager's own
 * queue, so rows follow that queue after each notify. Each bind looks up the cover and, on API 23
 * and up, marks the row whose position equals PlaylistManager's current index; a tap stores the
 * new index and posts SelectMusicEvent.
 */
package com.bradetro.localmusic.ExoPlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import streamplayer.blue.playermusic.R;
import app.core.main.util.AlbumArtLoader;

import com.bradetro.localmusic.ExoPlay.event.SelectMusicEvent;
import com.bradetro.localmusic.local.LocalSong;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before setSongs is called.
     */
    private List<LocalSong> songs = new ArrayList<>();

    public PlaylistAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the reference, not a copy, and redraws every row.
     */
    public void setSongs(List<LocalSong> list) {
        this.songs = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        final LocalSong song = songs.get(i);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Highlight the song that is currently playing
            if (i == PlaylistManager.getInstance().getCurrentIndex()) {
                viewHolder.coverImage.setForeground(context.getDrawable(R.drawable.fg_playlist));
            } else {
                viewHolder.coverImage.setForeground(null);
            }
        }
        Bitmap bitmap = null;
        if (AlbumArtLoader.getAlbumArt(song.getPath()) != null) {
            bitmap = AlbumArtLoader.getAlbumArt(song.getPath());
        } else {
            bitmap = ((BitmapDrawable)
                    context.getDrawable(R.drawable.new_album_large)).getBitmap();
        }
        // A blank 240x240 bitmap means Glide always gets an image when neither album art nor the
        // resource bitmap is available.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        }
        Glide.with(context).load(bitmap).centerCrop().into(viewHolder.coverImage);
        viewHolder.itemView.setOnClickListener(v -> {
            // The rebind this requests runs on a later layout pass, after the index below is set,
            // so the highlight moves to the tapped row.
            notifyDataSetChanged();
            // i is the position this row had when it was bound.
            PlaylistManager.getInstance().setCurrentIndex(i);
            EventBus.getDefault().post(new SelectMusicEvent());
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_cloud_play_list, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage;

        public ViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_img);
        }
    }

}
