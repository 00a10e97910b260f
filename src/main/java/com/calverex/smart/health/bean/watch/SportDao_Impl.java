package com.calverex.smart.health.bean.watch;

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

/** Room implementation of SportDao: the table SportData. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SportDao_Impl implements SportDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SportData> __insertionAdapterOfSportData;

  public SportDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSportData = new EntityInsertionAdapter<SportData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SportData` (`uuid`,`devId`,`type`,`sportType`,`healthType`,`startTime`,`endTime`,`sportTime`,`distance`,`calories`,`stepCount`,`maxRate`,`minRate`,`avgRate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SportData value) {
        bindAll(stmt, value);
      }
    };
  }

  private static void str(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  private static void bindAll(SupportSQLiteStatement stmt, SportData value) {
    str(stmt, 1, value.uuid);
    str(stmt, 2, value.devId);
    stmt.bindLong(3, value.type);
    str(stmt, 4, value.sportType);
    str(stmt, 5, value.healthType);
    stmt.bindLong(6, value.startTime);
    stmt.bindLong(7, value.endTime);
    stmt.bindLong(8, value.sportTime);
    stmt.bindLong(9, value.distance);
    stmt.bindLong(10, value.calories);
    stmt.bindLong(11, value.stepCount);
    stmt.bindLong(12, value.maxRate);
    stmt.bindLong(13, value.minRate);
    stmt.bindLong(14, value.avgRate);
  }

  private static SportData read(Cursor c) {
    final SportData item = new SportData();
    item.uuid = c.getString(CursorUtil.getColumnIndexOrThrow(c, "uuid"));
    item.devId = c.getString(CursorUtil.getColumnIndexOrThrow(c, "devId"));
    item.type = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "type"));
    item.sportType = c.getString(CursorUtil.getColumnIndexOrThrow(c, "sportType"));
    item.healthType = c.getString(CursorUtil.getColumnIndexOrThrow(c, "healthType"));
    item.startTime = c.getLong(CursorUtil.getColumnIndexOrThrow(c, "startTime"));
    item.endTime = c.getLong(CursorUtil.getColumnIndexOrThrow(c, "endTime"));
    item.sportTime = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "sportTime"));
    item.distance = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "distance"));
    item.calories = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "calories"));
    item.stepCount = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "stepCount"));
    item.maxRate = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "maxRate"));
    item.minRate = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "minRate"));
    item.avgRate = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "avgRate"));
    return item;
  }

  @Override
  public void insert(SportData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSportData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SportData loadData(String devId, long startTime) {
    final String _sql = "SELECT * FROM SportData where devId=? and startTime=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (devId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, devId);
    }
    _statement.bindLong(2, startTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? read(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
