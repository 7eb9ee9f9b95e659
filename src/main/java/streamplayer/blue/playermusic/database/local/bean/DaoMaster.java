/*
 * Describes the greenDAO schema for the folder, search-record and video-cache tables at version
 * 110. OpenHelper creates the tables the first time a database opens. DevOpenHelper drops and
 * recreates them whenever the stored version differs, which deletes their data. The constructor
 * registers the three DAO classes, and newSession hands their configurations to a DaoSession, so
 * every table must be listed in the table methods, the constructor and DaoSession.
 */
package streamplayer.blue.playermusic.database.local.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 110): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes DevOpenHelper.onUpgrade run on existing installs, which empties
     * every table.
     */
    public static final int SCHEMA_VERSION = 110;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists false, creation fails if a table is already there.
        FolderDao.createTable(db, ifNotExists);
        SearchRecordDao.createTable(db, ifNotExists);
        VideoCacheDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        FolderDao.dropTable(db, ifExists);
        SearchRecordDao.dropTable(db, ifExists);
        VideoCacheDao.dropTable(db, ifExists);
    }

    /**
     * Passes SCHEMA_VERSION to the helper so the platform can compare it with the stored version.
     * Subclasses decide what an upgrade does.
     */
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only for a database that does not exist yet, so plain creation without IF NOT
            // EXISTS is enough.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS so a missing table does not stop the upgrade, then recreates
            // all tables empty. Going from 109 to 110, for example, loses every row.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface and then runs the main
        // constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FolderDao.class);
        registerDaoClass(SearchRecordDao.class);
        registerDaoClass(VideoCacheDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses the IdentityScopeType.Session scope type.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller choose the identity scope, for example None to turn off entity caching.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Opens a new helper on each call, so callers should keep the returned session rather than
        // calling this repeatedly.
        org.greenrobot.greendao.database.Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }

}
