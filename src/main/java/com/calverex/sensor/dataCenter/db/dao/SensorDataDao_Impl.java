/*
 * Implements the sensor DAO on a Room database over three tables: raw readings in sensor_data,
 * per-day aggregates in sensor_day_data, and start/end pairs in sensor_data_record. Inserts go
 * through insertion adapters built once in the constructor, and table-wide deletes go through
 * shared statements that are acquired and released around each call. Queries bind their bounds
 * into pooled statements, read rows through a cursor, map columns to entity fields, and close the
 * cursor and release the statement in finally. Methods whose bodies live in the superclass, such
 * as deleteAll, the combined insert and query, run those bodies inside one transaction here.
 */
package com.calverex.sensor.dataCenter.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDataRecordEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SensorDataDao_Impl extends SensorDataDao {
  /**
   * Database that every adapter, shared statement and query in this class is bound to; every
   * transaction here begins and ends on it.
   */
  private final RoomDatabase __db;

  /**
   * Built once so that its INSERT is compiled once and reused for every record insert.
   */
  private final EntityInsertionAdapter<SensorDataRecordEntity> __insertionAdapterOfSensorDataRecordEntity;

  private final EntityInsertionAdapter<SensorDataEntity> __insertionAdapterOfSensorDataEntity;

  private final EntityInsertionAdapter<SensorDayDataEntity> __insertionAdapterOfSensorDayDataEntity;

  /**
   * Each shared statement holds one compiled DELETE. acquire hands that statement out and release
   * returns it, so every caller must release in finally, as the delete methods do.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSensorData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSensorDayData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSensorDataRecordData;

  public SensorDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSensorDataRecordEntity = new EntityInsertionAdapter<SensorDataRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that clashes with an existing row on a unique key overwrite
        // that row instead of failing, so inserting the same record again is not an error.
        return "INSERT OR REPLACE INTO `sensor_data_record` (`startTime`,`endTime`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SensorDataRecordEntity value) {
        // Bind indexes are 1-based and follow the column list in the query, startTime first and
        // endTime second. Changing either order without the other swaps the stored times.
        statement.bindLong(1, value.getStartTime());
        statement.bindLong(2, value.getEndTime());
      }
    };
    this.__insertionAdapterOfSensorDataEntity = new EntityInsertionAdapter<SensorDataEntity>(__db) {
      @Override
      public String createQuery() {
        // Column order is timestamp, value, from, and the bind method below must keep that same
        // order.
        return "INSERT OR REPLACE INTO `SENSOR_DATA` (`timestamp`,`value`,`from`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SensorDataEntity value) {
        statement.bindLong(1, value.timestamp);
        // bindDouble stores value as a REAL, and the readers below fetch it back with getFloat.
        statement.bindDouble(2, value.value);
        statement.bindLong(3, value.from);
      }
    };
    this.__insertionAdapterOfSensorDayDataEntity = new EntityInsertionAdapter<SensorDayDataEntity>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders, matched one to one by the binds below. Min and max each carry a
        // value and a timestamp, while total_value and total_count are the columns that
        // queryDayDataSumCountInternal and syncCountSensorDataByTime add up.
        return "INSERT OR REPLACE INTO `SENSOR_DAY_DATA` (`timestamp`,`min_value`,`min_timestamp`,`max_value`,`max_timestamp`,`total_value`,`total_count`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SensorDayDataEntity value) {
        statement.bindLong(1, value.timestamp);
        statement.bindDouble(2, value.minValue);
        statement.bindLong(3, value.minTimestamp);
        statement.bindDouble(4, value.maxValue);
        statement.bindLong(5, value.maxTimestamp);
        statement.bindDouble(6, value.totalValue);
        statement.bindLong(7, value.totalCount);
      }
    };
    this.__preparedStmtOfDeleteSensorData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every row of the table.
        final String _query = "delete from sensor_data";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSensorDayData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from sensor_day_data";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSensorDataRecordData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from sensor_data_record";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Runs the superclass body in one transaction so its deletes commit together. If that body
    // throws, setTransactionSuccessful is skipped and endTransaction rolls everything back. Inner
    // calls that open their own transaction nest inside this one.
    __db.beginTransaction();
    try {
      super.deleteAll();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSensorData() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after
    // endTransaction, so it returns to the shared slot on both success and failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSensorData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSensorData.release(_stmt);
    }
  }

  @Override
  public void deleteSensorDayData() {
    __db.assertNotSuspendingTransaction();
    // Same acquire, transaction, release order as deleteSensorData, applied to sensor_day_data.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSensorDayData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSensorDayData.release(_stmt);
    }
  }

  @Override
  public void deleteSensorDataRecordData() {
    __db.assertNotSuspendingTransaction();
    // Same acquire, transaction, release order as deleteSensorData, applied to sensor_data_record.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSensorDataRecordData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSensorDataRecordData.release(_stmt);
    }
  }

  @Override
  public Long queryLatestTimestamp() {
    // max over an empty table still yields one row holding NULL. So for an empty table it is the
    // isNull check below, not moveToFirst, that makes the method return null.
    final String _sql = "select max(timestamp) from sensor_data";
    // The second argument is the number of bind arguments, zero here. The pooled query is released
    // in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for no cursor copy, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> syncInsertSensorDataAndDayData(List<SensorDataEntity> sensorData,
      List<SensorDayDataEntity> sensorDayData) {
    // Whatever the superclass body writes for both lists commits or rolls back as one transaction.
    // Its result is returned only after setTransactionSuccessful.
    __db.beginTransaction();
    try {
      List<Long> _result = super.syncInsertSensorDataAndDayData(sensorData, sensorDayData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void syncInsertSensorDataRecord(SensorDataRecordEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns no row id. A record that conflicts on a key replaces the stored row under OR
      // REPLACE.
      __insertionAdapterOfSensorDataRecordEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> syncInsertSensorData(List<SensorDataEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per entity, in list order. An empty list inserts nothing and yields an
      // empty list.
      List<Long> _result = __insertionAdapterOfSensorDataEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> syncInsertSensorDayData(List<SensorDayDataEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfSensorDayDataEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SensorDataEntity> syncQueryData(long start, long end) {
    // between includes both ends: with start 1000 and end 2000, rows at 1000 and at 2000 are both
    // returned, unlike the half-open queries further down.
    final String _sql = "select * from sensor_data where timestamp between ? and ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once before the loop. getColumnIndexOrThrow fails at once if
      // the result lacks any of the three columns.
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      // getCount sizes the list to the row count up front.
      final List<SensorDataEntity> _result = new ArrayList<SensorDataEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SensorDataEntity _item;
        _item = new SensorDataEntity();
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.value = _cursor.getFloat(_cursorIndexOfValue);
        _item.from = _cursor.getInt(_cursorIndexOfFrom);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs a query built by the caller, who keeps ownership of it, so it is not released here. Rows
   * are mapped by the converter, which skips any column the query did not select.
   */
  @Override
  public List<SensorDataEntity> syncQueryData(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<SensorDataEntity> _result = new ArrayList<SensorDataEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SensorDataEntity _item;
        _item = __entityCursorConverter_comCalverexSensorDataCenterDbEntitySensorDataEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<SensorDataEntity> syncQueryDataMinMaxInternal(long start, long end) {
    // union all returns two rows: the first from the max part and the second from the min part. In
    // SQLite, a bare column next to a single max or min takes its value from the row holding that
    // extreme, so the first row describes the largest reading in [start, end) and the second the
    // smallest. Each part yields a row even when nothing lies in range.
    final String _sql = "select *, max(value) as value from sensor_data where timestamp >= ? and timestamp < ? union all select *, min(value) as value from sensor_data where timestamp >= ? and timestamp < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    _argIndex = 3;
    _statement.bindLong(_argIndex, start);
    _argIndex = 4;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfValue_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final List<SensorDataEntity> _result = new ArrayList<SensorDataEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SensorDataEntity _item;
        _item = new SensorDataEntity();
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.value = _cursor.getFloat(_cursorIndexOfValue);
        _item.from = _cursor.getInt(_cursorIndexOfFrom);
        _item.value = _cursor.getFloat(_cursorIndexOfValue_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SensorDayDataEntity> syncQueryDayDataMinMaxInternal(long start, long end) {
    // Same two-row shape as the raw query. The first row comes from the day with the largest
    // max_value and the second from the day with the smallest min_value, both within [start, end).
    final String _sql = "select *, max(max_value) as max_value from sensor_day_data where timestamp >= ? and timestamp < ? union all select *, min(min_value) as min_value from sensor_day_data where timestamp >= ? and timestamp < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    _argIndex = 3;
    _statement.bindLong(_argIndex, start);
    _argIndex = 4;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes for all seven day columns are looked up once, and each row is read into a fresh
      // SensorDayDataEntity.
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "min_value");
      final int _cursorIndexOfMinTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "min_timestamp");
      final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "max_value");
      final int _cursorIndexOfMaxTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "max_timestamp");
      final int _cursorIndexOfTotalValue = CursorUtil.getColumnIndexOrThrow(_cursor, "total_value");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_count");
      final int _cursorIndexOfMaxValue_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "max_value");
      final List<SensorDayDataEntity> _result = new ArrayList<SensorDayDataEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SensorDayDataEntity _item;
        _item = new SensorDayDataEntity();
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.minValue = _cursor.getFloat(_cursorIndexOfMinValue);
        _item.minTimestamp = _cursor.getLong(_cursorIndexOfMinTimestamp);
        _item.maxValue = _cursor.getFloat(_cursorIndexOfMaxValue);
        _item.maxTimestamp = _cursor.getLong(_cursorIndexOfMaxTimestamp);
        _item.totalValue = _cursor.getFloat(_cursorIndexOfTotalValue);
        _item.totalCount = _cursor.getInt(_cursorIndexOfTotalCount);
        _item.maxValue = _cursor.getFloat(_cursorIndexOfMaxValue_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SensorDataEntity> syncQuerySensorDataByTime(long start, long end) {
    // Returns only rows whose from is 1 or 2, and the time range includes both ends.
    final String _sql = "SELECT * FROM sensor_data WHERE timestamp between ? and ? and (`from` == 1 or `from` == 2)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final List<SensorDataEntity> _result = new ArrayList<SensorDataEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SensorDataEntity _item;
        _item = new SensorDataEntity();
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.value = _cursor.getFloat(_cursorIndexOfValue);
        _item.from = _cursor.getInt(_cursorIndexOfFrom);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer syncQuerySensorDataRecord(long startTime, long endTime) {
    // select 1 with limit 1 tests for existence: the result is 1 when a record with exactly these
    // two times exists, and null when the cursor has no row.
    final String _sql = "select 1 from sensor_data_record where startTime == ? and endTime == ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SensorDataResult query(long startTime, long endTime, List<Long> dateTimes) {
    // Wraps the superclass query in one transaction, so every read it makes comes from the same
    // database state and the result is returned only after the transaction is marked successful.
    __db.beginTransaction();
    try {
      SensorDataResult _result = super.query(startTime, endTime, dateTimes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SumCount queryDataSumCountInternal(long start, long end) {
    // An aggregate without GROUP BY returns exactly one row even for an empty range, so
    // moveToFirst normally succeeds. count counts the non-NULL values with timestamp in [start,
    // end).
    final String _sql = "select sum(value) as sum, count(value) as count from sensor_data where timestamp >= ? and timestamp < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final SumCount _result;
      if(_cursor.moveToFirst()) {
        _result = new SumCount();
        // Column 0 is sum and column 1 is count, in select order.
        _result.sum = _cursor.getFloat(0);
        _result.count = _cursor.getLong(1);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SumCount queryDayDataSumCountInternal(long start, long end) {
    // Adds up the stored per-day totals rather than raw rows. For example, days holding (10.0, 4)
    // and (6.0, 2) in range give sum 16.0 and count 6.
    final String _sql = "select sum(total_value) as sum, sum(total_count) as count from sensor_day_data where timestamp >= ? and timestamp < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final SumCount _result;
      if(_cursor.moveToFirst()) {
        _result = new SumCount();
        _result.sum = _cursor.getFloat(0);
        _result.count = _cursor.getLong(1);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long syncCountSensorDataByTime(long start, long end) {
    // Counts readings from the per-day totals instead of scanning sensor_data, over the half-open
    // range [start, end).
    final String _sql = "SELECT sum(total_count) FROM sensor_day_data WHERE timestamp >= ? and timestamp < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // Fallback for a cursor with no row, since the aggregate normally supplies one.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Unlike the fixed queries above, this looks up each column by name on every row and fills only
   * the columns present. getColumnIndex returns -1 for an absent column, which leaves that field
   * as new SensorDataEntity() set it.
   */
  private SensorDataEntity __entityCursorConverter_comCalverexSensorDataCenterDbEntitySensorDataEntity(
      Cursor cursor) {
    SensorDataEntity _entity = null;
    final int _cursorIndexOftimestamp = cursor.getColumnIndex("timestamp");
    final int _cursorIndexOfvalue = cursor.getColumnIndex("value");
    final int _cursorIndexOffrom = cursor.getColumnIndex("from");
    _entity = new SensorDataEntity();
    if (_cursorIndexOftimestamp != -1) {
      _entity.timestamp  = cursor.getLong(_cursorIndexOftimestamp);
    }
    if (_cursorIndexOfvalue != -1) {
      _entity.value  = cursor.getFloat(_cursorIndexOfvalue);
    }
    if (_cursorIndexOffrom != -1) {
      _entity.from  = cursor.getInt(_cursorIndexOffrom);
    }
    return _entity;
  }

  /**
   * Returns an empty list because each column here is bound and read directly as a number.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
