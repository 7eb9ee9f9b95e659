/*
 * Exercises the chart and artist screens against a local YoutubeServer, started on a free port
 * before each test and stopped after. Overlays are allowed, and the held top-country chart is
 * cleared, so each test fetches or reads its own. Screens are built from intents, their off-thread
 * fetches are waited for through their adapters, and rows are laid out so they can be tapped.
 * Playback is checked through YTService's static current song and PlaylistManager. Tests that stop
 * the server early set the field to null so that teardown skips it.
 */
package streamplayer.blue.playermusic.activity;

import static streamplayer.blue.playermusic.Phone.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;

import app.data.folder.FolderManager;
import app.prefs.AppPrefs;
import app.state.CountryHolder;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.database.local.bean.Folder;
import streamplayer.blue.playermusic.module.ArtistBean;
import streamplayer.blue.playermusic.module.MusicBean;
import streamplayer.blue.playermusic.player.PlaylistManager;
import streamplayer.blue.playermusic.player.YTService;
import youtube.YoutubeServer;

/** A chart list, the artist chart, an artist's songs and saving the artist, against the YouTube stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChartListTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private YoutubeServer youtube;

    @Before
    public void start() throws Exception {
        youtube = YoutubeServer.start(0);
        ShadowSettings.setCanDrawOverlays(true);
        // Clears the chart held from a previous test, so it is not reused.
        CountryHolder.setTopCountry(null);
    }

    @After
    public void stop() {
        if (youtube != null) youtube.stop();
        // Row taps set this static current song, so it is cleared for the next test.
        YTService.currentMusic = null;
    }


    public static View row(RecyclerView list, int position) {
        // Measuring with unspecified sizes and laying out at 1080 by 5000 pixels makes the list
        // create holders for its first positions, so the lookup can find them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private NewTopListActivity chart(String type) throws InterruptedException {
        Intent intent = new Intent(app, NewTopListActivity.class).putExtra("type", type);
        NewTopListActivity activity = Robolectric.buildActivity(NewTopListActivity.class, intent).setup().get();
        // The chart is fetched off the main thread, and the adapter is only set once it is shown.
        waitFor(() -> activity.mRvContent.getAdapter() != null);
        return activity;
    }

    @Test
    public void j08ChartListShowsRanksAndMovesAndPlays() throws Exception {
        AppPrefs.setRegionCode("mx");
        NewTopListActivity activity = chart("top_songs_list");
        // the chart was fetched for Mexico and kept as the region's cache
        assertEquals("mx", AppPrefs.getCacheCode());
        assertNotNull(AppPrefs.getRegionInfo());
        MusicBean first = CountryHolder.getTopCountry().getTop_songs_list().get(0);
        View row = row(activity.mRvContent, 0);
        assertEquals(first.getTitle(), text(row, R.id.tv_title));
        assertEquals("1", text(row, R.id.tv_rank));
        assertEquals(first.getViewCount() + " views", text(row, R.id.tv_view_count));
        // Expected arrow: no previous rank gives the dot, a previous rank below 1 the down arrow,
        // and any other value the up arrow; "3", for example, gives up.
        int move = first.getPreviousRanks() == null ? R.drawable.default_dot
                : Integer.parseInt(first.getPreviousRanks()) < 1 ? R.drawable.ic_discover_down_10dp : R.drawable.ic_discover_up_10dp;
        assertEquals(move, shadowOf(((ImageView) row.findViewById(R.id.iv_rank)).getDrawable()).getCreatedFromResId());

        // A row tap sets the current song, starts YTService and makes the chart's list the
        // playlist.
        row.performClick();
        assertEquals(first.getVideoId(), YTService.currentMusic.getVideoId());
        assertEquals(YTService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(activity.musicList, PlaylistManager.getInstance().getPlaylist());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_play_all));
        assertEquals(first.getVideoId(), YTService.currentMusic.getVideoId());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_shuffle));
        // After shuffle, the current song is the playlist's first entry.
        assertEquals(PlaylistManager.getInstance().get(0), YTService.currentMusic);
    }

    @Test
    public void j08ACachedChartWithoutSongsIsFetchedAgainAndAFailedFetchShowsTheError() throws Exception {
        AppPrefs.setRegionCode("us");
        // The cache code matches the region, so the cached chart is read, its empty song list
        // forces a new fetch, and with the server gone that fetch fails.
        AppPrefs.setCacheCode("us");
        AppPrefs.setRegionInfo("{\"top_songs_list\":[]}");
        youtube.stop();
        // Setting the field to null keeps stop from stopping the server a second time.
        youtube = null;
        Intent intent = new Intent(app, NewTopListActivity.class).putExtra("type", "top_songs_list");
        NewTopListActivity activity = Robolectric.buildActivity(NewTopListActivity.class, intent).setup().get();
        // The progress bar hides when the fetch ends, and by then the error view must be showing.
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.mErrorView.getVisibility());
    }

    @Test
    public void j08ARecycledRowShowsTheDurationAndViewsOfItsSong() throws Exception {
        NewTopListActivity activity = chart("top_songs_list");
        // A song with no duration or view count goes in at position 0.
        MusicBean bare = new MusicBean();
        bare.setVideoId("bare1");
        bare.setTitle("No details");
        activity.musicList.add(0, bare);
        RecyclerView.Adapter adapter = activity.mRvContent.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(activity.mRvContent, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        // One holder is bound first to the bare song, then to a full song, as a recycled row would
        // be; after the second bind, duration and views must be visible whatever the first bind
        // did.
        adapter.bindViewHolder(holder, 1);
        MusicBean song = activity.musicList.get(1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_duration).getVisibility());
        assertEquals(song.getViewCount() + " views", text(holder.itemView, R.id.tv_view_count));
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_view_count).getVisibility());
    }

    @Test
    public void j09ArtistChartOpensTheArtistsSongsWhichPlay() throws Exception {
        AppPrefs.setRegionCode("kr");
        NewTopListActivity activity = chart("artist_list");
        ArtistBean first = CountryHolder.getTopCountry().getArtist_list().get(0);
        row(activity.mRvContent, 0).performClick();
        // Tapping an artist row records an intent for NewArtistListActivity, which is then built
        // by hand.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewArtistListActivity.class.getName(), opened.getComponent().getClassName());

        NewArtistListActivity artist = Robolectric.buildActivity(NewArtistListActivity.class, opened).setup().get();
        waitFor(() -> artist.mRvContent.getAdapter() != null);
        assertEquals(first.getTitle(), artist.mToolbar.getTitle());
        assertFalse(artist.musicList.isEmpty());
        // Every song fetched for the artist carries the artist's title as its channel title.
        for (MusicBean song : artist.musicList) assertEquals(first.getTitle(), song.getChannelTitle());
        // the songs are cached under the artist's id
        assertTrue(AppPrefs.getCustomValue(first.getId()).contains(artist.musicList.get(0).getVideoId()));

        row(artist.mRvContent, 0).performClick();
        assertEquals(artist.musicList.get(0).getVideoId(), YTService.currentMusic.getVideoId());
    }

    @Test
    public void j10SavedArtistIsInMyMusicsLibrary() throws Exception {
        ArtistBean artist = new ArtistBean();
        artist.setId("/m/mara_quinn");
        artist.setTitle("Mara Quinn");
        Intent intent = new Intent(app, NewArtistListActivity.class).putExtra("artist", artist);
        NewArtistListActivity activity = Robolectric.buildActivity(NewArtistListActivity.class, intent).setup().get();
        // Saving stores the artist as a folder, found below by its unique id among the folders
        // FolderManager lists.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));

        Folder saved = null;
        for (Folder f : FolderManager.getFoldersExceptFavoritesAndHistory()) {
            if ("/m/mara_quinn".equals(f.getUnique_id())) saved = f;
        }
        // If no folder matched, saved stays null and this line throws.
        assertEquals("Mara Quinn", saved.getFolder_name());
        assertEquals("artist", saved.getDb_type());
    }

    /** What a pull on the list does: SwipeRefreshLayout calls its listener. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        // The listener field is private, so it is read by reflection; setRefreshing(true) does not
        // call the listener, so the listener is called next, as a real pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void artistsSecondOpenReadsTheCacheAndAPullRefreshesOnlyAfter30Minutes() throws Exception {
        ArtistBean artist = new ArtistBean();
        artist.setId("/m/nico_salazar");
        artist.setTitle("Nico Salazar");
        Intent intent = new Intent(app, NewArtistListActivity.class).putExtra("artist", artist);
        NewArtistListActivity first = Robolectric.buildActivity(NewArtistListActivity.class, intent).setup().get();
        waitFor(() -> first.mRvContent.getAdapter() != null);

        // With the server stopped, the second open can only show songs from the cache that the
        // first open wrote.
        youtube.stop();
        youtube = null;
        NewArtistListActivity second = Robolectric.buildActivity(NewArtistListActivity.class, intent).setup().get();
        assertEquals(first.musicList.size(), second.musicList.size());
        assertEquals(View.VISIBLE, second.mRvContent.getVisibility());

        // the first activity fetched just now: a pull within 30 minutes keeps its list
        pull(first.mSwipeLayout);
        // Gives the pull's handling time and runs the main looper; a pull within 30 minutes of the
        // last fetch keeps the list and ends the refresh.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, first.mRvContent.getVisibility());
        assertFalse(first.mSwipeLayout.isRefreshing());
        // after them a pull goes to the network, which is gone now
        Field fetched = NewArtistListActivity.class.getDeclaredField("lastRefreshTime");
        fetched.setAccessible(true);
        // Moving lastRefreshTime back 31 minutes makes the next pull go to the network, and with
        // no server it ends in the error view.
        fetched.setLong(first, System.currentTimeMillis() - 31 * 60 * 1000L);
        pull(first.mSwipeLayout);
        waitFor(() -> first.error.getVisibility() == View.VISIBLE);
    }
}
