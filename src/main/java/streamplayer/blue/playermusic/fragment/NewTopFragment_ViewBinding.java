/*
 * Sets NewTopFragment's loading view, RecyclerView and SwipeRefreshLayout from the inflated layout
 * and clears them on unbind. mLoadingView is taken as a plain View without a type check, while the
 * other two are checked against their types; a missing id makes binding throw.
 */
package streamplayer.blue.playermusic.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import streamplayer.blue.playermusic.R;

public class NewTopFragment_ViewBinding implements Unbinder {
  private NewTopFragment target;

  public NewTopFragment_ViewBinding(NewTopFragment target, View source) {
    this.target = target;

    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewTopFragment target = this.target;
    // Unbinding works once; target is cleared before the fields so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;
    target.mRvContent = null;
    target.mSwipeLayout = null;
  }
}
