/*
 * Saves and reads per-home setting rows in the familyFts table through a Room database. The
 * constructor builds one insertion adapter, and insert uses it inside a transaction.
 * queryFamilySetting reads back every row for a home id and rebuilds each entity from its three
 * columns. Both methods refuse to run inside a suspending transaction. Both free their statement
 * or cursor in a finally block, so a failed write or read still releases them.
 */
package com.calverex.smart.scene.repository.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FamilyFstDao_Impl implements FamilyFstDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insert call; it pairs the SQL text with the
   * bind routine below.
   */
  private final EntityInsertionAdapter<FamilySettingEntity> __insertionAdapterOfFamilySettingEntity;

  public FamilyFstDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFamilySettingEntity = new EntityInsertionAdapter<FamilySettingEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes on the table's key is replaced instead of making the
        // insert fail.
        return "INSERT OR REPLACE INTO `familyFts` (`home_id`,`last_time`,`is_new_cycle`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FamilySettingEntity value) {
        stmt.bindLong(1, value.getHomeId());
        stmt.bindLong(2, value.getLastTime());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0; queryFamilySetting turns
        // any nonzero value back into true.
        _tmp = value.isNewCycle() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final FamilySettingEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite gives to the row just written.
      final long _result = __insertionAdapterOfFamilySettingEntity.insertAndReturnId(entity);
      // Skipped if the insert throws, so endTransaction then rolls back instead of committing.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FamilySettingEntity> queryFamilySetting(final long homeId) {
    final String _sql = "SELECT * FROM familyFts WHERE home_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, homeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfHomeId = CursorUtil.getColumnIndexOrThrow(_cursor, "home_id");
      final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time");
      final int _cursorIndexOfIsNewCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_cycle");
      // Sized from the row count; with no matching rows the loop never runs and an empty list, not
      // null, is returned.
      final List<FamilySettingEntity> _result = new ArrayList<FamilySettingEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FamilySettingEntity _item;
        final long _tmpHomeId;
        _tmpHomeId = _cursor.getLong(_cursorIndexOfHomeId);
        final long _tmpLastTime;
        _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
        final boolean _tmpIsNewCycle;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsNewCycle);
        _tmpIsNewCycle = _tmp != 0;
        _item = new FamilySettingEntity(_tmpHomeId,_tmpLastTime,_tmpIsNewCycle);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both freed here, even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
