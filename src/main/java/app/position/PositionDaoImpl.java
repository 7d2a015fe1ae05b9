/*
 * Reads and writes MyPosition and SendPosition rows through a Room database. The constructor
 * builds one adapter per kind of write, each pairing a SQL string with a bind method that copies
 * entity getters into numbered placeholders. Those adapters are built once and reused by every
 * call. The write methods run an adapter inside a transaction. The two read methods run a fixed
 * query, copy the first row into a new entity, and return it, or null when there is no row.
 */
package app.position;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Each write follows the same order: assertNotSuspendingTransaction(), beginTransaction(), the adapter
 * call, then setTransactionSuccessful(). endTransaction() sits in finally, so it runs even when the adapter throws. New write
 * methods should keep this order.
 */
public final class PositionDaoImpl implements PositionDao {
    /**
     * Every adapter and query in this class runs against this one database, which the caller
     * passes in; no code here opens or closes it.
     */
    public final RoomDatabase database;
    /**
     * The insertion adapters return the row id of each new row. The deletion and update adapters
     * return counts of changed rows through handleMultiple.
     */
    public final EntityInsertionAdapter<SendPosition> insertSendPositionAdapter;
    public final EntityInsertionAdapter<MyPosition> insertMyPositionAdapter;
    public final EntityDeletionOrUpdateAdapter<SendPosition> deleteSendPositionAdapter;
    public final EntityDeletionOrUpdateAdapter<SendPosition> updateSendPositionAdapter;
    public final EntityDeletionOrUpdateAdapter<MyPosition> updateMyPositionAdapter;
    public final SharedSQLiteStatement deleteAllSendPositionsStatement;

    /**
     * Returns the row id SQLite gives the new row. Because the SQL is INSERT OR ABORT, a
     * constraint conflict throws before setTransactionSuccessful, so endTransaction rolls the
     * transaction back and nothing is written.
     */
    @Override
    public long insertSendPosition(SendPosition positions) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long result;
        try {
            // An id of 0 on the entity reaches the SQL as NULL through nullif(?, 0), so the
            // literal 0 is never stored as the id.
            result = this.insertSendPositionAdapter.insertAndReturnId(positions);
            // Reached only when the adapter returns normally. A thrown exception skips it, but endTransaction()
            // still runs.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return result;
    }

    /**
     * Follows the same flow as insertSendPosition, but writes to the MyPosition table, whose
     * column list puts speed and course before accuracy.
     */
    @Override
    public long insertMyPosition(MyPosition positions) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long result;
        try {
            result = this.insertMyPositionAdapter.insertAndReturnId(positions);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return result;
    }

    /**
     * Deletes by id only, so every other field of each argument is ignored. handleMultiple runs
     * the DELETE once per element and adds up the changed-row counts: three positions of which one
     * is already gone return 2, and an empty call returns 0. One transaction covers all elements,
     * so an exception on any element rolls back the earlier deletes too.
     */
    @Override
    public int deleteSendPositions(SendPosition... positions) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        int result;
        try {
            result = this.deleteSendPositionAdapter.handleMultiple(positions);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return result;
    }


    /**
     * Returns the row with the greatest id, or null when the table is empty. The column indices
     * are looked up before moveToFirst, so a missing column throws even when the table has no
     * rows.
     */
    @Override
    public SendPosition getLatestSendPosition() {
        // Rows are ordered by id, not by the time column. SQLite matches ID to the id column
        // regardless of case.
        String sql = "SELECT * from SendPosition ORDER BY ID DESC limit 1";
        // The query has no placeholders, so it takes 0 arguments. The acquired query object is
        // pooled and goes back to the pool through release() in the finally block.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        database.assertNotSuspendingTransaction();
        // Passing false means the cursor is not first copied into memory; null means no
        // cancellation signal.
        Cursor cursor = DBUtil.query(this.database, _statement, false, null);

        SendPosition position;
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(cursor, "altitude");
            int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
            int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(cursor, "speed");
            int _cursorIndexOfCourse = CursorUtil.getColumnIndexOrThrow(cursor, "course");
            int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(cursor, "battery");
            int _cursorIndexOfMock = CursorUtil.getColumnIndexOrThrow(cursor, "mock");
            int _cursorIndexOfSrc = CursorUtil.getColumnIndexOrThrow(cursor, "src");
            // The column is named addr, not address; setAddress stores its value in
            // SendPosition.addr.
            int _cursorIndexOfAddr = CursorUtil.getColumnIndexOrThrow(cursor, "addr");
            // Only the first row is read, and LIMIT 1 means there is at most one.
            if(cursor.moveToFirst()) {
                // Each call builds a fresh entity; nothing is cached between reads.
                position = new SendPosition();
                position.setId(cursor.getInt(_cursorIndexOfId));
                position.setTime(cursor.getLong(_cursorIndexOfTime));
                position.setLatitude(cursor.getDouble(_cursorIndexOfLatitude));
                position.setLongitude(cursor.getDouble(_cursorIndexOfLongitude));
                position.setAltitude(cursor.getDouble(_cursorIndexOfAltitude));
                position.setAccuracy(cursor.getDouble(_cursorIndexOfAccuracy));
                position.setSpeed(cursor.getDouble(_cursorIndexOfSpeed));
                // The entity holds course as a float, so it is read with getFloat.
                position.setCourse(cursor.getFloat(_cursorIndexOfCourse));
                position.setBattery(cursor.getDouble(_cursorIndexOfBattery));
                String text;
                // Each nullable text column maps SQL NULL to a null field. The one text variable
                // is reused in turn for mock, src and address.
                if(cursor.isNull(_cursorIndexOfMock)) {
                    text = null;
                } else {
                    text = cursor.getString(_cursorIndexOfMock);
                }

                position.setMock(text);
                if(cursor.isNull(_cursorIndexOfSrc)) {
                    text = null;
                } else {
                    text = cursor.getString(_cursorIndexOfSrc);
                }

                position.setSrc(text);
                if(cursor.isNull(_cursorIndexOfAddr)) {
                    text = null;
                } else {
                    text = cursor.getString(_cursorIndexOfAddr);
                }

                position.setAddress(text);
            } else {
                // On an empty table the method returns null, not an entity with default values.
                position = null;
            }
        } finally {
            // Runs on both the normal and the throwing path, closing the cursor before handing the
            // statement back to the pool.
            cursor.close();
            _statement.release();
        }

        return position;
    }

    /**
     * Mirrors getLatestSendPosition for the MyPosition table, whose text column is address rather
     * than addr; returns null on an empty table.
     */
    @Override
    public MyPosition getLatestMyPosition() {
        String sql = "SELECT * from MyPosition ORDER BY ID DESC limit 1";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, _statement, false, null);

        MyPosition position;
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(cursor, "altitude");
            // Indices are looked up by column name, so the order of these lookups need not match
            // the table's column order.
            int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(cursor, "speed");
            int _cursorIndexOfCourse = CursorUtil.getColumnIndexOrThrow(cursor, "course");
            int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
            int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(cursor, "battery");
            int _cursorIndexOfMock = CursorUtil.getColumnIndexOrThrow(cursor, "mock");
            int _cursorIndexOfSrc = CursorUtil.getColumnIndexOrThrow(cursor, "src");
            int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            if(cursor.moveToFirst()) {
                position = new MyPosition();
                position.setId(cursor.getInt(_cursorIndexOfId));
                position.setTime(cursor.getLong(_cursorIndexOfTime));
                position.setLatitude(cursor.getDouble(_cursorIndexOfLatitude));
                position.setLongitude(cursor.getDouble(_cursorIndexOfLongitude));
                position.setAltitude(cursor.getDouble(_cursorIndexOfAltitude));
                position.setSpeed(cursor.getDouble(_cursorIndexOfSpeed));
                position.setCourse(cursor.getFloat(_cursorIndexOfCourse));
                position.setAccuracy(cursor.getDouble(_cursorIndexOfAccuracy));
                position.setBattery(cursor.getDouble(_cursorIndexOfBattery));
                String text;
                if(cursor.isNull(_cursorIndexOfMock)) {
                    text = null;
                } else {
                    text = cursor.getString(_cursorIndexOfMock);
                }

                position.setMock(text);
                if(cursor.isNull(_cursorIndexOfSrc)) {
                    text = null;
                } else {
                    text = cursor.getString(_cursorIndexOfSrc);
                }

                position.setSrc(text);
                if(cursor.isNull(_cursorIndexOfAddress)) {
                    text = null;
                } else {
                    text = cursor.getString(_cursorIndexOfAddress);
                }

                position.setAddress(text);
            } else {
                // No row means null, so callers must check before reading fields.
                position = null;
            }
        } finally {
            cursor.close();
            _statement.release();
        }

        return position;
    }

    /**
     * Updates each argument's row, matched by its id, and returns the summed count of changed
     * rows. An entity whose id matches no row adds 0, so a return of 0 means nothing matched. One
     * transaction covers every element.
     */
    @Override
    public int updateMyPositions(MyPosition... positions) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        int result;
        try {
            result = this.updateMyPositionAdapter.handleMultiple(positions);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return result;
    }


    /**
     * Only creates the adapter objects, all against the same database; no SQL runs in the
     * constructor.
     */
    public PositionDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertSendPositionAdapter = new EntityInsertionAdapter<SendPosition>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR ABORT stops on a constraint conflict and raises an exception instead
                // of replacing or skipping the row. nullif(?, 0) turns an id of 0 into NULL: an
                // entity with id 0 is inserted with a NULL id, while id 7 is inserted as 7.
                return "INSERT OR ABORT INTO `SendPosition` (`id`,`time`,`latitude`,`longitude`,`altitude`,`accuracy`,`speed`,`course`,`battery`,`mock`,`src`,`addr`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SendPosition value) {
                // Bind positions 1–12 must follow the column list returned by createQuery() exactly. Here
                // accuracy is position 6 and speed 7.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getTime());
                statement.bindDouble(3, value.getLatitude());
                statement.bindDouble(4, value.getLongitude());
                statement.bindDouble(5, value.getAltitude());
                statement.bindDouble(6, value.getAccuracy());
                statement.bindDouble(7, value.getSpeed());
                // course is a float and is widened to double for binding.
                statement.bindDouble(8, value.getCourse());
                statement.bindDouble(9, value.getBattery());
                // Each nullable string is bound with bindNull when the field is null, so the
                // column gets SQL NULL.
                if(value.getMock() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getMock());
                }

                if(value.getSrc() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getSrc());
                }

                // getAddress reads the addr field, which is bound to the addr column at position
                // 12.
                if(value.getAddress() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getAddress());
                }
            }
        };
        this.insertMyPositionAdapter = new EntityInsertionAdapter<MyPosition>(__db) {
            @Override
            public String createQuery() {
                // The column order here is speed, course, accuracy, so bind positions 6 to 8
                // differ from the SendPosition adapter. Each adapter's bind method must stay in
                // step with its own column list.
                return "INSERT OR ABORT INTO `MyPosition` (`id`,`time`,`latitude`,`longitude`,`altitude`,`speed`,`course`,`accuracy`,`battery`,`mock`,`src`,`address`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MyPosition value) {
                // Position 1 feeds nullif(?, 0), so an id of 0 becomes NULL here as well.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getTime());
                statement.bindDouble(3, value.getLatitude());
                statement.bindDouble(4, value.getLongitude());
                statement.bindDouble(5, value.getAltitude());
                statement.bindDouble(6, value.getSpeed());
                statement.bindDouble(7, value.getCourse());
                statement.bindDouble(8, value.getAccuracy());
                statement.bindDouble(9, value.getBattery());
                if(value.getMock() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getMock());
                }

                if(value.getSrc() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getSrc());
                }

                if(value.getAddress() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getAddress());
                }
            }
        };
        this.deleteSendPositionAdapter = new EntityDeletionOrUpdateAdapter<SendPosition>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched on id alone.
                return "DELETE FROM `SendPosition` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SendPosition value) {
                // Only the id is bound, so an entity with just its id set is enough to delete its
                // row.
                statement.bindLong(1, value.getId());
            }
        };
        this.updateSendPositionAdapter = new EntityDeletionOrUpdateAdapter<SendPosition>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT: a constraint conflict throws and leaves the row as it was.
                return "UPDATE OR ABORT `SendPosition` SET `id` = ?,`time` = ?,`latitude` = ?,`longitude` = ?,`altitude` = ?,`accuracy` = ?,`speed` = ?,`course` = ?,`battery` = ?,`mock` = ?,`src` = ?,`addr` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SendPosition value) {
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getTime());
                statement.bindDouble(3, value.getLatitude());
                statement.bindDouble(4, value.getLongitude());
                statement.bindDouble(5, value.getAltitude());
                statement.bindDouble(6, value.getAccuracy());
                statement.bindDouble(7, value.getSpeed());
                statement.bindDouble(8, value.getCourse());
                statement.bindDouble(9, value.getBattery());
                if(value.getMock() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getMock());
                }

                if(value.getSrc() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getSrc());
                }

                if(value.getAddress() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getAddress());
                }

                // Position 13 fills the WHERE clause with the same id that position 1 writes into
                // SET, so the matched row keeps its id.
                statement.bindLong(13, value.getId());
            }
        };
        this.updateMyPositionAdapter = new EntityDeletionOrUpdateAdapter<MyPosition>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR REPLACE: if the new values clash with a unique constraint held by
                // another row, SQLite deletes that other row and completes the update instead of
                // throwing.
                return "UPDATE OR REPLACE `MyPosition` SET `id` = ?,`time` = ?,`latitude` = ?,`longitude` = ?,`altitude` = ?,`speed` = ?,`course` = ?,`accuracy` = ?,`battery` = ?,`mock` = ?,`src` = ?,`address` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MyPosition value) {
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getTime());
                statement.bindDouble(3, value.getLatitude());
                statement.bindDouble(4, value.getLongitude());
                statement.bindDouble(5, value.getAltitude());
                statement.bindDouble(6, value.getSpeed());
                statement.bindDouble(7, value.getCourse());
                statement.bindDouble(8, value.getAccuracy());
                statement.bindDouble(9, value.getBattery());
                if(value.getMock() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getMock());
                }

                if(value.getSrc() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getSrc());
                }

                if(value.getAddress() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getAddress());
                }

                // The WHERE clause uses the entity's own id, so an id with no matching row updates
                // nothing and adds 0 to the count.
                statement.bindLong(13, value.getId());
            }
        };
        this.deleteAllSendPositionsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row of SendPosition; there is no WHERE clause and nothing to bind.
                return "DELETE FROM SendPosition";
            }
        };
    }

    // 本DAO不需要类型转换器
    public static List<Class<?>> getRequiredConverters() {
        // Collections.emptyList() returns an immutable list, so callers cannot add to it.
        return Collections.emptyList();
    }

}
