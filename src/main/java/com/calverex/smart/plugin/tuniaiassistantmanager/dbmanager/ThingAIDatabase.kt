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
            return INSTANCE ?: synchronized(this) {
                // The file name includes the user hash, so each user has a separate database file.
                val md5 = Utils.getUserIdMD5()
                Room.databaseBuilder(
                    context,
                    ThingAIDatabase::class.java,
                    "ai_database_chat_$md5"
                ).addMigrations(DataBaseMigration.db_migration).build().also {
                    INSTANCE = it
                }
            }
        }
    }
}
