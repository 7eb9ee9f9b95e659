/*
 * Stores search texts in the one-column SEARCH_RECORD table through greenDAO, with the text itself
 * as the String primary key. createTable and dropTable manage the schema. bindValues writes the
 * single value at parameter 1, and readKey and readEntity read it back from column offset.
 */
package streamplayer.blue.playermusic.database.local.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * Because the record text is the key, lookups and deletes by key match the exact search string.
 */
public class SearchRecordDao extends AbstractDao<SearchRecord, String> {

    public static final String TABLENAME = "SEARCH_RECORD";

    public static class Properties {
        public final static Property Record = new Property(0, String.class, "record", true, "RECORD");
    }


    public SearchRecordDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public SearchRecordDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The only column is the NOT NULL primary key, so each text is stored at most once.
        // Inserting the same text again violates the key constraint, and a null record cannot be
        // stored at all.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_RECORD\" (" +
                "\"RECORD\" TEXT PRIMARY KEY NOT NULL );"); // 0: record
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_RECORD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchRecord entity) {
        // Resets parameter 1 to NULL so a null record does not go out with a previous entity's
        // bound value.
        stmt.clearBindings();
 
        String record = entity.getRecord();
        if (record != null) {
            stmt.bindString(1, record);
        }
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, SearchRecord entity) {
        stmt.clearBindings();
 
        String record = entity.getRecord();
        if (record != null) {
            stmt.bindString(1, record);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SearchRecord readEntity(Cursor cursor, int offset) {
        // Key and entity hold the same value here, so this method and readKey read the same
        // column.
        SearchRecord entity = new SearchRecord(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // record
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchRecord entity, int offset) {
        entity.setRecord(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(SearchRecord entity, long rowId) {
        // The stored text is returned as the key; the insert's rowId is not used.
        return entity.getRecord();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SearchRecord entity) {
        if(entity != null) {
            return entity.getRecord();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SearchRecord entity) {
        return entity.getRecord() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
