/*
 * Gives Hilt one app-wide Room database, encrypted through SQLCipher only when the encryption gate
 * says so, and hands out its DAO. provideAppDatabase chooses the open-helper factory.
 * openOrRecreateDatabase then forces a first open, and if that throws, it deletes the file and
 * builds again once. Every database built here carries a callback that, on each open, clears type
 * and value in devices and groups rows whose dp is null.
 */
package com.aldano.core.data.local.room.di

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.aldano.core.data.local.room.AppDatabase
import com.aldano.core.data.local.room.dao.HomeDao
import com.aldano.core.data.local.room.security.DatabaseEncryptionGate
import com.aldano.core.data.local.room.security.DatabaseKeyProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory
import timber.log.Timber

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

  fun buildDatabase(
    context: Context,
    factory: SupportSQLiteOpenHelper.Factory?,
  ): AppDatabase =
    Room.databaseBuilder(context, AppDatabase::class.java, "app_database.db")
      .fallbackToDestructiveMigration()
      .addCallback(SwitchDpRepairCallback)
      .apply { if (factory != null) openHelperFactory(factory) }
      .build()

  fun provideSupportOpenHelperFactory(
    keyProvider: DatabaseKeyProvider,
  ): SupportSQLiteOpenHelper.Factory {
    // The native SQLCipher library is loaded before its factory is created, and the key bytes are
    // fetched or generated here.
    System.loadLibrary("sqlcipher")
    return SupportOpenHelperFactory(keyProvider.getOrCreateKeyBytes())
  }

  /**
   * DB 를 열어 보고, 열기에 실패하면(모드 불일치/키 손상) 기존 DB 를 삭제한 뒤 새로 만들어 연다.
   */
  fun openOrRecreateDatabase(
    context: Context,
    factory: SupportSQLiteOpenHelper.Factory?,
  ): AppDatabase {
    val db = buildDatabase(context, factory)
    return runCatching {
      // Reading writableDatabase forces the real open now, so a wrong key or a plain/encrypted
      // mismatch fails here instead of at the first query.
      db.openHelper.writableDatabase
      db
    }.getOrElse {
      Timber.w(it, "[Db] 기존 DB 열기 실패(모드 불일치/키 손상) → 파기 후 재생성")
      // A failure while closing is ignored, so the file deletion still runs.
      runCatching { db.close() }
      context.deleteDatabase("app_database.db")
      // This second attempt is not wrapped, so if it fails the exception reaches the caller.
      buildDatabase(context, factory).also { it.openHelper.writableDatabase }
    }
  }

  @Provides
  @Singleton
  fun provideAppDatabase(
    @ApplicationContext context: Context,
    keyProvider: DatabaseKeyProvider,
    encryptionGate: DatabaseEncryptionGate,
  ): AppDatabase {
    // A null factory leaves Room on its default unencrypted helper.
    val factory = if (encryptionGate.isEncryptionEnabled()) {
      provideSupportOpenHelperFactory(keyProvider)
    } else {
      null
    }
    return openOrRecreateDatabase(context, factory)
  }

  @Provides
  fun provideHomeDao(database: AppDatabase): HomeDao {
    return database.homeDao()
  }

  /** DB open 시 dp 가 null 인데 type/value 가 남아 있는 행의 type/value 를 null 로 덮어쓴다(정상 행은 건드리지 않음).
   *  실패하면 로그만 남긴다. */
  object SwitchDpRepairCallback : RoomDatabase.Callback() {
    /**
     * Runs on every open, not only on creation, and only rows matching the WHERE clause are
     * changed.
     */
    override fun onOpen(db: SupportSQLiteDatabase) {
      runCatching {
        listOf("devices", "groups").forEach { table ->
          db.execSQL("UPDATE `$table` SET `type` = NULL, `value` = NULL WHERE dp IS NULL AND (`type` IS NOT NULL OR `value` IS NOT NULL)")
        }
      }.onFailure { Timber.w(it, "[Db] switch dp 행 복구 실패") }
    }
  }
}
