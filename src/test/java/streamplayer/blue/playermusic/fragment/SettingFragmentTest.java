/*
 * Opens SettingActivity from MainActivity's settings menu item and checks what each setting does:
 * the small-player size stored in AppPrefs and applied to the floating player window, the sleep
 * timer's countdown notification and the pause at zero, that no timer thread outlives the dialog
 * or the service, the lock switch, the share and rate intents, and the privacy and about screens.
 * Playing tracks, clicking, idling, finding the started activity and reading the last player
 * command all come from MyFragmentTest. Its instance allows overlays before each test and is
 * stopped after it.
 */
package streamplayer.blue.playermusic.fragment;

import static streamplayer.blue.playermusic.Phone.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static streamplayer.blue.playermusic.fragment.MyFragmentTest.click;
import static streamplayer.blue.playermusic.fragment.MyFragmentTest.idle;
import static streamplayer.blue.playermusic.fragment.MyFragmentTest.lastCommand;
import static streamplayer.blue.playermusic.fragment.MyFragmentTest.next;
import static streamplayer.blue.playermusic.fragment.MyFragmentTest.text;
import static streamplayer.blue.playermusic.fragment.MyFragmentTest.track;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.SwitchCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.InputStream;
import java.util.Scanner;

import app.prefs.AppPrefs;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.activity.AboutusActivity;
import streamplayer.blue.playermusic.activity.PrivacyActivity;
import streamplayer.blue.playermusic.activity.SettingActivity;
import streamplayer.blue.playermusic.main.MainActivity;
import streamplayer.blue.playermusic.notification.SleepService;
import streamplayer.blue.playermusic.view.CircularSeekBar;

/** Settings (J27's size, J32, J49-J53), opened from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final MyFragmentTest phone = new MyFragmentTest();

    @Before
    public void start() throws Exception {
        phone.allowOverlays();
    }

    @After
    public void stop() {
        phone.stop();
    }

    private static SettingActivity settings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.main_settings);
        // MyFragmentTest.next takes the SettingActivity that the menu click asked main to start.
        return next(main, SettingActivity.class);
    }


    private String sleepNotice() {
        // Looks up the notification posted under this id through Robolectric's NotificationManager
        // shadow. It gives null until the sleep service has posted it, and otherwise its text.
        Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(48745415);
        return notice == null ? null : notice.extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void j27TheChosenSizeReachesTheSmallPlayer() {
        // A track plays first, so that the small player window exists when the size changes.
        phone.play(track("a1"));
        SettingActivity screen = settings();
        click(screen.findViewById(R.id.select_size));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The third size option is chosen.
        dialog.setSelectedIndex(2);
        click(dialog.getActionButton(DialogAction.POSITIVE));
        assertEquals(260185, AppPrefs.getSmallPlayerSize(app));

        View size = null;
        // Looks through every view the shadow window manager holds for the one that contains
        // ll_player_size; the last match is kept.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (window.findViewById(R.id.ll_player_size) != null) size = window.findViewById(R.id.ll_player_size);
        }
        // The width is 260 dp converted with the display density and rounded, so at density 2.0 it
        // is 520 pixels.
        assertEquals(Math.round(260 * app.getResources().getDisplayMetrics().density), size.getLayoutParams().width);
    }

    @Test
    public void j32TheSleepTimerCountsDownInItsNotificationAndPausesAtZero() throws Exception {
        phone.play(track("a1"));
        SettingActivity screen = settings();
        click(screen.findViewById(R.id.sleep));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("5 " + app.getString(R.string.sleep_unit), text(dialog.getWindow().getDecorView(), R.id.timeText));
        click(dialog.findViewById(R.id.checkbox));
        Intent sleep = shadowOf(app).getNextStartedService();
        // The dialog's default of 5 minutes reaches the service as 300 seconds.
        assertEquals(300, sleep.getIntExtra("sleep_time", 0));

        ServiceController<SleepService> timer = Robolectric.buildService(SleepService.class, sleep).create().startCommand(0, 1);
        // Either text is accepted, since one or two seconds of the countdown may pass before the
        // check.
        waitFor(() -> "04:59".equals(sleepNotice()) || "04:58".equals(sleepNotice()));
        SleepService.remainingSeconds = 2; // the countdown's last two seconds
        // Reaching zero sends pauseVideo to the player page, and the service then stops itself.
        waitFor(() -> "javascript:pauseVideo()".equals(lastCommand()));
        assertTrue(shadowOf(timer.get()).isStoppedBySelf());
        timer.destroy();
    }

    private static long timerThreads() {
        // Counts live threads whose names start with "Timer-", the default name java.util.Timer
        // gives its thread.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void j32NoCountdownOutlivesTheDialogOrTheServiceWhenStartedAgain() throws Exception {
        // The baseline counts timer threads already running before this test.
        long before = timerThreads();
        SettingActivity screen = settings();
        click(screen.findViewById(R.id.sleep));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.checkbox));
        Intent sleep = shadowOf(app).getNextStartedService();
        ServiceController<SleepService> timer = Robolectric.buildService(SleepService.class, sleep).create().startCommand(0, 1);
        // A second start command with the same intent starts the countdown again inside the
        // running service.
        timer.withIntent(sleep).startCommand(0, 2);
        ShadowDialog.getLatestDialog().dismiss();
        idle();

        // reopened while the countdown runs, and the bar moved
        click(screen.findViewById(R.id.sleep));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CircularSeekBar) dialog.findViewById(R.id.timeSeekBar)).setProgress(3);
        dialog.dismiss();
        idle();
        timer.destroy();
        // Once the dialog is dismissed and the service destroyed, the count must fall back to the
        // baseline or below.
        waitFor(() -> timerThreads() <= before);
    }

    @Test
    public void j49TheLockSwitchIsStored() {
        // With this flag set, the lock row is visible and its switch starts checked. A click must
        // store the lock as disabled.
        AppPrefs.setBaseKey1Set(app, true);
        SettingActivity screen = settings();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_lock).getVisibility());
        SwitchCompat lock = screen.findViewById(R.id.cb_lock);
        assertTrue(lock.isChecked());
        click(lock);
        assertFalse(AppPrefs.isLockEnabled(app));
    }

    @Test
    public void j50ShareAndJ51RateWithTheStoreOrTheWeb() {
        SettingActivity screen = settings();
        click(screen.findViewById(R.id.share_app));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The chooser wraps the share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttps://play.google.com/store/apps/details?id=streamplayer.blue.playermusic"));

        // no store on the phone: the web page
        click(screen.findViewById(R.id.rate_us));
        assertEquals("https://play.google.com/store/apps/details?id=streamplayer.blue.playermusic",
                shadowOf(screen).getNextStartedActivity().getDataString());

        // Registers a launcher activity for the store package, so the package manager reports the
        // store as installed.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.android.vending"), store);
        click(screen.findViewById(R.id.rate_us));
        Intent rate = shadowOf(screen).getNextStartedActivity();
        // With the store present, rating opens a market URI in the store's handler activity.
        assertEquals("market://details?id=streamplayer.blue.playermusic", rate.getDataString());
        assertEquals("com.google.android.finsky.activities.LaunchUrlHandlerActivity", rate.getComponent().getClassName());
    }

    @Test
    public void j52PrivacyShowsTheBundledPageAndJ53AboutTheVersion() throws Exception {
        SettingActivity screen = settings();
        click(screen.findViewById(R.id.privacy));
        PrivacyActivity privacy = next(screen, PrivacyActivity.class);
        // The privacy screen loads the page bundled in assets.
        assertEquals("file:///android_asset/info.html", shadowOf((WebView) privacy.findViewById(R.id.web_view)).getLastLoadedUrl());
        try (InputStream page = app.getAssets().open("info.html")) {
            // The "\\A" delimiter makes Scanner return the whole asset as one token.
            assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("<title>Privacy policy</title>"));
        }

        click(screen.findViewById(R.id.about_us_rl));
        AboutusActivity about = next(screen, AboutusActivity.class);
        assertEquals("V1.0", text(about.getWindow().getDecorView(), R.id.version));
    }
}
