/*
 * Holds the two DAOs for one session. The constructor clones each DAO's config from DaoMaster's
 * map so the identity cache chosen by type belongs to this session alone, builds the DAOs on those
 * configs and registers them by entity class so generic session calls can find them. clear empties
 * both identity caches, after which entities are loaded again from the database instead of reused.
 */
package com.bradetro.localmusic.localdb;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig localFolderDaoConfig;
    private final DaoConfig localSongCacheDaoConfig;

    private final LocalFolderDao localFolderDao;
    private final LocalSongCacheDao localSongCacheDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloned so that the identity scope set up next belongs to this session only.
        localFolderDaoConfig = daoConfigMap.get(LocalFolderDao.class).clone();
        localFolderDaoConfig.initIdentityScope(type);

        localSongCacheDaoConfig = daoConfigMap.get(LocalSongCacheDao.class).clone();
        localSongCacheDaoConfig.initIdentityScope(type);

        localFolderDao = new LocalFolderDao(localFolderDaoConfig, this);
        localSongCacheDao = new LocalSongCacheDao(localSongCacheDaoConfig, this);

        registerDao(LocalFolder.class, localFolderDao);
        registerDao(LocalSongCache.class, localSongCacheDao);
    }
    
    public void clear() {
        localFolderDaoConfig.clearIdentityScope();
        localSongCacheDaoConfig.clearIdentityScope();
    }

    public LocalFolderDao getLocalFolderDao() {
        return localFolderDao;
    }

    public LocalSongCacheDao getLocalSongCacheDao() {
        return localSongCacheDao;
    }

}
