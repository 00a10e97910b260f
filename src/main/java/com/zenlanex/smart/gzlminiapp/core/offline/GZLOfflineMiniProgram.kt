/*
 * Provides the offline source for one mini program, selected by appId from the offline bean's
 * miniprograms map. The entry's infoPath is parsed lazily into a MiniAppInfo. That info's
 * checkInfoVO randomNumber chooses the destination directory and decides whether stored content is
 * replaced. The class is open so a widget variant can reuse the lookup and parsed info.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.alibaba.fastjson.JSONReader
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineMiniAppBean
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import java.io.File

open class GZLOfflineMiniProgram(
    val appId: String,
    offline: GZLOfflineInfoBean
) : AbsGZLOfflineSourceManager(offline) {
    /**
     * This is null when the bean has no miniprograms map or no entry for appId.
     */
    val offlineMiniProgram: GZLOfflineMiniAppBean? by lazy {
        offline.miniprograms?.get(appId)
    }

    /**
     * Parsing mirrors the framework info: the path is resolved against the offline root directory,
     * and any failure is logged and yields null.
     */
    val miniAppInfo: MiniAppInfo? by lazy {
        try {
            offlineMiniProgram?.infoPath?.let {
                JSONReader(
                    File(GZLSandboxMiniApp.getInstance().offlineSandboxManager.offlineRootDir, it).reader()
                ).use { reader -> reader.readObject(MiniAppInfo::class.java) }
            }
        } catch (e: Exception) {
            GZLLog.e("AbsGZLOfflineSourceManager", "miniappinfo read error: " + e.message)
            null
        }
    }

    override fun sourceAssetsPath(): String {
        return offlineMiniProgram?.miniprogram?.sourcePath ?: ""
    }

    override fun destPath(): String {
        // Each elvis return exits destPath with an empty string if the info or its checkInfoVO
        // randomNumber is missing.
        return GZLSandboxMiniApp.getInstance().getResourceDirByPkgType(
            ResourceDownloadType.MINIAPP,
            miniAppInfo ?: return "",
            miniAppInfo?.checkInfoVO?.randomNumber ?: return ""
        )
    }

    override fun shouldCopySource(): Boolean {
        val info = GZLStorageManager.getLocalMiniAppInfo(appId, "")
        if (info == null) {
            return true
        }
        // An app that is already stored is replaced only for offline-only entries whose bundled
        // randomNumber is non-empty and differs. For example, stored "x" with bundled "y" gives
        // true, but the same pair with isOnlyLoadOffline false gives false.
        if (offlineMiniProgram?.isOnlyLoadOffline == true
            && !miniAppInfo?.checkInfoVO?.randomNumber.isNullOrEmpty()
            && miniAppInfo?.checkInfoVO?.randomNumber != info.checkInfoVO?.randomNumber
        ) {
            return true
        }
        return false
    }

    override fun updateInfo() {
        // Nothing is saved when the info could not be parsed.
        miniAppInfo?.let { GZLStorageManager.saveMiniAppInfo(it) }
    }
}
