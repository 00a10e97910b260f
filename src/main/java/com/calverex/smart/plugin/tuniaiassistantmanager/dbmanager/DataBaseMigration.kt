/*
 * Defines the Room migration from schema version 1 to 2, which adds a channel TEXT column to
 * thing_ai_history; existing rows get NULL there.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class DataBaseMigration {
    companion object{
        val db_migration: Migration = object : Migration(1,2){
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE thing_ai_history ADD COLUMN channel TEXT")
            }
        }
    }
}
