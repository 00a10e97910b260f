package com.calverex.sensor.dataCenter.db;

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

import com.calverex.sensor.dataCenter.db.dao.SensorDataDao;
import com.calverex.sensor.dataCenter.db.dao.SensorDataDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database with the tables SENSOR_DATA, SENSOR_DAY_DATA and sensor_data_record, at schema
 * version 1.
 */
public final class SensorDatabase_Impl extends SensorDatabase {
    private volatile SensorDataDao _sensorDataDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SENSOR_DATA` (`timestamp` INTEGER NOT NULL, `value` REAL NOT NULL, `from` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SENSOR_DAY_DATA` (`timestamp` INTEGER NOT NULL, `min_value` REAL NOT NULL, `min_timestamp` INTEGER NOT NULL, `max_value` REAL NOT NULL, `max_timestamp` INTEGER NOT NULL, `total_value` REAL NOT NULL, `total_count` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `sensor_data_record` (`startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, PRIMARY KEY(`startTime`, `endTime`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5e1b0f3c2a7d4e8f9b6c1d2e3f4a5b6c')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `SENSOR_DATA`");
                _db.execSQL("DROP TABLE IF EXISTS `SENSOR_DAY_DATA`");
                _db.execSQL("DROP TABLE IF EXISTS `sensor_data_record`");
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
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsSensorData = new HashMap<String, TableInfo.Column>(3);
                _columnsSensorData.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSensorData.put("value", new TableInfo.Column("value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSensorData.put("from", new TableInfo.Column("from", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoSensorData = new TableInfo("SENSOR_DATA", _columnsSensorData, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingSensorData = TableInfo.read(_db, "SENSOR_DATA");
                if (!_infoSensorData.equals(_existingSensorData)) {
                    return new RoomOpenHelper.ValidationResult(false, "SENSOR_DATA(com.calverex.sensor.dataCenter.db.entity.SensorDataEntity).\n"
                            + " Expected:\n" + _infoSensorData + "\n"
                            + " Found:\n" + _existingSensorData);
                }
                final HashMap<String, TableInfo.Column> _columnsSensorDayData = new HashMap<String, TableInfo.Column>(7);
                _columnsSensorDayData.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSensorDayData.put("min_value", new TableInfo.Column("min_value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSensorDayData.put("min_timestamp", new TableInfo.Column("min_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSensorDayData.put("max_value", new TableInfo.Column("max_value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSensorDayData.put("max_timestamp", new TableInfo.Column("max_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSensorDayData.put("total_value", new TableInfo.Column("total_value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSensorDayData.put("total_count", new TableInfo.Column("total_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoSensorDayData = new TableInfo("SENSOR_DAY_DATA", _columnsSensorDayData, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingSensorDayData = TableInfo.read(_db, "SENSOR_DAY_DATA");
                if (!_infoSensorDayData.equals(_existingSensorDayData)) {
                    return new RoomOpenHelper.ValidationResult(false, "SENSOR_DAY_DATA(com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity).\n"
                            + " Expected:\n" + _infoSensorDayData + "\n"
                            + " Found:\n" + _existingSensorDayData);
                }
                final HashMap<String, TableInfo.Column> _columnsSensorDataRecord = new HashMap<String, TableInfo.Column>(2);
                _columnsSensorDataRecord.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSensorDataRecord.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoSensorDataRecord = new TableInfo("sensor_data_record", _columnsSensorDataRecord, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingSensorDataRecord = TableInfo.read(_db, "sensor_data_record");
                if (!_infoSensorDataRecord.equals(_existingSensorDataRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, "sensor_data_record(com.calverex.sensor.dataCenter.db.entity.SensorDataRecordEntity).\n"
                            + " Expected:\n" + _infoSensorDataRecord + "\n"
                            + " Found:\n" + _existingSensorDataRecord);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5e1b0f3c2a7d4e8f9b6c1d2e3f4a5b6c", "a3c7e19f0b2d4c6e8f1a3b5c7d9e0f21");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SENSOR_DATA", "SENSOR_DAY_DATA", "sensor_data_record");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `SENSOR_DATA`");
            _db.execSQL("DELETE FROM `SENSOR_DAY_DATA`");
            _db.execSQL("DELETE FROM `sensor_data_record`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(SensorDataDao.class, SensorDataDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    @Override
    public SensorDataDao sensorDataDao() {
        if (_sensorDataDao != null) {
            return _sensorDataDao;
        } else {
            synchronized(this) {
                if(_sensorDataDao == null) {
                    _sensorDataDao = new SensorDataDao_Impl(this);
                }
                return _sensorDataDao;
            }
        }
    }
}
