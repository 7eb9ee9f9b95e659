/*
 * Wires ManageListActivity's @BindView fields and click handlers to its inflated layout. The
 * constructor finds each required view by id and assigns it to the activity. It attaches
 * debouncing listeners that forward taps on the delete and select-all containers to
 * onMLlDeleteClicked and onMLlSelectAllClicked. unbind reverses all of it.
 */
package streamplayer.blue.playermusic.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import streamplayer.blue.playermusic.R;

public class ManageListActivity_ViewBinding implements Unbinder {
  private ManageListActivity target;

  /**
   * Kept so unbind can detach the listener from the same view later.
   */
  private View deleteView;

  private View selectAllView;

  public ManageListActivity_ViewBinding(final ManageListActivity target, View source) {
    this.target = target;

    View view;
    target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'mLlDelete' and method 'onMLlDeleteClicked'");
    target.mLlDelete = Utils.castView(view, R.id.ll_delete, "field 'mLlDelete'", LinearLayout.class);
    deleteView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a re-enable posted to
    // the main thread runs, so a quick double tap makes only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLlDeleteClicked();
      }
    });
    target.mTvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_all, "field 'mLlSelectAll' and method 'onMLlSelectAllClicked'");
    target.mLlSelectAll = Utils.castView(view, R.id.ll_select_all, "field 'mLlSelectAll'", LinearLayout.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLlSelectAllClicked();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLlNothing = Utils.findRequiredViewAsType(source, R.id.ll_nothing, "field 'mLlNothing'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ManageListActivity target = this.target;
    // A second unbind call fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPlaylist = null;
    target.mIvDelete = null;
    target.mTvDelete = null;
    target.mLlDelete = null;
    target.mTvSelectAll = null;
    target.mLlSelectAll = null;
    target.mToolbar = null;
    target.mLlNothing = null;

    // The listeners are removed as well as the fields cleared, so these views stop referencing the
    // activity.
    deleteView.setOnClickListener(null);
    deleteView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
  }
}
