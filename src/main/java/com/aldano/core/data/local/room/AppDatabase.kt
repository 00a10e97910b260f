/*
 * Declares the Room database holding the home, room, device, display and operable point, group and
 * scene tables, with all access going through one generated HomeDao.
 */
package com.aldano.core.data.local.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.aldano.core.data.local.room.converter.SceneConverters
import com.aldano.core.data.local.room.converter.SwitchConverters
import com.aldano.core.data.local.room.dao.HomeDao
import com.aldano.core.data.local.room.entity.device.DeviceEntity
import com.aldano.core.data.local.room.entity.device.DisplayDpEntity
import com.aldano.core.data.local.room.entity.device.OperableDpEntity
import com.aldano.core.data.local.room.entity.group.GroupEntity
import com.aldano.core.data.local.room.entity.group.GroupOperableDpEntity
import com.aldano.core.data.local.room.entity.home.HomeEntity
import com.aldano.core.data.local.room.entity.home.RoomEntity
import com.aldano.core.data.local.room.entity.scene.SceneEntity

/**
 * At version 1 with exportSchema off, any later change to these entities needs a version bump plus
 * a migration or fallback, and no schema file is written to compare against.
 */
@Database(
	entities = [
		HomeEntity::class,
		RoomEntity::class,
		DeviceEntity::class,
		OperableDpEntity::class,
		DisplayDpEntity::class,
		GroupEntity::class,
		GroupOperableDpEntity::class,
		SceneEntity::class,
	],
	version = 1,
	exportSchema = false,
)
/**
 * Room applies these converters to entity field types it cannot store as columns directly.
 */
@TypeConverters(SceneConverters::class, SwitchConverters::class)
abstract class AppDatabase : RoomDatabase() {
	/**
	 * Room generates this DAO's implementation, and it is the only DAO the database exposes.
	 */
	abstract fun homeDao(): HomeDao
}
