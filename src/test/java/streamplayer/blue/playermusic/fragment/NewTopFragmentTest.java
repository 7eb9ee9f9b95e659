/*
 * Checks the Top tab (NewTopFragment) inside MainActivity under Robolectric, with a YoutubeServer
 * started before each test. Each test first seeds AppPrefs: region, cache code, cached chart JSON,
 * fetch timestamp, the charts flag and the country-chosen flag. It then opens the main screen
 * through openTop and checks which adapter the tab's list ends with: ChartAdapter once a region's
 * chart is shown, PlaylistAdapter for the fixed lists. CountryHolder keeps the top country in
 * static state, so start clears it, and tests wait for it to become non-null as the sign that a
 * chart arrived. Failures are forced by stopping the server or by pointing YoutubeHosts.PROPERTY
 * at a socket that never answers.
 */
package streamplayer.blue.playermusic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import org.json.JSONArray;

import app.network.YoutubeHosts;
import app.prefs.AppPrefs;
import app.state.CountryHolder;
import app.util.CategoryConfig;
import app.util.CountryUtil;
import streamplayer.blue.playermusic.Phone;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.activity.ChartListTest;
import streamplayer.blue.playermusic.activity.NewTopListActivity;
import streamplayer.blue.playermusic.activity.TopListActivity;
import streamplayer.blue.playermusic.main.MainActivity;
import streamplayer.blue.playermusic.module.MusicBean;
import youtube.YoutubeServer;

/** The Top tab of the main screen and the country picker, against the YouTube stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewTopFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private YoutubeServer youtube;

    @Before
    public void start() throws Exception {
        youtube = YoutubeServer.start(0);
        Phone.installProviders();
        // Cleared so that a later wait on getTopCountry() != null can only pass on a chart loaded
        // in the current test.
        CountryHolder.setTopCountry(null);
    }

    @After
    public void stop() {
        // Tests that stop the server themselves set the field to null, so it is not stopped a
        // second time here.
        if (youtube != null) youtube.stop();
    }

    /** The main screen with charts switched on as the remote config does, and the country chosen or not. */
    private NewTopFragment openTop(boolean chartsOn, boolean countryChosen) {
        // The flags are written before the activity is built, so the tab reads them when it is
        // created.
        AppPrefs.setBaseKey1Set(app, chartsOn);
        // With countryChosen false the flag is left as it is rather than cleared.
        if (countryChosen) AppPrefs.setBaseKey6Set();
        // setup() runs the activity through create, start and resume, so its fragments are
        // attached before the search below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns the first NewTopFragment the main screen's manager holds, and fails with an
        // AssertionError when there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewTopFragment) return (NewTopFragment) f;
        }
        throw new AssertionError("no Top tab");
    }

    private static String cardText(NewTopFragment top, int position, int id) {
        // Reads the text of the view with the given id inside the card at that position of the
        // tab's list.
        return ChartListTest.text(ChartListTest.row(top.mRvContent, position), id);
    }

    @Test
    public void j06TopTabShowsTheChartCardsOfTheRegion() throws Exception {
        AppPrefs.setRegionCode("us");
        NewTopFragment top = openTop(true, true);
        // The chart arrives asynchronously, so the card checks wait until the holder is filled.
        Phone.waitFor(() -> CountryHolder.getTopCountry() != null);
        MusicBean first = CountryHolder.getTopCountry().getTop_songs_list().get(0);
        assertEquals(app.getString(R.string.top_songs), cardText(top, 0, R.id.tv_title));
        assertEquals(first.getTitle(), cardText(top, 0, R.id.tv_description));
        // The card's second description line joins the week_update label with the date carried by
        // the server's chart data.
        assertEquals(app.getString(R.string.week_update) + ":2026-12-10", cardText(top, 0, R.id.tv_description0));
        assertEquals(app.getString(R.string.top_artist), cardText(top, 4, R.id.tv_title));

        // Tapping the card in row 2 must open NewTopListActivity with the "top_mv_list" type
        // extra.
        ChartListTest.row(top.mRvContent, 2).performClick();
        Intent opened = shadowOf(top.getActivity()).getNextStartedActivity();
        assertEquals(NewTopListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("top_mv_list", opened.getStringExtra("type"));
    }

    @Test
    public void j06ACachedChartWithoutSongsIsFetchedAgain() throws Exception {
        AppPrefs.setRegionCode("us");
        // The cache code matches the region, and the cached chart has an empty top_songs_list, so
        // the tab still fetches and ends on ChartAdapter rather than showing the empty cache.
        AppPrefs.setCacheCode("us");
        AppPrefs.setRegionInfo("{\"top_songs_list\":[]}");
        NewTopFragment top = openTop(true, true);
        Phone.waitFor(() -> top.mRvContent.getAdapter() != null);
        assertEquals("ChartAdapter", top.mRvContent.getAdapter().getClass().getSimpleName());
    }

    private static void showPage(ViewPager pager, int page) {
        // The page change is made without smooth scrolling, and idling the main looper runs the
        // fragment callbacks it triggers.
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void j06AChartThatComesWhileTheTabIsAwayLoadsWhenItIsBack() throws Exception {
        AppPrefs.setRegionCode("us");
        // The real server's address is saved so it can be restored after the silent socket closes.
        String address = System.getProperty(YoutubeHosts.PROPERTY);
        NewTopFragment top;
        ViewPager pager;
        // a server that never answers, until it closes while the Search tab is shown
        try (ServerSocket silent = new ServerSocket(0)) {
            // The ServerSocket is never accepted from, so a request to it hangs without a reply
            // until the socket closes at the end of the try block.
            System.setProperty(YoutubeHosts.PROPERTY, "http://127.0.0.1:" + silent.getLocalPort());
            top = openTop(true, true);
            pager = top.getActivity().findViewById(R.id.main_pager);
            // Page 2 is shown while the request still hangs, so the Top tab is away when the
            // request fails.
            showPage(pager, 2);
        }
        // The sleep gives the request time to fail after the socket closed, and idling then
        // delivers that failure on the main thread.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The address is restored before returning, so the load made on the tab's return reaches
        // the running server.
        System.setProperty(YoutubeHosts.PROPERTY, address);
        showPage(pager, 0);
        Phone.waitFor(() -> top.mRvContent.getAdapter() != null);
        assertEquals("ChartAdapter", top.mRvContent.getAdapter().getClass().getSimpleName());
    }

    @Test
    public void j07AFailureThatLandsAfterTheTabLeftShowsTheFixedListsOnItsReturnWithTheGridOnce() throws Exception {
        AppPrefs.setRegionCode("us");
        // With the server stopped, the first load fails and the tab falls back to the fixed lists.
        youtube.stop();
        youtube = null;
        NewTopFragment top = openTop(true, true);
        Phone.waitFor(() -> top.mRvContent.getAdapter() != null);
        // a pull after 12 hours fails too, and the tab is left before its failure is handled
        AppPrefs.setBaseTimestamp(app, System.currentTimeMillis() - 13 * 3600 * 1000L);
        ChartListTest.pull(top.mSwipeLayout);
        // The sleep lets the pull's request fail in the background before the tab is left.
        Thread.sleep(500);
        ViewPager pager = top.getActivity().findViewById(R.id.main_pager);
        showPage(pager, 2);
        showPage(pager, 0);
        Phone.waitFor(() -> top.mRvContent.getAdapter() != null);
        assertEquals("PlaylistAdapter", top.mRvContent.getAdapter().getClass().getSimpleName());
        // Row 4 holds the curated grid. Its item count must equal the number of entries in
        // CategoryConfig.categoriesJson, so a failure handled on the tab's return does not fill
        // the grid twice.
        RecyclerView curated = ChartListTest.row(top.mRvContent, 4).findViewById(R.id.rv_content);
        assertEquals(new JSONArray(CategoryConfig.categoriesJson).length(), curated.getAdapter().getItemCount());
    }

    @Test
    public void j07ChartsOffShowsTheFixedListsAndTheCuratedGrid() {
        // Charts are off, so the fixed lists show at once and the assertions run without waiting.
        NewTopFragment top = openTop(false, true);
        assertEquals(app.getString(R.string.top_songs), cardText(top, 0, R.id.tv_title));
        RecyclerView curated = ChartListTest.row(top.mRvContent, 4).findViewById(R.id.rv_content);
        // The curated grid's first item is expected to be the Reggaeton category, and tapping its
        // card opens TopListActivity.
        View reggaeton = ChartListTest.row(curated, 0);
        assertEquals("Reggaeton", ChartListTest.text(reggaeton, R.id.title));
        reggaeton.findViewById(R.id.cardView).performClick();
        Intent opened = shadowOf(top.getActivity()).getNextStartedActivity();
        assertEquals(TopListActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void j11PickingACountryStoresItAndLoadsItsCharts() throws Exception {
        AppPrefs.setRegionCode("us");
        // a first run: charts were off when the tab opened, then the remote config switched them on
        NewTopFragment top = openTop(false, false);
        assertTrue(AppPrefs.isBaseKey1Set(app));
        assertEquals("PlaylistAdapter", top.mRvContent.getAdapter().getClass().getSimpleName());
        // No country was chosen, so a notice dialog shows first, and its positive button opens the
        // country picker.
        MaterialDialog notice = (MaterialDialog) ShadowDialog.getLatestDialog();
        notice.getActionButton(DialogAction.POSITIVE).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView countries = picker.findViewById(R.id.rv_country);
        View mexico = null;
        // Every row of the picker is checked, and the row titled Mexico is kept.
        for (int i = 0; i < countries.getAdapter().getItemCount(); i++) {
            View row = ChartListTest.row(countries, i);
            if ("Mexico".equals(ChartListTest.text(row, R.id.country_title))) mexico = row;
        }
        // The Mexico row must show a flag drawable.
        assertNotNull(((ImageView) mexico.findViewById(R.id.country_flag)).getDrawable());
        mexico.performClick();

        // Picking the country stores "mx" as the region and sets the chosen flag at once. The
        // cache code only becomes "mx" after the chart has arrived.
        assertEquals("mx", AppPrefs.getRegionCode());
        assertTrue(AppPrefs.isBaseKey6Set());
        Phone.waitFor(() -> CountryHolder.getTopCountry() != null);
        assertEquals("mx", AppPrefs.getCacheCode());
        assertEquals(CountryHolder.getTopCountry().getTop_songs_list().get(0).getTitle(), cardText(top, 0, R.id.tv_description));
    }

    @Test
    public void aCountryNotListedGetsTheGlobalChart() throws Exception {
        // findCountryCode returns a listed code unchanged and "global" for an unlisted one such as
        // "cn".
        assertEquals("de", CountryUtil.findCountryCode("de"));
        assertEquals("global", CountryUtil.findCountryCode("cn"));
        AppPrefs.setRegionCode("cn");
        openTop(true, true);
        Phone.waitFor(() -> CountryHolder.getTopCountry() != null);
        // the global chart holds the videos of every channel, the Korean ones too
        boolean korean = false;
        // The flag is ORed over every song, so the check passes if any song of the global chart
        // comes from that channel.
        for (MusicBean song : CountryHolder.getTopCountry().getTop_songs_list()) korean |= song.getChannelTitle().equals("STARLIGHT9");
        assertTrue(korean);
        // The cache code keeps the region "cn", not the "global" chart it was served.
        assertEquals("cn", AppPrefs.getCacheCode());
    }

    @Test
    public void aSecondOpenReadsTheCacheAndAPullRefreshesOnlyAfter12Hours() throws Exception {
        AppPrefs.setRegionCode("de");
        openTop(true, true);
        Phone.waitFor(() -> CountryHolder.getTopCountry() != null);
        String firstSong = CountryHolder.getTopCountry().getTop_songs_list().get(0).getTitle();

        // The server is stopped and the holder cleared, so the second open can only show the first
        // song by reading the cache.
        youtube.stop();
        youtube = null;
        CountryHolder.setTopCountry(null);
        NewTopFragment second = openTop(true, true);
        assertEquals(firstSong, cardText(second, 0, R.id.tv_description));

        // within 12 hours of the last fetch a pull keeps the chart; after them it goes to the
        // network, which is gone now, and the fixed lists show
        ChartListTest.pull(second.mSwipeLayout);
        // The short sleep lets the pull begin before the wait on isRefreshing can pass.
        Thread.sleep(200);
        Phone.waitFor(() -> !second.mSwipeLayout.isRefreshing());
        // Within 12 hours the pull keeps the cached chart, so the list stays on ChartAdapter.
        assertEquals("ChartAdapter", second.mRvContent.getAdapter().getClass().getSimpleName());
        AppPrefs.setBaseTimestamp(app, System.currentTimeMillis() - 13 * 3600 * 1000L);
        ChartListTest.pull(second.mSwipeLayout);
        Phone.waitFor(() -> "PlaylistAdapter".equals(second.mRvContent.getAdapter().getClass().getSimpleName()));
    }
}
