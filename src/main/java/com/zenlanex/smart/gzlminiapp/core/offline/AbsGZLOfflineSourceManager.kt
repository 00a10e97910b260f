/*
 * Copies one offline resource from the offline root directory to a destination and records it,
 * with subclasses supplying the source path, destination, record update and copy decision.
 * copySource checks shouldCopySource first, then both paths, so an empty path silently skips the
 * copy; any copy or update failure is logged and rethrown as GZLOfflineException.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLIOFileUtils
import java.io.File

abstract class AbsGZLOfflineSourceManager(internal val offline: GZLOfflineInfoBean){
    companion object{
        const val TAG = "AbsGZLOfflineSourceManager"
    }


    @Throws(GZLOfflineException::class)
    open fun copySource(){
        if(!shouldCopySource()){
            return
        }
        if(destPath().isEmpty()){
            return
        }
        if(sourceAssetsPath().isEmpty()){
            return
        }
        try {
            // 从离线根目录拷贝到目标路径
            val resourceFile = File(GZLSandboxMiniApp.getInstance().offlineSandboxManager.offlineRootDir, sourceAssetsPath())
            GZLIOFileUtils.copyFile2Path(resourceFile.absolutePath, destPath(), true)
            // updateInfo runs only after the copy returns, so a failed copy leaves the stored
            // record unchanged.
            updateInfo()
        }catch (e: Exception){
            GZLLog.e(TAG, "offline source copy failed ${e.message}")
            throw GZLOfflineException(e.message, e)
        }
    }

    /**
     * 源路径
     */
    internal abstract fun sourceAssetsPath(): String

    /**
     * 目标路径
     */
    internal abstract fun destPath(): String

    /**
     * 更新信息
     */
    internal abstract fun updateInfo()

    /**
     * 是否需要拷贝
     */
    internal abstract fun shouldCopySource(): Boolean
}
