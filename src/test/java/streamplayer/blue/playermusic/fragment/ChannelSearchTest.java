/*
 * Runs SearchActivity against a YoutubeServer that is started before each test and stopped after,
 * checking the Channel tab of a search and the playlists of a channel it opens. searchFor types
 * the query and fires the keyboard search action; the tests then pick ViewPager tabs, wait for
 * each fragment's RecyclerView to get an adapter, and click rows through ChannelActivity to
 * TopListActivity. The second test rebuilds fragment views, by paging two tabs away and by detach
 * and attach, to check that each list shows its earlier results again.
 */
package streamplayer.blue.playermusic.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static streamplayer.blue.playermusic.home.DiscoverTest.open;
import static streamplayer.blue.playermusic.home.DiscoverTest.text;
import static streamplayer.blue.playermusic.Phone.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import streamplayer.blue.playermusic.Phone;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.activity.ChannelActivity;
import streamplayer.blue.playermusic.activity.SearchActivity;
import streamplayer.blue.playermusic.activity.TopListActivity;
import streamplayer.blue.playermusic.module.PlaylistBean;
import youtube.YoutubeServer;

/** J23: the Channel tab of a search (SearchActivity) lists channels; a channel shows its playlists; one opens. */
@RunWith(RobolectricTestRunner.class)
public class ChannelSearchTest {

    private YoutubeServer youtube;

    @Before
    public void start() throws Exception {
        youtube = YoutubeServer.start(0);
        Phone.installProviders();
    }

    @After
    public void stop() {
        // Stopping after every test means each test's start works with a server of its own.
        youtube.stop();
    }

    /** The search screen after a search for the query. */
    private static SearchActivity searchFor(String query) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AutoCompleteTextView edit = search.findViewById(R.id.search_edit);
        edit.setText(query);
        // onEditorAction with IME_ACTION_SEARCH acts as pressing the keyboard's search key, so the
        // search runs the way a user starts it.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling runs the work posted by the search action before the tabs are read.
        shadowOf(Looper.getMainLooper()).idle();
        return search;
    }

    @Test
    public void j23ChannelSearchOpensAChannelsPlaylists() throws Exception {
        SearchActivity search = searchFor("charts");
        ViewPager tabs = search.findViewById(R.id.vp_chart);
        // Index 2 is the third tab; the rest of the test relies on it being the Channel tab.
        assertEquals("Channel", tabs.getAdapter().getPageTitle(2));
        tabs.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is taken from the adapter at the same index the pager shows.
        SearchChannel channels = (SearchChannel) ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(2);
        // Results come from the server without blocking this thread, so the test polls until the
        // list has an adapter instead of asserting at once.
        waitFor(() -> channels.mRvContent.getAdapter() != null);
        // findViewHolderForAdapterPosition returns null for rows not laid out, so row 0 must be on
        // screen by now.
        View channel = channels.mRvContent.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Music Charts", text(channel, R.id.title_tv));

        channel.findViewById(R.id.ll_root).performClick();
        ChannelActivity screen = open(shadowOf(search).getNextStartedActivity(), ChannelActivity.class);
        RecyclerView playlists = ((SearchResultForChannel) screen.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)).mRvContent;
        waitFor(() -> playlists.getAdapter() != null);
        // Written as 5 + 1: five playlists and one further adapter row.
        assertEquals(5 + 1, playlists.getAdapter().getItemCount());
        View first = playlists.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Top Songs This Week", text(first, R.id.title_tv));
        assertEquals("Music Charts", text(first, R.id.channel_tv));

        first.findViewById(R.id.ll_root).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(TopListActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped playlist reaches TopListActivity as a Parcelable extra under
        // ARG_HOME_PLAYLIST, carrying its id and the type "search".
        PlaylistBean playlist = intent.getParcelableExtra("ARG_HOME_PLAYLIST");
        assertEquals("PLFgquLnL59alW3xmYiWRaoz0oM3H17Lth", playlist.getId());
        assertEquals("search", playlist.getType());
    }

    /**
     * Pages without smooth scrolling, then idles so the pager's fragment work finishes before the
     * caller looks at views.
     */
    private static void show(ViewPager tabs, int tab) {
        tabs.setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void j23ResultListsWhoseViewsAreMadeAgainShowTheirResults() throws Exception {
        SearchActivity search = searchFor("charts");
        ViewPager tabs = search.findViewById(R.id.vp_chart);
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) tabs.getAdapter();
        SearchVideo videos = (SearchVideo) pages.getItem(0);
        SearchChannel channels = (SearchChannel) pages.getItem(2);
        waitFor(() -> videos.mRvContent.getAdapter() != null);
        // Counts from the first load are kept so the checks after the rebuild can demand the same
        // counts.
        int videoRows = videos.mRvContent.getAdapter().getItemCount();
        show(tabs, 2);
        waitFor(() -> channels.mRvContent.getAdapter() != null);
        int channelRows = channels.mRvContent.getAdapter().getItemCount();
        // each tab's view goes while the other two tabs away is shown, and is made again on return
        show(tabs, 0);
        // Waiting for an equal count, not just a set adapter, shows the rebuilt list holds the
        // earlier results.
        waitFor(() -> videos.mRvContent.getAdapter() != null && videos.mRvContent.getAdapter().getItemCount() == videoRows);
        show(tabs, 2);
        waitFor(() -> channels.mRvContent.getAdapter() != null && channels.mRvContent.getAdapter().getItemCount() == channelRows);

        // a channel's playlists, their view made again
        channels.mRvContent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_root).performClick();
        ChannelActivity screen = open(shadowOf(search).getNextStartedActivity(), ChannelActivity.class);
        FragmentManager fragments = screen.getSupportFragmentManager();
        SearchResultForChannel playlists = (SearchResultForChannel) fragments.findFragmentById(R.id.fragment_container);
        waitFor(() -> playlists.mRvContent.getAdapter() != null);
        // Two commitNow transactions, detach then attach, tear down and recreate the fragment's
        // view at once without leaving ChannelActivity.
        fragments.beginTransaction().detach(playlists).commitNow();
        fragments.beginTransaction().attach(playlists).commitNow();
        // The count must again be 5 + 1, as in the first test, so the rebuilt view shows the same
        // playlists.
        waitFor(() -> playlists.mRvContent.getAdapter() != null && playlists.mRvContent.getAdapter().getItemCount() == 5 + 1);
    }
}
