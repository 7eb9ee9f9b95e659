package streamplayer.blue.playermusic.home;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import streamplayer.blue.playermusic.R;

/**
 * Links LoadAllActivity's Toolbar and RecyclerView fields to views in the activity layout and
 * clears them again. The lookup throws when an id is missing or has the wrong type. A second
 * unbind throws IllegalStateException.
 */
public class LoadAllActivity_ViewBinding implements Unbinder {
  private LoadAllActivity target;

  public LoadAllActivity_ViewBinding(LoadAllActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LoadAllActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mRecyclerView = null;
  }
}
