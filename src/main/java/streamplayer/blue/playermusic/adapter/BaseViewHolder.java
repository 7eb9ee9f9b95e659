/*
 * Abstract parent of ChartViewHolder and SearchViewHolder; it only hands the row view to
 * RecyclerView.ViewHolder.
 */
package streamplayer.blue.playermusic.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base class for viewholders
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {


    public BaseViewHolder(View itemView) {
        super(itemView);
    }

}
