/*
 * Holds one SQLiteDatabase and builds a DaoSession over it on each newSession call, so the DAOs of
 * every session share that database. DevOpenHelper opens the file at SCHEMA_VERSION, and its
 * create and upgrade hooks do nothing.
 */
package com.talvetor.palm.wuhantongji.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Entry to the local database: DevOpenHelper opens the file, DaoMaster hands out sessions on it.
 */
public class DaoMaster {
    /**
     * Passed to SQLiteOpenHelper as the database version; raising it makes the helper call the
     * empty onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    private final SQLiteDatabase db;

    public DaoMaster(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Each call makes a new session with new DAO objects, all over the same database.
     */
    public DaoSession newSession() {
        return new DaoSession(db);
    }

    /**
     * Opens the database file named by the caller. Nothing reads or writes the DAOs' tables, so
     * no table is created.
     */
    public static class DevOpenHelper extends SQLiteOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
