package streamplayer.blue.playermusic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static streamplayer.blue.playermusic.Phone.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;

import app.data.folder.FolderManager;
import streamplayer.blue.playermusic.Phone;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.activity.TopListActivity;
import streamplayer.blue.playermusic.database.local.bean.Folder;
import streamplayer.blue.playermusic.module.MusicBean;
import streamplayer.blue.playermusic.module.PlaylistBean;
import streamplayer.blue.playermusic.player.PlaylistManager;
import streamplayer.blue.playermusic.player.YTService;
import youtube.YoutubeServer;

/** J12 and J13: a playlist of the YouTube stand-in (20 tracks, pages of 10) in TopListActivity. */
@RunWith(RobolectricTestRunner.class)
public class TopListTest {

    private static final String TITLE = "Top Songs This Week";

    private YoutubeServer youtube;

    @Before
    public void start() throws Exception {
        youtube = YoutubeServer.start(0);
        Phone.installProviders();
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void stop() {
        youtube.stop();
    }

    /** Starts TopListActivity as the app does from another screen, and waits for the first page. */
    private static TopListActivity open(Consumer<Activity> start) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        TopListActivity activity = Robolectric.buildActivity(TopListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.top_recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        return activity;
    }

    private static PlaylistBean searchHit() {
        PlaylistBean playlist = new PlaylistBean();
        playlist.setId("PLFgquLnL59alW3xmYiWRaoz0oM3H17Lth");
        playlist.setTitle(TITLE);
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
        list.scrollToPosition(10);
        waitFor(() -> list.getAdapter().getItemCount() == 21);

        list.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ll_root).performClick();
        List<MusicBean> queue = PlaylistManager.getInstance().getPlaylist();
        assertEquals(20, queue.size());
        assertSame(queue.get(3), YTService.currentMusic);

        shadowOf(activity).clickMenuItem(R.id.menu_play_all);
        List<String> inOrder = ids(queue);
        assertSame(queue.get(0), YTService.currentMusic);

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
        for (Folder folder : FolderManager.getFavoriteAndHistoryFolders()) {
            if (TITLE.equals(folder.getFolder_name())) saved = folder;
        }
        assertEquals("FOLDER_TYPE_YOUTUBE", saved.getFolder_type());
        List<String> tracks = ids(FolderManager.getBeansInFolder(saved));
        assertEquals(10, tracks.size());

        // My music opens a saved (non-user) folder so
        Folder fromLibrary = saved;
        TopListActivity again = open(host -> TopListActivity.startWithFolder(host, fromLibrary));
        assertEquals(TITLE, ((Toolbar) again.findViewById(R.id.genres_toolbar)).getTitle().toString());
        RecyclerView list = again.findViewById(R.id.top_recycler_view);
        TextView firstTitle = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_tv);
        assertEquals(FolderManager.getBeansInFolder(saved).get(0).getTitle(), firstTitle.getText().toString());
    }
}
