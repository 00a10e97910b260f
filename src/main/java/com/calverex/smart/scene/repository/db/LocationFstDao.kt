package com.calverex.smart.scene.repository.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LocationFstDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(infos: List<LocationEntity>)

    @Query("SELECT * FROM locationFts WHERE locationFts MATCH :content")
    fun searchAllLocation(content: String): List<LocationEntity>
}
