/*
 * Connects LockPlay's annotated fields and click methods to the views of its inflated layout. The
 * constructor finds each required view by id, casts it to the field's type and stores it on the
 * target. For the seven clickable views it also keeps the view and attaches a
 * DebouncingOnClickListener that forwards to the matching LockPlay method. unbind reverses all of
 * this, nulling every field on the target and removing those seven listeners, and it may be called
 * only once.
 */
package streamplayer.blue.playermusic.lock;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import streamplayer.blue.playermusic.R;

public class LockPlay_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    private LockPlay target;

    /**
     * Kept only so that unbind can remove the listeners attached to these views.
     */
    private View moreView;
    private View playModeView;
    private View previousView;
    private View playView;
    private View nextView;
    private View favouriteView;
    private View coverView;

    /**
     * view is the root to search; an id that is missing or of the wrong type throws, and the
     * quoted description names the field and method in the message.
     */
    public LockPlay_ViewBinding(final LockPlay target, View view) {
        this.target = target;

        // findRequiredView with castView is used where the view also takes a click handler; fields
        // with no handler use findRequiredViewAsType in one step.
        View _more = Utils.findRequiredView(view, R.id.iv_lock_more, "field 'mIvLockMore' and method 'onViewClickedMore'");
        target.mIvLockMore = Utils.castView(_more, R.id.iv_lock_more, "field 'mIvLockMore'", ImageView.class);
        this.moreView = _more;
        // DebouncingOnClickListener ignores a click that arrives before the reset posted by the
        // previous click has run on the main thread.
        _more.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedMore();
            }
        });

        // These views only display data, so they get no listener and no reference for unbind.
        target.mTvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvWeek = Utils.findRequiredViewAsType(view, R.id.tv_week, "field 'mTvWeek'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mTvPercent = Utils.findRequiredViewAsType(view, R.id.tv_percent, "field 'mTvPercent'", TextView.class);
        target.mRlChargeLayout = Utils.findRequiredViewAsType(view, R.id.rl_charge_layout, "field 'mRlChargeLayout'", RelativeLayout.class);
        target.mAppLayout = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mAppLayout'", RelativeLayout.class);

        // player
        target.tvSongName = Utils.findRequiredViewAsType(view, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
        target.tvAlbum = Utils.findRequiredViewAsType(view, R.id.tv_album, "field 'tvAlbum'", TextView.class);

        // Each player button follows the same pattern: bind the field, keep the view and forward
        // clicks to its LockPlay handler.
        View _playMode = Utils.findRequiredView(view, R.id.btn_playmode, "field 'btnPlaymode' and method 'onBtnPlaymodeClicked'");
        target.btnPlaymode = Utils.castView(_playMode, R.id.btn_playmode, "field 'btnPlaymode'", ImageButton.class);
        this.playModeView = _playMode;
        _playMode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnPlaymodeClicked();
            }
        });

        View _prev = Utils.findRequiredView(view, R.id.btn_previous, "field 'btnPrevious' and method 'onBtnPreviousClicked'");
        target.btnPrevious = Utils.castView(_prev, R.id.btn_previous, "field 'btnPrevious'", ImageButton.class);
        this.previousView = _prev;
        _prev.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnPreviousClicked();
            }
        });

        View _play = Utils.findRequiredView(view, R.id.btn_play, "field 'btnPlay' and method 'onBtnPlayClicked'");
        target.btnPlay = Utils.castView(_play, R.id.btn_play, "field 'btnPlay'", ImageButton.class);
        this.playView = _play;
        _play.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnPlayClicked();
            }
        });

        View _next = Utils.findRequiredView(view, R.id.btn_next, "field 'btnNext' and method 'onBtnNextClicked'");
        target.btnNext = Utils.castView(_next, R.id.btn_next, "field 'btnNext'", ImageButton.class);
        this.nextView = _next;
        _next.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnNextClicked();
            }
        });

        // LockPlay.onCreate later calls setOnClickListener on this button, which replaces this
        // listener, so its clicks go to that anonymous listener rather than onBtnFavouriteClicked.
        View _fav = Utils.findRequiredView(view, R.id.btn_favourite, "field 'btnFavourite' and method 'onBtnFavouriteClicked'");
        target.btnFavourite = Utils.castView(_fav, R.id.btn_favourite, "field 'btnFavourite'", ImageView.class);
        this.favouriteView = _fav;
        _fav.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnFavouriteClicked();
            }
        });

        // BackgroundSetter later gives rootLayout the blurred cover as its background.
        target.rootLayout = Utils.findRequiredViewAsType(view, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
        target.durationStart = Utils.findRequiredViewAsType(view, R.id.duration_start, "field 'durationStart'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(view, R.id.seek_bar, "field 'seekBar'", AppCompatSeekBar.class);
        target.durationEnd = Utils.findRequiredViewAsType(view, R.id.duration_end, "field 'durationEnd'", TextView.class);
        target.adContainer = Utils.findRequiredViewAsType(view, R.id.ad_container, "field 'adContainer'", LinearLayout.class);

        View _cover = Utils.findRequiredView(view, R.id.iv_cover, "field 'ivCover' and method 'onViewClicked'");
        target.ivCover = Utils.castView(_cover, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        this.coverView = _cover;
        _cover.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    /**
     * Releases the bindings so the activity's views are no longer referenced from here; a second
     * call throws IllegalStateException.
     */
    @Override
    public void unbind() {
        LockPlay target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes the guard above reject any later call.
        this.target = null;

        // Every field set in the constructor is nulled here, in the same groups.
        target.mIvLockMore = null;
        target.mTvTime = null;
        target.mTvWeek = null;
        target.mTvDate = null;
        target.mTvPercent = null;
        target.mRlChargeLayout = null;
        target.mAppLayout = null;

        target.tvSongName = null;
        target.tvAlbum = null;
        target.btnPlaymode = null;
        target.btnPrevious = null;
        target.btnPlay = null;
        target.btnNext = null;
        target.btnFavourite = null;
        target.rootLayout = null;
        target.durationStart = null;
        target.seekBar = null;
        target.durationEnd = null;
        target.adContainer = null;
        target.ivCover = null;

        // Listeners are removed from the views kept at bind time, so those views no longer hold
        // callbacks into the target.
        this.moreView.setOnClickListener(null);
        this.moreView = null;
        this.playModeView.setOnClickListener(null);
        this.playModeView = null;
        this.previousView.setOnClickListener(null);
        this.previousView = null;
        this.playView.setOnClickListener(null);
        this.playView = null;
        this.nextView.setOnClickListener(null);
        this.nextView = null;
        this.favouriteView.setOnClickListener(null);
        this.favouriteView = null;
        this.coverView.setOnClickListener(null);
        this.coverView = null;
    }
}
