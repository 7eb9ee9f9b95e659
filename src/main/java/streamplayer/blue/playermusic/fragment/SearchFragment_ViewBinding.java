/*
 * Connects SearchFragment to its layout: it stores the back icon in mIvBack and sends its clicks
 * to onViewClicked, and sends clean-button clicks to onClick without storing that button in a
 * field. unbind clears the field and both listeners and throws if called twice.
 */
package streamplayer.blue.playermusic.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import streamplayer.blue.playermusic.R;

public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment mTarget;

    private View mIvBackView;

    private View mCleanView;

    public SearchFragment_ViewBinding(final SearchFragment target, View source) {
        mTarget = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        mIvBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // Only the click is bound here; the fragment finds its own field and clear button with
        // findViewById.
        view = Utils.findRequiredView(source, R.id.search_clean, "method 'onClick'");
        mCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SearchFragment target = mTarget;
        // A null mTarget means this binding was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        mTarget = null;

        target.mIvBack = null;

        mIvBackView.setOnClickListener(null);
        mIvBackView = null;
        mCleanView.setOnClickListener(null);
        mCleanView = null;
    }
}
