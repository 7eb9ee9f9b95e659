/*
 * This DAO is how greenDAO stores LocalSongCache rows. createTable lays out the columns in
 * Properties order, bindValues writes each field at its 1-based statement index, and readEntity
 * reads the fields back from 0-based cursor offsets. These three must stay aligned, so a new field
 * needs a change in each of them and in the table.
 */
package com.bradetro.localmusic.localdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps LocalSongCache to the LOCAL_SONG_CACHE table, with its own row id as the Long key.
 */
public class LocalSongCacheDao extends AbstractDao<LocalSongCache, Long> {

    /**
     * Matches the table name written in createTable and dropTable.
     */
    public static final String TABLENAME = "LOCAL_SONG_CACHE";

    /**
     * Ordinals are the cursor column offsets in readEntity; plus one, the bind indexes.
     */
    public static class Properties {
        /**
         * The primary key maps to _id, which as INTEGER PRIMARY KEY is SQLite's rowid, so an
         * insert without a key gets a new row id.
         */
        public final static Property Key = new Property(0, Long.class, "key", true, "_id");
        public final static Property FolderID = new Property(1, Long.class, "folderID", false, "FOLDER_ID");
        /**
         * The song's own id, not the row key. It is primitive and so NOT NULL, and it may repeat
         * across rows.
         */
        public final static Property Id = new Property(2, long.class, "id", false, "ID");
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Singer = new Property(5, String.class, "singer", false, "SINGER");
        public final static Property Size = new Property(6, long.class, "size", false, "SIZE");
        public final static Property Duration = new Property(7, int.class, "duration", false, "DURATION");
        public final static Property AlbumId = new Property(8, long.class, "albumId", false, "ALBUM_ID");
        public final static Property AlbumName = new Property(9, String.class, "albumName", false, "ALBUM_NAME");
    }

    public LocalSongCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists the call does nothing on a database that already has the table; without it,
     * a second create fails.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields (ID, SIZE, DURATION, ALBUM_ID) are NOT NULL; the boxed key, folder and
        // strings may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_SONG_CACHE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"FOLDER_ID\" INTEGER," +
                "\"ID\" INTEGER NOT NULL ," +
                "\"PATH\" TEXT," +
                "\"NAME\" TEXT," +
                "\"SINGER\" TEXT," +
                "\"SIZE\" INTEGER NOT NULL ," +
                "\"DURATION\" INTEGER NOT NULL ," +
                "\"ALBUM_ID\" INTEGER NOT NULL ," +
                "\"ALBUM_NAME\" TEXT);");
    }

    /**
     * Without ifExists, SQLite raises an error when the table is absent.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_SONG_CACHE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalSongCache entity) {
        // Clearing first means any index skipped below for a null field binds NULL, not a value
        // left from an earlier entity.
        stmt.clearBindings();
        // A null key leaves _id NULL, so SQLite assigns the next row id on insert.
        if (entity.key != null) {
            stmt.bindLong(1, entity.key);
        }
        if (entity.folderID != null) {
            stmt.bindLong(2, entity.folderID);
        }
        // Primitive fields are always bound, since their columns are NOT NULL.
        stmt.bindLong(3, entity.id);
        if (entity.path != null) {
            stmt.bindString(4, entity.path);
        }
        if (entity.name != null) {
            stmt.bindString(5, entity.name);
        }
        if (entity.singer != null) {
            stmt.bindString(6, entity.singer);
        }
        stmt.bindLong(7, entity.size);
        // The int duration is widened to long for binding.
        stmt.bindLong(8, entity.duration);
        stmt.bindLong(9, entity.albumId);
        if (entity.albumName != null) {
            stmt.bindString(10, entity.albumName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalSongCache entity) {
        // This overload wraps the platform statement so the same binding code runs.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads as a null key rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public LocalSongCache readEntity(Cursor cursor, int offset) {
        LocalSongCache entity = new LocalSongCache();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalSongCache entity, int offset) {
        // offset is the column where this entity starts, and each field sits at offset plus its
        // Property ordinal. With offset 0, for example, PATH is column 3.
        entity.key = readKey(cursor, offset);
        entity.folderID = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        // Read without a null check, since the table declares these columns NOT NULL.
        entity.id = cursor.getLong(offset + 2);
        entity.path = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.name = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.singer = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.size = cursor.getLong(offset + 6);
        entity.duration = cursor.getInt(offset + 7);
        entity.albumId = cursor.getLong(offset + 8);
        entity.albumName = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalSongCache entity, long rowId) {
        // The new row id is written back into the entity, so a later update or delete can find the
        // row by its key.
        entity.key = rowId;
        return rowId;
    }

    @Override
    public Long getKey(LocalSongCache entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.key : null;
    }

    @Override
    public boolean hasKey(LocalSongCache entity) {
        return entity.key != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows updates of these entities, matched by key.
        return true;
    }
}
