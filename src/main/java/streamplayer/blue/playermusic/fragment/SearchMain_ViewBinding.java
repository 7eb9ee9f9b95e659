/*
 * Finds the required RecyclerView for SearchMain and stores it in mRvContent; unbind nulls that
 * field and throws IllegalStateException if the binding was already cleared.
 */
package streamplayer.blue.playermusic.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import streamplayer.blue.playermusic.R;

public class SearchMain_ViewBinding implements Unbinder {
    private SearchMain mTarget;

    public SearchMain_ViewBinding(SearchMain target, View source) {
        mTarget = target;

        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchMain target = mTarget;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        mTarget = null;
        target.mRvContent = null;
    }
}
