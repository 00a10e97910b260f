package com.calverex.smart.encrypteddb.set;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import com.calverex.smart.encrypteddb.DataBaseHelper;
import com.calverex.smart.encrypteddb.bean.LogBean;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Synchronous helpers for temporary events, which wait in "temporary_log" under their repeat key
 * until they are merged.
 */
public class TemporaryLogSetSync {

    /**
     * @return the new row id, or -1 when the row could not be written
     */
    public static synchronized long insert(LogBean t) {
        try {
            ContentValues values = new ContentValues();
            values.put("type", t.getType());
            values.put("log", t.getLog());
            values.put("timestamp", t.getT());
            values.put("eventId", t.getEventId());
            values.put("createId", t.getCreateId());
            values.put("repeatKey", t.getRepeatKey());
            return DataBaseHelper.getInstance().getWriteableDatabase().insert("temporary_log", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            return LogSetSync.DATABASE_ERROR;
        }
    }

    public static synchronized int findCountByRepeatKey(String repeatKey) {
        try (Cursor cursor = DataBaseHelper.getInstance().getWriteableDatabase()
                .query("temporary_log", new String[]{"id"}, "repeatKey=?", new String[]{repeatKey}, null, null, null)) {
            return cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Takes every row of the key out of the table, oldest first.
     */
    @SuppressLint("Range")
    public static synchronized List<LogBean> deleteByRepeatKey(String repeatKey) {
        List<LogBean> items = new ArrayList<>();
        try {
            SQLiteDatabase db = DataBaseHelper.getInstance().getWriteableDatabase();
            db.beginTransaction();
            try (Cursor cursor = db.query("temporary_log", null, "repeatKey=?", new String[]{repeatKey}, null, null, "id ASC")) {
                while (cursor.moveToNext()) {
                    LogBean t = new LogBean();
                    t.setId(cursor.getLong(cursor.getColumnIndex("id")));
                    t.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    t.setLog(cursor.getString(cursor.getColumnIndex("log")));
                    t.setT(cursor.getLong(cursor.getColumnIndex("timestamp")));
                    t.setEventId(cursor.getString(cursor.getColumnIndex("eventId")));
                    t.setCreateId(cursor.getString(cursor.getColumnIndex("createId")));
                    t.setRepeatKey(repeatKey);
                    items.add(t);
                }
                db.delete("temporary_log", "repeatKey=?", new String[]{repeatKey});
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }
}
