/*
 * Opens TopListActivity the way callers do, through TopListActivity.start with a PlaylistBean or
 * startWithFolder with a saved Folder. It checks the paged list, play one, play all and shuffle,
 * saving to the library, error and retry states, and surviving a remade view or a recreated
 * screen. launch builds a plain host Activity, runs the start call on it, and builds
 * TopListActivity from the intent the host recorded; open also waits for the first page. Row
 * counts include a footer row, so one page of 10 tracks gives 11 rows and both pages give 21.
 */
package streamplayer.blue.playermusic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static streamplayer.blue.playermusic.Phone.waitFor;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;

import app.data.folder.FolderManager;
import streamplayer.blue.playermusic.Phone;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.activity.TopListActivity;
import streamplayer.blue.playermusic.adapter.LoadMoreAdapter;
import streamplayer.blue.playermusic.adapter.LoadState;
import streamplayer.blue.playermusic.database.local.bean.Folder;
import streamplayer.blue.playermusic.module.MusicBean;
import streamplayer.blue.playermusic.module.PlaylistBean;
import streamplayer.blue.playermusic.player.PlaylistManager;
import streamplayer.blue.playermusic.player.YTService;
import streamplayer.blue.playermusic.player.YTServiceTest;
import youtube.YoutubeServer;

/** J12 and J13: a playlist of the YouTube stand-in (20 tracks, pages of 10) in TopListActivity. */
@RunWith(RobolectricTestRunner.class)
public class TopListTest {

    /**
     * The playlist title, which is also used to find the folder that save creates.
     */
    private static final String TITLE = "Top Songs This Week";

    private YoutubeServer youtube;

    @Before
    public void start() throws Exception {
        youtube = YoutubeServer.start(0);
        Phone.installProviders();
        // overlays allowed, and ButterKnife's clicks open again after an earlier test's last click
        new YTServiceTest().allowOverlays();
    }

    @After
    public void stop() {
        youtube.stop();
    }

    /** Starts TopListActivity as the app does from another screen. */
    private static ActivityController<TopListActivity> launch(Consumer<Activity> start) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        return Robolectric.buildActivity(TopListActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    /** Starts TopListActivity as the app does from another screen, and waits for the first page. */
    private static TopListActivity open(Consumer<Activity> start) throws Exception {
        TopListActivity activity = launch(start).get();
        RecyclerView list = activity.findViewById(R.id.top_recycler_view);
        // 11 rows means the first 10 tracks plus the footer.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        return activity;
    }

    private static PlaylistBean searchHit() {
        PlaylistBean playlist = new PlaylistBean();
        playlist.setId("PLFgquLnL59alW3xmYiWRaoz0oM3H17Lth");
        playlist.setTitle(TITLE);
        // The "search" type is the one SearchTest sees on playlists opened from search results.
        playlist.setType("search");
        return playlist;
    }

    private static List<String> ids(List<MusicBean> beans) {
        List<String> ids = new ArrayList<>();
        for (MusicBean bean : beans) ids.add(bean.getVideoId());
        return ids;
    }

    @Test
    public void pagesPlayOnePlayAllAndShuffle() throws Exception {
        TopListActivity activity = open(host -> TopListActivity.start(host, searchHit()));
        RecyclerView list = activity.findViewById(R.id.top_recycler_view);
        // Scrolling to the footer at row 10 asks for the second page, which gives 21 rows for 20
        // tracks.
        list.scrollToPosition(10);
        waitFor(() -> list.getAdapter().getItemCount() == 21);

        list.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping row 3 queues all 20 loaded tracks and plays the fourth.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ll_root).performClick();
        List<MusicBean> queue = PlaylistManager.getInstance().getPlaylist();
        assertEquals(20, queue.size());
        assertSame(queue.get(3), YTService.currentMusic);

        shadowOf(activity).clickMenuItem(R.id.menu_play_all);
        List<String> inOrder = ids(queue);
        assertSame(queue.get(0), YTService.currentMusic);

        // Shuffle keeps the same 20 ids, possibly in a new order, and plays the first of that
        // order.
        shadowOf(activity).clickMenuItem(R.id.menu_shuffle);
        assertEquals(20, queue.size());
        assertEquals(new HashSet<>(inOrder), new HashSet<>(ids(queue)));
        assertSame(queue.get(0), YTService.currentMusic);
    }

    @Test
    public void aSavedPlaylistOpensFromTheLibraryWithItsTracks() throws Exception {
        TopListActivity activity = open(host -> TopListActivity.start(host, searchHit()));
        shadowOf(activity).clickMenuItem(R.id.menu_save);

        Folder saved = null;
        for (Folder folder : FolderManager.getFoldersExceptFavoritesAndHistory()) {
            if (TITLE.equals(folder.getFolder_name())) saved = folder;
        }
        assertEquals("FOLDER_TYPE_YOUTUBE", saved.getFolder_type());
        List<String> tracks = ids(FolderManager.getBeansInFolder(saved));
        // Only the 10 tracks loaded when save ran are stored in the folder.
        assertEquals(10, tracks.size());

        // My music opens a saved (non-user) folder so
        Folder fromLibrary = saved;
        // Opened from the folder, the screen takes its toolbar title from the folder name and its
        // first row from the folder's first stored track.
        TopListActivity again = open(host -> TopListActivity.startWithFolder(host, fromLibrary));
        assertEquals(TITLE, ((Toolbar) again.findViewById(R.id.genres_toolbar)).getTitle().toString());
        RecyclerView list = again.findViewById(R.id.top_recycler_view);
        TextView firstTitle = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_tv);
        assertEquals(FolderManager.getBeansInFolder(saved).get(0).getTitle(), firstTitle.getText().toString());
    }

    private static View shown(TopListActivity activity, int id) {
        // Looks inside the view of the fragment hosted in fragment_container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView().findViewById(id);
    }

    @Test
    public void j12ARefusedOrFailedFirstPageShowsTheErrorWhoseRetryLoads() throws Exception {
        PlaylistBean unknown = searchHit();
        // An id the server does not know makes it refuse the playlist, so the error shows and the
        // spinner is hidden.
        unknown.setId("PLnotInTheCatalog");
        TopListActivity refused = launch(host -> TopListActivity.start(host, unknown)).get();
        waitFor(() -> shown(refused, R.id.network_error_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, shown(refused, R.id.progress_bar).getVisibility());

        // With the server stopped, the first page fails; the retry button then loads it once the
        // server is back.
        youtube.stop();
        TopListActivity failed = launch(host -> TopListActivity.start(host, searchHit())).get();
        waitFor(() -> shown(failed, R.id.network_error_ll).getVisibility() == View.VISIBLE);
        youtube = YoutubeServer.start(0);
        shown(failed, R.id.btn_retry).performClick();
        RecyclerView list = (RecyclerView) shown(failed, R.id.top_recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void j12AFailedNextPageLetsTheFooterRetry() throws Exception {
        TopListActivity activity = open(host -> TopListActivity.start(host, searchHit()));
        RecyclerView list = activity.findViewById(R.id.top_recycler_view);
        LoadMoreAdapter<?> adapter = (LoadMoreAdapter<?>) list.getAdapter();
        youtube.stop();
        list.scrollToPosition(10);
        waitFor(() -> adapter.getLoadState() == LoadState.FAILED);
        youtube = YoutubeServer.start(0);
        // The failed footer is still row 10, and its rl_failed area retries the page.
        list.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.rl_failed).performClick();
        waitFor(() -> adapter.getItemCount() == 21);
    }

    /** The list's view destroyed and made again, as when its screen comes back from the back stack. */
    private static RecyclerView remade(TopListActivity activity) {
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment list = fragments.findFragmentById(R.id.fragment_container);
        // Detaching and attaching destroys and rebuilds the fragment's view while the fragment
        // instance stays; commitNow runs each step at once.
        fragments.beginTransaction().detach(list).commitNow();
        fragments.beginTransaction().attach(list).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return list.getView().findViewById(R.id.top_recycler_view);
    }

    @Test
    public void j12AListsViewMadeAgainShowsItsSongsOnce() throws Exception {
        TopListActivity paged = open(host -> TopListActivity.start(host, searchHit()));
        RecyclerView list = paged.findViewById(R.id.top_recycler_view);
        list.scrollToPosition(10);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        // The rebuilt view still shows 21 rows, so the songs already loaded are not added a second
        // time.
        assertEquals(21, remade(paged).getAdapter().getItemCount());

        PlaylistBean own = searchHit();
        List<MusicBean> songs = new ArrayList<>();
        for (String id : new String[]{"a1", "b2", "c3"}) {
            MusicBean song = new MusicBean();
            song.setVideoId(id);
            song.setTitle("Title " + id);
            songs.add(song);
        }
        // This playlist carries its own three songs, and the row count must be the same before and
        // after the view is remade.
        own.setMusicBeanList(songs);
        TopListActivity listed = launch(host -> TopListActivity.start(host, own)).get();
        int rows = ((RecyclerView) listed.findViewById(R.id.top_recycler_view)).getAdapter().getItemCount();
        assertEquals(rows, remade(listed).getAdapter().getItemCount());
    }

    @Test
    public void withNeitherAPlaylistNorAFolderTheScreenCloses() {
        // Started with no extras, the screen finishes at once.
        assertTrue(Robolectric.buildActivity(TopListActivity.class).setup().get().isFinishing());
    }

    @Test
    public void playAllStillPlaysAfterTheScreenIsRecreated() throws Exception {
        ActivityController<TopListActivity> screen = launch(host -> TopListActivity.start(host, searchHit()));
        // recreate destroys and rebuilds the activity with the same intent, so the list loads its
        // first page again.
        screen.recreate();
        RecyclerView list = (RecyclerView) shown(screen.get(), R.id.top_recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        // Cleared so that the next check can only pass if play all set the current track.
        YTService.currentMusic = null;
        shadowOf(screen.get()).clickMenuItem(R.id.menu_play_all);
        // Only the first page has loaded, so play all queues 10 tracks and plays the first.
        assertEquals(10, PlaylistManager.getInstance().size());
        assertSame(PlaylistManager.getInstance().get(0), YTService.currentMusic);
    }
}
