/*
 * Assigns NewArtistListActivity's six @BindView fields from the inflated layout, and each lookup
 * requires the view to exist with the expected type. unbind clears all six and throws if the
 * bindings were already cleared. No click handlers are wired here, so nothing else needs
 * detaching.
 */
package streamplayer.blue.playermusic.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import streamplayer.blue.playermusic.R;

public class NewArtistListActivity_ViewBinding implements Unbinder {
  private NewArtistListActivity target;

  public NewArtistListActivity_ViewBinding(NewArtistListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view has
    // another class.
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", ProgressBar.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewArtistListActivity target = this.target;
    // Guards against a second unbind after target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressbar = null;
    target.mRvContent = null;
    target.error = null;
    target.mToolbar = null;
    target.mSwipeLayout = null;
    target.mAdContainer = null;
  }
}
