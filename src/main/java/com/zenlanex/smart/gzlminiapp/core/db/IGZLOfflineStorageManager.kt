package com.zenlanex.smart.gzlminiapp.core.db

import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean

/**
 * Stored state of the offline resources: their info and whether they are unpacked.
 */
interface IGZLOfflineStorageManager {
    val offlineInfo: GZLOfflineInfoBean?

    val offlineUnZipStatus: Boolean

    fun updateOfflineInfo(info: GZLOfflineInfoBean?)

    fun updateOfflineUnZipStatus(hasUnZip: Boolean)

    fun clearCache()
}
