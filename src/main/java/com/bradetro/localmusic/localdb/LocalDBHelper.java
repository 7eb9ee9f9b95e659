/*
 * Stores user-made folders as LocalFolder rows and their member songs as LocalSongCache rows
 * tagged with the folder's ID. Songs are converted to cache rows on add and back to LocalSong on
 * read. A song is in a folder when a row has both the folder's ID and the song's id, so
 * addSongToFolder checks that pair before inserting and deletePlaylistSong removes by it, while
 * deleteSongFromTable matches on path alone. Deleting a folder removes its song rows first, then
 * the folder row.
 */
package com.bradetro.localmusic.localdb;

import app.resources.LocalMusicDatabase;

import com.bradetro.localmusic.local.LocalSong;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Static access to folders and cached songs through the shared DaoSession from LocalMusicDatabase. Every
 * call runs on the calling thread.
 */
public class LocalDBHelper {
    private static final String TAG = "LocalDBHelper";

    /**
     * insert writes the new row id into the folder (LocalFolderDao.updateKeyAfterInsert), so the
     * returned object is the argument with its key set and can go straight to the other methods.
     */
    public static LocalFolder createLocalFolder(LocalFolder localFolder) {

        DaoSession daoSession = LocalMusicDatabase.getDaoSession();
        AbstractDao localFolderDao = daoSession.getLocalFolderDao();
        localFolderDao.insert(localFolder);
        return localFolder;

    }

    public static void deleteLocalFolder(LocalFolder localFolder) {
        DaoSession daoSession = LocalMusicDatabase.getDaoSession();
        AbstractDao localFolderDao = daoSession.getLocalFolderDao();
        // Song rows go first so none are left tagged with a folder ID that no longer exists.
        deleteAllSongs(localFolder);
        localFolderDao.delete(localFolder);
    }

    /**
     * 删除播放列表对应的歌曲
     *
     * @param localFolder
     */
    private static void deleteAllSongs(LocalFolder localFolder) {
        DaoSession daoSession = LocalMusicDatabase.getDaoSession();
        AbstractDao localSongCacheDao = daoSession.getLocalSongCacheDao();
        QueryBuilder queryBuilder = localSongCacheDao.queryBuilder();
        queryBuilder.where(LocalSongCacheDao.Properties.FolderID.eq(localFolder.getID()));
        List<LocalSongCache> localSongCaches = queryBuilder.list();
        // deleteInTx removes all matched rows in one transaction; an empty list deletes nothing.
        localSongCacheDao.deleteInTx(localSongCaches);
    }

    public static void addSongToFolder(LocalFolder localFolder, LocalSong song) {

        DaoSession daoSession = LocalMusicDatabase.getDaoSession();
        AbstractDao localSongCacheDao = daoSession.getLocalSongCacheDao();
        QueryBuilder queryBuilder = localSongCacheDao.queryBuilder();
        // Several conditions passed to where are ANDed, so only this song's row in this folder
        // matches.
        queryBuilder.where(LocalSongCacheDao.Properties.FolderID.eq(localFolder.getID())
                , LocalSongCacheDao.Properties.Id.eq(song.getSongId()));
        // unique() returns null when nothing matches, which is the cue to insert; it throws if
        // more than one row matches.
        LocalSongCache localSongCache = (LocalSongCache) queryBuilder.unique();
        if (localSongCache == null) {
            // The cache row is built from the song, then tagged with the folder's ID before it is
            // inserted.
            localSongCache = new LocalSongCache(song);
            localSongCache.setFolderID(localFolder.getID());
            localSongCacheDao.insert(localSongCache);
        }
    }

    public static List<LocalFolder> getAllLocalFolder() {
        DaoSession daoSession = LocalMusicDatabase.getDaoSession();
        AbstractDao localFolderDao = daoSession.getLocalFolderDao();
        return localFolderDao.loadAll();
    }

    /**
     * Returns an empty list, not null, for a folder without songs; each row becomes a new
     * LocalSong.
     */
    public static List<LocalSong> getSongListByFolder(LocalFolder localFolder) {
        List<LocalSong> localSongs = new ArrayList<>();
        DaoSession daoSession = LocalMusicDatabase.getDaoSession();
        AbstractDao localSongCacheDao = daoSession.getLocalSongCacheDao();
        QueryBuilder queryBuilder = localSongCacheDao.queryBuilder();
        queryBuilder.where(LocalSongCacheDao.Properties.FolderID.eq(localFolder.getID()));
        List<LocalSongCache> localSongCaches = queryBuilder.list();
        if (localSongCaches != null) {
            for (int i = 0; i < localSongCaches.size(); i++) {
                localSongs.add(new LocalSong(localSongCaches.get(i)));
            }
        }
        return localSongs;
    }

    public static void deletePlaylistSong(LocalFolder localFolder, LocalSong song) {
        DaoSession daoSession = LocalMusicDatabase.getDaoSession();
        AbstractDao localSongCacheDao = daoSession.getLocalSongCacheDao();
        QueryBuilder queryBuilder = localSongCacheDao.queryBuilder();
        queryBuilder.where(LocalSongCacheDao.Properties.FolderID.eq(localFolder.getID())
                , LocalSongCacheDao.Properties.Id.eq(song.getSongId()));
        LocalSongCache localSongCache = (LocalSongCache) queryBuilder.unique();
        // A song that is not in the folder is ignored.
        if (localSongCache != null) {
            localSongCacheDao.delete(localSongCache);
        }
    }

    public static void deleteSongFromTable(LocalSong song) {
        DaoSession daoSession = LocalMusicDatabase.getDaoSession();
        AbstractDao localSongCacheDao = daoSession.getLocalSongCacheDao();
        QueryBuilder queryBuilder = localSongCacheDao.queryBuilder();
        // Matches the path, not the id, so the song's row in every folder is removed.
        queryBuilder.where(LocalSongCacheDao.Properties.Path.eq(song.getPath()));

        List<LocalSongCache> localSongCaches = queryBuilder.list();
        if (localSongCaches != null) {
            localSongCacheDao.deleteInTx(localSongCaches);

        }

    }

    /**
     * Returns the first song row of the folder, or null for an empty folder; no orderBy is set, so
     * which row comes first is up to the query.
     */
    public static LocalSong getOneMusicFromFolder(LocalFolder localFolder) {
        DaoSession daoSession = LocalMusicDatabase.getDaoSession();
        AbstractDao localSongCacheDao = daoSession.getLocalSongCacheDao();
        QueryBuilder queryBuilder = localSongCacheDao.queryBuilder();
        queryBuilder.where(LocalSongCacheDao.Properties.FolderID.eq(localFolder.getID()));
        List<LocalSongCache> localSongCaches = queryBuilder.list();
        if (localSongCaches != null && localSongCaches.size() != 0) {
            return new LocalSong(localSongCaches.get(0));
        }
        return null;
    }

}
