package com.calverex.smart.encrypteddb;

import com.calverex.smart.statsdk.AnalysisManager;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Opens the encrypted database once, keyed by the stat SDK's database key, and makes its tables:
 * "log" (events waiting for upload), "temporary_log" (temporary events by repeat key) and
 * "key_value" (the key-value store).
 */
public class DataBaseHelper {

    private static final String DB_NAME = "thing_encrypted.db";

    private static volatile DataBaseHelper sInstance;

    private SQLiteDatabase database;

    private DataBaseHelper() {
    }

    public static DataBaseHelper getInstance() {
        if (sInstance == null) {
            synchronized (DataBaseHelper.class) {
                if (sInstance == null) {
                    sInstance = new DataBaseHelper();
                }
            }
        }
        return sInstance;
    }

    public synchronized SQLiteDatabase getWriteableDatabase() {
        if (database == null) {
            String path = ThingEncryptedDatabase.getContext().getDatabasePath(DB_NAME).getPath();
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, AnalysisManager.getApiProvider().getDBKey(), null, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS log (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, log TEXT, "
                    + "timestamp INTEGER, eventId TEXT, createId TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS temporary_log (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, log TEXT, "
                    + "timestamp INTEGER, eventId TEXT, createId TEXT, repeatKey TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS key_value (id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, key TEXT, value TEXT)");
            database = db;
        }
        return database;
    }
}
