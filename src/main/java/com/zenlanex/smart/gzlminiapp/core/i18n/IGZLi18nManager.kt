/*
 * Contract for i18n downloaders, where needDownload decides whether downloadSync runs, plus a
 * shared preview check built from the check builder's previewMiniAppInfo.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

/**
 * i18n 管理接口
 */
interface IGZLi18nManager {
    var checkBuilder: BaseEntranceCheck.CheckBuilder

    /**
     * 是否需要下载
     * @return Boolean
     */
    fun needDownload(): Boolean

    /**
     * 同步下载
     * @return GZLCheckResult<String>?
     */
    suspend fun downloadSync(): GZLCheckResult<String>

    /**
     * 是否预览
     * @return Boolean
     */
    fun isPreview(): Boolean {
        val onlineState = GZLMiniAppUtil.isPreview(checkBuilder.previewMiniAppInfo)
        // It counts as a preview if the util reports one, or if previewMiniAppInfo is present with
        // versionType 1; a null previewMiniAppInfo leaves only the util result.
        return (onlineState
                || (checkBuilder.previewMiniAppInfo != null
                && 1 == checkBuilder.previewMiniAppInfo!!.versionType))
    }

}
