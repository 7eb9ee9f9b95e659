package streamplayer.blue.playermusic.database.local.bean;

import java.util.Map;

import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.h.d_2;
import org.greenrobot.greendao.i.a;

public class DaoSession extends c_2 {

    private final a folderDaoConfig;
    private final a searchRecordDaoConfig;
    private final a videoCacheDaoConfig;

    private final FolderDao folderDao;
    private final SearchRecordDao searchRecordDao;
    private final VideoCacheDao videoCacheDao;

    public DaoSession(org.greenrobot.greendao.g.a db, d_2 type, Map<Class<? extends org.greenrobot.greendao.a<?, ?>>,
            a> daoConfigMap) {
        super(db);

        // Each session clones the shared config so its scope is its own; a class absent from the
        // map throws NullPointerException here.
        folderDaoConfig = daoConfigMap.get(FolderDao.class).clone();
        folderDaoConfig.a(type);

        searchRecordDaoConfig = daoConfigMap.get(SearchRecordDao.class).clone();
        searchRecordDaoConfig.a(type);

        videoCacheDaoConfig = daoConfigMap.get(VideoCacheDao.class).clone();
        videoCacheDaoConfig.a(type);

        // The configs must be prepared with the scope type before the DAOs that use them are
        // built.
        folderDao = new FolderDao(folderDaoConfig, this);
        searchRecordDao = new SearchRecordDao(searchRecordDaoConfig, this);
        videoCacheDao = new VideoCacheDao(videoCacheDaoConfig, this);

        registerDao(Folder.class, folderDao);
        registerDao(SearchRecord.class, searchRecordDao);
        registerDao(VideoCache.class, videoCacheDao);
    }
    
    /**
     * Called by AppContext.getDaoSession on every access, so entities cached by earlier calls are
     * not reused.
     */
    public void clear() {
        folderDaoConfig.a();
        searchRecordDaoConfig.a();
        videoCacheDaoConfig.a();
    }

    public FolderDao getFolderDao() {
        return folderDao;
    }

    public SearchRecordDao getSearchRecordDao() {
        return searchRecordDao;
    }

    public VideoCacheDao getVideoCacheDao() {
        return videoCacheDao;
    }

}
