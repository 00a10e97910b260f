/*
 * Gives synchronized, blocking access to the "log" table of the encrypted database that
 * DataBaseHelper supplies. Each public method gets the writable database and hands it to a private
 * helper that takes a db, so batch methods can run many deletes or inserts inside one transaction.
 * insert picks a plain insert when createId is null or empty; otherwise insertOrUpdate looks up a
 * row by createId and either inserts or updates that row by id. Rows become LogBean objects
 * through toBean and turn back into columns through toContentValues. Exceptions are printed and
 * mapped to DATABASE_ERROR, -1, 0 or a list holding whatever rows were read so far, depending on
 * the method.
 */
package com.calverex.smart.encrypteddb.set;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import com.calverex.smart.encrypteddb.DataBaseHelper;
import com.calverex.smart.encrypteddb.bean.LogBean;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteStatement;

/**
 * Synchronous CRUD helpers for log entries.
 * 日志实体的同步增删改查工具。
 */
public class LogSetSync {
    public static final int DEFAULT_RESULT = 0;
    /**
     * Sentinel -1 that the single-row methods return on failure; the batch methods compare against
     * it to skip failed rows.
     */
    public static final int DATABASE_ERROR = -1;

    // Delegate to DataBaseHelper to obtain a writable database and execute delete.
    // 通过 DataBaseHelper 获取可写数据库实例执行删除操作。
    public static synchronized long delete(LogBean t) {
        try {
            SQLiteDatabase db = DataBaseHelper.getInstance().getWriteableDatabase();
            return delete(db, t);
        } catch (Exception e) {
            e.printStackTrace();
            return DATABASE_ERROR;
        }
    }

    // Determine whether to insert or update based on the createId value.
    // 根据 createId 判断是执行插入还是更新。
    public static synchronized long insert(LogBean t) {
        long result;
        try {
            SQLiteDatabase db = DataBaseHelper.getInstance().getWriteableDatabase();
            // A bean with no createId always adds a new row, while one with a createId reuses the
            // first stored row that has the same createId.
            if (t.getCreateId() == null || t.getCreateId().equals("")) {
                result = insert(db, t);
            } else {
                result = insertOrUpdate(db, t);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = DATABASE_ERROR;
        }
        return result;
    }

    // Execute the delete statement on the provided database instance.
    // 使用传入的数据库实例执行删除语句。
    private static synchronized long delete(SQLiteDatabase db, LogBean t) {
        long result;
        try {
            String where = String.format("%s=?", "id");
            // The result is the number of rows removed, so 0 means no row had this id.
            result = db.delete("log", where, new String[]{String.valueOf(t.getId())});
        } catch (Exception e) {
            e.printStackTrace();
            result = DATABASE_ERROR;
        }
        return result;
    }

    // Perform the insert logic with prepared ContentValues.
    // 使用准备好的 ContentValues 执行插入逻辑。
    private static synchronized long insert(SQLiteDatabase db, LogBean t) {
        long result = DATABASE_ERROR;
        try {
            ContentValues values = toContentValues(t);
            try {
                // insert yields the new row id, or -1 if the database refuses the row, which
                // matches DATABASE_ERROR.
                result = db.insert("log", null, values);
            } catch (Exception e) {
                result = DATABASE_ERROR;
                e.printStackTrace();
            }
        } catch (Exception e) {
            result = DATABASE_ERROR;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Delete all log rows.
     * 删除所有日志记录。
     */
    public static synchronized long deleteAll() {
        long result;
        try {
            SQLiteDatabase db = DataBaseHelper.getInstance().getWriteableDatabase();
            // A null where clause matches every row, and the result is the number of rows removed.
            result = db.delete("log", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }

    /**
     * Delete a batch of log rows within a transaction.
     * 在事务中批量删除日志记录。
     */
    public static synchronized long deleteList(List<LogBean> ts) {
        long result = 0;
        try {
            SQLiteDatabase db = DataBaseHelper.getInstance().getWriteableDatabase();
            // All deletes commit together when setTransactionSuccessful runs, not one by one.
            db.beginTransaction();
            for (LogBean t : ts) {
                long r = delete(db, t);
                // Failed deletes are left out of the total, so deletes returning 1, -1 and 1 give
                // a result of 2.
                if (r == DATABASE_ERROR) continue;
                result += r;
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Query all log rows.
     * 查询所有日志记录。
     */
    public static synchronized ArrayList<LogBean> findAll() {
        ArrayList<LogBean> Ts = new ArrayList<>();
        try {
            SQLiteDatabase db = DataBaseHelper.getInstance().getWriteableDatabase();
            // With no selection or order, every row is returned in the order the database yields
            // them.
            Cursor cursor = db.query("log", null, null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    LogBean t = toBean(cursor);
                    Ts.add(t);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Ts;
    }

    // Lookup a record by createId using the provided database instance.
    // 使用给定数据库实例根据 createId 查询记录。
    private synchronized static ArrayList<LogBean> findByCreateId(SQLiteDatabase db, String createId) {
        ArrayList<LogBean> Ts = new ArrayList<>();
        try {
            // Every row with this createId is collected; insertOrUpdate uses only the first one.
            Cursor cursor = db.query("log", null, "createId=?", new String[]{createId}, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    LogBean t = toBean(cursor);
                    Ts.add(t);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Ts;
    }

    /**
     * Query a paged subset of log rows.
     * 分页查询日志记录。
     */
    public static synchronized ArrayList<LogBean> findByLimit(int limit, int po) {
        ArrayList<LogBean> Ts = new ArrayList<>();
        try {
            SQLiteDatabase db = DataBaseHelper.getInstance().getWriteableDatabase();
            // Rows come back sorted by timestamp with the oldest first, and the two integers are
            // joined by a comma to form the limit clause.
            Cursor cursor = db.query("log", null, null, null, null, null, "timestamp ASC", String.format("%s,%s", limit, po));
            if (cursor.moveToFirst()) {
                do {
                    LogBean t = toBean(cursor);
                    Ts.add(t);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Ts;
    }

    /**
     * Count the total number of log rows.
     * 统计日志表行数。
     */
    public static synchronized long findCount() {
        long result = 0;
        try {
            SQLiteDatabase db = DataBaseHelper.getInstance().getWriteableDatabase();
            // COUNT(*) returns a single number, read with simpleQueryForLong; if anything throws,
            // result stays 0.
            SQLiteStatement statement = db.compileStatement("SELECT COUNT(*) FROM log");
            result = statement.simpleQueryForLong();
            statement.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Insert a batch of log rows within a transaction.
     * 在事务中批量插入日志记录。
     */
    public static synchronized long insertList(List<LogBean> ts) {
        // The total starts at -1 and each successful insert adds its returned row id, so new ids 5
        // and 6 give -1 + 5 + 6 = 10.
        long result = DATABASE_ERROR;
        try {
            SQLiteDatabase db = DataBaseHelper.getInstance().getWriteableDatabase();
            // The whole list is written in one transaction, and rows whose insert returned
            // DATABASE_ERROR are skipped.
            db.beginTransaction();
            for (LogBean t : ts) {
                long r = insert(db, t);
                if (r == DATABASE_ERROR) continue;
                result += r;
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // Insert or update a log entry depending on its createId presence.
    // 根据 createId 是否存在决定执行插入或更新。
    private synchronized static long insertOrUpdate(SQLiteDatabase db, LogBean t) {
        long result = DATABASE_ERROR;
        try {
            // The createId lookup and the following insert or update run in one transaction, so
            // both commit together.
            db.beginTransaction();
            List<LogBean> allData = findByCreateId(db, t.getCreateId());
            // With no match the result is the new row id; with a match it is the number of rows
            // the update changed.
            if (allData.size() == 0) {
                result = insert(db, t);
            } else {
                // update
                t.setId(allData.get(0).getId());
                result = update(db, t);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // Map a cursor row to a LogBean instance.
    // 将 cursor 当前行映射为 LogBean 实例。
    private synchronized static LogBean toBean(Cursor cursor) {
        LogBean t = new LogBean();
        // The id column is read as an int and widened to long, because the bean stores a Long.
        @SuppressLint("Range") int id = cursor.getInt(cursor.getColumnIndex("id"));
        t.setId((long) id);
        @SuppressLint("Range") String eventId = cursor.getString(cursor.getColumnIndex("eventId"));
        t.setEventId(eventId);
        // The timestamp is read as an int and stored through setT, the same field toContentValues
        // writes back.
        @SuppressLint("Range") int timestamp = cursor.getInt(cursor.getColumnIndex("timestamp"));
        t.setT(timestamp);
        @SuppressLint("Range") String log = cursor.getString(cursor.getColumnIndex("log"));
        t.setLog(log);
        @SuppressLint("Range") String createId = cursor.getString(cursor.getColumnIndex("createId"));
        t.setCreateId(createId);
        return t;
    }

    // Convert a LogBean into a ContentValues object for persistence.
    // 将 LogBean 转换为可持久化的 ContentValues。
    private synchronized static ContentValues toContentValues(LogBean t) {
        ContentValues values = new ContentValues();
        // A column is written only when it is set. A null id lets the database choose one, and a
        // timestamp of 0 counts as unset and is left out. type is always written.
        if (t.getId() != null)
            values.put("id", t.getId());
        values.put("type", t.getType());
        if (t.getLog() != null)
            values.put("log", t.getLog());
        if (0 != t.getT())
            values.put("timestamp", t.getT());
        if (t.getEventId() != null)
            values.put("eventId", t.getEventId());
        if (t.getCreateId() != null)
            values.put("createId", t.getCreateId());
        return values;
    }

    // Execute the update statement for the row with the bean's id.
    // 在给定数据库上按 id 执行更新语句。
    private synchronized static long update(SQLiteDatabase db, LogBean t) {
        long result = DATABASE_ERROR;
        try {
            ContentValues values = toContentValues(t);
            try {
                // The update matches on the bean's id and returns how many rows changed, which is
                // 0 if that id no longer exists.
                result = db.update("log", values, String.format("%s=?", "id"), new String[]{String.valueOf(t.getId())});
            } catch (Exception e) {
                result = DATABASE_ERROR;
                e.printStackTrace();
            }
        } catch (Exception e) {
            result = DATABASE_ERROR;
            e.printStackTrace();
        }
        return result;
    }

}
