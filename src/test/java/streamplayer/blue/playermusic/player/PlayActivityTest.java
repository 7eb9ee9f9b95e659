/*
 * Robolectric tests of PlayActivity, the now-playing screen that a tap on the floating small
 * player opens. A YTServiceTest instance does the work: it starts YTService with a list, and it
 * fakes the YouTube page's callbacks through the WebView's JavaScript interface. open() taps the
 * small player and binds the started activity to that running service. The tests then check what
 * the screen shows, the commands it sends to the page, and the player mode it leaves behind. After
 * each test, the player's stop() resets the static YTService state that the tests share.
 */
package streamplayer.blue.playermusic.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static streamplayer.blue.playermusic.player.YTServiceTest.lastCommand;
import static streamplayer.blue.playermusic.player.YTServiceTest.load;
import static streamplayer.blue.playermusic.player.YTServiceTest.page;
import static streamplayer.blue.playermusic.player.YTServiceTest.track;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

import com.google.android.gms.ads.FullScreenAd;

import streamplayer.blue.playermusic.Phone;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.dialog.BottomPlayMoreDialog;
import streamplayer.blue.playermusic.module.MusicBean;

/** J26: the now-playing screen, opened by a tap on the small player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class PlayActivityTest {

    private final YTServiceTest player = new YTServiceTest();

    @After
    public void stop() {
        // Destroys the service and puts YTService's static modes and current track back to their
        // defaults; otherwise a later test would start in MIDDLE or FULL mode with an old track.
        player.stop();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so that UI work the code posts is done before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays a list, taps the small player and opens the screen that the tap asks for, bound to the service. */
    private ActivityController<PlayActivity> open() throws Exception {
        // Grants the overlay permission and resets the click debouncing; without the permission,
        // YTService.play starts nothing.
        player.allowOverlays();
        MusicBean a = track("a1");
        YTService service = player.play(Arrays.asList(a, track("b2"), track("c3")), a);
        page().onPlayerReady();
        // State "1" is the state the pause assertions treat as playing, so the play button sends
        // pauseVideo.
        page().onPlayerStateChanged("1");
        long now = SystemClock.uptimeMillis();
        // A down and an up only 2 px apart count as a tap, not a drag; the tap switches to MIDDLE
        // mode and asks for the activity.
        service.coverLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 40, 0));
        service.coverLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 42, 41, 0));
        assertEquals("MIDDLE", YTService.playerMode);
        Intent intent = shadowOf(service.getApplication()).getNextStartedActivity();
        // Makes bindService from the screen receive this running service's binder instead of
        // creating a second service.
        shadowOf(service.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(service, YTService.class), service.onBind(intent));
        // setup() takes the activity through create, start and resume, so it binds and takes the
        // WebView before the assertions.
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        idle();
        return controller;
    }

    private static String text(PlayActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void j26ShowsTrackQueueAndTimesSeeksPausesAndRemovesFromTheQueue() throws Exception {
        ActivityController<PlayActivity> controller = open();
        PlayActivity screen = controller.get();
        assertEquals("Title a1", text(screen, R.id.tv_song_name));
        assertEquals("Channel a1", text(screen, R.id.tv_album));
        FrameLayout container = screen.findViewById(R.id.player_container);
        // The page's WebView now hangs under the screen's own container.
        assertTrue(container.indexOfChild(YTService.playerController.getWebView()) >= 0);
        RecyclerView queue = screen.findViewById(R.id.song_list);
        assertEquals(3, queue.getAdapter().getItemCount());

        // Times come in seconds: 30 shows as 00:30, and 240 shows as 04:00.
        page().onCurrentTimeChanged("30", "240");
        assertEquals("00:30", text(screen, R.id.duration_start));
        assertEquals("04:00", text(screen, R.id.duration_end));
        SeekBar seekBar = screen.findViewById(R.id.seek_bar);
        // setProgress alone sends nothing; the player is told only when tracking stops, as when a
        // finger lifts. Progress 60 gives seekTo(60).
        seekBar.setProgress(60);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals("javascript:seekTo(60)", lastCommand());
        screen.findViewById(R.id.btn_play).performClick();
        assertEquals("javascript:pauseVideo()", lastCommand());
        idle(); // ButterKnife takes one click a frame
        // Track a1 is current at index 0, so next loads b2 and the screen's title follows.
        screen.findViewById(R.id.btn_next).performClick();
        assertEquals(load("b2"), lastCommand());
        assertEquals("Title b2", text(screen, R.id.tv_song_name));

        // a row's sheet: delete takes the track out of the queue
        queue.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_root).performClick();
        // Lets the row's bottom sheet show, so that it can be found by its tag.
        idle();
        ((BottomPlayMoreDialog) screen.getSupportFragmentManager().findFragmentByTag("dialog"))
                .getView().findViewById(R.id.ll_delete).performClick();
        idle();
        // Row 2 is c3; deleting it leaves a1 and b2 in both the manager and the adapter.
        assertEquals(2, PlaylistManager.getInstance().size());
        assertEquals(2, queue.getAdapter().getItemCount());

        // leaving the screen hands the video back to the small player
        controller.pause().stop();
        // Stopping the screen hands the WebView back to the small player and resets the mode to
        // SMALL.
        assertEquals("SMALL", YTService.playerMode);
        assertTrue(YTService.playerController.getWebView().getParent() != container);
    }

    @Test
    public void j28StopWithTheScreenOpenPausesThePageAndTheSmallPlayerStaysGone() throws Exception {
        ActivityController<PlayActivity> controller = open();
        // Clears earlier service starts, so that clickNotification takes the intent from this
        // click and not an older one.
        shadowOf(controller.get().getApplication()).clearStartedServices();
        player.clickNotification(R.id.stop_service);
        assertEquals("javascript:pauseVideo()", lastCommand());
        controller.pause().stop();
        idle();
        // After a stop from the notification, leaving the screen must not put the small player or
        // its close strip back on the window.
        assertNull(player.controller.get().smallPlayerLayout.getParent());
        assertNull(player.controller.get().closeLayout.getParent());
    }

    @Test
    public void j26MenuOpensTheFullPlayer() throws Exception {
        ActivityController<PlayActivity> controller = open();
        shadowOf(controller.get()).clickMenuItem(R.id.menu_item_full);
        // The full-player menu item finishes the screen; the mode becomes FULL only once the
        // screen has stopped.
        assertTrue(controller.get().isFinishing());
        controller.pause().stop();
        assertEquals("FULL", YTService.playerMode);
    }

    @Test
    public void j26MenuOpensPowerSaving() throws Exception {
        PlayActivity screen = open().get();
        shadowOf(screen).clickMenuItem(R.id.menu_item_save_battery);
        // The power-saving item opens BlcakgroundActivity and finishes this screen.
        assertEquals(BlcakgroundActivity.class.getName(),
                shadowOf(screen.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void j02NoAppOpenAdOverThePlayer() throws Exception {
        Phone.installProviders();
        ActivityController<PlayActivity> controller = open();
        // Two rounds of going to the background and coming back, each with 2 s of idle time, give
        // an app-open ad its chances; the count must not change.
        int shown = FullScreenAd.shownCount;
        for (int round = 0; round < 2; round++) {
            controller.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            controller.start().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        assertEquals(shown, FullScreenAd.shownCount);
    }
}
