/*
 * Decides whether a mini-app package must be downloaded before launch and starts the download
 * through one lazily created GZLMiniAppPackage. download takes the preview path when the check
 * builder carries previewMiniAppInfo and the release path otherwise. Both paths read miniApp and
 * specificMiniAppVersion from the same builder. Both return a successful GZLCheckResult without
 * downloading when miniApp is null or the local copy can be reused. A non-empty channelId together
 * with isIgnoreAiPtChannelCache forces a fresh download in either path.
 */
package com.zenlanex.smart.gzlminiapp.core.package_

import android.text.TextUtils

import androidx.annotation.WorkerThread

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil

class GZLResourcePackageManager(private val checkBuilder: BaseEntranceCheck.CheckBuilder) {

    /**
     * Built on first use, so a manager that never reaches a status check or download creates no
     * package helper.
     */
    private val gzlMiniAppPackage: GZLMiniAppPackage by lazy { GZLMiniAppPackage() }

    /**
     * Returns false only when a locally stored record has a non-empty randomNumber equal to the
     * incoming one and its config exists. For example, stored "r1", incoming "r1" and config
     * present gives false. A missing record, a mismatch or an absent config gives true.
     */
    private fun isNeedUpdateMiniAppPreviewOrDevelop(previewMiniAppInfo: MiniAppInfo): Boolean {
        //特别场景：此小程序入口具有特殊标识，表示你每次都需要下载。
        checkBuilder.miniApp?.let {
            if (!TextUtils.isEmpty(it.channelId) && checkBuilder.miniApp?.isIgnoreAiPtChannelCache == true) {
                return true
            }
        }

        val miniAppVersionType = GZLMiniAppUtil.getMiniAppVersionType(previewMiniAppInfo)
        val localInfo = MiniAppPreviewUtil.getMiniAppInfo(
            previewMiniAppInfo.miniProgramId,
            previewMiniAppInfo.channelId,
            miniAppVersionType
        )
        if (null != localInfo) {
            val originRandomNumber = localInfo.checkInfoVO.randomNumber
            val randomNumber = previewMiniAppInfo.checkInfoVO.randomNumber
            if (!TextUtils.isEmpty(originRandomNumber)
                && TextUtils.equals(originRandomNumber, randomNumber)
                && GZLMiniAppConfigManager.isExistConfig(previewMiniAppInfo)
            ) {
                return false
            }
        }
        return true
    }

    private fun isPreview(): Boolean = checkBuilder.previewMiniAppInfo != null


    @WorkerThread
    private fun previewDownload(): GZLCheckResult<MiniAppInfo> {
        val checkBuilder = this.checkBuilder
        val miniApp = checkBuilder.miniApp
        if (null != miniApp) {
            // The !! relies on download choosing this path only after isPreview found
            // previewMiniAppInfo non-null.
            val previewMiniAppInfo = checkBuilder.previewMiniAppInfo!!
            if (isNeedUpdateMiniAppPreviewOrDevelop(previewMiniAppInfo)) {
                return gzlMiniAppPackage.downloadMiniAppPackage(
                    miniApp,
                    checkBuilder.previewMiniAppInfo,
                    checkBuilder.specificMiniAppVersion,
                    false
                )
            } else {
                // On reuse the incoming preview info becomes the mini app's miniAppInfo, so later
                // steps see it.
                checkBuilder.miniApp?.miniAppInfo = checkBuilder.previewMiniAppInfo
            }
        }
        return GZLCheckResult(true)
    }


    @WorkerThread
    private fun releaseDownload(): GZLCheckResult<MiniAppInfo> {
        if (null != checkBuilder.miniApp) {
            val localStatus =
                gzlMiniAppPackage.getLocalMiniAppStatus(
                    checkBuilder.miniApp,
                    checkBuilder.specificMiniAppVersion
                )
            // 状态 2 为本地已存在，仅在渠道要求忽略缓存时重新下载
            if (localStatus != 2 || (!checkBuilder.miniApp?.channelId.isNullOrEmpty() && checkBuilder.miniApp?.isIgnoreAiPtChannelCache == true)) {
                return gzlMiniAppPackage.downloadMiniAppPackage(
                    checkBuilder.miniApp,
                    null,
                    checkBuilder.specificMiniAppVersion,
                    1 == localStatus
                )
            }
        }
        return GZLCheckResult(true)

    }

    @WorkerThread
    fun download(): GZLCheckResult<MiniAppInfo> = if (isPreview()) previewDownload() else releaseDownload()

}
