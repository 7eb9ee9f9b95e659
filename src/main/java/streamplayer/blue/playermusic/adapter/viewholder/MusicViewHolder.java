/*
 * Binds a MusicBean to a full track row in a list that may interleave ad entries. The row shows a
 * 1-based rank that skips ads, the thumbnail, title, view count, duration, channel and a favorite
 * checkbox. Taps on the row, the more icon and the checkbox each go to a different callback
 * method. Each callback gets the item at the index remembered from the last bind.
 */
package streamplayer.blue.playermusic.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.adapter.callback.ItemCallback;
import streamplayer.blue.playermusic.module.AdObject;
import streamplayer.blue.playermusic.module.MusicBean;
import app.data.folder.FolderManager;
import app.util.ImageLoader;

public class MusicViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView channelText;
    private TextView durationText;
    private TextView rankText;
    private TextView titleText;
    private TextView viewsText;
    private ImageView albumArt;
    private ImageView moreButton;
    private View rootView;
    private Context context;
    /**
     * Written by bind and used by every click branch to look the item up again.
     */
    int position;
    ArrayList items;
    private CheckBox loveCheckBox;
    ItemCallback<T> listener;

    public MusicViewHolder(View itemView, ArrayList items, Context context, ItemCallback<T> listener) {
        super(itemView);

        durationText = itemView.findViewById(R.id.duration_tv);
        channelText = itemView.findViewById(R.id.channel_tv);
        rankText = itemView.findViewById(R.id.rank_tv);
        albumArt = itemView.findViewById(R.id.img_ablum);
        titleText = itemView.findViewById(R.id.title_tv);
        viewsText = itemView.findViewById(R.id.views_tv);
        loveCheckBox = itemView.findViewById(R.id.love_cb);
        moreButton = itemView.findViewById(R.id.more_iv);
        rootView = itemView.findViewById(R.id.ll_root);

        this.items = items;
        this.context = context;
        this.listener = listener;

        moreButton.setOnClickListener(this);
        loveCheckBox.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    public void bind(int position) {
        this.position = position;
        // Ad entries up to this position are not counted in the rank
        int rank = position;
        // For items [song, ad, song] at position 2, rank starts at 2 and loses one for the ad at
        // index 1, so the row shows "2". The scan restarts from index 0 on each bind, so its cost
        // grows with the position.
        for (int i = 0; i <= position; i++) {
            if (items.get(i) instanceof AdObject) {
                rank--;
            }
        }

        // The cast requires the entry at this position to be a MusicBean, not an ad.
        MusicBean music = (MusicBean) items.get(this.position);
        // Java evaluates left to right, so rank 1 gives 1 + 1 = 2 and then "2", not "11".
        rankText.setText(rank + 1 + "");
        ImageLoader.loadUrlImage(context, music.getThumbnails(), albumArt);

        // Both branches set the checkbox explicitly, because a recycled row would otherwise keep
        // the previous track's checkbox state.
        if (FolderManager.isInFavorites(music)) {
            loveCheckBox.setChecked(true);
        } else {
            loveCheckBox.setChecked(false);

        }

        // A null field skips setText, so that text view keeps what the recycled row showed before.
        if (music.getTitle() != null) {
            titleText.setText(music.getTitle());
        }

        if (music.getViewCount() != null) {
            viewsText.setText(music.getViewCount());
        }

        if (music.getDuration() != null) {
            durationText.setText(music.getDuration());
        }

        if (music.getChannelTitle() != null) {
            channelText.setText(music.getChannelTitle());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_root:
                listener.onItemClick((T) items.get(this.position));
                break;
            case R.id.more_iv:
                listener.onMoreClick((T) items.get(this.position));
                break;
            // CompoundButton toggles itself before calling the click listener, so isChecked
            // already gives the new favorite state.
            case R.id.love_cb:
                listener.onFavoriteChanged(loveCheckBox.isChecked(), (T) items.get(this.position));
        }
    }

}
