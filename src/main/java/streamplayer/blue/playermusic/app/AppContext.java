/*
 * Application subclass that keeps the application context in a static field and sets up one shared
 * greenDAO session on the "music-db" database before ads start. Both static getters depend on
 * onCreate having run first.
 */
package streamplayer.blue.playermusic.app;

import android.app.Application;
import android.content.Context;

import com.bradetro.lib_ads.AdsInitializer;

import streamplayer.blue.playermusic.database.local.bean.DaoMaster;
import streamplayer.blue.playermusic.database.local.bean.DaoSession;

public class AppContext extends Application {



    /**
     * Returns null if called before onCreate has stored the context.
     */
    public static Context getAppContext() {
        return AppContext.appContext;
    }

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stores the application context rather than the instance so the static reference stays
        // valid for the whole process.
        appContext = this.getApplicationContext();
        initDaoSession();
        /* Initialize Ads */
        AdsInitializer.Companion.initialize(this);
    }


    private static DaoSession daoSession;

    /** Clears the cached entities before handing out the shared session. */
    public static DaoSession getDaoSession(){
        // daoSession stays null until onCreate calls initDaoSession, so an earlier call throws
        // NullPointerException. Clearing drops every entity cached by the session, so later reads
        // go back to the database.
        daoSession.clear();
        return daoSession;
    }

    private void initDaoSession() {
        // DevOpenHelper drops all tables when the schema version changes, so stored folders,
        // search records and video caches do not survive an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "music-db");
        org.greenrobot.greendao.database.Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }
}
