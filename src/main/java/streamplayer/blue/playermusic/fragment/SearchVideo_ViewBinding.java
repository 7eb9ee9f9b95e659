/*
 * Connects a SearchVideo fragment's progress bar and list fields to views of its layout. unbind()
 * nulls both fields and its target, so a second call throws IllegalStateException.
 */
package streamplayer.blue.playermusic.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import streamplayer.blue.playermusic.R;

public class SearchVideo_ViewBinding implements Unbinder {
  private SearchVideo target;

  public SearchVideo_ViewBinding(SearchVideo target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this lookup fail, with the quoted field name
    // in the error.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchVideo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mRvContent = null;
  }
}
