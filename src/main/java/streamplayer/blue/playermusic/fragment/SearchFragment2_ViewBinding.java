/*
 * Connects SearchFragment2 to its layout: the constructor finds the back icon, the search field
 * and the clear button, stores them in the fragment's fields and sends their clicks to
 * onViewClicked and onClick. unbind reverses this and may run only once per binding.
 */
package streamplayer.blue.playermusic.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import streamplayer.blue.playermusic.R;

public class SearchFragment2_ViewBinding implements Unbinder {
    private SearchFragment2 mTarget;

    private View mIvBackView;

    private View mCleanView;

    public SearchFragment2_ViewBinding(final SearchFragment2 target, View source) {
        mTarget = target;

        View view;
        // findRequiredView throws with the quoted description when the id is missing, naming the
        // field and method that needed it.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        mIvBackView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEdit'", AutoCompleteTextView.class);
        view = Utils.findRequiredView(source, R.id.search_clean, "field 'mBtnTextClean' and method 'onClick'");
        target.mBtnTextClean = Utils.castView(view, R.id.search_clean, "field 'mBtnTextClean'", ImageButton.class);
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
        SearchFragment2 target = mTarget;
        // mTarget serves as the bound flag: it is null after the first unbind, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        mTarget = null;

        target.mIvBack = null;
        target.mSearchEdit = null;
        target.mBtnTextClean = null;

        mIvBackView.setOnClickListener(null);
        mIvBackView = null;
        mCleanView.setOnClickListener(null);
        mCleanView = null;
    }
}
