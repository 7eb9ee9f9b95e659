/*
 * Footer row that shows one of three panels (loading, failed or no result), picked by a LoadState.
 * Only the failed panel takes taps, and a tap passes the stored state to the callback's retry
 * handler. The adapter drives it by calling setState whenever its load state changes.
 */
package streamplayer.blue.playermusic.adapter.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.adapter.LoadState;
import streamplayer.blue.playermusic.adapter.callback.ItemCallback;

public class LoadingViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    private RelativeLayout failedView;
    private RelativeLayout loadingView;
    private RelativeLayout noResultView;
    /**
     * Starts as LOADING, but no visibility is applied until setState runs, so the layout's own
     * visibility settings hold until then.
     */
    private LoadState state = LoadState.LOADING;
    private ItemCallback<T> listener;

    public LoadingViewHolder(View itemView, ItemCallback<T> listener) {
        super(itemView);
        this.listener = listener;
        loadingView = itemView.findViewById(R.id.rl_loading);
        failedView = itemView.findViewById(R.id.rl_failed);
        noResultView = itemView.findViewById(R.id.rl_no_result);
        failedView.setOnClickListener(this);
    }

    /**
     * Each named state makes one panel VISIBLE and the other two GONE, so hidden panels take no
     * space. Any other value is stored, but the visibility stays as it was.
     */
    public void setState(LoadState state) {
        this.state = state;
        switch (this.state) {
            case LOADING:
                loadingView.setVisibility(View.VISIBLE);
                failedView.setVisibility(View.GONE);
                noResultView.setVisibility(View.GONE);
                return;
            case FAILED:
                loadingView.setVisibility(View.GONE);
                failedView.setVisibility(View.VISIBLE);
                noResultView.setVisibility(View.GONE);
                return;
            case NO_RESULT:
                loadingView.setVisibility(View.GONE);
                failedView.setVisibility(View.GONE);
                noResultView.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    @Override
    public void onClick(View view) {
        // Passes the state most recently given to setState, which lets the listener decide what to
        // reload.
        this.listener.onRetryClick(this.state);
    }
}
