package com.calverex.smart.health;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.calverex.smart.health.bean.user.UserDao;
import com.calverex.smart.health.bean.user.UserDao_Impl;
import com.calverex.smart.health.bean.watch.SleepDao;
import com.calverex.smart.health.bean.watch.SleepDao_Impl;
import com.calverex.smart.health.bean.watch.SportDao;
import com.calverex.smart.health.bean.watch.SportDao_Impl;
import com.calverex.smart.health.bean.rope.RopeHonorDao;
import com.calverex.smart.health.bean.rope.RopeHonorDao_Impl;
import com.calverex.smart.health.bean.common.CommonDayDao;
import com.calverex.smart.health.bean.common.CommonDayDao_Impl;
import com.calverex.smart.health.bean.common.CommonHourDao;
import com.calverex.smart.health.bean.common.CommonHourDao_Impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Room implementation of HealthDataBase (schema version 1). */
public final class HealthDataBase_Impl extends HealthDataBase {
  private volatile UserDao _userDao;

  private volatile SleepDao _sleepDao;

  private volatile SportDao _sportDao;

  private volatile RopeHonorDao _ropeHonorDao;

  private volatile CommonDayDao _commonDayDao;

  private volatile CommonHourDao _commonHourDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfo` (`id` TEXT NOT NULL, `devId` TEXT, `bindUser` TEXT, `userName` TEXT, `avatar` TEXT, `sex` INTEGER NOT NULL, `birthday` INTEGER NOT NULL, `height` REAL NOT NULL, `heightUnit` TEXT, `weight` REAL NOT NULL, `weightUnit` TEXT, `timeZoneId` TEXT, `jumpRopeTarget` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SleepData` (`uuid` TEXT NOT NULL, `devId` TEXT, `gmt_create` INTEGER NOT NULL, `sleepContent` TEXT, `deepSleep` INTEGER NOT NULL, `lightSleep` INTEGER NOT NULL, `totalSleep` INTEGER NOT NULL, `wakeUp` INTEGER NOT NULL, `rem` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SportData` (`uuid` TEXT NOT NULL, `devId` TEXT, `type` INTEGER NOT NULL, `sportType` TEXT, `healthType` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `sportTime` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `stepCount` INTEGER NOT NULL, `maxRate` INTEGER NOT NULL, `minRate` INTEGER NOT NULL, `avgRate` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `RopeHonorData` (`uuid` TEXT NOT NULL, `userId` TEXT, `product_id` TEXT, `challenge_level` INTEGER NOT NULL, `challenge_size` INTEGER NOT NULL, `gmt_create` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CommonDayData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `healthType` TEXT, `healthCode` TEXT, `sum` REAL NOT NULL, `max` REAL NOT NULL, `min` REAL NOT NULL, `rec` REAL NOT NULL, `count` INTEGER NOT NULL, `avg` REAL NOT NULL, `scale` INTEGER NOT NULL, `day` TEXT, `gmt_create` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CommonHourData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `healthType` TEXT, `healthCode` TEXT, `sum` REAL NOT NULL, `max` REAL NOT NULL, `min` REAL NOT NULL, `rec` REAL NOT NULL, `count` INTEGER NOT NULL, `avg` REAL NOT NULL, `scale` INTEGER NOT NULL, `gmt_create` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, `hour` TEXT, PRIMARY KEY(`uuid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3c1d9e0f7a2b4c5d8e6f1a0b9c8d7e6f')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `UserInfo`");
        db.execSQL("DROP TABLE IF EXISTS `SleepData`");
        db.execSQL("DROP TABLE IF EXISTS `SportData`");
        db.execSQL("DROP TABLE IF EXISTS `RopeHonorData`");
        db.execSQL("DROP TABLE IF EXISTS `CommonDayData`");
        db.execSQL("DROP TABLE IF EXISTS `CommonHourData`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3c1d9e0f7a2b4c5d8e6f1a0b9c8d7e6f", "9b8a7c6d5e4f3a2b1c0d9e8f7a6b5c4d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserInfo","SleepData","SportData","RopeHonorData","CommonDayData","CommonHourData");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UserInfo`");
      _db.execSQL("DELETE FROM `SleepData`");
      _db.execSQL("DELETE FROM `SportData`");
      _db.execSQL("DELETE FROM `RopeHonorData`");
      _db.execSQL("DELETE FROM `CommonDayData`");
      _db.execSQL("DELETE FROM `CommonHourData`");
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
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SleepDao.class, SleepDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SportDao.class, SportDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RopeHonorDao.class, RopeHonorDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CommonDayDao.class, CommonDayDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CommonHourDao.class, CommonHourDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public SleepDao getSleepDao() {
    if (_sleepDao != null) {
      return _sleepDao;
    } else {
      synchronized(this) {
        if(_sleepDao == null) {
          _sleepDao = new SleepDao_Impl(this);
        }
        return _sleepDao;
      }
    }
  }

  @Override
  public SportDao getSportDao() {
    if (_sportDao != null) {
      return _sportDao;
    } else {
      synchronized(this) {
        if(_sportDao == null) {
          _sportDao = new SportDao_Impl(this);
        }
        return _sportDao;
      }
    }
  }

  @Override
  public RopeHonorDao getRopeHonorDao() {
    if (_ropeHonorDao != null) {
      return _ropeHonorDao;
    } else {
      synchronized(this) {
        if(_ropeHonorDao == null) {
          _ropeHonorDao = new RopeHonorDao_Impl(this);
        }
        return _ropeHonorDao;
      }
    }
  }

  @Override
  public CommonDayDao getCommonDayDao() {
    if (_commonDayDao != null) {
      return _commonDayDao;
    } else {
      synchronized(this) {
        if(_commonDayDao == null) {
          _commonDayDao = new CommonDayDao_Impl(this);
        }
        return _commonDayDao;
      }
    }
  }

  @Override
  public CommonHourDao getCommonHourDao() {
    if (_commonHourDao != null) {
      return _commonHourDao;
    } else {
      synchronized(this) {
        if(_commonHourDao == null) {
          _commonHourDao = new CommonHourDao_Impl(this);
        }
        return _commonHourDao;
      }
    }
  }

}
