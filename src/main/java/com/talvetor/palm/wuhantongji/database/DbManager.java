/*
 * Opens one SQLite database per user through the generated DAO classes and keeps DAOs for home
 * pictures and messages. getInstance builds the singleton on first use. It names the file from the
 * user id that LoginCallback stores in the application. Later calls reuse the same instance until
 * close() clears it.
 */
package com.talvetor.palm.wuhantongji.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.talvetor.palm.wuhantongji.dao.DaoMaster;
import com.talvetor.palm.wuhantongji.dao.DaoSession;
import com.talvetor.palm.wuhantongji.dao.HomePicDao;
import com.talvetor.palm.wuhantongji.dao.MessageEntityDao;
import com.talvetor.palm.wuhantongjiyihu.application.PalmHospitalApplication;
import com.talvetor.server.entity.PersonInfo;

/**
 * 数据库管理工具类
 */
public class DbManager {
    protected SQLiteDatabase database;
    protected HomePicDao homePicDao;
    protected MessageEntityDao messageEntityDao;
    /**
     * Static, so it is shared by every caller and replaced each time the singleton is rebuilt.
     */
    private static DaoSession daoSession;
    private static DaoMaster daoMaster;
    private static DbManager instance = null;

    private DbManager() {
    }

    /**
     * 创建数据库对应的单实例
     */
    public static synchronized DbManager getInstance(Context context) {
        String dbName = "";
        if (instance == null) {
            PersonInfo personInfo = ((PalmHospitalApplication) context.getApplicationContext())
                    .getPersonInfo();
            if (personInfo != null) {
                dbName = personInfo.getUserId();
            }
            instance = new DbManager();
            // With user id "1001" the file is "1001_guahao"; with no PersonInfo the name is just
            // "_guahao". The context only matters on the first call after startup or after
            // close().
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, dbName
                    + "_guahao", null);
            instance.database = helper.getWritableDatabase();
            daoMaster = new DaoMaster(instance.database);
            daoSession = daoMaster.newSession();
            instance.homePicDao = daoSession.getHomePicDao();
            instance.messageEntityDao = daoSession.getMessageEntityDao();
        }
        return instance;
    }

    /**
     * 关闭数据库
     */
    public void close() {
        if (database != null) {
            // Clearing instance makes the next getInstance open a fresh database, possibly for a
            // different user.
            instance = null;
            database.close();
        }
    }

}
