/*
 * Shows songs as simple rows, each a ChartViewHolder that is given the adapter's own items list,
 * the context and a SongActionListener, and binds by position. The adapter keeps its own list of
 * the songs passed in. removeItem and clearItems change only that list and then refresh every row.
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
import streamplayer.blue.playermusic.module.MusicBean;

public class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Object> items;
    private SongActionListener listener;
    private Context context;
    private RecyclerView recyclerView;

    public SongListAdapter(Context context, List<MusicBean> items, RecyclerView recyclerView,
                           SongActionListener listener) {

        this.context = context;
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.items = new ArrayList<>();
        // The songs are added to a new ArrayList, so removeItem and clearItems never change the
        // caller's list.
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.simple_song_list_item, parent, false);
        return new ChartViewHolder(itemView, items, context, listener);
    }

    public void removeItem(int position) {
        // ArrayList.remove(int) shifts later entries down one place, and the full refresh rebinds
        // every row so position-based rows pick up the shift. A position outside the list throws
        // IndexOutOfBoundsException.
        items.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChartViewHolder) {
            ((ChartViewHolder) holder).bind(position);
        }
    }

    public void clearItems() {
        // Empties the adapter's own list, so the count drops to 0 and the refresh removes every
        // row.
        items.clear();
        notifyDataSetChanged();
    }
}
