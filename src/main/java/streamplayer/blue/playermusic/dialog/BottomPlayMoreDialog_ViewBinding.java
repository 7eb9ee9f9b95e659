/*
 * Wires the three action rows of BottomPlayMoreDialog to its fields and click methods, and undoes
 * both. Each row is looked up as required, cast to LinearLayout, kept here and given a debouncing
 * listener that calls the matching dialog method. unbind nulls the dialog's fields, then detaches
 * and drops each kept view.
 */
package streamplayer.blue.playermusic.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import streamplayer.blue.playermusic.R;

public class BottomPlayMoreDialog_ViewBinding implements Unbinder {
  private BottomPlayMoreDialog target;

  /**
   * These views are kept apart from the dialog's fields so unbind can still remove their
   * listeners.
   */
  private View playNowView;

  private View deleteView;

  private View addPlaylistView;

  public BottomPlayMoreDialog_ViewBinding(final BottomPlayMoreDialog target, View source) {
    this.target = target;

    View view;
    // A missing id fails with a message naming both the field and its click method.
    view = Utils.findRequiredView(source, R.id.ll_play_now, "field 'mLlPlayNow' and method 'onMLlPlayNowClicked'");
    target.mLlPlayNow = Utils.castView(view, R.id.ll_play_now, "field 'mLlPlayNow'", LinearLayout.class);
    playNowView = view;
    // Debouncing drops rapid repeat taps, so play is not started twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLlPlayNowClicked();
      }
    });
    // The delete row uses the same lookup, cast and forward steps.
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'mLlDelete' and method 'onMLlDeleteClicked'");
    target.mLlDelete = Utils.castView(view, R.id.ll_delete, "field 'mLlDelete'", LinearLayout.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLlDeleteClicked();
      }
    });
    // The add to playlist row uses the same lookup, cast and forward steps.
    view = Utils.findRequiredView(source, R.id.ll_add_playlist, "field 'mLlAddPlaylist' and method 'onMLlAddPlaylistClicked'");
    target.mLlAddPlaylist = Utils.castView(view, R.id.ll_add_playlist, "field 'mLlAddPlaylist'", LinearLayout.class);
    addPlaylistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLlAddPlaylistClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BottomPlayMoreDialog target = this.target;
    // Clearing target first makes a repeated unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlPlayNow = null;
    target.mLlDelete = null;
    target.mLlAddPlaylist = null;

    // Each listener captures the dialog, so it is removed before the view reference is dropped.
    playNowView.setOnClickListener(null);
    playNowView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    addPlaylistView.setOnClickListener(null);
    addPlaylistView = null;
  }
}
