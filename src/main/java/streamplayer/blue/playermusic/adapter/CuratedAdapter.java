/*
 * Shows curated playlists as cards, and reports a tapped card's PlaylistBean to a
 * SectionClickListener. onCreateViewHolder inflates one card layout for every row, and
 * onBindViewHolder passes the playlist at that position to the holder's bind. bind stores that
 * playlist on the holder and fills in the title, description and cover. The card's click handler
 * reads the stored playlist when the tap happens, so after the holder is recycled it reports
 * whichever playlist it was last bound to. Covers come from a URL or from the app's assets,
 * depending on the thumbnail string.
 */
package streamplayer.blue.playermusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.util.ImageLoader;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.home.SectionClickListener;
import streamplayer.blue.playermusic.module.PlaylistBean;

public class CuratedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private SectionClickListener listener;
    /**
     * The caller's list is kept by reference, so the item count and the bound rows follow whatever
     * that list holds.
     */
    private List<PlaylistBean> playlists;

    public CuratedAdapter(SectionClickListener listener, List<PlaylistBean> playlists, Context context) {
        this.listener = listener;
        this.playlists = playlists;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return playlists.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.curated_view_item, parent, false);
        return new CuratedViewHolder(view, listener, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (playlists != null && playlists.size() > 0) {
            PlaylistBean playlistBean = playlists.get(position);
            CuratedViewHolder sectionHolder = (CuratedViewHolder) holder;
            sectionHolder.bind(playlistBean);

        }
    }


    /**
     * This viewholder shows a curated playlist card
     */
    private class CuratedViewHolder extends RecyclerView.ViewHolder {

        ImageView coverView;
        TextView titleView, descriptionView;
        /**
         * Replaced on every bind; the click listener set up in the constructor reads this field,
         * not a value captured at creation.
         */
        PlaylistBean playlist;
        View cardView;

        public CuratedViewHolder(View itemView, final SectionClickListener listener, final Context context) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.title);
            descriptionView = itemView.findViewById(R.id.description);
            cardView = itemView.findViewById(R.id.cardView);
            // The listener captured here is the adapter's listener, which is passed in once for
            // each holder.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPlaylistClick(CuratedViewHolder.this.playlist);
                }
            });
        }

        /**
         * Reads its Context from the enclosing adapter's field, because the constructor parameter
         * of the same name is not stored.
         */
        public void bind(PlaylistBean playlistBean) {
            this.playlist = playlistBean;
            String title = playlistBean.getTitle();
            titleView.setText(title);
            descriptionView.setText(playlistBean.getDescription());

            String thumbnail = playlist.getThumbnail();
            // A thumbnail containing "http" is loaded as a remote URL. Any other value is treated
            // as an asset name with its extension switched, so "cover.png" is loaded as the asset
            // "cover.webp".
            if (thumbnail.contains("http")) {
                ImageLoader.loadUrlImage(context, thumbnail, coverView);
            } else {
                thumbnail = thumbnail.replace(".png", ".webp");
                ImageLoader.loadAssetImage(context, thumbnail, coverView);
            }
        }
    }
}
