/*
 * Keeps a web-view player alive as a foreground service and shows it in floating overlay windows,
 * driving it by passing script commands from PlayerScripts to PlayerWebView.loadUrl. Each mode
 * switch calls removeAllViews first and then re-adds the views. The one shared web view moves
 * between a draggable small window, a landscape full window with auto-hiding controls, and
 * PlayActivity. Playback state, position, lock and visibility events arrive over EventBus on the
 * main thread and update the controls, the seek bar and a custom notification, whose buttons send
 * action intents back through onStartCommand. Track changes go through playNext and startPlayback,
 * which pick from PlaylistManager according to the static playMode. Static fields such as
 * serviceRunning, currentMusic and playerController are how other classes and the static play
 * entry point see this service's state.
 */
package streamplayer.blue.playermusic.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.LayoutDirection;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.app.NotificationCompat;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import app.model.ActionHolder;
import app.model.CountHolder;
import app.model.EmptyHolder;
import app.model.FlagHolder;
import app.model.NameHolder;
import app.model.ParsedPair;
import app.model.Placeholder;
import music.app.core.model.PlayRequest;
import app.model.TitleHolder;
import app.model.VisibilityHolder;
import app.model.media.BeanHolder;
import app.model.media.EmptyRecord;
import app.model.media.IntWrapper;
import music.app.core.model.media.StopEvent;
import app.data.folder.FolderManager;
import app.prefs.AppPrefs;
import music.app.core.util.AppUtils;
import streamplayer.blue.playermusic.activity.OverlayPermission;
import music.app.core.util.PermissionUtils;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.dialog.ToastHelper;

import java.io.IOException;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import streamplayer.blue.playermusic.lock.LockPlayService;
import streamplayer.blue.playermusic.main.MainActivity;
import streamplayer.blue.playermusic.module.MusicBean;

public class YTService extends Service implements View.OnClickListener {

    /**
     * Adds, moves and removes every overlay window, including the warning dialog. It is obtained
     * in initViews, so the overlay methods need initViews to have run.
     */
    WindowManager windowManager;

    RelativeLayout playerViewContainer;
    FrameLayout keyListenerLayout;

    /**
     * Static so other classes reach the same web view. Each new service instance replaces it in
     * onCreate. Every play, pause, seek or load is a script string passed to its loadUrl.
     */
    public static PlayerWebView playerController;

    boolean previousRequested = false;

    /**
     * Last state code kept by onStateEvent: "2" when paused and "1" when playing, as marked there.
     * It is null until the first such event, and the play/pause toggles treat null like any value
     * other than "2", so they send pause.
     */
    public String playbackState;

    /**
     * This class sets it to "SMALL", "MIDDLE" or "FULL". Being static, it outlives a service
     * instance, and it decides what the full button and onButtonEvent do.
     */
    public static String playerMode = "SMALL";

    RelativeLayout smallPlayerLayout;

    TextView playerTypeView;
    TextView durationStartView;

    LinearLayout playerSizeContainer;

    RelativeLayout coverLayout;

    WindowManager.LayoutParams smallLayoutParams;

    public static MusicBean currentMusic;

    /**
     * Written once by a global layout listener in initViews and 0 until that first layout, so
     * until then getPlayerOffset counts only the status bar height.
     */
    private static int topLayoutHeight;

    RelativeLayout closeLayout;

    /**
     * Measured once after the close layout's first layout. Together with playerSizeHeight it sets
     * where the drag handler's close zone begins.
     */
    private static int closeLayoutHeight;

    /**
     * Pixel height of the small player, written by both size methods and read by the close zone
     * test in the drag handler.
     */
    private static int playerSizeHeight;

    WindowManager.LayoutParams closeLayoutParams;

    ImageView closeButton;

    RelativeLayout fullPlayerView;

    RelativeLayout fullPlayerLayout;

    /**
     * Static flag set by the state events and by the handlers that hide or show the small player
     * alongside a pause or play command.
     */
    public static boolean isPlaying = true;

    ImageView modeButton;

    RelativeLayout controlLayout;

    RelativeLayout fullControlLayout;

    ImageView nextButton;

    ImageView previousButton;

    ImageView playButton;

    ImageView fullButton;

    TextView durationEndView;

    AppCompatSeekBar seekBar;

    PlaybackHelper playbackHelper;

    /**
     * Set in onCreate before the views are built and cleared by stopPlayer and onDestroy. play
     * uses it to choose between posting a PlayRequest and starting the service, and
     * loadSmallPlayer and onStateEvent do nothing while it is false.
     */
    public static boolean serviceRunning;

    WindowManager.LayoutParams controlLayoutParams;
    WindowManager.LayoutParams fullPlayerLayoutParams;

    WindowManager.LayoutParams notificationLayoutParams;

    /**
     * Milliseconds the controls stay up after being shown before hideControlsRunnable hides them,
     * so 4000 gives four seconds.
     */
    private static int hideDelayMs = 4000;

    ImageView powerModeButton;
    ImageView homeButton;

    /**
     * Posted on controlLayout after the controls are shown. Because toggleControls hides them
     * whenever the play button is visible, firing this runnable hides them.
     */
    private Runnable hideControlsRunnable = new Runnable() {
        public void run() {
            toggleControls();
        }
    };

    /**
     * Set by the power button after goHome. The next touch on the small player's cover then posts
     * an EmptyHolder, clears the flag and is consumed, so it doesn't start a drag.
     */
    public static boolean powerOffRequested;
    /**
     * Set when showScreenOffNotice has replaced the notification's track text. The next "1" state
     * event restores title and buttons through updateNotificationViews and clears it.
     */
    public static boolean pendingNotificationUpdate;


    WindowManager.LayoutParams warningLayoutParams;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadSmallPlayer(IntWrapper iWrapper){
        // Not brought back once stopPlayer has cleared serviceRunning.
        if (serviceRunning) showSmallPlayer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    private void loadFullPlayer(IntWrapper iWrapper) {
        showFullPlayer();
    }

    RelativeLayout warningLayout;
    /**
     * Returns a LocalBinder, so a client bound in the same process can reach this instance through
     * getService.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    /**
     * Static, so the chosen order survives a new service instance. switchPlayMode cycles it, and
     * playNext reads it to choose the next track.
     */
    public static String playMode = "ORDER";


    /**
     * Cycles ORDER to REPEAT to SHUFFLE and back to ORDER, setting the mode button's icon to
     * match, and returns the new mode. For example, one call while in "ORDER" returns "REPEAT" and
     * shows repeat_one. Any other stored value leaves both mode and icon as they are. It needs
     * initViews to have set modeButton.
     */
    public String switchPlayMode() {
        switch(playMode) {

            case "SHUFFLE" :
                playMode = "ORDER";
                modeButton.setBackgroundResource(R.drawable.repeat);
                break;
            case "ORDER" :
                playMode = "REPEAT";
                modeButton.setBackgroundResource(R.drawable.repeat_one);
                break;
            case "REPEAT" :
                playMode = "SHUFFLE";
                modeButton.setBackgroundResource(R.drawable.shuffle);
                break;

        }

        return playMode;
    }

    private final IBinder binder = new LocalBinder();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onButtonEvent(TitleHolder titleHolder) {

        // The three titles are handled alike: only in FULL mode do they drop back to the small
        // player, and other titles are ignored. BACK also arrives from keyListenerLayout's key
        // handling.
        switch (titleHolder.getTitle()) {


            case "RECENT":
                if("FULL".equals(YTService.playerMode)) {
                    showSmallPlayer();
                }
                break;
            case "HOME":
                if("FULL".equals(YTService.playerMode)) {
                    showSmallPlayer();
                }
                break;
            case "BACK":
                if("FULL".equals(YTService.playerMode)) {
                    showSmallPlayer();
                }
                break;


        }
    }




    /**
     * The null check on modeButton skips the work before initViews. INVISIBLE keeps each control's
     * layout space, so showing them again doesn't move the seek bar or the labels.
     */
    private void hideControls() {
        if(modeButton!=null) {
            modeButton.setVisibility(View.INVISIBLE);
            playButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
            previousButton.setVisibility(View.INVISIBLE);
            seekBar.setVisibility(View.INVISIBLE);
            fullButton.setVisibility(View.INVISIBLE);
            durationStartView.setVisibility(View.INVISIBLE);
            durationEndView.setVisibility(View.INVISIBLE);
            homeButton.setVisibility(View.INVISIBLE);
            powerModeButton.setVisibility(View.INVISIBLE);
        }
    }


    private void showControls() {
        if(modeButton!=null) {
            modeButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            previousButton.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
            fullButton.setVisibility(View.VISIBLE);
            durationStartView.setVisibility(View.VISIBLE);
            durationEndView.setVisibility(View.VISIBLE);
            homeButton.setVisibility(View.VISIBLE);
            powerModeButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Passes each stored params object to its OverlayLayoutParams builder and keeps the result. On
     * the first call, from initViews, every field is still null. keyListenerLayoutParams is
     * declared lower in the class but is set here as well.
     */
    private void updateLayoutParams(){
        smallLayoutParams = OverlayLayoutParams.topStart(smallLayoutParams);

        notificationLayoutParams = OverlayLayoutParams.fullScreenOverlay(notificationLayoutParams);

        closeLayoutParams = OverlayLayoutParams.bottomAnchored(closeLayoutParams);

        controlLayoutParams = OverlayLayoutParams.fillParentOrDefault(controlLayoutParams);

        fullPlayerLayoutParams = OverlayLayoutParams.landscape(fullPlayerLayoutParams);

        keyListenerLayoutParams = OverlayLayoutParams.notFocusable(keyListenerLayoutParams);
    }

    /**
     * Does nothing if already in MIDDLE. Otherwise it takes every overlay off the screen and hands
     * currentMusic to PlayActivity, which takes over the display.
     */
    private void showMiddlePlayer() {
        if ("MIDDLE".equals(playerMode)) {

        } else {
            playerMode = "MIDDLE";
            removeAllViews();
            PlayActivity.start(this,currentMusic);
        }
    }

    /**
     * Subtracted from the raw touch y so the window's y lines up with where the finger holds the
     * cover. For example, with a top layout of 100 px and a status bar of 60 px, rawY 500 and
     * downY 40 give y = 500 - 40 - 160 = 300.
     */
    private int getPlayerOffset() {
        return topLayoutHeight + PlayerModes.statusBarHeight;
    }

    /**
     * Makes the cover drag the small window. A drag into the lower close zone stops the player on
     * release, and a tap opens the middle player.
     */
    private void setupCoverTouch() {
        coverLayout.setOnTouchListener(new View.OnTouchListener() {
            // Fields of the anonymous listener, so they persist across the events of one gesture:
            // downX and downY hold the finger's offset inside the cover, and the raw pair holds
            // its screen position at ACTION_DOWN.
            float downX = 0.0f;
            float downY = 0.0f;
            float downRawX = 0.0f;
            float downRawY = 0.0f;
            float rawX = 0.0f;
            float rawY = 0.0f;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Checked before the action switch, so the whole first gesture after the power
                // button is swallowed here.
                if (powerOffRequested) {
                    EventBus.getDefault().post(new EmptyHolder());
                    powerOffRequested = false;
                    return true;
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // get touch initial x and y
                        downX = event.getX();
                        downY = event.getY();
                        // get raw touch position x and y
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:

                        // The close target only appears after the finger has moved at least 10 px
                        // on either axis, so a slight wobble during a tap doesn't show it.
                        if (isMoved(downRawX, event.getRawX(), downRawY, event.getRawY())) {
                            closeLayout.setVisibility(View.VISIBLE);
                        }

                        // calculate player dest coordinates
                        int newLayoutX = (int) (event.getRawX() - downX);
                        int newLayoutY = (int) (event.getRawY() - downY) - getPlayerOffset();

                        // The close zone begins where the window's bottom would reach the close
                        // layout. For example, with screenHeight 2000, player 300, close layout
                        // 200 and status bar 60, the limit is 1500, and y = 1450 gives 1510 >
                        // 1500, so alpha drops to 0.5.
                        if (newLayoutY + PlayerModes.statusBarHeight > PlayerModes.screenHeight - YTService.playerSizeHeight
                                - YTService.closeLayoutHeight) {
                            closeLayout.setAlpha(0.5f);
                        } else {
                            closeLayout.setAlpha(1.0f);
                        }

                        // update player params
                        WindowManager.LayoutParams layoutParams = smallLayoutParams;
                        layoutParams.x = newLayoutX;
                        layoutParams.y = newLayoutY;
                        break;
                    case MotionEvent.ACTION_UP:
                        rawX = (int) event.getRawX();
                        rawY = (int) event.getRawY();

                        // The alpha doubles as the record of whether the finger was released
                        // inside the close zone. The exact comparison holds because the drag
                        // branch sets this same 0.5f literal.
                        if (closeLayout.getAlpha() == 0.5f) {
                            stopPlayer();
                        }

                        closeLayout.setVisibility(View.INVISIBLE);

                        // A tap needs under 7 px of movement on both axes. A gesture that moved 7
                        // to 9 px counts neither as a tap nor as a move that shows the close
                        // target.
                        if (isTap(downRawX, rawX, downRawY, rawY)) {
                            showMiddlePlayer();
                        }
                        break;
                }

                // Runs for every action, including ACTION_DOWN, so the window always reflects the
                // latest values in smallLayoutParams.
                windowManager.updateViewLayout(smallPlayerLayout, smallLayoutParams);

                return true;
            }

            private boolean isTap(float downRawX, float rawX, float downRawY, float rawY) {
                return Math.abs(downRawX - rawX) < 7 && Math.abs(downRawY - rawY) < 7;
            }

            private boolean isMoved(float downRawX, float rawX, float downRawY, float rawY) {
                return Math.abs(downRawX - rawX) >= 10 || Math.abs(downRawY - rawY) >= 10;
            }
        });
    }

    /**
     * Builds all the overlay views once, then shows the small player and attaches the drag
     * handler. The layout params must exist before showSmallPlayer adds windows with them.
     */
    private void initViews(){

        updateLayoutParams();

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        //close player layout

        closeLayout = (RelativeLayout)layoutInflater.inflate(R.layout.player_close, null,false);
        closeLayout.setVisibility(View.INVISIBLE);

        // Inflated without a parent because it becomes its own window through
        // windowManager.addView.
        smallPlayerLayout = (RelativeLayout)layoutInflater.inflate(R.layout.player_small, null);

        playerViewContainer = (RelativeLayout)smallPlayerLayout.findViewById(R.id.player_view);
        coverLayout = (RelativeLayout)smallPlayerLayout.findViewById(R.id.player_cover);
        closeButton = (ImageView)smallPlayerLayout.findViewById(R.id.close_btn);
        playerTypeView = (TextView)smallPlayerLayout.findViewById(R.id.tv_player_type);
        playerSizeContainer = (LinearLayout)smallPlayerLayout.findViewById(R.id.ll_player_size);
        closeButton.setOnClickListener(this);


        //full player layout

        fullPlayerLayout = (RelativeLayout) layoutInflater.inflate(R.layout.player_full, null,false);
        fullPlayerView = (RelativeLayout)fullPlayerLayout.findViewById(R.id.player_view);
        fullControlLayout = (RelativeLayout)fullPlayerLayout.findViewById(R.id.full_control);

        // playback controls
        controlLayout = (RelativeLayout)layoutInflater.inflate(R.layout.playback_control,null,false);
        modeButton = (ImageView)controlLayout.findViewById(R.id.mode);

        fullButton = (ImageView)controlLayout.findViewById(R.id.full);
        playButton = (ImageView)controlLayout.findViewById(R.id.play);
        nextButton = (ImageView)controlLayout.findViewById(R.id.next);
        previousButton = (ImageView)controlLayout.findViewById(R.id.pre);

        powerModeButton = (ImageView)controlLayout.findViewById(R.id.power_mode);
        homeButton = (ImageView)controlLayout.findViewById(R.id.home);


        // seek bar
        seekBar = (AppCompatSeekBar)controlLayout.findViewById(R.id.seek_bar);
        // Tints both the track and the thumb white, since SRC_IN keeps each drawable's shape and
        // replaces its colour.
        seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        durationStartView = (TextView)controlLayout.findViewById(R.id.duration_start);
        durationEndView = (TextView)controlLayout.findViewById(R.id.duration_end);

        modeButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        powerModeButton.setOnClickListener(this);
        fullButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Only the user's drags update the start label here. Progress set by onTimeEvent
            // updates that label itself.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    durationStartView.setText(AppUtils.formatTime(progress));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The seek command is sent only once the thumb is released, using the bar's progress
            // in the same units onTimeEvent feeds it, so dragging sends one seek and not many.
            public void onStopTrackingTouch(SeekBar seekBar) {
                durationStartView.setText(AppUtils.formatTime(seekBar.getProgress()));
                playerController.loadUrl(PlayerScripts.seekCommand(seekBar.getProgress()));
            }
        });

        // A tap on the control area sends pause whatever the current state and then shows or hides
        // the controls.
        controlLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                playerController.loadUrl(PlayerScripts.pauseCommand());
                toggleControls();
            }
        });

        final RelativeLayout topLayout = (RelativeLayout)smallPlayerLayout.findViewById(R.id.top_layout);
        // One-shot: the listener removes itself on the first layout pass, so the height is
        // measured once per service instance.
        topLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                topLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                topLayoutHeight = topLayout.getMeasuredHeight();
            }
        });


        closeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
            // remove the listener before proceeding
            closeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            closeLayoutHeight = closeLayout.getMeasuredHeight();

            }
        });


        // The saved size from AppPrefs is applied after the small layout's first layout pass, and
        // the listener then removes itself.
        smallPlayerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // remove the listener before proceeding
                smallPlayerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                updateSmallPlayerSize(AppPrefs.getSmallPlayerSize(YTService.this));

            }
        });


        // A bare window view whose only job is to catch the back key while the full player shows,
        // since the full window itself has no key handling here.
        keyListenerLayout = new FrameLayout(getApplicationContext()) {
            public boolean dispatchKeyEvent(KeyEvent keyEvent) {
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // Consuming the first ACTION_DOWN and starting tracking makes the matching
                    // ACTION_UP report isTracking. Repeated downs fall through to super.
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0) {
                        getKeyDispatcherState().startTracking(keyEvent, this);
                        return true;
                    } else if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        getKeyDispatcherState().handleUpEvent(keyEvent);
                        // Only a press that was tracked and not canceled counts, so an up without
                        // its own down here doesn't leave full mode.
                        if (keyEvent.isTracking() && !keyEvent.isCanceled()) {
                            onButtonEvent(new TitleHolder("BACK"));
                        }
                    }
                }
                return super.dispatchKeyEvent(keyEvent);
            }
        };
        // The small overlay appears as soon as the service is created, before any track has been
        // loaded.
        showSmallPlayer();
        setupCoverTouch();
    }

    /**
     * "2" is the paused code, so it resumes; any other state, including null, sends pause.
     * handleAction and the play button follow the same rule.
     */
    public void togglePlayPause() {
        if ("2".equals(playbackState)) {
            playerController.loadUrl(PlayerScripts.playCommand());
        } else {
            playerController.loadUrl(PlayerScripts.pauseCommand());
        }
    }

    @Override
    public void onCreate() {
        // The whole setup sits in one try block, so an exception is printed and the remaining
        // steps are skipped, including startForeground in setupNotification.
        super.onCreate();

        try{
            // Registered first, so events posted while the views are built already reach this
            // instance.
            EventBus.getDefault().register(this);

            playerController = new PlayerWebView(getApplicationContext());
            playerController.setUpWebView();

            playbackHelper = new PlaybackHelper();
            playbackHelper.init(getApplicationContext());

            // Set before initViews so that state events arriving during setup are not dropped by
            // onStateEvent's guard.
            serviceRunning = true;

            initViews();
            setupNotification(this);

            // When this preference is set, LockPlayService is started, and the same check makes
            // onLockEvent return early.
            if (AppPrefs.isBaseKey1Set(getApplicationContext())) {
                startService(new Intent(this, LockPlayService.class));
            }


        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if(intent != null && intent.getAction()!=null){
            handleAction(intent.getAction());
        }

        return START_NOT_STICKY;
    }

    /**
     * The four action strings match the ones set on the notification's PendingIntents, and unknown
     * actions are ignored. "PRE NO" sets previousRequested just as the on-screen previous button
     * does.
     */
    private void handleAction(String action) {

        switch (action) {
            case "NEXT NO":
                playNext(true);

                break;
            case "PLAY AND PAUSE":

                if("2".equals(playbackState)) {
                    playerController.loadUrl(PlayerScripts.playCommand());
                } else {
                    playerController.loadUrl(PlayerScripts.pauseCommand());
                }
                break;
            case "PRE NO":
                previousRequested = true;
                playNext(false);

                break;
            case "STOP NO":
                stopPlayer();

                break;
        }
    }

    /**
     * Needs setupNotification to have run, since both RemoteViews and the notification are used.
     * Posting with id 101, the id given to startForeground, updates the foreground notification in
     * place.
     */
    private void updatePlayState(boolean playing) {
        if (playing) {
            playButton.setBackgroundResource(R.drawable.pause);
            largeNotificationViews.setImageViewResource(R.id.pause_play_video, R.drawable.pause);
            smallNotificationViews.setImageViewResource(R.id.pause_play_video, R.drawable.pause);
        } else {
            playButton.setBackgroundResource(R.drawable.play);
            largeNotificationViews.setImageViewResource(R.id.pause_play_video, R.drawable.play);
            smallNotificationViews.setImageViewResource(R.id.pause_play_video, R.drawable.play);
        }

        notificationManager.notify(101, notification);
    }

    @Override
    public void onDestroy() {
        // removeAllViews runs before destroyWebView because it detaches the web view through
        // playerController.
        super.onDestroy();
        PlaylistManager.getInstance().clear();
        removeAllViews();
        playerController.destroyWebView();
        playbackHelper.release(getApplicationContext());
        EventBus.getDefault().unregister(this);
        serviceRunning = false;
    }

    /**
     * Every step checks for a parent first, so calling it again, or before a view was ever shown,
     * does nothing. Windows are removed through windowManager, while the web view and
     * controlLayout sit inside other layouts and are removed from their parent ViewGroup.
     * playerController is used without a null check.
     */
    public void removeAllViews(){
        if(fullPlayerLayout != null && fullPlayerLayout.getParent()!=null){
            windowManager.removeView(fullPlayerLayout);
        }

        if(closeLayout != null && closeLayout.getParent()!=null){
            windowManager.removeView(closeLayout);
        }

        if(smallPlayerLayout != null && smallPlayerLayout.getParent()!=null){
            windowManager.removeView(smallPlayerLayout);
        }

        if(keyListenerLayout != null && keyListenerLayout.getParent()!=null){
            windowManager.removeView(keyListenerLayout);
        }

        if( playerController.getWebView() != null && playerController.getWebView().getParent()!=null){
            ((ViewGroup) playerController.getWebView().getParent()).removeView(playerController.getWebView());
        }

        if(controlLayout != null && controlLayout.getParent()!=null){
            ((ViewGroup) controlLayout.getParent()).removeView(controlLayout);
        }

        if(warningLayout != null && warningLayout.getParent()!=null){
            windowManager.removeView(warningLayout);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeViews(EmptyRecord emptyRecord) {
        removeAllViews();
    }


    /**
     * A null currentMusic does nothing. Otherwise it announces the track, records it in history,
     * loads its video id into the web view and rebuilds the notification.
     */
    private void startPlayback() {
        if (currentMusic != null) {
            EventBus.getDefault().post(new BeanHolder(currentMusic));
            FolderManager.addToHistory(currentMusic);

            playerController.loadUrl(PlayerScripts.loadVideoCommand(currentMusic.getVideoId()));

            updateNotification(currentMusic);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSmallPlayerSize(CountHolder countHolder) {

        int width=160;
        int height=110;

        switch (countHolder.getCount()){
            case 160110:
                width = 160;
                height = 110;

                break;

            case 210150:
                width = 210;
                height = 144;

                break;

            case 260185:
                width = 260;
                height = 178;
                break;
        }

        int widthPx = AppUtils.dpToPx(width,this);
        int heightPx = AppUtils.dpToPx(height,this);

        playerSizeContainer.getLayoutParams().height = heightPx;
        playerSizeContainer.getLayoutParams().width = widthPx;
        playerSizeContainer.requestLayout();
        playerSizeHeight = heightPx;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStateEvent(NameHolder nameHolder) {
        if (!serviceRunning) {
            return;
        }

        switch (nameHolder.getName()) {
            case "-1":
                break;
            case "2":
                playbackState = "2";// paused
                updatePlayState(false);
                isPlaying = false;
                break;
            case "10":
                startPlayback();
                break;
            case "1":
                playbackState = "1";// playing
                if (pendingNotificationUpdate) {
                    // The screen-off notice replaced the track text and hid the buttons, so they
                    // are restored when playback resumes.
                    updateNotificationViews();
                    pendingNotificationUpdate = false;
                }
                updatePlayState(true);
                isPlaying = true;
                break;
            case "9":
                handleAutoNext();
                break;
            case "0":
                playNext(true);
                break;
        }

    }

    /**
     * Shows a playback error toast and stops there if the playlist holds one track. Otherwise it
     * keeps the direction of the last skip: after a previous request it goes back once and clears
     * the flag, so a further failure moves forward.
     */
    private void handleAutoNext() {
        ToastHelper.showPlaybackError();

        if (PlaylistManager.getInstance().size() == 1) {
            return;
        }

        if (previousRequested) {
            playNext(false);
            previousRequested = false;
        } else {
            playNext(true);
        }

    }

    /**
     * Clears every overlay before adding, since adding a window or child that is still attached
     * would fail. The web view then goes into the small container, and the close layout is added
     * before the small player window.
     */
    public void showSmallPlayer(){
        playerMode = "SMALL";

        removeAllViews();
        playerViewContainer.addView(playerController.getWebView(), controlLayoutParams);
        windowManager.addView(closeLayout, closeLayoutParams);
        windowManager.addView(smallPlayerLayout, smallLayoutParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSmallPlayerAndReplay(ActionHolder actionHolder){
        if (ActionHolder.DisplayAction.DISMISS == actionHolder.action) {

            if(playerController != null) {
                playerController.loadUrl(PlayerScripts.playCommand());
                isPlaying = true;
            }

            if(smallPlayerLayout != null) {
                smallPlayerLayout.setVisibility(View.VISIBLE);
                windowManager.updateViewLayout(smallPlayerLayout, smallLayoutParams);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideSmallPlayerAndPause(ActionHolder actionHolder){
        if (ActionHolder.DisplayAction.DISPLAY == actionHolder.action) {

            if(playerController != null) {
                playerController.loadUrl(PlayerScripts.pauseCommand());
                isPlaying = false;
            }

            if(smallPlayerLayout != null) {
                smallPlayerLayout.setVisibility(View.GONE);
                windowManager.updateViewLayout(smallPlayerLayout, smallLayoutParams);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeEvent(ParsedPair parsedPair){

        int first = parsedPair.parseFirst();
        int second = parsedPair.parseSecond();

        durationStartView.setText(AppUtils.formatTime(first));

        // The end label and the maximum are only reset when they change, so the repeated time
        // events mostly touch just the progress.
        if (!durationEndView.getText().equals(AppUtils.formatTime(second))) {
            durationEndView.setText(AppUtils.formatTime(second));
        }

        if (seekBar.getMax() != second) {
            seekBar.setMax(second);
        }

        seekBar.setProgress(first);
    }

    private void stopPlayer() {
        // serviceRunning is cleared before the views are removed so later state events are
        // ignored. The page is paused, as a bound PlayActivity keeps the service alive after
        // stopSelf; once it unbinds, onDestroy repeats the list clear and the guarded removals.
        EventBus.getDefault().post(new StopEvent());
        serviceRunning = false;
        playerController.loadUrl(PlayerScripts.pauseCommand());
        removeAllViews();

        PlaylistManager.getInstance().clear();

        stopSelf();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLockPlaying(VisibilityHolder visibilityHolder){
        if (visibilityHolder.getVisible()) {
            updatePlayerPosition();
        }
    }

    private void updatePlayerPosition() {
        // For left-to-right locales the window goes to screenWidth minus 176 dp, clamped at 0, and
        // 60 dp down; otherwise x is 0. For example, if 176 dp converts to 528 px on a 1080 px
        // wide screen, x becomes 552.
        int directionality = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        int playerOffsetX;
        int playerOffsetY;
        WindowManager.LayoutParams layoutParams;
        if (directionality == LayoutDirection.LTR) {
            playerOffsetX = PlayerModes.screenWidth - AppUtils.dpToPx(176, getApplicationContext());
            playerOffsetY = AppUtils.dpToPx(60, getApplicationContext());

            if (playerOffsetX <= 0) {
                playerOffsetX = 0;
            }
            if (playerOffsetY <= 0) {
                playerOffsetY = 0;
            }

            layoutParams = smallLayoutParams;
            layoutParams.x = playerOffsetX;
            layoutParams.y = playerOffsetY;
            windowManager.updateViewLayout(smallPlayerLayout, layoutParams);
        }
        else {
            playerOffsetY = AppUtils.dpToPx(60, getApplicationContext());

            if (playerOffsetY <= 0) {
                playerOffsetY = 0;
            }

            layoutParams = smallLayoutParams;
            layoutParams.x = 0;
            layoutParams.y = playerOffsetY;
            windowManager.updateViewLayout(smallPlayerLayout, layoutParams);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sleepStopEvent(final Placeholder placeholder){
        try {
          playerController.loadUrl(PlayerScripts.pauseCommand());
        } catch ( Exception e) {
           e.printStackTrace();
       }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startPlaying(final PlayRequest playRequest) {
        startPlayback();
    }

    /**
     * Static entry point for starting a track. Without overlay permission it asks for it, but only
     * when the context is an AppCompatActivity; otherwise it returns silently. Within this class,
     * a newly started service loads a track only on a PlayRequest, a "10" state event or a call to
     * playNext.
     */
    public static void play(Context context, MusicBean musicBean) {
        if (!OverlayPermission.hasOverlayPermission(context)) {
            // without the overlay permission, ask for it instead of starting the player
            if (context instanceof AppCompatActivity) {
                final AppCompatActivity activity = (AppCompatActivity) context;
                OverlayPermission.showPermissionDialog(activity, new PermissionUtils.Callback() {
                    @Override
                    public void onResult(boolean granted) {
                        if (granted) {
                            // The dialog's result only opens the overlay settings. The requested
                            // track is not started afterwards.
                            OverlayPermission.openSettings(activity);
                        }
                    }
                });
            }
            return;
        }
        // A null bean leaves both currentMusic and the service untouched.
        if (musicBean != null) {
            currentMusic = musicBean;
            if (serviceRunning) {
                EventBus.getDefault().post(new PlayRequest());
            } else {
                context.startService(new Intent(context, YTService.class));
            }
        }
    }

    /**
     * The previous path sets previousRequested, so a failure of the track it lands on keeps
     * handleAutoNext moving backward once.
     */
    public void skipTrack(boolean previous) {
        if (previous) {
            previousRequested = true;
            playNext(false);
        } else {
            playNext(true);
        }
    }

    /**
     * REPEAT and any other mode match no case, so currentMusic stays and the same track reloads.
     * In ORDER, a track not in the list restarts at index 0, and the index wraps both ways: with 5
     * tracks, back from 0 gives (0 - 1 + 5) % 5 = 4, and forward from 4 gives 0.
     */
    public void playNext(boolean forward) {
        switch (playMode) {
            case "SHUFFLE":
                // Math.random is below 1, so the index falls in 0 to size - 1 and may pick the
                // current track again.
                int randomIndex = (int) (Math.random() * PlaylistManager.getInstance().size());
                currentMusic = PlaylistManager.getInstance().get(randomIndex);
                break;
            case "ORDER":
                int currentIndex = PlaylistManager.getInstance().indexOfMusic(currentMusic);
                int nextIndex = 0;
                if (currentIndex != -1) {
                    int size = PlaylistManager.getInstance().size();
                    nextIndex = forward ? (currentIndex + 1) % size : (currentIndex - 1 + size) % size;
                }
                currentMusic = PlaylistManager.getInstance().get(nextIndex);
                break;
        }
        startPlayback();
    }


    NotificationManager notificationManager;
    RemoteViews largeNotificationViews;
    RemoteViews smallNotificationViews;
    Notification notification;

    public PlayerWebView getPlayerController() {
        return playerController;
    }

    /**
     * Builds fresh large and small RemoteViews, wires their buttons to service actions and starts
     * the service in the foreground with the result. updateNotification calls it again for every
     * track.
     */
    private void setupNotification(Context context) {
        largeNotificationViews = new RemoteViews(context.getPackageName(), R.layout.notification_large);
        notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        smallNotificationViews = new RemoteViews(context.getPackageName(), R.layout.notification_small);

        Intent intentPre = new Intent(context, YTService.class);

        // Each action gets its own request code, 1 to 4, and its own action string, so the four
        // PendingIntents stay separate. The flags argument is 0.
        PendingIntent pendingIntentPre = PendingIntent.getService(context, 1, intentPre.setAction("PRE NO"), 0);

        Intent intentNext = new Intent(context, YTService.class);
        PendingIntent pendingIntentNext = PendingIntent.getService(context, 2, intentNext.setAction("NEXT NO"), 0);


        Intent intentLittlePlay = new Intent(context, YTService.class);
        PendingIntent pendingIntentPlay = PendingIntent.getService(context, 3, intentLittlePlay.setAction("PLAY AND PAUSE"), 0);


        Intent intentStop = new Intent(context, YTService.class);
        PendingIntent pendingIntentStop = PendingIntent.getService(context, 4, intentStop.setAction("STOP NO"), 0);

        Intent finalActivityIntent = new Intent(getApplicationContext(), MainActivity.class);
        finalActivityIntent.setAction("notification source");
        // Tapping the notification body opens MainActivity with the "notification source" action.
        PendingIntent finalActivityPendingIntent = PendingIntent.getActivity(getApplicationContext(), 5, finalActivityIntent, 0);

        largeNotificationViews.setOnClickPendingIntent(R.id.previous_video, pendingIntentPre);
        largeNotificationViews.setOnClickPendingIntent(R.id.pause_play_video, pendingIntentPlay);
        largeNotificationViews.setOnClickPendingIntent(R.id.next_video, pendingIntentNext);
        largeNotificationViews.setOnClickPendingIntent(R.id.stop_service, pendingIntentStop);

        smallNotificationViews.setOnClickPendingIntent(R.id.pause_play_video, pendingIntentPlay);
        smallNotificationViews.setOnClickPendingIntent(R.id.stop_service, pendingIntentStop);

        String channelId;
        // Channels exist only from Android O; on older releases the builder ignores the channel
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createNotificationChannel();
        } else {
            channelId = NOTIFICATION_CHANNEL_ID;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                getApplicationContext(),
                channelId);

        builder.setSmallIcon(R.drawable.noti_music);
        builder.setAutoCancel(false);
        builder.setCustomBigContentView(largeNotificationViews);
        builder.setCustomContentView(smallNotificationViews);
        builder.setContentIntent(finalActivityPendingIntent);

        notification = builder.build();

        // Id 101 is shared with every later notify call, so those calls replace this foreground
        // notification rather than adding new ones.
        startForeground(101, notification);
    }
    private static final String NOTIFICATION_CHANNEL_ID = "com.era.streamyoutubeplayer.YTService";


    /**
     * The channel id is this class's canonical name, and registering it again on each track
     * doesn't create a second channel.
     */
    public String createNotificationChannel() {
        final String name = "Music Background Service";

        String channelId = YTService.class.getCanonicalName();

        // Low: the player's controls show, without a sound; a channel of importance none shows
        // nothing.
        NotificationChannel chan = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW);
        chan.setLightColor(getColor(R.color.colorPrimaryPink));
        // Private visibility hides the notification's content on a secure lock screen.
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);

        return channelId;
    }


    /**
     * Puts back what showScreenOffNotice changed, taking the texts from currentMusic. The
     * thumbnail is left alone because the notice never replaces it. Nothing happens if any of the
     * four references is null.
     */
    private void updateNotificationViews() {
        if (largeNotificationViews != null && smallNotificationViews != null && notificationManager != null && currentMusic!=null) {
            largeNotificationViews.setViewVisibility(R.id.previous_video, View.VISIBLE);
            largeNotificationViews.setViewVisibility(R.id.pause_play_video, View.VISIBLE);
            largeNotificationViews.setViewVisibility(R.id.next_video, View.VISIBLE);

            smallNotificationViews.setViewVisibility(R.id.pause_play_video, View.VISIBLE);

            largeNotificationViews.setTextViewText(R.id.title, currentMusic.getTitle());
            largeNotificationViews.setTextViewText(R.id.author, currentMusic.getChannelTitle());

            smallNotificationViews.setTextViewText(R.id.title, currentMusic.getTitle());

            notificationManager.notify(101, notification);
        }
    }


    private void updateNotification(MusicBean musicBean) {

        if(musicBean!=null) {
            // Fresh views for each track: reused ones would keep every earlier thumbnail and text
            // until the notification grew too large to post.
            setupNotification(this);

            String thumbnails = musicBean.getThumbnails();
            String title = musicBean.getTitle();
            String channelTitle = musicBean.getChannelTitle();

            // The thumbnail request starts before the texts are set and completes later on an
            // OkHttp thread, which then updates these same views and posts again.
            loadThumbnail(thumbnails);


            largeNotificationViews.setViewVisibility(R.id.previous_video, View.VISIBLE);
            largeNotificationViews.setViewVisibility(R.id.pause_play_video, View.VISIBLE);
            largeNotificationViews.setViewVisibility(R.id.next_video, View.VISIBLE);

            smallNotificationViews.setViewVisibility(R.id.pause_play_video, View.VISIBLE);

            largeNotificationViews.setTextViewText(R.id.title, title);
            largeNotificationViews.setTextViewText(R.id.author,channelTitle);

            smallNotificationViews.setTextViewText(R.id.title, title);

            // Any exception from posting is printed and doesn't stop playback.
            try {
                notificationManager.notify(101, notification);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }

    /**
     * Hides the play/pause, previous and next buttons and shows the screen-off strings instead of
     * the track. The stop button stays visible, so the user can still stop the service.
     */
    private void showScreenOffNotice() {
        if (largeNotificationViews != null && smallNotificationViews != null && notificationManager != null) {
            largeNotificationViews.setViewVisibility(R.id.previous_video, View.GONE);
            largeNotificationViews.setViewVisibility(R.id.pause_play_video, View.GONE);
            largeNotificationViews.setViewVisibility(R.id.next_video, View.GONE);

            smallNotificationViews.setViewVisibility(R.id.pause_play_video, View.GONE);

            largeNotificationViews.setTextViewText(R.id.title, getResources().getString(R.string.nav_policy_remind));
            largeNotificationViews.setTextViewText(R.id.author, getResources().getString(R.string.notification_screen_off));

            smallNotificationViews.setTextViewText(R.id.title,
                    getResources().getString(R.string.notification_screen_off));

            notificationManager.notify(101, notification);
        }
    }

    private void loadThumbnail(String thumbnails) {
        String thumbnail = "https://s.ytimg.com/yts/img/no_thumbnail-vfl4t3-4R.jpg";

        // Only a non-null value containing "http" replaces the fixed placeholder image address.
        // For example, a null value or one without "http" loads the placeholder instead.
        if (thumbnails != null && thumbnails.contains("http") && !TextUtils.isEmpty(thumbnails)) {
            thumbnail = thumbnails;
        }

        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(thumbnail);
        // enqueue runs the request in the background, so this returns at once and the callback
        // updates the RemoteViews and posts the notification from an OkHttp thread.
        client.newCall(requestBuilder.build()).enqueue(new okhttp3.Callback() {
            // A failed request leaves the layout's placeholder cover in place.
            @Override
            public void onFailure(okhttp3.Call call, IOException exception) {
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // Decoded with BlurUtil.decodeSampledStream. The response is closed in
                        // finally whether or not decoding or posting succeeds.
                        Bitmap bitmap = app.util.BlurUtil.decodeSampledStream(response.body().byteStream());

                        largeNotificationViews.setImageViewBitmap(R.id.thumbnail, bitmap);
                        smallNotificationViews.setImageViewBitmap(R.id.thumbnail, bitmap);
                        notificationManager.notify(101, notification);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                } finally {
                    response.close();
                }

            }
        });
    }


    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            // Brings MainActivity forward with SINGLE_TOP, then shows the small player again at x
            // and y 0.
            case R.id.home:

                Intent backgroundIntent = new Intent(getApplicationContext(), MainActivity.class);
                backgroundIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                PendingIntent backPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, backgroundIntent, 0);
                try {
                    backPendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }

                showSmallPlayer();

                WindowManager.LayoutParams layoutParams = smallLayoutParams;
                layoutParams.x = 0;
                layoutParams.y = 0;
                windowManager.updateViewLayout(smallPlayerLayout, layoutParams);

                break;

            case R.id.play:


                if("2".equals(playbackState)){
                    playerController.loadUrl(PlayerScripts.playCommand());
                } else {
                    playerController.loadUrl(PlayerScripts.pauseCommand());
                }


                break;
            case R.id.full:

                // From MIDDLE this opens the full player; in SMALL or FULL it returns to the small
                // player.
                if("MIDDLE".equals(playerMode)) {
                    showFullPlayer();
                } else {
                    showSmallPlayer();
                }

                break;
            case R.id.close_btn:
                stopPlayer();

                break;

            case R.id.next:
                playNext(true);
                break;
            case R.id.pre:

                previousRequested = true;
                playNext(false);

                break;

            case R.id.mode:

                switchPlayMode();

                break;

            case R.id.power_mode:

                // goHome runs first and the flag is set after, so the next touch on the cover is
                // swallowed and posts EmptyHolder.
                goHome();

                powerOffRequested = true;

                break;
        }
    }


    /**
     * Opens BlcakgroundActivity in a new task with SINGLE_TOP, then shows the small player pinned
     * at x and y 0.
     */
    public void goHome(){

        Intent backgroundIntent = new Intent(getApplicationContext(), BlcakgroundActivity.class);
        backgroundIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        backgroundIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent backPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, backgroundIntent, 0);
        try {
            backPendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }

        showSmallPlayer();

        WindowManager.LayoutParams layoutParams = smallLayoutParams;
        layoutParams.x = 0;
        layoutParams.y = 0;
        windowManager.updateViewLayout(smallPlayerLayout, layoutParams);
    }

    /**
     * Removes any pending hide first, so each show restarts the full four-second timer rather than
     * stacking runnables. It decides from the play button's visibility, which hideControls and
     * showControls set together with the other controls.
     */
    private void toggleControls() {
        controlLayout.removeCallbacks(hideControlsRunnable);
        if (playButton.getVisibility() == View.VISIBLE) {
            hideControls();
        } else {
            showControls();
            controlLayout.postDelayed(hideControlsRunnable, hideDelayMs);
        }
    }

    /**
     * Uses the same code-to-size table as setSmallPlayerSize, fed from AppPrefs at the first
     * layout pass. For example, a stored 210150 gives 210x144 dp.
     */
    private void updateSmallPlayerSize(int size) {
        int width = 160;
        int height = 110;
        switch (size) {
            case 210150:
                width = 210;
                height = 144;
                break;
            case 160110:
                width = 160;
                height = 110;
                break;
            case 260185:
                width = 260;
                height = 178;
                break;
        }
        int widthPx = AppUtils.dpToPx(width, this);
        int heightPx = AppUtils.dpToPx(height, this);

        playerSizeContainer.getLayoutParams().height = heightPx;
        playerSizeContainer.getLayoutParams().width = widthPx;
        playerSizeContainer.requestLayout();
        playerSizeHeight = heightPx;
    }


    WindowManager.LayoutParams keyListenerLayoutParams;

    /**
     * Returns at once if already in FULL. Otherwise it clears all overlays, shows the controls
     * with the usual hide timer, adds the back-key window, moves the web view and controlLayout
     * into the full layout and adds that as a landscape window.
     */
    public void showFullPlayer() {
        if ("FULL".equals(playerMode)) {
            return;
        }

        playerMode = "FULL";
        removeAllViews();
        showControls();
        controlLayout.postDelayed(hideControlsRunnable, hideDelayMs);
        windowManager.addView(keyListenerLayout, keyListenerLayoutParams);
        fullPlayerView.addView(playerController.getWebView(), controlLayoutParams);
        fullControlLayout.addView(controlLayout);
        windowManager.addView(fullPlayerLayout, fullPlayerLayoutParams);
    }


    private void showWarningDialog() {

        // Once the user has ticked the checkbox, the dialog never appears again, because the
        // preference is checked before anything is built.
        if (AppPrefs.isWarningHidden(this)) {
            return;
        }


        // The layout is inflated once and reused. If it is still on screen from a previous call,
        // it is removed first so the addView below doesn't fail.
        if (warningLayout == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            warningLayout = (RelativeLayout) layoutInflater
                    .inflate(R.layout.notification_warining, null, false);
        } else if (warningLayout.getParent() != null) {
            windowManager.removeView(warningLayout);
        }

        final RelativeLayout showToastLayout = (RelativeLayout) warningLayout.findViewById(R.id.rl_show_toast);
        RelativeLayout okLayout = (RelativeLayout) warningLayout.findViewById(R.id.rl_ok);


        final CheckBox checkBox = (CheckBox) warningLayout.findViewById(R.id.cb_show);
        // Reset on each showing; a saved checked state would already have returned early above.
        checkBox.setChecked(false);
        showToastLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The whole row toggles the checkbox and saves the new state, just as tapping the
                // box itself does.
                checkBox.setChecked(!checkBox.isChecked());
                AppPrefs.setWarningHidden(YTService.this, checkBox.isChecked());
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppPrefs.setWarningHidden(YTService.this, ((CheckBox) view).isChecked());
            }
        });
        okLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               windowManager.removeView(warningLayout);
            }
        });

        warningLayoutParams = OverlayLayoutParams.centered(warningLayoutParams);

        windowManager.addView(warningLayout, warningLayoutParams);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLockEvent(FlagHolder event) {
        if (AppPrefs.isBaseKey1Set(getApplicationContext())) {
            return;
        }

        if (serviceRunning && event.getEnabled()) {
            pendingNotificationUpdate = true;
            playerController.loadUrl(PlayerScripts.pauseCommand());
            showWarningDialog();
            showScreenOffNotice();
        }
    }

    /**
     * Returned from onBind so a client in the same process can reach the running service directly.
     */
    public class LocalBinder extends Binder {
        public YTService getService() {
            return YTService.this;
        }
    }
}
