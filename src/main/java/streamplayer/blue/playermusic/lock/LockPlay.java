/*
 * Lock screen activity, shown over the keyguard, that displays and controls the player service.
 * onCreate binds the views, attaches the Slidr swipe, registers for EventBus and the time and
 * battery broadcasts, and binds YTService; onDestroy undoes these. Playback data arrives as
 * EventBus events on the main thread (track changes, position and duration pairs, state names) and
 * updates the views. Button and seek bar actions reach the service only while serviceBound is
 * true. The cover is shown in ivCover and is also downloaded by CoverLoadCallback to build a
 * blurred background.
 */
package streamplayer.blue.playermusic.lock;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import app.model.VisibilityHolder;
import app.model.NameHolder;
import app.model.ParsedPair;
import app.model.media.BeanHolder;
import music.app.core.model.media.StopEvent;
import app.data.folder.FolderManager;
import app.prefs.AppPrefs;
import music.app.core.util.AppUtils;
import app.util.ImageLoader;
import streamplayer.blue.playermusic.player.PlayerModes;
import streamplayer.blue.playermusic.player.PlayerScripts;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.activity.AboutusActivity;
import streamplayer.blue.playermusic.activity.BaseActivity;
import streamplayer.blue.playermusic.module.MusicBean;
import streamplayer.blue.playermusic.player.YTService;

public class LockPlay extends BaseActivity {
    @BindView(R.id.iv_lock_more)
    ImageView mIvLockMore;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_week)
    TextView mTvWeek;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_percent)
    TextView mTvPercent;
    @BindView(R.id.rl_charge_layout)
    RelativeLayout mRlChargeLayout;
    @BindView(R.id.toolbar)
    RelativeLayout mAppLayout;

    // Additional player bind
    @BindView(R.id.tv_song_name)
    TextView tvSongName;
    @BindView(R.id.tv_album)
    TextView tvAlbum;
    @BindView(R.id.btn_playmode)
    ImageButton btnPlaymode;
    @BindView(R.id.btn_previous)
    ImageButton btnPrevious;
    @BindView(R.id.btn_play)
    ImageButton btnPlay;
    @BindView(R.id.btn_next)
    ImageButton btnNext;
    @BindView(R.id.btn_favourite)
    ImageView btnFavourite;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.duration_start)
    TextView durationStart;
    @BindView(R.id.seek_bar)
    AppCompatSeekBar seekBar;
    @BindView(R.id.duration_end)
    TextView durationEnd;
    @BindView(R.id.ad_container)
    LinearLayout adContainer;
    @BindView(R.id.iv_cover)
    ImageView ivCover;

    /**
     * Created in onCreate and unregistered in onDestroy; it delivers minute ticks for the clock
     * and battery changes for the charge display.
     */
    TimeBatteryReceiver batteryReceiver;
    /**
     * Built once by setupPopup, opened from the more icon and dismissed in onStop.
     */
    PopupWindow morePopup;

    /**
     * True from onServiceConnected until onServiceDisconnected or onDestroy; every use of
     * playService checks it first.
     */
    boolean serviceBound = false;
    /**
     * Not cleared on disconnect, so serviceBound is what says whether it may be used.
     */
    YTService playService;
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // The service is bound in process, so its binder is cast to LocalBinder to reach the
            // service object directly.
            YTService.LocalBinder binder = (YTService.LocalBinder) service;
            playService = binder.getService();
            serviceBound = true;

        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            serviceBound = false;
        }
    };
    // counts clicks on the playback buttons
    int clickCount = 0;
    private com.r0adkll.slidr.model.SlidrConfig slidrConfig;
    /**
     * Set from the service's static track in onResume and from BeanHolder events; the favourite
     * toggle acts on it.
     */
    private MusicBean currentMusic;

    @OnClick(R.id.iv_lock_more)
    public void onViewClickedMore() {
        morePopup.showAsDropDown(mIvLockMore);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock);
        // Must follow setContentView because the bound views are looked up in the inflated layout;
        // everything below uses those fields.
        ButterKnife.bind(this);
        addWindowFlags();
        applyStatusBarPadding();

        // Build the config and attach it to this activity
        SlidrConfig.Builder _config = new SlidrConfig.Builder();
        // Slidr lets the user dismiss the activity by swiping from the left edge; the velocity
        // threshold and the 32 dp edge area, converted to pixels, decide when a swipe counts.
        _config.position(SlidrPosition.LEFT);
        _config.velocityThreshold(2400.0f);
        _config.touchSize(AppUtils.dpToPx(32, this));
        slidrConfig = _config.build();
        com.r0adkll.slidr.Slidr.attach(this, slidrConfig);
        // Registered here and unregistered in onDestroy, so the subscribers keep receiving events
        // while the activity is stopped.
        EventBus.getDefault()
                .register(this);

        // Bind the player service
        Intent intent = new Intent(this, YTService.class);
        // BIND_AUTO_CREATE starts the service if needed; the connection arrives asynchronously, so
        // serviceBound stays false until onServiceConnected.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);

        // Favourite button click
        btnFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no track the click does nothing; otherwise it toggles the track's place in
                // favourites and swaps the icon to match.
                if (currentMusic != null) {
                    if (FolderManager.isInFavorites(currentMusic)) {
                        FolderManager.removeFromFavorites(currentMusic);
                        btnFavourite.setImageResource(R.drawable.ic_favorite_border_white);
                    } else {
                        FolderManager.addToFavorites(currentMusic);
                        btnFavourite.setImageResource(R.drawable.ic_favorite);
                    }
                }
            }
        });

        // Setup seekbar white color for tracker
        seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        // Seek bar listener
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label here; setProgress calls from onTimeEvent pass
                // fromUser false and set the label themselves.
                if (fromUser) {
                    durationStart.setText(AppUtils.formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is sent once, on release; if the service is not bound the bar keeps the
                // dragged position until the next time event resets it.
                if (serviceBound) {
                    durationStart.setText(AppUtils.formatTime(seekBar.getProgress()));
                    // Progress uses the units of the ParsedPair events, since onTimeEvent sets
                    // both max and progress from them.
                    playService.getPlayerController().loadUrl(PlayerScripts.seekCommand(seekBar.getProgress()));
                }
            }
        });

        // Registering for ACTION_BATTERY_CHANGED delivers the current sticky battery broadcast at
        // once, and updateClock fills the clock now because ticks arrive only at minute
        // boundaries.
        registerTimeBatteryReceiver();
        updateClock();
        setupPopup();
        setupAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterTimeBatteryReceiver();
        EventBus.getDefault()
                .unregister(this);
        // onCreate bound the connection, so it is unbound even when its callback never came or
        // the service was lost since.
        unbindService(serviceConnection);
        serviceBound = false;
    }

    /**
     * The player stopping (StopEvent) closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeWindow(StopEvent n) {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the menu when the screen is hidden, so it is not still open when the activity
        // returns.
        if (morePopup != null) {
            morePopup.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on each resume, so every return to this screen hides the status bar again.
        setImmersiveMode();
        // Tells EventBus subscribers of VisibilityHolder that this screen is visible.
        EventBus.getDefault()
                .post(new VisibilityHolder(true));
        // Shows a track set before the BeanHolder subscription existed; a null track leaves the
        // views as they are.
        currentMusic = YTService.currentMusic;
        if (currentMusic != null) {
            updateTrackUi(currentMusic);
        }
    }

    private void setupAds() {
    }

    private void setImmersiveMode() {
        View decorView = getWindow()
                .getDecorView();
        // FULLSCREEN hides the status bar, IMMERSIVE_STICKY lets a swipe reveal it only for a
        // while, and the LAYOUT flags lay content out as if it were hidden so nothing shifts.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }

    private void setupPopup() {
        // Inflated with no parent, so its size comes from the WRAP_CONTENT values given to the
        // PopupWindow.
        View inflate = getLayoutInflater().inflate(R.layout.pop_dialog, null);
        Button mBtTurn_off = (Button) inflate.findViewById(R.id.btn_turn_off);
        Button mBtAbout = (Button) inflate.findViewById(R.id.btn_about);
        mBtAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LockPlay.this, AboutusActivity.class));
            }
        });
        mBtTurn_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning off stores the lock setting as false and closes this screen.
                AppPrefs.setLockStatus(LockPlay.this, false);
                finish();
            }
        });
        // The final true makes the popup focusable, so it takes input focus while it is shown.
        morePopup = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    private void registerTimeBatteryReceiver() {
        batteryReceiver = new TimeBatteryReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(batteryReceiver, intentFilter);
    }

    private void unregisterTimeBatteryReceiver() {
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(batteryReceiver);
    }

    /**
     * Looks up the platform status_bar_height dimension and uses it as the toolbar's top padding.
     * The value is also stored in PlayerModes.statusBarHeight.
     */
    private void applyStatusBarPadding() {
        int resourceId = getResources()
                .getIdentifier("status_bar_height",
                        "dimen", "android");

        PlayerModes.statusBarHeight = getResources()
                .getDimensionPixelSize(resourceId);
        mAppLayout.setPadding(0, PlayerModes.statusBarHeight, 0, 0);
    }

    private void updateClock() {
        Date date = new Date();
        // The default locale is used: HH:mm gives 14:05, the week pattern gives Monday followed by
        // a comma and space, and dd MMMM gives 05 March.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE, ");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM");

        mTvTime.setText(timeFormat.format(date));
        mTvWeek.setText(weekFormat.format(date));
        mTvDate.setText(dateFormat.format(date));
    }

    public void addWindowFlags() {
        // Shows the activity above the keyguard, dismisses a keyguard that needs no credentials,
        // turns the screen on and keeps it on while the activity is visible.
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    /**
     * The new track is stored for the favourite toggle and drawn at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoChange(BeanHolder _event) {
        currentMusic = _event.getBean();
        updateTrackUi(_event.getBean());
    }

    /**
     * parseFirst is the current position and parseSecond the total, both in seek bar units.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeEvent(ParsedPair _event) {
        int _currentPos = _event.parseFirst();
        int _maxValue = _event.parseSecond();
        durationStart.setText(AppUtils.formatTime(_currentPos));
        // The end label and the max change only when the duration differs, which avoids redundant
        // updates on each event.
        if (!durationEnd.getText()
                .equals(AppUtils.formatTime(_maxValue))) {
            durationEnd.setText(AppUtils.formatTime(_maxValue));
        }
        // Max is set before progress because setProgress clamps to the current max: with max 100,
        // an event with position 150 and total 300 would otherwise show 100.
        if (seekBar.getMax() != _maxValue) {
            seekBar.setMax(_maxValue);
        }
        seekBar.setProgress(_currentPos);
    }

    /**
     * Only names 1 and 2 change the button, to the pause and play icons; all other names leave it
     * as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStateEvent(NameHolder n) {
        // update the play button from the player state
        switch (n.getName()) {
            case "5":
                break;
            case "3":
                break;
            case "1":
                btnPlay.setImageResource(R.drawable.ic_playback_pause);
                break;
            case "2":
                btnPlay.setImageResource(R.drawable.ic_playback_play);
                break;
            case "0":
                break;
            default: {
            }
        }
    }

    private void loadCover(String thumbUrl) {
        final String coverUrl = thumbUrl;
        // Only values containing http are loaded; null or other values leave the cover and the
        // background unchanged.
        if (coverUrl != null && coverUrl.contains("http")) {
            // ImageLoader fills the cover view, while the same URL is fetched again below for the
            // blurred background.
            ImageLoader.loadUrlImage(this, coverUrl, ivCover);
            // A new client is made per call; enqueue runs the request off the main thread and
            // hands the result to CoverLoadCallback.
            OkHttpClient _client = new OkHttpClient();
            Request.Builder _builder = new Request.Builder();
            _builder.url(coverUrl);
            _client.newCall(_builder.build())
                    .enqueue(new CoverLoadCallback(this));
        }
    }

    private void updateTrackUi(MusicBean track) {
        // A null track skips the cover and the texts, but the favourite icon is still reset to the
        // outline and the mode and play icons are still refreshed.
        if (track != null && track.getThumbnails() != null) {
            loadCover(track.getThumbnails());
        }
        if (track != null) {
            tvAlbum.setText(track.getChannelTitle());
            tvSongName.setText(track.getTitle());
        }
        if (track != null && FolderManager.isInFavorites(track)) {
            btnFavourite.setImageResource(R.drawable.ic_favorite);
        } else {
            btnFavourite.setImageResource(R.drawable.ic_favorite_border_white);
        }
        switch (YTService.playMode) {
            case "REPEAT":
                btnPlaymode.setImageResource(R.drawable.ic_play_mode_single);
                break;
            case "SHUFFLE":
                btnPlaymode.setImageResource(R.drawable.ic_play_mode_random);
                break;
            case "ORDER":
                btnPlaymode.setImageResource(R.drawable.ic_play_mode_list_loop);
                break;
            default: {
            }
        }
        // Only the pause icon is set here; the play icon is set by onStateEvent.
        if (YTService.isPlaying) {
            btnPlay.setImageResource(R.drawable.ic_playback_pause);
        }
    }

    @OnClick(R.id.btn_playmode)
    public void onBtnPlaymodeClicked() {
        // Ignored unless the service is bound and reports itself running; switchPlayMode returns
        // the new mode, which picks the icon with the same mapping as updateTrackUi.
        if (serviceBound && YTService.serviceRunning) {
            String _nextMode = playService.switchPlayMode();
            switch (_nextMode) {
                case "REPEAT":
                    btnPlaymode.setImageResource(R.drawable.ic_play_mode_single);
                    break;
                case "SHUFFLE":
                    btnPlaymode.setImageResource(R.drawable.ic_play_mode_random);
                    break;
                case "ORDER":
                    btnPlaymode.setImageResource(R.drawable.ic_play_mode_list_loop);
                    break;
                default: {
                }
            }
        }
    }

    @OnClick(R.id.btn_previous)
    public void onBtnPreviousClicked() {
        clickCount++;
        // The previous button passes true to skipTrack and the next button passes false.
        if (serviceBound && YTService.serviceRunning) {
            playService.skipTrack(true);
        }
    }

    @OnClick(R.id.btn_play)
    public void onBtnPlayClicked() {
        clickCount++;
        if (serviceBound && YTService.serviceRunning) {
            // The icon is left alone here and follows the state names that arrive in onStateEvent.
            playService.togglePlayPause();
        }
    }

    @OnClick(R.id.btn_next)
    public void onBtnNextClicked() {
        clickCount++;
        if (serviceBound && YTService.serviceRunning) {
            playService.skipTrack(false);
        }
    }

    @OnClick(R.id.btn_favourite)
    public void onBtnFavouriteClicked() {
    }

    @OnClick(R.id.iv_cover)
    public void onViewClicked() {
    }

    /**
     * Receivers registered this way run on the main thread, so it can set views directly; as an
     * inner class it reaches updateClock and the activity's views.
     */
    class TimeBatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                updateClock();
            } else {
                // The raw level extra is shown as a percentage, or 0 when missing; the charge
                // layout is visible only while the status is CHARGING, so FULL or DISCHARGING hide
                // it.
                int level = intent.getIntExtra("level", 0);
                int status = intent.getIntExtra("status", 0);
                mTvPercent.setText(level + "%");
                if (status != BatteryManager.BATTERY_STATUS_CHARGING) {
                    mRlChargeLayout.setVisibility(View.INVISIBLE);
                } else {
                    mRlChargeLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
