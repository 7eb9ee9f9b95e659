/*
 * Fills HottestAdapter's header holder title field from the tv_head view and nulls it on unbind.
 * The first unbind clears the target reference, so a second call throws IllegalStateException.
 */
package streamplayer.blue.playermusic.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import streamplayer.blue.playermusic.R;

public class HottestAdapter$HotHeadViewHolder_ViewBinding implements Unbinder {
    private HottestAdapter.HotHeadViewHolder target;

    public HottestAdapter$HotHeadViewHolder_ViewBinding(HottestAdapter.HotHeadViewHolder target, View source) {
        this.target = target;

        target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        HottestAdapter.HotHeadViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextView = null;
    }
}
