/*
 * Maps Folder objects to rows of the FOLDER SQLite table through greenDAO's AbstractDao, keyed by
 * the String ID. createTable and dropTable manage the schema. The two bindValues overloads copy an
 * entity's eight fields into statement parameters, and readKey and the readEntity methods copy
 * cursor columns back. Properties, the CREATE TABLE column list, the bind positions and the cursor
 * indexes all share one order: ordinal n is bound at parameter n+1 and read from column offset+n.
 * Adding or moving a column therefore means changing all of them together.
 */
package streamplayer.blue.playermusic.database.local.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * With a String key type, the base class finds rows by the ID column's text rather than by a
 * numeric id.
 */
public class FolderDao extends AbstractDao<Folder, String> {

    public static final String TABLENAME = "FOLDER";

    /**
     * Column descriptors for greenDAO queries. The first argument is the ordinal that fixes the
     * cursor index and bind position, and only ID is flagged as the primary key. For example,
     * Thumbnail has ordinal 5, is bound at parameter 6 and is read from column offset+5.
     */
    public static class Properties {
        public final static Property ID = new Property(0, String.class, "ID", true, "ID");
        public final static Property Folder_name = new Property(1, String.class, "folder_name", false, "FOLDER_NAME");
        public final static Property Folder_type = new Property(2, String.class, "folder_type", false, "FOLDER_TYPE");
        public final static Property Update_time = new Property(3, String.class, "update_time", false, "UPDATE_TIME");
        public final static Property Create_time = new Property(4, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Thumbnail = new Property(5, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Unique_id = new Property(6, String.class, "unique_id", false, "UNIQUE_ID");
        public final static Property Db_type = new Property(7, String.class, "db_type", false, "DB_TYPE");
    }


    public FolderDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public FolderDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "FOLDER", which
        // does nothing when the table already exists. With false, a second call raises an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is TEXT and only ID is NOT NULL. An entity whose ID is null cannot be
        // inserted, while any other field may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"FOLDER\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: ID
                "\"FOLDER_NAME\" TEXT," + // 1: folder_name
                "\"FOLDER_TYPE\" TEXT," + // 2: folder_type
                "\"UPDATE_TIME\" TEXT," + // 3: update_time
                "\"CREATE_TIME\" TEXT," + // 4: create_time
                "\"THUMBNAIL\" TEXT," + // 5: thumbnail
                "\"UNIQUE_ID\" TEXT," + // 6: unique_id
                "\"DB_TYPE\" TEXT);"); // 7: db_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLDER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Folder entity) {
        // Clearing first resets every parameter to NULL. A field skipped below because it is null
        // is then written as NULL instead of keeping a value bound for an earlier entity when the
        // statement is reused.
        stmt.clearBindings();
 
        String ID = entity.getID();
        if (ID != null) {
            // Parameters are 1-based, one above the Properties ordinal.
            stmt.bindString(1, ID);
        }
 
        String folder_name = entity.getFolder_name();
        if (folder_name != null) {
            stmt.bindString(2, folder_name);
        }
 
        String folder_type = entity.getFolder_type();
        if (folder_type != null) {
            stmt.bindString(3, folder_type);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(4, update_time);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(5, create_time);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(6, thumbnail);
        }
 
        String unique_id = entity.getUnique_id();
        if (unique_id != null) {
            stmt.bindString(7, unique_id);
        }
 
        String db_type = entity.getDb_type();
        if (db_type != null) {
            stmt.bindString(8, db_type);
        }
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Folder entity) {
        // Performs the same binding as the SQLiteStatement overload, for greenDAO's Database
        // abstraction, and must stay in step with it.
        stmt.clearBindings();
 
        String ID = entity.getID();
        if (ID != null) {
            stmt.bindString(1, ID);
        }
 
        String folder_name = entity.getFolder_name();
        if (folder_name != null) {
            stmt.bindString(2, folder_name);
        }
 
        String folder_type = entity.getFolder_type();
        if (folder_type != null) {
            stmt.bindString(3, folder_type);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(4, update_time);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(5, create_time);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(6, thumbnail);
        }
 
        String unique_id = entity.getUnique_id();
        if (unique_id != null) {
            stmt.bindString(7, unique_id);
        }
 
        String db_type = entity.getDb_type();
        if (db_type != null) {
            stmt.bindString(8, db_type);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the primary key from column offset, giving null for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Folder readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. With offset 2, for example, ID comes from
        // column 2 and db_type from column 9, so these columns can sit after others in a wider
        // row.
        Folder entity = new Folder(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // folder_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // folder_type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // update_time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // create_time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // thumbnail
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // unique_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // db_type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Folder entity, int offset) {
        // Overwrites every field of an existing object from the row, ID included, so the instance
        // is refreshed in place.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFolder_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFolder_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdate_time(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreate_time(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setThumbnail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUnique_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDb_type(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Folder entity, long rowId) {
        // The entity supplies its own key, so the SQLite rowId from the insert is ignored and the
        // entity is left unchanged.
        return entity.getID();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Folder entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Folder entity) {
        return entity.getID() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to update existing rows by their ID.
        return true;
    }
    
}
