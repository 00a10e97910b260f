/*
 * Declares the Room calls for stored history records: insert, delete, and lookups by uid plus
 * device id, by id, or by file path within a start and end time.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface HistoryInfoDao {
    @Insert
    fun insertHistoryInfo(info: P2PHistoryInfo)

    @Delete
    fun deleteUploadHistoryListById(data: P2PHistoryInfo)

    @Query
    fun getUploadHistoryListByDeviceIdAndUid(uid: String, deviceId: String): List<P2PHistoryInfo>?

    @Query
    fun getUploadHistoryListById(id: String): P2PHistoryInfo?

    @Query
    fun getUploadHistoryByFileAndTime(path: String, startTime: Long, endTime: Long): P2PHistoryInfo?
}
