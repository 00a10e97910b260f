/*
 * Stores and reads CommonDayData rows in one SQLite table through Room. The constructor builds
 * every write path once: an insertion adapter that upserts with INSERT OR REPLACE, an update
 * adapter that matches rows by uuid, and three shared DELETE statements. Each write runs in its
 * own transaction, which commits only if the statement finishes without throwing. Each read binds
 * its arguments into a pooled RoomSQLiteQuery in placeholder order and copies each cursor row
 * field by field into a new CommonDayData. The cursor is closed and the query returned to the pool
 * in a finally block, and every DAO method runs synchronously on the calling thread.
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

@SuppressWarnings({"unchecked", "deprecation","rawtypes","SameParameterValue"})
public final class CommonDayDao_Impl implements CommonDayDao {
  // Database that owns the connection and transactions; every adapter and shared statement below
  // is bound to it, so this must be the same instance they were built with.
  private final RoomDatabase __db;

  // Reusable upsert for whole CommonDayData objects; its SQL and parameter binding are fixed once
  // in the constructor.
  private final EntityInsertionAdapter<CommonDayData> __insertionAdapterOfCommonDayData;

  // Reusable whole-row update that locates the target row by the object's uuid.
  private final EntityDeletionOrUpdateAdapter<CommonDayData> __updateAdapterOfCommonDayData;

  // Compiled delete-by-device statement, reused across calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

  // Compiled delete-by-user statement, reused across calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  // Compiled delete for one device, health code, health type and day, reused across calls through
  // acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDay;

  // Only builds the statement wrappers here; no SQL is compiled or run until a DAO method first
  // acquires one.
  public CommonDayDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a new row that breaks a unique constraint deletes the clashing row
    // and inserts this one instead of failing, so insert doubles as an upsert.
    this.__insertionAdapterOfCommonDayData = new EntityInsertionAdapter<CommonDayData>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder positions that bind must fill: 1 uuid through 15
        // gmt_modified, in this exact order.
        return "INSERT OR REPLACE INTO `CommonDayData` (`uuid`,`userId`,`devId`,`healthType`,`healthCode`,`sum`,`max`,`min`,`rec`,`count`,`avg`,`scale`,`day`,`gmt_create`,`gmt_modified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 15 placeholders from one object; changing the column list above without changing
      // these indexes would write values into the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, CommonDayData value) {
        // Each String field binds SQL NULL when it is null; calling bindString with null would
        // throw instead.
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
        // Numeric fields are primitives with no null case, so they are bound directly; sum, max,
        // min, rec and avg go in as doubles and count and scale as longs.
        stmt.bindDouble(6, value.sum);
        stmt.bindDouble(7, value.max);
        stmt.bindDouble(8, value.min);
        stmt.bindDouble(9, value.rec);
        stmt.bindLong(10, value.count);
        stmt.bindDouble(11, value.avg);
        stmt.bindLong(12, value.scale);
        if (value.day == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.day);
        }
        // Both timestamps are stored as integers; the range reads below compare gmt_create against
        // these stored values.
        stmt.bindLong(14, value.gmt_create);
        stmt.bindLong(15, value.gmt_modified);
      }
    };
    // UPDATE OR ABORT makes a constraint violation stop the statement with an exception; inside
    // update's transaction that rolls back every row of the call.
    this.__updateAdapterOfCommonDayData = new EntityDeletionOrUpdateAdapter<CommonDayData>(__db) {
      @Override
      public String createQuery() {
        // The 15 SET placeholders mirror the insert column order, and a 16th in WHERE selects the
        // row by uuid.
        return "UPDATE OR ABORT `CommonDayData` SET `uuid` = ?,`userId` = ?,`devId` = ?,`healthType` = ?,`healthCode` = ?,`sum` = ?,`max` = ?,`min` = ?,`rec` = ?,`count` = ?,`avg` = ?,`scale` = ?,`day` = ?,`gmt_create` = ?,`gmt_modified` = ? WHERE `uuid` = ?";
      }

      // Binds positions 1 to 15 as insert does, then the uuid again at 16 for the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, CommonDayData value) {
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
        if (value.day == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.day);
        }
        stmt.bindLong(14, value.gmt_create);
        stmt.bindLong(15, value.gmt_modified);
        // Position 16 uses the object's current uuid, so only a stored row with that same uuid is
        // changed; a null uuid binds NULL, and since `uuid = NULL` is never true in SQL, no row is
        // updated.
        if (value.uuid == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.uuid);
        }
      }
    };
    // Deletes every row for one device id, across all users, health types and days.
    this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CommonDayData where devId=?";
        return _query;
      }
    };
    // Deletes every row for one user id, across all devices.
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CommonDayData where userId=?";
        return _query;
      }
    };
    // Placeholder order is devId, healthCode, healthType, day; deleteDay must bind in this order
    // even though its parameters list healthType before healthCode.
    this.__preparedStmtOfDeleteDay = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CommonDayData where devId=? and healthCode=? and healthType=? and day=?";
        return _query;
      }
    };
  }

  // Inserts all given objects in one transaction, so either every row is written or, if any insert
  // throws, none is; an empty array commits a transaction that changes nothing.
  @Override
  public void insert(CommonDayData... data) {
    // Fails fast if called from inside a suspending Room transaction, where this blocking call
    // must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and executes the shared insert statement once per element, in array order.
      __insertionAdapterOfCommonDayData.insert(data);
      // Only marks success after every insert returned; if one throws, endTransaction in the
      // finally rolls the whole batch back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each object's row by uuid in one transaction; objects whose uuid matches no stored row
  // change nothing and raise no error.
  @Override
  public void update(CommonDayData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple returns the total count of changed rows, but that count is discarded here,
      // so callers cannot tell whether anything matched.
      __updateAdapterOfCommonDayData.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes all rows whose devId equals the argument, as one transaction.
  @Override
  public void deleteDevice(String devId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; it must be handed back with release in the finally
    // below, or later calls cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevice.acquire();
    int _argIndex = 1;
    // A null devId binds NULL, and `devId = NULL` matches no row, so nothing is deleted.
    if (devId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, devId);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is ignored; deleting zero rows is not treated as an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction ends before the statement is released, so a failed execute rolls back and
      // still frees the statement.
      __db.endTransaction();
      __preparedStmtOfDeleteDevice.release(_stmt);
    }
  }

  // Removes all rows whose userId equals uid, following the same acquire, bind, transaction and
  // release order as deleteDevice.
  @Override
  public void deleteUser(String uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
    int _argIndex = 1;
    // A null uid binds NULL and so deletes no rows.
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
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

  // Removes the rows for one device, health type, health code and day; all four must match
  // exactly.
  @Override
  public void deleteDay(String devId, String healthType, String healthCode, String day) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDay.acquire();
    // Arguments go into placeholders in SQL order: devId at 1, healthCode at 2, healthType at 3,
    // day at 4. Swapping healthType and healthCode here would silently match the wrong rows.
    int _argIndex = 1;
    if (devId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, devId);
    }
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
    // Any of the four arguments being null makes the WHERE clause false for every row, so the call
    // deletes nothing.
    if (day == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, day);
    }
    __db.beginTransaction();
    try {
      // Runs the delete inside its own transaction; a throw skips setTransactionSuccessful and the
      // finally rolls it back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDay.release(_stmt);
    }
  }

  // Returns one page of rows for a device, health type and health code whose gmt_create lies in
  // the inclusive range startTime to endTime, newest first.
  @Override
  public List<CommonDayData> loadData(String devId, String healthType, String healthCode,
      long startTime, long endTime, int offset, int limit) {
    // Both ends of the range are inclusive: with startTime 100 and endTime 200, rows at 100 and at
    // 200 are returned, and startTime greater than endTime returns an empty list.
    final String _sql = "SELECT * FROM CommonDayData where devId=? and healthCode=? and healthType=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc LIMIT ? OFFSET ?";
    // The pooled query must be given exactly 7 argument slots, one per placeholder in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    // healthCode goes into slot 2 and healthType into slot 3 to follow the SQL, not the order of
    // the method's parameters.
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
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 5;
    _statement.bindLong(_argIndex, endTime);
    // LIMIT comes before OFFSET in the SQL, so limit fills slot 6 and offset slot 7. With offset
    // 20 and limit 10, the call returns the 21st to 30th newest matching rows; a negative limit
    // means no limit in SQLite.
    _argIndex = 6;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 7;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // Runs the query directly on this thread without copying the cursor and with no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws here,
      // before any row is read.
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
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      // Sizes the list to the row count; an empty result returns an empty list, never null.
      final List<CommonDayData> _result = new ArrayList<CommonDayData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonDayData _item;
        _item = new CommonDayData();
        // String columns keep SQL NULL as a Java null; the numeric columns below are read with no
        // null check.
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
        // sum, max, min, rec and avg are read with getFloat, so values stored as doubles by bind
        // come back at float precision.
        _item.sum = _cursor.getFloat(_cursorIndexOfSum);
        _item.max = _cursor.getFloat(_cursorIndexOfMax);
        _item.min = _cursor.getFloat(_cursorIndexOfMin);
        _item.rec = _cursor.getFloat(_cursorIndexOfRec);
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        _item.avg = _cursor.getFloat(_cursorIndexOfAvg);
        _item.scale = _cursor.getInt(_cursorIndexOfScale);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.add(_item);
      }
      // Rows come back in the SQL's order, newest gmt_create first.
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even if mapping throws; release returns
      // the query object to Room's pool for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  // Same filter and newest-first order as the paged loadData, but returns every matching row with
  // no LIMIT or OFFSET.
  @Override
  public List<CommonDayData> loadData(String devId, String healthType, String healthCode,
      long startTime, long endTime) {
    final String _sql = "SELECT * FROM CommonDayData where devId=? and healthCode=? and healthType=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc";
    // Five slots, matching the five placeholders: devId, healthCode, healthType, startTime,
    // endTime.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    // Slot 2 takes healthCode and slot 3 healthType, following the SQL rather than the parameter
    // order.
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
    // The time bounds are inclusive and compared against gmt_create.
    _argIndex = 4;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 5;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    // Same direct, uncopied, uncancellable query as the other reads.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column name is resolved before reading; any missing column throws immediately.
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
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      // No matches give an empty list.
      final List<CommonDayData> _result = new ArrayList<CommonDayData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonDayData _item;
        _item = new CommonDayData();
        // Text columns stay null when SQL NULL; the numbers are copied as the cursor returns them.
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
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor closed and pooled query released whether or not mapping succeeds.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row for a device and health type in the inclusive gmt_create range, across all
  // health codes, newest first.
  @Override
  public List<CommonDayData> loadData(String devId, String healthType, long startTime,
      long endTime) {
    final String _sql = "SELECT * FROM CommonDayData where devId=? and healthType=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc";
    // Four slots: devId, healthType, startTime, endTime; there is no healthCode placeholder in
    // this query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    // A null healthType binds NULL, so no row matches and the list comes back empty.
    if (healthType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, healthType);
    }
    // Inclusive bounds on gmt_create in slots 3 and 4.
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTime);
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
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      // Presized to the row count; an empty cursor yields an empty list.
      final List<CommonDayData> _result = new ArrayList<CommonDayData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonDayData _item;
        _item = new CommonDayData();
        // Maps each row into a new object; string fields keep nulls and numeric fields are copied
        // from the cursor.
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
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Always closes the cursor and returns the query to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Filters on day by substring rather than on gmt_create: each bound number is joined into a LIKE
  // '%' || ? || '%' pattern, so a row passes only when its day text contains the decimal digits of
  // both startTime and endTime.
  @Override
  public List<CommonDayData> loadMonthData(String devId, String healthType, String healthCode,
      long startTime, long endTime) {
    // With startTime 5 and endTime 12, a row is kept only if its day contains both "5" and "12";
    // SQLite turns the integers into text for the || join.
    final String _sql = "SELECT * FROM CommonDayData where devId=? and healthCode=? and healthType=? and day like '%' ||? || '%' and day like '%' ||? || '%' order by gmt_create desc";
    // Five slots: devId, healthCode, healthType, then the two numbers that become LIKE patterns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    // healthCode is bound in slot 2 and healthType in slot 3, following the SQL.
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
    // These integers fill the two LIKE patterns on day; they are not compared with gmt_create.
    _argIndex = 4;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 5;
    _statement.bindLong(_argIndex, endTime);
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
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      // No matches give an empty list.
      final List<CommonDayData> _result = new ArrayList<CommonDayData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonDayData _item;
        _item = new CommonDayData();
        // Row mapping is the same as in loadData: nulls kept for text columns, numbers copied
        // directly.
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
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.add(_item);
      }
      // Ordered newest gmt_create first, even though the filter was on day.
      return _result;
    } finally {
      // Cursor closed and query released in every case.
      _cursor.close();
      _statement.release();
    }
  }

  // Unlike loadData, the inclusive range here is tested against the day column, not gmt_create;
  // results are still ordered by gmt_create, newest first.
  @Override
  public List<CommonDayData> loadStampData(String devId, String healthType, String healthCode,
      long startTime, long endTime) {
    // The two bounds are compared with day using SQLite's comparison rules between day's stored
    // values and the bound integers.
    final String _sql = "SELECT * FROM CommonDayData where devId=? and healthCode=? and healthType=? and day >= ? and day <= ? order by gmt_create desc";
    // Five slots: devId, healthCode, healthType, lower bound, upper bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    // Slot 2 is healthCode and slot 3 healthType, following the SQL's placeholder order.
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
    // startTime and endTime are bound as integers at slots 4 and 5.
    _argIndex = 4;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 5;
    _statement.bindLong(_argIndex, endTime);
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
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      // An empty cursor yields an empty list, not null.
      final List<CommonDayData> _result = new ArrayList<CommonDayData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonDayData _item;
        _item = new CommonDayData();
        // Each row becomes a new object; text columns keep nulls.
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
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor closed and pooled query released even on failure.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up the single row for a device, health type, health code and day, or returns null if
  // none matches.
  @Override
  public CommonDayData loadData(String devId, String healthType, String healthCode, String day) {
    // No ORDER BY and no LIMIT: if several rows share these four values, only the first one the
    // cursor yields is returned, and which one that is has no set order.
    final String _sql = "SELECT * FROM CommonDayData where devId=? and healthCode=? and healthType=? and day=?";
    // Four slots in SQL order: devId, healthCode, healthType, day.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    // healthCode goes into slot 2 and healthType into slot 3, to match the SQL.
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
    // A null in any key argument binds NULL, matches nothing, and makes the method return null.
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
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
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final CommonDayData _result;
      // moveToFirst is false on an empty cursor, which leads to the null result below.
      if(_cursor.moveToFirst()) {
        // Copies only the first row; any further matching rows are ignored.
        _result = new CommonDayData();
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
        // Numeric columns are copied without null checks; floats come back at float precision.
        _result.sum = _cursor.getFloat(_cursorIndexOfSum);
        _result.max = _cursor.getFloat(_cursorIndexOfMax);
        _result.min = _cursor.getFloat(_cursorIndexOfMin);
        _result.rec = _cursor.getFloat(_cursorIndexOfRec);
        _result.count = _cursor.getInt(_cursorIndexOfCount);
        _result.avg = _cursor.getFloat(_cursorIndexOfAvg);
        _result.scale = _cursor.getInt(_cursorIndexOfScale);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _result.day = null;
        } else {
          _result.day = _cursor.getString(_cursorIndexOfDay);
        }
        _result.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _result.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
      } else {
        _result = null;
      }
      // Returns null when nothing matched, so callers must check before use.
      return _result;
    } finally {
      // Cursor and query are freed whether or not a row was found.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only the day values of rows for a device and health type whose gmt_create is in the
  // inclusive range.
  @Override
  public List<String> loadDayData(String devId, String healthType, long startTime, long endTime) {
    // No DISTINCT and no ORDER BY, so the same day can appear once per matching row, in no set
    // order.
    final String _sql = "SELECT day FROM CommonDayData where devId=? and healthType=? and gmt_create >= ? and gmt_create <= ?";
    // Four slots: devId, healthType, startTime, endTime.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    if (healthType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, healthType);
    }
    _argIndex = 3;
    // Inclusive gmt_create bounds in slots 3 and 4.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Index 0 works because the query selects the single day column.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A row with a NULL day adds a null element to the list instead of being skipped.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor closed and query released even if reading fails.
      _cursor.close();
      _statement.release();
    }
  }

  // Like the four-argument loadDayData but across every health type of the device: returns the day
  // of each row in the inclusive gmt_create range.
  @Override
  public List<String> loadDayData(String devId, long startTime, long endTime) {
    // Duplicates are kept and no order is set, since the query has neither DISTINCT nor ORDER BY.
    final String _sql = "SELECT day FROM CommonDayData where devId=? and gmt_create >= ? and gmt_create <= ?";
    // Three slots: devId, startTime, endTime.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    // startTime and endTime bound inclusive against gmt_create.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The single selected column is read at index 0; an empty cursor yields an empty list.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Null days are added as null elements.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Always closes the cursor and returns the query to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column here maps straight to a String or primitive field
  // and needs no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
