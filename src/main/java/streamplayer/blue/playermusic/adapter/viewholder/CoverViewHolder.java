/*
 * Shows one chart entry as a cover tile: the artist name as its title and a cover image fetched
 * from Firebase Storage, keyed by the entry's song title. The holder keeps a reference to the
 * adapter's shared item list and remembers the index of its last bind. A tap reports the item at
 * that index to the callback, so bind must run before any click.
 */
package streamplayer.blue.playermusic.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.List;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.adapter.callback.ItemCallback;
import streamplayer.blue.playermusic.home.ChartTrack;
import app.util.ImageLoader;

public class CoverViewHolder<T>  extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Context context;
    private ImageView coverImage;
    private TextView titleText;

    private ItemCallback<T> listener;
    /**
     * Set by bind and read by onClick; stays 0 until the first bind.
     */
    int position;
    private List<Object> items;

    private FirebaseStorage storage;
    private StorageReference coverRef;

    public CoverViewHolder(View itemView, List<Object> items, Context context, ItemCallback<T> listener) {
        super(itemView);
        this.context = context;
        coverImage = itemView.findViewById(R.id.iv_cover);
        titleText = itemView.findViewById(R.id.tv_title);
        itemView.setOnClickListener(this);
        this.listener = listener;
        this.items = items;
        storage = FirebaseStorage.getInstance();
        coverRef = storage.getReference();
    }

    public void bind(int pos) {
        this.position = pos;
        Object item = this.items.get(pos);
        // Any other item type leaves the text and image from whatever this recycled view showed
        // last.
        if (item instanceof ChartTrack) {
            ChartTrack chart = (ChartTrack) item;

            titleText.setText(chart.getArtistName());
            // The song title is used as the file name, so a title "X" resolves to
            // "music/utunes_image/X" under the bucket root.
            StorageReference spaceRef = coverRef.child("music/utunes_image/" + chart.getSongTitle());
            ImageLoader.loadStorageImage(context, spaceRef, coverImage);

        }
    }

    @Override
    public void onClick(View view) {
        // Reads the list at click time, so the item reported is whatever occupies the remembered
        // index now.
        listener.onItemClick((T) this.items.get(position));
    }
}
