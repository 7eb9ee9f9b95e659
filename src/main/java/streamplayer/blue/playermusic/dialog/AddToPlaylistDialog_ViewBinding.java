/*
 * Connects the title text and playlist list of AddToPlaylistDialog to its fields, and clears them
 * again. The constructor runs once per bind, and unbind may follow only once.
 */
package streamplayer.blue.playermusic.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import streamplayer.blue.playermusic.R;

public class AddToPlaylistDialog_ViewBinding implements Unbinder {
  private AddToPlaylistDialog target;

  public AddToPlaylistDialog_ViewBinding(AddToPlaylistDialog target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message if the id is missing or has
    // another view type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddToPlaylistDialog target = this.target;
    // Clearing target first makes any later unbind call fail loudly rather than silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRvPlaylist = null;
  }
}
