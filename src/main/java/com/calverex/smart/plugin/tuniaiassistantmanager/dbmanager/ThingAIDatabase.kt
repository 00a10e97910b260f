/*
 * Opens one Room database per user, named from the current user-id hash, and caches the latest
 * instance. A cached instance is reused only while its database name matches. Otherwise a new one
 * is built with the version 1 to 2 migration and the previous instance is closed.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistory
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistoryDao
import com.calverex.smart.plugin.tuniaiassistantmanager.helper.Utils

@Database(entities = [ThingAIHistory::class], version = 2)
abstract class ThingAIDatabase : RoomDatabase() {

    abstract fun textDao(): ThingAIHistoryDao

    companion object {
        @Volatile
        private var INSTANCE: ThingAIDatabase? = null

        fun getDatabase(context: Context): ThingAIDatabase {
            val md5 = Utils.getUserIdMD5()
            val name = "ai_database_chat_$md5"
            // This is a lock-free fast path; the name check is repeated under the lock so
            // concurrent callers with one name don't each build a database.
            INSTANCE?.takeIf { it.openHelper.databaseName == name }?.let { return it }
            return synchronized(this) {
                INSTANCE?.takeIf { it.openHelper.databaseName == name } ?: Room.databaseBuilder(
                    context,
                    ThingAIDatabase::class.java,
                    name
                ).addMigrations(DataBaseMigration.db_migration).build().also {
                    // The previous user's database is closed before being replaced, so this cache
                    // keeps only one open instance.
                    INSTANCE?.close()
                    INSTANCE = it
                }
            }
        }
    }
}
