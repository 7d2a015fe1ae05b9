package com.obrefen.gpsapp.dao;

import androidx.room.RoomDatabase;

import app.position.PositionDao;

/**
 * The Room database "sendposition" over the SendPosition and MyPosition tables (version 1).
 * Room.databaseBuilder finds its implementation, AppDb_Impl, by name.
 */
public abstract class AppDb extends RoomDatabase {
    public abstract PositionDao positionDao();

    public PositionDao getPositionDao() {
        return positionDao();
    }
}
