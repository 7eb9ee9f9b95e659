/*
 * Defines the greenDAO schema for two tables, LOCAL_FOLDER and the song cache. It registers both
 * DAO classes under SCHEMA_VERSION so each DaoSession can clone their configs, and offers static
 * helpers that create or drop both tables. OpenHelper creates the tables when the database file is
 * new; DevOpenHelper answers a version change by dropping and recreating everything, so stored
 * folders and cached songs are lost on upgrade. newDevSession chains these steps: open a writable
 * database through DevOpenHelper, wrap it, start a session.
 */
package com.bradetro.localmusic.localdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Stored in the database file; raising it makes DevOpenHelper.onUpgrade wipe and recreate both
     * tables on the next open.
     */
    public static final int SCHEMA_VERSION = 101;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        LocalFolderDao.createTable(db, ifNotExists);
        LocalSongCacheDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database tables using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        LocalFolderDao.dropTable(db, ifExists);
        LocalSongCacheDao.dropTable(db, ifExists);
    }
    
    /**
     * Each call opens a new helper and returns a new session with session-scoped identity caching.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }
    
    /**
     * Wraps a raw Android SQLiteDatabase in greenDAO's Database interface and delegates to the
     * constructor below.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    /**
     * DaoSession looks up both DAO classes in daoConfigMap, so each must be registered here.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(LocalFolderDao.class);
        registerDaoClass(LocalSongCacheDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // IdentityScopeType.Session makes entities loaded by the same key within one session come
        // back as the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)};
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is used because the file is brand new, so no table can exist yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS so a partly created schema cannot make the upgrade fail, then
            // rebuilds through onCreate; all rows are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
