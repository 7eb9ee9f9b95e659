/*
 * Shows a ranked list of either songs (MusicBean) or artists (ArtistBean) in a single row layout,
 * and reports song actions through an ItemCallback. onBindViewHolder passes each item to
 * VideoViewHolder.bind. bind checks the item's runtime type and fills the row in one of two ways:
 * songs get a favorite state, a duration, a view count and a rank, and artists get a view count, a
 * rank and a trimmed thumbnail URL. The holder keeps the last bound item, and its row, more and
 * favorite click handlers act only when that item is a MusicBean, so taps on artist rows report
 * nothing.
 */
package streamplayer.blue.playermusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.data.folder.FolderManager;
import app.util.ImageLoader;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.adapter.callback.ItemCallback;
import streamplayer.blue.playermusic.module.ArtistBean;
import streamplayer.blue.playermusic.module.MusicBean;

/**
 * This class acts as an adapter for a list of songs or artists
 *
 */
public class VideoListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    // The list is either of type ArtistBean or MusicBean
    private List<T> items;
    /**
     * May be null; every click handler checks it before calling.
     */
    private ItemCallback<MusicBean> listener;

    public VideoListAdapter(Context activity, List<T> arrayList, int adapterType,
                            ItemCallback<MusicBean> listener) {
        context = activity;
        this.items = arrayList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_video_details, parent, false);
        return new VideoViewHolder<T>(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is read before the holder type is checked; every holder this adapter creates is
        // a VideoViewHolder, so the check always passes here.
        T item = items.get(position);
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder vh = (VideoViewHolder) holder;
            vh.bind(item, position);
        }
    }

    /**
     * This is a viewholder that shows either a MusicBean or an ArtistBean
     *
     * @param <T> ArtistBean or MusicBean
     */
    public class VideoViewHolder<T> extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView channelView;
        TextView viewCountView;
        TextView rankView;
        TextView durationView;
        ImageView coverView;
        CheckBox favoriteBox;
        ImageView moreView;
        ImageView rankIconView;
        /**
         * Replaced on each bind, so the handlers set up in the constructor always act on the
         * current row's item.
         */
        T item;

        public VideoViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);

            channelView = itemView.findViewById(R.id.tv_channel_title);
            viewCountView = itemView.findViewById(R.id.tv_view_count);
            rankView = itemView.findViewById(R.id.tv_rank);
            durationView = itemView.findViewById(R.id.tv_duration);
            coverView = itemView.findViewById(R.id.iv_cover);
            favoriteBox = itemView.findViewById(R.id.iv_favorite);
            moreView = itemView.findViewById(R.id.iv_more);
            rankIconView = itemView.findViewById(R.id.iv_rank);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item instanceof MusicBean) {
                        MusicBean bean = (MusicBean) item;
                        if (listener != null) {
                            listener.onItemClick(bean);
                        }
                    }
                }
            });
            // The more icon reports the song through onMoreClick.
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item instanceof MusicBean) {
                        MusicBean bean = (MusicBean) item;
                        if (listener != null) {
                            listener.onMoreClick(bean);
                        }
                    }
                }
            });
            // A CheckBox toggles itself before its click listener runs, so isChecked() already
            // gives the state the user just chose.
            favoriteBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item instanceof MusicBean) {
                        MusicBean bean = (MusicBean) item;
                        if (listener != null) {
                            listener.onFavoriteChanged(favoriteBox.isChecked(), bean);
                        }
                    }
                }
            });
        }

        void bind(T bean, int position) {
            item = bean;
            if (bean instanceof MusicBean) {
                MusicBean musicBean = (MusicBean) bean;

                titleView.setText(musicBean.getTitle());

                channelView.setText(musicBean.getChannelTitle());

                // Set on every bind from FolderManager, so a recycled holder does not keep the
                // previous song's check state.
                if (FolderManager.isInFavorites(musicBean)) {
                    favoriteBox.setChecked(true);
                } else {
                    favoriteBox.setChecked(false);
                }

                // The duration view is hidden when no duration is known and shown again when a
                // later song has one.
                if (musicBean.getDuration() != null) {
                    durationView.setText(musicBean.getDuration());
                    durationView.setVisibility(View.VISIBLE);
                } else {
                    durationView.setVisibility(View.GONE);
                }
                if (musicBean.getViewCount() != null) {
                    viewCountView.setText(musicBean.getViewCount() + " views");
                    viewCountView.setVisibility(View.VISIBLE);
                } else {
                    viewCountView.setVisibility(View.GONE);
                }
                // If the song has no current rank, the line below replaces the text with the
                // position plus one; position 4, for example, shows "5".
                rankView.setText(musicBean.getCurrentRanks());



                if (musicBean.getCurrentRanks()==null){
                    rankView.setText(""+(position+1));
                }
                // Both ranks must be numeric strings, since Integer.parseInt throws on anything
                // else. A positive difference means the number grew: current 7 and previous 3 give
                // 4, which shows the down icon. Current 3 and previous 7 give -4, which shows the
                // up icon, and equal ranks give 0, which also shows the up icon. When either rank
                // is missing, a neutral dot is shown.
                if (musicBean.getCurrentRanks() != null && musicBean.getPreviousRanks() != null) {
                    String current = musicBean.getCurrentRanks();
                    String previous = musicBean.getPreviousRanks() ;

                    int dif = Integer.parseInt(current) -Integer.parseInt(previous);

                    if (dif > 0) {
                        rankIconView.setImageResource(R.drawable.ic_discover_down_10dp);
                    } else {
                        rankIconView.setImageResource(R.drawable.ic_discover_up_10dp);
                    }

                }  else {
                    rankIconView.setImageResource(R.drawable.default_dot);
                }


                ImageLoader.loadUrlImage(context, musicBean.getThumbnails(), coverView);
            }

            // Artists hide the channel line and show the view count text as given, with no "
            // views" suffix.
            if (bean instanceof ArtistBean) {
                ArtistBean artistBean = (ArtistBean) bean;

                titleView.setText(artistBean.getTitle());
                channelView.setVisibility(View.GONE);

                viewCountView.setText(artistBean.getViewCount());
                String thumbnail = artistBean.getThumbnail();
                if (thumbnail != null) {
                    // Expects the thumbnail to contain "=", and drops everything from its last "="
                    // onward. The scheme is then added if it is missing, so "ab=cd" becomes "ab"
                    // and then "https:ab".
                    thumbnail = thumbnail.substring(0, thumbnail.lastIndexOf("="));
                    if (!thumbnail.startsWith("https:"))
                        thumbnail = "https:" + thumbnail;
                }


                // Follows the same rank rule as songs: a positive current-minus-previous
                // difference shows the down icon, zero or a negative difference shows the up icon,
                // and a missing rank shows the dot.
                if (artistBean.getCurrentRanks() != null && artistBean.getPreviousRanks() != null) {
                    String current = artistBean.getCurrentRanks();
                    String previous = artistBean.getPreviousRanks() ;

                    int dif = Integer.parseInt(current) -Integer.parseInt(previous);

                    if (dif > 0) {
                        rankIconView.setImageResource(R.drawable.ic_discover_down_10dp);
                    } else {
                        rankIconView.setImageResource(R.drawable.ic_discover_up_10dp);
                    }

                }  else {
                    rankIconView.setImageResource(R.drawable.default_dot);
                }




                // Unlike songs, an artist with no current rank gets no position-based number.
                rankView.setText(artistBean.getCurrentRanks());


                // Artists never show a duration, so the view is always hidden here.
                durationView.setVisibility(View.GONE);
                ImageLoader.loadUrlImage(context, thumbnail, coverView);
            }
        }
    }
}
