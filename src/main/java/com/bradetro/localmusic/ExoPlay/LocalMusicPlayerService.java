/*
 * Plays local audio files in a foreground service with one ExoPlayer, steered by EventBus events
 * and by intents from the notification's buttons. The PlaylistManager singleton owns the playlist
 * and current index. Each track change moves that index, loads the song's file URI into the
 * player, posts MusicChangedEvent and rebuilds the notification. The static player, playMode and
 * currentTrack are shared with other classes and are reset in onDestroy. onCreate must register
 * for events and build the player before the first notification, and on LOLLIPOP and above must
 * create the media session first, since buildNotification reads its token.
 */
package com.bradetro.localmusic.ExoPlay;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import com.bradetro.localmusic.ExoPlay.event.DeleteMusicEvent;
import com.bradetro.localmusic.ExoPlay.event.MusicChangedEvent;
import com.bradetro.localmusic.ExoPlay.event.NextEvent;
import com.bradetro.localmusic.ExoPlay.event.PauseEvent;
import com.bradetro.localmusic.ExoPlay.event.PlayEvent;
import com.bradetro.localmusic.ExoPlay.event.PlayPauseEvent;
import com.bradetro.localmusic.ExoPlay.event.PlayStateEvent;
import com.bradetro.localmusic.ExoPlay.event.PrevEvent;
import com.bradetro.localmusic.ExoPlay.event.SelectMusicEvent;
import com.bradetro.localmusic.ExoPlay.event.ServiceCreateEvent;
import com.bradetro.localmusic.ExoPlay.event.ServiceDestroyEvent;
import com.bradetro.localmusic.local.LocalSong;
import streamplayer.blue.playermusic.R;
import app.core.main.util.AlbumArtLoader;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalMusicPlayerService extends Service {

    /**
     * Public and static so other classes can read player state. It is created in onCreate and
     * nulled in onDestroy, so code outside the service's lifetime sees null.
     */
    public static SimpleExoPlayer player;
    // 0: loop playlist, 1: repeat current track, 2: shuffle
    public static int playMode;
    /**
     * The song now loaded in the player. onStartCommand compares its path with the playlist's
     * current song to decide whether a reload is needed.
     */
    private static LocalSong currentTrack = null;
    private MediaSessionCompat mediaSession;
    /**
     * Zero means no notification has been built yet. The first build stores the clock time here,
     * and every rebuild reuses it as the notification's when.
     */
    private long startTime;

    /**
     * On O and above this is the id of the channel created by createChannelId; below O it is a
     * fixed string passed to the notification builder.
     */
    String channelId;
    Notification notification;

    ExecutorService executorService = Executors.newSingleThreadExecutor();

    private String tag = "CloudMusicPlayerService";

    public LocalMusicPlayerService() {
        this.startTime = 0;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so the service is only started, never bound; callers reach it through
        // EventBus events and start intents.
        return null;
    }

    private void startForegroundNotification() {
        // Notification channels exist only from O, so older devices skip creating one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createChannelId();
        } else {
            channelId = "com.cdfdfsr.lib_cloud_music.player.CloudMusicPlayerService";
        }

        notification = buildNotification();
        startForeground(20210112, notification);
    }

    private void refreshNotification() {
        updateMediaSessionState();
        // Calling startForeground again with the same id replaces the shown notification rather
        // than adding another.
        startForeground(20210112, buildNotification());
    }

    private void initMediaSession() {
        mediaSession = new MediaSessionCompat(LocalMusicPlayerService.this, "Cloud");
        // Asks the session to receive media button and transport control callbacks.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
    }

    private void updateMediaSessionState() {
        final int mediaState;
        // The session reports paused unless a player exists and isPlaying() is true.
        if (player == null || !player.isPlaying()) {
            mediaState = PlaybackStateCompat.STATE_PAUSED;
        } else {
            mediaState = PlaybackStateCompat.STATE_PLAYING;
        }

        // Duration falls back to 1 when there is no player or getDuration() is not positive, as
        // before a track is prepared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mediaSession.setMetadata(
                    new MediaMetadataCompat.Builder()
                            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, player != null && player.getDuration() > 0 ? player.getDuration() : 1)
                            .build(
                            )
            );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mediaSession.setPlaybackState(
                    new PlaybackStateCompat.Builder()
                            .setState(mediaState, player == null ? 0 : player.getCurrentPosition(), 1)
                            .setActions(PlaybackStateCompat.ACTION_PLAY
                                    | PlaybackStateCompat.ACTION_PLAY_PAUSE
                                    | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                                    | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                                    | PlaybackStateCompat.ACTION_PAUSE)
                            .build()
            );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteMusic(DeleteMusicEvent event) {
        LocalSong song = event.getSong();
        // Deleting a song that is not current only edits the playlist; one before the current
        // song lowers the current index, so the current song stays current. Deleting the current
        // one removes it, then loads whatever entry now sits at the current index.
        if (song.getPath().equals(PlaylistManager.getInstance().getCurrentSong().getPath())) {
            PlaylistManager.getInstance().removeAt(PlaylistManager.getInstance().getCurrentIndex());
            // Removing the last entry leaves the index one past the end; for example, 5 songs at
            // index 4 become 4 songs, and the index is pulled back to 3.
            if (PlaylistManager.getInstance().getCurrentIndex() >= PlaylistManager.getInstance().getPlayList().size()) {
                PlaylistManager.getInstance().setCurrentIndex(PlaylistManager.getInstance().getPlayList().size() - 1);
            }
            this.currentTrack = PlaylistManager.getInstance().getCurrentSong();

            // Reloads the player with the song that now holds the current index and restarts it
            // from the beginning.
            player.clearMediaItems();
            player.setMediaItem(buildMediaItem(currentTrack));
            player.seekTo(0);
            player.prepare();
            player.play();

            EventBus.getDefault().post(new MusicChangedEvent());
            refreshNotification();
        } else {
            // The index is read before removal, so it refers to the old positions; with current
            // index 3, deleting the song at 1 moves the current index to 2.
            int index = PlaylistManager.getInstance().getPlayList().indexOf(song);
            PlaylistManager.getInstance().remove(song);
            if (index >= 0 && index < PlaylistManager.getInstance().getCurrentIndex()) {
                PlaylistManager.getInstance().setCurrentIndex(PlaylistManager.getInstance().getCurrentIndex() - 1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nextMusic(NextEvent event) {
        // The player is stopped and emptied before the next song is chosen, so exactly one media
        // item is loaded afterwards.
        player.stop();
        player.clearMediaItems();

        int playlistSize = PlaylistManager.getInstance().getPlayList().size();
        int currentIndex = PlaylistManager.getInstance().getCurrentIndex();

        if (playMode == 0) {
            // Loop mode wraps past the end; with 5 songs, index 4 goes to 0, and any other index
            // goes up by one.
            if (currentIndex >= playlistSize - 1) {
                PlaylistManager.getInstance().setCurrentIndex(0);
            } else {
                PlaylistManager.getInstance().setCurrentIndex(currentIndex + 1);
            }

            currentTrack = PlaylistManager.getInstance().getCurrentSong();
            player.setMediaItem(buildMediaItem(currentTrack));
        } else if (playMode == 1) {
            // Repeat mode keeps the index and reloads the same song from its start.
            currentTrack = PlaylistManager.getInstance().getCurrentSong();
            player.setMediaItem(buildMediaItem(currentTrack));
        } else if (playMode == 2) {
            Random rand = new Random();
            // nextInt(playlistSize) returns 0 to size minus 1, so shuffle can pick the song that
            // is already playing.
            PlaylistManager.getInstance().setCurrentIndex(rand.nextInt(playlistSize));
            currentTrack = PlaylistManager.getInstance().getCurrentSong();
            player.setMediaItem(buildMediaItem(currentTrack));
        }

        // Each branch loaded one item; this shared tail starts it from 0 and tells listeners and
        // the notification about the change.
        player.seekTo(0);
        player.prepare();
        player.play();
        EventBus.getDefault().post(new MusicChangedEvent());
        refreshNotification();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        EventBus.getDefault().register(this);

        // Built before the listeners and the first media item, because both the listeners and
        // onStartCommand dereference the static player.
        player = new SimpleExoPlayer.Builder(this).build();
        // The player's getAudioSessionId() value is handed to PlaylistManager as the audio session id.
        PlaylistManager.getInstance().setAudioSessionId(player.getAudioSessionId());

        player.addListener(new Player.EventListener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                Log.e(tag, " state  " + state);
                // Posts false only for STATE_READY and true for every other state (idle,
                // buffering, ended).
                if (state == Player.STATE_READY) {
                    EventBus.getDefault().post(new PlayStateEvent(false));
                } else {
                    EventBus.getDefault().post(new PlayStateEvent(true));
                }

                // playback ended
                if (state == Player.STATE_ENDED) {
                    // Only a STATE_ENDED report that lands within 1000 of getDuration() advances the track; for
                    // example, readings of 180000 and 179400 differ by 600 and trigger nextMusic,
                    // while a stop far from that point leaves the current track loaded.
                    if (Math.abs(player.getDuration() - player.getCurrentPosition()) < 1000) {
                        nextMusic(null);
                    }
                }
            }

            @Override
            public void onIsPlayingChanged(boolean state) {
                // Rebuilding the notification keeps its play/pause icon and the session state in
                // step with the player.
                refreshNotification();
                EventBus.getDefault().post(new PlayPauseEvent());
            }
        });

        player.addAnalyticsListener(new com.google.android.exoplayer2.analytics.AnalyticsListener() {
            @Override
            public void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
                //LoadError
                if (player.getDuration() > 0) {
                    // A load error skips ahead only when getDuration() is positive and the event's currentPlaybackPositionMs
                    // lies within 2000 of it; for example, 240000 and 238500 differ by 1500, so
                    // nextMusic runs. Errors elsewhere are ignored here.
                    if (Math.abs(player.getDuration() - eventTime.currentPlaybackPositionMs) < 2000) {
                        Log.d(tag,"PlayNext");
                        nextMusic(null);
                    }
                }
            }
        });

        // Loads the current song when the service is created, which also sets currentTrack; a
        // later onStartCommand without an action then sees a matching path and skips restarting.
        currentTrack = PlaylistManager.getInstance().getCurrentSong();

        player.setMediaItem(buildMediaItem(PlaylistManager.getInstance().getCurrentSong()));
        player.prepare();
        player.play();

        // The media session is created before startForegroundNotification because the
        // notification's MediaStyle reads its token.
        EventBus.getDefault().post(new ServiceCreateEvent());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initMediaSession();
        }
        startForegroundNotification();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Released before nulling, and playMode returns to 0, so a later service starts in loop
        // mode with no current track.
        player.release();
        player = null;
        playMode = 0;
        currentTrack = null;

        // Unregistering comes last, after ServiceDestroyEvent has been posted.
        mediaSession.release();

        EventBus.getDefault().post(new ServiceDestroyEvent());

        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Actions come from the notification buttons built by getActionPendingIntent. Play/pause
        // is turned into a bus event, so pauseMusic or playMusic does the work.
        if (intent.getAction() != null) {
            if (intent.getAction().equals("PLAY AND PAUSE")) {
                if (player.isPlaying()) {
                    EventBus.getDefault().post(new PauseEvent());
                } else {
                    EventBus.getDefault().post(new PlayEvent());
                }
            }
            if (intent.getAction().equals("PRE NO"))
                previousMusic(null);
            if (intent.getAction().equals("NEXT NO"))
                nextMusic(null);
        } else {
            // A start without an action comes from the app. It reloads only when no track is held
            // or the playlist's current song has another path, so starting again for the same song
            // does not restart it.
            if (currentTrack == null || !currentTrack.getPath().equals(PlaylistManager.getInstance().getCurrentSong().getPath())) {
                currentTrack = PlaylistManager.getInstance().getCurrentSong();

                player.stop();
                player.clearMediaItems();
                player.setMediaItem(buildMediaItem(currentTrack));
                player.seekTo(0);
                player.prepare();
                player.play();
            }
        }

        // START_NOT_STICKY tells the system not to recreate the service after it is killed.
        return START_NOT_STICKY;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pauseMusic(PauseEvent event) {
        // Pausing changes isPlaying, which runs onIsPlayingChanged and so refreshes the
        // notification.
        player.pause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playMusic(PlayEvent event) {
        player.play();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void previousMusic(PrevEvent event) {
        player.stop();
        player.clearMediaItems();

        int playlistSize = PlaylistManager.getInstance().getPlayList().size();
        int currentIndex = PlaylistManager.getInstance().getCurrentIndex();

        if (playMode == 0) {
            // Loop mode wraps backwards; index 0 goes to the last position (size 5 gives 4), and
            // any other index goes down by one.
            if (currentIndex == 0) {
                PlaylistManager.getInstance().setCurrentIndex(playlistSize - 1);
            } else {
                PlaylistManager.getInstance().setCurrentIndex(currentIndex - 1);
            }

            currentTrack = PlaylistManager.getInstance().getCurrentSong();
            player.setMediaItem(buildMediaItem(currentTrack));
        } else if (playMode == 1) {
            // Repeat mode leaves the index alone and reloads currentTrack from the start.
            player.setMediaItem(buildMediaItem(currentTrack));
        } else if (playMode == 2) {
            Random rand = new Random();
            PlaylistManager.getInstance().setCurrentIndex(rand.nextInt(playlistSize));
            currentTrack = PlaylistManager.getInstance().getCurrentSong();
            player.setMediaItem(buildMediaItem(currentTrack));
        }

        player.seekTo(0);
        player.prepare();
        player.play();
        EventBus.getDefault().post(new MusicChangedEvent());
        refreshNotification();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectMusic(SelectMusicEvent event) {
        // Reads the playlist's current song, so the poster of SelectMusicEvent sets the index in
        // PlaylistManager before posting.
        currentTrack = PlaylistManager.getInstance().getCurrentSong();

        player.stop();
        player.clearMediaItems();
        player.setMediaItem(buildMediaItem(currentTrack));
        player.seekTo(0);
        player.prepare();
        player.play();

        EventBus.getDefault().post(new MusicChangedEvent());
        refreshNotification();
    }

    private com.google.android.exoplayer2.MediaItem buildMediaItem(LocalSong song) {
        // Turns the song's path into a file URI for ExoPlayer.
        return com.google.android.exoplayer2.MediaItem.fromUri(Uri.fromFile(new File(song.getPath())));
    }

    private Notification buildNotification() {
        String title = PlaylistManager.getInstance().getCurrentSong().getName();

        // The middle button shows pause while playing and play otherwise, including when no player
        // exists.
        int actionVectorId = (player != null && player.isPlaying())
                ? R.drawable.ic_pause_white_36dp
                : R.drawable.ic_play_white_36dp;

        Intent clickIntent = new Intent(this, LocalPlayerActivity.class);
        clickIntent.setAction("CloudPlayerConfig notification source");
        // Tapping the notification opens LocalPlayerActivity with request code 700.
        PendingIntent intent
                = PendingIntent.getActivity(getApplicationContext(), 700, clickIntent, 0);

        Bitmap cover;

        // Uses the track's embedded album art when AlbumArtLoader finds it for the path; otherwise
        // it uses the bundled album drawable.
        cover = AlbumArtLoader.getAlbumArt(currentTrack.getPath()) != null ? AlbumArtLoader.getAlbumArt(currentTrack.getPath()) : ((BitmapDrawable) getDrawable(R.drawable.new_album_large)).getBitmap();

        if (cover == null) {
            // Last resort: a blank 240 by 240 bitmap, so the large icon and Palette always get a
            // bitmap.
            cover = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        }

        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }

        androidx.core.app.NotificationCompat.Builder notificationBuilder = new androidx.core.app.NotificationCompat.Builder(this, channelId);
        notificationBuilder.setSmallIcon(R.drawable.noti_small_icon);
        notificationBuilder.setLargeIcon(cover);
        notificationBuilder.setContentIntent(intent);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setWhen(startTime);

        // The buttons are added as previous, play/pause and next, which are the indices 0, 1 and 2
        // shown in the compact view below.
        notificationBuilder.addAction(R.drawable.ic_skip_previous_white_36dp, "", getActionPendingIntent("PRE NO"));
        notificationBuilder.addAction(actionVectorId, "", getActionPendingIntent("PLAY AND PAUSE"));
        notificationBuilder.addAction(R.drawable.ic_skip_next_white_36dp, "", getActionPendingIntent("NEXT NO"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Hides the timestamp even though setWhen gave it startTime.
            notificationBuilder.setShowWhen(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
            mediaStyle.setMediaSession(mediaSession.getSessionToken());
            mediaStyle.setShowActionsInCompactView(0, 1, 2);
            notificationBuilder.setStyle(mediaStyle);
        }

        if (cover != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                androidx.palette.graphics.Palette p = androidx.palette.graphics.Palette.from(cover).generate();
                // Tints the notification with the cover's dark vibrant color, or the fixed
                // fallback color when the palette finds none.
                notificationBuilder.setColor(p.getDarkVibrantColor(Color.parseColor("#403f4d")));
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and above the colorized flag lets the notification background use the color
            // chosen above.
            notificationBuilder.setColorized(true);
        }

        return notificationBuilder.build();
    }

    private final PendingIntent getActionPendingIntent(String id) {
        final ComponentName serviceName = new ComponentName(this, LocalMusicPlayerService.class);
        // The action string is the intent's action. All three buttons share request code 0, but
        // their actions differ, so each gets its own PendingIntent instead of overwriting the
        // others.
        Intent intent = new Intent(id);
        intent.setComponent(serviceName);

        return PendingIntent.getService(this, 0, intent, 0);
    }

    public String createChannelId() {
        // The class's canonical name serves as the channel id, so calling this on each creation
        // targets the same channel.
        String channelId = LocalMusicPlayerService.class.getCanonicalName();
        // Low: the media controls show, without a sound; a channel of importance none shows nothing.
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel notificationChannel = new NotificationChannel(channelId, "Cloud Music Background Service", importance);
        notificationChannel.setLightColor(getColor(R.color.notification_bg));
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(notificationChannel);
        return channelId;
    }

    /**
     * Returns true when a service with this class's name appears among the first 30 running
     * services from ActivityManager.
     */
    public static boolean isServiceRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(30);
        // An empty list means false without looping.
        if (runningServices.size() > 0) {
            boolean result = false;
            for (int i = 0; i < runningServices.size(); ++i) {
                if (runningServices.get(i).service.getClassName().equals(LocalMusicPlayerService.class.getName())) {
                    result = true;

                    break;
                }
            }
            return result;
        } else {
            return false;
        }
    }
}
