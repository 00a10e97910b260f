package com.calverex.smart.health.bean.rope;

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

/** Room implementation of RopeHonorDao: the table RopeHonorData. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RopeHonorDao_Impl implements RopeHonorDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RopeHonorData> __insertionAdapterOfRopeHonorData;

  private final EntityDeletionOrUpdateAdapter<RopeHonorData> __updateAdapterOfRopeHonorData;

  public RopeHonorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRopeHonorData = new EntityInsertionAdapter<RopeHonorData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `RopeHonorData` (`uuid`,`userId`,`product_id`,`challenge_level`,`challenge_size`,`gmt_create`,`gmt_modified`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RopeHonorData value) {
        bindAll(stmt, value);
      }
    };
    this.__updateAdapterOfRopeHonorData = new EntityDeletionOrUpdateAdapter<RopeHonorData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `RopeHonorData` SET `uuid` = ?,`userId` = ?,`product_id` = ?,`challenge_level` = ?,`challenge_size` = ?,`gmt_create` = ?,`gmt_modified` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RopeHonorData value) {
        bindAll(stmt, value);
        str(stmt, 8, value.uuid);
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

  private static void bindAll(SupportSQLiteStatement stmt, RopeHonorData value) {
    str(stmt, 1, value.uuid);
    str(stmt, 2, value.userId);
    str(stmt, 3, value.product_id);
    stmt.bindLong(4, value.challenge_level);
    stmt.bindLong(5, value.challenge_size);
    stmt.bindLong(6, value.gmt_create);
    stmt.bindLong(7, value.gmt_modified);
  }

  private static RopeHonorData read(Cursor c) {
    final RopeHonorData item = new RopeHonorData();
    item.uuid = c.getString(CursorUtil.getColumnIndexOrThrow(c, "uuid"));
    item.userId = c.getString(CursorUtil.getColumnIndexOrThrow(c, "userId"));
    item.product_id = c.getString(CursorUtil.getColumnIndexOrThrow(c, "product_id"));
    item.challenge_level = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "challenge_level"));
    item.challenge_size = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "challenge_size"));
    item.gmt_create = c.getLong(CursorUtil.getColumnIndexOrThrow(c, "gmt_create"));
    item.gmt_modified = c.getLong(CursorUtil.getColumnIndexOrThrow(c, "gmt_modified"));
    return item;
  }

  @Override
  public void insert(RopeHonorData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRopeHonorData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(RopeHonorData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRopeHonorData.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public RopeHonorData loadData(String userId, String productId) {
    final String _sql = "SELECT * FROM RopeHonorData where userId=? and product_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    if (productId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, productId);
    }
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
