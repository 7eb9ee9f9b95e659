/*
 * Drives the local player end to end under Robolectric. Before each test, the media store holds
 * Blue, Alpha and Crow, the library lists them in title order, and its second row, Blue, is
 * tapped; the player activity and then its service are built from the intents each one records.
 * The tests then work the screen's buttons, queue, menu items and dialogs, the service's
 * notification actions and the equalizer. They check through assertCurrent that the shared
 * PlaylistManager, the service's static player and the screen's title agree. close destroys the
 * screen, the service and then the library.
 */
package com.bradetro.localmusic.view;

import static streamplayer.blue.playermusic.Phone.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.localmusic.ExoPlay.LocalMusicPlayerService;
import com.bradetro.localmusic.ExoPlay.LocalPlayerActivity;
import com.bradetro.localmusic.ExoPlay.PlaylistManager;
import com.bradetro.localmusic.LocalPlaylistTest;
import com.bradetro.localmusic.TestMediaStore;
import com.bradetro.localmusic.equalizer.EqActivity;
import com.bradetro.localmusic.main.LocalMainActivity;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import streamplayer.blue.playermusic.R;

/** J41, J42, J45-J48: a song tapped in the library plays in LocalPlayerActivity and its service. */
@RunWith(RobolectricTestRunner.class)
public class LocalPlayerTest {
    private ActivityController<LocalMainActivity> library;
    private ActivityController<LocalPlayerActivity> screen;
    private ServiceController<LocalMusicPlayerService> service;
    private File alpha, blue, crow;
    /**
     * Held in title order, the order in which the library and the queue show the songs, so an
     * index from PlaylistManager picks the matching file.
     */
    private List<File> songs;

    @Before
    public void tapASong() throws Exception {
        // install drops rows from earlier tests before the three 9-second songs are added.
        TestMediaStore.install();
        blue = TestMediaStore.addSong("Music", "Blue", "Ann", 9);
        alpha = TestMediaStore.addSong("Music", "Alpha", "Bob", 9);
        crow = TestMediaStore.addSong("Download", "Crow", "Ann", 9);
        // Listed in the order the store's query sorts them, not the order in which they were
        // added.
        songs = Arrays.asList(alpha, blue, crow);
        library = Robolectric.buildActivity(LocalMainActivity.class).setup();
        RecyclerView rows = library.get().findViewById(R.id.recyclerview);
        // The library loads songs off the main thread, so the test waits until all three rows
        // exist before tapping.
        waitFor(() -> rows.getChildCount() == 3);
        // Row 1 is Blue, the second title in sorted order.
        rows.getChildAt(1).findViewById(R.id.rl_content).performClick();

        // Robolectric only records started activities and services, so each intent is taken and
        // built by hand; the service gets flags 0 and start id 1.
        Intent open = shadowOf(library.get()).getNextStartedActivity();
        screen = Robolectric.buildActivity(LocalPlayerActivity.class, open).setup();
        Intent start = shadowOf(screen.get()).getNextStartedService();
        service = Robolectric.buildService(LocalMusicPlayerService.class, start).create().startCommand(0, 1);
    }

    @After
    public void close() {
        screen.pause().stop().destroy();
        service.destroy();
        library.pause().stop().destroy();
    }

    /**
     * Under Robolectric a song plays through at once, and an ended song moves on by itself once the
     * main looper runs: each step below acts and checks without running it in between (the service
     * is handed its intents directly, as its controller would run the looper).
     */
    private void assertCurrent(File file) {
        assertEquals(file.getPath(), PlaylistManager.getInstance().getCurrentSong().getPath());
        assertEquals(Uri.fromFile(file), LocalMusicPlayerService.player.getCurrentMediaItem().playbackProperties.uri);
        // The name view shows the title without its extension, so ".wav" is added back before
        // comparing with the file name.
        assertEquals(file.getName(), ((TextView) screen.get().findViewById(R.id.tv_name)).getText() + ".wav");
    }

    private void click(int id) {
        screen.get().findViewById(id).performClick();
    }

    @Test
    public void tapPlaysTheSongAndTheButtonsMoveThroughTheQueue() throws Exception {
        assertCurrent(blue);
        Player player = LocalMusicPlayerService.player;
        waitFor(player::isPlaying);
        // Maps the playlist's index to a file through the title-ordered list and checks that the
        // player agrees.
        File playing = songs.get(PlaylistManager.getInstance().getCurrentIndex());
        assertEquals(Uri.fromFile(playing), player.getCurrentMediaItem().playbackProperties.uri);
        // 864,000 bytes of data at 96,000 bytes a second gives 9000 ms.
        assertEquals(9000, player.getDuration());

        RecyclerView queue = screen.get().findViewById(R.id.rv_play_list);
        // Tapping the row of the song already playing, Blue at position 1, keeps it current.
        queue.getChildAt(1).performClick();
        assertCurrent(blue);
        // From Blue, next goes to Crow, then wraps from the last song to the first, Alpha; prev
        // goes back across the wrap to Crow.
        click(R.id.ib_next);
        assertCurrent(crow);
        click(R.id.ib_next);
        assertCurrent(alpha);
        click(R.id.ib_prev);
        assertCurrent(crow);

        // Each tap cycles the mode 0, 1, 2 and back to 0; in mode 1, next stays on Crow, so the
        // song repeats.
        click(R.id.ib_mode);
        assertEquals(1, LocalMusicPlayerService.playMode);
        click(R.id.ib_next);
        assertCurrent(crow);
        click(R.id.ib_mode);
        assertEquals(2, LocalMusicPlayerService.playMode);
        click(R.id.ib_next);
        // In mode 2 the next song is not fixed, so only the agreement between the index, the
        // player and the screen is checked.
        assertCurrent(songs.get(PlaylistManager.getInstance().getCurrentIndex()));
        click(R.id.ib_mode);
        assertEquals(0, LocalMusicPlayerService.playMode);
        // The test waits for playback first, so that the tap pauses rather than starts; pausing
        // clears playWhenReady.
        waitFor(player::isPlaying);
        click(R.id.ib_play_pause);
        assertFalse(player.getPlayWhenReady());
    }

    private void tapQueue(int position) {
        RecyclerView queue = screen.get().findViewById(R.id.rv_play_list);
        queue.getChildAt(position).performClick();
    }

    @Test
    public void notificationNamesTheSongAndItsButtonsControlThePlayer() {
        // Tapping Blue in the queue makes the service post its foreground notification for Blue.
        tapQueue(1);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Blue", notification.extras.getString(Notification.EXTRA_TITLE));
        // The compact view shows the first three actions, in order.
        assertArrayEquals(new int[]{0, 1, 2}, notification.extras.getIntArray(NotificationCompat.EXTRA_COMPACT_ACTIONS));
        // its channel lets it show
        NotificationManager manager = (NotificationManager) service.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // A channel with IMPORTANCE_NONE would keep the notification from showing.
        assertNotEquals(NotificationManager.IMPORTANCE_NONE, manager.getNotificationChannel(notification.getChannelId()).getImportance());

        // Action 2 moves on to Crow. Robolectric does not fire pending intents, so the saved
        // intent goes straight to onStartCommand with a new start id.
        service.get().onStartCommand(shadowOf(notification.actions[2].actionIntent).getSavedIntent(), 0, 2);
        assertCurrent(crow);
        assertEquals("Crow", shadowOf(service.get()).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        // Action 0, read from the first notification's actions, goes back from Crow to Blue.
        service.get().onStartCommand(shadowOf(notification.actions[0].actionIntent).getSavedIntent(), 0, 3);
        assertCurrent(blue);
    }

    @Test
    public void deletingTheLastSongOfTheQueueAndAFileFromTheDevice() throws Exception {
        // Position 2 is Crow, the last song in the queue.
        tapQueue(2);
        // Removing the playing last song from the queue only: Blue, the song before it, becomes
        // current and Crow's file stays.
        shadowOf(screen.get()).clickMenuItem(R.id.delete_playing);
        assertEquals(2, PlaylistManager.getInstance().getPlayList().size());
        assertCurrent(blue);
        assertTrue(crow.exists());

        // delete_device also removes Blue's file; of the two songs left, Alpha becomes current.
        shadowOf(screen.get()).clickMenuItem(R.id.delete_device);
        assertFalse(blue.exists());
        assertTrue(alpha.exists());
        assertEquals(1, PlaylistManager.getInstance().getPlayList().size());
        assertCurrent(alpha);
        // the library's Songs tab drops it too
        assertEquals(2, ((RecyclerView) library.get().findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        // The media store's rows drop to 2 as well, going through TestMediaStore.delete, which
        // matches the file's path.
        try (Cursor rows = screen.get().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(2, rows.getCount());
        }
        // the player's loads of the deleted file end (off the main thread) while the service still runs
        for (int i = 0; i < 10; i++) {
            // About half a second of real time with the looper run in between lets the player's
            // work on the removed file finish before close.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void deletingAnEarlierSongFromTheLibraryKeepsTheCurrentSongCurrent() throws Exception {
        RecyclerView rows = library.get().findViewById(R.id.recyclerview);
        // Row 0 is Alpha, which comes before the playing Blue.
        LocalPlaylistTest.more(rows.getChildAt(0), R.id.delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The queue shrinks by one, but Blue stays current even though its index shifts.
        assertEquals(2, PlaylistManager.getInstance().getPlayList().size());
        assertCurrent(blue);
        // The file is removed off the main thread, so the test waits for it.
        waitFor(() -> !alpha.exists());
    }

    private DialogFragment openDialog(int menuItem, String tag) {
        shadowOf(screen.get()).clickMenuItem(menuItem);
        // The dialog fragment is only added once the main looper runs after the menu click, so the
        // looper is idled before the tag lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void detailsOfThePlayingSong() {
        tapQueue(1);
        DialogFragment details = openDialog(R.id.details, "detail");
        assertEquals("File path: " + blue.getPath(), text(details, R.id.tv_path));
        assertEquals("Name: Blue", text(details, R.id.tv_name));
        assertEquals("Singer: Ann", text(details, R.id.tv_singer));
        // 864,044 bytes divided by 1024 twice is about 0.824, shown as 0.82MB; 9000 ms shows as
        // 00:00:09.
        assertEquals("Size: 0.82MB", text(details, R.id.tv_size));
        assertEquals("Length: 00:00:09", text(details, R.id.tv_length));
    }

    @Test
    public void sleepTimerPausesPlayback() throws Exception {
        SleepTimerFragment timer = (SleepTimerFragment) openDialog(R.id.sleep_timer, "timer");
        ((SeekBar) timer.getView().findViewById(R.id.timer_seek)).setProgress(30);
        // Setting the bar's progress to 30 shows "30 min".
        assertEquals("30 min", text(timer, R.id.tv_time));
        boolean[] paused = {false};
        LocalMusicPlayerService.player.addListener(new Player.EventListener() {
            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                // The pause is latched, since playWhenReady may turn false and true again before
                // waitFor checks.
                paused[0] |= !playWhenReady;
            }
        });
        // the seek bar's least is a minute: the test sets no minutes, so the timer fires at once
        timer.listener.onTimerSet(0);
        waitFor(() -> paused[0]);
        // Once the timer is set, the dialog is no longer added.
        assertFalse(timer.isAdded());
    }

    /**
     * The device's equalizer: Robolectric's answers the number of bands only, so this one adds a
     * level range of -15..15 dB, the bands' centre frequencies and flat levels, and keeps the
     * session that the last one was made for.
     */
    @Implements(Equalizer.class)
    public static class EqualizerWithBands extends ShadowEqualizer {
        /**
         * Static so the test can reach the most recently built Equalizer; each construction
         * overwrites it.
         */
        static EqualizerWithBands last;
        @RealObject
        Equalizer equalizer;
        int session;

        @Implementation
        protected void __constructor__(int priority, int audioSession) {
            session = audioSession;
            last = this;
            // After the session is recorded, the real constructor still runs, so the Equalizer is
            // built as usual.
            Shadow.invokeConstructor(Equalizer.class, equalizer, ClassParameter.from(int.class, priority),
                    ClassParameter.from(int.class, audioSession));
        }

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // The parameter buffer is read in native order: int 0 is the parameter id, and for the
            // centre frequency, int 4 is the band index.
            ByteBuffer p = parameter.duplicate().order(ByteOrder.nativeOrder());
            ByteBuffer value = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder());
            if (p.getInt(0) == Equalizer.PARAM_LEVEL_RANGE) {
                // Levels are in millibels, so -1500..1500 is -15..15 dB.
                value.putShort((short) -1500).putShort((short) 1500);
            } else if (p.getInt(0) == Equalizer.PARAM_CENTER_FREQ) {
                // Centre frequencies are in milliHertz: band 0 is 60,000 (60 Hz) and band 1 is
                // 240,000 (240 Hz), each band four times the one before.
                value.putInt(60000 << (2 * p.getInt(4)));
            } else if (p.getInt(0) == Equalizer.PARAM_BAND_LEVEL) {
                value.putShort((short) 0);
            } else {
                // Other parameters fall back to ShadowEqualizer, which answers the band count.
                return super.getDefaultParameter(parameter);
            }
            // flip sets the limit to the bytes written: 4 for the range or a frequency, 2 for a
            // band level.
            value.flip();
            return Optional.of(value);
        }
    }

    @Test
    @Config(shadows = EqualizerWithBands.class)
    public void equalizerWorksOnThePlayersSession() {
        click(R.id.ib_eq);
        Intent open = shadowOf(screen.get()).getNextStartedActivity();
        ActivityController<EqActivity> eq = Robolectric.buildActivity(EqActivity.class, open).setup();
        Equalizer equalizer = EqualizerWithBands.last.equalizer;
        // Session 0 means the global output mix, so a nonzero session that equals the player's
        // shows that the equalizer is bound to the player.
        assertNotEquals(0, EqualizerWithBands.last.session);
        assertEquals(LocalMusicPlayerService.player.getAudioSessionId(), EqualizerWithBands.last.session);
        assertTrue(equalizer.getEnabled());

        LinearLayout bands = eq.get().findViewById(R.id.eq_bands);
        // The layout holds one leading child, then a label and a seek bar for each band.
        assertEquals(1 + 2 * equalizer.getNumberOfBands(), bands.getChildCount());
        assertEquals("60 Hz", ((TextView) bands.getChildAt(1)).getText().toString());
        SeekBar first = (SeekBar) bands.getChildAt(2);
        // The bar spans the 3000 mB range, offset by the minimum: flat 0 mB sits at 1500, and
        // progress 2500 sets 2500 - 1500 = 1000 mB on band 0.
        assertEquals(3000, first.getMax());
        assertEquals(1500, first.getProgress());
        first.setProgress(2500);
        assertEquals(1000, equalizer.getBandLevel((short) 0));
        eq.pause().stop().destroy();
    }
}
