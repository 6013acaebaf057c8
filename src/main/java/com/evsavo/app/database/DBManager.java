package com.evsavo.app.database;

import android.content.Context;

/**
 * Opens the app database once and hands out its greenDAO session.
 */
public class DBManager {

    private static final String DB_NAME = "evsavo-db";

    private static DBManager instance;

    private final DaoSession daoSession;

    private DBManager(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    /**
     * The database is bound to the application context of the first call.
     */
    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) {
            instance = new DBManager(context.getApplicationContext());
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
