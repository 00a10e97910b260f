/*
 * Room DAO that reads, inserts, updates, deletes and clears ThingAIHistory rows. Rows are selected
 * by primary id, request id, home, source, type, channel or a time bound.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface ThingAIHistoryDao {
    @Query("")
    fun getById(primaryId:Long): ThingAIHistory?

    @Query("")
    fun getOtherFinishByRequestId(homeId:Long, requestId:String):List<ThingAIHistory>?

    @Query("")
    fun deleteByRequestId(requestId:String):Int

    @Query("")
    fun deleteBy(homeId:Long, requestId:String, source:Int):Int

    @Query("")
    fun deleteById(primaryId:Long):Int

    @Insert
    fun insert(text:ThingAIHistory):Long?

    @Update
    fun update(text:ThingAIHistory)

    /**
     * size, primaryId, requestId, type and channel may be null, so the query text decides how a
     * null argument is treated.
     */
    @Query("")
    fun getListPage(homeId: Long, size:Int?, primaryId:Int?, requestId:String?, type:String?, channel:String?):List<ThingAIHistory>

    @Query("")
    fun getListPageDefaultType(homeId: Long, size:Int?, primaryId:Int?, requestId:String?, channel:String?):List<ThingAIHistory>

    @Query("")
    fun clearByHomeId(homeId: Long):Int

    @Query("")
    fun clearBeforeTime(time:Long):Int
}
