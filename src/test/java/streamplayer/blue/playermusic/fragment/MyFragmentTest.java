/*
 * Drives the My music screens under Robolectric: MyMusicActivity's counts and rows, the
 * FolderActivity lists it opens, playlist creation, the add-to-playlist picker, multi-delete in
 * ManageListActivity, and the local-music permission step. Tests share state through
 * FolderManager, which they fill directly before opening screens, and through YTService's statics,
 * whose page commands lastCommand reads back. Static helpers wrap the common steps: idle the
 * looper, open the activity asked for last, lay a list out so its rows exist, read a row's text.
 * Each test runs YTServiceTest's setup and stop, and a service started by play is destroyed after
 * it.
 */
package streamplayer.blue.playermusic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static streamplayer.blue.playermusic.Phone.waitFor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.localmusic.main.LocalMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.folder.FolderManager;
import app.network.YoutubeHosts;
import youtube.YoutubeServer;
import streamplayer.blue.playermusic.Phone;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.activity.FolderActivity;
import streamplayer.blue.playermusic.activity.ManageListActivity;
import streamplayer.blue.playermusic.activity.MyMusicActivity;
import streamplayer.blue.playermusic.activity.TopListActivity;
import streamplayer.blue.playermusic.database.local.bean.Folder;
import streamplayer.blue.playermusic.dialog.AddToPlaylistDialog;
import streamplayer.blue.playermusic.main.MainActivity;
import streamplayer.blue.playermusic.module.MusicBean;
import streamplayer.blue.playermusic.module.PlaylistBean;
import streamplayer.blue.playermusic.player.PlayerJsInterface;
import streamplayer.blue.playermusic.player.PlaylistManager;
import streamplayer.blue.playermusic.player.YTService;
import streamplayer.blue.playermusic.player.YTServiceTest;

/** My music (J33-J39's start): its rows and counts, the library list and the folder screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only when play starts the service; it stays null in a test that plays nothing, which the
     * cleanup checks.
     */
    private ServiceController<YTService> player;

    @Before
    public void allowOverlays() throws Exception {
        new YTServiceTest().allowOverlays();
    }

    @After
    public void stop() {
        // The service this class built is destroyed before YTServiceTest's own stop runs.
        if (player != null) player.destroy();
        new YTServiceTest().stop();
    }

    /** One turn of the phone's looper: ButterKnife takes one click a frame. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a bare MusicBean titled "Title " plus the id, so track("a1") shows as "Title a1", the
     * text the row checks compare against.
     */
    static MusicBean track(String id) {
        MusicBean bean = new MusicBean();
        bean.setVideoId(id);
        bean.setTitle("Title " + id);
        return bean;
    }

    /** What the player's page was last asked to do. */
    static String lastCommand() {
        // Reads the last URL loaded into the player's WebView; commands arrive as javascript: URLs
        // such as javascript:loadNextVideo("b2").
        return shadowOf(YTService.playerController.getWebView()).getLastLoadedUrl();
    }

    /** Plays a track as a list does; the first play starts the service, whose page then gets ready. */
    void play(MusicBean bean) {
        YTService.play(app, bean);
        // getNextStartedService removes the intent it returns; null means no start was asked, so
        // the service built by an earlier play is kept.
        Intent started = shadowOf(app).getNextStartedService();
        if (started == null) return;
        // The service is built from the very intent it was started with, then runs onCreate and
        // onStartCommand with flags 0 and start id 1.
        player = Robolectric.buildService(YTService.class, started).create().startCommand(0, 1);
        idle();
        ((PlayerJsInterface) shadowOf(YTService.playerController.getWebView())
                .getJavascriptInterface("javascriptInterface")).onPlayerReady();
    }

    /** Opens the screen that the activity asked for last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails early if the screen asked for is not the expected type, then builds it from that
        // same intent so its extras reach the new activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    static MyMusicActivity myMusic() {
        MyMusicActivity screen = Robolectric.buildActivity(MyMusicActivity.class).setup().get();
        idle();
        return screen;
    }

    static View row(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // The list is measured 1080 wide and at most 5000 tall and laid out by hand because
        // findViewHolderForAdapterPosition finds only laid-out rows; rows beyond 5000 px would
        // still come back null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int rows(Activity screen, int listId) {
        // Counts adapter items, not laid-out views, so no layout is needed first.
        return ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void click(View view) {
        // Idling before the click lets an earlier click's frame pass, since one click is taken per
        // frame; idling after runs what this click posted.
        idle();
        view.performClick();
        idle();
    }

    static Fragment sheet(FolderActivity folder) {
        // The track sheet is a child fragment, tagged "dialog", of the fragment in
        // fragment_container, so it is found through that fragment's child manager.
        return folder.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void j33HistoryAfterTwoPlaysOpensUnderRecentPlaysAgainAndCleans() {
        play(track("a1"));
        // Two plays put a1 and then b2 into history, so My music's history count must read 2.
        play(track("b2"));
        MyMusicActivity screen = myMusic();
        assertEquals("2", text(screen.getWindow().getDecorView(), R.id.tv_history_song_num));

        click(screen.findViewById(R.id.rl_recently));
        FolderActivity recent = next(screen, FolderActivity.class);
        assertEquals(recent.getString(R.string.recent_played), ((Toolbar) recent.findViewById(R.id.genres_toolbar)).getTitle());
        assertEquals(2, rows(recent, R.id.rv_content));
        // Row 0 must hold a1, the track played first.
        assertEquals("Title a1", text(row(recent, R.id.rv_content, 0), R.id.title_tv));

        // J37: a row's "more" plays it; play all starts from the first
        click(row(recent, R.id.rv_content, 1).findViewById(R.id.more_iv));
        // Row 1 is b2, so its more button loads b2; play all then starts from row 0, loading a1.
        assertEquals("javascript:loadNextVideo(\"b2\")", lastCommand());
        shadowOf(recent).clickMenuItem(R.id.menu_play_all);
        assertEquals("javascript:loadNextVideo(\"a1\")", lastCommand());

        // clean empties the folder
        shadowOf(recent).clickMenuItem(R.id.menu_clean);
        assertEquals(0, rows(recent, R.id.rv_content));
        // Both the shown list and the stored history folder must be empty.
        assertEquals(0, FolderManager.getBeansInFolder(FolderManager.getHistoryFolder()).size());
    }

    @Test
    public void j34AHeartInARowFavouritesTheTrackAndTakesItBack() throws Exception {
        // The playlist's tracks come from this server; the finally block stops it even when an
        // assert fails.
        YoutubeServer youtube = YoutubeServer.start(0);
        try {
            Phone.installProviders();
            PlaylistBean playlist = new PlaylistBean();
            playlist.setId("PLFgquLnL59alW3xmYiWRaoz0oM3H17Lth");
            playlist.setType("search");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // TopListActivity.start is called from a plain host activity so next can build the
            // list screen from the intent that start sends.
            TopListActivity.start(host, playlist);
            TopListActivity list = next(host, TopListActivity.class);
            RecyclerView tracks = list.findViewById(R.id.top_recycler_view);
            // Waits for more than one row, not just an adapter, so tracks have loaded before row 0
            // is used.
            Phone.waitFor(() -> tracks.getAdapter() != null && tracks.getAdapter().getItemCount() > 1);
            CheckBox heart = row(list, R.id.top_recycler_view, 0).findViewById(R.id.love_cb);
            click(heart);
            assertTrue(heart.isChecked());
            // A new My music screen is built for each read so the favourite count is current: 1
            // after the first tap, 0 after the second.
            assertEquals("1", text(myMusic().getWindow().getDecorView(), R.id.tv_favorite_song_num));
            click(heart);
            assertEquals("0", text(myMusic().getWindow().getDecorView(), R.id.tv_favorite_song_num));
        } finally {
            youtube.stop();
        }
    }

    @Test
    public void j35ANewPlaylistShowsInMyMusicGetsATrackAndLosesIt() {
        // One track in history gives Recent a row to add to the new playlist later on.
        FolderManager.addToHistory(track("a1"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // My music is reached through MainActivity's menu, so that route is checked as well.
        shadowOf(main).clickMenuItem(R.id.main_my_music);
        MyMusicActivity screen = next(main, MyMusicActivity.class);

        click(screen.findViewById(R.id.rl_create_folder));
        // getLatestDialog returns the create-playlist dialog the click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Road trip");
        click(dialog.findViewById(R.id.create));
        assertEquals(1, rows(screen, R.id.rv_playlist));
        assertEquals("Road trip", text(row(screen, R.id.rv_playlist, 0), R.id.tv_name));

        // J36: a track's sheet in Recent adds it to the playlist
        click(screen.findViewById(R.id.rl_recently));
        FolderActivity recent = next(screen, FolderActivity.class);
        click(row(recent, R.id.rv_content, 0));
        click(sheet(recent).getView().findViewById(R.id.ll_add_playlist));
        // The picker goes through the platform fragment manager, not the support one, so that
        // manager's pending transactions must run before the lookup by tag "add".
        recent.getFragmentManager().executePendingTransactions();
        View picker = ((AddToPlaylistDialog) recent.getFragmentManager().findFragmentByTag("add")).getView();
        RecyclerView folders = picker.findViewById(R.id.rv_playlist);
        // Rows are matched by name rather than position, because the picker lists other folders as
        // well, such as Favorites.
        for (int i = 0; i < folders.getChildCount(); i++) {
            if ("Road trip".equals(text(folders.getChildAt(i), R.id.tv_name))) click(folders.getChildAt(i));
        }
        // With Favorites and History left out, Road trip is the only user folder, so index 0 is
        // it.
        Folder roadTrip = FolderManager.getFoldersExceptFavoritesAndHistory().get(0);
        assertEquals("a1", FolderManager.getBeansInFolder(roadTrip).get(0).getVideoId());

        // J37: the playlist opens from My music's list, and a track's sheet removes it
        click(row(screen, R.id.rv_playlist, 0));
        FolderActivity playlist = next(screen, FolderActivity.class);
        assertEquals(1, rows(playlist, R.id.rv_content));
        click(row(playlist, R.id.rv_content, 0));
        click(sheet(playlist).getView().findViewById(R.id.ll_delete));
        assertEquals(0, rows(playlist, R.id.rv_content));
        assertTrue(FolderManager.getBeansInFolder(roadTrip).isEmpty());
    }

    @Test
    public void j37AfterShuffleADeleteRemovesTheTappedRow() {
        for (String id : new String[]{"a1", "b2", "c3", "d4", "e5"}) FolderManager.addToHistory(track(id));
        MyMusicActivity screen = myMusic();
        click(screen.findViewById(R.id.rl_recently));
        FolderActivity recent = next(screen, FolderActivity.class);
        // Shuffle rearranges PlaylistManager's queue; the loop below compares it with the shown
        // rows.
        shadowOf(recent).clickMenuItem(R.id.menu_shuffle);
        // a row that the shuffled queue holds at another place
        List<MusicBean> queue = PlaylistManager.getInstance().getPlaylist();
        // tapped ends as the last index where the queue's title differs from the shown row's; if
        // no title differs it stays 0.
        int tapped = 0;
        for (int i = 0; i < queue.size(); i++) {
            if (!queue.get(i).getTitle().equals(text(row(recent, R.id.rv_content, i), R.id.title_tv))) tapped = i;
        }
        String title = text(row(recent, R.id.rv_content, tapped), R.id.title_tv);
        click(row(recent, R.id.rv_content, tapped));
        click(sheet(recent).getView().findViewById(R.id.ll_delete));

        List<String> shown = new ArrayList<>(), stored = new ArrayList<>();
        // Each row is read through row, which lays the list out again every time.
        for (int i = 0; i < rows(recent, R.id.rv_content); i++) shown.add(text(row(recent, R.id.rv_content, i), R.id.title_tv));
        for (MusicBean bean : FolderManager.getBeansInFolder(FolderManager.getHistoryFolder())) stored.add(bean.getTitle());
        assertFalse(shown.contains(title));
        // Shown and stored titles must match in order, so the delete took the tapped track from
        // both the list and the history folder.
        assertEquals(stored, shown);
    }

    @Test
    public void j33ARowTakenBySongWithoutACoverShowsThePlaceholder() throws Exception {
        YoutubeServer youtube = YoutubeServer.start(0);
        try {
            MusicBean covered = track("a1");
            // a1 gets a cover served by the local server; b2 has none.
            covered.setThumbnails(youtube.address() + "/vi/a1/hqdefault.png");
            FolderManager.addToHistory(covered);
            FolderManager.addToHistory(track("b2"));
            MyMusicActivity screen = myMusic();
            click(screen.findViewById(R.id.rl_recently));
            FolderActivity recent = next(screen, FolderActivity.class);
            // Finds the position holding a1 instead of assuming an order for the two rows.
            int a1 = "Title a1".equals(text(row(recent, R.id.rv_content, 0), R.id.title_tv)) ? 0 : 1;
            RecyclerView list = recent.findViewById(R.id.rv_content);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(a1);
            ImageView cover = holder.itemView.findViewById(R.id.ic_cover);
            // Polls until the loaded cover has replaced the placeholder drawable in a1's view.
            waitFor(() -> shadowOf(cover.getDrawable()).getCreatedFromResId() != R.drawable.ic_small_album_cover);
            // Rebinding that holder to the other position, 1 - a1, gives it b2, which has no
            // cover, so the placeholder must come back rather than a1's image staying.
            list.getAdapter().bindViewHolder(holder, 1 - a1);
            assertEquals(R.drawable.ic_small_album_cover, shadowOf(cover.getDrawable()).getCreatedFromResId());
        } finally {
            youtube.stop();
            // System properties last across tests, so the YoutubeHosts one is cleared here along
            // with stopping the server.
            System.clearProperty(YoutubeHosts.PROPERTY);
        }
    }

    @Test
    public void j37PlayAllStillPlaysAfterTheFolderScreenIsRecreated() {
        FolderManager.addToHistory(track("a1"));
        MyMusicActivity screen = myMusic();
        click(screen.findViewById(R.id.rl_recently));
        Intent open = shadowOf(screen).getNextStartedActivity();
        ActivityController<FolderActivity> recent = Robolectric.buildActivity(FolderActivity.class, open).setup();
        // recreate destroys and rebuilds the FolderActivity, and play all must still reach the
        // player afterwards.
        recent.recreate();
        idle();
        shadowOf(recent.get()).clickMenuItem(R.id.menu_play_all);
        assertEquals("a1", YTService.currentMusic.getVideoId());
    }

    /**
     * Builds a user-type folder with the given name and returns what FolderManager.resolveFolder
     * gives back for it.
     */
    static Folder playlist(String name) {
        Folder folder = new Folder();
        folder.setFolder_name(name);
        folder.setFolder_type("FOLDER_TYPE_USER");
        return FolderManager.resolveFolder(folder);
    }

    @Test
    public void j36APickerRowTakenByAnotherPlaylistKeepsNoHeartOrCoverOfTheOneBefore() throws Exception {
        YoutubeServer youtube = YoutubeServer.start(0);
        try {
            // Favorites is fetched before the picker opens; a later rebind uses its "Favorites ♥"
            // row.
            FolderManager.getFavoritesFolder();
            MusicBean covered = track("a1");
            covered.setThumbnails(youtube.address() + "/vi/a1/hqdefault.png");
            FolderManager.addBeanToFolder(covered, playlist("Covered"));
            playlist("Plain");
            FolderManager.addToHistory(track("b2"));
            MyMusicActivity screen = myMusic();
            click(screen.findViewById(R.id.rl_recently));
            FolderActivity recent = next(screen, FolderActivity.class);
            click(row(recent, R.id.rv_content, 0));
            click(sheet(recent).getView().findViewById(R.id.ll_add_playlist));
            recent.getFragmentManager().executePendingTransactions();
            RecyclerView folders = ((AddToPlaylistDialog) recent.getFragmentManager().findFragmentByTag("add")).getView().findViewById(R.id.rv_playlist);
            // Holders are keyed by shown name so the Covered holder can be rebound to other
            // playlists' positions.
            Map<String, RecyclerView.ViewHolder> rows = new HashMap<>();
            for (int i = 0; i < folders.getChildCount(); i++) {
                rows.put(text(folders.getChildAt(i), R.id.tv_name), folders.getChildViewHolder(folders.getChildAt(i)));
            }
            RecyclerView.ViewHolder holder = rows.get("Covered");
            ImageView cover = holder.itemView.findViewById(R.id.iv_cover);
            waitFor(() -> cover.getDrawable() != null);
            // Rebound to Plain, the holder must drop Covered's drawable; then to Favorites, again
            // with no drawable; then back to Plain, with no background left either.
            folders.getAdapter().bindViewHolder(holder, rows.get("Plain").getAdapterPosition());
            assertNull(cover.getDrawable());
            folders.getAdapter().bindViewHolder(holder, rows.get("Favorites \u2665").getAdapterPosition());
            assertNull(cover.getDrawable());
            folders.getAdapter().bindViewHolder(holder, rows.get("Plain").getAdapterPosition());
            assertNull(cover.getBackground());
        } finally {
            youtube.stop();
            System.clearProperty(YoutubeHosts.PROPERTY);
        }
    }

    @Test
    public void anEmptyPlaylistNameIsRefused() {
        MyMusicActivity screen = myMusic();
        click(screen.findViewById(R.id.rl_create_folder));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.create));
        // With no name typed, the dialog closes, yet no row is shown and no folder is stored.
        assertFalse(dialog.isShowing());
        assertEquals(0, rows(screen, R.id.rv_playlist));
        assertTrue(FolderManager.getFoldersExceptFavoritesAndHistory().isEmpty());
    }

    @Test
    public void j38EditDeletesTheSelectedPlaylistsAtOnce() {
        // Each playlist gets one track named after it, by the same steps as the playlist helper.
        for (String name : new String[]{"One", "Two"}) {
            Folder folder = new Folder();
            folder.setFolder_name(name);
            folder.setFolder_type("FOLDER_TYPE_USER");
            FolderManager.addBeanToFolder(track(name), FolderManager.resolveFolder(folder));
        }
        MyMusicActivity screen = myMusic();
        click(screen.findViewById(R.id.btn_edit));
        ManageListActivity manage = next(screen, ManageListActivity.class);
        assertEquals(2, rows(manage, R.id.rv_playlist));
        click(manage.findViewById(R.id.ll_select_all));
        // Select all checks every row, so row 1, the second playlist, is checked too.
        assertTrue(((CheckBox) row(manage, R.id.rv_playlist, 1).findViewById(R.id.cb_select)).isChecked());
        click(manage.findViewById(R.id.ll_delete));
        // One delete finishes the manage screen and removes both user folders.
        assertTrue(manage.isFinishing());
        assertTrue(FolderManager.getFoldersExceptFavoritesAndHistory().isEmpty());
    }

    @Test
    public void localMusicAsksForStorageAndOpensOnceGranted() {
        MyMusicActivity screen = myMusic();
        click(screen.findViewById(R.id.rl_local_music));
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(4545, request.requestCode);
        // The permission request shows up as a started activity with ACTION_REQUEST_PERMISSIONS.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());

        // Permissions are granted on the application before the result is delivered, so a check
        // made when the result arrives finds them granted.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        screen.onRequestPermissionsResult(4545, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(LocalMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
