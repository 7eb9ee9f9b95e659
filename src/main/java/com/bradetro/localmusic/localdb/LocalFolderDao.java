/*
 * Maps LocalFolder objects to the LOCAL_FOLDER table for greenDAO: _id as INTEGER PRIMARY KEY,
 * then FOLDER_NAME and THUMBNAIL, with Properties giving their positions and names for queries. On
 * write, bindValues puts each non-null field into its 1-based statement slot; on read, readEntity
 * and readKey take columns from a 0-based cursor offset in the same order. After insert the new
 * row id is written back into the entity, so a folder inserted with a null ID gains one. The two
 * bindValues overloads serve greenDAO's statement wrapper and a raw SQLiteStatement and must stay
 * identical.
 */
package com.bradetro.localmusic.localdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LocalFolderDao extends AbstractDao<LocalFolder, Long> {

    public static final String TABLENAME = "LOCAL_FOLDER";

    /**
     * Properties of entity LocalFolder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and primary key; "_id" is the column name and ID the Java field.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property Folder_name = new Property(1, String.class, "folder_name", false, "FOLDER_NAME");
        public final static Property Thumbnail = new Property(2, String.class, "thumbnail", false, "THUMBNAIL");
    }


    public LocalFolderDao(DaoConfig config) {
        super(config);
    }
    
    public LocalFolderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so the statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_FOLDER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: ID
                "\"FOLDER_NAME\" TEXT," + // 1: folder_name
                "\"THUMBNAIL\" TEXT);"); // 2: thumbnail
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_FOLDER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalFolder entity) {
        // Clears values left from the previous entity; fields skipped below stay unbound and are
        // stored as NULL.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            // Slot 1 is _id; a null ID stays unbound so SQLite picks the key on insert.
            stmt.bindLong(1, ID);
        }
 
        String folder_name = entity.getFolder_name();
        if (folder_name != null) {
            stmt.bindString(2, folder_name);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(3, thumbnail);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalFolder entity) {
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String folder_name = entity.getFolder_name();
        if (folder_name != null) {
            stmt.bindString(2, folder_name);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(3, thumbnail);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, and _id is the first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LocalFolder readEntity(Cursor cursor, int offset) {
        // Each column maps SQL NULL to Java null rather than 0 or an empty string.
        LocalFolder entity = new LocalFolder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // folder_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // thumbnail
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LocalFolder entity, int offset) {
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFolder_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setThumbnail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LocalFolder entity, long rowId) {
        // Writes the row id SQLite assigned into the entity, so callers see the key without
        // reloading.
        entity.setID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LocalFolder entity) {
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LocalFolder entity) {
        // An entity with a null ID is treated as not yet stored.
        return entity.getID() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update stored rows and refill existing entities
        // through readEntity(cursor, entity, offset).
        return true;
    }
    
}
