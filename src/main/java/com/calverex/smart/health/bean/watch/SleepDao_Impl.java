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

/** Room implementation of SleepDao: the table SleepData. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SleepDao_Impl implements SleepDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SleepData> __insertionAdapterOfSleepData;

  public SleepDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSleepData = new EntityInsertionAdapter<SleepData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SleepData` (`uuid`,`devId`,`gmt_create`,`sleepContent`,`deepSleep`,`lightSleep`,`totalSleep`,`wakeUp`,`rem`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SleepData value) {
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

  private static void bindAll(SupportSQLiteStatement stmt, SleepData value) {
    str(stmt, 1, value.uuid);
    str(stmt, 2, value.devId);
    stmt.bindLong(3, value.gmt_create);
    str(stmt, 4, value.sleepContent);
    stmt.bindLong(5, value.deepSleep);
    stmt.bindLong(6, value.lightSleep);
    stmt.bindLong(7, value.totalSleep);
    stmt.bindLong(8, value.wakeUp);
    stmt.bindLong(9, value.rem);
  }

  private static SleepData read(Cursor c) {
    final SleepData item = new SleepData();
    item.uuid = c.getString(CursorUtil.getColumnIndexOrThrow(c, "uuid"));
    item.devId = c.getString(CursorUtil.getColumnIndexOrThrow(c, "devId"));
    item.gmt_create = c.getLong(CursorUtil.getColumnIndexOrThrow(c, "gmt_create"));
    item.sleepContent = c.getString(CursorUtil.getColumnIndexOrThrow(c, "sleepContent"));
    item.deepSleep = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "deepSleep"));
    item.lightSleep = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "lightSleep"));
    item.totalSleep = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "totalSleep"));
    item.wakeUp = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "wakeUp"));
    item.rem = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "rem"));
    return item;
  }

  @Override
  public void insert(SleepData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSleepData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SleepData loadData(String devId, long gmtCreate) {
    final String _sql = "SELECT * FROM SleepData where devId=? and gmt_create=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (devId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, devId);
    }
    _statement.bindLong(2, gmtCreate);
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
