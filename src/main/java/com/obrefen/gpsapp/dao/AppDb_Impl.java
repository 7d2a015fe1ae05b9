package com.obrefen.gpsapp.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.position.PositionDao;
import app.position.PositionDaoImpl;

/**
 * AppDb's implementation in the shape room-compiler gives it: it creates the two tables that
 * PositionDaoImpl reads and writes, and hands out one PositionDaoImpl.
 */
public final class AppDb_Impl extends AppDb {
    private volatile PositionDao _positionDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `SendPosition` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `speed` REAL NOT NULL, `course` REAL NOT NULL, `battery` REAL NOT NULL, `mock` TEXT, `src` TEXT, `addr` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `MyPosition` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `speed` REAL NOT NULL, `course` REAL NOT NULL, `accuracy` REAL NOT NULL, `battery` REAL NOT NULL, `mock` TEXT, `src` TEXT, `address` TEXT)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `SendPosition`");
                db.execSQL("DROP TABLE IF EXISTS `MyPosition`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, "sendposition-1");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "SendPosition", "MyPosition");
    }

    @Override
    public void clearAllTables() {
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `SendPosition`");
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `MyPosition`");
    }

    @Override
    public PositionDao positionDao() {
        if (_positionDao == null) {
            synchronized (this) {
                if (_positionDao == null) {
                    _positionDao = new PositionDaoImpl(this);
                }
            }
        }
        return _positionDao;
    }
}
