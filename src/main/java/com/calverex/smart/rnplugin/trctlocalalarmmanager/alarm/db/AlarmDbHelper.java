/*
 * SQLiteOpenHelper singleton for the "thingsmart_alarm_panel" database, version 1, whose onCreate
 * makes table_alarm. It shares one static SQLiteDatabase among all callers with a reference count.
 * openDatabase opens the handle if needed and adds one; closeDatabase subtracts one and closes the
 * handle when the count reaches zero. Every openDatabase call must therefore be matched by exactly
 * one closeDatabase.
 */
package com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.calverex.smart.sdk.ThingSdk;

import java.util.concurrent.atomic.AtomicInteger;

public class AlarmDbHelper extends SQLiteOpenHelper {
    private final static int DATABASE_VERSION = 1;
    private final static String DATABASE_NAME = "thingsmart_alarm_panel";
    private static AlarmDbHelper dbHelper = null;
    /**
     * The number of openDatabase calls not yet matched by closeDatabase.
     */
    private volatile AtomicInteger mReference = new AtomicInteger(0);
    /**
     * Static, so every caller gets the same handle for as long as the count stays above zero.
     */
    private static SQLiteDatabase mDatabase;

    public AlarmDbHelper(@Nullable Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Built with the application context, so the helper does not hold on to any activity.
     */
    public static AlarmDbHelper getInstance() {
        if (null == dbHelper) {
            synchronized (AlarmDbHelper.class) {
                if (null == dbHelper) {
                    dbHelper = new AlarmDbHelper(ThingSdk.getApplication());
                }
            }
        }

        return dbHelper;
    }

    /**
     * Example: two callers open and the count becomes 2; the first close leaves 1 and the handle
     * stays open; the second close leaves 0 and closes it.
     */
    public void closeDatabase() {
        mReference.decrementAndGet();
        if (mReference.get() == 0 && mDatabase != null) {
            synchronized (this) {
                // Checked again under the same lock openDatabase uses, so a caller that opened in
                // between keeps the handle open.
                if (mReference.get() == 0) {
                    if (mDatabase != null) {
                        mDatabase.close();
                        mDatabase = null;
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // identify is the primary key, which is what lets AlarmDao's replace overwrite an existing
        // alarm.
        String createAlarmTable = "CREATE TABLE IF NOT EXISTS table_alarm (" +
                "identify text PRIMARY KEY," +    // identify 用于闹钟通知
                "name text DEFAULT ''," +     // name 设备名称
                "notifyTime INTEGER " + " DEFAULT 0," + // 响铃时间戳
                "countdown INTEGER " + " DEFAULT 0," + // 响铃倒计时
                "bizId text DEFAULT ''," + // 设备Id
                "content text DEFAULT ''," + // 内容
                "isPause INTEGER DEFAULT 0," + // 是否平静状态
                "isPush INTEGER DEFAULT 1," + // 是否通知状态
                "type INTEGER DEFAULT 0," + // 闹钟的类型
                "homeId INTEGER DEFAULT ''," + // 家庭Id
                "id text DEFAULT ''," +  // id
                "pauseTime INTEGER DEFAULT 0" + // 平静时间戳
                ");";

        db.execSQL(createAlarmTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }

    /**
     * Reopens when the shared handle is null or was closed, then counts this caller.
     */
    public synchronized SQLiteDatabase openDatabase() {
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = getWritableDatabase();
        }
        mReference.incrementAndGet();
        return mDatabase;
    }
}
