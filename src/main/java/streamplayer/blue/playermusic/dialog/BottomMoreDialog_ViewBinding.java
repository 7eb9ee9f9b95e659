/*
 * Wires the five action rows of BottomMoreDialog to its fields and click methods, then undoes
 * both. Each row is looked up as required, cast to LinearLayout, kept in a private field and given
 * a debouncing listener that forwards to the matching dialog method. unbind clears the dialog's
 * fields and then detaches the listener from each kept view.
 */
package streamplayer.blue.playermusic.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import streamplayer.blue.playermusic.R;

public class BottomMoreDialog_ViewBinding implements Unbinder {
  private BottomMoreDialog target;

  /**
   * The row views are kept here as well as in the dialog, so unbind can still reach them to remove
   * listeners after the dialog's fields are nulled.
   */
  private View playNowView;

  private View addQueueView;

  private View addPlaylistView;

  private View deleteView;

  private View shareView;

  public BottomMoreDialog_ViewBinding(final BottomMoreDialog target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the click method, so a missing id points at both.
    view = Utils.findRequiredView(source, R.id.ll_play_now, "field 'mLlPlayNow' and method 'onMLlPlayNowClicked'");
    target.mLlPlayNow = Utils.castView(view, R.id.ll_play_now, "field 'mLlPlayNow'", LinearLayout.class);
    playNowView = view;
    // The debouncing listener ignores taps that follow one another too quickly, so a double tap
    // does not, for example, queue the track twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLlPlayNowClicked();
      }
    });
    // The same lookup, cast, keep and forward steps repeat for the queue row.
    view = Utils.findRequiredView(source, R.id.ll_add_queue, "field 'mLlAddQueue' and method 'onMLlAddQueueClicked'");
    target.mLlAddQueue = Utils.castView(view, R.id.ll_add_queue, "field 'mLlAddQueue'", LinearLayout.class);
    addQueueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLlAddQueueClicked();
      }
    });
    // The add to playlist row follows the same pattern.
    view = Utils.findRequiredView(source, R.id.ll_add_playlist, "field 'mLlAddPlaylist' and method 'onMLlAddPlaylistClicked'");
    target.mLlAddPlaylist = Utils.castView(view, R.id.ll_add_playlist, "field 'mLlAddPlaylist'", LinearLayout.class);
    addPlaylistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLlAddPlaylistClicked();
      }
    });
    // The delete row is bound even when the dialog later hides it.
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'mLlDelete' and method 'onMLlDeleteClicked'");
    target.mLlDelete = Utils.castView(view, R.id.ll_delete, "field 'mLlDelete'", LinearLayout.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLlDeleteClicked();
      }
    });
    // The share row follows the same pattern.
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLlShare' and method 'onMLlShareClicked'");
    target.mLlShare = Utils.castView(view, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLlShareClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BottomMoreDialog target = this.target;
    // A second unbind throws, because target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlPlayNow = null;
    target.mLlAddQueue = null;
    target.mLlAddPlaylist = null;
    target.mLlDelete = null;
    target.mLlShare = null;

    // The listeners capture the dialog, so detaching them stops the views from keeping it
    // reachable.
    playNowView.setOnClickListener(null);
    playNowView = null;
    addQueueView.setOnClickListener(null);
    addQueueView = null;
    addPlaylistView.setOnClickListener(null);
    addPlaylistView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
