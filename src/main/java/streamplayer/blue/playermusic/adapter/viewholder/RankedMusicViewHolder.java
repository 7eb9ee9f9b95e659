/*
 * Compact ranked row for a MusicBean: a 1-based rank that skips ad entries, plus the title and
 * channel, with no artwork. The constructor's Context parameter is not stored. Row and more-icon
 * taps send the item at the last bound position to the callback.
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
import streamplayer.blue.playermusic.module.AdObject;
import streamplayer.blue.playermusic.module.MusicBean;

public class RankedMusicViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView channelText;
    private TextView rankText;
    private TextView titleText;
    private ImageView moreButton;
    private View rootView;
    /**
     * Kept by bind so onClick can read the same list entry.
     */
    private int position;
    ArrayList items;
    ItemCallback<T> listener;

    public RankedMusicViewHolder(View itemView, ArrayList items, Context context, ItemCallback<T> listener) {
        super(itemView);

        channelText = itemView.findViewById(R.id.channel_tv);
        rankText = itemView.findViewById(R.id.rank_tv);
        titleText = itemView.findViewById(R.id.title_tv);
        moreButton = itemView.findViewById(R.id.more_iv);
        rootView = itemView.findViewById(R.id.ll_root);

        this.items = items;
        this.listener = listener;

        moreButton.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    public void bind(int position) {
        this.position = position;
        // Ad entries up to this position are not counted in the rank
        int rank = position;
        // For items [ad, ad, song] at position 2, rank drops from 2 to 0, and the first song shows
        // "1".
        for (int i = 0; i <= position; i++) {
            if (items.get(i) instanceof AdObject) {
                rank--;
            }
        }
        // The cast requires a MusicBean at this position; ad entries must be bound by a different
        // holder.
        MusicBean music = (MusicBean) items.get(this.position);
        // rank + 1 is computed before concatenating with "", so rank 0 shows "1".
        rankText.setText(rank + 1 + "");
        // There is no null check here. TextView treats null text as empty, so a missing title or
        // channel clears the old value rather than keeping it.
        titleText.setText(music.getTitle());
        channelText.setText(music.getChannelTitle());
    }

    @Override
    public void onClick(View view) {
        // Only these two views have this holder as their listener.
        switch (view.getId()) {
            case R.id.ll_root:
                listener.onItemClick((T) items.get(this.position));
                break;
            case R.id.more_iv:
                listener.onMoreClick((T) items.get(this.position));
                break;
        }
    }

}
