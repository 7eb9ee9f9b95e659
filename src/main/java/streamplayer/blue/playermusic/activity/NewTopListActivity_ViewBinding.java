/*
 * Binds and releases the six @BindView fields of NewTopListActivity, and ButterKnife.bind uses
 * this class for that activity. The constructor looks up each id in source and assigns the view to
 * the matching field. unbind sets those fields to null and drops the target.
 */
package streamplayer.blue.playermusic.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import streamplayer.blue.playermusic.R;

@SuppressWarnings("unchecked")
public class NewTopListActivity_ViewBinding implements Unbinder {
  private NewTopListActivity target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or its view has a different
   * type. The quoted field name appears in that error message.
   */
  public NewTopListActivity_ViewBinding(NewTopListActivity target, View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_ll, "field 'mErrorView'", LinearLayout.class);
    target.mRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'mRetry'", Button.class);
  }

  /**
   * A second call throws, because target is already null. Afterwards the view fields are null, so
   * the activity must not touch them.
   */
  @Override
  public void unbind() {
    NewTopListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
    target.mToolbar = null;
    target.mAdContainer = null;
    target.progressBar = null;
    target.mErrorView = null;
    target.mRetry = null;
  }
}
