/*
 * Holds one DAO per entity for a single session. The constructor copies each DAO's config from the
 * map DaoMaster built and gives the copy its own identity scope. It then creates the DAO on that
 * copy and registers it under its entity class so the generic session methods can find it. The
 * getters return these same instances.
 */
package com.ralrelix.yanlinrecord.storage.db.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.ralrelix.yanlinrecord.bean.Collection;
import com.ralrelix.yanlinrecord.bean.Download;
import com.ralrelix.yanlinrecord.bean.ScreenRecord;

import com.ralrelix.yanlinrecord.storage.db.greendao.CollectionDao;
import com.ralrelix.yanlinrecord.storage.db.greendao.DownloadDao;
import com.ralrelix.yanlinrecord.storage.db.greendao.ScreenRecordDao;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig collectionDaoConfig;
    private final DaoConfig downloadDaoConfig;
    private final DaoConfig screenRecordDaoConfig;

    private final CollectionDao collectionDao;
    private final DownloadDao downloadDao;
    private final ScreenRecordDao screenRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's shared config untouched, and initIdentityScope gives this
        // session's copy its own cache of the chosen type. If a DAO class is missing from the map,
        // get returns null and this line throws.
        collectionDaoConfig = daoConfigMap.get(CollectionDao.class).clone();
        collectionDaoConfig.initIdentityScope(type);

        downloadDaoConfig = daoConfigMap.get(DownloadDao.class).clone();
        downloadDaoConfig.initIdentityScope(type);

        screenRecordDaoConfig = daoConfigMap.get(ScreenRecordDao.class).clone();
        screenRecordDaoConfig.initIdentityScope(type);

        collectionDao = new CollectionDao(collectionDaoConfig, this);
        downloadDao = new DownloadDao(downloadDaoConfig, this);
        screenRecordDao = new ScreenRecordDao(screenRecordDaoConfig, this);

        // Registering by entity class lets entity-level calls on the session, such as insert,
        // reach the matching DAO.
        registerDao(Collection.class, collectionDao);
        registerDao(Download.class, downloadDao);
        registerDao(ScreenRecord.class, screenRecordDao);
    }

    public CollectionDao getCollectionDao() {
        return collectionDao;
    }

    public DownloadDao getDownloadDao() {
        return downloadDao;
    }

    public ScreenRecordDao getScreenRecordDao() {
        return screenRecordDao;
    }

}
