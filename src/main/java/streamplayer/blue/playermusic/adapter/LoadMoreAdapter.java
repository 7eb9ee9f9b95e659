/*
 * Shows a growing list of entries followed by a load-more footer, and lets callers append pages
 * and change the footer's state. items holds every shown entry, and getItemCount adds one slot for
 * the footer. getItemViewType sends the last slot to the footer, AdObject entries to the ad layout
 * and everything else to itemLayoutRes. The regular-row holders receive the items list itself plus
 * the callback and bind by position, so they read the list live. Appends and state changes are
 * notified through recyclerView.post, so they run on the RecyclerView's UI thread after the
 * current pass.
 */
package streamplayer.blue.playermusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.adapter.callback.ItemCallback;
import streamplayer.blue.playermusic.adapter.viewholder.CoverViewHolder;
import streamplayer.blue.playermusic.adapter.viewholder.EmptyViewHolder;
import streamplayer.blue.playermusic.adapter.viewholder.LoadingViewHolder;
import streamplayer.blue.playermusic.adapter.viewholder.MusicViewHolder;
import streamplayer.blue.playermusic.adapter.viewholder.PlaylistViewHolder;
import streamplayer.blue.playermusic.adapter.viewholder.RankedMusicViewHolder;
import streamplayer.blue.playermusic.adapter.viewholder.SongViewHolder;
import streamplayer.blue.playermusic.module.AdObject;

/**
 * Paged list with one extra footer row at the end that shows loadState. Type 444 is that footer,
 * 222 an AdObject entry inflated from adLayoutRes, and 333 any other entry inflated from
 * itemLayoutRes.
 */
public class LoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Typed as Object; getItemViewType checks each entry for AdObject to choose its row type.
     */
    private ArrayList<Object> items;
    private ItemCallback<T> callback;
    /**
     * Starts as LOADING, so the footer shows the loading state until setLoadState changes it.
     */
    private LoadState loadState;
    private int itemLayoutRes = 0;
    private int adLayoutRes = 0;

    public LoadMoreAdapter(Context context, RecyclerView recyclerView, ItemCallback<T> callback) {
        items = new ArrayList<>();
        loadState = LoadState.LOADING;
        this.context = context;
        this.recyclerView = recyclerView;
        this.callback = callback;
    }

    public void setAdLayoutRes(boolean showFlag, int layoutRes) {
        // Only the layout id is stored; it is inflated for each AdObject row.
        adLayoutRes = layoutRes;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Set adLayoutRes before any AdObject is added, and set itemLayoutRes before the first
        // regular row is created. The regular layout must be one of the cases below, or creation
        // throws.
        if (viewType == 222) {
            View itemView = LayoutInflater.from(context).inflate(adLayoutRes, parent, false);
            return new EmptyViewHolder(itemView);
        } else if (viewType != 333) {
            if (viewType == 444) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.list_load_more, parent, false);
                return new LoadingViewHolder(itemView, callback);
            } else {
                // A type other than 222, 333 or 444 yields null. getItemViewType returns only
                // those three.
                return null;
            }
        } else {
            View itemView = LayoutInflater.from(context).inflate(itemLayoutRes, parent, false);
            // The layout id picks the holder class: both playlist layouts share PlaylistViewHolder
            // and both grid layouts share CoverViewHolder.
            switch (itemLayoutRes) {
                case R.layout.playlist_item_channel:
                case R.layout.playlist_item_playlist:
                    return new PlaylistViewHolder(itemView, items, context, callback);

                case R.layout.simple_song_list_item:
                    return new RankedMusicViewHolder(itemView, items, context, callback);

                case R.layout.home_grid_new_item:
                case R.layout.home_grid_item:
                    return new CoverViewHolder(itemView, items, context, callback);

                case R.layout.card_song_list_item:
                    return new MusicViewHolder(itemView, items, context, callback);

                case R.layout.radio_item:
                    return new SongViewHolder(itemView, items, context, callback);
            }
            throw new RuntimeException("you should define item res layout id");
        }
    }

    public void setItemLayoutRes(int res) {
        itemLayoutRes = res;
    }

    public void setLoadState(LoadState state) {
        loadState = state;
        // Without a RecyclerView nothing is posted, so the footer shows the new state only when it
        // is next bound.
        if (recyclerView != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // getItemCount() - 1 is the footer slot. With 20 entries, only position 20 is
                    // redrawn and no entry row is touched.
                    notifyItemChanged(getItemCount() - 1);
                }
            });
        }
    }

    public LoadState getLoadState() {
        return loadState;
    }

    // Appends only the entries of the full list that are not shown yet
    public void addItems(List<T> list) {
        int startSize = items.size();
        // The first items.size() entries of list are taken to be the ones already shown. With 20
        // shown and a list of 35, entries 20 to 34 are appended. A list shorter than items makes
        // subList throw IndexOutOfBoundsException.
        List<T> subList = list.subList(startSize, list.size());
        items.addAll(subList);
        if (recyclerView != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // A full refresh rather than a range insert, so the footer is rebound along
                    // with the new rows.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer. With no entries the count is 1 and only the footer shows.
        return items.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Regular holders bind by adapter position and read items themselves; the footer gets the
        // current loadState, and any other holder is treated as the ad row's EmptyViewHolder and
        // unbound.
        if (holder instanceof RankedMusicViewHolder) {
            RankedMusicViewHolder viewHolder = ((RankedMusicViewHolder) holder);
            viewHolder.bind(position);
        } else if (holder instanceof MusicViewHolder) {
            ((MusicViewHolder) holder).bind(position);
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).setState(loadState);
        } else if (holder instanceof PlaylistViewHolder) {
            ((PlaylistViewHolder) holder).bind(position);
        } else if (holder instanceof CoverViewHolder) {
            ((CoverViewHolder) holder).bind(position);
        } else if (holder instanceof SongViewHolder) {
            ((SongViewHolder) holder).bind(position);
        } else {
            ((EmptyViewHolder) holder).onUnbind();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // the last position is the load-more footer
        if (position == getItemCount() - 1) {
            return 444;
        } else {
            // AdObject entries get their own type, so they use the layout from setAdLayoutRes
            // instead of itemLayoutRes.
            if (items.get(position) instanceof AdObject) {
                return 222;
            }
            return 333;
        }
    }
}
