/*
 * Creates one HomePicDao and one MessageEntityDao over the same database when it is built, and
 * every getter returns those same instances.
 */
package com.talvetor.palm.wuhantongji.dao;

import android.database.sqlite.SQLiteDatabase;

/**
 * The DAOs of one open database.
 */
public class DaoSession {
    private final HomePicDao homePicDao;
    private final MessageEntityDao messageEntityDao;

    /**
     * Package-private, so code outside this package can get a session only through
     * DaoMaster.newSession.
     */
    DaoSession(SQLiteDatabase db) {
        homePicDao = new HomePicDao(db);
        messageEntityDao = new MessageEntityDao(db);
    }

    public HomePicDao getHomePicDao() {
        return homePicDao;
    }

    public MessageEntityDao getMessageEntityDao() {
        return messageEntityDao;
    }
}
