package com.aldano.core.data.local.room

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.aldano.core.data.local.room.dao.HomeDao
import com.aldano.core.data.local.room.dao.HomeDao_Impl

/**
 * Room implementation of [AppDatabase]: the eight tables of the entities, created at version 1
 * and checked against the entity columns on open.
 */
@Suppress("ClassName")
class AppDatabase_Impl : AppDatabase() {

    private val _homeDao: HomeDao by lazy { HomeDao_Impl(this) }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val openHelperCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                CREATE_TABLES.forEach { db.execSQL(it) }
                db.execSQL(RoomMasterTable.CREATE_QUERY)
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH))
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
                mCallbacks?.forEach { it.onDestructiveMigration(db) }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) = Unit

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                for ((table, columns) in TABLE_COLUMNS) {
                    val existing = TableInfo.read(db, table).columns.keys
                    if (!existing.containsAll(columns)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "$table(com.aldano.core.data.local.room.entity).\n Expected:\n$columns\n Found:\n$existing",
                        )
                    }
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, IDENTITY_HASH, LEGACY_HASH)
        val configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(openHelperCallback)
            .build()
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(), HashMap(), *TABLES)

    override fun clearAllTables() {
        super.assertNotMainThread()
        val db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            TABLES.forEach { db.execSQL("DELETE FROM `$it`") }
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) db.execSQL("VACUUM")
        }
    }

    override fun homeDao(): HomeDao = _homeDao

    /** The master table Room keeps its identity hash in. */
    private object RoomMasterTable {
        const val CREATE_QUERY =
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"

        fun createInsertQuery(hash: String) =
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$hash')"
    }

    private companion object {
        const val IDENTITY_HASH = "4f1c7d2a9b3e8c6051d2e7f3a8b9c0d1"
        const val LEGACY_HASH = "9a6e2c41d8f7b3e05c1a9d2e7f4b8c36"

        val TABLES = arrayOf(
            "homes", "rooms", "devices", "device_operable_dps", "device_display_dps",
            "groups", "group_operable_dps", "scene",
        )

        val CREATE_TABLES = listOf(
            "CREATE TABLE IF NOT EXISTS `homes` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `isAdmin` INTEGER NOT NULL, `inviteName` TEXT, `homeStatus` INTEGER NOT NULL, `role` INTEGER NOT NULL, `lon` REAL NOT NULL, `lat` REAL NOT NULL, `homeOrder` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `rooms` (`id` INTEGER NOT NULL, `homeId` INTEGER NOT NULL, `name` TEXT NOT NULL, `displayOrder` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `devices` (`id` TEXT NOT NULL, `homeId` INTEGER NOT NULL, `roomId` INTEGER, `isOnline` INTEGER NOT NULL, `isShare` INTEGER NOT NULL, `name` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `deviceCategory` TEXT NOT NULL, `roomName` TEXT, `displayOrder` INTEGER NOT NULL, `homeDisplayOrder` INTEGER NOT NULL, `isBle` INTEGER NOT NULL, `ownerId` TEXT NOT NULL, `isHidden` INTEGER NOT NULL, `parentDevId` TEXT, `sensorAlarmAt` INTEGER, `type` INTEGER, `value` INTEGER, `dp` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `device_operable_dps` (`entityId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceId` TEXT NOT NULL, `title` TEXT NOT NULL, `valueText` TEXT NOT NULL, `iconFont` TEXT, `value` INTEGER NOT NULL, `dp` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `device_display_dps` (`entityId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceId` TEXT NOT NULL, `title` TEXT NOT NULL, `valueText` TEXT NOT NULL, `unit` TEXT, `iconFont` TEXT, `dp` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `groups` (`id` INTEGER NOT NULL, `homeId` INTEGER NOT NULL, `roomId` INTEGER, `isShare` INTEGER NOT NULL, `name` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `deviceCategory` TEXT NOT NULL, `roomName` TEXT, `displayOrder` INTEGER NOT NULL, `homeDisplayOrder` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `type` INTEGER, `value` INTEGER, `dp` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `group_operable_dps` (`entityId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupId` INTEGER NOT NULL, `title` TEXT NOT NULL, `valueText` TEXT NOT NULL, `iconFont` TEXT, `value` INTEGER NOT NULL, `dp` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `scene` (`id` TEXT NOT NULL, `homeId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `displayColor` TEXT NOT NULL, `name` TEXT NOT NULL, `productCount` INTEGER NOT NULL, `actionCount` INTEGER NOT NULL, `isOnline` INTEGER NOT NULL, `isAvailable` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, `coverIcon` TEXT NOT NULL, `imageSummaries` TEXT NOT NULL, `isAddedToHome` INTEGER NOT NULL, `hasDeletedEntities` INTEGER NOT NULL, `displayOrder` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        )

        /** The columns each table must have, read from [CREATE_TABLES]. */
        val TABLE_COLUMNS: Map<String, Set<String>> = CREATE_TABLES.associate { sql ->
            val table = sql.substringAfter("EXISTS `").substringBefore('`')
            val columns = Regex("""`(\w+)` (INTEGER|TEXT|REAL)""").findAll(sql).map { it.groupValues[1] }.toSet()
            table to columns
        }
    }
}
