/*
 * Connects TopListFragment's three view fields and its retry button to the inflated layout. The
 * constructor looks up each view by id and throws if one is missing or of the wrong type. It
 * routes retry clicks to onViewClicked through a debouncing listener. unbind reverses this by
 * clearing the fields and removing the listener.
 */
package streamplayer.blue.playermusic.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import streamplayer.blue.playermusic.R;

public class TopListFragment_ViewBinding implements Unbinder {
  private TopListFragment target;

  private View retryView;

  public TopListFragment_ViewBinding(final TopListFragment target, View source) {
    this.target = target;

    View view;
    target.mTopRecyclerView = Utils.findRequiredViewAsType(source, R.id.top_recycler_view, "field 'mTopRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mNetworkErrorLl = Utils.findRequiredViewAsType(source, R.id.network_error_ll, "field 'mNetworkErrorLl'", LinearLayout.class);
    // The description string only appears in the exception thrown when the retry button id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onViewClicked'");
    retryView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on retry does not start
    // two loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TopListFragment target = this.target;
    // A second unbind() call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the fragment holding no reference to the destroyed view
    // hierarchy.
    target.mTopRecyclerView = null;
    target.mProgressBar = null;
    target.mNetworkErrorLl = null;

    // Removing the listener drops the button's reference to the fragment through this binding.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
