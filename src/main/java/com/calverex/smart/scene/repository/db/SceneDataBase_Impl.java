package com.calverex.smart.scene.repository.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of SceneDataBase (schema version 7): the FTS4 tables scenesFts,
 * devicesFts, locationFts and logsFts and the table familyFts.
 */
public final class SceneDataBase_Impl extends SceneDataBase {
  private volatile SceneFstDao _sceneFstDao;

  private volatile FamilyFstDao _familyFstDao;

  private volatile LocationFstDao _locationFstDao;

  private volatile LogFstDao _logFstDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `scenesFts` USING FTS4(`match_type` INTEGER NOT NULL, `owner_id` TEXT, `scene_id` TEXT, `cover_icon` TEXT, `name` TEXT, `conditions` TEXT, `display_color` TEXT, `actions` TEXT, `enabled` INTEGER NOT NULL, `bound_for_panel` INTEGER NOT NULL, `stick_on_top` INTEGER NOT NULL, `bound_for_wifi_panel` INTEGER NOT NULL, `new_local_scene` INTEGER NOT NULL, `local_linkage` INTEGER NOT NULL, `linkage_type` INTEGER, `arrow_icon_url` TEXT, `preconditions` TEXT, `panel_type` INTEGER NOT NULL, `disable_time` INTEGER NOT NULL, `full_data` INTEGER NOT NULL, `roomids` TEXT, `position` INTEGER NOT NULL, `outOfWork` INTEGER NOT NULL, `rule_genre` INTEGER NOT NULL, `sub_match_type` INTEGER NOT NULL, `status_conditions` TEXT, `categorys` TEXT, `gw_id` TEXT)");
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `devicesFts` USING FTS4(`device_id` TEXT, `name` TEXT, `owner_id` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `familyFts` (`home_id` INTEGER NOT NULL, `last_time` INTEGER NOT NULL, `is_new_cycle` INTEGER NOT NULL, PRIMARY KEY(`home_id`))");
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `locationFts` USING FTS4(`area` TEXT, `province` TEXT, `city_name` TEXT, `city_id` TEXT, `pinyin` TEXT, `country_code` TEXT)");
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `logsFts` USING FTS4(`action_id` TEXT, `action_entity_id` TEXT, `action_entity_name` TEXT, `execute_time` TEXT, `error_code` TEXT, `exec_status` INTEGER NOT NULL, `errorMsg` TEXT, `action_entity_url` TEXT, `action_executor` TEXT, `detail` TEXT, `relation_id` INTEGER NOT NULL, `event_id` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a6f1c0d35e2b4f7a9c8e1d2b3a4f5e60')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `scenesFts`");
        db.execSQL("DROP TABLE IF EXISTS `devicesFts`");
        db.execSQL("DROP TABLE IF EXISTS `familyFts`");
        db.execSQL("DROP TABLE IF EXISTS `locationFts`");
        db.execSQL("DROP TABLE IF EXISTS `logsFts`");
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
    }, "a6f1c0d35e2b4f7a9c8e1d2b3a4f5e60", "5d0e8b7c6a5f4e3d2c1b0a9f8e7d6c5b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(4);
    _shadowTablesMap.put("scenesFts", "scenesFts_content");
    _shadowTablesMap.put("devicesFts", "devicesFts_content");
    _shadowTablesMap.put("locationFts", "locationFts_content");
    _shadowTablesMap.put("logsFts", "logsFts_content");
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "scenesFts","devicesFts","familyFts","locationFts","logsFts");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `scenesFts`");
      _db.execSQL("DELETE FROM `devicesFts`");
      _db.execSQL("DELETE FROM `familyFts`");
      _db.execSQL("DELETE FROM `locationFts`");
      _db.execSQL("DELETE FROM `logsFts`");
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
    _typeConvertersMap.put(SceneFstDao.class, SceneFstDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FamilyFstDao.class, FamilyFstDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocationFstDao.class, LocationFstDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LogFstDao.class, LogFstDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public SceneFstDao sceneFtsDao() {
    if (_sceneFstDao != null) {
      return _sceneFstDao;
    } else {
      synchronized(this) {
        if(_sceneFstDao == null) {
          _sceneFstDao = new SceneFstDao_Impl(this);
        }
        return _sceneFstDao;
      }
    }
  }

  @Override
  public FamilyFstDao familyFstDao() {
    if (_familyFstDao != null) {
      return _familyFstDao;
    } else {
      synchronized(this) {
        if(_familyFstDao == null) {
          _familyFstDao = new FamilyFstDao_Impl(this);
        }
        return _familyFstDao;
      }
    }
  }

  @Override
  public LocationFstDao locationFstDao() {
    if (_locationFstDao != null) {
      return _locationFstDao;
    } else {
      synchronized(this) {
        if(_locationFstDao == null) {
          _locationFstDao = new LocationFstDao_Impl(this);
        }
        return _locationFstDao;
      }
    }
  }

  @Override
  public LogFstDao logFstDao() {
    if (_logFstDao != null) {
      return _logFstDao;
    } else {
      synchronized(this) {
        if(_logFstDao == null) {
          _logFstDao = new LogFstDao_Impl(this);
        }
        return _logFstDao;
      }
    }
  }
}
