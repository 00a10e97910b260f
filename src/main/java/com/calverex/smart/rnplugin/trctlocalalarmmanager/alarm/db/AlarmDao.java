/*
 * Static CRUD for table_alarm that maps rows to AlarmBean and back. Each method is synchronized on
 * the class and brackets its work between AlarmDbHelper.openDatabase() and closeDatabase() in a
 * finally block, keeping the helper's open count balanced. Exceptions are printed and turned into
 * DATABASE_ERROR, null or an empty list. Inserts use replace, so a row with the same identify, the
 * primary key, is overwritten.
 */
package com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.bean.AlarmBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 闹钟数据增删改查类，ContentValues封装到Alarm
 */
public class AlarmDao {

    /**
     * Also the value SQLiteDatabase.replace returns when a row cannot be written.
     */
    public static final int DATABASE_ERROR = -1;
    public static final int DEFAULT_RESULT = 0;

    /**
     * Returns the row id from replace, or -1 on failure.
     */
    public static synchronized long insertAlarm(AlarmBean alarm) {
        ContentValues alarmContentValues = toContentValues(alarm);
        SQLiteDatabase database = AlarmDbHelper.getInstance().openDatabase();

        long result = DATABASE_ERROR;
        try {
            result = database.replace("table_alarm", null, alarmContentValues);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AlarmDbHelper.getInstance().closeDatabase();
        }

        return result;
    }

    /**
     * Returns 0 plus the sum of the row ids from replace: rows with ids 3 and 4 give 7, and an
     * empty list gives 0. Any exception makes it -1.
     */
    public static synchronized long insertAlarm(List<AlarmBean> alarmBeanList) {
        SQLiteDatabase database = AlarmDbHelper.getInstance().openDatabase();
        // If an exception skips setTransactionSuccessful, endTransaction rolls back, so none of
        // the list's rows are kept.
        database.beginTransaction();
        long result = DATABASE_ERROR;
        try {
            result = DEFAULT_RESULT;
            for (AlarmBean alarmBean : alarmBeanList) {
                ContentValues alarmContentValues = toContentValues(alarmBean);
                result += database.replace("table_alarm", null, alarmContentValues);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            result = DATABASE_ERROR;
        } finally {
            database.endTransaction();
            AlarmDbHelper.getInstance().closeDatabase();
        }
        return result;
    }

    /**
     * Returns the number of rows deleted, or -1 for an empty identify or an exception.
     */
    public static synchronized long deleteAlarm(String identify) {
        if (TextUtils.isEmpty(identify)) {
            return DATABASE_ERROR;
        }

        SQLiteDatabase db = AlarmDbHelper.getInstance().openDatabase();
        long count = DATABASE_ERROR;
        try {
            count = db.delete("table_alarm", "identify = ?", new String[]{identify});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AlarmDbHelper.getInstance().closeDatabase();
        }

        return count;
    }

    /**
     * Removes every alarm whose bizId matches and returns the count; an empty bizId returns -1.
     */
    public static synchronized long deleteAlarms(String bizId) {
        if (TextUtils.isEmpty(bizId)) {
            return DATABASE_ERROR;
        }

        SQLiteDatabase db = AlarmDbHelper.getInstance().openDatabase();
        long count = DATABASE_ERROR;
        try {
            count = db.delete("table_alarm", "bizId = ?", new String[]{bizId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AlarmDbHelper.getInstance().closeDatabase();
        }
        return count;
    }

    /**
     * Empties the table but keeps it; failures are printed only.
     */
    public static synchronized void deleteAllAlarm() {
        SQLiteDatabase db = AlarmDbHelper.getInstance().openDatabase();
        try {
            String deleteSql = "delete from table_alarm";
            db.execSQL(deleteSql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AlarmDbHelper.getInstance().closeDatabase();
        }
    }

    /**
     * identify is the primary key, so at most one row matches; the loop keeps the last row read,
     * and the result is null when none matches or the query fails.
     */
    public static synchronized AlarmBean queryAlarmByIdentify(String identify) {
        SQLiteDatabase db = AlarmDbHelper.getInstance().openDatabase();
        AlarmBean alarmBean = null;
        Cursor cursor = null;
        try {
            cursor = db.query("table_alarm", null,
                    "identify=?", new String[]{identify}, null, null, null);
            while (cursor.moveToNext()) {
                alarmBean = toAlarm(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            AlarmDbHelper.getInstance().closeDatabase();
        }
        return alarmBean;
    }

    public static synchronized List<AlarmBean> queryAlarmOfDevice(String bizId) {
        SQLiteDatabase db = AlarmDbHelper.getInstance().openDatabase();
        List<AlarmBean> alarmList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query("table_alarm", null,
                    "bizId=?", new String[]{bizId}, null, null, "notifyTime desc");
            while (cursor.moveToNext()) {
                alarmList.add(toAlarm(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            AlarmDbHelper.getInstance().closeDatabase();
        }
        return alarmList;
    }

    /**
     * The Range lint is suppressed because getColumnIndex may return -1; each name read here is a
     * column in the table schema.
     */
    @SuppressLint("Range")
    private static AlarmBean toAlarm(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        AlarmBean model = new AlarmBean();
        model.setIsPush(cursor.getInt(cursor.getColumnIndex("isPush")));
        model.setIsPause(cursor.getInt(cursor.getColumnIndex("isPause")));
        model.setName(cursor.getString(cursor.getColumnIndex("name")));
        model.setIdentify(cursor.getString(cursor.getColumnIndex("identify")));
        model.setId(cursor.getString(cursor.getColumnIndex("id")));
        // homeId, countdown, notifyTime and pauseTime are read as doubles even though the schema
        // declares them INTEGER.
        model.setHomeId(cursor.getDouble(cursor.getColumnIndex("homeId")));
        model.setBizId(cursor.getString(cursor.getColumnIndex("bizId")));
        model.setCountdown(cursor.getDouble(cursor.getColumnIndex("countdown")));
        model.setNotifyTime(cursor.getDouble(cursor.getColumnIndex("notifyTime")));
        model.setPauseTime(cursor.getDouble(cursor.getColumnIndex("pauseTime")));
        model.setContent(cursor.getString(cursor.getColumnIndex("content")));
        model.setType(cursor.getInt(cursor.getColumnIndex("type")));
        return model;
    }

    /**
     * Null strings are left out, so replace inserts that column's schema default ('') instead of
     * NULL; numeric fields are always written.
     */
    private static ContentValues toContentValues(AlarmBean model) {
        ContentValues values = new ContentValues();
        values.put("countdown", model.getCountdown());
        values.put("notifyTime", model.getNotifyTime());
        if (model.getName() != null) {
            values.put("name", model.getName());
        }
        if (model.getBizId() != null) {
            values.put("bizId", model.getBizId());
        }
        values.put("homeId", model.getHomeId());
        if (model.getId() != null) {
            values.put("id", model.getId());
        }
        if (model.getIdentify() != null) {
            values.put("identify", model.getIdentify());
        }
        if (model.getContent() != null) {
            values.put("content", model.getContent());
        }
        values.put("pauseTime", model.getPauseTime());
        values.put("isPause", model.getIsPause());
        values.put("isPush", model.getIsPush());
        values.put("type", model.getType());

        return values;
    }
}
