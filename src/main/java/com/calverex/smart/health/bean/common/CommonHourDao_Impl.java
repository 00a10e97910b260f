/*
 * Stores CommonHourData rows in a SQLite table named CommonHourData through Room and reads them
 * back as objects, implementing CommonHourDao. Writes use adapters and shared statements built
 * once in the constructor. Inserts replace an existing row on a uniqueness conflict, updates match
 * rows by uuid, and three deletes remove rows by device, by user, or by device, health code,
 * health type and hour. Each insert, update and delete runs in its own transaction that ends in a
 * finally block, so a failing call leaves the table as it was. The four read methods bind their
 * filters to a pooled query, copy each cursor row field by field into a new CommonHourData, and
 * close the cursor and release the query in a finally block before returning.
 */
package com.calverex.smart.health.bean.common;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every DAO method runs synchronously on the calling thread and begins by asserting that no
 * suspending transaction is active, so none of them may be called from inside one.
 */
@SuppressWarnings("unchecked")
public final class CommonHourDao_Impl implements CommonHourDao {
    /**
     * Database that owns the transactions and runs the queries; the adapters and shared statements
     * below are all tied to this same instance.
     */
    private final RoomDatabase __db;

    /**
     * Writes whole entities with INSERT OR REPLACE, so an entity that clashes with an existing row
     * on a unique key deletes that row and is stored in its place, instead of failing.
     */
    private final EntityInsertionAdapter<CommonHourData> __insertionAdapterOfCommonHourData;

    /**
     * Rewrites all fifteen columns of the row whose uuid equals the entity's uuid; with UPDATE OR
     * ABORT, a constraint violation aborts the statement and raises an error rather than being
     * skipped.
     */
    private final EntityDeletionOrUpdateAdapter<CommonHourData> __updateAdapterOfCommonHourData;

    /**
     * Reusable DELETE filtered on devId; each use is bracketed by acquire and release so the same
     * compiled statement serves repeated calls.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

    /**
     * Reusable DELETE filtered on userId, used the same way by deleteUser.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

    /**
     * Reusable DELETE that needs devId, healthCode, healthType and hour all to match.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteDay;

    /**
     * Only supplies SQL text through createQuery overrides; the Room base classes ask for that
     * text when they need the statement, so no database work happens in this constructor.
     */
    public CommonHourDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCommonHourData = new EntityInsertionAdapter<CommonHourData>(__db) {
            @Override
            public String createQuery() {
                // Fifteen placeholders in this column order; bind below must fill positions 1 to
                // 15 in the same order, or values land in the wrong columns without any error.
                return "INSERT OR REPLACE INTO `CommonHourData` (`uuid`,`userId`,`devId`,`healthType`,`healthCode`,`sum`,`max`,`min`,`rec`,`count`,`avg`,`scale`,`gmt_create`,`gmt_modified`,`hour`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called once per entity just before the insert runs; it overwrites every placeholder,
            // so nothing from the previous entity's binding carries over.
            @Override
            public void bind(SupportSQLiteStatement stmt, CommonHourData value) {
                // Text columns bind SQL NULL when the field is null, since the platform's
                // bindString rejects a null value.
                if (value.uuid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.uuid);
                }
                if (value.userId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.userId);
                }
                if (value.devId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.devId);
                }
                if (value.healthType == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.healthType);
                }
                if (value.healthCode == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.healthCode);
                }
                // Numeric fields are primitives and are always bound with bindDouble or bindLong,
                // never as NULL, so these columns always receive a number from this adapter.
                stmt.bindDouble(6, value.sum);
                stmt.bindDouble(7, value.max);
                stmt.bindDouble(8, value.min);
                stmt.bindDouble(9, value.rec);
                stmt.bindLong(10, value.count);
                stmt.bindDouble(11, value.avg);
                stmt.bindLong(12, value.scale);
                stmt.bindLong(13, value.gmt_create);
                stmt.bindLong(14, value.gmt_modified);
                if (value.hour == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.hour);
                }
            }
        };
        // Holds the UPDATE used by update(); its bind fills the SET list and then the uuid in the
        // WHERE clause.
        this.__updateAdapterOfCommonHourData = new EntityDeletionOrUpdateAdapter<CommonHourData>(__db) {
            @Override
            public String createQuery() {
                // Sixteen placeholders: fifteen new values and then the key. The entity's uuid
                // fills both position 1 and position 16, so this update cannot change a row's
                // uuid; it only rewrites the row that already carries it.
                return "UPDATE OR ABORT `CommonHourData` SET `uuid` = ?,`userId` = ?,`devId` = ?,`healthType` = ?,`healthCode` = ?,`sum` = ?,`max` = ?,`min` = ?,`rec` = ?,`count` = ?,`avg` = ?,`scale` = ?,`gmt_create` = ?,`gmt_modified` = ?,`hour` = ? WHERE `uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CommonHourData value) {
                if (value.uuid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.uuid);
                }
                if (value.userId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.userId);
                }
                if (value.devId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.devId);
                }
                if (value.healthType == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.healthType);
                }
                if (value.healthCode == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.healthCode);
                }
                stmt.bindDouble(6, value.sum);
                stmt.bindDouble(7, value.max);
                stmt.bindDouble(8, value.min);
                stmt.bindDouble(9, value.rec);
                stmt.bindLong(10, value.count);
                stmt.bindDouble(11, value.avg);
                stmt.bindLong(12, value.scale);
                stmt.bindLong(13, value.gmt_create);
                stmt.bindLong(14, value.gmt_modified);
                if (value.hour == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.hour);
                }
                // Position 16 feeds the WHERE clause. A null uuid binds NULL, and uuid = NULL is
                // never true in SQL, so such an entity updates no row.
                if (value.uuid == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.uuid);
                }
            }
        };
        this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM CommonHourData where devId=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM CommonHourData where userId=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteDay = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder order is devId, healthCode, healthType, hour; deleteDay binds in
                // this order even though its own parameters list healthType before healthCode.
                final String _query = "DELETE FROM CommonHourData where devId=? and healthCode=? and healthType=? and hour=?";
                return _query;
            }
        };
    }

    /**
     * Inserts any number of entities as one unit: either all of them are written or, if one insert
     * throws, none are.
     */
    @Override
    public void insert(CommonHourData... datas) {
        // The assertion runs before the transaction opens, so a misuse fails without touching the
        // database.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the INSERT OR REPLACE once per entity in array order; if two entities in the
            // same call share a unique key, the later one is the row that remains.
            __insertionAdapterOfCommonHourData.insert(datas);
            // Skipped when an insert throws, so endTransaction in the finally block then rolls
            // back every row written by this call.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates each entity's row by uuid inside one transaction with the same all-or-nothing rule
     * as insert.
     */
    @Override
    public void update(CommonHourData... datas) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the UPDATE once per entity and returns the total of affected
            // rows, which is discarded here, so callers cannot tell whether any uuid matched an
            // existing row.
            __updateAdapterOfCommonHourData.handleMultiple(datas);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes every row stored for one device, across all users, health types and hours.
     */
    @Override
    public void deleteDevice(String devId) {
        __db.assertNotSuspendingTransaction();
        // Borrows the shared compiled statement; it is handed back in the finally block after the
        // transaction ends, whether the delete succeeded or threw.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevice.acquire();
        int _argIndex = 1;
        // A null devId binds NULL, and devId = NULL matches nothing in SQL, so passing null
        // deletes no rows rather than deleting rows whose devId is null.
        if (devId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, devId);
        }
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of deleted rows, which is ignored; deleting a
            // device that has no rows is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release comes after endTransaction so the statement is not returned for reuse while
            // this transaction is still open.
            __preparedStmtOfDeleteDevice.release(_stmt);
        }
    }

    /**
     * Removes every row stored for one userId, across all devices and health types, with the same
     * acquire, bind, transaction and release order as deleteDevice.
     */
    @Override
    public void deleteUser(String userId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
        int _argIndex = 1;
        // As with devId, a null userId binds NULL and deletes nothing.
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteUser.release(_stmt);
        }
    }

    /**
     * Removes the rows for one device, health code, health type and one hour value. The day
     * argument is compared for exact string equality with the hour column, so only rows whose
     * stored hour is identical to it are removed; no range or prefix matching happens.
     */
    @Override
    public void deleteDay(String devId, String healthType, String healthCode, String day) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDay.acquire();
        int _argIndex = 1;
        if (devId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, devId);
        }
        // Positions 2 and 3 take healthCode then healthType to match the SQL text, the reverse of
        // the parameter list; swapping them would match different rows without any error.
        _argIndex = 2;
        if (healthCode == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, healthCode);
        }
        _argIndex = 3;
        if (healthType == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, healthType);
        }
        _argIndex = 4;
        if (day == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, day);
        }
        // All four arguments are bound before the transaction opens; the statement keeps those
        // values until it is released.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteDay.release(_stmt);
        }
    }

    /**
     * Returns rows for one device, health code and health type whose gmt_create lies in the closed
     * range from start to end, newest first. For start 100 and end 200, rows with gmt_create 100,
     * 150 and 200 come back as 200, 150, 100, while 99 and 201 are left out. If start is greater
     * than end no row fits and the list is empty; the method never returns null.
     */
    @Override
    public List<CommonHourData> loadData(String devId, String healthType, String healthCode,
            long start, long end) {
        final String _sql = "SELECT * FROM CommonHourData where devId=? and healthCode=? and healthType=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc";
        // Takes a pooled query object sized for five arguments; release in the finally block
        // returns it to the pool, so it must not be kept or used after the method ends.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        // Bound at position 2 to match healthCode in the SQL, although the parameter list puts
        // healthType first.
        if (healthCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, healthCode);
        }
        _argIndex = 3;
        if (healthType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, healthType);
        }
        _argIndex = 4;
        // The time bounds are primitive longs and are always bound, while a null text filter binds
        // NULL and makes the whole query match nothing.
        _statement.bindLong(_argIndex, start);
        _argIndex = 5;
        _statement.bindLong(_argIndex, end);
        __db.assertNotSuspendingTransaction();
        // Runs the query on the calling thread and yields an open cursor that the finally block
        // below closes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
            // throws if the result lacks any of these columns, so a renamed column fails here
            // instead of quietly yielding default values.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
            final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
            final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
            final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
            final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min");
            final int _cursorIndexOfRec = CursorUtil.getColumnIndexOrThrow(_cursor, "rec");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
            final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
            final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
            final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
            final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
            // Sized from the cursor's row count so the list does not need to grow while rows are
            // added.
            final List<CommonHourData> _result = new ArrayList<CommonHourData>(_cursor.getCount());
            // Each row becomes a new CommonHourData; text columns keep SQL NULL as Java null.
            while(_cursor.moveToNext()) {
                final CommonHourData _item;
                _item = new CommonHourData();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _item.uuid = null;
                } else {
                    _item.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.userId = null;
                } else {
                    _item.userId = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _item.devId = null;
                } else {
                    _item.devId = _cursor.getString(_cursorIndexOfDevId);
                }
                if (_cursor.isNull(_cursorIndexOfHealthType)) {
                    _item.healthType = null;
                } else {
                    _item.healthType = _cursor.getString(_cursorIndexOfHealthType);
                }
                if (_cursor.isNull(_cursorIndexOfHealthCode)) {
                    _item.healthCode = null;
                } else {
                    _item.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
                }
                // Numeric columns are read with primitive getters; values written with bindDouble
                // come back through getFloat, so they are returned with float precision only.
                _item.sum = _cursor.getFloat(_cursorIndexOfSum);
                _item.max = _cursor.getFloat(_cursorIndexOfMax);
                _item.min = _cursor.getFloat(_cursorIndexOfMin);
                _item.rec = _cursor.getFloat(_cursorIndexOfRec);
                _item.count = _cursor.getInt(_cursorIndexOfCount);
                _item.avg = _cursor.getFloat(_cursorIndexOfAvg);
                _item.scale = _cursor.getInt(_cursorIndexOfScale);
                _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
                _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
                if (_cursor.isNull(_cursorIndexOfHour)) {
                    _item.hour = null;
                } else {
                    _item.hour = _cursor.getString(_cursorIndexOfHour);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, on both the normal and the
            // exception path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same device, health code and health type filters as the time-range loadData, but the closed
     * range applies to the hour column instead of gmt_create. The result is still sorted newest
     * first by gmt_create, not by hour.
     */
    @Override
    public List<CommonHourData> loadStampData(String devId, String healthType, String healthCode,
            long start, long end) {
        final String _sql = "SELECT * FROM CommonHourData where devId=? and healthCode=? and healthType=? and hour >= ? and hour <= ? order by gmt_create desc";
        // Five arguments: three text filters, then the lower and upper hour bounds.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        if (healthCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, healthCode);
        }
        _argIndex = 3;
        if (healthType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, healthType);
        }
        _argIndex = 4;
        // Both hour bounds are bound with bindLong, and the comparison with the stored hour values
        // is done by SQLite, inclusive at both ends.
        _statement.bindLong(_argIndex, start);
        _argIndex = 5;
        _statement.bindLong(_argIndex, end);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The row mapping below copies every column in the same way as loadData; a column
            // added to the entity has to be added to each of these copies and to both adapters.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
            final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
            final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
            final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
            final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min");
            final int _cursorIndexOfRec = CursorUtil.getColumnIndexOrThrow(_cursor, "rec");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
            final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
            final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
            final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
            final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
            final List<CommonHourData> _result = new ArrayList<CommonHourData>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CommonHourData _item;
                _item = new CommonHourData();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _item.uuid = null;
                } else {
                    _item.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.userId = null;
                } else {
                    _item.userId = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _item.devId = null;
                } else {
                    _item.devId = _cursor.getString(_cursorIndexOfDevId);
                }
                if (_cursor.isNull(_cursorIndexOfHealthType)) {
                    _item.healthType = null;
                } else {
                    _item.healthType = _cursor.getString(_cursorIndexOfHealthType);
                }
                if (_cursor.isNull(_cursorIndexOfHealthCode)) {
                    _item.healthCode = null;
                } else {
                    _item.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
                }
                _item.sum = _cursor.getFloat(_cursorIndexOfSum);
                _item.max = _cursor.getFloat(_cursorIndexOfMax);
                _item.min = _cursor.getFloat(_cursorIndexOfMin);
                _item.rec = _cursor.getFloat(_cursorIndexOfRec);
                _item.count = _cursor.getInt(_cursorIndexOfCount);
                _item.avg = _cursor.getFloat(_cursorIndexOfAvg);
                _item.scale = _cursor.getInt(_cursorIndexOfScale);
                _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
                _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
                if (_cursor.isNull(_cursorIndexOfHour)) {
                    _item.hour = null;
                } else {
                    _item.hour = _cursor.getString(_cursorIndexOfHour);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Paged form of the time-range query. After filtering and sorting newest first by gmt_create,
     * SQLite skips offset rows and returns at most limit rows. For offset 20 and limit 10, the
     * 21st to 30th newest matching rows come back; an offset beyond the last match gives an empty
     * list.
     */
    @Override
    public List<CommonHourData> loadData(String devId, String healthType, String healthCode,
            long start, long end, int offset, int limit) {
        final String _sql = "SELECT * FROM CommonHourData where devId=? and healthCode=? and healthType=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc LIMIT ? OFFSET ?";
        // Seven arguments: the five filters plus limit and offset.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        if (healthCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, healthCode);
        }
        _argIndex = 3;
        if (healthType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, healthType);
        }
        _argIndex = 4;
        _statement.bindLong(_argIndex, start);
        _argIndex = 5;
        _statement.bindLong(_argIndex, end);
        // The SQL has LIMIT before OFFSET, so position 6 takes limit and position 7 takes offset,
        // the reverse of the parameter order. In SQLite a negative limit means no upper bound, so
        // a limit of -1 returns every row after the offset.
        _argIndex = 6;
        _statement.bindLong(_argIndex, limit);
        _argIndex = 7;
        _statement.bindLong(_argIndex, offset);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
            final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
            final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
            final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
            final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min");
            final int _cursorIndexOfRec = CursorUtil.getColumnIndexOrThrow(_cursor, "rec");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
            final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
            final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
            final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
            final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
            // Holds at most limit rows, since the cursor itself is already capped by the LIMIT
            // clause.
            final List<CommonHourData> _result = new ArrayList<CommonHourData>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CommonHourData _item;
                _item = new CommonHourData();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _item.uuid = null;
                } else {
                    _item.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.userId = null;
                } else {
                    _item.userId = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _item.devId = null;
                } else {
                    _item.devId = _cursor.getString(_cursorIndexOfDevId);
                }
                if (_cursor.isNull(_cursorIndexOfHealthType)) {
                    _item.healthType = null;
                } else {
                    _item.healthType = _cursor.getString(_cursorIndexOfHealthType);
                }
                if (_cursor.isNull(_cursorIndexOfHealthCode)) {
                    _item.healthCode = null;
                } else {
                    _item.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
                }
                _item.sum = _cursor.getFloat(_cursorIndexOfSum);
                _item.max = _cursor.getFloat(_cursorIndexOfMax);
                _item.min = _cursor.getFloat(_cursorIndexOfMin);
                _item.rec = _cursor.getFloat(_cursorIndexOfRec);
                _item.count = _cursor.getInt(_cursorIndexOfCount);
                _item.avg = _cursor.getFloat(_cursorIndexOfAvg);
                _item.scale = _cursor.getInt(_cursorIndexOfScale);
                _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
                _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
                if (_cursor.isNull(_cursorIndexOfHour)) {
                    _item.hour = null;
                } else {
                    _item.hour = _cursor.getString(_cursorIndexOfHour);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one row by device, health code, health type and exact hour string. Only the first
     * cursor row is read; with no match the result is null, and when several rows match, which one
     * is returned is not fixed, because the query has no ORDER BY.
     */
    @Override
    public CommonHourData loadData(String devId, String healthType, String healthCode,
            String hour) {
        final String _sql = "SELECT * FROM CommonHourData where devId=? and healthCode=? and healthType=? and hour=?";
        // Four text arguments; any one that is null binds NULL, which equals nothing in SQL, so
        // the method then returns null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        if (healthCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, healthCode);
        }
        _argIndex = 3;
        if (healthType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, healthType);
        }
        _argIndex = 4;
        if (hour == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, hour);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
            final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
            final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
            final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
            final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min");
            final int _cursorIndexOfRec = CursorUtil.getColumnIndexOrThrow(_cursor, "rec");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
            final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
            final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
            final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
            final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
            final CommonHourData _result;
            // moveToFirst is false for an empty cursor, which selects the null result in the else
            // branch.
            if (_cursor.moveToFirst()) {
                _result = new CommonHourData();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _result.uuid = null;
                } else {
                    _result.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _result.userId = null;
                } else {
                    _result.userId = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _result.devId = null;
                } else {
                    _result.devId = _cursor.getString(_cursorIndexOfDevId);
                }
                if (_cursor.isNull(_cursorIndexOfHealthType)) {
                    _result.healthType = null;
                } else {
                    _result.healthType = _cursor.getString(_cursorIndexOfHealthType);
                }
                if (_cursor.isNull(_cursorIndexOfHealthCode)) {
                    _result.healthCode = null;
                } else {
                    _result.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
                }
                _result.sum = _cursor.getFloat(_cursorIndexOfSum);
                _result.max = _cursor.getFloat(_cursorIndexOfMax);
                _result.min = _cursor.getFloat(_cursorIndexOfMin);
                _result.rec = _cursor.getFloat(_cursorIndexOfRec);
                _result.count = _cursor.getInt(_cursorIndexOfCount);
                _result.avg = _cursor.getFloat(_cursorIndexOfAvg);
                _result.scale = _cursor.getInt(_cursorIndexOfScale);
                _result.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
                _result.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
                if (_cursor.isNull(_cursorIndexOfHour)) {
                    _result.hour = null;
                } else {
                    _result.hour = _cursor.getString(_cursorIndexOfHour);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when a single row was found
            // and returned.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Room asks for the type converters this DAO needs; an empty list tells it none are needed,
     * since every column maps straight to a String or a primitive field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
