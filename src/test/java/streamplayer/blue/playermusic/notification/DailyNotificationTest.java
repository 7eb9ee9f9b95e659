/*
 * Checks how the remote music config is loaded and stored in AppPrefs, and the daily notification
 * chain that boot and a fired alarm drive. Every path is expected to leave one
 * ELAPSED_REALTIME_WAKEUP alarm aimed at MusicUpdateReceiver, except when the switch is off. Tests
 * seed the last-shown time with AppPrefs.setShowTime relative to CONFIG_TIME; a shown time equal
 * to it gives the generic notification, an earlier one gives the new-track notification. A local
 * server runs for each test, and the tear-down also clears the YoutubeHosts system property.
 */
package streamplayer.blue.playermusic.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.IOException;

import app.network.YoutubeHosts;
import app.network.config.MusicConfigLoader;
import app.prefs.AppPrefs;
import streamplayer.blue.playermusic.activity.SplashActivity;
import streamplayer.blue.playermusic.main.MainActivity;
import streamplayer.blue.playermusic.module.MusicConfig;
import youtube.YoutubeServer;

/**
 * J05 (the remote config from the Firestore stand-in) and J54 (the daily notification's boot and
 * alarm chain); the config's thumbnail comes from the YouTube stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyNotificationTest {

    /**
     * The update time the loaded config must carry; tests set the shown time to this value or to
     * one day (86400000 ms) before it.
     */
    private static final long CONFIG_TIME = 1717747200000L;
    /**
     * Ten hours in milliseconds: 10 × 3600 × 1000 = 36,000,000.
     */
    private static final long TEN_HOURS = 10 * 3600 * 1000L;

    private final Application app = RuntimeEnvironment.getApplication();
    private YoutubeServer youtube;

    @Before
    public void startYoutube() throws IOException {
        youtube = YoutubeServer.start(0);
    }

    @After
    public void stopYoutube() {
        youtube.stop();
        // A system property outlives the test instance, so it is cleared after every test to keep
        // one test's host out of the next.
        System.clearProperty(YoutubeHosts.PROPERTY);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private void loadConfig() {
        MusicConfigLoader.loadMusicConfig();
        // Idling runs whatever the load posted to the main looper before the test reads the stored
        // config.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The one armed alarm: MusicUpdateReceiver, ten hours on the boot clock after it was armed. */
    private void assertAlarmInTenHours(long armedAfter) {
        // The trigger must fall between armedAfter plus ten hours and now plus ten hours, so the
        // alarm was armed at some point in that window; for example, armed from 1,000 ms with now
        // at 1,500 ms, the trigger must lie in 36,001,000 to 36,001,500.
        assertEquals(1, alarms().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() >= armedAfter + TEN_HOURS);
        assertTrue(alarm.getTriggerAtMs() <= SystemClock.elapsedRealtime() + TEN_HOURS);
        // The pending intent's saved intent names the receiver the alarm will reach.
        Intent target = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MusicUpdateReceiver.class.getName(), target.getComponent().getClassName());
    }

    private void fireAlarm() {
        // Fires the earliest scheduled alarm, then idles so the receiver's work on the main looper
        // runs before the checks.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainScreenStoresTheConfigWithTheSwitchOnAndArmsTheFirstAlarm() {
        // No config is stored at the start, so setting up MainActivity must load and store it.
        assertFalse(AppPrefs.isBaseKey1Set(app));
        long start = SystemClock.elapsedRealtime();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppPrefs.isBaseKey1Set(app));
        MusicConfig config = new Gson().fromJson(AppPrefs.getMusicConfigJson(app), MusicConfig.class);
        assertEquals(CONFIG_TIME, config.getData_update_time());
        assertTrue(config.getMusicBean().contains("Starlight Runway"));
        assertAlarmInTenHours(start);
    }

    @Test
    public void bootGivesTheGenericNotificationOnceTheConfigWasShownAndArmsTheAlarm() {
        loadConfig();
        AppPrefs.setShowTime(CONFIG_TIME);
        long start = SystemClock.elapsedRealtime();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        // 20190516 is the generic notification's id and 123321 the new-track one; with the shown
        // time equal to the config time only the generic one is posted.
        Notification generic = notifications().getNotification(20190516);
        assertEquals("MUSIC_DAILY_NOTIFICATION", generic.getChannelId());
        assertTrue(generic.extras.getString(Notification.EXTRA_TITLE).startsWith("Music just for you "));
        Intent open = shadowOf(generic.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertNull(notifications().getNotification(123321));
        assertAlarmInTenHours(start);
    }

    @Test
    public void alarmWithAConfigNewerThanTheLastShownPostsTheNewTrackAndArmsTheNext() throws Exception {
        loadConfig();
        // A shown time one day before the config time makes the config count as newer, so the
        // alarm posts the new track.
        AppPrefs.setShowTime(CONFIG_TIME - 86400000L);
        DailyNotificationHelper.scheduleUpdateAlarm(app);
        long start = SystemClock.elapsedRealtime();
        fireAlarm();

        Notification track = null;
        // The track notification appears later, so the loop polls up to 100 times at 50 ms, about
        // five seconds, before the null check fails.
        for (int i = 0; i < 100 && track == null; i++) {
            Thread.sleep(50);
            track = notifications().getNotification(123321);
        }
        assertNotNull(track);
        assertEquals("new songs", track.getChannelId());
        assertEquals("Starlight Runway (Official Video)", track.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("STARLIGHT9", track.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(track.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertNull(notifications().getNotification(20190516));
        // shown: the next run gives the generic one
        assertTrue(AppPrefs.isDataStale());
        assertAlarmInTenHours(start);
    }

    @Test
    public void alarmIsNotReArmedWhenTheSwitchIsOff() {
        loadConfig();
        AppPrefs.setShowTime(CONFIG_TIME);
        // Writing BASE_KEY7 as false into the app_baseinfo preferences turns the switch off; the
        // fired alarm must then post nothing and arm no further alarm.
        app.getSharedPreferences("app_baseinfo", Context.MODE_PRIVATE).edit().putBoolean("BASE_KEY7", false).apply();
        DailyNotificationHelper.scheduleUpdateAlarm(app);
        fireAlarm();

        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals(0, notifications().getAllNotifications().size());
    }
}
