/*
 * Shows the now-playing screen for the track YTService is playing and forwards user actions to
 * that service. onCreate binds views, binds to YTService and registers with EventBus; until
 * onServiceConnected sets isBound, every control that needs the service does nothing. State comes
 * back as main-thread EventBus events: NameHolder switches the play icon, ParsedPair moves the
 * seek bar and time labels, and BeanHolder redraws the track details and the blurred cover that
 * loadCover fetches through CoverCallback. onResume re-reads the current track and hosts the
 * service's player WebView.
 */
package streamplayer.blue.playermusic.player;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.Request;
import okhttp3.Call;
import okhttp3.OkHttpClient;

import com.bradetro.lib_ads.AdCallback;
import com.bradetro.lib_ads.AdUnitConfig;
import com.bradetro.lib_ads.NativeBannerAdLoader;

import app.data.folder.FolderManager;
import app.model.NameHolder;
import app.model.ParsedPair;
import app.model.media.BeanHolder;
import app.model.media.EmptyRecord;
import app.model.media.IntWrapper;
import app.prefs.AppPrefs;
import music.app.core.util.AppUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.adapter.SearchAdapter;
import streamplayer.blue.playermusic.adapter.SongActionListener;
import streamplayer.blue.playermusic.dialog.BottomPlayMoreDialog;
import streamplayer.blue.playermusic.module.MusicBean;

/**
 * PlayMoreDialogListener lets BottomPlayMoreDialog report deletions back through onDelete.
 */
public class PlayActivity extends AppCompatActivity implements BottomPlayMoreDialog.PlayMoreDialogListener {

    /**
     * Replaced from the launch extra, from YTService.currentMusic in onResume, and by BeanHolder
     * events; the favourite and watch actions act on it.
     */
    MusicBean currentBean;

    List<MusicBean> playlist = PlaylistManager.getInstance().getPlaylist();
    SearchAdapter songAdapter;

    LinearLayoutManager layoutManager;

    @BindView(R.id.root_parent)
    LinearLayout mRootParent;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.player_container)
    FrameLayout mPlayerContainer;
    @BindView(R.id.player_cover)
    LinearLayout mPlayerCover;
    @BindView(R.id.btn_share)
    ImageButton mBtnShare;
    @BindView(R.id.tv_song_name)
    TextView mTvSongName;
    @BindView(R.id.tv_album)
    TextView mTvAlbum;
    @BindView(R.id.btn_options)
    ImageButton mBtnOptions;
    @BindView(R.id.duration_start)
    TextView mDurationStart;
    @BindView(R.id.seek_bar)
    AppCompatSeekBar mSeekBar;
    @BindView(R.id.duration_end)
    TextView mDurationEnd;
    @BindView(R.id.btn_playmode)
    ImageButton mBtnPlaymode;
    @BindView(R.id.btn_previous)
    ImageButton mBtnPrevious;
    @BindView(R.id.btn_play)
    ImageButton mBtnPlay;
    @BindView(R.id.btn_next)
    ImageButton mBtnNext;
    @BindView(R.id.btn_favourite)
    ImageView mBtnFavourite;
    @BindView(R.id.song_list)
    RecyclerView mRvSongList;
    @BindView(R.id.ad_container)
    LinearLayout adContainer;

    /**
     * Wraps the intent in a PendingIntent and sends it at once; a null track does nothing.
     * NEW_TASK lets a non-activity context launch it, and SINGLE_TOP reuses an instance already on
     * top, which then shows the service's track from onResume rather than this extra.
     */
    public static void start(Context context, MusicBean musicBean) {
        if (musicBean != null) {
            Intent intent = new Intent(context, PlayActivity.class);
            intent.putExtra("ARG_VIDEO",musicBean);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null until the first onServiceConnected; use it only while isBound is true.
     */
    YTService service;
    boolean isBound = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        ButterKnife.bind(this);
        // Registered before any early return below, so the unregister in onDestroy always has a
        // matching registration.
        EventBus.getDefault().register(this);
        Intent intent = new Intent(this, YTService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        currentBean = getIntent().getParcelableExtra("ARG_VIDEO");
        // Falls back to the track the service is already playing when opened without an extra.
        if(currentBean == null){
            currentBean = YTService.currentMusic;
        }
        // With no track at all, the toolbar, seek bar, favourite listener, song list and ad are
        // never set up, though the binding and EventBus registration stay.
        if(currentBean == null){
            return;
        }
        mToolBar.setNavigationIcon(R.drawable.ic_drop_white);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mSeekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        mSeekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags update the label here; progress set by onTimeEvent is not fromUser
                // and sets the label itself.
                if (fromUser) {
                    mDurationStart.setText(AppUtils.formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is sent once, when the drag ends, as a script loaded into the player
                // controller; when unbound the thumb moves but playback does not, and the next
                // ParsedPair event moves it back.
                if (isBound) {
                    mDurationStart.setText(AppUtils.formatTime(seekBar.getProgress()));
                    service.getPlayerController().loadUrl(PlayerScripts.seekCommand(seekBar.getProgress()));
                }
            }
        });
        // Set after ButterKnife.bind, so this listener replaces the one the binding attached to
        // the same view; it flips favourite membership and swaps the icon to match.
        mBtnFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentBean != null){
                    if (FolderManager.isInFavorites(currentBean)) {
                        FolderManager.removeFromFavorites(currentBean);
                        mBtnFavourite.setImageResource(R.drawable.ic_favorite_border_white);
                    } else {
                        FolderManager.addToFavorites(currentBean);
                        mBtnFavourite.setImageResource(R.drawable.ic_favorite);
                    }
                }
            }
        });
        setupSongList();
        if (AppPrefs.isBaseKey1Set(this)) {
            loadAd();
        }
    }

    private void setupSongList() {
        layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvSongList.setLayoutManager(layoutManager);
        // Row callbacks: onPlay shows BottomPlayMoreDialog for the row, and onMore hands the track
        // to YTService.play.
        songAdapter = new SearchAdapter(this, playlist, mRvSongList, new SongActionListener() {
            @Override
            public void onPlay(MusicBean music) {
                BottomPlayMoreDialog.newInstance(music).show(getSupportFragmentManager(), "dialog");
            }

            @Override
            public void onMore(MusicBean music) {
                YTService.play(PlayActivity.this, music);
            }
        });
        mRvSongList.setAdapter(songAdapter);
        // Highlights the row of the track the service is playing.
        songAdapter.setSelectedPosition(PlaylistManager.getInstance().indexOfMusic(YTService.currentMusic));
    }

    private void loadAd() {
        NativeBannerAdLoader adLoader = new NativeBannerAdLoader();
        adLoader.loadAd(this, AdUnitConfig.INSTANCE.getNativeId(), adContainer, new AdCallback() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailed() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.player_menu_v2, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // After onServiceDisconnected isBound is false, so the unbind is skipped.
        if (isBound) {
            unbindService(serviceConnection);
            isBound = false;
        }
        super.onDestroy();

    }

    /**
     * A null bean leaves title, album and cover as they are but still resets the favourite icon to
     * the outline; a bean with no thumbnails keeps the old cover.
     */
    private void updateUi(MusicBean musicBean) {
        if (musicBean != null && musicBean.getThumbnails() != null) {
            loadCover(musicBean.getThumbnails());
        }
        if (musicBean != null) {
            mTvAlbum.setText(musicBean.getChannelTitle());
            mTvSongName.setText(musicBean.getTitle());
        }
        if (musicBean != null && FolderManager.isInFavorites(musicBean)) {
            mBtnFavourite.setImageResource(R.drawable.ic_favorite);
        } else {
            mBtnFavourite.setImageResource(R.drawable.ic_favorite_border_white);
        }
        if(songAdapter!=null){
            // indexOf gives -1 when the track is not in playlist, and that value is passed on
            // unchanged.
            songAdapter.setSelectedPosition(playlist.indexOf(musicBean));
        }
        // YTService.playMode must be non-null, since switching on a null String throws
        // NullPointerException; any other value leaves the icon unchanged.
        switch (YTService.playMode) {
            case "ORDER":
                mBtnPlaymode.setImageResource(R.drawable.ic_play_mode_list_loop);
                break;
            case "SHUFFLE":
                mBtnPlaymode.setImageResource(R.drawable.ic_play_mode_random);
                break;
            case "REPEAT":
                mBtnPlaymode.setImageResource(R.drawable.ic_play_mode_single);
                break;
        }
        // Only the pause icon is set here; the play icon comes from a NameHolder state "2" event.
        if(YTService.isPlaying){
            mBtnPlay.setImageResource(R.drawable.ic_playback_pause);
        }
    }

    @OnClick(R.id.btn_options)
    public void onMBtnOptionsClicked() {
        PopupMenu popupMenu = new PopupMenu(this,  mBtnOptions);
        popupMenu.setOnMenuItemClickListener(
                new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.watch_youtue:
                                // Any exception, including a null currentBean or no app able to
                                // open the link, is logged and the item still counts as handled.
                                try {

                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v="+ currentBean.getVideoId()));
                                    startActivity(intent);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                return false;
                        }
                        return true;
                    }
                });
        popupMenu.inflate(R.menu.play_onyoutube);
        popupMenu.show();
    }

    @OnClick(R.id.btn_next)
    public void onMBtnNextClicked() {
        // Needs both the binding and the service's running flag; otherwise the tap is ignored.
        // skipTrack gets false here and true from the previous button.
        if(isBound && YTService.serviceRunning){
            service.skipTrack(false);
        }
    }

    @OnClick({R.id.player_cover})
    public void onViewClicked() {
    }

    @OnClick({R.id.btn_previous})
    public void onMBtnPreviousClicked() {
        if(isBound && YTService.serviceRunning){
            service.skipTrack(true);
        }
    }

    @OnClick({R.id.btn_playmode})
    public void onMBtnPlaymodeClicked() {
        if(isBound && YTService.serviceRunning){
            // switchPlayMode returns the new mode, which picks the same icons as updateUi.
            String playmode = service.switchPlayMode();
            switch (playmode) {
                case "ORDER":
                    mBtnPlaymode.setImageResource(R.drawable.ic_play_mode_list_loop);
                    break;
                case "SHUFFLE":
                    mBtnPlaymode.setImageResource(R.drawable.ic_play_mode_random);
                    break;
                case "REPEAT":
                    mBtnPlaymode.setImageResource(R.drawable.ic_play_mode_single);
                    break;
            }
        }
    }

    @OnClick({R.id.btn_favourite})
    public void onMBtnFavouriteClicked() {
    }

    @OnClick(R.id.btn_share)
    public void onMBtnShareClicked() {
    }

    @OnClick(R.id.btn_play)
    public void onMBtnPlayClicked() {
        if(isBound && YTService.serviceRunning){
            service.togglePlayPause();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every handled item closes the screen; the full-player and save-battery items first call
        // the service only when it is bound, and finish either way.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_item_full:
                if(isBound && YTService.serviceRunning){
                    service.showFullPlayer();
                }
                finish();
                break;
            case R.id.menu_item_save_battery:
                if(isBound && YTService.serviceRunning){
                    service.goHome();
                }
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().post(new EmptyRecord());
        // The service's current track overrides the launch extra, so a reused instance still shows
        // what is playing.
        currentBean = YTService.currentMusic;
        if(currentBean!=null){
            updateUi(currentBean);
        }
        // The shared player WebView is moved into this container; it must have no parent yet,
        // because addView throws IllegalStateException for a child that has one.
        if(mPlayerContainer!=null && YTService.playerController!=null){
            mPlayerContainer.addView(YTService.playerController.getWebView());
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            YTService.LocalBinder localBinder = (YTService.LocalBinder) binder;
            service = localBinder.getService();
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared; service keeps its old reference, and the isBound guards
            // stop its use.
            isBound = false;
        }
    };

    /**
     * State "1" shows the pause icon and "2" the play icon; other states change nothing, and a
     * null name throws in the String switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStateEvent(NameHolder holder) {
        String state = holder.getName();
        switch (state) {
            case "1":
                mBtnPlay.setImageResource(R.drawable.ic_playback_pause);
                break;
            case "2":
                mBtnPlay.setImageResource(R.drawable.ic_playback_play);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeEvent(ParsedPair event) {
        int first = event.parseFirst();
        int second = event.parseSecond();
        mDurationStart.setText(AppUtils.formatTime(first));
        // The end label and max are rewritten only when the total differs from what is shown.
        if (!mDurationEnd.getText().equals(AppUtils.formatTime(second))) {
            mDurationEnd.setText(AppUtils.formatTime(second));
        }
        if (mSeekBar.getMax() != second) {
            mSeekBar.setMax(second);
        }
        mSeekBar.setProgress(first);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoChange(BeanHolder beanHolder) {
        // Keeps currentBean in step so the favourite and watch actions act on the new track.
        currentBean = beanHolder.getBean();
        updateUi(beanHolder.getBean());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // YTService.playerMode must be non-null; outside FULL mode, leaving the screen posts
        // IntWrapper(9299) to EventBus.
        if (!YTService.playerMode.equals("FULL")) {
            EventBus.getDefault().post(new IntWrapper(9299));
        }
    }

    /**
     * Fetches the thumbnail asynchronously for CoverCallback; a URL without "http" anywhere in it
     * is skipped and the background stays as it was.
     */
    private void loadCover(String url){

        if (!url.contains("http")) return;

        OkHttpClient client = new OkHttpClient();

        Request.Builder builder = new Request.Builder();
        builder.url(url);

        Call call = client.newCall(builder.build());
        call.enqueue(new CoverCallback(PlayActivity.this));

    }

    @Override
    public void onDelete(MusicBean musicBean) {
        PlaylistManager.getInstance().remove(musicBean);
        songAdapter.removeMusic(musicBean);
    }
}
