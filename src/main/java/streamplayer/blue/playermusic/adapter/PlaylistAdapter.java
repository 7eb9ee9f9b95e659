/*
 * Fills a nested grid with a fixed number of playlist cells inflated from the layout given at
 * construction, and reports a tapped cell's playlist to a SectionClickListener. The cell count
 * comes from setItemCount, not from the list, so HomeAdapter sets the count before it hands over
 * the list with setPlaylists. Titles of top-country playlists are shown as country names. Covers
 * load from a URL or through ImageLoader.loadAssetImage.
 */
package streamplayer.blue.playermusic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;

import java.util.List;

import app.util.CountryUtil;
import app.util.ImageLoader;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.home.SectionClickListener;
import streamplayer.blue.playermusic.module.PlaylistBean;

public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PlaylistBean> playlists;
    /**
     * Four cells until setItemCount is called.
     */
    private int itemCount = 4;
    private SectionClickListener listener;
    Context context;
    private int itemLayoutRes;
    private FirebaseStorage storage;

    public PlaylistAdapter(Context context, SectionClickListener listener, int itemLayoutRes) {
        this.listener = listener;
        this.context = context;
        this.itemLayoutRes = itemLayoutRes;
        storage = FirebaseStorage.getInstance();
        storage.getReference();
    }

    public void setPlaylists(List<PlaylistBean> playlists) {
        this.playlists = playlists;
        // Rebinds every cell with the new list; the cell count stays as it was.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(itemLayoutRes, parent, false);

        return new PlaylistViewHolder(itemView, listener, context);
    }

    public void setItemCount(int count) {
        this.itemCount = count;
    }

    @Override
    public int getItemCount() {
        // Ignores the list's size. With a count of 9 and a list of 20, only the first 9 show. The
        // list must hold at least as many entries as the count, because bind indexes it up to
        // count - 1.
        return itemCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Until a non-empty list arrives, cells are created but left unbound, so they show the
        // layout's defaults.
        if (playlists == null || playlists.size() <= 0)
            return;

        PlaylistBean playlistBean = playlists.get(position);
        ((PlaylistViewHolder) holder).bind(playlistBean);
    }

    public class PlaylistViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView titleView;
        View rootView;
        PlaylistBean playlist;
        SectionClickListener listener;
        Context context;

        public PlaylistViewHolder(View itemView, SectionClickListener listener, Context context) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            this.rootView = itemView.findViewById(R.id.root);
            this.context = context;
            this.listener = listener;
            // The playlist field is read at tap time, so a recycled cell reports the playlist it
            // was last bound to, and a cell never bound reports null.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPlaylistClick(playlist);
                }
            });
        }

        public void bind(PlaylistBean playlistBean) {
            this.playlist = playlistBean;
            String title = playlist.getTitle();
            // getType() is dereferenced, so every bound playlist needs a non-null type. When
            // CountryUtil gives back a null or empty string, the raw title is kept.
            if (playlistBean.getType().equals("top_country")) {
                title = CountryUtil.getCountryName(title);
                if (TextUtils.isEmpty(title)) {
                    title = playlistBean.getTitle();
                }
            }

            titleView.setText(title);

            String thumbnail = playlist.getThumbnail();
            if (thumbnail != null) {
                // A value containing "http" is loaded as a URL. Any other value has ".png"
                // rewritten to ".webp" before loadAssetImage, so "pop.png" becomes "pop.webp". A
                // null thumbnail leaves the previous cover in place.
                if (thumbnail.contains("http")) {
                    ImageLoader.loadUrlImage(context, thumbnail, coverImage);
                } else {
                    thumbnail = thumbnail.replace(".png", ".webp");
                    ImageLoader.loadAssetImage(context, thumbnail, coverImage);
                }
            }
        }
    }
}
