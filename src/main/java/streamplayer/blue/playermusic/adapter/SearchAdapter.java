/*
 * Lists search results as numbered rows, highlights one selected row, and routes taps to a
 * SongActionListener. The adapter copies the given songs into its own ArrayList and hands that
 * same list to every SearchViewHolder it creates. Removals through removeMusic are therefore seen
 * by the holders' click handling. bind numbers each row by position and marks the title and
 * channel as selected only on the row at selectedPosition. setSelectedPosition refreshes the old
 * and the new row, so that only one row carries the selected state.
 */
package streamplayer.blue.playermusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.module.MusicBean;

/**
 * This class is used to represent search results
 *
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * A private copy of the songs passed to the constructor; later changes to the caller's list do
     * not reach it, and removeMusic does not touch the caller's list.
     */
    private ArrayList<MusicBean> musicList;
    private SongActionListener listener;
    private RecyclerView recyclerView;

    /**
     * Starts at 0, so the first row shows as selected until setSelectedPosition is called.
     */
    private int selectedPosition = 0;

    public SearchAdapter(Context activity, List<MusicBean> musicList,
                         RecyclerView recyclerView, SongActionListener listener) {
        this.context = activity;
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.musicList = new ArrayList<>();
        this.musicList.addAll(musicList);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_item_black, parent, false);
        return new SearchViewHolder(view, musicList, context, listener);
    }

    /**
     * Negative values are ignored. Otherwise the old row and then the new row are rebound; for
     * example, moving from 0 to 3 refreshes rows 0 and 3, which clears the mark on row 0 and sets
     * it on row 3.
     */
    public void setSelectedPosition(int newPosition) {
        if (newPosition >= 0) {
            notifyItemChanged(selectedPosition);
            selectedPosition = newPosition;
            notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Removes the first entry equal to the given song and rebinds every row. A full refresh is
     * used because each row's rank is its position plus one, so every row after the removed one
     * gets a new number.
     */
    public void removeMusic(MusicBean musicBean) {
        musicList.remove(musicBean);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchViewHolder) {
            SearchViewHolder vh = (SearchViewHolder) holder;
            vh.bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    public class SearchViewHolder extends BaseViewHolder implements View.OnClickListener {

        TextView titleView;
        TextView channelView;
        TextView rankView;
        ImageView coverView;
        ImageView moreIcon;
        View rootView;
        int position;
        Context context;
        List<MusicBean> musicList;
        SongActionListener listener;

        SearchViewHolder(View itemView, List<MusicBean> musicList, Context context, SongActionListener listener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            rankView = itemView.findViewById(R.id.tv_rank);
            channelView = itemView.findViewById(R.id.tv_channel);
            moreIcon = itemView.findViewById(R.id.more_iv);
            coverView = itemView.findViewById(R.id.ic_cover);
            rootView = itemView.findViewById(R.id.ll_root);

            this.musicList = musicList;
            this.context = context;
            this.listener = listener;

            moreIcon.setOnClickListener(this);
            rootView.setOnClickListener(this);
        }

        public void bind(int position) {
            // Ranks come straight from the position, so row 0 shows "1".
            rankView.setText("" + (position + 1));
            this.position = position;

            // Set on every bind, because a recycled holder may still carry the selected state from
            // an earlier row.
            titleView.setSelected(selectedPosition == position);
            channelView.setSelected(selectedPosition == position);

            MusicBean musicBean = musicList.get(position);
            titleView.setText(musicBean.getTitle());
            channelView.setText(musicBean.getChannelTitle());

            ImageLoader.loadUrlImage(context, musicBean.getThumbnails(), coverView);
        }


        /**
         * The stored position indexes the adapter's shared list, so the song sent to the listener
         * is the one shown in this row.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_root:
                    listener.onPlay(musicList.get(position));
                    break;
                case R.id.more_iv:
                    listener.onMore(musicList.get(position));
                    break;
            }
        }
    }

}
