/*
 * Persists offline package state through the injected IMMKVManagerWrapper. The package info is
 * stored as a parcelable under one key, and an unzipped flag is stored under a key tied to the
 * app's last update time. clearCache resets both values and then deletes the offline sandbox
 * contents. The singleton keeps whichever wrapper the first instance() call passed.
 */
package com.zenlanex.smart.gzlminiapp.core.db

import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper

class GZLOfflineCacheManager private constructor(
    private val miniAppInfoMMKVManager: IMMKVManagerWrapper
) : IGZLOfflineStorageManager {
    /**
     * Returns null when nothing is stored, for example after clearCache or
     * updateOfflineInfo(null).
     */
    override val offlineInfo: GZLOfflineInfoBean?
        get() = miniAppInfoMMKVManager.getParcelable(
            MMKV_OFFLINE_KEY,
            GZLOfflineInfoBean::class.java,
            null
        )

    override fun clearCache() {
        updateOfflineInfo(null)
        updateOfflineUnZipStatus(false)
        // Both keys are reset before files are deleted, so a failure during deletion still leaves
        // the flag reading not unzipped.
        GZLSandboxMiniApp.getInstance().getOfflineSandboxManager().deleteAll()
    }

    override val offlineUnZipStatus: Boolean
        /**
         * 获取离线资源包是否已经解压了
         */
        get() = miniAppInfoMMKVManager.getBoolean(offline_unzip_key, false)

    /**
     * 离线包 包信息 包信息发生变化时或者缓存清空时有用
     */
    override fun updateOfflineInfo(info: GZLOfflineInfoBean?) {
        // Null removes the key instead of storing null, so offlineInfo then falls back to its null
        // default.
        if (info == null) {
            miniAppInfoMMKVManager.remove(MMKV_OFFLINE_KEY)
        } else {
            miniAppInfoMMKVManager.set(MMKV_OFFLINE_KEY, info)
        }
    }

    override fun updateOfflineUnZipStatus(hasUnZip: Boolean) {
        miniAppInfoMMKVManager.set(offline_unzip_key, hasUnZip)
    }

    companion object {
        private const val TAG = "GZLOfflineStorageManager"

        const val MMKV_OFFLINE_KEY: String = "gzl_offline"

        @Volatile
        private var mInstance: GZLOfflineCacheManager? = null

        /**
         * Only the first call's wrapper is used; later calls return the existing instance and
         * ignore the argument.
         */
        @JvmStatic
        fun instance(miniAppInfoMMKVManager: IMMKVManagerWrapper): GZLOfflineCacheManager {
            return mInstance ?: synchronized(this) {
                mInstance ?: GZLOfflineCacheManager(miniAppInfoMMKVManager).also {
                    mInstance = it
                }
            }
        }

        /**
         * Computed once when the companion object loads. For example, a lastUpdateTime of 12345
         * gives "miniapp_offline12345". Because the key changes when the app is updated or
         * reinstalled, an old unzip flag is no longer read, and offlineUnZipStatus reads false
         * until updateOfflineUnZipStatus runs again.
         */
        val offline_unzip_key: String =
            "miniapp_offline" + (getApplicationLastBuildTime()
                ?: GZLWrapper.getAppVersionName(GZLWrapper.getApplication()))

        /**
         * lastUpdateTime is a Long, so null comes only from the catch block, for example when the
         * package lookup throws; the key then falls back to the version name.
         */
        private fun getApplicationLastBuildTime(): String? {
            try {
                return GZLWrapper.getApplication().getPackageManager()
                    .getPackageInfo(GZLWrapper.getApplication().packageName, 0).lastUpdateTime
                    .toString()
            } catch (e: Exception) {
                return null
            }
        }
    }
}
