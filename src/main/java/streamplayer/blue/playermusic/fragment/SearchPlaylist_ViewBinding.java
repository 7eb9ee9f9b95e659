/*
 * Binds SearchPlaylist's progress bar and list fields to the views with ids progress_bar and
 * rv_content, each required and cast to its type, and sets both fields to null on unbind. unbind
 * works once; a second call throws IllegalStateException.
 */
package streamplayer.blue.playermusic.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import streamplayer.blue.playermusic.R;

public class SearchPlaylist_ViewBinding implements Unbinder {
  private SearchPlaylist target;

  public SearchPlaylist_ViewBinding(SearchPlaylist target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchPlaylist target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mRvContent = null;
  }
}
