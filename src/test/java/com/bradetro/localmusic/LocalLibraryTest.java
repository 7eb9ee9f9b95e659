/*
 * Runs LocalMainActivity on a media store filled by TestMediaStore and checks the songs, folders
 * and artists tabs, opening a folder, and two kinds of delete. Setup adds four songs; "Tiny",
 * whose last argument is 1 where the others have 9, is never listed, in line with the first test's
 * name. The rows helpers turn a list into "title desc" strings and wait until every item is bound,
 * so the assertions read complete lists. The tab helper is also used by LocalPlaylistTest.
 */
package com.bradetro.localmusic;

import static streamplayer.blue.playermusic.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradetro.localmusic.local.LocalSong;
import com.bradetro.localmusic.local.SubSongsActivity;
import com.bradetro.localmusic.localdb.LocalModule;
import com.bradetro.localmusic.main.LocalMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import streamplayer.blue.playermusic.R;

/**
 * J39, J40, J45: the local library scans the media store and lists songs, folders and artists; a
 * song deleted from it leaves the device.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalLibraryTest {
    /**
     * Each test sets this, and close destroys it, so a test that never builds the activity would
     * fail in close.
     */
    private ActivityController<LocalMainActivity> controller;
    /**
     * Kept so the delete tests can check this file and build a path beside it.
     */
    private File blue;

    @Before
    public void songs() throws Exception {
        // Installed before any song is added.
        TestMediaStore.install();
        blue = TestMediaStore.addSong("Music", "Blue", "Ann", 9);
        TestMediaStore.addSong("Music", "Alpha", "Bob", 9);
        TestMediaStore.addSong("Download", "Crow", "Ann", 9);
        TestMediaStore.addSong("Download", "Tiny", "Ann", 1);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /** The rows of a tab's list: "title desc" each. */
    static List<String> rows(LocalMainActivity activity, int tab) throws InterruptedException {
        // Switches the tab and idles so the page's fragment is attached before it is looked up.
        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        // Looks the page up by the tag ViewPager's fragment adapter gives it: "android:switcher:"
        // + pager id + ":" + position.
        View page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab).getView();
        return rows(page.findViewById(R.id.recyclerview));
    }

    static List<String> rows(RecyclerView list) throws InterruptedException {
        // Waits until the number of child rows equals the item count, which assumes every item
        // fits on screen at once.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.title)).getText() + " " + ((TextView) row.findViewById(R.id.desc)).getText());
        }
        return rows;
    }

    @Test
    public void scanListsSongsOver800KbGroupedByFolderAndArtist() throws Exception {
        controller = Robolectric.buildActivity(LocalMainActivity.class).setup();
        LocalMainActivity activity = controller.get();
        waitFor(() -> !LocalModule.getInstance().getSongList().isEmpty());

        // Songs are listed by title, and Tiny is missing.
        assertEquals(Arrays.asList("Alpha Bob", "Blue Ann", "Crow Ann"), rows(activity, 0));
        // Download has one song, as Tiny is not counted, and Music has two.
        assertEquals(Arrays.asList("Download 1 songs", "Music 2 songs"), rows(activity, 1));
        // Artists are compared as a set, since their order is not checked; Ann has Blue and Crow.
        assertEquals(new HashSet<>(Arrays.asList("Ann 2 songs", "Bob 1 songs")), new HashSet<>(rows(activity, 2)));

        // a folder opens its songs
        RecyclerView folders = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":1").getView().findViewById(R.id.recyclerview);
        // Row 1 is Music, by the order asserted above.
        folders.getChildAt(1).findViewById(R.id.rl_content).performClick();
        // The click only records the intent, so the activity is built from it here.
        Intent open = shadowOf(activity).getNextStartedActivity();
        SubSongsActivity sub = Robolectric.buildActivity(SubSongsActivity.class, open).setup().get();
        assertEquals("Music", sub.getSupportActionBar().getTitle());
        // The folder screen lists Music's two songs by title.
        assertEquals(Arrays.asList("Alpha Bob", "Blue Ann"), rows(sub.findViewById(R.id.recyclerview)));
    }

    @Test
    public void deletingASongTheLibraryDoesNotHoldLeavesTheLibraryAsItIs() throws Exception {
        controller = Robolectric.buildActivity(LocalMainActivity.class).setup();
        RecyclerView songs = controller.get().findViewById(R.id.recyclerview);
        waitFor(() -> songs.getChildCount() == 3);
        LocalSong elsewhere = new LocalSong();
        // A path in an "Other" folder beside Music, which the library does not hold.
        elsewhere.setPath(new File(blue.getParentFile().getParentFile(), "Other/gone.wav").getPath());
        LocalModule.getInstance().songDelete(elsewhere);
        // The list is unchanged after the delete.
        assertEquals(Arrays.asList("Alpha Bob", "Blue Ann", "Crow Ann"), rows(controller.get(), 0));
    }

    @Test
    public void deletingASongRemovesItsFileItsMediaStoreRowAndItsRows() throws Exception {
        controller = Robolectric.buildActivity(LocalMainActivity.class).setup();
        LocalMainActivity activity = controller.get();
        RecyclerView songs = activity.findViewById(R.id.recyclerview);
        waitFor(() -> songs.getChildCount() == 3);

        // Row 1 is "Blue Ann", the song whose file is kept in blue, and the delete asks for
        // confirmation in a dialog.
        LocalPlaylistTest.more(songs.getChildAt(1), R.id.delete);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Waits for the file to be gone, as the delete does not end within the click.
        waitFor(() -> !blue.exists());
        assertEquals(Arrays.asList("Alpha Bob", "Crow Ann"), rows(activity, 0));
        // Music drops to one song; Download still has one.
        assertEquals(Arrays.asList("Download 1 songs", "Music 1 songs"), rows(activity, 1));
        try (Cursor rows = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            // Four rows were added and one removed, so three remain, Tiny's among them even though
            // it is never listed.
            assertEquals(3, rows.getCount());
        }
    }
}
