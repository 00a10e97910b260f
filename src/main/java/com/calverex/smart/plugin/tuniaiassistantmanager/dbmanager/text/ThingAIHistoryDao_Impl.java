package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DAO over thing_ai_history. A page lists the newest rows of a home before a row id (all rows
 * when no id is given), of one type (TEXT_FINISH by default) and channel (no channel matches
 * rows without one), newest first.
 */
public final class ThingAIHistoryDao_Impl implements ThingAIHistoryDao {
  private static final String COLUMNS = "`primary_id`,`code`,`message`,`request_id`,`user_id`,`home_id`,`source`,`data`,`create_time`,`updateTime`,`type`,`channel`";
  private static final String PAGE = "SELECT * FROM thing_ai_history WHERE home_id = ? AND (? IS NULL OR primary_id < ?)"
      + " AND (? IS NULL OR request_id = ?) AND type = ? AND IFNULL(channel, '') = IFNULL(?, '')"
      + " ORDER BY primary_id DESC LIMIT IFNULL(?, -1)";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ThingAIHistory> __insertionAdapterOfThingAIHistory;

  private final EntityDeletionOrUpdateAdapter<ThingAIHistory> __updateAdapterOfThingAIHistory;

  public ThingAIHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfThingAIHistory = new EntityInsertionAdapter<ThingAIHistory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `thing_ai_history` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThingAIHistory value) {
        bindRow(stmt, value);
      }
    };
    this.__updateAdapterOfThingAIHistory = new EntityDeletionOrUpdateAdapter<ThingAIHistory>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `thing_ai_history` SET `primary_id` = ?,`code` = ?,`message` = ?,`request_id` = ?,`user_id` = ?,`home_id` = ?,`source` = ?,`data` = ?,`create_time` = ?,`updateTime` = ?,`type` = ?,`channel` = ? WHERE `primary_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThingAIHistory value) {
        bindRow(stmt, value);
        ThingAIHistoryDao_Impl.bind(stmt, 13, value.getPrimaryId());
      }
    };
  }

  private static void bindRow(SupportSQLiteStatement stmt, ThingAIHistory value) {
    bind(stmt, 1, value.getPrimaryId());
    bind(stmt, 2, value.getCode());
    bind(stmt, 3, value.getMessage());
    bind(stmt, 4, value.getRequestId());
    bind(stmt, 5, value.getUserId());
    bind(stmt, 6, value.getHomeId());
    bind(stmt, 7, value.getSource());
    bind(stmt, 8, value.getData());
    bind(stmt, 9, value.getCreateTime());
    bind(stmt, 10, value.getUpdateTime());
    bind(stmt, 11, value.getType());
    bind(stmt, 12, value.getChannel());
  }

  private static void bind(androidx.sqlite.db.SupportSQLiteProgram stmt, int index, Object value) {
    if (value == null) {
      stmt.bindNull(index);
    } else if (value instanceof Number) {
      stmt.bindLong(index, ((Number) value).longValue());
    } else {
      stmt.bindString(index, value.toString());
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private List<ThingAIHistory> query(String sql, Object... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int i = 0; i < args.length; i++) {
      bind(_statement, i + 1, args[i]);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ThingAIHistory> _result = new ArrayList<ThingAIHistory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new ThingAIHistory(
            getLong(_cursor, "primary_id"), getString(_cursor, "code"), getString(_cursor, "message"),
            getString(_cursor, "request_id"), getString(_cursor, "user_id"), getLong(_cursor, "home_id"),
            _cursor.isNull(_cursor.getColumnIndexOrThrow("source")) ? null : _cursor.getInt(_cursor.getColumnIndexOrThrow("source")),
            getString(_cursor, "data"), getLong(_cursor, "create_time"), getLong(_cursor, "updateTime"),
            getString(_cursor, "type"), getString(_cursor, "channel")));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static Long getLong(Cursor cursor, String column) {
    int index = cursor.getColumnIndexOrThrow(column);
    return cursor.isNull(index) ? null : cursor.getLong(index);
  }

  private static String getString(Cursor cursor, String column) {
    int index = cursor.getColumnIndexOrThrow(column);
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  private int delete(final String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    final SharedSQLiteStatement statement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return sql;
      }
    };
    final SupportSQLiteStatement _stmt = statement.acquire();
    for (int i = 0; i < args.length; i++) {
      bind(_stmt, i + 1, args[i]);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  @Override
  public ThingAIHistory getById(final long primaryId) {
    List<ThingAIHistory> rows = query("SELECT * FROM thing_ai_history WHERE primary_id = ?", primaryId);
    return rows.isEmpty() ? null : rows.get(0);
  }

  @Override
  public List<ThingAIHistory> getOtherFinishByRequestId(final long homeId, final String requestId) {
    return query("SELECT * FROM thing_ai_history WHERE home_id = ? AND request_id = ? AND type LIKE '%FINISH' AND type != 'TEXT_FINISH' ORDER BY primary_id", homeId, requestId);
  }

  @Override
  public int deleteByRequestId(final String requestId) {
    return delete("DELETE FROM thing_ai_history WHERE request_id = ?", requestId);
  }

  @Override
  public int deleteBy(final long homeId, final String requestId, final int source) {
    return delete("DELETE FROM thing_ai_history WHERE home_id = ? AND request_id = ? AND source = ?", homeId, requestId, source);
  }

  @Override
  public int deleteById(final long primaryId) {
    return delete("DELETE FROM thing_ai_history WHERE primary_id = ?", primaryId);
  }

  @Override
  public Long insert(final ThingAIHistory text) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfThingAIHistory.insertAndReturnId(text);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ThingAIHistory text) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfThingAIHistory.handle(text);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ThingAIHistory> getListPage(final long homeId, final Integer size, final Integer primaryId, final String requestId, final String type, final String channel) {
    return query(PAGE, homeId, primaryId, primaryId, requestId, requestId, type, channel, size);
  }

  @Override
  public List<ThingAIHistory> getListPageDefaultType(final long homeId, final Integer size, final Integer primaryId, final String requestId, final String channel) {
    return getListPage(homeId, size, primaryId, requestId, "TEXT_FINISH", channel);
  }

  @Override
  public int clearByHomeId(final long homeId) {
    return delete("DELETE FROM thing_ai_history WHERE home_id = ?", homeId);
  }

  @Override
  public int clearBeforeTime(final long time) {
    return delete("DELETE FROM thing_ai_history WHERE create_time < ?", time);
  }
}
