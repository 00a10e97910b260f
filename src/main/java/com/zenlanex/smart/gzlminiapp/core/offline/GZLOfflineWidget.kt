/*
 * Provides the widget package of an offline app entry. It reuses the parent's appId lookup and
 * parsed MiniAppInfo, but takes the widget source path and the widgetInfoVO randomNumber instead
 * of checkInfoVO.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp

class GZLOfflineWidget(
    appId: String,
    offline: GZLOfflineInfoBean
) : GZLOfflineMiniProgram(appId, offline) {
    override fun destPath(): String {
        // Unlike the parent, a missing widget randomNumber passes an empty string on rather than
        // returning early. Only missing info yields an empty path.
        return GZLSandboxMiniApp.getInstance().getResourceDirByPkgType(
            ResourceDownloadType.WIDGET,
            miniAppInfo ?: return "",
            miniAppInfo?.widgetInfoVO?.randomNumber ?: ""
        )
    }

    override fun shouldCopySource(): Boolean {
        val info = GZLStorageManager.getLocalMiniAppInfo(appId, "")
        if (info == null) {
            return true
        }
        // This uses the parent's rule applied to widgetInfoVO: offline-only, with a non-empty
        // bundled randomNumber that differs from the stored widget one.
        if (offlineMiniProgram?.isOnlyLoadOffline == true
            && !miniAppInfo?.widgetInfoVO?.randomNumber.isNullOrEmpty()
            && miniAppInfo?.widgetInfoVO?.randomNumber != info.widgetInfoVO?.randomNumber
        ) {
            return true
        }
        return false
    }

    override fun sourceAssetsPath(): String {
        return offlineMiniProgram?.widget?.sourcePath ?: ""
    }
}
