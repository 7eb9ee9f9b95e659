/*
 * Links FeaturedFragment's list, error layout and progress bar fields to their views and clears
 * them again. The constructor throws if an id is missing or the view has another type. unbind
 * nulls the fields and works only once, because a second call throws IllegalStateException since
 * target is already null.
 */
package streamplayer.blue.playermusic.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import streamplayer.blue.playermusic.R;

public class FeaturedFragment_ViewBinding implements Unbinder {
  private FeaturedFragment target;

  public FeaturedFragment_ViewBinding(FeaturedFragment target, View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.networkErrorLl = Utils.findRequiredViewAsType(source, R.id.network_error_ll, "field 'networkErrorLl'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FeaturedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
    target.networkErrorLl = null;
    target.mProgressBar = null;
  }
}
