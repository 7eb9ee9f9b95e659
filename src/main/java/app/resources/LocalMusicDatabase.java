package app.resources;

import android.content.Context;

import com.bradetro.localmusic.localdb.DaoMaster;
import com.bradetro.localmusic.localdb.DaoSession;

import streamplayer.blue.playermusic.app.AppContext;

/**
 * Holds the session of the local music database (local playlists and their songs), opened on first
 * use for the running application.
 */
public class LocalMusicDatabase {
    private static DaoSession daoSession;
    private static Context openedFor;

    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null || openedFor != AppContext.getAppContext()) {
            openedFor = AppContext.getAppContext();
            daoSession = DaoMaster.newDevSession(openedFor, "local-music-db");
        }
        return daoSession;
    }
}
