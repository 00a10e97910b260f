/*
 * Room database implementation with a single table, thing_ai_history, at schema version 2.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates and drops the table, forwards
 * lifecycle events to registered callbacks, and checks the on-disk table against the expected
 * column set. Room compares the identity hash stored in room_master_table with the one passed in,
 * to detect schema changes. The invalidation tracker watches this table, clearAllTables empties
 * and compacts it, and textDao hands out one lazily built DAO.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistoryDao;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistoryDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ThingAIDatabase_Impl extends ThingAIDatabase {
    /**
     * Volatile so the double-checked locking in textDao publishes a fully built DAO.
     */
    private volatile ThingAIHistoryDao _thingAIHistoryDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 2 is the schema version. The two hash strings after the delegate are the current and
        // legacy identity hashes that RoomOpenHelper checks against room_master_table when the
        // database opens.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every column except primary_id is nullable. The names, including the camel-case
                // updateTime, must match the map in onValidateSchema exactly, or validation fails.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `thing_ai_history` (`primary_id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT, `message` TEXT, `request_id` TEXT, `user_id` TEXT, `home_id` INTEGER, `source` INTEGER, `data` TEXT, `create_time` INTEGER, `updateTime` INTEGER, `type` TEXT, `channel` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash in a single fixed row, replacing any earlier one. It is
                // the same string given to RoomOpenHelper, so a changed schema without a new hash
                // is caught on open.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9d6daa4edfb83c9aebeec56d620091c5')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used when Room rebuilds the database destructively; each callback is told after
                // the table is gone.
                _db.execSQL("DROP TABLE IF EXISTS `thing_ai_history`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open handle before the invalidation tracker and the callbacks run,
                // since they may use the database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before any migration step; the table here is not FTS, so no triggers of its
                // own are involved.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected column set. The third argument false marks the column nullable, and the
                // fourth is its position in the primary key: 1 for primary_id and 0 for every
                // other column.
                final HashMap<String, TableInfo.Column> _columnsThingAiHistory = new HashMap<String, TableInfo.Column>(12);
                _columnsThingAiHistory.put("primary_id", new TableInfo.Column("primary_id", "INTEGER", false, 1, null, 1));
                _columnsThingAiHistory.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
                _columnsThingAiHistory.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
                _columnsThingAiHistory.put("request_id", new TableInfo.Column("request_id", "TEXT", false, 0, null, 1));
                _columnsThingAiHistory.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
                _columnsThingAiHistory.put("home_id", new TableInfo.Column("home_id", "INTEGER", false, 0, null, 1));
                _columnsThingAiHistory.put("source", new TableInfo.Column("source", "INTEGER", false, 0, null, 1));
                _columnsThingAiHistory.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
                _columnsThingAiHistory.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, 1));
                _columnsThingAiHistory.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", false, 0, null, 1));
                _columnsThingAiHistory.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                _columnsThingAiHistory.put("channel", new TableInfo.Column("channel", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysThingAiHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesThingAiHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoThingAiHistory = new TableInfo("thing_ai_history", _columnsThingAiHistory, _foreignKeysThingAiHistory, _indicesThingAiHistory);
                final TableInfo _existingThingAiHistory = TableInfo.read(_db, "thing_ai_history");
                // Any difference in columns, types, nullability, primary key, foreign keys or
                // indices fails here. Room then refuses to open the database and reports both
                // versions in this message.
                if (!_infoThingAiHistory.equals(_existingThingAiHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "thing_ai_history(com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistory).\n"
                            + " Expected:\n" + _infoThingAiHistory + "\n"
                            + " Found:\n" + _existingThingAiHistory);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "9d6daa4edfb83c9aebeec56d620091c5", "64d1e7dfa4d68d7a76b7b042da761179");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so only the base table is tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "thing_ai_history");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because it deletes rows and vacuums synchronously.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `thing_ai_history`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The finally block runs even if the delete fails. It checkpoints the WAL into the
            // main file, then runs VACUUM only outside a transaction, since SQLite rejects VACUUM
            // inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Type converters that the DAO needs, keyed by the DAO interface.
        _typeConvertersMap.put(ThingAIHistoryDao.class, ThingAIHistoryDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No automatic migrations are declared, so the list is empty.
        return Arrays.asList();
    }

    @Override
    public ThingAIHistoryDao textDao() {
        // Fast path without locking. Inside the lock the field is checked again, so exactly one
        // DAO is built even under concurrent first calls.
        if (_thingAIHistoryDao != null) {
            return _thingAIHistoryDao;
        } else {
            synchronized(this) {
                if(_thingAIHistoryDao == null) {
                    _thingAIHistoryDao = new ThingAIHistoryDao_Impl(this);
                }
                return _thingAIHistoryDao;
            }
        }
    }
}
