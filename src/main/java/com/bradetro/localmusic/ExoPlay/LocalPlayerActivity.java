/*
 * Shows the now-playing screen for local songs and acts as a remote control for
 * LocalMusicPlayerService. Buttons and menu items post EventBus events (prev, next, play, pause,
 * mode change, delete), and EventBus subscribers update the views when the service reports a new
 * song, a play/pause change, a loading state or its own creation. The queue and current song are
 * read from the PlaylistManager singleton, and the ExoPlayer instance and play mode are read from
 * static fields on the service, so the screen works whether or not the service has a player yet.
 * onCreate registers on EventBus and starts the service, and onDestroy unregisters. A sleep timer
 * posts a single PauseEvent after the chosen delay.
 */
package com.bradetro.localmusic.ExoPlay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import streamplayer.blue.playermusic.R;
import app.resources.StringIds;
import app.util.BlurUtil;
import app.core.main.util.AlbumArtLoader;
import streamplayer.blue.playermusic.dialog.ToastHelper;
import app.scan.MusicFileDeleter;

import com.bradetro.localmusic.ExoPlay.event.DeleteMusicEvent;
import com.bradetro.localmusic.ExoPlay.event.MusicChangedEvent;
import com.bradetro.localmusic.ExoPlay.event.NextEvent;
import com.bradetro.localmusic.ExoPlay.event.PauseEvent;
import com.bradetro.localmusic.ExoPlay.event.PlayEvent;
import com.bradetro.localmusic.ExoPlay.event.PlayModeChangedEvent;
import com.bradetro.localmusic.ExoPlay.event.PlayPauseEvent;
import com.bradetro.localmusic.ExoPlay.event.PlayStateEvent;
import com.bradetro.localmusic.ExoPlay.event.PrevEvent;
import com.bradetro.localmusic.ExoPlay.event.ServiceCreateEvent;
import com.bradetro.localmusic.equalizer.EqActivity;
import com.bradetro.localmusic.local.LocalSong;
import com.bradetro.localmusic.localdb.LocalDBHelper;
import com.bradetro.localmusic.localdb.LocalModule;
import com.bradetro.localmusic.view.AddToPlaylistFragment;
import com.bradetro.localmusic.view.SleepTimerFragment;
import com.bradetro.localmusic.view.SongDetailFragment;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalPlayerActivity extends AppCompatActivity {

    ImageView backButton;
    PlayerView playerView;
    TextView nameText;
    ImageButton prevButton;
    ImageButton nextButton;
    ImageButton playPauseButton;
    ImageButton modeButton;
    ImageButton eqButton;
    /**
     * Set to this activity in onCreate and used as Glide's context by updateThumbnail and
     * updateBackground, so those must not run before that assignment.
     */
    Context context;
    ImageView thumbnailView;
    ImageView backgroundView;
    ProgressBar progressBar;
    RecyclerView playList;
    PlaylistAdapter adapter;

    Toolbar toolbar;

    public LocalPlayerActivity() {
        Executors.newScheduledThreadPool(3);
    }

    /**
     * Null when no sleep timer is pending; set by startSleepTimer and cleared both by
     * cancelSleepTimer and by the timer task itself, which runs on the Timer's own thread.
     */
    Timer sleepTimer;

    private void cancelSleepTimer() {
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
    }

    /**
     * Gives the adapter PlaylistManager's own queue list rather than a copy, so later edits to
     * that list show after a notify; scrolling to the current index puts the playing song in view
     * on open.
     */
    private void initPlayList() {
        adapter = new PlaylistAdapter(this);
        adapter.setSongs(PlaylistManager.getInstance().getPlayList());
        playList.setAdapter(adapter);
        playList.scrollToPosition(PlaylistManager.getInstance().getCurrentIndex());
    }

    /**
     * Refreshes the title, blurred background, thumbnail and list position from the song
     * PlaylistManager now marks current; it reads the manager, not the event, so the current index
     * must be updated before this event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicChanged (MusicChangedEvent event) {
        LocalSong song = PlaylistManager.getInstance().getCurrentSong();
        nameText.setText(song.getName());
        updateBackground(song);
        updateThumbnail(song);
        playList.scrollToPosition(PlaylistManager.getInstance().getCurrentIndex());
        // The adapter draws the current-song highlight only on API 23 and up (View.setForeground),
        // so the full rebind is only needed there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lay the content out behind a transparent status bar
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_cloud_player);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        backButton = findViewById(R.id.iv_back);
        playerView = findViewById(R.id.exo_player);
        // Keeps the ExoPlayer controller always visible: a timeout of 0 turns off auto-hide, and
        // touches do not hide it.
        playerView.showController();
        playerView.setControllerAutoShow(true);
        playerView.setControllerShowTimeoutMs(0);
        playerView.setControllerHideOnTouch(false);
        nameText = findViewById(R.id.tv_name);
        backgroundView = findViewById(R.id.iv_background);
        thumbnailView = findViewById(R.id.iv_thumbnail);
        prevButton = findViewById(R.id.ib_prev);
        nextButton = findViewById(R.id.ib_next);
        playPauseButton = findViewById(R.id.ib_play_pause);
        modeButton = findViewById(R.id.ib_mode);
        eqButton = findViewById(R.id.ib_eq);
        progressBar = findViewById(R.id.play_progressbar);
        playList = findViewById(R.id.rv_play_list);
        backButton.setOnClickListener(v -> finish());
        prevButton.setOnClickListener(v -> {
            EventBus.getDefault().post(new PrevEvent());
        });
        nextButton.setOnClickListener(v -> {
            EventBus.getDefault().post(new NextEvent());
        });
        // The initial icon comes from the service's player; with no player yet the layout's
        // default icon stays until a PlayPauseEvent arrives.
        if (LocalMusicPlayerService.player != null && LocalMusicPlayerService.player.isPlaying()) {
            playPauseButton.setImageResource(R.drawable.ic_pause);
        } else if (LocalMusicPlayerService.player != null && ! LocalMusicPlayerService.player.isPlaying()) {
            playPauseButton.setImageResource(R.drawable.local_play);
        }
        // The icon is flipped at once rather than after the service answers, then the matching
        // command is posted; with no player a tap does nothing.
        playPauseButton.setOnClickListener(v -> {
            if (LocalMusicPlayerService.player != null && LocalMusicPlayerService.player.isPlaying()) {
                playPauseButton.setImageResource(R.drawable.local_play);
                EventBus.getDefault().post(new PauseEvent());
            } else if (LocalMusicPlayerService.player != null && ! LocalMusicPlayerService.player.isPlaying()) {
                playPauseButton.setImageResource(R.drawable.ic_pause);
                EventBus.getDefault().post(new PlayEvent());
            }
        });
        // Cycles repeat all -> repeat one -> shuffle
        modeButton.setOnClickListener(v -> {
            if (LocalMusicPlayerService.playMode == 0) {
                LocalMusicPlayerService.playMode = 1;
                modeButton.setImageResource(R.drawable.repeat_one);
            } else if (LocalMusicPlayerService.playMode == 1) {
                LocalMusicPlayerService.playMode = 2;
                modeButton.setImageResource(R.drawable.shuffle);
            } else if (LocalMusicPlayerService.playMode == 2) {
                LocalMusicPlayerService.playMode = 0;
                modeButton.setImageResource(R.drawable.repeat_all);

            }
            // Posted on every tap, even when playMode held a value outside 0 to 2 and was left
            // unchanged.
            EventBus.getDefault().post(new PlayModeChangedEvent());
        });
        // A failure to open the equalizer screen shows a toast instead of ending this screen.
        eqButton.setOnClickListener(v -> {
            try {
                startActivity(new Intent(this, EqActivity.class));
            } catch (Exception e) {
                ToastHelper.showMessage(getString(StringIds.eq_error));
            }
        });
        // playMode is a static field on the service, so it survives this activity being recreated,
        // and the icon is restored from it here.
        if (LocalMusicPlayerService.playMode == 0) {
            modeButton.setImageResource(R.drawable.repeat_all);
        } else if (LocalMusicPlayerService.playMode == 1) {
            modeButton.setImageResource(R.drawable.repeat_one);
        } else if (LocalMusicPlayerService.playMode == 2) {
            modeButton.setImageResource(R.drawable.shuffle);
        }
        context = this;
        // Registering before the service is started lets a ServiceCreateEvent posted once the
        // service is up reach serviceCreateEvent, which attaches the player if it is still null
        // below.
        EventBus.getDefault().register(this);
        Intent intent = new Intent(this, LocalMusicPlayerService.class);
        // From API 26 a service started this way must be a foreground service, so
        // startForegroundService is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        // getCurrentSong throws when the queue is empty or the index is out of range, so the queue
        // must be set before this screen opens.
        LocalSong song = PlaylistManager.getInstance().getCurrentSong();
        nameText.setText(song.getName());
        updateBackground(song);
        updateThumbnail(song);
        initPlayList();
        // When the service already has a player it is attached now; otherwise serviceCreateEvent
        // attaches it later.
        if (LocalMusicPlayerService.player != null ) {
            playerView.setPlayer(LocalMusicPlayerService.player);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.playing_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.add_playlist) {
            AddToPlaylistFragment fragment =
                    AddToPlaylistFragment.newInstance(PlaylistManager.getInstance().getCurrentSong());
            fragment.show(getSupportFragmentManager(), "add");
        } else if (id == R.id.details) {
            SongDetailFragment detailFragment = SongDetailFragment.newInstance(
                    PlaylistManager.getInstance().getCurrentSong());
            detailFragment.show(getSupportFragmentManager(), "detail");
        } else if (id == R.id.sleep_timer) {
            SleepTimerFragment sleepTimerFragment = SleepTimerFragment.newInstance();
            sleepTimerFragment.show(getSupportFragmentManager(), "timer");
            // Each chosen value replaces any pending timer: the old one is cancelled first because
            // startSleepTimer does nothing while one is still set.
            sleepTimerFragment.setListener(value -> {
                cancelSleepTimer();
                startSleepTimer(value);
                sleepTimerFragment.dismiss();
            });
        } else if (id == R.id.delete_device) {
            // The file and its database row are removed while the song is still current, then
            // LocalModule drops it from the library and posts the events (the service's handler
            // moves the queue on), and the list is redrawn with what the handlers left in the queue.
            MusicFileDeleter.deleteSong(this, PlaylistManager.getInstance().getCurrentSong());
            LocalDBHelper.deleteSongFromTable(PlaylistManager.getInstance().getCurrentSong());
            LocalModule.getInstance().songDelete(PlaylistManager.getInstance().getCurrentSong());
            adapter.setSongs(PlaylistManager.getInstance().getPlayList());
        } else if (id == R.id.delete_playing) {
            // The current song is read before posting, and the adapter is reset only once post
            // returns, so it shows whatever the subscribers left in the shared queue list by then.
            EventBus.getDefault().post(new DeleteMusicEvent(PlaylistManager.getInstance().getCurrentSong()));
            adapter.setSongs(PlaylistManager.getInstance().getPlayList());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the icon from the player's actual state, which overrides the icon the button set early
     * if the service ended in another state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playPause(PlayPauseEvent event) {
        if (LocalMusicPlayerService.player != null) {
            playPauseButton.setImageResource(
                    LocalMusicPlayerService.player.isPlaying() ? R.drawable.ic_pause : R.drawable.local_play);
        }
    }

    /**
     * Shows the spinner while the event reports loading and removes it from layout otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playStateChanged (PlayStateEvent event) {
        progressBar.setVisibility(event.loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Attaches the player once the service reports it has been created, covering a screen that
     * opened before the service had one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void serviceCreateEvent (ServiceCreateEvent event) {
        if (LocalMusicPlayerService.player != null ) {
            playerView.setPlayer(LocalMusicPlayerService.player);
        }
    }

    /**
     * Uses the song's embedded album art when AlbumArtLoader finds it, else the built-in large
     * album image, which must be a bitmap drawable for the cast to succeed; Glide crops it to fill
     * the thumbnail.
     */
    private void updateThumbnail(LocalSong song) {
        Bitmap bitmap;
        if (AlbumArtLoader.getAlbumArt(song.getPath()) != null) {
            bitmap = AlbumArtLoader.getAlbumArt(song.getPath());
        } else {
            bitmap = ((BitmapDrawable) getDrawable(
                    R.drawable.new_album_large))
                    .getBitmap();
        }
        if (bitmap != null) {
            com.bumptech.glide.Glide.with(context)
                    .load(bitmap)
                    .centerCrop()
                    .into(thumbnailView);
        }
    }

    /**
     * Adds no extras, since the screen reads everything it shows from PlaylistManager and the
     * service.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LocalPlayerActivity.class);
        context.startActivity(starter);
    }

    /**
     * Same art lookup as updateThumbnail, but the bitmap is blurred with BlurUtil before Glide
     * puts it behind the content.
     */
    private void updateBackground(LocalSong song) {
        Bitmap bitmap;
        if (AlbumArtLoader.getAlbumArt(song.getPath()) != null) {
            bitmap = AlbumArtLoader.getAlbumArt(song.getPath());
        } else {
            bitmap = ((BitmapDrawable) getDrawable(
                    R.drawable.new_album_large))
                    .getBitmap();
        }
        if (bitmap != null) {
            bitmap = BlurUtil.blurBitmap(this, bitmap);
            com.bumptech.glide.Glide.with(context)
                    .load(bitmap)
                    .into(backgroundView);
        }
    }

    // Pauses playback once the given number of minutes has passed
    private void startSleepTimer(int minutes) {
        if (sleepTimer == null) {
            sleepTimer = new Timer();
            // The first run comes after the delay, for example 15 minutes gives 15 * 60 * 1000 =
            // 900000 ms; the task cancels its own timer, so the one-second repeat period never
            // sends a second PauseEvent.
            sleepTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new PauseEvent());
                    sleepTimer.cancel();
                    sleepTimer = null;
                }
            }, minutes * 60 * 1000, 1000);
        }
    }

}
