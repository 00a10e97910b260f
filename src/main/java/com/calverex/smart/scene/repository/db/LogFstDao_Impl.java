/*
 * Saves execution log records in the logsFts table and looks them up by action id, or by a
 * relation id and event id pair. Each record has twelve columns. The detail column holds a
 * LogDetail list, which the shared Converters instance turns into a string on write and back into
 * a list on every read. insert and deleteById each run in their own transaction. searchAllById
 * returns every matching row as a list. searchLogById and searchLogByIdAndEventId return only the
 * first matching row, or null when none matches.
 */
package com.calverex.smart.scene.repository.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calverex.smart.scene.model.log.LogDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogFstDao_Impl implements LogFstDao {
  private final RoomDatabase __db;

  /**
   * One Converters instance serves both directions: fromLogDetailList in the bind routine and
   * toLogDetailList in all three read methods.
   */
  private final Converters __converters = new Converters();

  /**
   * Built in the constructor and reused by every insert call.
   */
  private final EntityInsertionAdapter<LogEntity> __insertionAdapterOfLogEntity;

  /**
   * Delete statement shared across calls to deleteById; each use must acquire it and then release
   * it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public LogFstDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogEntity = new EntityInsertionAdapter<LogEntity>(__db) {
      @Override
      public String createQuery() {
        // Twelve columns bound by position 1 to 12; the bind routine below must keep this exact
        // order.
        return "INSERT OR REPLACE INTO `logsFts` (`action_id`,`action_entity_id`,`action_entity_name`,`execute_time`,`error_code`,`exec_status`,`errorMsg`,`action_entity_url`,`action_executor`,`detail`,`relation_id`,`event_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogEntity value) {
        // Every string field goes through the same null check, and a null getter result is written
        // as SQL NULL.
        if (value.getActionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getActionId());
        }
        if (value.getActionEntityId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getActionEntityId());
        }
        if (value.getActionEntityName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getActionEntityName());
        }
        if (value.getExecuteTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExecuteTime());
        }
        if (value.getErrorCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getErrorCode());
        }
        // exec_status is a primitive, so it is bound directly with no null case; relation_id below
        // is handled the same way.
        stmt.bindLong(6, value.getExecStatus());
        if (value.getErrorMsg() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getErrorMsg());
        }
        if (value.getActionEntityUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getActionEntityUrl());
        }
        if (value.getActionExecutor() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getActionExecutor());
        }
        final String _tmp;
        // The detail list is flattened to one string; if the converter returns null, the column is
        // stored as NULL.
        _tmp = __converters.fromLogDetailList(value.getDetail());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        stmt.bindLong(11, value.getRelationId());
        if (value.getEventId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEventId());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose relation_id and event_id both match, not just one.
        final String _query = "DELETE FROM logsFts WHERE relation_id = ? AND event_id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list; the Converters field is created directly in this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteById(final long relationId, final String eventId) {
    // Room check that this blocking call is not made while a suspending transaction is open.
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement, or a fresh one if another caller holds it; the
    // finally block gives it back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, relationId);
    _argIndex = 2;
    // A null eventId is bound as NULL; since "= NULL" is never true in SQL, such a call deletes
    // nothing.
    if (eventId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, eventId);
    }
    // Arguments are bound before the transaction opens; only the execution runs inside it.
    __db.beginTransaction();
    try {
      // The count of deleted rows is returned by this call but not passed on to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the next delete can reuse the same statement.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void insert(final LogEntity logEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the adapter's OR REPLACE statement, so a row that clashes on the table's key is
      // overwritten rather than rejected.
      __insertionAdapterOfLogEntity.insert(logEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LogEntity> searchAllById(final long relationId, final String eventId) {
    // Same filter as the delete statement, so this returns exactly the rows that deleteById would
    // remove.
    final String _sql = "SELECT * FROM logsFts WHERE relation_id = ? AND event_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, relationId);
    _argIndex = 2;
    // As with deleteById, a null eventId matches no row and gives an empty list.
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws at
      // once.
      final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_id");
      final int _cursorIndexOfActionEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_entity_id");
      final int _cursorIndexOfActionEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "action_entity_name");
      final int _cursorIndexOfExecuteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "execute_time");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
      final int _cursorIndexOfExecStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exec_status");
      final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
      final int _cursorIndexOfActionEntityUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "action_entity_url");
      final int _cursorIndexOfActionExecutor = CursorUtil.getColumnIndexOrThrow(_cursor, "action_executor");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "relation_id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      // No matching rows gives an empty list, never null.
      final List<LogEntity> _result = new ArrayList<LogEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogEntity _item;
        final String _tmpActionId;
        if (_cursor.isNull(_cursorIndexOfActionId)) {
          _tmpActionId = null;
        } else {
          _tmpActionId = _cursor.getString(_cursorIndexOfActionId);
        }
        final String _tmpActionEntityId;
        if (_cursor.isNull(_cursorIndexOfActionEntityId)) {
          _tmpActionEntityId = null;
        } else {
          _tmpActionEntityId = _cursor.getString(_cursorIndexOfActionEntityId);
        }
        final String _tmpActionEntityName;
        if (_cursor.isNull(_cursorIndexOfActionEntityName)) {
          _tmpActionEntityName = null;
        } else {
          _tmpActionEntityName = _cursor.getString(_cursorIndexOfActionEntityName);
        }
        final String _tmpExecuteTime;
        if (_cursor.isNull(_cursorIndexOfExecuteTime)) {
          _tmpExecuteTime = null;
        } else {
          _tmpExecuteTime = _cursor.getString(_cursorIndexOfExecuteTime);
        }
        final String _tmpErrorCode;
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _tmpErrorCode = null;
        } else {
          _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
        }
        final int _tmpExecStatus;
        // Read without a null check because the entity takes an int here.
        _tmpExecStatus = _cursor.getInt(_cursorIndexOfExecStatus);
        final String _tmpErrorMsg;
        if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
          _tmpErrorMsg = null;
        } else {
          _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
        }
        final String _tmpActionEntityUrl;
        if (_cursor.isNull(_cursorIndexOfActionEntityUrl)) {
          _tmpActionEntityUrl = null;
        } else {
          _tmpActionEntityUrl = _cursor.getString(_cursorIndexOfActionEntityUrl);
        }
        final String _tmpActionExecutor;
        if (_cursor.isNull(_cursorIndexOfActionExecutor)) {
          _tmpActionExecutor = null;
        } else {
          _tmpActionExecutor = _cursor.getString(_cursorIndexOfActionExecutor);
        }
        // The raw detail text is read first and converted afterwards, so a NULL cell reaches the
        // converter as null.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDetail)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDetail);
        }
        final List<LogDetail> _tmpDetail;
        // Rebuilds the LogDetail list from the stored string, reversing fromLogDetailList in the
        // insert path.
        _tmpDetail = __converters.toLogDetailList(_tmp);
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        // The arguments must follow the LogEntity constructor order, which matches the column
        // order of the insert statement.
        _item = new LogEntity(_tmpActionId,_tmpActionEntityId,_tmpActionEntityName,_tmpExecuteTime,_tmpErrorCode,_tmpExecStatus,_tmpErrorMsg,_tmpActionEntityUrl,_tmpActionExecutor,_tmpDetail,_tmpRelationId,_tmpEventId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LogEntity searchLogById(final String actionId) {
    // If several rows share an action id, only the first row the cursor returns is used. With no
    // ORDER BY, SQLite decides which row that is.
    final String _sql = "SELECT * FROM logsFts WHERE action_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null actionId matches nothing, so the method then returns null.
    if (actionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, actionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_id");
      final int _cursorIndexOfActionEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_entity_id");
      final int _cursorIndexOfActionEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "action_entity_name");
      final int _cursorIndexOfExecuteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "execute_time");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
      final int _cursorIndexOfExecStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exec_status");
      final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
      final int _cursorIndexOfActionEntityUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "action_entity_url");
      final int _cursorIndexOfActionExecutor = CursorUtil.getColumnIndexOrThrow(_cursor, "action_executor");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "relation_id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final LogEntity _result;
      // moveToFirst is false on an empty cursor, which leads to the null result below.
      if (_cursor.moveToFirst()) {
        final String _tmpActionId;
        if (_cursor.isNull(_cursorIndexOfActionId)) {
          _tmpActionId = null;
        } else {
          _tmpActionId = _cursor.getString(_cursorIndexOfActionId);
        }
        final String _tmpActionEntityId;
        if (_cursor.isNull(_cursorIndexOfActionEntityId)) {
          _tmpActionEntityId = null;
        } else {
          _tmpActionEntityId = _cursor.getString(_cursorIndexOfActionEntityId);
        }
        final String _tmpActionEntityName;
        if (_cursor.isNull(_cursorIndexOfActionEntityName)) {
          _tmpActionEntityName = null;
        } else {
          _tmpActionEntityName = _cursor.getString(_cursorIndexOfActionEntityName);
        }
        final String _tmpExecuteTime;
        if (_cursor.isNull(_cursorIndexOfExecuteTime)) {
          _tmpExecuteTime = null;
        } else {
          _tmpExecuteTime = _cursor.getString(_cursorIndexOfExecuteTime);
        }
        final String _tmpErrorCode;
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _tmpErrorCode = null;
        } else {
          _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
        }
        final int _tmpExecStatus;
        _tmpExecStatus = _cursor.getInt(_cursorIndexOfExecStatus);
        final String _tmpErrorMsg;
        if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
          _tmpErrorMsg = null;
        } else {
          _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
        }
        final String _tmpActionEntityUrl;
        if (_cursor.isNull(_cursorIndexOfActionEntityUrl)) {
          _tmpActionEntityUrl = null;
        } else {
          _tmpActionEntityUrl = _cursor.getString(_cursorIndexOfActionEntityUrl);
        }
        final String _tmpActionExecutor;
        if (_cursor.isNull(_cursorIndexOfActionExecutor)) {
          _tmpActionExecutor = null;
        } else {
          _tmpActionExecutor = _cursor.getString(_cursorIndexOfActionExecutor);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDetail)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDetail);
        }
        final List<LogDetail> _tmpDetail;
        // Same detail conversion as in searchAllById.
        _tmpDetail = __converters.toLogDetailList(_tmp);
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        // Built from the first row only; any further rows are ignored.
        _result = new LogEntity(_tmpActionId,_tmpActionEntityId,_tmpActionEntityName,_tmpExecuteTime,_tmpErrorCode,_tmpExecStatus,_tmpErrorMsg,_tmpActionEntityUrl,_tmpActionExecutor,_tmpDetail,_tmpRelationId,_tmpEventId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Released in finally, so an exception while mapping still frees the cursor and the pooled
      // query.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LogEntity searchLogByIdAndEventId(final String actionId, final String eventId) {
    // Narrows searchLogById by also requiring event_id; a null for either argument matches no row.
    final String _sql = "SELECT * FROM logsFts WHERE action_id = ? AND event_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (actionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, actionId);
    }
    _argIndex = 2;
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_id");
      final int _cursorIndexOfActionEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_entity_id");
      final int _cursorIndexOfActionEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "action_entity_name");
      final int _cursorIndexOfExecuteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "execute_time");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
      final int _cursorIndexOfExecStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exec_status");
      final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
      final int _cursorIndexOfActionEntityUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "action_entity_url");
      final int _cursorIndexOfActionExecutor = CursorUtil.getColumnIndexOrThrow(_cursor, "action_executor");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "relation_id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final LogEntity _result;
      // Only the first matching row is read, as in searchLogById.
      if (_cursor.moveToFirst()) {
        final String _tmpActionId;
        if (_cursor.isNull(_cursorIndexOfActionId)) {
          _tmpActionId = null;
        } else {
          _tmpActionId = _cursor.getString(_cursorIndexOfActionId);
        }
        final String _tmpActionEntityId;
        if (_cursor.isNull(_cursorIndexOfActionEntityId)) {
          _tmpActionEntityId = null;
        } else {
          _tmpActionEntityId = _cursor.getString(_cursorIndexOfActionEntityId);
        }
        final String _tmpActionEntityName;
        if (_cursor.isNull(_cursorIndexOfActionEntityName)) {
          _tmpActionEntityName = null;
        } else {
          _tmpActionEntityName = _cursor.getString(_cursorIndexOfActionEntityName);
        }
        final String _tmpExecuteTime;
        if (_cursor.isNull(_cursorIndexOfExecuteTime)) {
          _tmpExecuteTime = null;
        } else {
          _tmpExecuteTime = _cursor.getString(_cursorIndexOfExecuteTime);
        }
        final String _tmpErrorCode;
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _tmpErrorCode = null;
        } else {
          _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
        }
        final int _tmpExecStatus;
        _tmpExecStatus = _cursor.getInt(_cursorIndexOfExecStatus);
        final String _tmpErrorMsg;
        if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
          _tmpErrorMsg = null;
        } else {
          _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
        }
        final String _tmpActionEntityUrl;
        if (_cursor.isNull(_cursorIndexOfActionEntityUrl)) {
          _tmpActionEntityUrl = null;
        } else {
          _tmpActionEntityUrl = _cursor.getString(_cursorIndexOfActionEntityUrl);
        }
        final String _tmpActionExecutor;
        if (_cursor.isNull(_cursorIndexOfActionExecutor)) {
          _tmpActionExecutor = null;
        } else {
          _tmpActionExecutor = _cursor.getString(_cursorIndexOfActionExecutor);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDetail)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDetail);
        }
        final List<LogDetail> _tmpDetail;
        // Turns the stored detail string back into a LogDetail list.
        _tmpDetail = __converters.toLogDetailList(_tmp);
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        _result = new LogEntity(_tmpActionId,_tmpActionEntityId,_tmpActionEntityName,_tmpExecuteTime,_tmpErrorCode,_tmpExecStatus,_tmpErrorMsg,_tmpActionEntityUrl,_tmpActionExecutor,_tmpDetail,_tmpRelationId,_tmpEventId);
      } else {
        // No row matches this action and event pair.
        _result = null;
      }
      return _result;
    } finally {
      // Same cleanup as in the other queries: cursor first, then the pooled statement.
      _cursor.close();
      _statement.release();
    }
  }
}
