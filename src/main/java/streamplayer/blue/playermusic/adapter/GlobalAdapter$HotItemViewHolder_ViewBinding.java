/*
 * Fills GlobalAdapter's item holder cover and title fields and routes taps on the global_item view
 * to onItemClick. unbind clears both fields, removes the tap listener and forgets the view. Since
 * the target reference goes null on the first call, a second unbind throws.
 */
package streamplayer.blue.playermusic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import streamplayer.blue.playermusic.R;

public class GlobalAdapter$HotItemViewHolder_ViewBinding implements Unbinder {
    private GlobalAdapter.HotItemViewHolder target;

    private View source;

    public GlobalAdapter$HotItemViewHolder_ViewBinding(final GlobalAdapter.HotItemViewHolder target, View source) {
        this.target = target;

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mImageView'", ImageView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.global_item, "method 'onItemClick'");
        // Kept only so unbind can remove the click listener from the same view.
        this.source = view;
        // DebouncingOnClickListener ignores a second tap that arrives before its posted re-enable
        // runs, so a fast double tap calls onItemClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick();
            }
        });
    }

    @Override
    public void unbind() {
        GlobalAdapter.HotItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.mTextTitle = null;

        source.setOnClickListener(null);
        source = null;
    }
}
