package com.calverex.smart.health.bean.user;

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

/** Room implementation of UserDao: the table UserInfo. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo;

  private final EntityDeletionOrUpdateAdapter<UserInfo> __updateAdapterOfUserInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUsers;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserInfo` (`id`,`devId`,`bindUser`,`userName`,`avatar`,`sex`,`birthday`,`height`,`heightUnit`,`weight`,`weightUnit`,`timeZoneId`,`jumpRopeTarget`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        bindAll(stmt, value);
      }
    };
    this.__updateAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `UserInfo` SET `id` = ?,`devId` = ?,`bindUser` = ?,`userName` = ?,`avatar` = ?,`sex` = ?,`birthday` = ?,`height` = ?,`heightUnit` = ?,`weight` = ?,`weightUnit` = ?,`timeZoneId` = ?,`jumpRopeTarget` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        bindAll(stmt, value);
        str(stmt, 14, value.id);
      }
    };
    this.__preparedStmtOfDeleteUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM UserInfo where id=?";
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

  private static void bindAll(SupportSQLiteStatement stmt, UserInfo value) {
    str(stmt, 1, value.id);
    str(stmt, 2, value.devId);
    str(stmt, 3, value.bindUser);
    str(stmt, 4, value.userName);
    str(stmt, 5, value.avatar);
    stmt.bindLong(6, value.sex);
    stmt.bindLong(7, value.birthday);
    stmt.bindDouble(8, value.height);
    str(stmt, 9, value.heightUnit);
    stmt.bindDouble(10, value.weight);
    str(stmt, 11, value.weightUnit);
    str(stmt, 12, value.timeZoneId);
    stmt.bindLong(13, value.jumpRopeTarget);
  }

  private static UserInfo read(Cursor c) {
    final UserInfo item = new UserInfo();
    item.id = c.getString(CursorUtil.getColumnIndexOrThrow(c, "id"));
    item.devId = c.getString(CursorUtil.getColumnIndexOrThrow(c, "devId"));
    item.bindUser = c.getString(CursorUtil.getColumnIndexOrThrow(c, "bindUser"));
    item.userName = c.getString(CursorUtil.getColumnIndexOrThrow(c, "userName"));
    item.avatar = c.getString(CursorUtil.getColumnIndexOrThrow(c, "avatar"));
    item.sex = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "sex"));
    item.birthday = c.getLong(CursorUtil.getColumnIndexOrThrow(c, "birthday"));
    item.height = c.getFloat(CursorUtil.getColumnIndexOrThrow(c, "height"));
    item.heightUnit = c.getString(CursorUtil.getColumnIndexOrThrow(c, "heightUnit"));
    item.weight = c.getFloat(CursorUtil.getColumnIndexOrThrow(c, "weight"));
    item.weightUnit = c.getString(CursorUtil.getColumnIndexOrThrow(c, "weightUnit"));
    item.timeZoneId = c.getString(CursorUtil.getColumnIndexOrThrow(c, "timeZoneId"));
    item.jumpRopeTarget = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "jumpRopeTarget"));
    return item;
  }

  @Override
  public void insertUsers(UserInfo... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserInfo.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUsers(UserInfo... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUserInfo.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUsers(String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUsers.acquire();
    str(_stmt, 1, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteUsers.release(_stmt);
    }
  }

  @Override
  public List<UserInfo> loadInfo(String devId) {
    final String _sql = "SELECT * FROM UserInfo where devId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (devId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, devId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<UserInfo> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(read(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserInfo> loadUserForDevice(String devId, String bindUser) {
    final String _sql = "SELECT * FROM UserInfo where devId=? and bindUser=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (devId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, devId);
    }
    if (bindUser == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, bindUser);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<UserInfo> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(read(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
