/*
 * Fills HottestAdapter's item holder with its cover and three song-title views, and routes taps on
 * the rl_hot_item view to onHotItemClick. unbind nulls all four fields, removes the tap listener
 * and forgets the view. The target reference is cleared first, so a second unbind throws.
 */
package streamplayer.blue.playermusic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import streamplayer.blue.playermusic.R;

public class HottestAdapter$HotItemViewHolder_ViewBinding implements Unbinder {
    private HottestAdapter.HotItemViewHolder target;

    private View source;

    public HottestAdapter$HotItemViewHolder_ViewBinding(final HottestAdapter.HotItemViewHolder target, View source) {
        this.target = target;

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mImageView'", ImageView.class);
        target.mTextViewOne = Utils.findRequiredViewAsType(source, R.id.tv_song_one, "field 'mTextViewOne'", TextView.class);
        target.mTextViewTwo = Utils.findRequiredViewAsType(source, R.id.tv_song_two, "field 'mTextViewTwo'", TextView.class);
        target.mTextViewThree = Utils.findRequiredViewAsType(source, R.id.tv_song_three, "field 'mTextViewThree'", TextView.class);
        View view;
        // The clickable view is the whole rl_hot_item row, found separately from the field views
        // above.
        view = Utils.findRequiredView(source, R.id.rl_hot_item, "method 'onHotItemClick'");
        this.source = view;
        // Debouncing drops a second tap that arrives before the posted re-enable runs, so a double
        // tap reports the item once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHotItemClick();
            }
        });
    }

    @Override
    public void unbind() {
        HottestAdapter.HotItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.mTextViewOne = null;
        target.mTextViewTwo = null;
        target.mTextViewThree = null;

        // The listener is removed from the same view it was set on, so the detached row no longer
        // reaches the cleared holder.
        source.setOnClickListener(null);
        source = null;
    }
}
