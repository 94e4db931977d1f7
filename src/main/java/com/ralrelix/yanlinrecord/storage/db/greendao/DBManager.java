/*
 * Keeps one greenDAO session on the record.db database and hands out its three DAOs, so all
 * callers of get share that session and its identity scope.
 */
package com.ralrelix.yanlinrecord.storage.db.greendao;

import com.ralrelix.yanlinrecord.app.App;

public class DBManager {
    private static DBManager manager;
    private final App app;
    private final DaoSession daoSession;

    private DBManager(App app) {
        this.app = app;
        // DevOpenHelper drops and recreates all tables when the schema version rises, so stored
        // rows do not survive an upgrade.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(app, "record.db").getWritableDb()).newSession();
    }

    /** Opens record.db on first use, and again when the App instance is a new one (a new process). */
    public static synchronized DBManager get() {
        if (manager == null || manager.app != App.getInstance()) {
            manager = new DBManager(App.getInstance());
        }
        return manager;
    }

    public DownloadDao getDownloadDao() {
        return daoSession.getDownloadDao();
    }

    public CollectionDao getCollectionDao() {
        return daoSession.getCollectionDao();
    }

    public ScreenRecordDao getScreenRecordDao() {
        return daoSession.getScreenRecordDao();
    }
}
