package com.calverex.smart.encrypteddb.set;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.calverex.smart.encrypteddb.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Lightweight key-value store backed by the encrypted database with typed accessors.
 * 基于加密数据库的轻量键值存储，提供类型化的读写操作。
 */
class KeyAssignmentsSet {
    public static final int DEFAULT_RESULT = 0;
    public static final int DATABASE_ERROR = -1;

    // Lookup the raw row for the given {uid, key} pair.
    // 根据 {uid, key} 组合查询底层行数据。
    private synchronized static ContentValues get(String uid, String key) {
        // Every matching row is collected, but only the first is returned. If several rows share
        // the same key and uid, the caller gets whichever one the query yields first.
        List<ContentValues> result = new ArrayList<>();
        try {
            SQLiteDatabase db = DataBaseHelper.getInstance().getWriteableDatabase();
            // Key and uid are bound as arguments rather than formatted into the SQL, so any
            // characters may be passed without quoting.
            Cursor cursor = db.query("key_value", null, String.format("%s=? and %s=?", "key", "uid"), new String[]{key, uid},
                    null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    ContentValues value = new ContentValues();
                    @SuppressLint("Range") long id = cursor.getLong(cursor.getColumnIndex("id"));
                    value.put("id", id);
                    // The key is copied from the argument, not read back from the row.
                    value.put("key", key);
                    @SuppressLint("Range") String v = cursor.getString(cursor.getColumnIndex("value"));
                    value.put("value", v);
                    result.add(value);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            // A query failure is passed on to the caller, so it is not taken for a missing row.
            throw new RuntimeException(e);
        }
        return result.size() > 0 ? result.get(0) : null;
    }

    // Lookup the raw row for the given {uid, key} pair using the provided writable database.
    // 使用传入的可写数据库根据 {uid, key} 组合查询底层行数据。
    private synchronized static ContentValues get(String uid, String key, SQLiteDatabase db) {
        // This is the same lookup, run on the caller's database so it takes part in the caller's
        // open transaction.
        List<ContentValues> result = new ArrayList<>();
        try {
            Cursor cursor = db.query("key_value", null, String.format("%s=? and %s=?", "key", "uid"), new String[]{key, uid},
                    null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    ContentValues value = new ContentValues();
                    @SuppressLint("Range") long id = cursor.getLong(cursor.getColumnIndex("id"));
                    value.put("id", id);
                    value.put("key", key);
                    @SuppressLint("Range") String v = cursor.getString(cursor.getColumnIndex("value"));
                    value.put("value", v);
                    result.add(value);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result.size() > 0 ? result.get(0) : null;
    }

    public KeyAssignmentsSet() {}

    /**
     * Read a Boolean value with fallback support.
     * 读取带默认值回退的布尔值。
     */
    public synchronized static Boolean getBoolean(String uid, String key, Boolean defValue) {
        try {
            ContentValues value = get(uid, key);
            if (value == null) return defValue;
            String v = (String) value.get("value");
            // A missing row and an empty stored string both yield defValue.
            if (TextUtils.isEmpty(v)) return defValue;
            // Boolean.valueOf gives true only for "true" in any case. Any other non-empty text
            // yields false, not defValue.
            return Boolean.valueOf(v);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure this returns false whatever defValue is.
            return false;
        }
    }

    /**
     * Read an Integer value with fallback support.
     * 读取带默认值回退的整型值。
     */
    public synchronized static Integer getInt(String uid, String key, Integer defValue) {
        try {
            ContentValues value = get(uid, key);
            if (value == null) return defValue;
            String v = (String) value.get("value");
            if (TextUtils.isEmpty(v)) return defValue;
            // Non-numeric text throws NumberFormatException and lands in the catch. A stored -1
            // and a failure both come back as -1.
            return Integer.valueOf(v);
        } catch (Exception e) {
            e.printStackTrace();
            return DATABASE_ERROR;
        }
    }

    /**
     * Read a Long value with fallback support.
     * 读取带默认值回退的长整型值。
     */
    public synchronized static Long getLong(String uid, String key, Long defValue) {
        try {
            ContentValues value = get(uid, key);
            if (value == null) return defValue;
            String v = (String) value.get("value");
            if (TextUtils.isEmpty(v)) return defValue;
            return Long.valueOf(v);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure this returns -1 (DATABASE_ERROR), not defValue.
            return Long.valueOf(DATABASE_ERROR);
        }
    }

    /**
     * Read a String value with fallback support.
     * 读取带默认值回退的字符串值。
     */
    public synchronized static String getString(String uid, String key, String defValue) {
        try {
            ContentValues value = get(uid, key);
            if (value == null) return defValue;
            String v = (String) value.get("value");
            return TextUtils.isEmpty(v) ? defValue : v;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure this returns an empty string, not defValue.
            return "";
        }
    }

    /**
     * Insert or update a key-value pair. Returns the affected row count or insertion id on success.
     * 新增或更新键值对，成功时返回受影响行数或插入 id。
     */
    public synchronized static long put(String uid, String key, Object value) {
        long result;
        SQLiteDatabase db = DataBaseHelper.getInstance().getWriteableDatabase();
        try {
            // The lookup and the write share one transaction, so the insert-or-update choice holds
            // until the write is done.
            db.beginTransaction();
            ContentValues v = get(uid, key, db);
            if (v == null) {
                // insert returns the new row id, or -1 if the row could not be written.
                result = db.insert("key_value", null, toContentValues(key, value, uid));
            } else {
                v.put("value", String.valueOf(value));
                // update returns the count of rows changed, not an id. So the result is a row id
                // on the insert branch and a count here.
                result = db.update("key_value", v, String.format("%s=? and %s=?", "key", "uid"), new String[]{key, uid});
            }
            // Without this mark, endTransaction in the finally block rolls back the write.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        } finally {
            db.endTransaction();
        }
        return result;
    }

    // Build a ContentValues row for a key-value entry.
    // 构建键值对应的 ContentValues 行数据。
    private static ContentValues toContentValues(String key, Object value, String uid) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        // Every value is stored as text via String.valueOf. A null value becomes the text "null",
        // which getString returns as is.
        values.put("value", String.valueOf(value));
        values.put("uid", uid);
        return values;
    }


}
