/*
 * Binds SearchChannel's progress bar and RecyclerView to views in the inflated layout, checking
 * each type, and sets both back to null on unbind; a missing or wrongly typed view makes binding
 * throw.
 */
package streamplayer.blue.playermusic.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import streamplayer.blue.playermusic.R;

public class SearchChannel_ViewBinding implements Unbinder {
  private SearchChannel target;

  public SearchChannel_ViewBinding(SearchChannel target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchChannel target = this.target;
    // target is cleared before the fields, so only the first unbind succeeds and a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mRvContent = null;
  }
}
