/*
 * Drives SearchActivity, and the main screen's search tab, under Robolectric with a YoutubeServer
 * started before each test. search() types a query and fires the keyboard's search action. The
 * SearchFragment2 in the activity's fragment_container then shows a child fragment: SearchMain
 * with the history when the box is empty, or SearchResult, whose ViewPager holds the SearchVideo
 * and SearchPlaylist pages. The tests check history records kept through FolderManager, paging and
 * retry through the adapters' LoadState, spinners ending on server errors, and that tapping a
 * video fills PlaylistManager's queue and starts YTService, whose player page is told which track
 * to load.
 */
package streamplayer.blue.playermusic.fragment;

import static streamplayer.blue.playermusic.Phone.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.data.folder.FolderManager;
import app.network.YoutubeHosts;
import streamplayer.blue.playermusic.Phone;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.activity.SearchActivity;
import streamplayer.blue.playermusic.activity.TopListActivity;
import streamplayer.blue.playermusic.adapter.LoadState;
import streamplayer.blue.playermusic.database.local.bean.SearchRecord;
import streamplayer.blue.playermusic.main.MainActivity;
import streamplayer.blue.playermusic.module.MusicBean;
import streamplayer.blue.playermusic.module.PlaylistBean;
import streamplayer.blue.playermusic.player.PlayerJsInterface;
import streamplayer.blue.playermusic.player.PlaylistManager;
import streamplayer.blue.playermusic.player.YTService;
import youtube.YoutubeServer;

/** J19-J22 on SearchActivity against the YouTube stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private YoutubeServer youtube;
    private SearchActivity activity;
    private AutoCompleteTextView edit;

    @Before
    public void open() throws Exception {
        youtube = YoutubeServer.start(0);
        Phone.installProviders();
        // Robolectric reports the draw-over-other-apps permission as granted for the rest of the
        // test.
        ShadowSettings.setCanDrawOverlays(true);
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        edit = activity.findViewById(R.id.search_edit);
    }

    @After
    public void stop() {
        youtube.stop();
    }


    private void search(String query) {
        edit.setText(query);
        // IME_ACTION_SEARCH is what a keyboard's search key sends, and idling runs the main-thread
        // work the search schedules.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        // The shown page lives in the search fragment's own child manager, under the same
        // container id the activity uses for the search fragment itself.
        return searchFragment().getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private SearchFragment2 searchFragment() {
        return (SearchFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Returns the first child fragment of the given type, and fails with an AssertionError when
     * none is attached.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : searchFragment().getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so the list
        // is scrolled there and the looper idled first.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> records() {
        List<String> texts = new ArrayList<>();
        // Keeps the record texts in the order FolderManager returns them; the assertions show this
        // is oldest first.
        for (SearchRecord r : FolderManager.getSearchRecords()) texts.add(r.getRecord());
        return texts;
    }

    @Test
    public void mainScreensSearchTabSuggestsForATypedPrefixAndItsMenuOpensSearch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Selects the tab whose label matches main_tab_search; contentEquals is used because
            // the tab text is a CharSequence.
            if (main.getString(R.string.main_tab_search).contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        shadowOf(Looper.getMainLooper()).idle();
        AutoCompleteTextView box = main.findViewById(R.id.search_edit);
        box.setText("mara");
        // Suggestions for the typed prefix come from the server asynchronously, so the wait lasts
        // until the box's adapter holds at least one.
        waitFor(() -> box.getAdapter() != null && box.getAdapter().getCount() > 0);
        assertEquals("mara quinn", box.getAdapter().getItem(0));

        shadowOf(main).clickMenuItem(R.id.main_search);
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyRecordsPicksDeletesAndClears() throws Exception {
        search("mara");
        search("neon");
        assertEquals(Arrays.asList("mara", "neon"), records());
        edit.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView history = ((SearchMain) shown()).mRvContent;
        // newest first, under the header row
        TextView first = row(history, 1).findViewById(R.id.tv_title);
        assertEquals("neon", first.getText().toString());

        // Row 2 is the older "mara". Picking it fills the box, runs the search and moves the
        // record to the newest end, giving neon, mara.
        row(history, 2).findViewById(R.id.tv_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mara", edit.getText().toString());
        assertTrue(shown() instanceof SearchResult);
        assertEquals(Arrays.asList("neon", "mara"), records());

        edit.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        history = ((SearchMain) shown()).mRvContent;
        // With records neon, mara shown newest first, row 1 is "mara" and row 2 is "neon", so this
        // delete leaves only "mara".
        row(history, 2).findViewById(R.id.btn_delete).performClick();
        assertEquals(Arrays.asList("mara"), records());
        // Row 0 is the header; its clear button empties the records and hides the header's history
        // area.
        row(history, 0).findViewById(R.id.history_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), records());
        assertEquals(View.GONE, row(history, 0).findViewById(R.id.history_rl).getVisibility());
    }

    @Test
    public void videoSearchPagesToItsEndAndATapQueuesTheWholeListAndPlays() throws Exception {
        search("official");
        SearchVideo videos = page(SearchVideo.class);
        // Counts include the footer row. The first page gives 11 rows, and after the last page 12
        // rows carry the 11 tracks that the later tap queues.
        waitFor(() -> videos.adapter != null && videos.adapter.getItemCount() == 11);
        // This first tap happens before paging; the queue is only checked after the second tap,
        // once every page has arrived.
        row(videos.mRvContent, 0).findViewById(R.id.ll_root).performClick();
        // the footer row in sight asks for the next page, the last one
        row(videos.mRvContent, 10);
        waitFor(() -> videos.adapter.getItemCount() == 12);
        // in sight again, it ends the list instead of asking for that page again
        row(videos.mRvContent, 11);
        waitFor(() -> videos.adapter.getLoadState() == LoadState.NO_RESULT);
        assertEquals(12, videos.adapter.getItemCount());

        row(videos.mRvContent, 1).findViewById(R.id.ll_root).performClick();
        List<MusicBean> queue = PlaylistManager.getInstance().getPlaylist();
        assertEquals(11, queue.size());
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(YTService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the service start, so the service is built from the same intent
        // and sent a start command.
        ServiceController<YTService> service = Robolectric.buildService(YTService.class, started).create().startCommand(0, 1);
        WebView page = YTService.playerController.getWebView();
        // the IFrame page's part: it reports ready, and is asked to load the tapped track
        ((PlayerJsInterface) shadowOf(page).getJavascriptInterface("javascriptInterface")).onPlayerReady();
        // Row 1 was tapped, so the page is asked to load the video of queue item 1.
        assertEquals("javascript:loadNextVideo(\"" + queue.get(1).getVideoId() + "\")", shadowOf(page).getLastLoadedUrl());
        service.destroy();
    }

    @Test
    public void aFailedNextPageLoadsWhenAskedAgain() throws Exception {
        search("official");
        SearchVideo videos = page(SearchVideo.class);
        waitFor(() -> videos.adapter != null && videos.adapter.getItemCount() == 11);
        // Stopping the server after the first page makes the footer's request for the next page
        // fail.
        youtube.stop();
        row(videos.mRvContent, 10);
        waitFor(() -> videos.adapter.getLoadState() == LoadState.FAILED);
        youtube = YoutubeServer.start(0);
        // the footer's retry asks for the page that failed
        row(videos.mRvContent, 10).findViewById(R.id.rl_failed).performClick();
        waitFor(() -> videos.adapter.getItemCount() == 12);

        // the playlists: the footer in sight asks again once the failure is shown
        search("music");
        ViewPager tabs = ((SearchResult) shown()).mVpChart;
        tabs.setCurrentItem(1);
        // The SearchPlaylist page is taken from the pager's adapter at index 1.
        SearchPlaylist playlists = (SearchPlaylist) ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(1);
        // The playlist page shows 6 rows first and 9 after its next page arrives.
        waitFor(() -> playlists.adapter != null && playlists.adapter.getItemCount() == 6);
        youtube.stop();
        row(playlists.mRvContent, 5);
        waitFor(() -> playlists.adapter.getLoadState() == LoadState.FAILED);
        youtube = YoutubeServer.start(0);
        // scrolled away from the footer and back to it
        playlists.mRvContent.layout(0, 0, 1080, 1);
        row(playlists.mRvContent, 5);
        waitFor(() -> playlists.adapter.getItemCount() == 9);
    }

    @Test
    public void aServerAnsweringWithAnErrorEndsTheSpinnersOfTheVideoAndPlaylistTabs() throws Exception {
        // The server answers every path with status 503 and no body (length -1).
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        busy.start();
        System.setProperty(YoutubeHosts.PROPERTY, "http://127.0.0.1:" + busy.getAddress().getPort());
        try {
            search("official");
            // Each page's spinner must be hidden once its request has been answered with the
            // error.
            waitFor(() -> page(SearchVideo.class).mProgressBar.getVisibility() == View.GONE);
            ((SearchResult) shown()).mVpChart.setCurrentItem(1);
            waitFor(() -> page(SearchPlaylist.class).mProgressBar.getVisibility() == View.GONE);
        } finally {
            busy.stop(0);
            // The finally block points the property back at the running server, so later tests
            // reach it even if a wait fails.
            System.setProperty(YoutubeHosts.PROPERTY, youtube.address());
        }
    }

    @Test
    public void playlistSearchOpensAPlaylist() throws Exception {
        search("music");
        ViewPager tabs = ((SearchResult) shown()).mVpChart;
        tabs.setCurrentItem(1);
        SearchPlaylist playlists = (SearchPlaylist) ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(1);
        waitFor(() -> playlists.adapter != null && playlists.adapter.getItemCount() == 6);

        row(playlists.mRvContent, 0).findViewById(R.id.ll_root).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopListActivity.class.getName(), open.getComponent().getClassName());
        PlaylistBean playlist = open.getParcelableExtra("ARG_HOME_PLAYLIST");
        assertEquals("search", playlist.getType());
        assertEquals("Top Songs This Week", playlist.getTitle());
    }

    @Test
    public void aFailedSearchSaysTheNetworkFailed() throws Exception {
        // The server is stopped before searching, so the first page itself fails.
        youtube.stop();
        search("mara");
        SearchVideo videos = page(SearchVideo.class);
        String failed = activity.getString(R.string.network_failed);
        waitFor(() -> hasText(activity.getWindow().getDecorView(), failed));
        assertEquals(View.GONE, videos.mProgressBar.getVisibility());
    }

    /**
     * Searches the view tree depth first and returns true at the first TextView whose text equals
     * the given string.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
