package com.aldano.core.data.local.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.aldano.core.data.local.room.dao.HomeDao

/**
 * Raising version needs a migration or fallback; exportSchema false writes no schema file.
 */
@Database(entities = [], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
	abstract val homeDao: HomeDao
}
