/*
 * Persists VideoCache objects in the VIDEO_CACHE SQLite table through greenDAO, keyed by a Long
 * stored in the _id column. bindValues writes the nine fields into statement parameters 1 to 9,
 * and readEntity and readKey read them back from cursor columns offset+0 to offset+8.
 * updateKeyAfterInsert copies the row id that SQLite assigns back into the entity. The Properties
 * ordinals, the CREATE TABLE column list, the bind positions and the cursor indexes share one
 * order, so changing one column means updating all of them.
 */
package streamplayer.blue.playermusic.database.local.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * A Long key lets the primary key stay null until SQLite assigns one on insert.
 */
public class VideoCacheDao extends AbstractDao<VideoCache, Long> {

    public static final String TABLENAME = "VIDEO_CACHE";

    /**
     * Properties of entity VideoCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ID field maps to the column "_id", unlike the other fields, whose M_-prefixed column
         * names follow their field names.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property MFolderId = new Property(1, String.class, "mFolderId", false, "M_FOLDER_ID");
        public final static Property MVideoId = new Property(2, String.class, "mVideoId", false, "M_VIDEO_ID");
        public final static Property MTitle = new Property(3, String.class, "mTitle", false, "M_TITLE");
        public final static Property MThumbnails = new Property(4, String.class, "mThumbnails", false, "M_THUMBNAILS");
        public final static Property MChannelTitle = new Property(5, String.class, "mChannelTitle", false, "M_CHANNEL_TITLE");
        public final static Property MDuration = new Property(6, String.class, "mDuration", false, "M_DURATION");
        public final static Property MViewCount = new Property(7, String.class, "mViewCount", false, "M_VIEW_COUNT");
        public final static Property MPlaylistId = new Property(8, String.class, "mPlaylistId", false, "M_PLAYLIST_ID");
    }


    public VideoCacheDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public VideoCacheDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeated creation into a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY acts as SQLite's rowid and has no NOT NULL, so inserting a
        // NULL key makes SQLite choose a new row id. The remaining columns are nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_CACHE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: ID
                "\"M_FOLDER_ID\" TEXT," + // 1: mFolderId
                "\"M_VIDEO_ID\" TEXT," + // 2: mVideoId
                "\"M_TITLE\" TEXT," + // 3: mTitle
                "\"M_THUMBNAILS\" TEXT," + // 4: mThumbnails
                "\"M_CHANNEL_TITLE\" TEXT," + // 5: mChannelTitle
                "\"M_DURATION\" TEXT," + // 6: mDuration
                "\"M_VIEW_COUNT\" TEXT," + // 7: mViewCount
                "\"M_PLAYLIST_ID\" TEXT);"); // 8: mPlaylistId
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // IF EXISTS makes dropping an absent table a no-op instead of an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_CACHE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoCache entity) {
        // clearBindings first sets all nine parameters to NULL. A null field is then skipped and
        // stays NULL, rather than keeping the previous entity's value on a reused statement.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        // Leaving the key unbound when ID is null lets SQLite generate it on insert.
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String mFolderId = entity.getMFolderId();
        if (mFolderId != null) {
            stmt.bindString(2, mFolderId);
        }
 
        String mVideoId = entity.getMVideoId();
        if (mVideoId != null) {
            stmt.bindString(3, mVideoId);
        }
 
        String mTitle = entity.getMTitle();
        if (mTitle != null) {
            stmt.bindString(4, mTitle);
        }
 
        String mThumbnails = entity.getMThumbnails();
        if (mThumbnails != null) {
            stmt.bindString(5, mThumbnails);
        }
 
        String mChannelTitle = entity.getMChannelTitle();
        if (mChannelTitle != null) {
            stmt.bindString(6, mChannelTitle);
        }
 
        String mDuration = entity.getMDuration();
        if (mDuration != null) {
            stmt.bindString(7, mDuration);
        }
 
        String mViewCount = entity.getMViewCount();
        if (mViewCount != null) {
            stmt.bindString(8, mViewCount);
        }
 
        String mPlaylistId = entity.getMPlaylistId();
        if (mPlaylistId != null) {
            stmt.bindString(9, mPlaylistId);
        }
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, VideoCache entity) {
        // Mirrors the SQLiteStatement overload for greenDAO's DatabaseStatement; both must bind
        // the same positions in the same order.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String mFolderId = entity.getMFolderId();
        if (mFolderId != null) {
            stmt.bindString(2, mFolderId);
        }
 
        String mVideoId = entity.getMVideoId();
        if (mVideoId != null) {
            stmt.bindString(3, mVideoId);
        }
 
        String mTitle = entity.getMTitle();
        if (mTitle != null) {
            stmt.bindString(4, mTitle);
        }
 
        String mThumbnails = entity.getMThumbnails();
        if (mThumbnails != null) {
            stmt.bindString(5, mThumbnails);
        }
 
        String mChannelTitle = entity.getMChannelTitle();
        if (mChannelTitle != null) {
            stmt.bindString(6, mChannelTitle);
        }
 
        String mDuration = entity.getMDuration();
        if (mDuration != null) {
            stmt.bindString(7, mDuration);
        }
 
        String mViewCount = entity.getMViewCount();
        if (mViewCount != null) {
            stmt.bindString(8, mViewCount);
        }
 
        String mPlaylistId = entity.getMPlaylistId();
        if (mPlaylistId != null) {
            stmt.bindString(9, mPlaylistId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The conditional boxes getLong's result into a Long, so a NULL _id yields null instead of
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VideoCache readEntity(Cursor cursor, int offset) {
        // Arguments go to the nine-argument VideoCache constructor in column order, and offset
        // shifts every index. With offset 4, for example, the ID comes from column 4 and
        // mPlaylistId from column 12.
        VideoCache entity = new VideoCache(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mFolderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mVideoId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mThumbnails
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mChannelTitle
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mDuration
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mViewCount
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // mPlaylistId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideoCache entity, int offset) {
        // Overwrites every field of an existing instance from the row, ID included, so the object
        // matches what is stored.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMFolderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMVideoId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMThumbnails(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMChannelTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMDuration(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMViewCount(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMPlaylistId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VideoCache entity, long rowId) {
        // For example, an insert that SQLite reports as rowId 42 sets the entity's ID to 42 and
        // returns 42 as its key. A later update or delete by key then finds that row.
        entity.setID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VideoCache entity) {
        // A null entity gives null instead of throwing, and an unsaved entity also gives null
        // because its ID is still null.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VideoCache entity) {
        return entity.getID() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update rows in place by their _id.
        return true;
    }
    
}
