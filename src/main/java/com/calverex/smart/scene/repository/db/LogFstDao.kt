/*
 * Writes LogEntity rows and reads or deletes them by actionId, or by relationId paired with
 * eventId.
 */
package com.calverex.smart.scene.repository.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface LogFstDao {

    @Insert
    fun insert(log: LogEntity)

    /**
     * LIMIT 1 with no ORDER BY returns whichever match comes first, or null when none does.
     */
    @Query("SELECT * FROM LogEntity WHERE actionId is :actionId AND eventId is :eventId LIMIT 1")
    fun searchLogByIdAndEventId(actionId: String, eventId: String): LogEntity?

    @Query("SELECT * FROM LogEntity WHERE actionId is :actionId LIMIT 1")
    fun searchLogById(actionId: String): LogEntity?

    @Query("SELECT * FROM LogEntity WHERE relationId is :relationId AND eventId is :eventId ORDER BY executeTime DESC")
    fun searchAllById(relationId: Long, eventId: String): List<LogEntity>?

    @Query("DELETE FROM LogEntity WHERE relationId is :relationId AND eventId is :eventId")
    fun deleteById(relationId: Long, eventId: String)
}
