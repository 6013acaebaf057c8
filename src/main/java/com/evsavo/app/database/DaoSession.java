/*
 * Builds one DAO per entity from DaoMaster's registered configs. Each DAO gets its own clone, so
 * the identity scope set up here stays in this session. Each DAO is then registered under its
 * entity class, which lets the base session's generic calls find the matching DAO.
 */
package com.evsavo.app.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Session of DaoMaster: holds one instance of each DAO.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig fansInfoDaoConfig;
    private final DaoConfig userInfosDaoConfig;

    private final FansInfoDao fansInfoDao;
    private final UserInfosDao userInfosDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class that DaoMaster did not register, and clone then throws
        // NullPointerException.
        fansInfoDaoConfig = daoConfigMap.get(FansInfoDao.class).clone();
        fansInfoDaoConfig.initIdentityScope(type);

        userInfosDaoConfig = daoConfigMap.get(UserInfosDao.class).clone();
        userInfosDaoConfig.initIdentityScope(type);

        // The configs must be initialised before the DAOs are built, since each DAO reads its
        // identity scope from the config it is given.
        fansInfoDao = new FansInfoDao(fansInfoDaoConfig, this);
        userInfosDao = new UserInfosDao(userInfosDaoConfig, this);

        registerDao(FansInfo.class, fansInfoDao);
        registerDao(UserInfos.class, userInfosDao);
    }
    
    public FansInfoDao getFansInfoDao() {
        return fansInfoDao;
    }

    public UserInfosDao getUserInfosDao() {
        return userInfosDao;
    }

}
