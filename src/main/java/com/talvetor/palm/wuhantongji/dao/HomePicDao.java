/*
 * Holds the database given by DaoSession; the package-private constructor keeps creation inside
 * this package.
 */
package com.talvetor.palm.wuhantongji.dao;

import android.database.sqlite.SQLiteDatabase;

/**
 * DAO of the home pictures; DbManager only keeps it.
 */
public class HomePicDao {
    final SQLiteDatabase db;

    HomePicDao(SQLiteDatabase db) {
        this.db = db;
    }
}
