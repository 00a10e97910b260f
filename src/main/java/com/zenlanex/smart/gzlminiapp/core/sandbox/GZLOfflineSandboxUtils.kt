/*
 * Single shared locator for the offline mini-app directory tree under a base path. The first
 * instance call fixes baseDirPath, and later calls return that same instance whatever path they
 * pass.
 */
package com.zenlanex.smart.gzlminiapp.core.sandbox

import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils

import java.io.File

class GZLOfflineSandboxUtils private constructor(private val baseDirPath: String) :
    IGZLOfflineSandboxManager {
    companion object {
        const val miniapp_offline_tar_name = "miniapp_offline"

        private const val TAG = "GZLOfflineSandboxUtils"

        @Volatile
        private var mInstance: GZLOfflineSandboxUtils? = null

        /**
         * 获取小程序沙盒管理单例
         */
        @JvmStatic
        fun instance(baseDirPath: String): GZLOfflineSandboxUtils = mInstance ?: synchronized(
            this
        ) {
            mInstance ?: GZLOfflineSandboxUtils(
                baseDirPath
            ).also {
                mInstance = it
            }
        }
    }

    /**
     * Joins with no separator, so baseDirPath must end in one: "/data/a/" gives
     * "/data/a/MiniOffline". The directory is created on every call.
     */
    override fun getOfflineRootDir(): String = "${this.baseDirPath}MiniOffline".apply {
        GZLFileUtils.createFileDirs(this)
    }

    /**
     * 获取小程序离线包目录
     */
    override fun getOfflineParent(): String =
        getOfflineRootDir() + File.separator + miniapp_offline_tar_name

    /**
     * 删除所有的小程序沙盒目录
     */
    override fun deleteAll() {
        // Removes the whole root, which includes the offline parent directory nested beneath it.
        GZLFileUtils.deleteFile(File(getOfflineRootDir()))
    }


}
