/*
 * Tests FolderManager on the app's greenDAO session under Robolectric: favourites on and off,
 * history without duplicates, user playlists, deleting folders of two kinds, search records and
 * the library's folder list. Tracks come from a helper that derives the title and thumbnail from
 * the video id. Folders come from FolderManager.resolveFolder, so a second call with the same name
 * and type can be checked against the first row. Some assertions, such as an empty folder list,
 * rely on no rows being left by other tests.
 */
package app.data.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import streamplayer.blue.playermusic.app.AppContext;
import streamplayer.blue.playermusic.database.local.bean.Folder;
import streamplayer.blue.playermusic.database.local.bean.SearchRecord;
import streamplayer.blue.playermusic.database.local.bean.VideoCacheDao;
import streamplayer.blue.playermusic.module.MusicBean;

/** FolderManager on the app's greenDAO session ("music-db") over Robolectric's SQLite. */
@RunWith(RobolectricTestRunner.class)
public class FolderManagerTest {

    /**
     * The thumbnail is built from the id, which lets the history test check which track's cover
     * the folder took.
     */
    private static MusicBean track(String id) {
        MusicBean bean = new MusicBean();
        bean.setVideoId(id);
        bean.setTitle("Song " + id);
        bean.setThumbnails("http://img/" + id);
        return bean;
    }

    /**
     * The unique id is derived from the name, and the folder returned is the one resolveFolder
     * gives back, with its ID.
     */
    private static Folder folder(String name, String type, String dbType) {
        Folder folder = new Folder();
        folder.setFolder_name(name);
        folder.setFolder_type(type);
        folder.setDb_type(dbType);
        folder.setUnique_id("id-" + name);
        return FolderManager.resolveFolder(folder);
    }

    /**
     * Counts VideoCache rows by folder ID straight from the table, so rows that outlive their
     * folder are still seen.
     */
    private static long rows(Folder folder) {
        return AppContext.getDaoSession().getVideoCacheDao().queryBuilder()
                .where(VideoCacheDao.Properties.MFolderId.eq(folder.getID())).count();
    }

    /**
     * A set, so the comparison ignores the order in which folders are listed.
     */
    private static Set<String> names(List<Folder> folders) {
        Set<String> names = new HashSet<>();
        for (Folder f : folders) {
            names.add(f.getFolder_name());
        }
        return names;
    }

    @Test
    public void favouriteOnAndOff() {
        MusicBean song = track("a");
        assertFalse(FolderManager.isInFavorites(song));
        FolderManager.addToFavorites(song);
        // A new bean with the same video id is found, so the lookup goes by id and not by object.
        assertTrue(FolderManager.isInFavorites(track("a")));
        assertEquals("Favorites \u2665", FolderManager.getFavoritesFolder().getFolder_name());
        FolderManager.removeFromFavorites(song);
        assertFalse(FolderManager.isInFavorites(song));
    }

    @Test
    public void historyKeepsOneRowPerTrackAndTakesTheLatestCover() {
        FolderManager.addToHistory(track("a"));
        FolderManager.addToHistory(track("b"));
        // Adding "a" again gives two rows, not three, and "a" was added last, so the folder's
        // thumbnail is a's.
        FolderManager.addToHistory(track("a"));
        Folder history = FolderManager.getHistoryFolder();
        assertEquals(2, FolderManager.getBeansInFolder(history).size());
        assertEquals("http://img/a", history.getThumbnail());
    }

    @Test
    public void userPlaylistIsMadeOnceHoldsATrackOnceAndLetsItGo() {
        Folder mine = folder("Road", "FOLDER_TYPE_USER", null);
        // The same name and type resolve to the row already made, with the same ID.
        assertEquals(mine.getID(), folder("Road", "FOLDER_TYPE_USER", null).getID());
        FolderManager.addBeanToFolder(track("a"), mine);
        // The second add of the same track adds no row.
        FolderManager.addBeanToFolder(track("a"), mine);
        FolderManager.addBeanToFolder(track("b"), mine);
        assertEquals(2, FolderManager.getBeansInFolder(mine).size());
        FolderManager.removeBeanFromFolder(track("a"), mine);
        List<MusicBean> left = FolderManager.getBeansInFolder(mine);
        assertEquals(1, left.size());
        assertEquals("b", left.get(0).getVideoId());
    }

    @Test
    public void deletingAUserFolderDropsItsTracksWhileASavedPlaylistKeepsThem() {
        Folder mine = folder("Road", "FOLDER_TYPE_USER", null);
        Folder saved = folder("Top 50", "FOLDER_TYPE_DATABASE", "topcharts");
        FolderManager.addBeanToFolder(track("a"), mine);
        FolderManager.addBeanToFolder(track("b"), saved);
        FolderManager.deleteFolder(mine);
        FolderManager.deleteFolder(saved);
        assertEquals(0, rows(mine));
        // The user folder's track rows go with it, while the database-type folder's one row stays.
        assertEquals(1, rows(saved));
        // Both folders are gone from the list, even though the saved one left its rows.
        assertTrue(FolderManager.getFoldersExceptFavoritesAndHistory().isEmpty());
    }

    @Test
    public void searchRecordsReplaceDeleteOneAndClear() {
        FolderManager.saveSearchRecord("rock");
        FolderManager.saveSearchRecord("jazz");
        // Saving "rock" again replaces the record, so two remain.
        FolderManager.saveSearchRecord("rock");
        assertEquals(2, FolderManager.getSearchRecords().size());
        FolderManager.deleteSearchRecord("rock");
        List<SearchRecord> left = FolderManager.getSearchRecords();
        assertEquals(1, left.size());
        assertEquals("jazz", left.get(0).getRecord());
        FolderManager.clearSearchRecords();
        assertTrue(FolderManager.getSearchRecords().isEmpty());
    }

    @Test
    public void libraryListHoldsWhatMyFragmentOpensAndNotFavouritesOrHistory() {
        // Favourites and history are filled here so that the assertion shows both folders are left
        // out.
        FolderManager.addToFavorites(track("a"));
        FolderManager.addToHistory(track("b"));
        folder("Road", "FOLDER_TYPE_USER", null);
        folder("Some Artist", "FOLDER_TYPE_YOUTUBE", "artist");
        folder("Top 50", "FOLDER_TYPE_DATABASE", "topcharts");
        Set<String> expected = new HashSet<>();
        expected.add("Road");
        expected.add("Some Artist");
        expected.add("Top 50");
        assertEquals(expected, names(FolderManager.getFoldersExceptFavoritesAndHistory()));
    }
}
