/*
 * Wires PlayActivity's layout to its fields and click handlers; ButterKnife.bind(this) in onCreate
 * builds this object with the activity and its window's decor view as source. The constructor
 * looks up each id in source, checks its type and stores it in the matching activity field, and
 * eight clickable views also get a listener that forwards taps to the activity's handler. unbind
 * reverses this once, clearing the fields and detaching those listeners so the views no longer
 * reach the activity.
 */
package streamplayer.blue.playermusic.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import streamplayer.blue.playermusic.R;

public class PlayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private PlayActivity target;

  /**
   * Clicked views are kept here so unbind can remove their listeners.
   */
  private View playerCoverView;

  private View shareView;

  private View optionsView;

  private View playView;

  private View previousView;

  private View playmodeView;

  private View favouriteView;

  private View nextView;

  /**
   * Needs the layout already inflated into source, which is why onCreate calls ButterKnife.bind
   * after setContentView.
   */
  public PlayActivity_ViewBinding(final PlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // from source or the view has another type, so a layout change surfaces at bind time.
    target.mRootParent = Utils.findRequiredViewAsType(source, R.id.root_parent, "field 'mRootParent'", LinearLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.player_container, "field 'mPlayerContainer'", FrameLayout.class);
    // A view with both a field and a handler is found once, then cast separately so a type error
    // names only the field.
    view = Utils.findRequiredView(source, R.id.player_cover, "field 'mPlayerCover' and method 'onViewClicked'");
    target.mPlayerCover = Utils.castView(view, R.id.player_cover, "field 'mPlayerCover'", LinearLayout.class);
    playerCoverView = view;
    // DebouncingOnClickListener drops a second click, on this or any other debounced view, until a
    // runnable it posts re-enables clicks, so a double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onMBtnShareClicked'");
    target.mBtnShare = Utils.castView(view, R.id.btn_share, "field 'mBtnShare'", ImageButton.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMBtnShareClicked();
      }
    });
    // Views without a handler are only looked up and cast.
    target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
    target.mTvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'mTvAlbum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_options, "field 'mBtnOptions' and method 'onMBtnOptionsClicked'");
    target.mBtnOptions = Utils.castView(view, R.id.btn_options, "field 'mBtnOptions'", ImageButton.class);
    optionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMBtnOptionsClicked();
      }
    });
    target.mDurationStart = Utils.findRequiredViewAsType(source, R.id.duration_start, "field 'mDurationStart'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", AppCompatSeekBar.class);
    target.mDurationEnd = Utils.findRequiredViewAsType(source, R.id.duration_end, "field 'mDurationEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_playmode, "field 'mBtnPlaymode' and method 'onMBtnPlaymodeClicked'");
    target.mBtnPlaymode = Utils.castView(view, R.id.btn_playmode, "field 'mBtnPlaymode'", ImageButton.class);
    playmodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMBtnPlaymodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_previous, "field 'mBtnPrevious' and method 'onMBtnPreviousClicked'");
    target.mBtnPrevious = Utils.castView(view, R.id.btn_previous, "field 'mBtnPrevious'", ImageButton.class);
    previousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMBtnPreviousClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'onMBtnPlayClicked'");
    target.mBtnPlay = Utils.castView(view, R.id.btn_play, "field 'mBtnPlay'", ImageButton.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMBtnPlayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onMBtnNextClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", ImageButton.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMBtnNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_favourite, "field 'mBtnFavourite' and method 'onMBtnFavouriteClicked'");
    target.mBtnFavourite = Utils.castView(view, R.id.btn_favourite, "field 'mBtnFavourite'", ImageView.class);
    favouriteView = view;
    // onCreate later calls setOnClickListener on this same view, which replaces this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMBtnFavouriteClicked();
      }
    });
    target.mRvSongList = Utils.findRequiredViewAsType(source, R.id.song_list, "field 'mRvSongList'", RecyclerView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity code that reads these fields afterwards gets null, so unbind must follow the last
    // UI update.
    target.mRootParent = null;
    target.mToolBar = null;
    target.mPlayerContainer = null;
    target.mPlayerCover = null;
    target.mBtnShare = null;
    target.mTvSongName = null;
    target.mTvAlbum = null;
    target.mBtnOptions = null;
    target.mDurationStart = null;
    target.mSeekBar = null;
    target.mDurationEnd = null;
    target.mBtnPlaymode = null;
    target.mBtnPrevious = null;
    target.mBtnPlay = null;
    target.mBtnNext = null;
    target.mBtnFavourite = null;
    target.mRvSongList = null;
    target.adContainer = null;

    // Removing each forwarding listener stops a late tap from calling into the activity.
    playerCoverView.setOnClickListener(null);
    playerCoverView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    optionsView.setOnClickListener(null);
    optionsView = null;
    playmodeView.setOnClickListener(null);
    playmodeView = null;
    previousView.setOnClickListener(null);
    previousView = null;
    playView.setOnClickListener(null);
    playView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    favouriteView.setOnClickListener(null);
    favouriteView = null;
  }
}
