/*
 * Binds a MusicBean to a song row with artwork, title, a view count with " Views" appended and the
 * channel with "Living: " prepended. Only a tap on the whole row is reported to the callback.
 * Images load with the application-wide context from AppContext; the constructor's context is not
 * kept.
 */
package streamplayer.blue.playermusic.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.adapter.callback.ItemCallback;
import streamplayer.blue.playermusic.app.AppContext;
import streamplayer.blue.playermusic.module.MusicBean;
import app.util.ImageLoader;

public class SongViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView channelText;
    private TextView titleText;
    private TextView viewsText;
    private ImageView albumArt;
    private View rootView;

    int position;
    ArrayList items;

    ItemCallback<T> listener;

    public SongViewHolder(View itemView, ArrayList items, Context context, ItemCallback<T> listener) {
        super(itemView);

        channelText = itemView.findViewById(R.id.channel_tv);
        albumArt = itemView.findViewById(R.id.img_ablum);
        titleText = itemView.findViewById(R.id.title_tv);
        viewsText = itemView.findViewById(R.id.views_tv);
        rootView = itemView.findViewById(R.id.ll_root);

        this.items = items;
        this.listener = listener;

        rootView.setOnClickListener(this);
    }

    public void bind(int position) {
        this.position = position;

        // The cast requires a MusicBean at this index; unlike the ranked holders, this one skips
        // no ads and shows no rank.
        MusicBean music = (MusicBean) items.get(this.position);
        // Using the application context keeps the image request independent of the context the
        // adapter passed in.
        ImageLoader.loadUrlImage(AppContext.getAppContext(), music.getThumbnails(), albumArt);

        // A null field skips the update, so the recycled row keeps its earlier text there.
        if (music.getTitle() != null) {
            titleText.setText(music.getTitle());
        }

        if (music.getViewCount() != null) {
            // A view count "1200" is shown as "1200 Views".
            viewsText.setText(music.getViewCount() + " Views");
        }


        if (music.getChannelTitle() != null) {
            // Channel "Foo" appears as "Living: Foo".
            channelText.setText("Living: " + music.getChannelTitle());
        }
    }

    @Override
    public void onClick(View view) {
        // Only ll_root has this listener, so this one case handles every click.
        switch (view.getId()) {
            case R.id.ll_root:
                listener.onItemClick((T) items.get(this.position));
                break;
        }
    }

}
