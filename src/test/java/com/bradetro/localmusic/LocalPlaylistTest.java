/*
 * Drives LocalMainActivity through one local playlist: made from the playlists tab, filled through
 * the add-to-playlist dialog, opened in LocalSubPlaylistAct, emptied one song at a time and
 * deleted. Each step is checked both in the shown lists and through LocalDBHelper. Before the
 * delete, 300 extra rows are written straight to the database, so the delete takes long enough for
 * the test to see the list emptied at once and read again later.
 */
package com.bradetro.localmusic;

import static streamplayer.blue.playermusic.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bradetro.localmusic.local.LocalSong;
import com.bradetro.localmusic.local.LocalSubPlaylistAct;
import com.bradetro.localmusic.localdb.LocalDBHelper;
import com.bradetro.localmusic.localdb.LocalFolder;
import com.bradetro.localmusic.localdb.LocalSongCache;
import com.bradetro.localmusic.main.LocalMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.resources.LocalMusicDatabase;
import streamplayer.blue.playermusic.R;

/** J43, J44: a local playlist made, filled with songs, opened, emptied and deleted. */
@RunWith(RobolectricTestRunner.class)
public class LocalPlaylistTest {
    /**
     * Both are set by the test and destroyed in close, the playlist screen first.
     */
    private ActivityController<LocalMainActivity> controller;
    private ActivityController<LocalSubPlaylistAct> playlist;

    @After
    public void close() {
        playlist.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    /**
     * Switches the tab and idles so the page's fragment is attached, then finds it by the
     * ViewPager adapter's tag.
     */
    private RecyclerView list(int tab) {
        ViewPager pager = controller.get().findViewById(R.id.view_pager);
        pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab).getView().findViewById(R.id.recyclerview);
    }

    /** Opens a row's "more" menu and picks an item of it. */
    public static void more(View row, int item) {
        // The click opens the row's popup; the popup's own click listener is then called with the
        // menu item.
        row.findViewById(R.id.iv_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    /**
     * Picks the first playlist in the dialog tagged "add", idling before so the dialog's fragment
     * is attached and after so the click's work runs.
     */
    private void addToPlaylist(RecyclerView songs, int song) {
        more(songs.getChildAt(song), R.id.add_to_playlist);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment add = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("add");
        RecyclerView folders = add.getView().findViewById(R.id.rv_playlist);
        folders.getChildAt(0).findViewById(R.id.ll_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playlistMadeFilledOpenedEmptiedAndDeleted() throws Exception {
        TestMediaStore.install();
        TestMediaStore.addSong("Music", "Alpha", "Bob", 9);
        TestMediaStore.addSong("Music", "Blue", "Ann", 9);
        controller = Robolectric.buildActivity(LocalMainActivity.class).setup();
        RecyclerView songs = list(0);
        waitFor(() -> songs.getChildCount() == 2);

        // Tab 3 holds the playlists; its create button is waited for until it is shown.
        RecyclerView folders = list(3);
        View create = controller.get().findViewById(R.id.rl_create_folder);
        waitFor(create::isShown);
        create.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_name)).setText("Road trip");
        dialog.findViewById(R.id.create).performClick();
        // Waits until the new playlist's row is shown.
        waitFor(() -> folders.getChildCount() == 1);
        assertEquals("Road trip", ((TextView) folders.getChildAt(0).findViewById(R.id.title)).getText().toString());

        // Back on the songs tab, since addToPlaylist clicks rows of that list.
        list(0);
        // Blue (row 1) is added before Alpha (row 0), the order the playlist screen shows below.
        addToPlaylist(songs, 1);
        addToPlaylist(songs, 0);
        // The only playlist, kept for the database checks that follow.
        LocalFolder folder = LocalDBHelper.getAllLocalFolder().get(0);
        assertEquals(2, LocalDBHelper.getSongListByFolder(folder).size());

        list(3).getChildAt(0).findViewById(R.id.rl_content).performClick();
        Intent open = shadowOf(controller.get()).getNextStartedActivity();
        playlist = Robolectric.buildActivity(LocalSubPlaylistAct.class, open).setup();
        RecyclerView inPlaylist = playlist.get().findViewById(R.id.recyclerview);
        assertEquals(Arrays.asList("Blue Ann", "Alpha Bob"), LocalLibraryTest.rows(inPlaylist));

        // Removes "Blue Ann", the playlist's first row.
        more(inPlaylist.getChildAt(0), R.id.delete_from_playlist);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("Alpha Bob"), LocalLibraryTest.rows(inPlaylist));
        List<LocalSong> left = LocalDBHelper.getSongListByFolder(folder);
        assertEquals(1, left.size());
        assertEquals("Alpha", left.get(0).getName());

        // a long playlist, whose delete takes a while
        List<LocalSongCache> rows = new ArrayList<>();
        // 300 copies of Alpha's row with ids 100000 to 100299, set by hand so they do not clash,
        // written in one transaction.
        for (int i = 0; i < 300; i++) {
            LocalSongCache row = new LocalSongCache(left.get(0));
            row.setFolderID(folder.getID());
            row.id = 100000 + i;
            rows.add(row);
        }
        LocalMusicDatabase.getDaoSession().getLocalSongCacheDao().insertInTx(rows);
        RecyclerView playlists = list(3);
        RecyclerView.Adapter<?> shown = playlists.getAdapter();
        more(playlists.getChildAt(0), R.id.delete_folder);
        // The adapter is emptied at once, before the delete has finished.
        assertEquals(0, playlists.getAdapter().getItemCount());
        // the list is read again once the delete has finished
        waitFor(() -> playlists.getAdapter() != shown);
        assertEquals(0, playlists.getAdapter().getItemCount());
        assertTrue(LocalDBHelper.getAllLocalFolder().isEmpty());
        assertTrue(LocalDBHelper.getSongListByFolder(folder).isEmpty());
    }
}
