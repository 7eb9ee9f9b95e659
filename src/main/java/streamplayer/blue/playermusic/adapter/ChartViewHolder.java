/*
 * Binds one chart row from a shared list that mixes songs with ad entries, and shows the row's
 * rank, title, channel and cover. The constructor finds the row views and sends taps on the row
 * and on the more icon to onClick. bind stores the adapter position, and onClick later uses that
 * position to fetch the song and pass it to SongActionListener.onPlay or onMore. The holder keeps
 * the caller's list rather than a copy, so the song must still be at that index when a tap
 * arrives.
 */
package streamplayer.blue.playermusic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.util.ImageLoader;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.module.AdObject;
import streamplayer.blue.playermusic.module.MusicBean;

/**
 * This is a viewholder to display a chart item
 *
 */
public class ChartViewHolder extends BaseViewHolder implements View.OnClickListener {



    TextView rankView;
    TextView titleView;
    TextView channelView;
    ImageView coverView;
    ImageView moreIcon;
    View rootView;
    /**
     * Set by bind and read by onClick, so a tap always acts on the item most recently bound to
     * this holder.
     */
    int position;
    Context context;
    /**
     * Holds both AdObject and MusicBean entries; only MusicBean positions may be bound here,
     * because bind and onClick cast the entry.
     */
    List<Object> musicList;
    SongActionListener listener;

    ChartViewHolder(View itemView, List<Object> musicList, Context activity, SongActionListener listener) {
        super(itemView);
        channelView = itemView.findViewById(R.id.channel_tv);
        rankView = itemView.findViewById(R.id.rank_tv);
        titleView = itemView.findViewById(R.id.title_tv);
        moreIcon = itemView.findViewById(R.id.more_iv);
        coverView = itemView.findViewById(R.id.ic_cover);
        rootView = itemView.findViewById(R.id.ll_root);

        this.musicList = musicList;
        this.context = activity;
        this.listener = listener;

        moreIcon.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    public void bind(int position) {
        this.position = position;
        // ads placed before this item do not count towards its rank
        int rankPosition = position;
        // Walks every entry up to and including this one; for example, with a list of song, ad,
        // song and position 2, one ad is found, so rankPosition becomes 1 and the row shows "2".
        for(int i=0; i<=position; i++) {
            if(musicList.get(i) instanceof AdObject)
                rankPosition--;
        }
        MusicBean musicBean = (MusicBean) musicList.get(this.position);
        rankView.setText("" + (rankPosition + 1));
        titleView.setText(musicBean.getTitle());
        channelView.setText(musicBean.getChannelTitle());
        String coverUrl = musicBean.getThumbnails();
        // Only covers whose URL contains "http" are loaded; otherwise the row shows the
        // placeholder, which a null model gives, instead of the last song's cover.
        if (coverUrl != null && coverUrl.contains("http")){
            ImageLoader.loadUrlImage(context, coverUrl, coverView);
        } else {
            ImageLoader.loadUrlImage(context, null, coverView);
        }
    }

    /**
     * The view id decides the action: the root row plays the song, and the more icon asks for its
     * extra actions.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_root:
                listener.onPlay((MusicBean) musicList.get(position));
                break;
            case R.id.more_iv:
                listener.onMore((MusicBean) musicList.get(position));
                break;
        }
    }
}
