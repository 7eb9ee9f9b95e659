/*
 * Holds a row view that displays no data; onUnbind has nothing to release.
 */
package streamplayer.blue.playermusic.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    public void onUnbind() {
    }
}
