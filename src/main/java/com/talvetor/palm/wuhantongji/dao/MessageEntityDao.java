/*
 * Holds the database given by DaoSession; the package-private constructor keeps creation inside
 * this package.
 */
package com.talvetor.palm.wuhantongji.dao;

import android.database.sqlite.SQLiteDatabase;

/**
 * DAO of the stored messages; DbManager only keeps it.
 */
public class MessageEntityDao {
    final SQLiteDatabase db;

    MessageEntityDao(SQLiteDatabase db) {
        this.db = db;
    }
}
