/*
 * Room database whose DAO is created on first access to historyInfoDao and then reused.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database
abstract class P2PHistoryDatabase: RoomDatabase() {
     abstract fun createDao(): HistoryInfoDao

     val historyInfoDao: HistoryInfoDao by lazy {
          createDao()
     }
}
