/*
 * Keeps folders, their songs and search records in the local greenDAO database reached through
 * AppContext.getDaoSession(). resolveFolder finds or creates folder rows. Songs are VideoCache
 * rows tied to a folder by MFolderId, and MusicBean converts to and from them. addBeanToFolder
 * adds at most one row per video per folder. History and Favorites are user folders found by fixed
 * names and created on first lookup, so any method that fetches them may insert a row.
 */
package app.data.folder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.greenrobot.greendao.query.QueryBuilder;

import streamplayer.blue.playermusic.app.AppContext;
import streamplayer.blue.playermusic.database.local.bean.Folder;
import streamplayer.blue.playermusic.database.local.bean.FolderDao;
import streamplayer.blue.playermusic.database.local.bean.SearchRecord;
import streamplayer.blue.playermusic.database.local.bean.VideoCache;
import streamplayer.blue.playermusic.database.local.bean.VideoCacheDao;
import streamplayer.blue.playermusic.module.MusicBean;

public class FolderManager {

    /**
     *
     * Finds the stored folder matching the given one by its type, inserting or updating it;
     * returns null for an unknown folder type.
     */
    public static Folder resolveFolder(Folder folder) {

        // Each type matches on its own key: user folders by name, YouTube folders by unique id,
        // database folders by unique id or name depending on db type. The folder type must be
        // non-null, since equals is called on it.
        if (folder.getFolder_type().equals("FOLDER_TYPE_USER")) {

            Folder result;
            org.greenrobot.greendao.AbstractDao<Folder, String> folderDao = AppContext.getDaoSession().getFolderDao();

            QueryBuilder<Folder> qb = folderDao.queryBuilder();
            qb.where(FolderDao.Properties.Folder_name.eq(folder.getFolder_name()),
                    FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_USER"));

            // greenDAO's unique() returns null when nothing matches and throws when more than one
            // row does.
            result = qb.unique();
            // A user folder that is already stored is returned as it is; the given folder's fields
            // are not written to it.
            if (result == null) {
                result = folder;
                // Any ID the caller set is replaced by a fresh random UUID before the insert, and
                // the caller's object itself becomes the stored row.
                result.setID(UUID.randomUUID().toString());
                folderDao.insert(result);
            }
            return result;

        } else if (folder.getFolder_type().equals("FOLDER_TYPE_DATABASE")) {

            Folder result;
            org.greenrobot.greendao.AbstractDao<Folder, String> folderDao = AppContext.getDaoSession().getFolderDao();

            QueryBuilder<Folder> qb;
            // Spotlighton and mood sources match on unique id; every other db type matches on
            // folder name. The db type must be non-null.
            if (folder.getDb_type().equals("spotlighton") || folder.getDb_type().equals("mood")) {
                qb = folderDao.queryBuilder();
                qb.where(FolderDao.Properties.Unique_id.eq(folder.getUnique_id()),
                        FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_DATABASE"));
            } else {
                qb = folderDao.queryBuilder();
                qb.where(FolderDao.Properties.Folder_name.eq(folder.getFolder_name()),
                        FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_DATABASE"));
            }

            result = qb.unique();

            if (result == null) {
                result = folder;
                result.setID(UUID.randomUUID().toString());
                folderDao.insert(result);
            } else {
                // Unlike user folders, a match is overwritten with the incoming fields; copying
                // the stored ID first makes update hit that row instead of adding one.
                folder.setID(result.getID());
                result = folder;
                folderDao.update(result);
            }
            return result;

        } else if (folder.getFolder_type().equals("FOLDER_TYPE_YOUTUBE")) {

            Folder result;
            org.greenrobot.greendao.AbstractDao<Folder, String> folderDao = AppContext.getDaoSession().getFolderDao();

            QueryBuilder<Folder> qb = folderDao.queryBuilder();
            qb.where(FolderDao.Properties.Unique_id.eq(folder.getUnique_id()),
                    FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_YOUTUBE"));

            result = qb.unique();

            if (result == null) {
                result = folder;
                result.setID(UUID.randomUUID().toString());
                folderDao.insert(result);
            } else {
                // Same overwrite as for database folders, keyed by unique id.
                folder.setID(result.getID());
                result = folder;
                folderDao.update(result);
            }
            return result;
        }
        // Any other folder type is neither looked up nor stored.
        return null;
    }

    /**
     * Stamps creation and update times as millisecond strings; resolveFolder either replaces this
     * ID on insert or returns an existing History row.
     */
    private static Folder createHistoryFolder() {
        Folder folder = new Folder();
        folder.setID(UUID.randomUUID().toString());
        folder.setFolder_name("History");
        folder.setCreate_time("" + System.currentTimeMillis());
        folder.setUpdate_time("" + System.currentTimeMillis());
        folder.setFolder_type("FOLDER_TYPE_USER");
        return resolveFolder(folder);
    }

    /**
     * Same steps as createHistoryFolder, with the Favorites name.
     */
    private static Folder createFavoritesFolder() {
        Folder folder = new Folder();
        folder.setID(UUID.randomUUID().toString());
        // This name must match the literals in getFavoritesFolder and getFoldersExceptFavoritesAndHistory
        // exactly, heart included.
        folder.setFolder_name("Favorites \u2665");
        folder.setCreate_time("" + System.currentTimeMillis());
        folder.setUpdate_time("" + System.currentTimeMillis());
        folder.setFolder_type("FOLDER_TYPE_USER");
        return resolveFolder(folder);
    }

    /**
     * Calling getHistoryFolder creates History on first use; a repeated video is not added twice,
     * but it still refreshes the thumbnail.
     */
    public static void addToHistory(MusicBean bean) {
        addBeanToFolder(bean, getHistoryFolder());
    }

    /**
     * Looks Favorites up by name and user type, creating it when absent, so callers always get a
     * stored folder.
     */
    public static Folder getFavoritesFolder() {
        QueryBuilder<Folder> qb = AppContext.getDaoSession().getFolderDao().queryBuilder();
        qb.where(FolderDao.Properties.Folder_name.eq("Favorites \u2665"),
                FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_USER"));
        Folder folder = qb.unique();
        if (folder == null) {
            folder = createFavoritesFolder();
        }
        return folder;
    }

    /**
     * A folder without an ID has never been stored, so it is skipped rather than passed to update.
     */
    public static void updateFolder(Folder folder) {
        if (folder.getID() != null) {
            AppContext.getDaoSession().getFolderDao().update(folder);
        }
    }

    public static List<Folder> getFoldersExceptFavoritesAndHistory() {
        QueryBuilder<Folder> qb = AppContext.getDaoSession().getFolderDao().queryBuilder();
        // Every folder but Favorites and History, which have rows of their own: the library list.
        qb.where(FolderDao.Properties.Folder_name.notIn("Favorites \u2665",
                "History"));
        // The name filter ignores type, so a database or YouTube folder carrying either name is
        // left out as well.
        return qb.list();
    }

    /**
     * Same find-or-create steps as getFavoritesFolder, for the user folder named History.
     */
    public static Folder getHistoryFolder() {
        QueryBuilder<Folder> qb = AppContext.getDaoSession().getFolderDao().queryBuilder();
        qb.where(FolderDao.Properties.Folder_name.eq("History"),
                FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_USER"));
        Folder folder = qb.unique();
        if (folder == null) {
            folder = createHistoryFolder();
        }
        return folder;
    }

    /**
     * Picks a song from History, creating History if needed; returns null when History holds no
     * songs.
     */
    public static MusicBean getRandomBean() {
        Folder history = FolderManager.getHistoryFolder();
        MusicBean bean = null;
        QueryBuilder<VideoCache> qb = AppContext.getDaoSession().getVideoCacheDao().queryBuilder();
        qb.where(VideoCacheDao.Properties.MFolderId.eq(history.getID()));
        List<VideoCache> caches = qb.list();
        if (caches != null && !caches.isEmpty()) {
            Random r = new Random();
            // nextInt(size) gives 0 to size-1, so with three rows the index is 0, 1 or 2 and any
            // row can be chosen.
            int randomIndex = r.nextInt(caches.size());
            bean = new MusicBean(caches.get(randomIndex));
        }
        return bean;
    }

    public static void deleteFolder(Folder folder) {
        org.greenrobot.greendao.AbstractDao<Folder, String> folderDao = AppContext.getDaoSession().getFolderDao();

        // Song rows go first, then the folder row is removed by ID; clearFolderBeans only deletes
        // rows for user folders, so for other types only the folder row goes.
        clearFolderBeans(folder);
        folderDao.deleteByKey(folder.getID());
    }

    /**
     * Takes the last row in the order the query returns, which has no sort clause; an empty folder
     * gives null.
     */
    public static MusicBean getLatestBean(Folder folder) {
        MusicBean bean = null;
        QueryBuilder<VideoCache> qb = AppContext.getDaoSession().getVideoCacheDao().queryBuilder();
        qb.where(VideoCacheDao.Properties.MFolderId.eq(folder.getID()));
        List<VideoCache> caches = qb.list();
        if (caches != null && !caches.isEmpty()) {
            bean = new MusicBean(caches.get(caches.size() - 1));
        }
        return bean;
    }

    // User folders other than History.
    public static List<Folder> getUserFoldersExceptHistory() {
        // Favorites is included, since only the name History is filtered out.
        QueryBuilder<Folder> qb = AppContext.getDaoSession().getFolderDao().queryBuilder();
        qb.where(FolderDao.Properties.Folder_name.notEq("History"),
                FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_USER"));
        return qb.list();
    }

    public static void clearSearchRecords() {
        AppContext.getDaoSession().getSearchRecordDao().deleteAll();
    }

    public static List<SearchRecord> getSearchRecords() {
        return AppContext.getDaoSession().getSearchRecordDao().loadAll();
    }

    /**
     * Converts each VideoCache row of the folder into a MusicBean; an empty folder yields an empty
     * list, never null.
     */
    public static List<MusicBean> getBeansInFolder(Folder folder) {
        QueryBuilder<VideoCache> qb = AppContext.getDaoSession().getVideoCacheDao().queryBuilder();
        qb.where(VideoCacheDao.Properties.MFolderId.eq(folder.getID()));
        List<VideoCache> videoCaches = qb.list();
        List<MusicBean> musicBeans = new ArrayList<>();
        if (videoCaches != null) {
            for (int i = 0; i < videoCaches.size(); i++) {
                MusicBean musicBean = new MusicBean(videoCaches.get(i));
                musicBeans.add(musicBean);

            }
        }
        return musicBeans;
    }

    public static void addBeanToFolder(MusicBean bean, Folder folder) {
        org.greenrobot.greendao.AbstractDao<VideoCache, Long> videoCacheDao = AppContext.getDaoSession().getVideoCacheDao();

        VideoCache cache = new VideoCache(bean);

        // A video counts as present only when a row has both this folder's ID and the video's ID;
        // the same video may still sit in other folders.
        QueryBuilder<VideoCache> qb = videoCacheDao.queryBuilder();
        qb.where(VideoCacheDao.Properties.MFolderId.eq(folder.getID()),
                VideoCacheDao.Properties.MVideoId.eq(cache.getMVideoId()));

        if (qb.unique() == null) {
            cache.setMFolderId(folder.getID());
            videoCacheDao.insert(cache);
        }

        // Update folder thumbnail
        folder.setThumbnail(bean.getThumbnails());
        // This runs even when the video was already present, so re-adding a song also makes its
        // thumbnails the folder's; updateFolder skips unsaved folders.
        FolderManager.updateFolder(folder);
    }

    /**
     * Deletes all of a user folder's song rows in one transaction; for other folder types it does
     * nothing.
     */
    public static void clearFolderBeans(Folder folder) {
        if (folder.getFolder_type().equals("FOLDER_TYPE_USER")) {
            org.greenrobot.greendao.AbstractDao<VideoCache, Long> videoCacheDao = AppContext.getDaoSession().getVideoCacheDao();

            QueryBuilder<VideoCache> qb = videoCacheDao.queryBuilder();
            qb.where(VideoCacheDao.Properties.MFolderId.eq(folder.getID()));
            List<VideoCache> caches = qb.list();
            videoCacheDao.deleteInTx(caches);
        }
    }

    public static boolean isInFavorites(MusicBean bean) {
        QueryBuilder<VideoCache> qb = AppContext.getDaoSession().getVideoCacheDao().queryBuilder();
        // Calling getFavoritesFolder here can insert the Favorites row as a side effect.
        qb.where(VideoCacheDao.Properties.MFolderId.eq(getFavoritesFolder().getID()),
                VideoCacheDao.Properties.MVideoId.eq(bean.getVideoId()));
        return qb.unique() != null;
    }

    public static void saveSearchRecord(String record) {
        // Records are deleted by their text as key, so saving the same text again replaces the old
        // record instead of adding a second.
        AppContext.getDaoSession().getSearchRecordDao().insertOrReplace(new SearchRecord(record));
    }

    /**
     * Deletes the matching row if there is one; the folder's thumbnail is left as it was.
     */
    public static void removeBeanFromFolder(MusicBean bean, Folder folder) {
        org.greenrobot.greendao.AbstractDao<VideoCache, Long> videoCacheDao = AppContext.getDaoSession().getVideoCacheDao();

        QueryBuilder<VideoCache> qb = videoCacheDao.queryBuilder();
        qb.where(VideoCacheDao.Properties.MFolderId.eq(folder.getID()),
                VideoCacheDao.Properties.MVideoId.eq(bean.getVideoId()));
        VideoCache temp = qb.unique();
        if (temp != null) {
            videoCacheDao.delete(temp);
        }
    }

    public static void addToFavorites(MusicBean bean) {
        addBeanToFolder(bean, getFavoritesFolder());
    }

    public static void removeFromFavorites(MusicBean bean) {
        removeBeanFromFolder(bean, getFavoritesFolder());
    }

    public static void deleteSearchRecord(String record) {
        // Removes the record keyed by this text; if there is none, nothing changes.
        AppContext.getDaoSession().getSearchRecordDao().deleteByKey(record);
    }
}
