/*
 * Exercises the lock-screen player and the screen-off pause by reusing YTServiceTest's player
 * helpers: an instance plays lists, allows overlays and stops, and its static helpers give the
 * last command sent to the page, the load command for a track id, and the player page whose
 * callbacks fake playback state. openLockScreen builds LockPlayService from the service the app
 * started, sends screen-off, and builds the LockPlay activity that starts, bound to the running
 * YTService. Player commands are checked as the javascript strings that lastCommand reports.
 * Tear-down ends the lock screen and its service before stopping the player.
 */
package streamplayer.blue.playermusic.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static streamplayer.blue.playermusic.player.YTServiceTest.lastCommand;
import static streamplayer.blue.playermusic.player.YTServiceTest.load;
import static streamplayer.blue.playermusic.player.YTServiceTest.page;
import static streamplayer.blue.playermusic.player.YTServiceTest.track;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;

import app.data.folder.FolderManager;
import app.prefs.AppPrefs;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.activity.AboutusActivity;
import streamplayer.blue.playermusic.lock.LockPlay;
import streamplayer.blue.playermusic.lock.LockPlayService;
import streamplayer.blue.playermusic.module.MusicBean;

/**
 * J30 the lock-screen player and J31 the screen-off pause, with the system's screen-off and
 * home/recent-apps broadcasts sent as the phone sends them. (The lock player opening only when its
 * switch is on is YTServiceTest's lockPlayService test.)
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final YTServiceTest player = new YTServiceTest();
    /**
     * Both are set only by openLockScreen, so the tear-down checks them for null and skips them in
     * tests without a lock screen.
     */
    private ServiceController<LockPlayService> lockService;
    private ActivityController<LockPlay> lockScreen;

    @Before
    public void allowOverlays() throws Exception {
        player.allowOverlays();
    }

    @After
    public void stop() {
        // The lock screen and its service are torn down in reverse of the order they were built,
        // before the player itself stops.
        if (lockScreen != null) lockScreen.pause().stop().destroy();
        if (lockService != null) lockService.destroy();
        player.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void screenOff() {
        // Idling lets the registered receivers react to the broadcast before the test checks
        // anything.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The remote switch on, a list playing, the screen turned off: the lock player that opens, bound to the service. */
    private LockPlay openLockScreen(YTService service) {
        // With the lock switch on, playback has made the app start LockPlayService; once that
        // service is created, screen-off must start LockPlay.
        lockService = Robolectric.buildService(LockPlayService.class, shadowOf(app).getNextStartedService()).create();
        screenOff();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LockPlay.class.getName(), intent.getComponent().getClassName());
        // Robolectric binds nothing by itself, so the running YTService's binder is registered for
        // its component before LockPlay binds to it in setup.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(service, YTService.class), service.onBind(intent));
        lockScreen = Robolectric.buildActivity(LockPlay.class, intent).setup();
        idle();
        return lockScreen.get();
    }

    @Test
    public void j30LockPlayShowsTheTrackAndItsControlsReachThePlayer() {
        // Setting BASE_KEY1 turns the remote lock switch on, so playback starts LockPlayService.
        AppPrefs.setBaseKey1Set(app, true);
        MusicBean a = track("a1");
        YTService service = player.play(Arrays.asList(a, track("b2"), track("c3")), a);
        page().onPlayerReady();
        // The page reports ready and then state 1, the playing state the screen-off tests also
        // rely on.
        page().onPlayerStateChanged("1");
        LockPlay screen = openLockScreen(service);
        // with the lock player on, the screen-off pause (J31) stays out of the way
        assertEquals(load("a1"), lastCommand());
        assertEquals("Title a1", text(screen.getWindow().getDecorView(), R.id.tv_song_name));
        assertEquals("Channel a1", text(screen.getWindow().getDecorView(), R.id.tv_album));
        assertFalse(text(screen.getWindow().getDecorView(), R.id.tv_time).isEmpty());

        // A charging battery broadcast at level 57 must show the charge layout and the percent
        // text 57%.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57)
                .putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING));
        idle();
        assertEquals("57%", text(screen.getWindow().getDecorView(), R.id.tv_percent));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_charge_layout).getVisibility());

        // A time of 30 s of 240 s shows 00:30 and 04:00; the seek to 75 then sends seekTo(75) and
        // shows 75 s as 01:15.
        page().onCurrentTimeChanged("30", "240");
        assertEquals("00:30", text(screen.getWindow().getDecorView(), R.id.duration_start));
        assertEquals("04:00", text(screen.getWindow().getDecorView(), R.id.duration_end));
        SeekBar seekBar = screen.findViewById(R.id.seek_bar);
        seekBar.setProgress(75);
        // setProgress alone sends no seek; the seek goes out when tracking stops, so the
        // listener's onStopTrackingTouch is called by hand.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals("javascript:seekTo(75)", lastCommand());
        assertEquals("01:15", text(screen.getWindow().getDecorView(), R.id.duration_start));

        screen.findViewById(R.id.btn_play).performClick();
        assertEquals("javascript:pauseVideo()", lastCommand());
        idle(); // ButterKnife takes one click a frame
        // Next loads b2 and the title follows; previous, after another idle, loads a1 again.
        screen.findViewById(R.id.btn_next).performClick();
        assertEquals(load("b2"), lastCommand());
        assertEquals("Title b2", text(screen.getWindow().getDecorView(), R.id.tv_song_name));
        idle();
        screen.findViewById(R.id.btn_previous).performClick();
        assertEquals(load("a1"), lastCommand());
        idle();
        // The play-mode button leaves the static YTService.playMode as REPEAT, and the favourite
        // button puts the track in favourites.
        screen.findViewById(R.id.btn_playmode).performClick();
        assertEquals("REPEAT", YTService.playMode);
        screen.findViewById(R.id.btn_favourite).performClick();
        assertTrue(FolderManager.isInFavorites(a));

        // the player stopping closes the lock screen
        service.closeButton.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void j30TheMenuTurnsTheLockPlayerOffAndOpensAbout() {
        AppPrefs.setBaseKey1Set(app, true);
        MusicBean a = track("a1");
        LockPlay screen = openLockScreen(player.play(Arrays.asList(a), a));
        // The more button opens a popup window whose content view holds the about and turn-off
        // buttons.
        screen.findViewById(R.id.iv_lock_more).performClick();
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.btn_about).performClick();
        assertEquals(AboutusActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Turning the lock player off clears its switch and finishes the screen, so a later
        // screen-off starts no activity.
        menu.findViewById(R.id.btn_turn_off).performClick();
        assertFalse(AppPrefs.isLockEnabled(app));
        assertTrue(screen.isFinishing());
        screenOff();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void j31ScreenOffWithTheLockPlayerOffPausesAndWarnsUntilDoNotShowAgain() {
        MusicBean a = track("a1");
        YTService service = player.play(Arrays.asList(a), a);
        page().onPlayerReady();
        page().onPlayerStateChanged("1");
        // The lock switch is never set in this test, so screen-off while playing pauses the track
        // and adds the warning layout; notification 101's big view then shows the policy reminder.
        screenOff();
        assertEquals("javascript:pauseVideo()", lastCommand());
        assertNotNull(service.warningLayout.getParent());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The big content view is a RemoteViews; applying it inflates real views so its title can
        // be read.
        View large = shadowOf(manager).getNotification(101).bigContentView.apply(app, null);
        assertEquals(app.getString(R.string.nav_policy_remind), text(large, R.id.title));

        // Ticking the checkbox and pressing OK removes the warning, so the last screen-off still
        // pauses but does not show it again.
        service.warningLayout.findViewById(R.id.cb_show).performClick();
        service.warningLayout.findViewById(R.id.rl_ok).performClick();
        assertNull(service.warningLayout.getParent());
        // played again from the small player, the track comes back to the notification
        page().onPlayerStateChanged("2");
        service.playButton.performClick();
        assertEquals("javascript:playVideo()", lastCommand());
        page().onPlayerStateChanged("1");
        large = shadowOf(manager).getNotification(101).bigContentView.apply(app, null);
        assertEquals("Title a1", text(large, R.id.title));

        screenOff();
        assertEquals("javascript:pauseVideo()", lastCommand());
        assertNull(service.warningLayout.getParent());
    }

    @Test
    public void homeAndRecentKeysDropTheFullPlayerToTheSmallOne() {
        MusicBean a = track("a1");
        YTService service = player.play(Arrays.asList(a), a);
        service.showFullPlayer();
        // The reason homekey, like recentapps below, must drop the full player to SMALL and put
        // the web view back in the small player's container.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertEquals("SMALL", YTService.playerMode);
        assertTrue(service.playerViewContainer.indexOfChild(YTService.playerController.getWebView()) >= 0);

        service.showFullPlayer();
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        idle();
        assertEquals("SMALL", YTService.playerMode);
    }
}
