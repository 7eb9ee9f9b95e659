/*
 * Robolectric tests of YTService, the floating YouTube player, plus static helpers that
 * PlayActivityTest reuses. play() stores the queue in the PlaylistManager singleton and starts the
 * service as a tap in a list does. page() then fakes the IFrame page's callbacks (ready, state,
 * time, error) through the JS interface that the service registered. The service drives the page
 * by loading "javascript:" URLs into the WebView, and lastCommand() reads the last of them.
 * YTService's static fields and the singleton queue outlive a single test, so stop() resets them
 * after each one.
 */
package streamplayer.blue.playermusic.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static streamplayer.blue.playermusic.Phone.waitFor;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.List;

import app.data.folder.FolderManager;
import app.model.CountHolder;
import app.network.YoutubeHosts;
import app.prefs.AppPrefs;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.dialog.BottomMoreDialog;
import streamplayer.blue.playermusic.lock.LockPlayService;
import streamplayer.blue.playermusic.module.MusicBean;
import youtube.YoutubeServer;

/** The YouTube player; the IFrame page's part is played through the JS interface that the WebView holds. */
@RunWith(RobolectricTestRunner.class)
public class YTServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by play() and used again by clickNotification to send it later intents. It stays null
     * when a test never plays.
     */
    ServiceController<YTService> controller;

    /**
     * Every field comes from the id: "a1" gives "Title a1" and "Channel a1", which the screen and
     * notification assertions expect.
     */
    static MusicBean track(String id) {
        MusicBean bean = new MusicBean();
        bean.setVideoId(id);
        bean.setTitle("Title " + id);
        bean.setChannelTitle("Channel " + id);
        return bean;
    }

    /**
     * "b2" gives javascript:loadNextVideo("b2"), the command that loads a track.
     */
    static String load(String id) {
        return "javascript:loadNextVideo(\"" + id + "\")";
    }

    @Before
    public void allowOverlays() throws Exception {
        // Without this, YTService.play shows a permission dialog and starts nothing, as the test
        // on the missing permission checks.
        ShadowSettings.setCanDrawOverlays(true);
        // ButterKnife takes one click a frame and re-enables clicks by a post to the main looper; a
        // click at the end of an earlier test leaves that post unrun, which the phone's looper would run
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        // The field is static, so the receiver is null.
        clicks.setBoolean(null, true);
        // what SplashActivity.initScreenMetrics stores at the app's start: width, height, status bar
        PlayerModes.screenWidth = 1080;
        PlayerModes.screenHeight = 1920;
        PlayerModes.statusBarHeight = 24;
    }

    @After
    public void stop() {
        // Reset even if the test failed, since the static mode, track and power-off flag would
        // otherwise leak into the next test.
        if (controller != null) controller.destroy();
        YTService.playMode = "ORDER";
        YTService.playerMode = "SMALL";
        YTService.currentMusic = null;
        YTService.powerOffRequested = false;
    }

    /** Plays the list from the given track as a tap in a list does, and starts the service it asks for. */
    YTService play(List<MusicBean> list, MusicBean tapped) {
        PlaylistManager.getInstance().setPlaylist(list, tapped);
        YTService.play(app, tapped);
        // Takes the start intent that play() asked for. Robolectric does not start it itself, so
        // the controller below does.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(YTService.class.getName(), started.getComponent().getClassName());
        // Flags 0 and start id 1; each notification click later delivers start id 2.
        controller = Robolectric.buildService(YTService.class, started).create().startCommand(0, 1);
        // Runs the work that create and startCommand posted, such as showing the small player.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static PlayerJsInterface page() {
        // Finds the interface by the name the service registered it under. The cast fails if that
        // name changes.
        return (PlayerJsInterface) shadowOf(YTService.playerController.getWebView()).getJavascriptInterface("javascriptInterface");
    }

    static String lastCommand() {
        // ShadowWebView records the last loadUrl; this is null until the service has sent
        // anything.
        return shadowOf(YTService.playerController.getWebView()).getLastLoadedUrl();
    }

    private static void touch(View view, int action, float x, float y) {
        // The down and the event time are the same, and metaState is 0; that is enough for the
        // touch handlers these tests reach.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void j24TheTappedTrackIsLoadedOnceThePageIsReady() {
        MusicBean tapped = track("b2");
        play(Arrays.asList(track("a1"), tapped, track("c3")), tapped);
        // Before the page reports ready, nothing is loaded, even the tapped track.
        assertNull(lastCommand());

        page().onPlayerReady();
        // Ready loads the tapped track b2, not the first in the list.
        assertEquals(load("b2"), lastCommand());

        // a second tap while the service runs loads at once
        MusicBean other = track("x9");
        YTService.play(app, other);
        assertEquals(load("x9"), lastCommand());
        // A play while the service runs goes straight to the page and starts no second service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void withoutTheOverlayPermissionNothingStartsAndTheDialogLeadsToSettings() {
        // Overrides the permission that allowOverlays granted.
        ShadowSettings.setCanDrawOverlays(false);
        AppCompatActivity list = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        YTService.play(list, track("a1"));
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(YTService.currentMusic);

        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's positive button opens the system screen that grants overlay permission.
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(list).getNextStartedActivity().getAction());
    }

    @Test
    public void j25NextEndedErrorAndAddToQueue() {
        MusicBean a = track("a1");
        YTService service = play(Arrays.asList(a, track("b2"), track("c3")), a);
        page().onPlayerReady();
        // Next goes from a1 to b2; state "0" (ended) advances to c3; error "150" on the last track
        // wraps around to a1.
        service.nextButton.performClick();
        assertEquals(load("b2"), lastCommand());
        page().onPlayerStateChanged("0");
        assertEquals(load("c3"), lastCommand());
        page().onPlayerError("150");
        assertEquals(load("a1"), lastCommand());

        // "add to queue" from a list's more sheet puts the track after the last one
        AppCompatActivity list = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The sheet appends d4 as the fourth track. Previous from a1 then wraps to the last track,
        // d4.
        BottomMoreDialog.newInstance(track("d4"), false).show(list.getSupportFragmentManager(), "more");
        shadowOf(Looper.getMainLooper()).idle();
        BottomMoreDialog sheet = (BottomMoreDialog) list.getSupportFragmentManager().findFragmentByTag("more");
        sheet.getView().findViewById(R.id.ll_add_queue).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after this frame
        assertEquals(4, PlaylistManager.getInstance().size());
        service.previousButton.performClick();
        assertEquals(load("d4"), lastCommand());
    }

    @Test
    public void orderWrapsAroundAtBothEnds() {
        MusicBean c = track("c3");
        YTService service = play(Arrays.asList(track("a1"), track("b2"), c), c);
        page().onPlayerReady();
        // c3 is last, so next wraps to a1 and previous wraps back to c3.
        service.nextButton.performClick();
        assertEquals(load("a1"), lastCommand());
        service.previousButton.performClick();
        assertEquals(load("c3"), lastCommand());
    }

    @Test
    public void modeCyclesOrderRepeatShuffleAndRepeatReloadsTheSameTrack() {
        MusicBean b = track("b2");
        YTService service = play(Arrays.asList(track("a1"), b, track("c3")), b);
        page().onPlayerReady();
        // Each click moves ORDER to REPEAT to SHUFFLE and back. switchPlayMode itself returns the
        // mode it moved to, ORDER, from SHUFFLE.
        service.modeButton.performClick();
        assertEquals("REPEAT", YTService.playMode);
        service.playButton.performClick();
        assertEquals("javascript:pauseVideo()", lastCommand());
        page().onPlayerStateChanged("0");
        // In REPEAT, the end of the video reloads the same track b2, even after a pause.
        assertEquals(load("b2"), lastCommand());

        service.modeButton.performClick();
        assertEquals("SHUFFLE", YTService.playMode);
        service.nextButton.performClick();
        // A shuffled pick is random, so the test checks only that it comes from the queue and was
        // loaded.
        assertTrue(PlaylistManager.getInstance().getPlaylist().contains(YTService.currentMusic));
        assertEquals(load(YTService.currentMusic.getVideoId()), lastCommand());
        assertEquals("ORDER", service.switchPlayMode());
    }

    @Test
    public void anErrorAfterPreviousKeepsGoingBackOnceThenForward() {
        MusicBean c = track("c3");
        YTService service = play(Arrays.asList(track("a1"), track("b2"), c, track("d4")), c);
        page().onPlayerReady();
        // Starting at c3, previous loads b2. The first error keeps going back, to a1; the second
        // goes forward, to b2, instead of wrapping back to d4.
        service.previousButton.performClick();
        assertEquals(load("b2"), lastCommand());
        page().onPlayerError("100");
        assertEquals(load("a1"), lastCommand());
        page().onPlayerError("100");
        assertEquals(load("b2"), lastCommand());
    }

    @Test
    public void anErrorOnTheOnlyTrackDoesNotSkip() {
        MusicBean a = track("a1");
        YTService service = play(Arrays.asList(a), a);
        page().onPlayerReady();
        // With one track, which is playing, pause sends pauseVideo; the later error loads nothing,
        // so pauseVideo stays the last command.
        page().onPlayerStateChanged("1");
        service.playButton.performClick();
        page().onPlayerError("150");
        assertEquals("javascript:pauseVideo()", lastCommand());
    }

    @Test
    public void j27DragDropOnTheCloseStripStopsAndTheSizeFollowsTheSetting() {
        AppPrefs.setSmallPlayerSize(app, 260185);
        MusicBean a = track("a1");
        YTService service = play(Arrays.asList(a, track("b2")), a);
        float density = app.getResources().getDisplayMetrics().density;
        // Sizes are checked in pixels: 260 dp times the display density, rounded.
        assertEquals(Math.round(260 * density), service.playerSizeContainer.getLayoutParams().width);
        // The height assertion follows the post with no idle, so the service must resize while the
        // post runs.
        EventBus.getDefault().post(new CountHolder(210150));
        assertEquals(Math.round(144 * density), service.playerSizeContainer.getLayoutParams().height);

        touch(service.coverLayout, MotionEvent.ACTION_DOWN, 50, 100);
        // A move of 300 px right from the down point shifts the window's x by 300, and the close
        // strip shows while dragging.
        touch(service.coverLayout, MotionEvent.ACTION_MOVE, 350, 600);
        assertEquals(300, service.smallLayoutParams.x);
        assertEquals(View.VISIBLE, service.closeLayout.getVisibility());
        // Dropping at y 600 is away from the strip, so the service keeps running.
        touch(service.coverLayout, MotionEvent.ACTION_UP, 350, 600);
        assertTrue(YTService.serviceRunning);

        touch(service.coverLayout, MotionEvent.ACTION_DOWN, 50, 100);
        // y 1900 is near the bottom of the 1920 px screen that allowOverlays sets; dropping there
        // stops the service, empties the queue and removes the small player.
        touch(service.coverLayout, MotionEvent.ACTION_MOVE, 50, 1900);
        touch(service.coverLayout, MotionEvent.ACTION_UP, 50, 1900);
        assertFalse(YTService.serviceRunning);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(0, PlaylistManager.getInstance().size());
        assertNull(service.smallPlayerLayout.getParent());
    }

    @Test
    public void backKeyInTheFullPlayerReturnsToTheSmallOne() {
        MusicBean a = track("a1");
        YTService service = play(Arrays.asList(a), a);
        service.showFullPlayer();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("FULL", YTService.playerMode);
        assertTrue(service.fullPlayerView.indexOfChild(YTService.playerController.getWebView()) >= 0);
        // Back needs both its down and its up before the full player gives the WebView back to the
        // small player's container.
        service.keyListenerLayout.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        service.keyListenerLayout.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("SMALL", YTService.playerMode);
        assertTrue(service.playerViewContainer.indexOfChild(YTService.playerController.getWebView()) >= 0);
    }

    /** Clicks a button of the notification's large view as the phone does: its PendingIntent reaches the service. */
    void clickNotification(int id) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Inflates the large view of notification 101. A click on a button fires its
        // PendingIntent, which Robolectric records as a started service.
        ViewGroup large = (ViewGroup) shadowOf(manager).getNotification(101).bigContentView.apply(app, null);
        large.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Delivers that recorded intent to the running service, as the system would.
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
    }

    @Test
    public void j28NotificationShowsTheTrackAndItsButtonsDriveThePlayer() {
        MusicBean a = track("a1");
        YTService service = play(Arrays.asList(a, track("b2"), track("c3")), a);
        assertEquals(101, shadowOf(service).getLastForegroundNotificationId());
        NotificationManager channels = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A channel with IMPORTANCE_NONE would hide the foreground notification.
        assertNotEquals(NotificationManager.IMPORTANCE_NONE, channels.getNotificationChannel(shadowOf(service).getLastForegroundNotification().getChannelId()).getImportance());
        page().onPlayerReady();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        View large = shadowOf(manager).getNotification(101).bigContentView.apply(app, null);
        assertEquals("Title a1", ((TextView) large.findViewById(R.id.title)).getText().toString());
        assertEquals("Channel a1", ((TextView) large.findViewById(R.id.author)).getText().toString());

        // Next loads b2 and previous loads a1; once state "1" (playing) is reported, the
        // pause/play button pauses, and after "2" (paused) it plays.
        clickNotification(R.id.next_video);
        assertEquals(load("b2"), lastCommand());
        clickNotification(R.id.previous_video);
        assertEquals(load("a1"), lastCommand());
        page().onPlayerStateChanged("1");
        clickNotification(R.id.pause_play_video);
        assertEquals("javascript:pauseVideo()", lastCommand());
        page().onPlayerStateChanged("2");
        clickNotification(R.id.pause_play_video);
        assertEquals("javascript:playVideo()", lastCommand());
        clickNotification(R.id.stop_service);
        assertFalse(YTService.serviceRunning);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** The size of a notification view as it goes to the system. */
    static int parcelSize(RemoteViews views) {
        Parcel parcel = Parcel.obtain();
        // The size counts the bytes written into the parcel, bitmaps included; recycle returns the
        // parcel to the pool.
        views.writeToParcel(parcel, 0);
        int size = parcel.dataSize();
        parcel.recycle();
        return size;
    }

    RemoteViews largeView() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101).bigContentView;
    }

    /** The downloaded thumbnail that the large view shows, or null while it shows the layout's cover. */
    Bitmap thumbnail() {
        ImageView shown = largeView().apply(app, null).findViewById(R.id.thumbnail);
        // The cover was set from a resource id. A downloaded thumbnail is a BitmapDrawable with no
        // such id.
        return shadowOf(shown.getDrawable()).getCreatedFromResId() == R.drawable.ic_small_album_cover
                ? null : ((BitmapDrawable) shown.getDrawable()).getBitmap();
    }

    @Test
    public void j28EachTrackReplacesTheNotificationThumbnailInsteadOfAddingOne() throws Exception {
        YoutubeServer youtube = YoutubeServer.start(0);
        try {
            List<MusicBean> list = Arrays.asList(track("a1"), track("b2"), track("c3"));
            // Points every thumbnail at the local server, so that the downloads happen without the
            // network.
            for (MusicBean bean : list) bean.setThumbnails(youtube.address() + "/vi/" + bean.getVideoId() + "/hqdefault.png");
            YTService service = play(list, list.get(0));
            page().onPlayerReady();
            waitFor(() -> thumbnail() != null);
            // Size of the large view holding one downloaded thumbnail.
            int oneTrack = parcelSize(largeView());
            for (int i = 0; i < 2; i++) {
                Bitmap before = thumbnail();
                service.nextButton.performClick();
                // Waits for a different bitmap object, so that the new track's thumbnail has
                // arrived, not the old one.
                waitFor(() -> thumbnail() != null && thumbnail() != before);
            }
            // After two more tracks, the size must stay within a tenth of the one-track size. For
            // example, 40000 bytes allows 36000 to 44000, which a second kept bitmap would exceed.
            assertEquals(oneTrack, parcelSize(largeView()), oneTrack / 10);
        } finally {
            youtube.stop();
            // Clears the system property named by YoutubeHosts.PROPERTY so that it does not carry
            // into later tests in the same JVM.
            System.clearProperty(YoutubeHosts.PROPERTY);
        }
    }

    /** Records what the player asks of the WebView's remote debugging. */
    @Implements(WebView.class)
    public static class DebuggingShadow extends ShadowWebView {
        /**
         * Null until the player calls the setter, so the test also fails if the call never
         * happens.
         */
        static Boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    @Test
    @Config(shadows = DebuggingShadow.class)
    public void j24TheReleaseBuildKeepsThePlayerPageClosedToDebuggers() {
        MusicBean a = track("a1");
        play(Arrays.asList(a), a);
        assertEquals(Boolean.FALSE, DebuggingShadow.debugging);
    }

    @Test
    public void j29PowerModeDimsTheScreenAndTheNextTouchBringsItBack() {
        MusicBean a = track("a1");
        YTService service = play(Arrays.asList(a), a);
        service.powerModeButton.performClick();
        Intent black = shadowOf(app).getNextStartedActivity();
        assertEquals(BlcakgroundActivity.class.getName(), black.getComponent().getClassName());
        BlcakgroundActivity screen = Robolectric.buildActivity(BlcakgroundActivity.class, black).setup().get();
        // The dimmed window's brightness is 2/255, checked to a small tolerance.
        assertEquals(2 / 255f, screen.getWindow().getAttributes().screenBrightness, 0.0001f);

        // A touch on the small player's cover finishes the dark screen and returns to SMALL mode.
        touch(service.coverLayout, MotionEvent.ACTION_DOWN, 50, 100);
        assertTrue(screen.isFinishing());
        assertEquals("SMALL", YTService.playerMode);
    }

    @Test
    public void j33EachPlayIsWrittenToHistoryOnce() {
        MusicBean a = track("a1");
        YTService service = play(Arrays.asList(a, track("b2")), a);
        page().onPlayerReady();
        // Ready loads a1, and the two clicks load b2 and then a1 again after wrapping. That is
        // three loads, and the test expects two history entries.
        service.nextButton.performClick();
        service.nextButton.performClick();
        List<MusicBean> history = FolderManager.getBeansInFolder(FolderManager.getHistoryFolder());
        assertEquals(2, history.size());
    }

    @Test
    public void lockPlayServiceOpensTheLockPlayerOnScreenOffUntilThePlayerStops() {
        // With this setting on, play also starts LockPlayService, which is checked next.
        AppPrefs.setBaseKey1Set(app, true);
        MusicBean a = track("a1");
        YTService service = play(Arrays.asList(a), a);
        Intent lock = shadowOf(app).getNextStartedService();
        assertEquals(LockPlayService.class.getName(), lock.getComponent().getClassName());
        LockPlayService lockService = Robolectric.buildService(LockPlayService.class, lock).create().get();

        // While the lock status is on, screen off opens the lock player activity; once the status
        // is off, it opens nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("streamplayer.blue.playermusic.lock.LockPlay",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        AppPrefs.setLockStatus(app, false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Closing the player also makes LockPlayService stop itself.
        service.closeButton.performClick();
        assertTrue(shadowOf(lockService).isStoppedBySelf());
    }
}
