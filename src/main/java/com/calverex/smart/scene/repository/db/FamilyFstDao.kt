package com.calverex.smart.scene.repository.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface FamilyFstDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: FamilySettingEntity): Long

    @Query("SELECT * FROM familyFts WHERE home_id = :homeId")
    fun queryFamilySetting(homeId: Long): List<FamilySettingEntity>
}
