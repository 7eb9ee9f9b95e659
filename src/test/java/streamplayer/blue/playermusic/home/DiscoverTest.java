/*
 * Drives the main screen's Discover tab and its view-all screens under Robolectric, asserting the
 * rows, grids and chart lists it renders and the intents its clicks start. Each test builds
 * MainActivity through discover, which idles the main looper around the pager switch so the chosen
 * page's fragment and adapters are bound. fragment then picks that fragment out of the activity's
 * manager by type. Clicks are checked by reading the next started intent from an activity shadow,
 * and open builds that intent's target so a view-all screen can be inspected in turn. Paging that
 * completes later is awaited with Phone.waitFor, polling an adapter's count or load state.
 */
package streamplayer.blue.playermusic.home;

import static streamplayer.blue.playermusic.Phone.waitFor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;


import streamplayer.blue.playermusic.Phone;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.activity.GenresAllActivity;
import streamplayer.blue.playermusic.activity.SpotlightOnViewAllActivity;
import streamplayer.blue.playermusic.activity.TopListActivity;
import streamplayer.blue.playermusic.adapter.LoadMoreAdapter;
import streamplayer.blue.playermusic.adapter.LoadState;
import streamplayer.blue.playermusic.main.MainActivity;
import streamplayer.blue.playermusic.module.PlaylistBean;
import youtube.YoutubeServer;

/** J14-J18: the Discover tab (featured rows, charts) and its view-all screens, over the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class DiscoverTest {

    private YoutubeServer youtube;

    @Before
    public void start() throws Exception {
        // A new server is started before every test and stopped after it, so no test sees
        // another's server or its state.
        youtube = YoutubeServer.start(0);
        Phone.installProviders();
    }

    @After
    public void stop() {
        youtube.stop();
    }


    /**
     * The cast fails with ClassCastException if the id names a view that is not a TextView, and an
     * id absent from the row gives a NullPointerException.
     */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static <T extends Activity> T open(Intent intent, Class<T> type) {
        // The class name is checked before building, so a click that opens the wrong screen fails
        // here instead of on some later view lookup; setup then runs the activity through create,
        // start and resume.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The main screen on its Discover tab, showing HomeFragment's page at the index. */
    private static MainActivity discover(int page) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first idle lets the pager and its fragments attach.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = main.findViewById(R.id.vp_chart);
        pages.setCurrentItem(page);
        // The second idle lets the page picked by setCurrentItem create its fragment and bind its
        // lists before tests read their view holders.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Only the activity's own fragment manager is searched, not child managers, and the first
        // fragment of the type wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type + " not shown");
    }

    private static PlaylistBean playlistOf(Intent intent) {
        // Playlist tiles start TopListActivity with the playlist under ARG_HOME_PLAYLIST; the
        // class check makes a wrong target fail before the extra is read.
        assertEquals(TopListActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra("ARG_HOME_PLAYLIST");
    }

    @Test
    public void j14GenresGridOpensAPlaylist() {
        MainActivity main = discover(0);
        // Row 0 of the featured list is the Genres row, whose nested grid holds 30 tiles with Pop
        // first.
        RecyclerView rows = fragment(main, FeaturedFragment.class).mRvContent;
        View genres = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Genres", text(genres, R.id.tv_channel));
        RecyclerView grid = genres.findViewById(R.id.rv_content);
        assertEquals(30, grid.getAdapter().getItemCount());
        View pop = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Pop", text(pop, R.id.tv_title));

        // Clicking the tile starts TopListActivity carrying the Pop playlist, whose type must be
        // genres.
        pop.performClick();
        PlaylistBean playlist = playlistOf(shadowOf(main).getNextStartedActivity());
        assertEquals("RDCLAK5uy_nH_fdBVCcbNaVwi_tmZajZRq-ekddiuFY", playlist.getId());
        assertEquals("genres", playlist.getType());
    }

    @Test
    public void j15GenresViewAllListsThePlaylistsByTitle() {
        MainActivity main = discover(0);
        View genres = fragment(main, FeaturedFragment.class).mRvContent.findViewHolderForAdapterPosition(0).itemView;
        genres.findViewById(R.id.tv_view_all).performClick();
        // View all opens GenresAllActivity; once the looper idles its grid holds 14 playlists with
        // Bhajan first.
        GenresAllActivity all = open(shadowOf(main).getNextStartedActivity(), GenresAllActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = all.findViewById(R.id.recycler_view);
        assertEquals(14, grid.getAdapter().getItemCount());
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Bhajan", text(first, R.id.tv_title));

        // Here the click goes to the tile's root view, and the chosen playlist reaches
        // TopListActivity under the same extra.
        first.findViewById(R.id.root).performClick();
        assertEquals("PLFwWLQlofbIkPElTgSzryWHWzKrPgx-Jd", playlistOf(shadowOf(all).getNextStartedActivity()).getId());
    }

    @Test
    public void j15AViewAllOfAnotherCategoryShowsTheError() {
        // Built straight from an intent whose type_name is another category, the screen shows its
        // network-error layout.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenresAllActivity.class).putExtra("type_name", "Top Charts");
        GenresAllActivity screen = Robolectric.buildActivity(GenresAllActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.network_error_ll).getVisibility());
    }

    @Test
    public void j16TopWorldAndMoodRowsShowAndMoodsViewAllLoadsItsSecondPageAtTheEnd() throws Exception {
        MainActivity main = discover(0);
        RecyclerView rows = fragment(main, FeaturedFragment.class).mRvContent;
        // Scrolling to row 3 makes the list lay out rows 2 and 3; rows not laid out would give
        // null from findViewHolderForAdapterPosition.
        rows.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        View world = rows.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Top World", text(world, R.id.tv_channel));
        assertEquals(4, ((RecyclerView) world.findViewById(R.id.rv_content)).getAdapter().getItemCount());
        // Only the type_name extra that Top World's view all sends is checked; that screen is not
        // opened.
        world.findViewById(R.id.tv_view_all).performClick();
        assertEquals("Top World", shadowOf(main).getNextStartedActivity().getStringExtra("type_name"));
        View moodRow = rows.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Mood", text(moodRow, R.id.tv_channel));
        assertEquals(6, ((RecyclerView) moodRow.findViewById(R.id.rv_content)).getAdapter().getItemCount());

        moodRow.findViewById(R.id.tv_view_all).performClick();
        SpotlightOnViewAllActivity mood = open(shadowOf(main).getNextStartedActivity(), SpotlightOnViewAllActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = mood.findViewById(R.id.recycler_view);
        // The first page gives 20 playlists, and the load-more adapter adds one footer item.
        assertEquals(20 + 1, grid.getAdapter().getItemCount());
        assertEquals("Late Night Drive", text(grid.findViewHolderForAdapterPosition(0).itemView, R.id.tv_title));

        // Bringing the footer at position 20 into view asks for the next page; waitFor polls until
        // two more playlists arrive, giving 22 items plus the footer.
        grid.scrollToPosition(20);
        waitFor(() -> grid.getAdapter().getItemCount() == 22 + 1);
        // Position 21, the second playlist of the new page, is laid out so its holder can be read.
        grid.scrollToPosition(21);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Throwback Favourites", text(grid.findViewHolderForAdapterPosition(21).itemView, R.id.tv_title));
    }

    @Test
    public void j17ChartsListsShowEachRowsThreeTitles() throws Exception {
        // Page 1 of the pager is the Charts tab, whose hottest list has eight rows.
        MainActivity main = discover(1);
        ChartsFragment charts = fragment(main, ChartsFragment.class);
        RecyclerView hottest = charts.mRvHottest;
        assertEquals(8, hottest.getAdapter().getItemCount());
        // a track with a playlist: its first three videos; a track with video ids: those three
        View first = hottest.findViewHolderForAdapterPosition(0).itemView;
        View second = hottest.findViewHolderForAdapterPosition(1).itemView;
        // Each row fills its three titles later, so the test waits until the third title of both
        // rows is non-empty; titles carry a rank prefix, and all but the third end in a space.
        waitFor(() -> text(first, R.id.tv_song_three).length() > 0 && text(second, R.id.tv_song_three).length() > 0);
        assertEquals("1 Starlight Runway ", text(first, R.id.tv_song_one));
        assertEquals("2 Blue Moon Signal ", text(first, R.id.tv_song_two));
        assertEquals("3 Dreamcatcher Heart", text(first, R.id.tv_song_three));
        assertEquals("1 Blue Moon Signal ", text(second, R.id.tv_song_one));

        RecyclerView global = charts.mRvGlobal;
        // The global list is one header item plus 12 tracks, so position 2 holds the second track;
        // the progress bar is gone once they are shown.
        assertEquals(1 + 12, global.getAdapter().getItemCount());
        assertEquals("Global Music", text(global.findViewHolderForAdapterPosition(0).itemView, R.id.tv_head));
        assertEquals("Nico Salazar", text(global.findViewHolderForAdapterPosition(2).itemView, R.id.tv_title));
        assertEquals(View.GONE, charts.mProgressBar.getVisibility());
    }

    @Test
    public void j17ARowTakenByATrackOfTwoVideosKeepsNoTitlesOfTheTrackBefore() throws Exception {
        MainActivity main = discover(1);
        ChartsFragment charts = fragment(main, ChartsFragment.class);
        // A track holding two video ids is put in through reflection into the list under the key
        // "null"; the test later binds the adapter's last position expecting it to be this track.
        ChartTrack twoVideos = new ChartTrack();
        Field genres = ChartTrack.class.getDeclaredField("genres");
        genres.setAccessible(true);
        genres.set(twoVideos, Arrays.asList("4XDEjG1kZA5", "rhTuvqCdmPG"));
        charts.songsByType.get("null").add(twoVideos);
        RecyclerView.Adapter adapter = charts.mRvHottest.getAdapter();
        // The holder is created by hand, not laid out by the list, so the test alone decides which
        // positions bind to it; its first title before any bind is kept as the empty value.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(charts.mRvHottest, adapter.getItemViewType(0));
        String empty = text(holder.itemView, R.id.tv_song_one);
        // bound to a track of three videos, then taken by the new one before the first reply
        adapter.bindViewHolder(holder, 1);
        adapter.bindViewHolder(holder, adapter.getItemCount() - 1);
        // The reply for position 1 lands after the holder already belongs to the new track; the
        // sleep and idle let it arrive, and the title must still be the unbound value.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(empty, text(holder.itemView, R.id.tv_song_one));
    }

    @Test
    public void j18LoadAllFromTheChartsHeaderPagesOnToTheEnd() throws Exception {
        MainActivity main = discover(1);
        RecyclerView global = fragment(main, ChartsFragment.class).mRvGlobal;
        // Clicking the Global header opens LoadAllActivity titled Global Music, with STARLIGHT9 as
        // its first track.
        global.findViewHolderForAdapterPosition(0).itemView.performClick();
        LoadAllActivity all = open(shadowOf(main).getNextStartedActivity(), LoadAllActivity.class);
        assertEquals("Global Music", all.getSupportActionBar().getTitle());
        RecyclerView grid = all.findViewById(R.id.recycler_view);
        assertEquals("STARLIGHT9", text(grid.findViewHolderForAdapterPosition(0).itemView, R.id.tv_title));
        // the twelve tracks shown; the footer in sight asks for the page from rank 13: none, the end
        grid.scrollToPosition(12);
        // waitFor polls until the adapter reports NO_RESULT; the count then stays at the 12 tracks
        // plus the footer.
        waitFor(() -> ((LoadMoreAdapter<?>) grid.getAdapter()).getLoadState() == LoadState.NO_RESULT);
        assertEquals(12 + 1, grid.getAdapter().getItemCount());
    }
}
